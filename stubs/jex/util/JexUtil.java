/*
 * Stand-in for the JEX core library's jex.util.JexUtil (the maker's, not served by any registry).
 */
package jex.util;

public class JexUtil
{
	public static long toLong(Object value, long defaultValue)
	{
		if (value instanceof Number) {
			return ((Number) value).longValue();
		}
		try {
			return Long.parseLong(value.toString().trim());
		} catch (RuntimeException e) {
			return defaultValue;
		}
	}
}
