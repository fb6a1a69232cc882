/*
 * Stand-in for the JEX core library's jex.log.JexLogFactory (the maker's, not served by any registry).
 */
package jex.log;

public class JexLogFactory
{
	public static JexLogger getLogger(Class<?> cls)
	{
		return new JexLogger(cls.getName());
	}
}
