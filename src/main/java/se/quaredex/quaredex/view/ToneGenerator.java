package se.quaredex.quaredex.view;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineUnavailableException;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import se.quaredex.quaredex.generator.Tones;
import se.quaredex.quaredex.model.Pitch;

/**
 * Window that sounds a chosen tone for about a second, tuned to a chosen a1.
 */
public class ToneGenerator extends JFrame {
	private static final long serialVersionUID = 1L;
	/**
	 * Tone 58 is a1.
	 */
	static final int A1_TONE = 58;
	/**
	 * One second of 16 bit signed little-endian mono samples.
	 */
	static final AudioFormat FORMAT = new AudioFormat(44100f, 16, 1, true, false);
	JPanel centerPanel = new JPanel();
	JPanel southPanel = new JPanel();
	JComboBox<String> toneComboBox = new JComboBox<String>();
	JComboBox<Double> pitchComboBox = new JComboBox<Double>(
			new Double[] {Pitch.FIRST, Pitch.SECOND, Pitch.THIRD, Pitch.FOURTH});
	JButton playButton = new JButton("Play");
	JLabel messageLabel = new JLabel(" ");

	public static void main() {
		ToneGenerator window = new ToneGenerator();
		window.pack();
		window.setVisible(true);
	}

	public ToneGenerator() {
		super("Quaredex - Sound");
		// The combo box index is the tone number less firstToneNumber.
		for (int tone = Tones.firstToneNumber; tone <= Tones.lastToneNumber; tone++) {
			toneComboBox.addItem(Tones.name(tone));
		}
		toneComboBox.setSelectedIndex(A1_TONE - Tones.firstToneNumber);
		pitchComboBox.setSelectedItem(Pitch.THIRD);
		centerPanel.add(new JLabel("Tone:"));
		centerPanel.add(toneComboBox);
		centerPanel.add(new JLabel("a1:"));
		centerPanel.add(pitchComboBox);
		playButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				playButton_actionPerformed(e);
			}
		});
		southPanel.add(playButton);
		this.add(centerPanel, BorderLayout.CENTER);
		this.add(southPanel, BorderLayout.SOUTH);
		this.add(messageLabel, BorderLayout.NORTH);
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	}

	/**
	 * Equal temperament from a1, e.g. tone 70 (a2) at a1 440 gives 880 Hz.
	 */
	static double frequency(int tone, double a1) {
		return a1 * Math.pow(2.0, (tone - A1_TONE) / 12.0);
	}

	/**
	 * One second of a sine at the frequency, at half of full scale.
	 */
	static byte[] samples(double frequency) {
		int count = (int) FORMAT.getSampleRate();
		byte[] bytes = new byte[2 * count];
		for (int i = 0; i < count; i++) {
			short value = (short) (Short.MAX_VALUE / 2 * Math.sin(2 * Math.PI * frequency * i / count));
			bytes[2 * i] = (byte) value;
			bytes[2 * i + 1] = (byte) (value >> 8);
		}
		return bytes;
	}

	void playButton_actionPerformed(ActionEvent e) {
		int tone = toneComboBox.getSelectedIndex() + Tones.firstToneNumber;
		double frequency = frequency(tone, (Double) pitchComboBox.getSelectedItem());
		byte[] bytes = samples(frequency);
		try {
			final Clip clip = AudioSystem.getClip();
			clip.open(FORMAT, bytes, 0, bytes.length);
			clip.addLineListener(event -> {
				if (event.getType() == LineEvent.Type.STOP) {
					clip.close();
				}
			});
			clip.start();
			messageLabel.setText(Tones.name(tone) + ": " + Math.round(frequency) + " Hz");
		} catch (LineUnavailableException | IllegalArgumentException ex) {
			// A machine without a sound device has no line to play on.
			messageLabel.setText("No sound line: " + ex.getMessage());
		}
	}
}
