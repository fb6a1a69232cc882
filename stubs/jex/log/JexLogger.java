/*
 * Stand-in for the JEX core library's jex.log.JexLogger (the maker's, not served by any registry).
 * Hands on to java.util.logging: debug is the FINE level.
 */
package jex.log;

import java.util.logging.Level;
import java.util.logging.Logger;

public class JexLogger
{
	private final Logger _logger;

	JexLogger(String name)
	{
		_logger = Logger.getLogger(name);
	}

	public boolean isDebug()
	{
		return _logger.isLoggable(Level.FINE);
	}

	public void debug(String msg)
	{
		_logger.fine(msg);
	}
}
