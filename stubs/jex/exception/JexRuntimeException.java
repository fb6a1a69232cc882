/*
 * Stand-in for the JEX core library's jex.exception.JexRuntimeException (the maker's, not served by any registry).
 */
package jex.exception;

public class JexRuntimeException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public JexRuntimeException(String code, String[] args)
	{
		super(code + " " + String.join(", ", args));
	}
}
