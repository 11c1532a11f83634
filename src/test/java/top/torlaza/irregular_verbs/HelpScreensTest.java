/*
 * Robolectric tests of the help screens. The first test clicks every Button on the Help tab in
 * layout order and builds the screen each one starts. It checks that no text on that screen still
 * holds raw markers or HTML tags, then closes the screen with its Back button. The second test
 * reads background colours of chosen table cells by id name. collect and texts gather every
 * TextView under the content root, and Buttons count too because Button extends TextView.
 */
package top.torlaza.irregular_verbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {

	/**
	 * Pre-order and depth-first, so the list follows the layout's child order. The order of the
	 * opened screens asserted below depends on this.
	 */
	static void collect(View view, List<TextView> out) {
		if (view instanceof TextView) out.add((TextView) view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
		}
	}

	static List<TextView> texts(Activity activity) {
		List<TextView> out = new ArrayList<>();
		collect(activity.findViewById(android.R.id.content), out);
		return out;
	}

	@Test
	public void eachTopicOpensItsScreenWithConvertedTextAndBackClosesIt() {
		// Main is built first, as in the app, so its static fields hold their start values before
		// any Help screen runs.
		Robolectric.buildActivity(Main.class).setup();
		Tab_HELP help = Robolectric.buildActivity(Tab_HELP.class).setup().get();
		List<String> opened = new ArrayList<>();
		List<Integer> tables = new ArrayList<>();
		for (TextView view : texts(help)) {
			// Only Buttons open screens; plain labels are skipped.
			if (!(view instanceof Button)) continue;
			view.performClick();
			// getNextStartedActivity takes the oldest queued Intent. One call per click keeps each
			// click paired with its own screen.
			Intent intent = shadowOf(help).getNextStartedActivity();
			// For a class in the app package the short name starts with a dot, so ".HELP_formuly"
			// becomes "HELP_formuly".
			String screen = intent.getComponent().getShortClassName().replace(".", "");
			opened.add(screen);
			// Both table entries open the same class, so only the Main.selectedTab value at click
			// time is recorded. The table screen is not built here.
			if (screen.equals("HELP_tabl_nepr_glag")) {
				tables.add(Main.selectedTab);
				continue;
			}
			Activity activity = Robolectric.buildActivity(AppStart.classOf(intent), intent).setup().get();
			Button back = null;
			for (TextView tv : texts(activity)) {
				String text = tv.getText().toString();
				// Any of these fragments left in a shown text means that markup or HTML reached
				// the screen unconverted.
				for (String marker : new String[] {"ZZ", "RR", "BB", "GG", "UU", "OO", "FF", "<font", "<br"}) {
					assertFalse(screen + ": " + text, text.contains(marker));
				}
				// Back is found by its text, not its id. A screen with no such button leaves back
				// null, and the click below throws.
				if (text.equals("Back")) back = (Button) tv;
			}
			// The links screen starts nothing on creation. A tap on the first link must start an
			// Intent with the publisher address as its data.
			if (screen.equals("HELP_ssylki")) {
				assertNull(shadowOf(activity).getNextStartedActivity());
				activity.findViewById(R.id.tvSsylki1).performClick();
				assertEquals("http://publisher.example", shadowOf(activity).getNextStartedActivity().getDataString());
			}
			back.performClick();
			// finish() only marks the activity as finishing under Robolectric, and that flag is
			// what is checked.
			assertTrue(screen, activity.isFinishing());
		}
		// Ten entries in layout order, with both table entries first.
		assertEquals(Arrays.asList("HELP_tabl_nepr_glag", "HELP_tabl_nepr_glag", "HELP_formuly", "HELP_poryadok_slov",
				"HELP_pravilo_s_es", "HELP_sokrascheniya", "HELP_sost_voprosov", "HELP_to_be_to_have", "HELP_uprajneniya",
				"HELP_ssylki"), opened);
		// 1 then 2 shows that each table entry wrote its own value.
		assertEquals(Arrays.asList(1, 2), tables);
	}

	/**
	 * Resolves the id from its name at runtime. It returns null when the background is not a plain
	 * colour drawable, as with an uncoloured cell.
	 */
	static Integer background(Activity activity, String id) {
		View view = activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
		return view.getBackground() instanceof ColorDrawable ? ((ColorDrawable) view.getBackground()).getColor() : null;
	}

	static int color(Activity activity, int id) {
		return activity.getResources().getColor(id);
	}

	@Test
	public void tableCellsAreColouredByTheirPosition() {
		Activity formuly = Robolectric.buildActivity(HELP_formuly.class).setup().get();
		// Unboxing with (int) makes an uncoloured cell fail with an exception instead of a value
		// mismatch.
		assertEquals(color(formuly, R.color.red1), (int) background(formuly, "tv11f"));
		assertEquals(color(formuly, R.color.green3), (int) background(formuly, "tv23f"));
		assertEquals(color(formuly, R.color.blue5), (int) background(formuly, "tv65f"));
		assertEquals(color(formuly, R.color.yellow4), (int) background(formuly, "tvNazv4f_"));

		Activity order = Robolectric.buildActivity(HELP_poryadok_slov.class).setup().get();
		assertEquals(color(order, R.color.blue4), (int) background(order, "tv31"));
		assertEquals(color(order, R.color.lightRed), (int) background(order, "tv43"));
		assertEquals(color(order, R.color.yellow6), (int) background(order, "tv56"));
		assertEquals(color(order, R.color.blue4), (int) background(order, "tv79"));

		Activity toBe = Robolectric.buildActivity(HELP_to_be_to_have.class).setup().get();
		// Null means this cell has no colour drawable at all.
		assertNull(background(toBe, "tv11tobe"));
		assertEquals(color(toBe, R.color.red2), (int) background(toBe, "tv12tohave"));
		assertEquals(color(toBe, R.color.green1), (int) background(toBe, "tv21todo"));
		assertEquals(color(toBe, R.color.yellow3), (int) background(toBe, "tv43tobe"));
		assertNull(background(toBe, "tv44tobe"));
	}
}
