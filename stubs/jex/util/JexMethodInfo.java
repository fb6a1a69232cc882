/*
 * Stand-in for the JEX core library's jex.util.JexMethodInfo (the maker's, not served by any registry).
 * The getter and setter of one item of a domain class.
 */
package jex.util;

import java.lang.reflect.Method;

public class JexMethodInfo
{
	private final Method _getter;
	private final Method _setter;

	JexMethodInfo(Method getter, Method setter)
	{
		_getter = getter;
		_setter = setter;
	}

	public Method getGetter()
	{
		return _getter;
	}

	public Method getSetter()
	{
		return _setter;
	}
}
