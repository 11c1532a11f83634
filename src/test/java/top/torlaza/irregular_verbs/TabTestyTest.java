/*
 * Robolectric tests of the Tests tab. start() builds Main, opens the "Tests" tab and keeps the
 * activity in a field. The helpers use that field to read strings and views by resource name, and
 * to read button colours. Each question row holds the question text at child 0 and the answer
 * options from child 1 on. Right-answer resources give an option index that matches those child
 * positions. The tests cover test switching, answer colouring and counting, exam mode,
 * explanations, showing right answers, the four-option shuffle and the info dialogs.
 */
package top.torlaza.irregular_verbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TabTestyTest {

	/**
	 * Set by start(). Every helper reads it, so each test calls start() first.
	 */
	Tab_Testy testy;

	Tab_Testy start() {
		return testy = (Tab_Testy) AppStart.startTab(Robolectric.buildActivity(Main.class).setup().get(), "Tests");
	}

	/**
	 * Looks up a string resource by name, which lets the names be built with format().
	 */
	String string(String name) {
		return testy.getString(testy.getResources().getIdentifier(name, "string", testy.getPackageName()));
	}

	/**
	 * Question 3 gives the id name "ll_vopros_03_s_otvetami".
	 */
	LinearLayout row(int question) {
		return testy.findViewById(testy.getResources().getIdentifier(String.format("ll_vopros_%02d_s_otvetami", question), "id", testy.getPackageName()));
	}

	/**
	 * The resource holds the 1-based child index of the right option, such as "2".
	 */
	int rightOption(int test, int question) {
		return Integer.parseInt(string(String.format("Tema%dPrOtvet_%02d", test, question)));
	}

	/**
	 * Joins every option text of all ten rows with '|'. Equal strings mean the options are in the
	 * same order.
	 */
	String options() {
		StringBuilder texts = new StringBuilder();
		for (int question = 1; question <= 10; question++) {
			for (int option = 1; option < row(question).getChildCount(); option++) texts.append(((Button) row(question).getChildAt(option)).getText()).append('|');
		}
		return texts.toString();
	}

	/**
	 * Assumes a plain colour background and throws on any other drawable.
	 */
	int background(View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	int color(int id) {
		return testy.getResources().getColor(id);
	}

	String text(int id) {
		return ((TextView) testy.findViewById(id)).getText().toString();
	}

	@Test
	public void testOneOpensFirstAndEachTabButtonSwitchesToItsTest() {
		start();
		assertEquals(string("Tema1GruppaTestov"), text(R.id.tvGruppaTestov));
		// Question 1 carries a star and question 8 does not. The explanation test below finds that
		// only question 1 opens a dialog.
		assertEquals("1*. " + string("Tema1Vopros__01"), ((TextView) row(1).getChildAt(0)).getText().toString());
		assertEquals("8. " + string("Tema1Vopros__08"), ((TextView) row(8).getChildAt(0)).getText().toString());
		for (int option = 1; option <= 3; option++) {
			assertEquals(string("Tema1Otvet_01_" + option), ((Button) row(1).getChildAt(option)).getText().toString());
		}
		// The counter before any answer is given.
		assertEquals("10 questions\u2026", text(R.id.tv_Schetchik));

		// tests and buttons are parallel arrays: button i opens test tests[i].
		int[] tests = {1, 2, 3, 4, 5, 6, 21, 22, 23};
		int[] buttons = {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6, R.id.button21, R.id.button22, R.id.button23};
		for (int i = 0; i < tests.length; i++) {
			testy.findViewById(buttons[i]).performClick();
			String title = text(R.id.tvNazvanieTesta);
			assertTrue(title, title.startsWith("Test " + tests[i] + "."));
			// A title containing "*4)" means four options per question; otherwise there are three.
			// So each row has 1 + options children.
			int options = title.contains("*4)") ? 4 : 3;
			for (int question = 1; question <= 10; question++) {
				assertEquals(1 + options, row(question).getChildCount());
			}
			// The clicked test button is marked with this colour.
			assertEquals(color(R.color.blue4_), background(testy.findViewById(buttons[i])));
		}
	}

	@Test
	public void anAnswerColoursItsButtonCountsAndTheSecurityCheckKeepsTheGradeOff() {
		start();
		// A right answer turns its button light green and moves the counter to "1 from 10".
		row(1).getChildAt(rightOption(1, 1)).performClick();
		assertEquals(color(R.color.lightGreen), background(row(1).getChildAt(rightOption(1, 1))));
		assertEquals("1 from 10", text(R.id.tv_Schetchik));

		// right % 3 + 1 gives a different option among three: 1 gives 2, 2 gives 3 and 3 gives 1.
		int wrong = rightOption(1, 2) % 3 + 1;
		row(2).getChildAt(wrong).performClick();
		assertEquals(color(R.color.lightRed), background(row(2).getChildAt(wrong)));
		assertEquals("2 from 10", text(R.id.tv_Schetchik));
		// Once answering has begun, both checkboxes are disabled.
		assertFalse(testy.findViewById(R.id.checkBox_Egzamen).isEnabled());
		assertFalse(testy.findViewById(R.id.checkBox_Pok_prv_otv).isEnabled());

		// Option 1 is answered for the remaining rows, whether it is right or not.
		for (int question = 3; question <= 10; question++) row(question).getChildAt(1).performClick();
		assertEquals("10 from 10. " + testy.getString(R.string.ClickniteOcenku), text(R.id.tv_Schetchik));
		// Even after all ten answers, the grade button stays disabled here.
		assertFalse(testy.findViewById(R.id.buttonOcenka).isEnabled());
	}

	@Test
	public void examModeColoursEveryAnswerYellow() {
		start();
		CheckBox exam = testy.findViewById(R.id.checkBox_Egzamen);
		exam.performClick();
		// The finally block clicks the checkbox again so exam mode ends unchecked, whatever the
		// assertions did.
		try {
			assertTrue(((CheckBox) testy.findViewById(R.id.checkBox_Egzamen)).isChecked());
			assertFalse(testy.findViewById(R.id.checkBox_Pok_prv_otv).isEnabled());
			row(1).getChildAt(rightOption(1, 1)).performClick();
			int wrong = rightOption(1, 2) % 3 + 1;
			row(2).getChildAt(wrong).performClick();
			// In exam mode right and wrong answers look alike: both turn yellow.
			assertEquals(color(R.color.yellow5), background(row(1).getChildAt(rightOption(1, 1))));
			assertEquals(color(R.color.yellow5), background(row(2).getChildAt(wrong)));
		} finally {
			testy.findViewById(R.id.checkBox_Egzamen).performClick();
		}
	}

	@Test
	public void aTapOnAQuestionShowsItsExplanationUnlessItHasNone() {
		start();
		row(1).getChildAt(0).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The dialog message is the explanation text for question 1.
		assertEquals("go - went - gone", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

		row(8).getChildAt(0).performClick();
		// No new dialog appears for question 8, so the latest one is still the first.
		assertSame(dialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void showRightAnswersMarksTheRightOptionOfEachQuestion() {
		start();
		testy.findViewById(R.id.checkBox_Pok_prv_otv).performClick();
		for (int question = 1; question <= 10; question++) {
			assertEquals(color(R.color.veryLightGreen), background(row(question).getChildAt(rightOption(1, question))));
		}
	}

	@Test
	public void fourOptionShuffleKeepsTheRightAnswerRight() {
		start();
		testy.findViewById(R.id.button4).performClick();
		// Captured after switching to test 4. Toggling "show right answers" twice must not
		// reshuffle the options.
		String shuffled = options();
		testy.findViewById(R.id.checkBox_Pok_prv_otv).performClick();
		testy.findViewById(R.id.checkBox_Pok_prv_otv).performClick();
		assertEquals(shuffled, options());
		for (int question = 1; question <= 10; question++) {
			// The resource index refers to the unshuffled order, so the right button is found by
			// its text, with whitespace stripped on both sides.
			String right = string(String.format("Tema4Otvet_%02d_%d", question, rightOption(4, question))).replaceAll("\\s", "");
			Button chosen = null;
			for (int option = 1; option <= 4; option++) {
				Button button = (Button) row(question).getChildAt(option);
				if (button.getText().toString().replaceAll("\\s", "").equals(right)) chosen = button;
			}
			// If no text matched, chosen is null and the click throws.
			chosen.performClick();
			assertEquals(color(R.color.lightGreen), background(chosen));
		}
	}

	@Test
	public void aboutMoreTestsAndOwnTestsShowTheirInfo() {
		start();
		// performClick runs the handler even though this block is GONE.
		assertEquals(View.GONE, testy.findViewById(R.id.ll_9_testy).getVisibility());
		testy.findViewById(R.id.button91).performClick();
		Dialog ownTests = ShadowDialog.getLatestDialog();
		assertTrue(ownTests.isShowing());

		testy.Soob_O_Tests_App(null);
		Dialog about = ShadowDialog.getLatestDialog();
		assertNotSame(ownTests, about);
		assertTrue(((TextView) about.findViewById(android.R.id.message)).getText().toString().contains("publisher.example"));

		testy.button_MoreTests(null);
		Intent intent = shadowOf(testy).getNextStartedActivity();
		// The screen is built from the started Intent. Its onCreate shows the store dialog checked
		// below.
		Tab_Testy_More more = Robolectric.buildActivity(Tab_Testy_More.class, intent).setup().get();
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(offer.isShowing());
		assertEquals("Another time", offer.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		more.BackFromMoreTests(null);
		assertTrue(more.isFinishing());
	}
}
