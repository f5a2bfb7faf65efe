package se.quaredex.quaredex.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static se.quaredex.quaredex.Gui.run;

import org.junit.jupiter.api.Test;

import se.quaredex.quaredex.Gui;
import se.quaredex.quaredex.actions.Actions;
import se.quaredex.quaredex.model.Pitch;

/**
 * A sound device is not on these machines: the sound is tested up to the samples that go to the
 * line.
 */
class ToneGeneratorTest {

	@Test
	void soundWindowSoundsTheChosenToneAtTheChosenA1() throws Exception {
		Actions actions = Gui.start(false);
		run(() -> actions.getWindowSound().actionPerformed(null));
		ToneGenerator window = Gui.window(ToneGenerator.class);
		assertEquals("Quaredex - Sound", window.getTitle());
		assertEquals(78, window.toneComboBox.getItemCount());
		run(() -> {
			window.toneComboBox.setSelectedItem("a2");
			window.pitchComboBox.setSelectedItem(Pitch.FIRST);
			window.playButton.doClick();
		});
		String message = window.messageLabel.getText();
		assertTrue(message.equals("a2: 784 Hz") || message.startsWith("No sound line"), message);

		// One second of a sine at a2 = 2 x 392.1234 Hz crosses zero twice a period.
		byte[] samples = ToneGenerator.samples(ToneGenerator.frequency(70, Pitch.FIRST));
		int crossings = 0;
		int previous = 0;
		for (int i = 0; i < samples.length; i += 2) {
			int sample = (short) ((samples[i] & 0xff) | (samples[i + 1] << 8));
			crossings += (previous < 0) != (sample < 0) ? 1 : 0;
			previous = sample;
		}
		assertEquals(2 * 784.2468, crossings, 2);
	}
}
