/*
 * Stand-in for the JEX core library's jex.exception.JexException (the maker's, not served by any registry).
 */
package jex.exception;

public class JexException extends Exception
{
	private static final long serialVersionUID = 1L;

	public JexException(Throwable cause)
	{
		super(cause);
	}
}
