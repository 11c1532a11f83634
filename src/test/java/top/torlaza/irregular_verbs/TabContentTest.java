/*
 * Robolectric tests of the rendered tab texts. Each tab is started through AppStart as the TabHost
 * would start it. The tests then check the shown string for expanded abbreviations, and check
 * colours by looking for a ForegroundColorSpan that covers a given word.
 */
package top.torlaza.irregular_verbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabContentTest {

	/**
	 * Builds a fresh Main on each call. The index selects from AppStart.TABS, where 1 is the
	 * summary table and 2 is the examples.
	 */
	static Activity tab(int index) {
		return AppStart.startTab(Robolectric.buildActivity(Main.class).setup().get(), AppStart.TABS[index]);
	}

	/** The colour of the span that covers the first occurrence of word, or 0. */
	static int colourOf(TextView view, String word) {
		Spanned text = (Spanned) view.getText();
		int at = text.toString().indexOf(word);
		int colour = 0;
		// Only spans that cover the whole word count. When several do, the last one getSpans
		// returns wins.
		for (ForegroundColorSpan span : text.getSpans(at, at + word.length(), ForegroundColorSpan.class)) {
			if (text.getSpanStart(span) <= at && text.getSpanEnd(span) >= at + word.length()) colour = span.getForegroundColor();
		}
		return colour;
	}

	@Test
	public void summaryTableExpandsTheAbbreviationsAndColoursTensesAndTimeMarkers() {
		Activity svodn = tab(1);
		TextView third = svodn.findViewById(R.id.tvSvodnForma3);
		String text = third.getText().toString();
		// Proves the abbreviations in the third-form cell were expanded into full words.
		assertTrue(text, text.startsWith("Verb in the third form: PRESENT Perfect: Subject + have or has Verb in the third form"));
		assertFalse(text.contains("ZZ"));
		// Tense names are dark red, auxiliaries blue and starred time markers magenta. The star
		// stays in the shown text.
		assertEquals(Color.parseColor("#800000"), colourOf(third, "PRESENT"));
		assertEquals(Color.BLUE, colourOf(third, "have"));
		assertEquals(Color.MAGENTA, colourOf(third, "never*"));
	}

	@Test
	public void examplesColourTheVerbFormsAndTimeMarkers() {
		Activity examples = tab(2);
		TextView ing = examples.findViewById(R.id.tvPrimery4);
		assertTrue(ing.getText().toString().startsWith("The ing form (V-ing)\nI am reading a book now."));
		assertEquals(Color.BLUE, colourOf(ing, "ing"));
		assertEquals(Color.MAGENTA, colourOf((TextView) examples.findViewById(R.id.tvPrimery3), "since*"));
	}
}
