/*
 * Robolectric tests of the irregular-verb table and the practice screen. The table is opened
 * through the Help tab's handlers, so Main.selectedTab picks the list as in the app. The test then
 * checks the grid against the resource arrays. Views are found by numeric ids built from the row:
 * 1000+row to 4000+row for the four form buttons and 9000+row for the row checkbox. Static fields
 * of Main are set for a test and reset afterwards, because other tests read them.
 */
package top.torlaza.irregular_verbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VerbTableTest {

	@Test
	public void bothVerbListsBuildTheirTableWithTheSavedGroupFilterAndCloseAtTheUpdateCheck() {
		Robolectric.buildActivity(Main.class).setup();
		// "1" turns on the saved group-1 filter. The finally block clears it again.
		Main.group1Filter = "1";
		// The rows expected to be checked under that filter, one list per verb list.
		List<List<Integer>> groupOne = Arrays.asList(Arrays.asList(9, 10, 16), Arrays.asList(6, 13, 15, 17));
		try {
			for (int list = 1; list <= 2; list++) {
				Tab_HELP help = Robolectric.buildActivity(Tab_HELP.class).setup().get();
				if (list == 1) help.openTablNeprGlag1(null);
				else help.openTablNeprGlag2(null);
				Intent intent = shadowOf(help).getNextStartedActivity();
				HELP_tabl_nepr_glag table = Robolectric.buildActivity(HELP_tabl_nepr_glag.class, intent).setup().get();

				String[] forms = table.getResources().getStringArray(list == 1 ? R.array.arr_forma1_1 : R.array.arr_forma1_2);
				// The grid holds 5 fixed children plus one per verb, so 20 verbs would give 25.
				assertEquals(5 + forms.length, ((GridLayout) table.findViewById(R.id.GridLayout_t)).getChildCount());
				List<Integer> checked = new ArrayList<>();
				for (int row = 1; row <= forms.length; row++) {
					if (((CheckBox) table.findViewById(9000 + row)).isChecked()) checked.add(row);
					String shown = ((Button) table.findViewById(1000 + row)).getText().toString();
					// The first form shows the array entry cut before " [", so "go [x]" shows
					// "go".
					assertEquals(forms[row - 1].substring(0, forms[row - 1].indexOf(" [")), shown.split("\n")[0].trim());
					// No-break spaces are turned into spaces so that trim() can remove them. Forms
					// 2 to 4 start blank.
					assertEquals("", ((Button) table.findViewById(2000 + row)).getText().toString().replace('\u00a0', ' ').trim());
					assertEquals("", ((Button) table.findViewById(3000 + row)).getText().toString().replace('\u00a0', ' ').trim());
					assertEquals("", ((Button) table.findViewById(4000 + row)).getText().toString().replace('\u00a0', ' ').trim());
				}
				assertEquals(groupOne.get(list - 1), checked);
				assertTrue(((CheckBox) table.findViewById(R.id.cb_gruppa_1)).isChecked());
				// The header shows the checked count over the total, such as "3\n20".
				assertEquals(checked.size() + "\n" + forms.length, ((TextView) table.findViewById(R.id.tvNazv0_t)).getText().toString().replace('\u00a0', ' ').trim());

				// The screen ends up finishing with an alert dialog showing, as the test name puts
				// it, at the update check.
				assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
				assertTrue(table.isFinishing());
			}
		} finally {
			Main.group1Filter = "";
		}
	}

	@Test
	public void practiceShowsTheFirstCheckedVerbAsOneOfNAndClosesAtItsCheck() {
		// 2 picks the second verb list. The extra lists checkbox ids separated by spaces, so 9003
		// means row 3.
		Main.selectedTab = 2;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Nepr_glag_show.class)
				.putExtra("st_s_id_dly_peredachi_vo_vtor_act", "9003 9005 9011 ");
		Nepr_glag_show show = Robolectric.buildActivity(Nepr_glag_show.class, intent).setup().get();

		assertEquals("build", ((TextView) show.findViewById(R.id.et_Forma1)).getText().toString());
		// The first of the three given rows is shown, as "1/3".
		assertEquals("1/3", ((TextView) show.findViewById(R.id.tv_tekNomer_Wsego)).getText().toString());
		assertTrue(show.isFinishing());

		// An empty list makes the screen show a toast and finish.
		intent.putExtra("st_s_id_dly_peredachi_vo_vtor_act", "");
		Nepr_glag_show empty = Robolectric.buildActivity(Nepr_glag_show.class, intent).setup().get();
		assertEquals("Words are absent :)", ShadowToast.getTextOfLatestToast());
		assertTrue(empty.isFinishing());
		// Restores the default list for other tests.
		Main.selectedTab = 1;
	}

	@Test
	public void aBracketedNoteIsStrippedWholeFromAForm() {
		VerbTextHelper helper = new VerbTextHelper();
		// The bracketed note and one adjacent space are removed, whether the note sits inside the
		// form or at its end.
		assertEquals("get up", helper.stripBracketsAndTags("get (got) up"));
		assertEquals("learnt", helper.stripBracketsAndTags("learnt (learned)"));
	}
}
