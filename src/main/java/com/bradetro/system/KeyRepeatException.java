/*
 * Checked exception whose message may carry {i} placeholders filled from an array; the
 * message-and-cause constructor appends the cause's message after "||".
 */
package com.bradetro.system;

public class KeyRepeatException extends AbstractException{

	private static final long serialVersionUID = -5671514018321157465L;
	
	public KeyRepeatException(String message){
		super(message);
	}
	
	public KeyRepeatException(String message,String[] param){
		super(message,param);
	}
	
	public KeyRepeatException(String message,Throwable e){
		super(message + "||" + e.getMessage(), e);
	}
}
