/*
 * Checked exception whose message may carry {i} placeholders filled from an array; with a cause,
 * the cause's message is appended after "||".
 */
package com.bradetro.system;

public class NoObjectFoundException extends AbstractException{

	private static final long serialVersionUID = -4801270587632198087L;
	
	public NoObjectFoundException(String message){
		super(message);
	}
	
	public NoObjectFoundException(String message,String[] param){
		super(message,param);
	}
	
	public NoObjectFoundException(String message,Throwable e){
		super(message + "||" + e.getMessage(), e);
	}
}
