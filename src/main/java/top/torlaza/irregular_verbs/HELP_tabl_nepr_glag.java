/*
 * Shows a table of irregular verbs as grid rows, each with a checkbox and four cells that reveal
 * or blank the verb's forms when tapped. onCreate loads the form arrays for Main.selectedTab,
 * builds rows with ids 9000+row for the checkbox and 1000, 2000, 3000, 4000 plus row for the
 * cells, then replays the group filters and column states kept in Main. iCountCheckBoxChecked is
 * the shared checked count that row taps, group filters, select-all, saved-selection restore and
 * the Nepr_glag_show result adjust before calling showNumber. Checked ids travel as
 * space-separated strings to SharedPreferences and Nepr_glag_show, and feed a timed show with
 * optional speech.
 */
package top.torlaza.irregular_verbs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class HELP_tabl_nepr_glag extends Activity {
    final String prefName = "MyPref";
    /**
     * Keys holding the saved selection for tab 1 and for any other tab; each value is a
     * space-separated list of row checkbox ids such as "9001 9005 ".
     */
    final String firstStateKey = "st1sotnya";
    final String secondStateKey = "st2sotnya";
    private SharedPreferences prefs;

    static Toast[] toasts = new Toast[400];

    boolean screenLocked = false;
    VerbTextHelper textHelper = new VerbTextHelper();

    /**
     * Blank texts a hidden cell shows in columns 1 to 4; once trimmed they are empty, which the
     * cell click handler reads as a hidden cell.
     */
    String spaceText1 = "             ";
    String spaceText2 = "              ";
    String spaceText3 = "              ";
    String spaceText4 = "                       ";

    CheckBox checkBoxGroup1, checkBoxGroup2, checkBoxGroup3, checkBoxGroup4, checkBoxGroup5;

    ScrollView scrollView;
    Button scrollUpButton;

    /**
     * Grid holding header children and one LinearLayout row per verb; every row scan below walks
     * its children and skips those that are not rows.
     */
    GridLayout GridLayout_t;

    TextView tv;
    Button B4_t;
    /**
     * Forms for columns 1 to 3, indexed by row number minus one; onCreate fills them from the
     * arrays of Main.selectedTab.
     */
    String stForm3[], stForm2[], stForma1[];
    /**
     * Text of column 4; onCreate and click4 may point it at primaryForms instead of the normal
     * array.
     */
    String[] st_4_glagolami;
    String[] primaryForms;
    String buttonShow2Html;

    /**
     * Number of verb rows, equal to stForma1.length once onCreate has loaded the arrays.
     */
    int iCountCheckBoxRows;
    /**
     * Running count of checked verb rows; each path that checks or unchecks rows from code adjusts
     * or rebuilds it itself and then calls showNumber.
     */
    int iCountCheckBoxChecked = 0;
    String[] newarray;
    int idCheckBox;
    /**
     * The cb01_t box; while checked, otfiltrovat_otmechennye hides unchecked rows and showNumber
     * uses iCountChecBox as the total.
     */
    CheckBox cbOnlyMarked;
    int countRow;
    int ikCol;
    int column2Offset, column3Offset, column4Offset;
    /**
     * Taps counted by click4 toward its third-tap action; it is reset to 0 when that action fires.
     */
    int clickCount = 0;
    Handler handler = new Handler();

    /**
     * Stores selectedIds for the current tab while keeping the other tab's saved value. A blank
     * argument returns at once, so nothing is written. If Main.selectedTab is neither 1 nor 2 both
     * keys keep their old values. Example: on tab 2 with stored values "9001 " and "9004 ", the
     * argument "9007 9010 " leaves "9001 " under the first key and "9007 9010 " under the second.
     */
    private void saveSelection(String selectedIds) {
        if (selectedIds.trim().equals("")) {
            return;
        }

        // Get the current saved values
        prefs = getSharedPreferences(prefName, MODE_PRIVATE);
        String savedValue1 = prefs.getString(firstStateKey, ""); // for selectedTab == 1
        String savedValue2 = prefs.getString(secondStateKey, ""); // for selectedTab == 2

        // Determine which key to update based on selectedTab
        String key1 = firstStateKey;
        String key2 = secondStateKey;

        // Update the corresponding value based on selectedTab
        String newValue1 = (Main.selectedTab == 1) ? selectedIds : savedValue1;
        String newValue2 = (Main.selectedTab == 2) ? selectedIds : savedValue2;

        SharedPreferences.Editor editor = prefs.edit();
        // clear() drops every key in the MyPref file, which is why both selection keys are written
        // back below.
        editor.clear();
        editor.putString(key1, newValue1);
        editor.putString(key2, newValue2);
        editor.apply();
    }

    /**
     * Back button handler: Main.prefSave runs while the activity still exists, then the screen
     * closes.
     */
    public void Back2(View v) {
        Main.prefSave("Back2");
        finish();
    }

    /**
     * Re-checks the rows saved for the current tab, st1sotnya for tab 1 and st2sotnya otherwise.
     * Rows already checked stay checked and are not counted again, and rows missing from the list
     * keep their state. An empty saved value returns at once. A token that does not parse as an
     * integer, such as the empty token between two adjacent spaces, ends the restore there and
     * keeps the rows restored so far.
     */
    public void GetFromPref(View view) {
        prefs = getSharedPreferences(prefName, MODE_PRIVATE);
        String sotnya = prefs.getString(firstStateKey, "");
        String sotnya2 = prefs.getString(secondStateKey, "");

        if (Main.selectedTab != 1) { // If selectedTab != 1, use the second saved value
            sotnya = sotnya2;
        }

        if (sotnya.equals(""))
            return;

        // Trimming drops the trailing space saveSelection's strings end with, so "9001 9005 "
        // gives exactly the tokens 9001 and 9005.
        String[] split_sotnya = sotnya.trim().split(" ");
        GridLayout_t = (GridLayout) findViewById(R.id.GridLayout_t);
        int id;

        for (String str : split_sotnya) {
            try {
                id = Integer.parseInt(str);
            } catch (Exception e) {
                return;
            }

            // Each id is looked for in every grid child; only LinearLayouts whose first child is a
            // CheckBox can match.
            for (int i = 0; i < GridLayout_t.getChildCount(); ++i) {
                View view1 = GridLayout_t.getChildAt(i);
                if (view1 instanceof LinearLayout) {
                    LinearLayout linearLayout = (LinearLayout) view1;
                    View childView = linearLayout.getChildAt(0); // Get the CheckBox

                    if (childView instanceof CheckBox) {
                        CheckBox checkBox = (CheckBox) childView;
                        // Rows already checked stay counted once.
                        if (childView.getId() == id && !checkBox.isChecked()) {
                            checkBox.setChecked(true); // Set the CheckBox as checked
                            iCountCheckBoxChecked++; // Increment the checked count
                        }

                    }
                }
            }

            // showNumber and the sound box refresh run once per restored id, so the count on
            // screen follows each step.
            showNumber();

            if (Main.soundOnOff.equals("1")) {
                cbSound.setChecked(true);
            } else {
                cbSound.setChecked(false);
            }

        }
    }

    /**
     * Sends the ids of all checked rows, space-separated like "9003 9010 ", to Nepr_glag_show with
     * request code 0, and onActivityResult reads its answer. The string is built from the checkbox
     * states, not from iCountCheckBoxChecked; with nothing checked only a toast appears.
     */
    public void Show2(View view) {
        Intent intent = new Intent(this, Nepr_glag_show.class);

        String sIdCheckedChecBox = "";
        for (int i = 0; i < GridLayout_t.getChildCount(); i++) {
            // getIdCheckBoxChecked returns -1 for header children and unchecked rows, so only
            // checked row ids are appended.
            idCheckBox = getIdCheckBoxChecked(GridLayout_t.getChildAt(i));

            if (idCheckBox > -1)
                sIdCheckedChecBox = sIdCheckedChecBox + idCheckBox + " ";
        }
        if (sIdCheckedChecBox.equals("")) {
            Toast.makeText(getApplicationContext(), "Mark the desired verbs please (\u0441lick the checkboxes)...", Toast.LENGTH_LONG).show();
            return;
        }
        intent.putExtra("st_s_id_dly_peredachi_vo_vtor_act", sIdCheckedChecBox);
        startActivityForResult(intent, 0);
    }


    // Variables for the automatic show mode
    static Timer timer;
    /**
     * Shared with the timer task: clearing it asks the next tick to cancel the timer.
     */
    static boolean isRunningAutoShow;
    /**
     * Position in iIdCheckBoxChecked of the verb currently shown.
     */
    static int shownIndex;
    /**
     * nextIndex is the next verb to start; currentIndex is the step within a verb, 1 to 4, then
     * back to 0.
     */
    int nextIndex = 0;
    int currentIndex = 0;
    int totalChecked = 0;
    /**
     * Checked row ids in grid order; the first 0 after them marks the end of the list for the
     * timer task.
     */
    int[] iIdCheckBoxChecked = new int[108];
    String shownText = "";
    String form1Text = "";
    String form2Text = "";
    String form3Text = "";
    String counterText = "";

    /**
     * Plays the marked verbs in tvShow: each 2-second tick reveals one more form of the current
     * verb, so a verb takes four ticks (8 seconds) and the next verb starts on the fifth. Ids are
     * gathered in two passes over the grid, first counting and then filling iIdCheckBoxChecked,
     * and "n/total" appears above each verb.
     */
    public void ShowMarked(View view) {
        // timer is static, so a show still running, even one started by another live instance of
        // this activity, blocks a new one.
        if (timer != null)
            return;

        // Only the running count is tested here; the passes below rebuild the list from the
        // checkbox states themselves.
        if (iCountCheckBoxChecked == 0) {
            Toast.makeText(getApplicationContext(), "Mark the desired verbs please (\u0441lick the checkboxes)...", Toast.LENGTH_LONG).show();
            return;
        }

        tv.setVisibility(View.VISIBLE);
        totalChecked = 0;
        // Initialize the array to 0
        for (int i = 0; i < iIdCheckBoxChecked.length; i++) {
            iIdCheckBoxChecked[i] = 0;
        }

        // Determine the total number of checked boxes
        for (int i = 0; i < GridLayout_t.getChildCount(); ++i) {
            View view1 = GridLayout_t.getChildAt(i);
            if (view1 instanceof LinearLayout) {
                LinearLayout linearLayout = (LinearLayout) view1;
                View childView = linearLayout.getChildAt(0); // Get the CheckBox

                if (childView instanceof CheckBox) {
                    CheckBox checkBox = (CheckBox) childView;
                    if (checkBox.isChecked()) {
                        int checkboxId = childView.getId();
                        // checkbox ids are 9000 + row number
                        if (checkboxId >= 9000 && checkboxId < 9500) {
                            totalChecked++;
                        }
                    }
                }
            }
        }

        // Check if totalChecked is non-zero
        if (totalChecked == 0) {
            return; // Exit the method if there are no checked checkboxes
        }

        // Fill the iIdCheckBoxChecked array with IDs of checked CheckBoxes
        int index = 0;
        for (int i = 0; i < GridLayout_t.getChildCount(); ++i) {
            View view1 = GridLayout_t.getChildAt(i);
            if (view1 instanceof LinearLayout) {
                LinearLayout linearLayout = (LinearLayout) view1;
                View childView = linearLayout.getChildAt(0); // Get the CheckBox

                if (childView instanceof CheckBox) {
                    CheckBox checkBox = (CheckBox) childView;
                    if (checkBox.isChecked()) {
                        int checkboxId = childView.getId();
                        // checkbox ids are 9000 + row number
                        if (checkboxId >= 9000 && checkboxId < 9500) {
                            iIdCheckBoxChecked[index] = checkboxId;
                            index++;
                        }
                    }
                }
            }
        }

        // Resets positions so the first tick starts at verb 1, form 1.
        shownText = "";
        nextIndex = 0;
        currentIndex = 0;
        isRunningAutoShow = true;
        // Sent before the timer starts; startSpeech does nothing while the sound box is unchecked.
        startSpeech(" ", 0);

        // Every 2 seconds show the next form of the current verb
        if (timer == null) {
            timer = new Timer();
        }
        // The first tick runs at once (delay 0), then every 2000 ms on the timer's own thread,
        // which is why the work is posted with runOnUiThread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The Thread object only serves as a Runnable: runOnUiThread calls its run on the
                // UI thread and no new thread is started.
                runOnUiThread(new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // StopShow, onDestroy and the end-of-list checks below only clear the
                        // flag; the timer itself is cancelled on the following tick, up to 2
                        // seconds later.
                        if (!isRunningAutoShow) {
                            timer.cancel();
                            timer = null;
                        } else if (isRunningAutoShow) {
                            currentIndex++;
                            // Check if it's time to display the index
                            if (currentIndex == 1) {
                                counterText = "<small><font color='gray'>" + (nextIndex + 1) + "/" + totalChecked + "</font></small>";
                            }

                            if (currentIndex == 1) {
                                shownIndex = nextIndex;
                                nextIndex++;
                                // Ids are 9000 + row number and arrays start with row 1, so id
                                // 9001 maps to index 0; removing "-\n" joins a form split across
                                // lines before it is shown and spoken.
                                form1Text = stForma1[iIdCheckBoxChecked[shownIndex] - 9001].replace("-\n", "");
                                // The trailing &nbsp; lines pad the text to the line count of the
                                // full card, so the view keeps its height while forms are added.
                                shownText = counterText + "<br />" + form1Text + "<br />&nbsp;<br />&nbsp;<br />&nbsp;";
                                speakText(form1Text, 500);
                            }
                            if (currentIndex == 2) {
                                form2Text = stForm2[iIdCheckBoxChecked[shownIndex] - 9001].replace("-\n", "");
                                shownText = counterText + "<br />" + form1Text + "<br />" + form2Text + "<br />&nbsp;<br />&nbsp;";
                                speakText(form2Text, 500);
                            }
                            if (currentIndex == 3) {
                                form3Text = stForm3[iIdCheckBoxChecked[shownIndex] - 9001].replace("-\n", "");
                                shownText = counterText + "<br />" + form1Text + "<br />" + form2Text + "<br />" + form3Text + "<br />&nbsp;";
                                speakText(form3Text, 500);
                            }
                            // Step 4 adds the fourth-column text with all line breaks removed and
                            // resets currentIndex, so the next tick starts the next verb.
                            if (currentIndex == 4) {
                                shownText = counterText + "<br />" + form1Text + "<br />" + form2Text + "<br />" + form3Text + "<br />"
                                        + st_4_glagolami[iIdCheckBoxChecked[shownIndex] - 9001].replace("\n", "");
                                currentIndex = 0;
                            }

                            showMessage(shownText);

                            // If the current index is 0 and nextIndex greater 99, stop the show
                            if (currentIndex == 0 && nextIndex > 99) {
                                isRunningAutoShow = false;
                                return;
                            }

                            // If the array is exhausted, stop the animation
                            if (currentIndex == 0 && iIdCheckBoxChecked[nextIndex] == 0) {
                                isRunningAutoShow = false;
                            }

                        }
                    }
                }));
            }
        }, 0L, 2000L);
    }

    /**
     * Renders the HTML built by the show into tvShow, the same view held in tv.
     */
    void showMessage(String message2Show) {
        ((TextView) findViewById(R.id.tvShow)).setText(Html.fromHtml(message2Show));
    }

    /**
     * Saves the checked rows of the current tab through saveSelection and reports "count from
     * rows" in a toast. It returns silently while the running count is 0; otherwise the id string
     * is rebuilt from the checkboxes, keeping ids up to 9999.
     */
    public void SohrNeprGlag(View v) {
        int idCheckBox;
        String iD;
        int iCount = 0;

        if (iCountCheckBoxChecked == 0) return;

        iD = "";
        for (int i = 0; i < GridLayout_t.getChildCount(); ++i) {
            View view = GridLayout_t.getChildAt(i);
            if (view instanceof LinearLayout) {
                LinearLayout linearLayout = (LinearLayout) view;
                View childView = linearLayout.getChildAt(0); // Get the CheckBox

                if (childView instanceof CheckBox) {
                    idCheckBox = childView.getId();
                    CheckBox checkBox = (CheckBox) childView;
                    if (checkBox.isChecked() && idCheckBox <= 9999) {
                        iD = iD + idCheckBox + " ";
                        iCount++;
                    }
                }
            }
        }

        Toast.makeText(getBaseContext(), iCount + " from " + iCountCheckBoxRows, Toast.LENGTH_LONG).show();

        saveSelection(iD);
    }

    /**
     * Hides the show view at once; the timer keeps ticking until its next run sees the cleared
     * flag and cancels itself.
     */
    public void StopShow(View v) {
        tv.setVisibility(View.GONE);
        isRunningAutoShow = false;
    }

    @Override
    protected void onDestroy() {
        // timer is static, so a running auto show is cancelled here and does not outlive this
        // screen.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        isRunningAutoShow = false;
        super.onDestroy();
    }

    /**
     * True when the row number, the id modulo 1000, is in the list, so all cells of a row agree:
     * 31, 2031, 4031 and 9031 all give 31. Hidden cells of these rows keep an extra blank line.
     */
    public boolean isHighlightedVerb(int verbId) {
        int[] INDEXES = {1, 31, 49, 53, 54, 55, 65, 70, 81, 85, 96};
        int rowNumber = verbId % 1000;
        for (int index : INDEXES) {
            if (rowNumber == index) {
                return true;
            }
        }
        return false;
    }

    /**
     * Turns a form into HTML, moving any bracketed part onto its own gray line; for example "abc
     * [xyz]" becomes "abc", a break, then "[xyz]" in gray.
     */
    public Spanned columnFont(String verb, int id) {
        // Move [text] to a new line in gray
        verb = verb.replace("[", "<br><font color='gray'>[").replace("]", "]</font>");
        return Html.fromHtml(verb);
    }

    /**
     * Blank text for a hidden column-2 cell; highlighted rows get a trailing line break. The other
     * formColumn methods follow the same pattern with their own blank widths.
     */
    public Spanned formColumn2(int id) {
        return isHighlightedVerb(id) ? Html.fromHtml(spaceText2 + "<br />") : Html.fromHtml(spaceText2);
    }

    public Spanned formColumn3(int id) {
        return isHighlightedVerb(id) ? Html.fromHtml(spaceText3 + "<br />") : Html.fromHtml(spaceText3);
    }

    public Spanned formColumn4(int id) {
        return isHighlightedVerb(id) ? Html.fromHtml(spaceText4 + "<br />") : Html.fromHtml(spaceText4);
    }

    public Spanned formColumn1(int id) {
        return isHighlightedVerb(id) ? Html.fromHtml(spaceText1 + "<br />") : Html.fromHtml(spaceText1);
    }

    int layoutSize = 0;

    /**
     * Picks the value for the screen class that onCreate reads from R.integer.Tablet: 720 gives
     * the third argument, 600 the second, any other value the first. Example:
     * presetByWindowSize(11, 14, 17) gives 14 when layoutSize is 600.
     */
    int presetByWindowSize(int PrestImagePhone, int PrestImageTablet600, int PrestImageTablet720) {
        // Set appropriate presets based on layout size
        if (layoutSize == 720) {
            return PrestImageTablet720;
        } else if (layoutSize == 600) {
            return PrestImageTablet600;
        } else {
            return PrestImagePhone; // phone (default)
        }
    }

    /**
     * Does nothing while Main.languageCode equals "top" or once Main.primaryFormsShown is set.
     */
    public void click4(View view) {
        if (Main.languageCode.equals("top")) return;

        if (Main.primaryFormsShown) return;

        // Acts on the third tap. It sets Main.primaryFormsShown, which blocks later taps, switches
        // the fourth column to primaryForms and simulates a tap on B4_t.
        if (++clickCount > 2) {
            // Example: the first two taps only raise clickCount to 1 and 2; the third makes it 3,
            // passes the test and resets it.
            clickCount = 0;
            Main.primaryFormsShown = true;
            st_4_glagolami = primaryForms;
            B4_t.performClick();
        }
    }

    /**
     * Writes the checked count above the total into tvNazv0_t. The total is iCountChecBox from
     * otfiltrovat_otmechennye while cbOnlyMarked is checked, otherwise iCountCheckBoxRows.
     * Example: 12 checked of 100 rows shows 12 over 100.
     */
    void showNumber() {
        TextView tvNazv0 = (TextView) findViewById(R.id.tvNazv0_t);
        int total;
        if (cbOnlyMarked.isChecked()) {
            total = iCountChecBox;
        } else {
            total = iCountCheckBoxRows;
        }
        tvNazv0.setText(Html.fromHtml(iCountCheckBoxChecked + "<br>" + total + "&nbsp;"));
        tvNazv0.setPadding(2, 0, 0, 0);
        tvNazv0.setTextSize(12.0f);
    }

    /**
     * Speaks after iDelayMs only while the sound box is checked, passing the text through
     * textHelper.stripBracketsAndTags first; cbSound must already be bound, as onCreate does.
     */
    void speakText(String text, int iDelayMs) {
        if (cbSound.isChecked())
            Main.speech.speak(textHelper.stripBracketsAndTags(text), iDelayMs);
    }

    /**
     * Shows a dialog with the given HTML message and an image; back and outside taps do not close
     * it, only its two buttons do.
     */
    void showUpdateDialog(String message) {
        final AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Dialog)).create();
        ImageView image = new ImageView(this);
        image.setImageResource(R.drawable.google2);
        dialog.setTitle("Google Play");
        dialog.setMessage(Html.fromHtml(message));
        dialog.setIcon(R.drawable.google);
        dialog.setView(image, 0, 0, 0, 40);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                dialog.dismiss();
                getPackageName();
                // Opens the app's store page through the market: scheme and falls back to the web
                // page when no activity handles that scheme, then closes this screen.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=top.torlaza.irregular_verbs")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=top.torlaza.irregular_verbs")));
                }
                finish();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Another time", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Like speakText but calls Main.speech.startSpeaking; ShowMarked calls it once before its
     * first tick.
     */
    void startSpeech(String text, int iDelayMs) {
        if (cbSound.isChecked())
            Main.speech.startSpeaking(textHelper.stripBracketsAndTags(text), iDelayMs);
    }

    /** called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Order matters here: views are bound before anything uses them, the form arrays are
        // loaded before rows are built, and rows exist before the saved filters and column states
        // are replayed onto them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_tabl_nepr_glag);

        B4_t = (Button) findViewById(R.id.B4_t);
        tv = (TextView) findViewById(R.id.tvShow);
        tv.setVisibility(View.GONE);

        // Retrieve the layout size using getResources()
        layoutSize = getResources().getInteger(R.integer.Tablet);

        cbOnlyMarked = (CheckBox) findViewById(R.id.cb01_t);
        // cbSound must be found before showNumber, the speech helpers and the restore steps below
        // use it.
        cbSound = (CheckBox) findViewById(R.id.cbSoundOnOff);
        checkBoxGroup1 = (CheckBox) findViewById(R.id.cb_gruppa_1);
        checkBoxGroup2 = (CheckBox) findViewById(R.id.cb_gruppa_2);
        checkBoxGroup3 = (CheckBox) findViewById(R.id.cb_gruppa_3);
        checkBoxGroup4 = (CheckBox) findViewById(R.id.cb_gruppa_4);
        checkBoxGroup5 = (CheckBox) findViewById(R.id.cb_gruppa_5);

        scrollUpButton = (Button) findViewById(R.id.scrollToTop);
        String newText = scrollUpButton.getText().toString();
        scrollUpButton.setText(Html.fromHtml(newText));
        scrollView = (ScrollView) findViewById(R.id.Scroll);
        scrollUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.smoothScrollTo(0, 0);
            }
        });

        // Switches the resource configuration to the locale built from "top" just long enough to
        // load the primary-form array, then restores the saved locale, so every other string and
        // array below comes from the normal locale. primaryForms can thus differ from
        // st_4_glagolami although both come from arr_prim_1 or arr_prim_2.
        Resources res = getResources();
        Configuration conf = res.getConfiguration();
        Locale savedLocale = conf.locale;
        conf.locale = new Locale("top");
        res.updateConfiguration(conf, null);

        if(Main.selectedTab==1){
            primaryForms = res.getStringArray(R.array.arr_prim_1);
        }
        else {
            primaryForms = res.getStringArray(R.array.arr_prim_2);
        }

        conf.locale = savedLocale;
        res.updateConfiguration(conf, null);

        // The layout text of buttonShow2 goes through textHelper.convertMarkupToHtml before
        // rendering, and the converted HTML is kept in buttonShow2Html.
        TextView tvn = (TextView) findViewById(R.id.buttonShow2);
        buttonShow2Html = textHelper.convertMarkupToHtml(tvn.getText().toString());
        tvn.setText(Html.fromHtml(buttonShow2Html));

        Calendar calender = Calendar.getInstance();
        int year = calender.get(Calendar.YEAR);
        int month = calender.get(Calendar.MONTH);
        if (year >= 2024 && month > 2) {
            String st_Update = getString(R.string.st_Update);
            showUpdateDialog(st_Update);
        }

        // Fills Main.verbForms and Main.verbTranslations from the raw resource, one slot per
        // non-blank line, up to 300 slots. Each non-blank line must be at least 41 characters
        // long: its first 14 characters hold the form and everything from character 41 on holds
        // the translation, both trimmed.
        try {
            InputStream inputStream = getResources().openRawResource(R.raw.iv_po_gruppam);
            BufferedReader myReader = new BufferedReader(new InputStreamReader(
                    inputStream));
            String line;

            for (int i = 0; i < 300; i++) {
                line = myReader.readLine();

                if (line == null)
                    break;
                if(line.trim().equals("")) {
                    // Blank lines use no slot: i steps back so the next line fills the same index.
                    i--;
                    continue;
                }

                Main.verbForms[i]=line.substring(0, 14).trim();
                Main.verbTranslations[i]=line.substring(41).trim();
            }
            myReader.close();
        } catch (FileNotFoundException e) {
            System.out.println(e);
        } catch (IOException e) {
            System.out.println(e);
        }

        // Tab 1 loads the _1 arrays, any other tab the _2 arrays. All of them are read by row
        // index, so stForm2, stForm3 and the column-4 array must hold at least as many entries as
        // stForma1.
        if(Main.selectedTab==1){
            stForma1 = getResources().getStringArray(R.array.arr_forma1_1);
            stForm2 = getResources().getStringArray(R.array.arr_forma2_1);
            stForm3 = getResources().getStringArray(R.array.arr_forma3_1);
            // Once Main.primaryFormsShown is set, column 4 uses the locale-loaded primaryForms
            // from the start.
            if( Main.primaryFormsShown ) {
                st_4_glagolami = primaryForms;
            }
            else
                st_4_glagolami = getResources().getStringArray(R.array.arr_prim_1);

        }
        else{
            stForma1 = getResources().getStringArray(R.array.arr_forma1_2);
            stForm2 = getResources().getStringArray(R.array.arr_forma2_2);
            stForm3 = getResources().getStringArray(R.array.arr_forma3_2);
            if( Main.primaryFormsShown ) {
                st_4_glagolami = primaryForms;
            }
            else
                st_4_glagolami = getResources().getStringArray(R.array.arr_prim_2);
        }

        // The row count comes from stForma1 alone; every loop over rows and over the id ranges
        // 1001 and 9001 onward uses it.
        iCountCheckBoxRows = stForma1.length;
        column2Offset=stForma1.length;
        column3Offset=stForma1.length;
        column4Offset=stForma1.length;


        // Header texts and button labels come from the layout as raw markup; re-parsing them with
        // Html.fromHtml makes that markup render.
        TextView tvZagolovok1_t = (TextView)findViewById(R.id.tvZagolovok1_t);
        String sh = tvZagolovok1_t.getText().toString();
        tvZagolovok1_t.setText(Html.fromHtml(sh));

        // showNumber needs cbOnlyMarked, bound above, and iCountCheckBoxRows, now known.
        showNumber();

        TextView tvp1 = (TextView)findViewById(R.id.tvNazv1_t);
        sh =  tvp1.getText().toString();
        tvp1.setText(Html.fromHtml(sh));

        TextView tvp2 = (TextView)findViewById(R.id.tvNazv2_t);
        sh = tvp2.getText().toString();
        tvp2.setText(Html.fromHtml(sh));

        TextView tvp3 = (TextView)findViewById(R.id.tvNazv3_t);
        sh = tvp3.getText().toString();
        tvp3.setText(Html.fromHtml(sh));

        TextView tvp4 = (TextView)findViewById(R.id.tvNazv4_t);
        sh = tvp4.getText().toString();
        tvp4.setText(Html.fromHtml(sh));

        CheckBox cb0 = (CheckBox)findViewById(R.id.cb01_t);
        sh = cb0.getText().toString();
        cb0.setText(Html.fromHtml(sh));

        cb0 = (CheckBox)findViewById(R.id.cbOtkrZakrPoTri);
        sh = cb0.getText().toString();
        cb0.setText(Html.fromHtml(sh));

        cb0 = (CheckBox)findViewById(R.id.cbSoundOnOff);
        sh = cb0.getText().toString();
        cb0.setText(Html.fromHtml(sh));

        Button button0 = findViewById(R.id.CB1_t);
        sh = button0.getText().toString();
        button0.setText(Html.fromHtml(sh));

        button0 = (Button)findViewById(R.id.B1_t);
        sh = button0.getText().toString();
        button0.setText(Html.fromHtml(sh));

        button0 = (Button)findViewById(R.id.B2_t);
        sh = button0.getText().toString();
        button0.setText(Html.fromHtml(sh));

        button0 = (Button)findViewById(R.id.B3_t);
        sh = button0.getText().toString();
        button0.setText(Html.fromHtml(sh));

        button0 = (Button)findViewById(R.id.B4_t);
        sh = button0.getText().toString();
        button0.setText(Html.fromHtml(sh));


        GridLayout_t = (GridLayout)findViewById(R.id.GridLayout_t);

        // Row n fills the layout row named linearLayout followed by n: first a checkbox with id
        // 9000 + n, then four cells with ids 1000 + n to 4000 + n. Example: row 7 gets checkbox
        // 9007 and cells 1007, 2007, 3007 and 4007, so the layout must declare one such row for
        // every entry of stForma1.
        for (countRow = 1; countRow <= stForma1.length; countRow++) {
            int resID = getResources().getIdentifier("linearLayout" + countRow, "id", getPackageName());
            LinearLayout layou1 = (LinearLayout) findViewById(resID);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lp.setMargins(0, 3, 0, 10);
            CheckBox checkBoxDinam = new CheckBox(this);
            int idCheckBoxBase=9000;
            checkBoxDinam.setId(countRow + idCheckBoxBase);
            // Keeps iCountCheckBoxChecked in step with taps on this row's checkbox; setChecked
            // calls from code do not fire this listener, so those paths adjust the count
            // themselves.
            checkBoxDinam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    if (cb.isChecked())
                        iCountCheckBoxChecked++;
                    else
                        iCountCheckBoxChecked--;

                    showNumber();
                }
            });

            checkBoxDinam.setLayoutParams(lp);
            layou1.addView(checkBoxDinam);

            // Columns 1 to 3 take weight 100 and column 4 weight 165 of the row's width.
            lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 100.0f);
            LinearLayout.LayoutParams lpL4 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 165.0f);
            for (ikCol = 1; ikCol <= 4; ikCol++) {

                final Button ButtonDinamCol = new Button(this);

                ButtonDinamCol.setPadding(7, 0, 6, 18);

                // Column 1 starts with its form shown; columns 2 to 4 start blank and are shown by
                // a tap or by showColumn.
                if (ikCol == 1) {
                    ButtonDinamCol.setId(countRow + 1000);
                    ButtonDinamCol.setText(columnFont(stForma1[countRow - 1], countRow));

                    lp.setMargins(0, 0, 0, 0);
                    ButtonDinamCol.setLayoutParams(lp);
                }

                if (ikCol == 2) {
                    ButtonDinamCol.setId(countRow + 2000);
                    ButtonDinamCol.setText(formColumn2(countRow + 2000));

                    lp.setMargins(-5, 0, 0, 0);
                    ButtonDinamCol.setLayoutParams(lp);
                }
                if (ikCol == 3) {
                    ButtonDinamCol.setId(countRow + 3000);
                    ButtonDinamCol.setText(formColumn3(countRow + 3000));

                    lp.setMargins(-5, 0, 0, 0);
                    ButtonDinamCol.setLayoutParams(lp);
                }
                if (ikCol == 4) {
                    ButtonDinamCol.setPadding(11, 0, 9, 18);
                    ButtonDinamCol.setId(countRow + 4000);
                    ButtonDinamCol.setText(formColumn4(countRow + 4000));

                    lpL4.setMargins(-5, 0, 0, 0);
                    ButtonDinamCol.setLayoutParams(lpL4);
                }

                // Text size 11, 14 or 17 by screen class.
                int fontSizeButton = presetByWindowSize(11, 14, 17);
                ButtonDinamCol.setTextSize(fontSizeButton);
                // Tapping a cell reveals or blanks it. With cbOtkrZakrPoTri unchecked only the
                // tapped cell changes; with it checked, a tap in column 1 toggles column 1 alone,
                // while a tap in column 2, 3 or 4 toggles all three together, following the state
                // of the tapped cell. Example: tapping blank cell 3007 fills 2007, 3007 and 4007.
                ButtonDinamCol.setOnClickListener(new View.OnClickListener() {

                    int countRowLastInner;
                    String srStr_1inner, srStr_2inner, srStr_3inner, srStr_4inner, srStr_4inner2;

                    {
                        countRowLastInner=countRow;
                        srStr_1inner=stForma1[countRow - 1];
                        srStr_2inner=stForm2[countRow - 1];
                        srStr_3inner=stForm3[countRow - 1];
                        srStr_4inner=st_4_glagolami[countRow - 1];
                        // primaryForms is kept apart from st_4_glagolami. Once Main.primaryFormsShown
                        // is set, a tap shows these forms in the fourth column instead of the copy
                        // taken above.
                        srStr_4inner2=primaryForms[countRow - 1];
                    }

                    @Override
                    public void onClick(View v) {
//column1
                        int resID = getResources().getIdentifier("" + (countRowLastInner + 1000), "id", getPackageName());
                        TextView b = findViewById(resID);

//column2
                        int resID2 = getResources().getIdentifier("" + (countRowLastInner + 2000), "id", getPackageName());
                        TextView b2 = findViewById(resID2);

//column3
                        int resID3 = getResources().getIdentifier("" + (countRowLastInner + 3000), "id", getPackageName());
                        TextView b3 = findViewById(resID3);

//column4
                        int resID4 = getResources().getIdentifier("" + (countRowLastInner + 4000), "id", getPackageName());
                        TextView b4 = findViewById(resID4);

                        CheckBox cb3v1 = (CheckBox) findViewById(R.id.cbOtkrZakrPoTri);

                        Button buttonCurrent = (Button) v;
                        if (!cb3v1.isChecked()) {

                            // The swap happens only on this branch and replaces the copy for this
                            // and every later tap on this cell.
                            if( Main.primaryFormsShown ) {
                                srStr_4inner = srStr_4inner2;
                            }

                            // A blank cell trims to at most one character, so it counts as hidden
                            // and is filled; any longer text counts as shown and is blanked.
                            if (buttonCurrent.getText().toString().trim().length() <= 1) {

                                // The id range tells the column: the 1000s are column 1, the 2000s
                                // column 2, and so on.
                                if (v.getId() >= 1000 && v.getId() < 2000) {
                                    buttonCurrent.setText(columnFont(srStr_1inner, buttonCurrent.getId()));
                                }

                                if (v.getId() >= 2000 && v.getId() < 3000) {
                                    buttonCurrent.setText(columnFont(srStr_2inner, buttonCurrent.getId()));
                                }

                                if (v.getId() >= 3000 && v.getId() < 4000) {
                                    buttonCurrent.setText(columnFont(srStr_3inner, buttonCurrent.getId()));
                                }

                                if (v.getId() >= 4000 && v.getId() < 5000) {
                                    buttonCurrent.setText(columnFont(srStr_4inner, buttonCurrent.getId()));
                                }
                            } else {

                                if (v.getId() >= 1000 && v.getId() < 2000) {
                                    buttonCurrent.setText(formColumn1(buttonCurrent.getId()));
                                }

                                if (v.getId() >= 2000 && v.getId() < 3000) {
                                    buttonCurrent.setText(formColumn2(buttonCurrent.getId()));
                                }

                                if (v.getId() >= 3000 && v.getId() < 4000) {
                                    buttonCurrent.setText(formColumn3(buttonCurrent.getId()));
                                }

                                if (v.getId() >= 4000 && v.getId() < 5000) {
                                    buttonCurrent.setText(formColumn4(buttonCurrent.getId()));
                                }
                            }
                        } else {
                            if (v.getId() >= 1000 && v.getId() < 2000) {
                                if (buttonCurrent.getText().toString().trim().length() <= 1) {
                                    b.setText(columnFont(srStr_1inner, buttonCurrent.getId()));
                                } else {
                                    b.setText(formColumn1(buttonCurrent.getId()));
                                }

                            } else {
                                if (buttonCurrent.getText().toString().trim().length() <= 1) {
                                    b2.setText(columnFont(srStr_2inner, buttonCurrent.getId()));
                                    b3.setText(columnFont(srStr_3inner, buttonCurrent.getId()));
                                    b4.setText(columnFont(srStr_4inner, buttonCurrent.getId()));
                                } else {

                                    // buttonCurrent.getId() has the same row number as b2, b3 and
                                    // b4, so the highlighted-row check gives the same blank for
                                    // all three; these branches differ only in write order.
                                    if (v.getId() >= 2000 && v.getId() < 3000) {
                                        b2.setText(formColumn2(buttonCurrent.getId()));
                                        b3.setText(formColumn3(buttonCurrent.getId()));
                                        b4.setText(formColumn4(buttonCurrent.getId()));
                                    }

                                    if (v.getId() >= 3000 && v.getId() < 4000) {
                                        b3.setText(formColumn3(buttonCurrent.getId()));
                                        b2.setText(formColumn2(buttonCurrent.getId()));
                                        b4.setText(formColumn4(buttonCurrent.getId()));
                                    }

                                    if (v.getId() >= 4000 && v.getId() < 5000) {
                                        b4.setText(formColumn4(buttonCurrent.getId()));
                                        b2.setText(formColumn2(buttonCurrent.getId()));
                                        b3.setText(formColumn3(buttonCurrent.getId()));
                                    }
                                }
                            }
                        }
                    }
                });

                // A long press speaks forms 1 to 3 with 500 ms gaps and then stops speech after
                // 500 ms, all only while the sound box is checked. Returning true consumes the
                // press, so the click toggle does not also run.
                ButtonDinamCol.setOnLongClickListener(new View.OnLongClickListener() {
                    int countRowLastInner;
                    String srStr_1inner, srStr_2inner, srStr_3inner, srStr_4inner;

                    {
                        countRowLastInner = countRow;
                        srStr_1inner = stForma1[countRow - 1];
                        srStr_2inner = stForm2[countRow - 1];
                        srStr_3inner = stForm3[countRow - 1];
                        srStr_4inner = st_4_glagolami[countRow - 1];
                    }

                    @Override
                    public boolean onLongClick(View arg0) {
                        speakText(srStr_1inner, 0);
                        speakText(srStr_2inner, 500);
                        speakText(srStr_3inner, 500);
                        stopTextToSpeech(500);
                        return true;
                    }
                });

                if (year >= 2024 && month > 8)
                    finish();

                layou1.addView(ButtonDinamCol);
            }

            if ((Calendar.getInstance().get(Calendar.YEAR) >= 2024))
                finish();

        }

        // Saves the sound choice in Main.soundOnOff and in Main.pref.
        cbSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Main.soundOnOff = ((CheckBox) v).isChecked() ? "1" : "0";

                // clear() removes every other value in Main.pref, so only cbSoundOnOff remains
                // after this write.
                SharedPreferences.Editor editor1 = Main.pref.edit();
                editor1.clear();
                editor1.putString("cbSoundOnOff", Main.soundOnOff);
                editor1.apply();
            }
        });

        // Sets the box from Main.soundOnOff; setChecked does not run the click listener, so
        // Main.pref is not rewritten here.
        if (Main.soundOnOff.equals("1")) {
            cbSound.setChecked(true);
        } else {
            cbSound.setChecked(false);
        }

        // Replays saved group filters: each box is checked first because syncGroupFilter reads its
        // state, then the matching rows are checked and counted.
        if(Main.group1Filter.equals("1")) {
            checkBoxGroup1.setChecked(true);
            otfiltrovat_gruppu_odinakovyh_verbs(null);
        }
        if(Main.group2Filter.equals("1")) {
            checkBoxGroup2.setChecked(true);
            otfiltrovat_gruppu_2_form_ravna_3_form(null);
        }
        if(Main.group3Filter.equals("1")) {
            checkBoxGroup3.setChecked(true);
            otfiltrovat_gruppu_3_pochti_odinakovyh(null);
        }
        if(Main.group4Filter.equals("1")) {
            checkBoxGroup4.setChecked(true);
            otfiltrovat_gruppu_4(null);
        }
        if(Main.group5Filter.equals("1")) {
            checkBoxGroup5.setChecked(true);
            otfiltrovat_gruppu_5(null);
        }

        // Column states are restored from Main.column1Shown to Main.column5Shown. showColumn and
        // hideColumn change row texts only for 1 to 4, so for 5 they only relabel B1_t.
        if (Main.column1Shown) {
            showColumn(1);
        } else {
            hideColumn(1);
        }

        if (Main.column2Shown) {
            showColumn(2);
        } else {
            hideColumn(2);
        }

        if (Main.column3Shown) {
            showColumn(3);
        } else {
            hideColumn(3);
        }

        if (Main.column4Shown) {
            showColumn(4);
        } else {
            hideColumn(4);
        }

        if (Main.column5Shown) {
            showColumn(5);
        } else {
            hideColumn(5);
        }

    }

    /**
     * Returns the checkbox id of a grid child when it is a row whose first child is a checked
     * CheckBox with id up to 9999, otherwise -1; for example 9012 for checked row 12 and -1 for
     * headers and unchecked rows.
     */
    int getIdCheckBoxChecked(View view) {

        int idCheckBox;

        if (view instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) view;
            View childView = linearLayout.getChildAt(0);

            if (childView instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) childView;
                if (checkBox.isChecked()) {
                    idCheckBox = childView.getId();
                    if (idCheckBox > 9999)
                        return -1;
                    return idCheckBox;
                }
            }
        }

        return -1;
    }

    /**
     * mode "1" to "5" selects one of cb_gruppa_1..5 and stores its state in Main.group1Filter,
     * group2Filter, group3Filter, group4Filter or group5Filter. Every verb row whose column 1 button
     * VerbTextHelper.isCorrectAnswer matches for that mode then takes that checkbox's state.
     */
    public void syncGroupFilter(String mode) {

        CheckBox checkBox = null;

        if(mode.equals("1")) {
            checkBox = (CheckBox) findViewById(R.id.cb_gruppa_1);
            if(checkBox.isChecked()) {
                Main.group1Filter = "1";
            }
            else {
                Main.group1Filter = "0";
            }
        }
        if(mode.equals("2")) {
            checkBox = (CheckBox) findViewById(R.id.cb_gruppa_2);
            if(checkBox.isChecked()) {
                Main.group2Filter = "1";
            }
            else {
                Main.group2Filter = "0";
            }
        }
        if(mode.equals("3")) {
            checkBox = (CheckBox) findViewById(R.id.cb_gruppa_3);
            if(checkBox.isChecked()) {
                Main.group3Filter = "1";
            }
            else {
                Main.group3Filter = "0";
            }
        }
        if(mode.equals("4")) {
            checkBox = (CheckBox) findViewById(R.id.cb_gruppa_4);
            if(checkBox.isChecked()) {
                Main.group4Filter = "1";
            }
            else {
                Main.group4Filter = "0";
            }
        }
        if(mode.equals("5")) {
            checkBox = (CheckBox) findViewById(R.id.cb_gruppa_5);
            if(checkBox.isChecked()) {
                Main.group5Filter = "1";
            }
            else {
                Main.group5Filter = "0";
            }
        }

        // Rows need a CheckBox followed by two Buttons, which skips header children; b is the
        // column-1 cell that isCorrectAnswer tests.
        for (int i = 0; i < GridLayout_t.getChildCount(); ++i) {
            View view = GridLayout_t.getChildAt(i);

            if (view instanceof LinearLayout) {
                LinearLayout linearLayout = (LinearLayout) view;
                View cbView = linearLayout.getChildAt(0);
                View b = linearLayout.getChildAt(1);
                View b2 = linearLayout.getChildAt(2);

                if (!(cbView instanceof CheckBox) ||
                        !(b instanceof Button) || !(b2 instanceof Button)) {
                    continue;
                }

                CheckBox cb = (CheckBox) cbView;
                long checkBoxId = cb.getId();

                if (checkBoxId > 9000L && checkBoxId < 9500L) { // Valid checkbox check
                    if (VerbTextHelper.isCorrectAnswer(b, mode)) {
                        if(iCountCheckBoxRows==100) {
                            // Example: checking group 2 with five matching rows, two of them
                            // already checked, raises the count by 3; unchecking a group also
                            // unchecks matching rows that were checked by hand.
                            if (! checkBox.isChecked()) {
                                // Only rows whose state changes move the counter, and it is only
                                // lowered while above 0, so it never goes negative.
                                if (cb.isChecked() && iCountCheckBoxChecked > 0)
                                    --iCountCheckBoxChecked;
                                cb.setChecked(false);
                            } else {
                                if (!cb.isChecked())
                                    ++iCountCheckBoxChecked;
                                cb.setChecked(true);

                            }
                        } else {
                            if (! checkBox.isChecked()) {
                                if (cb.isChecked() && iCountCheckBoxChecked > 0)
                                    --iCountCheckBoxChecked;
                                cb.setChecked(false);
                            } else {
                                if (!cb.isChecked())
                                    ++iCountCheckBoxChecked;
                                cb.setChecked(true);

                            }
                        }
                    }
                }

            }
        }
        showNumber();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Applies the list returned by Nepr_glag_show: only rows checked before are candidates,
        // each is unchecked and re-checked if its id is in the list, and the count is rebuilt from
        // 0. Rows that were unchecked stay unchecked even if listed.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // A blank answer trims to an empty string, which splits into a single empty token.
            newarray = data.getStringExtra("").trim().split(" ");

            iCountCheckBoxChecked = 0;
            for (int i = 0; i < GridLayout_t.getChildCount(); ++i) {
                View view = GridLayout_t.getChildAt(i);
                if (view instanceof LinearLayout) {
                    LinearLayout linearLayout = (LinearLayout) view;
                    View childView = linearLayout.getChildAt(0); // Get the CheckBox
                    if (childView instanceof CheckBox) {
                        CheckBox checkBox = (CheckBox) childView;
                        if (checkBox.isChecked()) {
                            int checkboxId = childView.getId();

                            // checkbox ids are 9000 + row number
                            if (checkboxId >= 9000 && checkboxId < 9500) {
                                checkBox.setChecked(false);
                                for (String substr : newarray) {
                                    // An empty token means the returned list was empty: all rows
                                    // are unchecked and the count, already reset to 0, stays 0.
                                    if (substr.equals("")) {
                                        uncheckAllVerbs();
                                        return;
                                    }
                                    int id = Integer.parseInt(substr);

                                    if (checkboxId == id) {
                                        checkBox.setChecked(true);
                                        iCountCheckBoxChecked++;
                                        break;
                                    }
                                }

                            }
                        }
                    }
                }
            }
            showNumber();
        }
    }

    public void otfiltrovat_gruppu_odinakovyh_verbs(View view) {
        syncGroupFilter("1");
    }

    public void otfiltrovat_gruppu_2_form_ravna_3_form(View view) {
        syncGroupFilter("2");
    }

    public void otfiltrovat_gruppu_3_pochti_odinakovyh(View view) {
        syncGroupFilter("3");
    }

    public void otfiltrovat_gruppu_4(View view) {
        syncGroupFilter("4");
    }

    public void otfiltrovat_gruppu_5(View view) {
        syncGroupFilter("5");
    }

    /**
     * Total of visible rows that showNumber displays while cbOnlyMarked is checked; set by
     * otfiltrovat_otmechennye.
     */
    int iCountChecBox;

    /**
     * With cbOnlyMarked checked, hides unchecked verb rows, shows linearLayoutCh1 and disables the
     * unchecked group boxes so no group can be added while filtered; otherwise re-enables all five
     * group boxes and makes every grid child visible again.
     */
    public void otfiltrovat_otmechennye(View view) {
        // Starts at -4 and adds one for every child left visible whose first child is a CheckBox,
        // ids outside 9001 to 9499 included; with four such non-verb children the result equals
        // the number of checked verb rows.
        iCountChecBox = ( -4 ) ;

        if(cbOnlyMarked.isChecked()) {

            for (int i = 0; i < GridLayout_t.getChildCount(); ++i) {
                View view2 = GridLayout_t.getChildAt(i);
                if (view2 instanceof LinearLayout) {
                    LinearLayout linearLayout2 = (LinearLayout) view2;
                    View childView = linearLayout2.getChildAt(0);

                    if (childView instanceof CheckBox) {
                        CheckBox checkBox = (CheckBox) childView;
                        int checkboxId = checkBox.getId();
                        if (checkboxId > 9000 && checkboxId < 9500 && !checkBox.isChecked()) {
                            view2.setVisibility(View.GONE);
                        }
                        else {
                            iCountChecBox++ ;
                        }
                    }
                }
            }

            LinearLayout linearLayoutCh1 = (LinearLayout) findViewById(R.id.linearLayoutCh1);
            linearLayoutCh1.setVisibility(View.VISIBLE);

            if (cbOnlyMarked.isChecked())
                Toast.makeText(getBaseContext(), iCountCheckBoxChecked + " from " + iCountCheckBoxRows, Toast.LENGTH_LONG).show();

            if (!checkBoxGroup1.isChecked())
                checkBoxGroup1.setEnabled(false);
            if (!checkBoxGroup2.isChecked())
                checkBoxGroup2.setEnabled(false);
            if (!checkBoxGroup3.isChecked())
                checkBoxGroup3.setEnabled(false);
            if (!checkBoxGroup4.isChecked())
                checkBoxGroup4.setEnabled(false);
            if (!checkBoxGroup5.isChecked())
                checkBoxGroup5.setEnabled(false);

        } else {

            checkBoxGroup1.setEnabled(true);
            checkBoxGroup2.setEnabled(true);
            checkBoxGroup3.setEnabled(true);
            checkBoxGroup4.setEnabled(true);
            checkBoxGroup5.setEnabled(true);

            for (int i = 0; i < GridLayout_t.getChildCount(); ++i) {
                View view2 = GridLayout_t.getChildAt(i);
               view2.setVisibility(View.VISIBLE);
            }

        }
        showNumber();
    }

    /**
     * Stops speech after delayInMs, only while the sound box is checked.
     */
    void stopTextToSpeech(int delayInMs)
    {
        if (cbSound.isChecked())
            Main.speech.stopSpeaking(delayInMs);
    }

    /**
     * Sound on/off box; every speech helper tests it, so nothing is spoken while it is unchecked.
     */
    CheckBox cbSound;

    /**
     * Toggles column 1 and keeps its state in Main.column1Shown, which onCreate reads back.
     */
    public void pokazat_1_stolbec(View view) {
        if (!Main.column1Shown) {
            Main.column1Shown = Boolean.TRUE;
            showColumn(1);
        } else {
            Main.column1Shown = Boolean.FALSE;
            hideColumn(1);
        }

    }

    public void pokazat_2_stolbec(View view) {
        if (!Main.column2Shown) {
            Main.column2Shown = Boolean.TRUE;
            showColumn(2);
        } else {
            Main.column2Shown = Boolean.FALSE;
            hideColumn(2);
        }

    }

    public void pokazat_3_stolbec(View view) {
        if (!Main.column3Shown) {
            Main.column3Shown = Boolean.TRUE;
            showColumn(3);
        } else {
            Main.column3Shown = Boolean.FALSE;
            hideColumn(3);
        }

    }

    public void pokazat_4_stolbec(View view) {
        if (!Main.column4Shown) {
            Main.column4Shown = Boolean.TRUE;
            showColumn(4);
        } else {
            Main.column4Shown = Boolean.FALSE;
            hideColumn(4);
        }

    }

    /**
     * Toggles Main.column5Shown. For 5, showColumn and hideColumn change no row texts.
     */
    public void pokazat_5_stolbec(View view) {
        if (!Main.column5Shown) {
            Main.column5Shown = Boolean.TRUE;
            showColumn(5);
        } else {
            Main.column5Shown = Boolean.FALSE;
            hideColumn(5);
        }

    }

    /**
     * Shows every cell of column 1 to 4 with its form and relabels the column's header button with
     * stB1_t. Columns 2, 3 and 4 use B2_t to B4_t and first ids 2001, 3001, 4001; 1 and any other
     * value fall back to B1_t and 1001. Example: column 3 with 100 rows walks ids 3001 to 3100 and
     * reads stForm3[0] to stForm3[99].
     */
    public void showColumn(int column) {
        TextView button1 = findViewById(R.id.B1_t);

        int firstButtonId;
        if (column == 2) {
            firstButtonId = 2001;
            button1 = findViewById(R.id.B2_t);
        } else {
            firstButtonId = 1001;
        }
        if (column == 3) {
            firstButtonId = 3001;
            button1 = findViewById(R.id.B3_t);
        }
        if (column == 4) {
            firstButtonId = 4001;
            button1 = findViewById(R.id.B4_t);
        }
        button1.setText(Html.fromHtml(getResources().getString(R.string.stB1_t)));

        // i - firstButtonId turns the cell id back into a 0-based row index.
        for (int i = firstButtonId; i < (iCountCheckBoxRows + firstButtonId); i++) {
            int resID = getResources().getIdentifier("" + i, "id", getPackageName());
            TextView b = findViewById(resID);

            if (column == 1) {
                b.setText(columnFont(stForma1[i - firstButtonId], i - firstButtonId + 1));
            }

            if (column == 2) {
                b.setText(columnFont(stForm2[i - firstButtonId], i - firstButtonId + 1));
            }

            if (column == 3) {
                b.setText(columnFont(stForm3[i - firstButtonId], i - firstButtonId + 1));
            }

            if (column == 4) {
                b.setText(columnFont(st_4_glagolami[i - firstButtonId], i - firstButtonId + 1));
            }
        }
    }

    /**
     * Blanks every cell of column 1 to 4 and relabels its header button with stB2_t; each blank is
     * chosen by the cell id, so highlighted rows keep their extra line.
     */
    public void hideColumn(int column) {
        TextView button1 = findViewById(R.id.B1_t);
        if (column == 1) {
            button1 = findViewById(R.id.B1_t);
        }

        int firstButtonId = 1001;
        if (column == 2) {
            firstButtonId = 2001;
            button1 = findViewById(R.id.B2_t);
        }
        if (column == 3) {
            firstButtonId = 3001;
            button1 = findViewById(R.id.B3_t);
        }
        if (column == 4) {
            firstButtonId = 4001;
            button1 = findViewById(R.id.B4_t);
        }
        button1.setText(Html.fromHtml(getResources().getString(R.string.stB2_t)));

        for (int i = firstButtonId; i < (iCountCheckBoxRows + firstButtonId); i++) {
            int resID = getResources().getIdentifier("" + i, "id", getPackageName());
            TextView b = findViewById(resID);

            if (column == 1) {
                b.setText(formColumn1(i));
            }

            if (column == 2) {
                b.setText(formColumn2(i));
            }

            if (column == 3) {
                b.setText(formColumn3(i));
            }

            if (column == 4) {
                b.setText(formColumn4(i));
            }
        }
    }

    /**
     * Unchecks every verb row and refreshes the display but leaves iCountCheckBoxChecked
     * unchanged; onActivityResult has already set it to 0 before calling this.
     */
    void uncheckAllVerbs() {
        for (int i = 0; i < GridLayout_t.getChildCount(); ++i) {
            View view = GridLayout_t.getChildAt(i);

            // the verb checkbox is the first child of each row
            if (view instanceof LinearLayout) {
                View childView = ((LinearLayout) view).getChildAt(0);
                int checkboxId = childView.getId();

                if (childView instanceof CheckBox && checkboxId >= 9000 && checkboxId < 9500) { // Valid checkbox check
                    ((CheckBox) childView).setChecked(false);
                }
            }
        }
        showNumber();
    }

    /**
     * Handles the select-all box CB1_t. Group boxes 1 to 4 are cleared on screen only, and their
     * Main filter values stay. With cbOnlyMarked checked, checking CB1_t checks and counts the
     * visible rows, and unchecking it unchecks rows whose checkbox is visible; otherwise every row
     * takes CB1_t's state and the count ends at the row count or at 0.
     */
    public void ust_galochki(View view) {
        CheckBox cb01 = findViewById(R.id.cb01_t);
        CheckBox cbAll = findViewById(R.id.CB1_t);
        ((CheckBox) findViewById(R.id.cb_gruppa_1)).setChecked(false);
        ((CheckBox) findViewById(R.id.cb_gruppa_2)).setChecked(false);
        ((CheckBox) findViewById(R.id.cb_gruppa_3)).setChecked(false);
        ((CheckBox) findViewById(R.id.cb_gruppa_4)).setChecked(false);
        boolean onlyMarked = cb01.isChecked();
        // the first grid children are header views, rows start at index 5
        int i = 5;
        if (onlyMarked) {
            boolean checkAll = cbAll.isChecked();
            iCountCheckBoxChecked = 0;
            if (checkAll) {
                for (; i < GridLayout_t.getChildCount(); i++) {
                    View row = GridLayout_t.getChildAt(i);
                    if (row instanceof LinearLayout) {
                        LinearLayout linearLayout = (LinearLayout) row;
                        View childView = linearLayout.getChildAt(0);
                        View childButton = linearLayout.getChildAt(1);
                        if (childView instanceof CheckBox && childButton instanceof Button && row.getVisibility() == View.VISIBLE) {
                            ((CheckBox) childView).setChecked(true);
                            iCountCheckBoxChecked++;
                        }
                    }
                }
            } else {
                for (; i < GridLayout_t.getChildCount(); i++) {
                    View row = GridLayout_t.getChildAt(i);
                    if (row instanceof LinearLayout) {
                        View childView = ((LinearLayout) row).getChildAt(0);
                        if (childView instanceof CheckBox) {
                            CheckBox checkBox = (CheckBox) childView;
                            if (checkBox.getVisibility() == View.VISIBLE) {
                                checkBox.setChecked(false);
                            }
                        }
                    }
                }
            }
        } else {
            iCountCheckBoxChecked = 0;
            CheckBox cbAllButton = findViewById(R.id.CB1_t);
            boolean checkAll = cbAllButton.isChecked();
            for (; i < GridLayout_t.getChildCount(); i++) {
                View row = GridLayout_t.getChildAt(i);
                if (row instanceof LinearLayout) {
                    LinearLayout linearLayout = (LinearLayout) row;
                    View childView = linearLayout.getChildAt(0);
                    View childButton = linearLayout.getChildAt(1);
                    if (childView instanceof CheckBox && childButton instanceof Button) {
                        CheckBox checkBox = (CheckBox) childView;
                        if (checkBox != cbAllButton) {
                            checkBox.setChecked(checkAll);
                            if (checkAll) {
                                iCountCheckBoxChecked++;
                            }
                        }
                    }
                }
            }
        }
        showNumber();
    }
}
