/*
 * Stand-in for the JEX core library's jex.data.JexRecordDataList (the maker's, not served by any registry).
 * A list of records that keeps the error that JexDomainUtil.setErrorData puts on it.
 */
package jex.data;

import java.util.ArrayList;

public class JexRecordDataList<T> extends ArrayList<T>
{
	private static final long serialVersionUID = 1L;

	private String _strErrorCode = null;
	private String _strErrorMessage = null;

	public void setErrorData(String code, String message)
	{
		_strErrorCode = code;
		_strErrorMessage = message;
	}

	public String getErrorCode()
	{
		return _strErrorCode;
	}

	public String getErrorMessage()
	{
		return _strErrorMessage;
	}
}
