/*
 * Application error that carries only a message, passed to AbstractException.
 */
package com.bradetro.system;

public class ApplicationException extends AbstractException{

	private static final long serialVersionUID = 1L;

	public ApplicationException(String message){
		super(message);
	}
}
