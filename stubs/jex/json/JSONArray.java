/*
 * Stand-in for the JEX core library's jex.json.JSONArray (the maker's, not served by any registry).
 * Hands on to json-simple.
 */
package jex.json;

public class JSONArray extends org.json.simple.JSONArray
{
	private static final long serialVersionUID = 1L;

	public String getString(int index)
	{
		Object value = get(index);
		return value == null ? null : value.toString();
	}
}
