/*
 * Robolectric tests of Main. The four tabs must map, in AppStart.TABS order, to their activities
 * and start without finishing. The banner image must start a view Intent on Main.siteUrl, or show
 * a toast when no app can open it. Column flags and the sound setting must survive a destroy and a
 * fresh start. The tests share Main's static fields, so the last test puts them back to their
 * start values.
 */
package top.torlaza.irregular_verbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Test
	public void startsWithFourTabsAndTheBannerOpensTheSite() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		Class<?>[] screens = {Tab_HELP.class, Tab_SvodnTabl.class, Tab_Examples_sdelan_from_frag.class, Tab_Testy.class};
		for (int i = 0; i < screens.length; i++) {
			// Index i pairs TABS with screens, so the two arrays must keep the same order.
			assertEquals(screens[i].getName(), AppStart.tabIntent(main, AppStart.TABS[i]).getComponent().getClassName());
			assertFalse(AppStart.startTab(main, AppStart.TABS[i]).isFinishing());
		}
		// After setup the speech helper exists and sound starts off as "0".
		assertNotNull(Main.speech);
		assertEquals("0", Main.soundOnOff);

		main.findViewById(R.id.imageView1).performClick();
		Intent site = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals(Main.siteUrl, site.getDataString());
	}

	@Test
	public void withNoBrowserTheBannerAndTheLinksSaySoAndTheAppStaysOpen() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// checkActivities(true) makes startActivity throw when no activity resolves the Intent, as
		// on a device without a browser. The app must catch that and show a toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		main.findViewById(R.id.imageView1).performClick();
		assertEquals("No app can open the link", ShadowToast.getTextOfLatestToast());

		HELP_ssylki links = Robolectric.buildActivity(HELP_ssylki.class).setup().get();
		links.findViewById(R.id.tvSsylki1).performClick();
		// Two toasts in all: one from the banner and one from the first link.
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(main.isFinishing() || links.isFinishing());
	}

	@Test
	public void columnFlagsAndSoundAreSavedOnLeavingAndReadOnTheNextStart() {
		ActivityController<Main> first = Robolectric.buildActivity(Main.class).setup();
		// Non-default values are set before the lifecycle ends, so the destroy path has something
		// to save.
		Main.column1Shown = false;
		Main.column3Shown = true;
		Main.soundOnOff = "1";
		first.pause().stop().destroy();

		// The statics are reset to defaults before the second start, so only reading the saved
		// values can bring back false, true and "1".
		Main.column1Shown = true;
		Main.column3Shown = false;
		Main.soundOnOff = "0";
		Robolectric.buildActivity(Main.class).setup();
		assertFalse(Main.column1Shown);
		assertTrue(Main.column3Shown);
		assertEquals("1", Main.soundOnOff);
		// Restores the defaults because other tests read these same static fields.
		Main.column1Shown = true;
		Main.column3Shown = false;
		Main.soundOnOff = "0";
	}
}
