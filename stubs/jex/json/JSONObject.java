/*
 * Stand-in for the JEX core library's jex.json.JSONObject (the maker's, not served by any registry).
 * Hands on to json-simple; parsed text becomes jex.json.JSONObject and jex.json.JSONArray.
 */
package jex.json;

import java.util.List;
import java.util.Map;

import org.json.simple.parser.ContainerFactory;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class JSONObject extends org.json.simple.JSONObject
{
	private static final long serialVersionUID = 1L;

	private static final ContainerFactory FACTORY = new ContainerFactory() {
		public Map createObjectContainer() {
			return new JSONObject();
		}

		public List creatArrayContainer() {
			return new JSONArray();
		}
	};

	static Object parse(String text)
	{
		try {
			return new JSONParser().parse(text, FACTORY);
		} catch (ParseException e) {
			throw new IllegalArgumentException("JSON 형식이 아닙니다 : " + text, e);
		}
	}

	public static JSONObject fromObject(String text)
	{
		return (JSONObject) parse(text);
	}

	public static JSONArray fromArray(String text)
	{
		return (JSONArray) parse(text);
	}

	public String getString(String key)
	{
		Object value = get(key);
		return value == null ? null : value.toString();
	}

	public JSONArray getJSONArray(String key)
	{
		return (JSONArray) get(key);
	}
}
