/*
 * Hosts the app's four tabs, each an activity started from an Intent, and gives them shared values
 * through public static fields. onCreate opens the preferences file, wires the banner to the site
 * address, opens the speech object, adds the tabs and then loads saved flags into the statics.
 * onDestroy writes those flags back and closes speech. prefSave and prefRead both use the static
 * pref, so they work only after onCreate has set it.
 */
package top.torlaza.irregular_verbs;

import android.app.TabActivity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.Toast;

import data.VerbTextFormatter;

/**
 * Tab host. It holds static state shared by the tab activities, restores saved flags, and owns
 * speech from onCreate to onDestroy.
 */
public class Main extends TabActivity {

	VerbTextHelper textCodec = new VerbTextHelper();

	/**
	 * Set in onCreate to the lower-cased language of the current locale, so it stays empty until
	 * then.
	 */
	public static String languageCode = "";
	/**
	 * Fixed at 300 slots each and not filled in this class.
	 */
	public static String[] verbForms = new String [300];
	public static String[] verbTranslations = new String [300];

	/**
	 * Persisted as flag1 to flag5; prefRead replaces these initial values at the end of onCreate.
	 */
	public static Boolean column1Shown = true;
	public static Boolean column2Shown = false;
	public static Boolean column3Shown = false;
	public static Boolean column4Shown = false;
	public static Boolean column5Shown = false;

	public static int score = 0;
	public static int selectedTab = 1;
	
	public static int lastAnswer=-1;

	/**
	 * Set in onCreate; it is static so that prefSave and prefRead, which are also static, can
	 * reach it.
	 */
	static SharedPreferences pref;

		static int v1Expansions=0;
		static int v2Expansions=0;
		static int v3Expansions=0;
		static int vIngExpansions=0;

		public static String group1Filter="";
		public static String group2Filter="";
		public static String group3Filter="";
		public static String group4Filter="";
		public static String group5Filter="";

		static boolean primaryFormsShown = false;
	
		public static String soundOnOff=null;
		public static String siteUrl="https://publisher.example";
		ImageView imBanner;
		
		static int mode = 1;
		
		/**
		 * Public and static, so other classes can use the same instance; it is opened in onCreate
		 * and closed in onDestroy.
		 */
		public static VerbTextFormatter speech;


	/* сохранение */
	public static boolean prefSave(String v) {
		SharedPreferences.Editor editor = pref.edit();
 		// clear() wipes every key in the file when the edit is applied, so only keys written below
 		// survive the save.
 		editor.clear(); //стираем старую

        // Each value is Math.random() in [0, 1), scaled and shifted: a falls in 1,000,000 to
        // 2,999,999, b in 5,000,000 to 6,999,999, and c in 7,500,000 to 8,499,999. A draw of 0.25
        // gives a = 1,500,000.
        long a = (long)(Math.random()*2000000)+1000000;
        long b = (long)(Math.random()*2000000)+5000000;
        long c = (long)(Math.random()*1000000)+7500000;

        editor.putString("part1", a+"");
		editor.putString("part2", c+"");
		editor.putString("part3", b+"");

        editor.putString("part1", b+"");
        // soundOnOff stays null until prefRead runs; on reading back, the default is "0".
        editor.putString("cbSoundOnOff", soundOnOff);
		editor.putBoolean("flag1", column1Shown);
		editor.putBoolean("flag2", column2Shown);
		editor.putBoolean("flag3", column3Shown);
		editor.putBoolean("flag4", column4Shown);
		editor.putBoolean("flag5", column5Shown);
		// apply() writes to disk in the background, so true is returned without waiting for the
		// write to finish.
		editor.apply();
		return true;
	}

	/* загрузка */
	public static void prefRead() {
		soundOnOff = pref.getString("cbSoundOnOff", "0");
		// These defaults match the field initialisers, so a first run keeps column1Shown true and
		// the rest false.
		column1Shown = pref.getBoolean("flag1", true);
		column2Shown = pref.getBoolean("flag2", false);
		column3Shown = pref.getBoolean("flag3", false);
		column4Shown = pref.getBoolean("flag4", false);
		column5Shown = pref.getBoolean("flag5", false);

	}
		@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// pref is assigned first so the static save and read methods have a file to use.
		pref = getSharedPreferences("MyPref_2", MODE_PRIVATE);
		setContentView(R.layout.main);

		imBanner = (ImageView) findViewById(R.id.imageView1);

		imBanner.setImageResource(R.drawable.banner_4_);
        
		if(imBanner != null) {
        imBanner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    // siteUrl is public and static, so the address opened is whatever value it
                    // holds at the moment of the tap.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(siteUrl)));
                }
                catch(ActivityNotFoundException ex) {
                    Toast.makeText(Main.this, "No app can open the link", Toast.LENGTH_LONG).show();
                }
            }
        });

        }

        languageCode = getResources().getConfiguration().locale.getLanguage().toLowerCase();

		speech = new VerbTextFormatter();
		speech.open(this);
		
		//---	ВКЛАДКИ ⬇⬇⬇⬇⬇⬇
		TabHost tabHost = getTabHost();

		// Tabs show in the order they are added: Help, the summary table, Examples, then Tests;
		// the first tab added is the one shown at start.
		TabHost.TabSpec tabSpec;
		Intent intent;

		// Таб Help
		tabSpec = tabHost.newTabSpec("HELP");
		tabSpec.setIndicator("Help",
						getResources().getDrawable(R.drawable.help1));
		intent = new Intent(this, Tab_HELP.class);
		tabSpec.setContent(intent);
		tabHost.addTab(tabSpec);

		// Таб Все формы
		tabSpec = tabHost.newTabSpec(" Summary table of the use of 4 forms of an irregular verb in Tenses ");
		tabSpec.setIndicator(" Summary table of the use of 4 forms of an irregular verb in Tenses ",
						getResources().getDrawable(R.drawable.all));
		intent = new Intent(this, Tab_SvodnTabl.class);
		tabSpec.setContent(intent);
		tabHost.addTab(tabSpec);

		// Таб Примеры
		tabSpec = tabHost.newTabSpec("Examples");
		tabSpec.setIndicator("Examples",
						getResources().getDrawable(R.drawable.testy1));
		intent = new Intent(this, Tab_Examples_sdelan_from_frag.class);
		tabSpec.setContent(intent);
		tabHost.addTab(tabSpec);

		// Таб Тесты
		tabSpec = tabHost.newTabSpec("Tests");
		tabSpec.setIndicator("Tests",
						getResources().getDrawable(R.drawable.testy));
		intent = new Intent(this, Tab_Testy.class);
		tabSpec.setContent(intent);
		tabHost.addTab(tabSpec);

		//=== ВКЛАДКИ ⬆⬆⬆⬆⬆⬆
        
        prefRead();
        
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Saving happens before speech is closed; prefSave does not use its argument.
		prefSave("......pref_2.......");
			
		speech.close();
	}
}// ================================================== класс закончился ==================================================
