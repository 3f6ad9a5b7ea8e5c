/*
 * Base class for the application's checked exceptions, adding a constructor that fills numbered
 * placeholders in the message.
 */
package com.bradetro.system;

public abstract class AbstractException extends Exception{

	public AbstractException()
	{

	}

	public AbstractException(String message)
	{
		super(message);
	}

	public AbstractException(String message,String[] param)
	{
		super(addExceptionMessage(message, param));
	}

	public AbstractException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public AbstractException(Throwable cause)
	{
		super(cause);
	}

	/**
	 * Replaces every {i} with param[i] for each index of param; e.g. "{0} of {1}" with ["a","b"]
	 * gives "a of b", and placeholders past the array stay unchanged.
	 */
	public static String addExceptionMessage(String message,String[] param)
	{
		for(int i=0;i<param.length;i++)
		{
			if(message.contains("{"+i+"}"))
			{
				message=message.replace("{"+i+"}", param[i]);
			}
		}
		return message;
	}

}
