/*
 * Stand-in for the JEX core library's jex.exception.JexBIZException (the maker's, not served by any registry).
 * The message is the arguments given with the code.
 */
package jex.exception;

public class JexBIZException extends Exception
{
	private static final long serialVersionUID = 1L;

	private final String _strCode;

	public JexBIZException(String code, String[] args)
	{
		super(args == null || args.length == 0 ? code : String.join(", ", args));
		_strCode = code;
	}

	public String getCode()
	{
		return _strCode;
	}
}
