/*
 * Stand-in for the JEX core library's jex.data.item.JexIMODataItem (the maker's, not served by any registry).
 * A RECORD item's resource names its record class.
 */
package jex.data.item;

import jex.json.JSONObject;

public class JexIMODataItem extends JexDataItem
{
	public JexIMODataItem(JSONObject attrs)
	{
		super(attrs);
	}

	public boolean isRecord()
	{
		return "RECORD".equals(_attrs.getString("type_imo"));
	}

	public String getResource()
	{
		return _attrs.getString("resource");
	}
}
