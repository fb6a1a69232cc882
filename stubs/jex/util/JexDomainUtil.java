/*
 * Stand-in for the JEX core library's jex.util.JexDomainUtil (the maker's, not served by any registry).
 * An item id maps to its getter and setter by camel case: SVC_ID -> getSvcId / setSvcId.
 */
package jex.util;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import jex.data.JexRecordDataList;
import jex.data.item.JexDataItem;
import jex.data.item.JexIMODataItem;
import jex.exception.JexRuntimeException;
import jex.json.JSONObject;

public class JexDomainUtil
{
	public static JexIMODataItem parseIMODataItem(String json)
	{
		return new JexIMODataItem(JSONObject.fromObject(json));
	}

	public static Map<String, JexMethodInfo> loadMethodInfo(JexDataItem[] items, Class<?> cls)
	{
		Map<String, JexMethodInfo> map = new HashMap<String, JexMethodInfo>();
		for (JexDataItem item : items) {
			StringBuilder name = new StringBuilder();
			for (String part : item.getId().toLowerCase().split("_")) {
				name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
			}
			try {
				Method getter = cls.getMethod("get" + name);
				map.put(item.getId(), new JexMethodInfo(getter, cls.getMethod("set" + name, getter.getReturnType())));
			} catch (NoSuchMethodException e) {
				throw new JexRuntimeException("DOMAIN001", new String[]{cls.getName(), item.getId()});
			}
		}
		return map;
	}

	public static void setErrorData(JexRecordDataList<?> list, String code, String message, Throwable t)
	{
		list.setErrorData(code, message);
	}
}
