package se.quaredex.quaredex.view;

import java.awt.EventQueue;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JLabel;

import se.quaredex.quaredex.util.MessageLine;

/**
 * Displays status messages at the bottom of the main window
 */
public class StatusBar extends JLabel implements MessageLine {

	/**
	 * Every plain setMessage sets this. A timed message clears it so its timer can tell whether
	 * another message was written afterwards.
	 */
	private boolean isWritten = false;
	
	/**
	 * One background thread runs all the clear tasks.
	 */
	private Timer timer = new Timer();
	
    /**
     *
     * Shows the message, always on the event dispatch thread
     * 
     * @see se.quaredex.quaredex.util.MessageLine#setMessage(java.lang.String)
     */
    @Override
	public synchronized void setMessage(final String msg) {
        // Swing components must be changed on the event dispatch thread, so calls from other
        // threads post the change there.
        if (EventQueue.isDispatchThread()) {
        	this.setText(msg);
        	this.isWritten = true;
        } else {
            EventQueue.invokeLater(new Runnable() {
                public void run() {
                	synchronized (StatusBar.this) {
						StatusBar.this.setText(msg);
						StatusBar.this.isWritten = true;
					}
                }
            });
        }
    }

	/*
	 * Define a timed string </br>
	 * 
	 * @param msg the text of the status message </br> 
	 * @param second the time in seconds for the status message to show
	 * @see se.quaredex.quaredex.util.MessageLine#setMessage(java.lang.String, int)
	 */
	@Override
	public synchronized void setMessage(final String msg, final int second) {
		// Off the dispatch thread the whole timed message is posted there, so that the flag is
		// cleared after the posted text has set it.
		if (!EventQueue.isDispatchThread()) {
			EventQueue.invokeLater(new Runnable() {
				public void run() {
					setMessage(msg, second);
				}
			});
			return;
		}
		// Display the text
		setMessage(msg);
		// Clear the status bar when the message has been displayed long enough
		this.isWritten = false;
		final String textToClear = "";
		// The clear runs on the Timer thread and goes through setMessage to reach the dispatch
		// thread. The delay is in milliseconds, e.g. 5 seconds gives 5000.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Clear only if no other message has been written meanwhile
				synchronized (StatusBar.this) {
					if (!StatusBar.this.isWritten)
						setMessage(textToClear);		
				}
			}
		}, second * 1000);
	}

}
