package se.quaredex.quaredex.util;

/**
 * Interface for status lines (or similar) that will receive text messages of varying kind.
 */
public interface MessageLine {

    /**
	 * Displays message as-is.
	 */
	public void setMessage(String aMessage);
	
	/**
	 * Displays message for the given number of seconds.
	 */
	public void setMessage(String aMessage, int aSeconds);
}
