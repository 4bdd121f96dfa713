package com.adventnet.agent.logging;

/**
 * A named log that the agent utilities write their messages to.
 */
public interface Log
{
	/**
	 * Logs a detail useful when tracing the code.
	 */
	public void debug(String message);

	/**
	 * Logs a normal event.
	 */
	public void info(String message);
}
