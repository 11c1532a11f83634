package top.torlaza.irregular_verbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	@Test
	public void startsWithFourTabsAndTheBannerOpensTheSite() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		TabHost tabHost = main.getTabHost();
		Class<?>[] screens = {Tab_HELP.class, Tab_SvodnTabl.class, Tab_Examples_sdelan_from_frag.class, Tab_Testy.class};
		for (int i = 0; i < screens.length; i++) {
			Intent intent = shadowOf(shadowOf(tabHost).getSpecByTag(AppStart.TABS[i])).getContentAsIntent();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			assertFalse(Robolectric.buildActivity(AppStart.classOf(intent), intent).setup().get().isFinishing());
		}
		assertNotNull(Main.dataDB);
		assertEquals("0", Main.SOUND);

		main.findViewById(R.id.imageView1).performClick();
		Intent site = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals(Main.siteUrl, site.getDataString());
	}

	@Test
	public void columnFlagsAndSoundAreSavedOnLeavingAndReadOnTheNextStart() {
		ActivityController<Main> first = Robolectric.buildActivity(Main.class).setup();
		Main.flag1 = false;
		Main.flag3 = true;
		Main.SOUND = "1";
		first.pause().stop().destroy();

		Main.flag1 = true;
		Main.flag3 = false;
		Main.SOUND = "0";
		Robolectric.buildActivity(Main.class).setup();
		assertFalse(Main.flag1);
		assertTrue(Main.flag3);
		assertEquals("1", Main.SOUND);
		Main.flag1 = true;
		Main.flag3 = false;
		Main.SOUND = "0";
	}
}
