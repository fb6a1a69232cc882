/*
 * Stand-in for the JEX core library's jex.util.DateTime (the maker's, not served by any registry).
 * A JEX pattern such as "YYYYMMDDHH24MISS" gives the current time in that form.
 */
package jex.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTime
{
	private static final DateTime _instance = new DateTime();

	public static DateTime getInstance()
	{
		return _instance;
	}

	public String getDate(String format)
	{
		String pattern = format.replace("YYYY", "yyyy").replace("DD", "dd").replace("HH24", "HH").replace("MI", "mm").replace("SS", "ss");
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
