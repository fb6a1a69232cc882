/*
 * Stand-in for the JEX core library's jex.data.imo.JexIMOData (the maker's, not served by any registry).
 * The members that the domain classes override, and setAttribute.
 */
package jex.data.imo;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import jex.data.item.JexIMODataItem;
import jex.enums.JexType;
import jex.util.JexMethodInfo;

public abstract class JexIMOData implements Serializable
{
	private static final long serialVersionUID = 1L;

	private final Map<String, String> _attributes = new HashMap<String, String>();

	public void setAttribute(String key, String value)
	{
		_attributes.put(key, value);
	}

	public abstract JexMethodInfo get_MethodInfo(String name);

	public abstract String get_Creator();

	public abstract String get_Id();

	public abstract String get_Version();

	public abstract String get_PackgeName();

	public abstract JexIMODataItem[] get_JexDataItems();

	public abstract String get_CharSet();

	public abstract int getSoTimeout();

	public abstract JexType get_IOType();

	public abstract String get_Target();

	public abstract void invokeValue(Object target, Method method, Object... value) throws Exception;

	public abstract Class<?> get_ReverseClass();
}
