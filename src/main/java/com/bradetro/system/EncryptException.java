/*
 * Checked exception for hashing failures; the message-and-cause constructor appends the cause's
 * message after "||".
 */
package com.bradetro.system;

public class EncryptException extends AbstractException{

	private static final long serialVersionUID = 2462536435014870116L;

	public EncryptException(Throwable e) {
		super(e);
	}
	
	public EncryptException(String message) {
		super(message);
	}
	
	public EncryptException(String message, Throwable e) {
		super(message + "||" + e.getMessage(), e);
	}

}
