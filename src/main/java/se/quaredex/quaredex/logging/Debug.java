package se.quaredex.quaredex.logging;

/**
 * Writes messages to the Debug Window, which opens with the first message.
 */
public class Debug {

	private Debug() {
	}

	public static void log(String message) {
		LogWindow.get().showInfo(message + "\n");
	}

	public static void log(String message, Throwable t) {
		log(message + ": " + t);
	}
}
