/*
 * Adapts java.util.logging to Log: each returned log writes to the logger of the given name, and
 * every line is prefixed with that name in brackets.
 */
package com.adventnet.agent.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Hands out named logs, each writing to the java.util.logging logger of that name.
 */
public class LogFactory
{
	/**
	 * Returns the log of the given name; its lines are tagged with the name.
	 */
	public static Log getInstance(final String name) throws InstantiationException
	{
		final Logger logger = Logger.getLogger(name);
		return new Log()
		{
			public void debug(String message)
			{
				// FINE lies below the default INFO level, so debug lines stay hidden unless
				// logging is configured lower.
				logger.log(Level.FINE, "[" + name + "] " + message);
			}

			public void info(String message)
			{
				logger.log(Level.INFO, "[" + name + "] " + message);
			}
		};
	}
}
