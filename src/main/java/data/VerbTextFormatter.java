package data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * The app's speech engine. Main opens it in onCreate and closes it in onDestroy; the verb table
 * speaks the verb forms through it. Each call acts after its delay in milliseconds.
 */
public class VerbTextFormatter {

	private TextToSpeech tts;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void open(Context context) {
		tts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				if (status == TextToSpeech.SUCCESS && tts != null) tts.setLanguage(Locale.UK);
			}
		});
	}

	public void close() {
		handler.removeCallbacksAndMessages(null);
		if (tts != null) {
			tts.stop();
			tts.shutdown();
			tts = null;
		}
	}

	/** Adds the text to what is being spoken. */
	public void speak(String text, int delayMs) {
		speakLater(text, TextToSpeech.QUEUE_ADD, delayMs);
	}

	/** Drops what was queued and speaks the text. */
	public void startSpeaking(String text, int delayMs) {
		speakLater(text, TextToSpeech.QUEUE_FLUSH, delayMs);
	}

	private void speakLater(final String text, final int queueMode, int delayMs) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (tts != null) tts.speak(text, queueMode, null, null);
			}
		}, delayMs);
	}

	public void stopSpeaking(int delayMs) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (tts != null) tts.stop();
			}
		}, delayMs);
	}
}
