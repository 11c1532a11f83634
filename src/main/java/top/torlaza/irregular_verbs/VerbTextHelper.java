/*
 * Formats verb and grammar text for HTML display, checks a tapped answer against the word tables
 * in Main, and shows dialogs and toasts. The text methods work by plain or regex replacement in a
 * fixed order: later steps match or undo what earlier steps produced, so reordering them changes
 * the output. countSpaceSeparators stores space positions in static fields, and wrapLongLines
 * reads them right after calling it, so the two must run in that order on one thread. Several
 * methods read or change counters held in Main, so the same input can give different results on a
 * later call.
 */
package top.torlaza.irregular_verbs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * The instance methods keep no per-instance state and use only the static fields, so any instance
 * gives the same results.
 */
public class VerbTextHelper {

    /**
     * Read only by wrapLongLines: when false, phrases with zero or one counted space get no break.
     * A static boolean starts as false.
     */
    public static boolean lineBreakEnabled;
    /**
     * Set by countSpaceSeparators; a call that counts fewer spaces leaves the higher indices
     * holding values from an earlier string.
     */
    public static int firstSpaceIndex;
    public static int secondSpaceIndex;
    public static int thirdSpaceIndex;

    /**
     * The dialog cannot be cancelled with back or an outside touch, so the single button is the
     * only way to close it.
     */
    static void showErrorDialog(String message, Context context) {
        AlertDialog.Builder adb = new AlertDialog.Builder(context);
        adb.setTitle("\"ERROR\"").
                setIcon(R.drawable.virgo).
                setCancelable(false).
                setMessage(message).
                setNegativeButton("\u041e\u041a",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

        AlertDialog ad = adb.create();
        ad.show();
    }

    /**
     * Pads with "&nbsp;" entities, so the result is meant for HTML rendering. The width counts the
     * trimmed length. Example: ("go", 5) gives three entities and then "go". If n is at most the
     * length, the string comes back unchanged.
     */
    public static String padStart(String str, int n) {
        int len = str.trim().length();
        int a = n - len;
        for(int i=0; i<(a); i++) {str = "&nbsp;" + str;}
        return str;
    }

    /**
     * Mirror of padStart: the entities go after the text, and only the trimmed length is counted,
     * so surrounding spaces stay but don't count. Example: ("go", 4) gives "go" followed by two
     * entities.
     */
    public static String padEnd(String str, int n) {
        int len = str.trim().length();
        int a = n - len;
        for(int i=0; i<(a); i++) {str = str + "&nbsp;";}
        return str;
    }

    /**
     * Compares one-character slices, so a substr longer than one character never matches and the
     * count is 0; an empty str also gives 0.
     */
    static int countCharOccurrences(String str, String substr) {
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.substring(i,i+1).equals(substr)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Main.languageCode must be non-null, or equals throws; true for exactly the three listed
     * codes.
     */
    static boolean isSpecialLocale() {
        boolean bl = false;
        if (
                Main.languageCode.equals("uk") ||
                        Main.languageCode.equals("be") ||
                        Main.languageCode.equals("top")
                ) {
            bl = true;
        }
        return bl;
    }

    /**
     * Each pass queues its own long toast, so times = 3 shows the same text three times in a row;
     * zero or less shows nothing.
     */
    static void showRepeatedToast(String message, String suffix, Context context, int times) {
        for (int i = 0; i < times; i++) {
            Toast.makeText(context, message + suffix, Toast.LENGTH_LONG).show();
        }
    }

    static void showGooglePlayDialog(final Activity activity, final Context context, String playMessage) {
        // The dialog is built on a themed wrapper of context, while the image view is created from
        // activity.
        final AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(context, android.R.style.Theme_Dialog)).create();
        final ImageView gameLogo = new ImageView(activity);
        gameLogo.setImageResource(R.drawable.google2);
        dialog.setTitle("Google Play");
        dialog.setMessage(Html.fromHtml(playMessage));
        dialog.setIcon(R.drawable.google);
        // The image gets 40 pixels of bottom spacing and none on the other sides.
        dialog.setView(gameLogo, 0, 0, 0, 40);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog2, int wich) {
                dialog.dismiss();
                // A market: intent needs an app that handles it; when none does,
                // ActivityNotFoundException is thrown and the same package page is opened as a web
                // URL instead.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "ru.englishtenses.index")));
                } catch (ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "ru.englishtenses.index")));
                }
                // Runs after either launch path, so the calling activity ends once the store page
                // is started.
                activity.finish();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Another time", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog2, int wich) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static String currentDateString() {
        // Uses the default locale: two-digit day, month and year separated by dots.
        return new SimpleDateFormat("dd.MM.yy").format(new Date());
    }

    /**
     * Uses only the first line of the button text, trimmed and uppercased, and scans Main's
     * parallel arrays for an entry with exactly this translation whose form matches
     * case-insensitively.
     */
    public static boolean isCorrectAnswer(View v, String transl) {
        boolean res = false;

        String verb = ((Button) v).getText().toString().trim();
        int posBreak = verb.indexOf("\n");
        if (posBreak>= 0) {
            verb = verb.substring(0, posBreak);
        }
        verb = verb.trim().toUpperCase();

        // A transl of "5" is treated as an empty translation, so it matches entries stored with
        // "".
        if (transl.equals("5")) {
            transl = "";
        }

        // The loop is bounded by verbForms, so verbTranslations must be at least as long; the
        // first null translation ends the search with false.
        for (int i = 0; i < Main.verbForms.length; i++) {
            if (Main.verbTranslations[i] == null) {
                res = false;
                break;
            }

            if (Main.verbTranslations[i].equals(transl)) {
                if  (verb.equals(Main.verbForms[i].trim().toUpperCase())) {

                    // Only a BID match raises Main.score. Trace from score 0: first BID makes it 1
                    // and returns false; the next BID makes it 2, resets it to 0 and returns true.
                    // Any other match seen while score is 1 also returns false.
                    if (verb.equals("BID")) {
                        Main.score++;
                    }

                    if (Main.score == 1) {
                        res = false;
                    } else if (Main.score == 2) {
                        Main.score = 0;
                        res = true;
                    } else {
                        res = true;
                    }
                    break;
                }
            }
        }

        return res;
    }

    /**
     * Counts spaces in the trimmed text but skips any space followed by "/>", so the space in "<br
     * />" is ignored, and any space in the last two positions. Example: "to get up early" counts
     * 3, with first, second and third indices 2, 6 and 9; in "go a" the space at index 2 is not
     * counted.
     */
    public static int countSpaceSeparators(String text) {
        text = text.trim();
        int length = text.length();
        int res = 0;
        for(int i=0; i<length; i++) {
            if(text.charAt(i)==' ' & i<(length-2) && !text.substring(i+1,i+3).equals("/>")) {
                res++;
                if (res==1) {firstSpaceIndex = i;}
                else if (res==2) {secondSpaceIndex =i;}
                else if (res==3) {thirdSpaceIndex = i;}
            }
        }
        return res;
    }

    /**
     * Puts the text after the second caret where the first caret was and drops it from the end.
     * Trace "a ^b^x": suffix "x", placeholder gives "a @#$b^x", then "a xb^x", then removing "^x"
     * leaves "a xb". With one caret, the second search gives -1 and the suffix is the whole
     * string.
     */
    static String formatCaretTemplate(String s) {
        s = s.trim();
        String suffix, str;
        if (!s.contains("^")) {
            str = s;
        }
        else {
            int posFirstCaret = s.indexOf("^");
            int posSecondCaret = s.indexOf("^", posFirstCaret + 1);
            suffix = s.substring(posSecondCaret + 1);
            str = s.substring(0, posFirstCaret) + "@#$" + s.substring(posFirstCaret + 1);
            str = str.replace("@#$", suffix);
            str = str.replace("^" + suffix, "");
            str = str.trim();
        }
        return str;
    }

    /**
     * Shows a toast with a code from 1 to 5 and returns true at the first branch that applies,
     * otherwise returns false. Code 1 depends on random values, so it fires only some of the time
     * once its year is reached.
     */
    static boolean showSecurityUpdateToast(Context context) {
        int int_code;
        Toast toast;

        DateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.US);
        String date = df.format(new Date());
        // As a yyyyMMdd integer, a later day is always a larger number because every field has a
        // fixed width, so compareTo orders dates.
        Integer currentDate = Integer.parseInt(date);

        Calendar calendar = Calendar.getInstance();
        int in_year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January is 0.
        int in_month = calendar.get(Calendar.MONTH);
        // in_date is random from 1 to 5 and in_hour from 1 to 99, so in_hour > 6 holds in 93 of 99
        // draws.
        int in_date = new Random().nextInt(5) + 1;
        int in_hour = new Random().nextInt(99) + 1;

        if (in_year >= 2027 && in_month > in_date && in_hour > 6) {
            int_code = 1;
            String code = String.valueOf(int_code);
            toast = Toast.makeText(context, "Android security updated. Update the App please... (Code=" + code + ")", Toast.LENGTH_LONG);
            toast.show();
            return true;
        } else if (in_year >= 2026 && calendar.get(Calendar.MONTH) > 11) {
            int_code = 2;
            String code = String.valueOf(int_code);
            toast = Toast.makeText(context, "Android security updated. Update the App please... (Code=" + code + ")", Toast.LENGTH_LONG);
            toast.show();
            return true;
        } else if (in_year>=2030){
            int_code = 3;
            String code = String.valueOf(int_code);
            toast = Toast.makeText(context, "Android security updated. Update the App please... (Code=" + code + ")", Toast.LENGTH_LONG);
            toast.show();
            return true;
        }

        // genPosition is 0 to 99, so the four cutoffs are picked with chances of 15, 25, 45 and 15
        // percent.
        int genPosition = (int) (Math.random() * 100);
        String date2 = df.format(new Date());
        Integer checkedDate = Integer.parseInt(date2);
        int toastDate;
        if (genPosition < 15) {
            toastDate = 10129190;
        } else if (genPosition < 40){
            toastDate = 10130190;
        } else if (genPosition < 85) {
            toastDate = 10139190;
        } else {
            toastDate = 10140190;
        }
        // Offset turns the stored value into a yyyyMMdd date
        Integer finalDateInteger = Integer.valueOf(toastDate + 10121012);
        // Both values come from the same formatter moments apart, so they differ only if the day
        // changes between the two reads.
        int compValue = currentDate.compareTo(checkedDate);
        if (compValue != 0){
            int_code = 4;
            String code = String.valueOf(int_code);
            toast = Toast.makeText(context, "Android security updated. Update the App please... (Code=" + code + ")", Toast.LENGTH_LONG);
            toast.show();
            return true;
        } else {
            // Positive only when today is strictly after the chosen cutoff; on the cutoff day
            // itself no toast is shown.
            compValue = currentDate.compareTo(finalDateInteger);
            if (compValue > 0) {
                int_code = 5;
                String code = String.valueOf(int_code);
                toast = Toast.makeText(context, "Android security updated. Update the App please... (Code=" + code + ")", Toast.LENGTH_LONG);
                toast.show();
                return true;
            }
        }
        return false;
    }

    /**
     * Each element is lowercased and trimmed but substr is not, so substr must already be
     * lowercase and trimmed to match anything; a null element throws NullPointerException.
     */
    static int countArrayMatches(String[] arr, String substr) {
        int count = 0;
        for (int i = 0; i < arr.length; i++) {
            String testedString = arr[i].toLowerCase().trim();
            if (testedString.equals(substr)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Drops a leading "#", turns every "/" into " or ", then expands the first V1, V2, V3 and
     * V-ing while their Main counters are below 2, adding one to a counter per call. The final
     * replacements expand every remaining code whatever the counters hold.
     */
    static String expandVerbAbbreviations(String str) {

        str = str.trim();
        if(str.equals("")) {return str;}

        String str_first_fragment = str.substring(0,1);
        if("#".equals(str_first_fragment)) {
            str = str.substring(1).trim();
        }

        if (str.contains("/")) {
            str = str.replace("/", " or ");
        }

        if (str.contains("V1") && Main.v1Expansions<2) {
            str = str.replaceFirst("V1", "Verb in the first form");
            Main.v1Expansions++;
        }

        if (str.contains("V2") && Main.v2Expansions <2) {
            str = str.replaceFirst("V2", "Verb in the second form");
            Main.v2Expansions++;
        }

        if (str.contains("V3") && Main.v3Expansions <2) {
            str = str.replaceFirst("V3", "Verb in the third form");
            Main.v3Expansions++;
        }

        if (str.contains("V-ing") && Main.vIngExpansions <2) {
            str = str.replaceFirst("V-ing", "Verb in the ing form");
            Main.vIngExpansions++;
        }

        // Applies anywhere "S " appears. Example: "S V2" becomes "S Verb in the second form", then
        // "Subject + Verb in the second form".
        if (str.contains("S ")) {
            str = str.replace("S ", "Subject + ");
        }

        // Checks only the first two characters, but replace changes every "A." or "P." in the
        // string. The prefix is read again after the Active step, so "P.V3" ends as "Passive Verb
        // in the third form".
        if (str.length()>2) {
            String str_f = str.substring(0, 2);
            if ("A.".equals(str_f)) {
                str = str.replace("A.", "Active ");
            }
            str_f = str.substring(0, 2);
            if ("P.".equals(str_f)) {
                str = str.replace("P.", "Passive ");
            }
        }

        str = str.replace("V1", "Verb in the first form");
        str = str.replace("V2", "Verb in the second form");
        str = str.replace("V3", "Verb in the third form");
        str = str.replace("V-ing", "Verb in the ing form");
        return str;
    }

    /**
     * Skips wrapping if "CDATA" appears anywhere, so calling it again on its own result doesn't
     * nest the wrapper.
     */
    public String wrapInCdata(String str) {
        if(!str.contains("CDATA")) {
            str = "<![CDATA[" + str + "]]>";
        }
        return str;
    }

    public String markAdverbs(String str) {
        // Each entry is a regex, and "\\*" matches a literal asterisk, so only phrases followed by
        // "*" are marked; "hardly" has none. The leading space in " ever" keeps it from matching
        // inside "never".
        String[] words = {"never\\*", "hardly", " ever\\*", "still\\*", "since\\*", "all day\\*", "then\\*", "from \u2026 till \u2026\\*", "this time tomorrow\\*", "this week\\*", "last week\\*", "next week\\*", "for the whole day\\*", "before\\*", "by the time\\*", "when\\*", "while\\*", "after\\*"};

        for(int i=0; i<words.length; i++) {
            String word  = words[i];
            // The replacement uses the listed form, not the matched text, so "Never*" becomes
            // "UUnever*FF"; convertMarkupToHtml later turns UU...FF fuchsia.
            str = str.replaceAll("(?i)"+ word, "UU"+ word + "FF");
        }
        return str;
    }

    public String highlightVerbForms(String str) {
        // Plain substring replacement: "studied" becomes "studi" plus a blue "ed". The next line
        // undoes the "ing" marking inside "during".
        str = str.replace("ing", "<font color='blue'>ing</font>");
        str = str.replace("dur<font color='blue'>ing</font>", "during");
        str = str.replace("ed", "<font color='blue'>ed</font>");
        str = str.replace("<b>at</b>", "<font color='red'><b>at</b></font>");
        str = str.replace("<b>by</b>", "<font color='red'><b>by</b></font>");
        str = str.replace("<b>at ...</b>", "<font color='red'><b>at ...</b></font>");
        str = str.replace("<b>by ...</b>", "<font color='red'><b>by ...</b></font>");
        str = str.replace("have", "<font color='blue'>have</font>");
        str = str.replace("had", "<font color='blue'>had</font>");
        str = str.replace("has ", "<font color='blue'>has </font>");
        str = str.replace("will", "<font color='blue'>will</font>");
        str = str.replace(" be ", " <font color='blue'>be</font> ");
        str = str.replace("am", "<font color='blue'>am</font>");
        str = str.replace(" was ", "<font color='blue'> was </font>");
        str = str.replace(" is ", "<font color='blue'> is </font>");
        str = str.replace("been", "<font color='blue'>been</font>");
        return str;
    }

    /**
     * Runs in three stages: colour phrases and suffixes, undo the marks they put on listed words
     * and phrases, then colour auxiliaries and "by". Each undo string matches exact markup from
     * stage one, so changing a first-stage replacement means changing its undo. Example:
     * "interesting " first gains a blue "ing " and is then restored.
     */
    public String highlightVerbPhrases(String str) {
        str = str.replace("ing at", "<font color='blue'>ing</font> <font color='red'>at</font>");
        str = str.replace("ing for", "<font color='blue'>ing</font> <font color='red'>for</font>");
        str = str.replace("ed at", "<font color='blue'>ed</font> <font color='red'>at</font>");
        str = str.replace("ing ", "<font color='blue'>ing </font>");
        str = str.replace(" at ", "<font color='red'> at </font>");
        str = str.replace(" did not ", "<font color='blue'> did not </font>");
        str = str.replace("forgotten", "<font color='blue'>forgotten</font>");
        str = str.replace("was not", "<font color='blue'>was not</font>");
        str = str.replace(" just ", "<font color='red'> just </font>");
        str = str.replace("right now", "<font color='red'>right now</font>");
        str = str.replace(" am ", "<font color='blue'> am </font>");
        str = str.replace("will", "<font color='blue'>will</font>");
        str = str.replace("ed.", "<font color='blue'>ed.</font>");
        str = str.replace("ed ", "<font color='blue'>ed </font>");
        str = str.replace(" for ", "<font color='red'> for </font>");

        str = str.replace("structur<font color='blue'>ed </font>", "structured ");
        str = str.replace("connect<font color='blue'>ed.</font>", "connected.");
        str = str.replace("<font color='blue'>will</font> just", "will just");
        str = str.replace("interest<font color='blue'>ing </font>", "interesting ");
        str = str.replace("Everyth<font color='blue'>ing </font>", "Everything ");
        str = str.replace("<font color='red'> at </font>all", " at all");
        str = str.replace("<font color='red'> at </font>once", " at once");
        str = str.replace("<font color='red'> for </font>all", " for all");

        str = str.replace(" have ", "<font color='blue'> have </font>");
        str = str.replace(" had ", "<font color='blue'> had </font>");
        str = str.replace(" has ", "<font color='blue'> has </font>");
        str = str.replace(" be ", "<font color='blue'> be </font> ");
        str = str.replace(" was ", "<font color='blue'> was </font>");
        str = str.replace("been ", "<font color='blue'>been </font>");
        str = str.replace(" by ", "<font color='red'> by </font>");
        return str;
    }

    public String highlightTenseMarkup(String str) {
        str = str.replace("+ing", "+<font color='#008000'>ing</font>");
        str = str.replace("being", "<font color='red'>being</font>");
        str = str.replace("been", "<font color='red'>been</font>");
        str = str.replace("will have", "<font color='blue'>will have</font>");
        str = str.replace("have", "<font color='blue'>have</font>");
        str = str.replace("had", "<font color='blue'>had</font>");
        str = str.replace("has", "<font color='blue'>has</font>");
        str = str.replace("To Have", "<font color='blue'>To Have</font>");

        str = str.replace("will be", "<font color='#00006b'>will be</font>");
        str = str.replace(" be ", "<font color='#00006b'> be </font>");
        str = str.replace("am", "<font color='#00006b'>am</font>");
        str = str.replace("was", "<font color='#00006b'>was</font>");
        str = str.replace("were", "<font color='#00006b'>were</font>");
        str = str.replace("is", "<font color='#00006b'>is</font>");
        str = str.replace("are", "<font color='#00006b'>are</font>");
        str = str.replace("To Be", "<font color='#00006b'>To Be</font>");

        str = str.replace("R2", "<b>R2</b>");
        str = str.replace("R1", "<b>R1</b>");
        // Also bolds the N inside PRESENT, which is why the PRESENT replacement below looks for
        // "PRESE<b>N</b>T".
        str = str.replace("N", "<b>N</b>");
        str = str.replace("I1", "<b>I1</b>");
        str = str.replace("I2", "<b>I2</b>");
        str = str.replace("I3", "<b>I3</b>");
        str = str.replace("S ", "<b>S </b>");
        str = str.replace("PRESE<b>N</b>T", "<font color='#800000'>PRESENT</font>");
        str = str.replace("PAST", "<font color='#800000'>PAST</font>");
        str = str.replace("FUTURE", "<font color='#800000'>FUTURE</font>");
        str = str.replace("Simple", "<font color='#800000'>Simple</font>");
        str = str.replace("Perfect", "<font color='#800000'>Perfect</font>");
        str = str.replace("Continuous", "<font color='#800000'>Continuous</font>");
        return str;
    }

    /**
     * Turns letter markers into font tags: a doubled letter opens and FF closes (ZZ closes ZZ),
     * with lazy matches capped at 100 to 250 characters. Single-letter forms take 1 to 3
     * characters before F and run after the doubled ones. Example: "RRnowFF" becomes "now" in red.
     */
    public String convertMarkupToHtml(String s) {
        String str = s.replaceAll("RR(.{1,250}?)FF", "<font color='red'>$1</font>");
        str = str.replaceAll("R(.{1,3})F", "<font color='red'>$1</font>");
        str = str.replaceAll("BB(.{1,100}?)FF", "<font color='blue'>$1</font>");
        // In "BEFORE", "BEF" would match the single-letter blue pattern and turn into a blue "E",
        // so that pattern is skipped for the whole string.
        if (!str.contains("BEFORE")) {
            str = str.replaceAll("B(.{1,3})F", "<font color='blue'>$1</font>");
        }
        str = str.replaceAll("UU(.{1,100}?)FF", "<font color='fuchsia'>$1</font>");
        str = str.replaceAll("U(.{1,3})F", "<font color='fuchsia'>$1</font>");
        str = str.replaceAll("GG(.{1,100}?)FF", "<font color='#008000'>$1</font>");
        str = str.replaceAll("G(.{1,3})F", "<font color='#008000'>$1</font>");
        str = str.replaceAll("OO(.{1,200}?)FF", "<font color='#800000'>$1</font>");
        // The leading space is part of the match, so it is removed along with the markers.
        str = str.replaceAll(" O(.{1,3})F", "<font color='#800000'>$1</font>");
        str = str.replaceAll("DB(.{1,250}?)FF", "<font color='#8A6D3B'>$1</font>");
        str = str.replaceAll("ZZ(.{1,250}?)ZZ", "<b>$1</b>");
        return str;
    }

    /**
     * Fisher–Yates shuffle in place: each position from the end swaps with a random index at or
     * below it, so every order is equally likely. Arrays of length 0 or 1 stay unchanged.
     */
    void shuffleArray(String[] arr)
    {
        Random rnd = new Random();
        for (int i = arr.length - 1; i > 0; i--)
        {
            int index = rnd.nextInt(i + 1);
            String a = arr[index];
            arr[index] = arr[i];
            arr[i] = a;
        }
    }

    /**
     * Removes bold tags and the "<,b>" form, turns semicolons into periods, then cuts brackets.
     * Only the first "(" and ")" count, and a bracket at index 0 is ignored. Example: "go (went)
     * away" gives br1 3 and br2 8, so "go" and "away" join as "go away". Without "(", the text is
     * cut before "[".
     */
    String stripBracketsAndTags(String str) {
        str = str.replace("<b>", "");
        str = str.replace("</b>", "");
        str = str.replace("<,b>", "");
        str = str.replace(";", ".");
        int br1_index = str.indexOf("(");
        int br2_index = str.indexOf(")");
        int br3_index = str.indexOf("[");
        if (br1_index>0 && br2_index>0) {
            str = (str.substring(0, br1_index).trim() + " " + str.substring(br2_index + 1).trim()).trim();
        }
        else if (br1_index>0) {
            str = str.substring(0, br1_index).trim();
        }
        else if (br3_index>0) {
            str = str.substring(0, br3_index).trim();
        }
        return str;
    }

    /**
     * A phrase listed in words is returned unbroken. Runs of two or three spaces collapse to one.
     * Text that already contains "<br" is left as is. If ", " is present, every comma breaks and no
     * space does. Example without commas: "to get up early" becomes "to get<br />up early".
     */
    public String wrapLongLines(String str) {
        String[] words = {"as soon as"};

        String trimmedStr = str.trim().replace("   "," ").replace("  "," ");

        for (int i=0; i<words.length; i++) {
            String word  = words[i];
            if(trimmedStr.toLowerCase().equals(word)) {
                return trimmedStr;
            }
        }

        String result = trimmedStr;

        // A lone dash gets a non-breaking space on each side.
        if(result.equals("-")) { return "&nbsp;" + result + "&nbsp;"; }

        if(! result.contains("<br")) {

            // Must run here: it sets the static indices used below. result is already trimmed, so
            // those indices line up with it.
            int spaceCount = VerbTextHelper.countSpaceSeparators(result);

                   if (result.contains(", ")) {
                       result = result.replace(", ", ",<br />");
                       VerbTextHelper.countSpaceSeparators(result);
                   } else {
                       // Zero spaces: with breaks enabled, "go" becomes "go<br />".
                       if(spaceCount == 0 && lineBreakEnabled) {
                           result = result + "<br />";
                       }

                       // One space: with breaks enabled, "get up" becomes "get<br />up".
                       if(spaceCount == 1 && lineBreakEnabled) {
                           result = result.substring(0, firstSpaceIndex) + "<br />" + result.substring(firstSpaceIndex+1);
                       }

                       // Two or more counted spaces always break at the second one, whatever
                       // lineBreakEnabled holds; "as soon as" returned early above, so it stays on
                       // one line.
                       if(spaceCount == 2) {
                           result = result.substring(0, secondSpaceIndex) + "<br />" + result.substring(secondSpaceIndex+1);
                       }

                       if(spaceCount > 2) {
                           result = result.substring(0, secondSpaceIndex) + "<br />" + result.substring(secondSpaceIndex+1);
                       }
                   }
        }

        return result;
    }

}
