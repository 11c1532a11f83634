package top.torlaza.irregular_verbs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app on Robolectric, the Android host here: builds Main, starts each tab's activity
 * from the tab's Intent as the real TabHost does, and prints what each screen shows.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	static final String[] TABS = {"HELP", " Summary table of the use of 4 forms of an irregular verb in Tenses ", "Examples", "Tests"};

	@Test
	public void start() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		for (String tag : TABS) {
			Activity tab = startTab(main, tag);
			System.out.println("=== Tab: " + tag.trim() + " (" + tab.getClass().getSimpleName() + ")");
			print(tab.getWindow().getDecorView());
		}
	}

	/** Starts the tab's activity from the Intent its TabSpec holds, as the real TabHost does. */
	static Activity startTab(Main main, String tag) {
		Intent intent = tabIntent(main, tag);
		return Robolectric.buildActivity(classOf(intent), intent).setup().get();
	}

	static Intent tabIntent(Main main, String tag) {
		return shadowOf(shadowOf(main.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
	}

	@SuppressWarnings("unchecked")
	static Class<? extends Activity> classOf(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText().toString().replace("\n", " | "));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
		}
	}
}
