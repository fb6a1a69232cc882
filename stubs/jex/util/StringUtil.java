/*
 * Stand-in for the JEX core library's jex.util.StringUtil (the maker's, not served by any registry).
 */
package jex.util;

public class StringUtil
{
	public static boolean isBlank(Object value)
	{
		return value == null || value.toString().trim().isEmpty();
	}

	public static int toInt(Object value)
	{
		return (int) JexUtil.toLong(value, 0L);
	}

	public static String toString(Throwable t)
	{
		return t.toString();
	}
}
