/*
 * Stand-in for the JEX core library's jex.data.item.JexDataItem (the maker's, not served by any registry).
 * An item definition, held as its JSON attributes.
 */
package jex.data.item;

import jex.json.JSONObject;

public class JexDataItem
{
	protected final JSONObject _attrs;

	public JexDataItem(JSONObject attrs)
	{
		_attrs = attrs;
	}

	public String getId()
	{
		return _attrs.getString("id");
	}
}
