/*
 * Checks the speech helper on Robolectric's shadow TextToSpeech. It advances the main looper's
 * clock to prove that each call acts only after its delay. It checks that speak queues with
 * QUEUE_ADD, startSpeaking flushes with QUEUE_FLUSH, stopSpeaking stops, and close shuts the
 * engine down.
 */
package top.torlaza.irregular_verbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.speech.tts.TextToSpeech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;

import data.VerbTextFormatter;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VerbTextFormatterTest {

	@Test
	public void speaksTheTextAfterItsDelayAndStops() {
		VerbTextFormatter speech = new VerbTextFormatter();
		speech.open(RuntimeEnvironment.getApplication());
		// open creates the engine, and the shadow records the last instance created, which is the
		// one used here.
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		ShadowTextToSpeech shadow = shadowOf(tts);

		speech.speak("went", 500);
		// 400 ms is short of the 500 ms delay, so nothing is spoken yet. Another 100 ms reaches
		// it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertNull(shadow.getLastSpokenText());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("went", shadow.getLastSpokenText());
		assertEquals(TextToSpeech.QUEUE_ADD, shadow.getQueueMode());

		speech.startSpeaking("gone", 0);
		// With zero delay a plain idle runs the posted call.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("gone", shadow.getLastSpokenText());
		assertEquals(TextToSpeech.QUEUE_FLUSH, shadow.getQueueMode());

		speech.stopSpeaking(500);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(shadow.isStopped());

		// close acts at once, not through the handler.
		speech.close();
		assertTrue(shadow.isShutdown());
	}
}
