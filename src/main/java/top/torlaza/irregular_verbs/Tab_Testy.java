/*
 * Runs a multiple-choice test screen: layout builds one row per question from string resources
 * named after stTema (question, options, correct option number, explanation), adds option buttons,
 * and for four-option tests shuffles the options while tracking the correct button index in
 * nomer_otveta. Clicking an option compares its text with the stored correct text, records the
 * choice and result in the static otvety_na_voprosy table, colors the button, updates the progress
 * counter and enables grading once every slot is filled. DatOcenku scores from that table, and
 * pokazat_prav_otvety either reveals correct answers or rebuilds with layout(1), which keeps
 * answers and option order. The test buttons switch stTema and rebuild with layout(0), which
 * clears answers. Exam mode is kept in a static flag; it hides right and wrong colors and locks
 * the show-answers box.
 */
package top.torlaza.irregular_verbs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static android.text.Html.FROM_HTML_MODE_LEGACY;

/**
 * Rows are addressed by child index: child 0 is the question TextView and children 1 to 4 are the
 * option buttons. Option numbers, nomer_otveta and the chosen numbers in otvety_na_voprosy
 * therefore all double as child indices.
 */
public class Tab_Testy extends Activity {
	 /**
	  * Static, so exam mode outlives a rebuild of the screen and a new instance of the activity in
	  * the same process; toggling it restarts the test.
	  */
	 private static Boolean ekzamen = false;

	 /**
	  * Static and indexed by slot 0 to question count minus 1, not by question number. A question
	  * takes the first free slot on its first answer and keeps it afterwards, and layout(0) zeroes
	  * the slots in use.
	  */
	 private   static
	 int otvety_na_voprosy[][] = new int[31][4];   // [слот][0] - номер вопроса ("0" - вопрос не задавался),
									// [слот][1] - номер выбранного ответа, [слот][2] - 1 правильно, -1 неправильно

	 static int ekran;      // значение R.integer.Tablet, по нему выбирается размер шрифта

	/**
	 * Number parsed from stTema; above 90 selects the own-test branches.
	 */
	int nomer_testa;
	/**
	 * Filled only by layout(0) of a four-option test and read back by layout(1), so layout(1)
	 * needs an earlier layout(0) of the same test.
	 */
	String[][] poryadok_otvetov = new String[31][];	// option order of each question after the last shuffle
	Button btnOcenka;
	LinearLayout ll_schetchik;
	TextView	tv_schetchik;
	Button mScrollToTopButton;
	ScrollView mScrollView;
	int  nomer_zapisi;
	int  idSlota;
	int  idVoprosa;
	int  idOtveta1;
	int  idOtveta2;
	int  idOtveta3;
	int  idOtveta4;
	int  idPrOtveta;
	int  idObyasneniya;
	private
	String stExplanation;
	int  poziciya;
	/**
	 * Question number of the row being built in layout, then of the row last clicked;
	 * vvod_otveta_v_massiv and slot_dlja_otveta read it, so it must be set before an answer is
	 * recorded.
	 */
	int  nomer_tecushego_voprosa;
 	/**
 	 * Indexed by question number 1 to 30: child index of the row's correct button, first taken
 	 * from the PrOtvet resource and then updated after the options are reordered.
 	 */
 	private int[] nomer_otveta = new int[32] ;
	 private int sch_otvet = 0;
	 /**
	  * Default values; layout sets 20 questions and 3 options, then adjusts them from markers in
	  * the test title.
	  */
	 private int kol_vo_test_voprosov = 20;
	 private int kol_vo_variantov_otvetov = 0;

	String stTema = "Tema1";
	/**
	 * Test number of the last pressed test button; layout uses it to highlight that button. It
	 * starts at 1 to match the initial stTema Tema1.
	 */
	int nomer_pust_slota = 1;
	/**
	 * Counts answer clicks; its parity swaps the two gray shades of a row's buttons.
	 */
	int toggleCount = 0;
	VerbTextHelper textHelper = new VerbTextHelper();
	private String vopros[] = new String[32], st[] = new String[32],
            stLogic[] = new String[32], stExplanations[] = new String[32], stEx1[] = new String[32],
            stPravOtvet[] = new String[32], s_shcheliami_stroka[] = new String[32], stTag[] = new String[32];
	private String s1 = "", s2 = "", s3 = "", s4 = "";
	/**
	 * Indexed by question number: correct option text from resources, compared with the pressed
	 * button's text in the answer handler.
	 */
	private final String[] stOPv = new String[31];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
     	// Read before layout, since pickByScreenWidth sizes all text from this static value.
     	ekran = getResources().getInteger(R.integer.Tablet);
        // Tema1 is the starting test; 0 clears the answer table.
        layout(0);
     }

/**
 * Rebuilds the screen for stTema. layout(0) also clears the answers; layout(1) keeps them and the
 * order of the options.
 */
private void layout(int pravila) {
 	   // Replaces the whole view tree, so every view reference below is looked up again on each
 	   // call and the rows start empty before views are added.
 	   setContentView(R.layout.tab_testy);

 	   btnOcenka =  findViewById(R.id.buttonOcenka);
	    mScrollToTopButton =  findViewById(R.id.scrollToTop_13);

		    // Lets the button's resource text carry HTML; API 24 and above use the overload with a
		    // mode flag.
		    if (Build.VERSION.SDK_INT >= 24) mScrollToTopButton.setText(Html.fromHtml(mScrollToTopButton.getText().toString(), FROM_HTML_MODE_LEGACY));
	  		else mScrollToTopButton.setText(Html.fromHtml(mScrollToTopButton.getText().toString()));

	  		mScrollView =  findViewById(R.id.Scroll);
			mScrollToTopButton.setOnClickListener(view -> mScrollView.smoothScrollTo(0, 0));

			ll_schetchik =  findViewById(R.id.ll_Schetchik);
			tv_schetchik =  findViewById(R.id.tv_Schetchik);
			((LinearLayout) findViewById(R.id.ll_9_testy)).setVisibility(LinearLayout.GONE);

			// Test selector buttons from the layout: numbers 1-6, 21-26, 31-36 and 91-96.
			Button button21, button22, button23, button24, button25, button26,
					button31, button32, button33, button34, button35, button36, button1, button2, button3, button4, button5, button6,
 					button91, button92, button93, button94, button95, button96;
			button1 =  findViewById(R.id.button1);
			button2 =  findViewById(R.id.button2);
			button3 =  findViewById(R.id.button3);
			button4 =  findViewById(R.id.button4);
			button5 =  findViewById(R.id.button5);
			button6 =  findViewById(R.id.button6);
			button91 =  findViewById(R.id.button91);
			button92 =  findViewById(R.id.button92);
			button93 =  findViewById(R.id.button93);
			button94 =  findViewById(R.id.button94);
			button95 =  findViewById(R.id.button95);
			button96 =  findViewById(R.id.button96);
 			button21 =  findViewById(R.id.button21);
			button22 =  findViewById(R.id.button22);
			button23 =  findViewById(R.id.button23);
			button24 =  findViewById(R.id.button24);
			button25 =  findViewById(R.id.button25);
			button26 =  findViewById(R.id.button26);
			button31 =  findViewById(R.id.button31);
			button32 =  findViewById(R.id.button32);
			button33 =  findViewById(R.id.button33);
			button34 =  findViewById(R.id.button34);
			button35 =  findViewById(R.id.button35);
			button36 =  findViewById(R.id.button36);

//		   Кнопка [Режим Экзамена]
		        final CheckBox checkBoxEgzamen =  findViewById(R.id.checkBox_Egzamen);
		        // Strips the four-letter prefix: "Tema12" gives "12", which is parsed to 12 next.
		        String stTheme2 = stTema.substring(4, stTema.length());

		        nomer_testa = Integer.parseInt(stTheme2);

		        String Gruppa, l_nazvanie_testa;
		        // Numbers above 90 skip the group and title resources, so the title stays empty
		        // and the defaults of 20 questions and 3 options hold.
		        if   (nomer_testa > 90){     // Свои тесты
		        	Gruppa = "";
		        	l_nazvanie_testa = "";
		        }else {
					// Resource names are built from stTema, so each built-in test needs
					// TemaNGruppaTestov and TemaNNazvanieTesta strings; getIdentifier returns 0
					// for a missing name and getString then throws.
					Gruppa = getResources().getString(getResources().getIdentifier(stTema + "GruppaTestov", "string", getPackageName()));
					l_nazvanie_testa = getResources().getString(getResources().getIdentifier(stTema + "NazvanieTesta", "string", getPackageName()));
				}

					// Markers in the title set the shape: a title containing "(10*4)" gives 10
					// questions with 4 options. If several count markers are present, the last
					// matching check wins, in the order 21, 10, 15, 30.
					kol_vo_test_voprosov = 20;
					kol_vo_variantov_otvetov = 3;
					if (l_nazvanie_testa.contains("*4)")) {kol_vo_variantov_otvetov = 4;}
					if (l_nazvanie_testa.contains("(21*")) {kol_vo_test_voprosov = 21;}
					if (l_nazvanie_testa.contains("(10*")) {kol_vo_test_voprosov = 10;}
					if (l_nazvanie_testa.contains("(15*")) {kol_vo_test_voprosov = 15;}
					if (l_nazvanie_testa.contains("(30*")) {kol_vo_test_voprosov = 30;}

					((TextView) findViewById(R.id.tvGruppaTestov)).setText(Gruppa);
					// Four options make the rows wide, so the title gets a centered gray note
					// added.
					if (kol_vo_variantov_otvetov == 4) {
						l_nazvanie_testa = "<center>" + l_nazvanie_testa +
								"<br /><small><font color='gray'>(If the info does not fit on the screen, rotate the phone)</font></small>" + "</center>";
					}

					((TextView) findViewById(R.id.tvNazvanieTesta)).setText(Html.fromHtml(l_nazvanie_testa));

				// Only the slots used by this test are reset. layout(1), called from
				// pokazat_prav_otvety, skips this so the recorded answers survive the rebuild.
				if (pravila == 0)   // Обнуляем массив ответов
		         for (int nomer_voprosa = 0; nomer_voprosa < kol_vo_test_voprosov; nomer_voprosa++) {
        			otvety_na_voprosy[nomer_voprosa][0] = 0;
        			otvety_na_voprosy[nomer_voprosa][1] = 0;
        			otvety_na_voprosy[nomer_voprosa][2] = 0;
        			otvety_na_voprosy[nomer_voprosa][3] = 0;
				 }

		        if (ekzamen) checkBoxEgzamen.setChecked(true);
		         else checkBoxEgzamen.setChecked(false);


		  		// The show-answers box is locked in exam mode so results stay hidden until
		  		// grading.
		  		if (ekzamen) ((CheckBox) findViewById(R.id.checkBox_Pok_prv_otv)).setEnabled(false);
		        else ((CheckBox) findViewById(R.id.checkBox_Pok_prv_otv)).setEnabled(true);

		String stPrOtvet = "";   // номер правильного ответа
 		// Builds the row ll_vopros_NN_s_otvetami for each question from 1 to the count: the
 		// question view first, then the option buttons, which fixes the child indices used
 		// everywhere else.
 		for (int istr = 1; istr <= kol_vo_test_voprosov; istr++) {

		   	// Two-digit form used in resource and view names: 7 gives "07", 12 gives "12".
		   	String stQnt = istr < 10 ? "0" + istr : istr + "";

		   	nomer_tecushego_voprosa = istr;

    		String intern_Pust_slot = "ll_vopros_" + stQnt + "_s_otvetami";
            idSlota = getResources().getIdentifier(intern_Pust_slot, "id", getPackageName());

            TextView vs =  new TextView(this);
            // The star after the number marks a question that has an explanation; it is dropped
            // when the explanation is empty or just "*".
            String l_so_zvyozdochkoi = "*";

		    // Test numbers above 90 take the question text and explanation tag from the vopros and
		    // stTag arrays instead of from resources.
		    if (nomer_testa > 90) {
		 			vs.setText(vopros[istr].trim());
		        String tag_ = stTag[istr];
		        vs.setTag(tag_);
		        if (tag_.equals("*") || tag_.equals("")) {l_so_zvyozdochkoi = "";}
		    } else {
		     	// Resource names follow the pattern TemaN, then the kind, then NN, e.g.
		     	// Tema3Vopros__07, Tema3Otvet_07_2, Tema3PrOtvet_07 and Tema3Obyasne_07.
		     	String stImyaVoprosa = stTema + "Vopros__" + stQnt;
                idVoprosa = getResources().getIdentifier(stImyaVoprosa, "string", getPackageName());

                String s_ = stTema + "Otvet_" + stQnt + "_1";
                idOtveta1 = getResources().getIdentifier(s_, "string", getPackageName());

                s_ = stTema + "Otvet_" + stQnt + "_2";
                idOtveta2 = getResources().getIdentifier(s_, "string", getPackageName());

                s_ = stTema + "Otvet_" + stQnt + "_3";
                idOtveta3 = getResources().getIdentifier(s_, "string", getPackageName());

                if (kol_vo_variantov_otvetov == 4) {
                    s_ = stTema + "Otvet_" + stQnt + "_4";
                    idOtveta4 = getResources().getIdentifier(s_, "string", getPackageName());
                 }

                s_ = stTema + "PrOtvet_" + stQnt;
                idPrOtveta = getResources().getIdentifier(s_, "string", getPackageName());
                // The correct option number as text, e.g. "2"; it also selects which Otvet
                // resource holds the correct text.
                stPrOtvet = getResources().getString(idPrOtveta);

                s_ = stTema + "Otvet_" + stQnt + "_" + stPrOtvet ;
    		    int idPravOtveta = getResources().getIdentifier(s_, "string", getPackageName());
                // Text of the correct option, kept for comparison when an option is clicked.
                stOPv[istr] = getResources().getString(idPravOtveta, "id", getPackageName());   // Внутренний Правильный ответ

    		  	s_ = stTema + "Obyasne_" + stQnt ;
                idObyasneniya = getResources().getIdentifier(s_, "string", getPackageName());

                s1 = getResources().getString(idOtveta1);
                s2 = getResources().getString(idOtveta2);
                s3 = getResources().getString(idOtveta3);
                if (kol_vo_variantov_otvetov == 4) {s4 = getResources().getString(idOtveta4);}

                stExplanation = getResources().getString(idObyasneniya).trim();

    			 if (stExplanation.equals("*") || stExplanation.equals("")) {l_so_zvyozdochkoi = "";}

                // Takes the digits after "__": "Tema3Vopros__07" gives 7, the same as istr;
                // poziciya is set as a side effect.
                nomer_tecushego_voprosa = (Integer.parseInt(stImyaVoprosa.substring((poziciya = stImyaVoprosa.indexOf("__")) + 2)));

                vs.setText(idVoprosa);
                // The explanation travels in the tag, so the click listener can read it without
                // looking up resources.
                vs.setTag(stExplanation);
    		}

            String q = vs.getText().toString().trim();
            // Puts the gray number in front, e.g. "7*. " for a question with an explanation,
            // before the markup is converted.
            q = "<font color='gray'>" + nomer_tecushego_voprosa + l_so_zvyozdochkoi + ".</font> " + q;

            q = textHelper.convertMarkupToHtml(q.trim());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   vs.setText(Html.fromHtml(q, FROM_HTML_MODE_LEGACY) );  }
        else { //noinspection deprecation
            vs.setText( Html.fromHtml(q)); }

        // Question text is one step larger than option text (12 to 18 here against 11 to 17 in
        // setOtvet).
        vs.setTextSize(TypedValue.COMPLEX_UNIT_SP, pickByScreenWidth(12, 14, 16, 18));

        vs.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Tab_Testy.this);

                // The tag holds the explanation and its first character is dropped before display,
                // so a tag that is empty or a single character shows no dialog.
                String stTag_ = v.getTag().toString().trim();
                if (stTag_.equals("")) {
                    return;    			// Нет пояснений
                }
                String s_ = stTag_.substring(1).trim();
          		if (s_.equals("")) {
          			return;    			// Нет пояснений
          		}
          		alertDialogBuilder.setTitle("I am helping you! :)")
                        .setMessage(s_)
                        .setIcon(R.drawable.virgo)
                        .setCancelable(false)
                        .setNegativeButton("OK, Irregular Verbs! :)", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            	dialog.cancel();
                            }
                        });

          		 // The message and title views are looked up only after show, once the dialog has
          		 // built its views.
          		 AlertDialog alertDialog = alertDialogBuilder.create();
                           alertDialog.show();

                  //Ищем заголовок и сообщение по внутреннему ID
                  TextView tvMessage = (TextView) alertDialog.findViewById(android.R.id.message);
                  //Задаём размер заголовка и сообщения
                  tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, pickByScreenWidth(12, 14, 16, 18));

	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
	        	tvMessage.setText( Html.fromHtml(textHelper.convertMarkupToHtml(tvMessage.getText().toString()),FROM_HTML_MODE_LEGACY)  );  }
	        else {  //noinspection deprecation
	        	tvMessage.setText( Html.fromHtml( textHelper.convertMarkupToHtml(tvMessage.getText().toString()) ));  }

                  // The title view is looked up by the name alertTitle in the android package
                  // rather than through a constant.
                  int titleId = getResources().getIdentifier("alertTitle", "id", "android");
                  TextView tvTitle = (TextView) alertDialog.findViewById(titleId);
                  tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, pickByScreenWidth(13, 15, 17, 19));
              }
          });


    		// Width 0 with weight 2, against weight 1 per button: with three options the question
    		// gets 2 of 5 parts of the row, with four options 2 of 6.
    		vs.setLayoutParams(    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2));
    		LinearLayout l1 =  findViewById(idSlota);
			// Alternating backgrounds: even rows white, odd rows blue3.
			if (istr % 2 == 0){
				l1.setBackgroundResource(R.color.white);
			} else {	l1.setBackgroundResource(R.color.blue3);
			}
    		l1.addView(vs);

    		Button b1 =  new Button(this);
    		// b1 carries the question number, and the answer handler reads it from b1 whichever
    		// button was pressed.
    		b1.setTag(nomer_tecushego_voprosa);

            // Only the first option is checked for an H marker. The first H followed by 2 or 3
            // digits is removed wherever it occurs, e.g. "goneH12" becomes "gone".
            if (s1.contains("H1") || s1.contains("H8") || s1.contains("H9")) {

                Matcher m = Pattern.compile("H(\\d{2,3})").matcher(s1);
                if (m.find()) {
                    s1 = s1.replaceAll(m.group(0), "");    //Удаляем верхний индекс
                }

            }

    		setOtvet(b1, istr, s1);
            Button b2 =  new Button(this);
            b2.setGravity(Gravity.CENTER);

            // For own tests the correct number comes from stPravOtvet instead of from resources.
            if (nomer_testa > 90) {     stPrOtvet = stPravOtvet[istr];       }
            b2.setTag(stPrOtvet);
            // Option k sits at child index k, so "2" points to b2; the reorder pass below rereads
            // the correct text from this index.
            nomer_otveta[istr] = Integer.parseInt(stPrOtvet);     // Номер кнопки с правильным ответом

            setOtvet(b2, istr, s2);

            Button b3 =  new Button(this);
            b3.setGravity(Gravity.CENTER);
            setOtvet(b3, istr, s3);
            Button b4;
            if (kol_vo_variantov_otvetov == 4) {
                b4 =  new Button(this);b4.setGravity(Gravity.CENTER);
                setOtvet(b4, istr, s4);
            } else {
                b4 = null;
            }
    		LinearLayout.LayoutParams ll_layout_Knopok_s_Otvetami = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);

   		    l1.addView(b1, ll_layout_Knopok_s_Otvetami);
            l1.addView(b2, ll_layout_Knopok_s_Otvetami);

    		// b3 is added for 3 or 4 options and b4 only for 4; with 3 options b4 stays null and
    		// gets no listener.
    		if (kol_vo_variantov_otvetov > 2) {
    		    l1.addView(b3, ll_layout_Knopok_s_Otvetami);
            }
            if (kol_vo_variantov_otvetov > 3) {
                l1.addView(b4, ll_layout_Knopok_s_Otvetami);
            }

          // This listener is set again on every row pass and the last one stays. Changing exam
          // mode stores the flag, resets the grade button and rebuilds with layout(0), which
          // clears all answers.
          checkBoxEgzamen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            if (checkBoxEgzamen.isChecked()) {
              ekzamen = true;
              btnOcenka.setTextColor(Color.BLACK);
              btnOcenka.setText(R.string.stOcenka);
        	}else { ekzamen = false; }
               reloadtest();
           }
          });

            // Each option passes its own number, which is also its child index, along with all the
            // row's buttons so the handler can recolor the whole row.
            b1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    otvet_Metod_dlja_primera_1(view, l1, 1, b1, b2, b3, b4, checkBoxEgzamen, vs);
                }
            });

            b2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    otvet_Metod_dlja_primera_1(view, l1, 2, b1, b2, b3, b4, checkBoxEgzamen, vs);
                }
            });

            b3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    otvet_Metod_dlja_primera_1(view, l1, 3, b1, b2, b3, b4, checkBoxEgzamen, vs);
                }
            });

            if (kol_vo_variantov_otvetov == 4) {    b4.setOnClickListener(new View.OnClickListener() {
                                                        public void onClick(View view) {
                                                            otvet_Metod_dlja_primera_1(view, l1, 4, b1, b2, b3, b4, checkBoxEgzamen, vs);
                                                        }
                                                    });
            }
	   }


		// Three-option tests keep the resource order: the texts are read and written back
		// unchanged, and the correct index is found again by text, with the first match winning.
		if (kol_vo_variantov_otvetov == 3) { // Если 3 варианта ответов
		  	         String[] stOtvety = new String[3];

					 for (int istr = 1; istr <= kol_vo_test_voprosov; istr++) {
						   String s = istr < 10 ? "0" + istr : istr + "";

		  		    	String intern_Pust_slot = "ll_vopros_" + s + "_s_otvetami";
			               idSlota = getResources().getIdentifier(intern_Pust_slot, "id", getPackageName());

			              LinearLayout l1 =  findViewById(idSlota);
			              String st1 = ((Button) l1.getChildAt(nomer_otveta[istr])).getText().toString(); // правильный ответ

			              Button b1 = (Button) l1.getChildAt(1);
			   	    	  stOtvety[0] = b1.getText().toString();
			   	    	  Button b2 = (Button) l1.getChildAt(2);
			   	    	  stOtvety[1] = b2.getText().toString();
			   	          Button b3 = (Button) l1.getChildAt(3);
				   	      stOtvety[2] = b3.getText().toString();

			   	          for (int po = 0; po < 3; po++){
			   	    		if (stOtvety[po].equals(st1)){
			   	    			nomer_otveta[istr] = po + 1;
			   	    			break;
			   	    		}}

			   	    	 	b1.setText(stOtvety[0]);
				    	    b2.setText(stOtvety[1]);
				    	    b3.setText(stOtvety[2]);
					}
          }else {
         // Перемешиваем варианты ответов и запоминаем новое место правильного
        	     String[] stOtvety = new String[4];

			   for (int istr = 1; istr <= kol_vo_test_voprosov; istr++) {
				   String s = istr < 10 ? "0" + istr : istr + "";

    			   String intern_Pust_slot = "ll_vopros_" + s + "_s_otvetami";
		           idSlota = getResources().getIdentifier(intern_Pust_slot, "id", getPackageName());

	              LinearLayout l1 =  findViewById(idSlota);      // nomer_otveta[istr] = Правильный ответ
	              // The correct text is read before the buttons are rewritten, because its index
	              // may change with the new order.
	              String st1 = ((Button) l1.getChildAt(nomer_otveta[istr])).getText().toString(); // правильный ответ

			   	    	  Button b1 = (Button) l1.getChildAt(1);
		   	    		  stOtvety[0] = b1.getText().toString();
		   	    		  Button b2 = (Button) l1.getChildAt(2);
		   	    		  stOtvety[1] = b2.getText().toString();
		   	    		  Button b3 = (Button) l1.getChildAt(3);
		   	    		  stOtvety[2] = b3.getText().toString();
		   	    		  Button b4 = (Button) l1.getChildAt(4);
		   	    		  stOtvety[3] = b4.getText().toString();

			   	    	// After the shuffle the correct position is found again by text. If two
			   	    	// options share the same text, the first match is taken. layout(1) puts back
			   	    	// the last shuffled order, so the recorded answer positions still fit.
			   	    	if (pravila == 0) {
			   	    		textHelper.shuffleArray(stOtvety);
			   	    		poryadok_otvetov[istr] = stOtvety.clone();
			   	    	} else stOtvety = poryadok_otvetov[istr].clone();

		   	    		for (int po = 0; po < 4; po++){
		   	    			if (stOtvety[po].equals(st1)){
		   	    				nomer_otveta[istr] = po + 1;
		   	    				break;
		   	    			}
		   	    		}

		   	    	 	// The buttons receive the new order as the plain strings read from them
		   	    	 	// above.
		   	    	 	b1.setText(stOtvety[0]);
			    	    b2.setText(stOtvety[1]);
			    	    b3.setText(stOtvety[2]);
			    	    b4.setText(stOtvety[3]);

        }}

  		  // Each test button records its number before switching, so the rebuilt screen can
  		  // highlight it; numbers above 90 only open an info dialog.
  		  button1.setOnClickListener(new View.OnClickListener() {public void onClick(View view) {nomer_pust_slota = 1; 	vibor_ekrana(1);     	    }   });
    	  button2.setOnClickListener(new View.OnClickListener() {public void onClick(View view) {nomer_pust_slota = 2; 	vibor_ekrana(2);     	    }   });
    	  button3.setOnClickListener(new View.OnClickListener() {public void onClick(View view) {nomer_pust_slota = 3; 	vibor_ekrana(3);     	    }   });
    	  button4.setOnClickListener(new View.OnClickListener() {public void onClick(View view) {nomer_pust_slota = 4; 	vibor_ekrana(4);     	    }   });
    	   button5.setOnClickListener(new View.OnClickListener() {public void onClick(View view) {nomer_pust_slota = 5; 	vibor_ekrana(5);     	    }   });
    	   button6.setOnClickListener(new View.OnClickListener() {public void onClick(View view) {nomer_pust_slota = 6; 	vibor_ekrana(6);     	    }   });


    	   button21.setOnClickListener(new View.OnClickListener() {public void onClick(View view) {nomer_pust_slota = 21; 	vibor_ekrana(21);     	    }   });
    	    button22.setOnClickListener(new View.OnClickListener() {public void onClick(View view) {nomer_pust_slota = 22; 	vibor_ekrana(22);     	    }   });
    	    button23.setOnClickListener(new View.OnClickListener() {public void onClick(View view) {nomer_pust_slota = 23; 	vibor_ekrana(23);     	    }   });

    	   button91.setOnClickListener(new View.OnClickListener() {public void onClick(View view) {nomer_pust_slota = 91; 	vibor_ekrana(91);     	    }   });
    	    button92.setOnClickListener(new View.OnClickListener() {public void onClick(View view) {nomer_pust_slota = 92; 	vibor_ekrana(92);     	    }   });
    	    button93.setOnClickListener(new View.OnClickListener() {public void onClick(View view) {nomer_pust_slota = 93; 	vibor_ekrana(93);     	    }   });
    	    button94.setOnClickListener(new View.OnClickListener() {public void onClick(View view) {nomer_pust_slota = 94; 	vibor_ekrana(94);     	    }   });
    	    button95.setOnClickListener(new View.OnClickListener() {public void onClick(View view) {nomer_pust_slota = 95; 	vibor_ekrana(95);     	    }   });
    	    button96.setOnClickListener(new View.OnClickListener() {public void onClick(View view) {nomer_pust_slota = 96; 	vibor_ekrana(96);     	    }   });
    	   // Highlights the current test's button after the rebuild; a number with no case leaves
    	   // every button unhighlighted.
    	   switch  (nomer_pust_slota) {
    	       case 1:  vibor_toggle_button(button1);    break;
    	       case 2:  vibor_toggle_button(button2);    break;
    	       case 3:  vibor_toggle_button(button3);    break;
    	       case 4:  vibor_toggle_button(button4);    break;
    	       case 5:  vibor_toggle_button(button5);    break;
    	       case 6:  vibor_toggle_button(button6);    break;

    	       case 21:  vibor_toggle_button(button21);    break;
    	       case 22:  vibor_toggle_button(button22);    break;
    	       case 23:  vibor_toggle_button(button23);    break;
    	       case 24:  vibor_toggle_button(button24);    break;
    	       case 25:  vibor_toggle_button(button25);    break;
    	       case 26:  vibor_toggle_button(button26);    break;

    	       case 31:  vibor_toggle_button(button31);    break;
    	       case 32:  vibor_toggle_button(button32);    break;
    	       case 33:  vibor_toggle_button(button33);    break;
    	       case 34:  vibor_toggle_button(button34);    break;
    	       case 35:  vibor_toggle_button(button35);    break;
    	       case 36:  vibor_toggle_button(button36);    break;

    	       case 91:  vibor_toggle_button(button91);    break;
    	       case 92:  vibor_toggle_button(button92);    break;
    	       case 93:  vibor_toggle_button(button93);    break;
    	       case 94:  vibor_toggle_button(button94);    break;
    	       case 95:  vibor_toggle_button(button95);    break;
    	       case 96:  vibor_toggle_button(button96);    break;
    	       }

    	   // Shows the total count; obnovit_schetchik replaces it with progress after the first
    	   // answer.
    	   schetchik();

}



   /**
    * Maps R.integer.Tablet to one of four sizes: 720 gives size720, 600 gives size600, 480 gives
    * size480, any other value gives phone. With 600, pickByScreenWidth(12, 14, 16, 18) returns 16.
    */
   public static int pickByScreenWidth(int phone, int size480, int size600, int size720) {
       // ekran is static and set only in onCreate, so before that it is 0 and the phone size is
       // returned.
       if (ekran == 720) {
           return size720;
       }
       if (ekran == 600) {
           return size600;
       }
       return ekran == 480 ? size480 : phone;
   }

 /**
  * Numbers above 90 show a notice and leave stTema and the answers unchanged; any other number
  * becomes stTema and the test is rebuilt from scratch with layout(0).
  */
 private void vibor_ekrana(int nomer) {          //Выбор экрана с Вопросами - Тестами

	if (nomer > 90) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("\"Irregular Verbs\" App")
                .setMessage("To make your own Tests you should to get<br>App <b>\"English Tenses + Own Tests\"</b> variant 2 (Var.2) from the Play Market.<br>It is made to separate the App (Var.2) with access to files of the phone from the App (Var.1) without access to the files.<br>Many users don't need to create Own Tests therefore it is enough to have this App (Var.1) without access to the files of the device...<br>One more! In the <b>\"English Tenses + Own Tests\"</b> App (Var.2), you can create your own Tests / Exams! It is very easy! Just write them into MyTest1.txt - MyTest6.txt files (rewrite the templates only). This is very useful for <b>Teachers</b> and for all who wishes to work with own tests!! The App (Var.2) will be on the Google Play in the near future.")
                .setIcon(R.drawable.virgo)
                .setCancelable(false)
                .setNegativeButton("OK, \"Irregular Verbs\"! :)", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {       dialog.cancel();     }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

      	//Ищем заголовок и сообщение по внутреннему ID
        TextView tvMessage = (TextView) alertDialog.findViewById(android.R.id.message);

        //Задаём размер заголовка и сообщения
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, pickByScreenWidth(12, 14, 16, 18));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        	tvMessage.setText( Html.fromHtml(textHelper.convertMarkupToHtml(tvMessage.getText().toString()),FROM_HTML_MODE_LEGACY)  );  }
        else {  //noinspection deprecation
        	tvMessage.setText( Html.fromHtml( textHelper.convertMarkupToHtml(tvMessage.getText().toString())));  }

        int titleId = getResources().getIdentifier("alertTitle", "id", "android");
        TextView tvTitle = (TextView) alertDialog.findViewById(titleId);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, pickByScreenWidth(13, 15, 17, 19));
        return;
   	}
   	// E.g. 22 gives "Tema22", whose resources layout then loads.
   	stTema = "Tema" + nomer;
    	layout(0);
  }


   private void otvet_Metod_dlja_primera_1(View view, LinearLayout lSlotnaVopros, int nomerOtveta, Button b1, Button b2, Button b3, Button b4, CheckBox checkBoxEgzamen, TextView vs2) {
  	String stOtvetUchenika;

   	// The height is taken before the buttons are recolored and restored as a minimum at the end,
   	// so the row does not shrink.
   	int vysota = lSlotnaVopros.getHeight();   // Получить высоту строки с Вопросом и Ответами

   	// Once DatOcenku has written "Right: ..." on the grade button, clicks are ignored until the
   	// test is rebuilt.
   	if (allAnswered() == 1 && btnOcenka.getText().toString().contains("Right")) {   return; 	}   // Оценка уже выставлена

   	CheckBox checkBoxPokPrvOtv = (CheckBox) findViewById(R.id.checkBox_Pok_prv_otv);

   	if (checkBoxPokPrvOtv.isChecked()) {
   		checkBoxPokPrvOtv.setChecked(false);  		 			}

   	// A new answer makes a shown grade out of date, so the button text is reset.
   	if (	btnOcenka.isEnabled()) {btnOcenka.setTextColor(Color.BLACK); btnOcenka.setText(R.string.stOcenka); }

   	if (checkBoxPokPrvOtv.isChecked()) {
   		checkBoxPokPrvOtv.setChecked(false);		}

   toggleCount += 1; // Увеличим счётчик на единицу
        int jj;
   // Odd click counts give b1 and b3 gray96 and b2 and b4 gray93; even counts swap them. This
   // wipes the color of an earlier choice in the row before the pressed button is colored.
   if (toggleCount % 2 != 0) { jj = R.color.gray96;} else { jj =	R.color.gray93; }

   b1.setBackgroundColor(getResources().getColor(jj));
   b2.setBackgroundColor(getResources().getColor(toggleCount % 2 == 0 ? R.color.gray96 : R.color.gray93));
   b3.setBackgroundColor(getResources().getColor(jj));
   if (kol_vo_variantov_otvetov == 4) {
       b4.setBackgroundColor(getResources().getColor(toggleCount % 2 == 0 ? R.color.gray96 : R.color.gray93)); }

   nomer_tecushego_voprosa = Integer.parseInt(b1.getTag().toString());
   // The question is found by the number in b1's tag. formatAnswerText gives the stored correct
   // text the same shortening setOtvet gave the button text, e.g. "Continuous" becomes "Cont.".
   String v = stOPv[nomer_tecushego_voprosa].replace(" ", "").replace("\n", "").replaceAll("[H]\\d*", "");   // Убираем надстрочные индексы

   stOtvetUchenika = formatAnswerText(v);

   Button nazhataya = (Button) view;
// The pressed text is stripped the same way as the stored text, so spacing and display line breaks
// do not decide the match. Only equal text counts as right, whatever position the button holds.
if (stOtvetUchenika.equals(nazhataya.getText().toString().replace(" ","").replace("\n", "").replaceAll("[H]\\d*", "")) ) {
	// The option number is stored as the chosen child index; the slot is found from the
	// nomer_tecushego_voprosa set above.
	vvod_otveta_v_massiv(nomerOtveta, 1);   		   // Правильно
	zakrasit_pravilnii(checkBoxEgzamen, nazhataya);
} else {
	vvod_otveta_v_massiv(nomerOtveta, -1);   		   // Неправильно
	zakrasit_PROpravilnii(checkBoxEgzamen, nazhataya);
}

		// Grading is enabled only when every slot is filled, that is when each question has at
		// least one answer.
		if (allAnswered() == 1) {          // Все вопросы Отвечены
			btnOcenka.setTextColor(Color.BLACK);
			btnOcenka.setEnabled(true);
			if (VerbTextHelper.showSecurityUpdateToast(getApplicationContext())) { btnOcenka.setEnabled(false);	}
		}

		// Each of these lines disables a control when VerbTextHelper.showSecurityUpdateToast
		// returns true.
		if (VerbTextHelper.showSecurityUpdateToast(getApplicationContext())) { ((CheckBox) findViewById(R.id.checkBox_Egzamen)).setEnabled(false); }
		if (VerbTextHelper.showSecurityUpdateToast(getApplicationContext())) { btnOcenka.setEnabled(false); }
		if (VerbTextHelper.showSecurityUpdateToast(getApplicationContext())) { ((CheckBox) findViewById(R.id.checkBox_Pok_prv_otv)).setEnabled(false); }

		obnovit_schetchik();
		lSlotnaVopros.setMinimumHeight(vysota);			// Задать не меняя высоту :)

	}


   /**
    * Used when exam mode changes; it clears all answers.
    */
   private void reloadtest() {
    	    layout(  0  );
    }


/**
 * Rewrites the existing slot of the current question, so answering again replaces the choice and
 * the result instead of taking a second slot.
 */
private void vvod_otveta_v_massiv(int nomer_otveta, int rezultat) {     // Записать данные В Массив

	int 	nomer_slota = slot_dlja_otveta();
	nomer_zapisi = nomer_slota;

	// -1 means the question has no slot yet, so the first zero slot is taken.
	if (nomer_slota == -1) {
		for (int vopros = 0; vopros < kol_vo_test_voprosov; vopros++) {
			if (otvety_na_voprosy[vopros][0] == 0) {
				otvety_na_voprosy[vopros][0] = nomer_tecushego_voprosa; 	// ЗАПИСЬ: Номер текущего вопроса,
				otvety_na_voprosy[vopros][1] = nomer_otveta; 	// ЗАПИСЬ: номер выбранного ответа
				otvety_na_voprosy[vopros][2] = rezultat; 			// ЗАПИСЬ: правильный или НеПравильный
 				return;
 			}
		}
		// Reached only if every slot holds another question; the answer is then not recorded.
		Log.v("Tab_Testy", "!!!!!!!!!!!! 666 " + "Случилось страшное Массив Otvety_na_voprosy переполнился!");
	} else {
		otvety_na_voprosy[nomer_slota][1] = nomer_otveta;
		otvety_na_voprosy[nomer_slota][2] = rezultat;
	}
}

/**
 * Looks up a result by question number, not by slot, and returns -1 when the question was never
 * answered, so unanswered and wrong read the same here.
 */
private int plus_minus (int  i) {   // ЧИТАЕМ из Массива otvety_na_voprosy: правильно (1) или нет (-1)
	for (int vopros = 0; vopros < kol_vo_test_voprosov; vopros++) {
		if (otvety_na_voprosy[vopros][0] == i) {   	return otvety_na_voprosy[vopros][2];        	  }
	}  return -1;
}

/**
 * Returns the chosen option number, which is also the chosen button's child index, or -1 when the
 * question is unanswered.
 */
private int Proverka_pravilnogo_otveta (int nomer_voprosa) {   // ЧИТАЕМ из Массива otvety_na_voprosy номер выбранного ответа

	for (int vopros = 0; vopros < kol_vo_test_voprosov; vopros++) {
		if (otvety_na_voprosy[vopros][0] == nomer_voprosa) { 	return otvety_na_voprosy[vopros][1];     	}
	}return -1;
}

/**
 * Index of the slot holding the current question, or -1.
 */
private int slot_dlja_otveta() {
	for (int vopros = 0; vopros < kol_vo_test_voprosov; vopros++) {
		if (otvety_na_voprosy[vopros][0] == nomer_tecushego_voprosa) { 	return vopros;        	}
	}  return -1;
}

/**
 * Because each question owns at most one slot, 1 means that as many distinct questions as the test
 * count have answers.
 */
private int allAnswered() {    		//  1, если на все вопросы уже ответили
	for (int vopros = 0; vopros < kol_vo_test_voprosov; vopros++){
		if (otvety_na_voprosy[vopros][0] == 0) { return 0; }			// Вопрос не задавался
	}            return 1;
}

private void vibor_toggle_button (Button b)  {          //Подсвечивает кнопку выбранного теста
	b.setBackgroundColor(getResources().getColor(R.color.blue4_));
}

/**
 * Before any answer: e.g. 20 gives "20 questions…".
 */
private void schetchik () {
	TextView textView = tv_schetchik;
	String wordCount = kol_vo_test_voprosov + " questions\u2026";
	textView.setText(wordCount);
}

/**
 * Shortens "Continuous" to "Cont.". Text with newlines gets HTML breaks, and text without them
 * goes to wrapLongLines. The answer handler strips newlines first, so its text always goes through
 * wrapLongLines.
 */
private String formatAnswerText (String replaced) {
	replaced = replaced.replace("Continuous", "Cont.");
	if (replaced.contains("\n")) {	replaced = replaced.replace("\n", "<br />"); 	} else {
	replaced = textHelper.wrapLongLines(replaced);
	}
	return	 replaced;
 }

private void obnovit_schetchik() {   // Показывает, на сколько вопросов уже ответили
	int otvecheno = 0;
	for (int vopros = 0; vopros < kol_vo_test_voprosov; vopros++) {
		if (otvety_na_voprosy[vopros][0] != 0) { otvecheno++; }
	}
	String stSchet;
	// For languages other than uk, be and top the count reads e.g. "12 from 20", and a finished
	// test adds the grade hint, e.g. "20 from 20. " plus ClickniteOcenku. For uk, be and top a
	// finished test reads "20/20. " plus the hint.
	if (!Main.languageCode.equals("uk") && !Main.languageCode.equals("be") && !Main.languageCode.equals("top")) {
		if (kol_vo_test_voprosov == otvecheno) {
			stSchet = otvecheno + " from " + kol_vo_test_voprosov + ". " + getString(R.string.ClickniteOcenku);
		} else {
			stSchet = otvecheno + " from " + kol_vo_test_voprosov;
		}
	} else if (kol_vo_test_voprosov == otvecheno) {
		stSchet = otvecheno + "/" + kol_vo_test_voprosov + ". " + getString(R.string.ClickniteOcenku);
	} else {
		stSchet = otvecheno + " from " + kol_vo_test_voprosov;
	}
	tv_schetchik.setText(stSchet);
}

/**
 * Own tests (number above 90) take their text from st[x] and ignore s. Built-in tests pass s
 * through formatAnswerText first.
 */
public void setOtvet(Button B, int x, String s) {
	if   (nomer_testa > 90) {
			B.setText(st[x]);
          s = B.getText().toString();
	} else {
	s = formatAnswerText(s);
	}

	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   B.setText(Html.fromHtml(s,  FROM_HTML_MODE_LEGACY) );   }
	else { //noinspection deprecation
			   B.setText(Html.fromHtml(s));  }

    // Option text is one step below the question text sizes.
    B.setTextSize(TypedValue.COMPLEX_UNIT_SP, pickByScreenWidth(11, 13, 15, 17));

    B.setLayoutParams(    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
}

/**
 * Called with the show-answers box's new state. When ticked, it paints the correct button of every
 * question over the current colors. When unticked, it rebuilds the screen with layout(1) and then
 * repaints each recorded choice from the answer table.
 */
public void pokazat_prav_otvety(View view) {

	 CheckBox ch = (CheckBox) findViewById(R.id.checkBox_Pok_prv_otv);
	 CheckBox checkBoxEgzamen = (CheckBox) findViewById(R.id.checkBox_Egzamen);

	if (ch.isChecked()) {		// Показать правильные ответы
		for (int nomer_voprosa = 1; nomer_voprosa <= kol_vo_test_voprosov; nomer_voprosa++){
			   String s = nomer_voprosa < 10 ? "0" + nomer_voprosa : nomer_voprosa + "";
		  	   String   intern_Pust_slot = "ll_vopros_" + s + "_s_otvetami";
		        idSlota = getResources().getIdentifier(intern_Pust_slot, "id", getPackageName());

			   LinearLayout l1 =  findViewById(idSlota);  // Объект Слота со всеми вариантами Ответов

			   View correctAnswerView = l1.getChildAt(nomer_otveta[nomer_voprosa]);       //правильный ответ = nomer_otveta[nomer_voprosa]
			   int plusMinus = plus_minus(nomer_voprosa);
			   int vybrannyi = Proverka_pravilnogo_otveta(nomer_voprosa);
			   int var_r;
			   // A right answer turns the correct button lightGreen. A wrong answer turns the
			   // correct button veryLightGreen and the chosen one lightRed. An unanswered question
			   // (result and choice both -1) only gets the correct button in veryLightGreen.
			   if (plusMinus > 0) {
				   var_r = getResources().getColor(R.color.lightGreen);		// Правильно
			   } else {
				   if (vybrannyi > 0) {
					   correctAnswerView.setBackgroundColor(getResources().getColor(R.color.veryLightGreen));
					   l1.getChildAt(vybrannyi).setBackgroundColor(getResources().getColor(R.color.lightRed));   // Неправильно
					   continue;
				   }
				   var_r = getResources().getColor(R.color.veryLightGreen);		// Вопрос не отвечался
			   }
       		    		  correctAnswerView.setBackgroundColor(var_r);    	}
		return;  	} else {
   		// layout(1) keeps the table and the last shuffled order, so the recorded child indices
   		// still point at the same texts.
   		layout(1);
   		int var = 0;

	// Walks the slots 0 to count minus 1; the slot's question number, not i, picks the row.
	for (int i = 1; i <= kol_vo_test_voprosov; i++) {
 		        if (otvety_na_voprosy[i-1][1] == 0) continue;        // вопрос не отвечался
  			   String s = otvety_na_voprosy[i-1][0] < 10 ? "0" + otvety_na_voprosy[i-1][0] : otvety_na_voprosy[i-1][0] + "";
  			   String  intern_Pust_slot = "ll_vopros_" + s + "_s_otvetami";
 		        idSlota = getResources().getIdentifier(intern_Pust_slot, "id", getPackageName());
 			   LinearLayout l1 =  findViewById(idSlota); 	  			// Определяем id массива Ответов

 			   switch (otvety_na_voprosy[i-1][2]) {
      		    	case -1: var = R.color.lightRed;  break;        // Неправильно
      		    	case 0: var = R.color.gray96;  break;	// Вопрос не отвечался
      		    	case 1: var = R.color.lightGreen;  break;			// Правильно
      		    }

      		    	// Exam mode paints every choice yellow5 so right and wrong look alike.
      		    	if (checkBoxEgzamen.isChecked()) {var = R.color.yellow5;} 		// В режиме экзамена результат не показывается
 			    	// Buttons 1 to 3 are reset to gray, and the chosen one, found by its stored
 			    	// child index, gets the result color; setMinimumHeight takes pixels.
 			    	Button b1 = (Button) l1.getChildAt(1);         b1.setMinimumHeight(72);    b1.setBackgroundColor(getResources().getColor(R.color.gray93));
 			    	Button b2 = (Button) l1.getChildAt(2);         b2.setMinimumHeight(72);    b2.setBackgroundColor(getResources().getColor(R.color.gray96));
   		        Button b3 = (Button) l1.getChildAt(3);         b3.setMinimumHeight(72);    b3.setBackgroundColor(getResources().getColor(R.color.gray93));
		        Button b4 = (Button) l1.getChildAt(otvety_na_voprosy[i-1][1]);     b4.setMinimumHeight(72);    b4.setBackgroundColor(getResources().getColor(var));    // Выбранный ответ

					}
	}
}

/**
 * Scores each question from 1 to the count using the answer table and marks the rows. A right
 * answer turns the correct button lightGreen; otherwise the chosen button turns lightRed and the
 * correct one veryLightGreen.
 */
public void DatOcenku(View view) {
	CheckBox checkBoxPokPrvOtv = (CheckBox) findViewById(R.id.checkBox_Pok_prv_otv);
	checkBoxPokPrvOtv.setEnabled(false);

	float f_ball_ocenki = 0;
			String intern_Pust_slot;
	for (int stile = 1; stile <= kol_vo_test_voprosov; stile++) {
		   String s = stile < 10 ? "0" + stile : stile + "";

		  intern_Pust_slot = "ll_vopros_" + s + "_s_otvetami";
        idSlota = getResources().getIdentifier(intern_Pust_slot, "id", getPackageName());
        LinearLayout l1 =  findViewById(idSlota);    // Определяем id массива Ответов

 		int plusMinus = plus_minus(stile);
 		int vybrannyi = Proverka_pravilnogo_otveta(stile);

 		 if (plusMinus == 1) {
 			    f_ball_ocenki += 1;
 			    l1.getChildAt(nomer_otveta[stile]).setBackgroundColor(getResources().getColor( R.color.lightGreen));

 		 } else  {  l1.getChildAt(vybrannyi).setBackgroundColor(getResources().getColor(R.color.lightRed));
 			        l1.getChildAt(nomer_otveta[stile]).setBackgroundColor(getResources().getColor(R.color.veryLightGreen));    // nomer_otveta[stile] = Правильный ответ

		}
		}  if (VerbTextHelper.showSecurityUpdateToast(getApplicationContext())) {	 btnOcenka.setEnabled(false); }
	// Percent of the test count: 18 of 20 gives 90, and 7 of 15 gives 46.67, shown as 47.
	f_ball_ocenki = f_ball_ocenki / kol_vo_test_voprosov * 100;

	// Above 92 adds " !" and above 85 shows green: 19 of 20 (95) is green with " !", 18 of 20 (90)
	// is green only, 17 of 20 (85) is red.
	String pi = (f_ball_ocenki > 92) ?  " !" : "";
            if (f_ball_ocenki > 85) { btnOcenka.setTextColor(Color. parseColor("#008000")) ; }
                                    else { btnOcenka.setTextColor(Color.RED); }

     // The "Right" prefix is what the answer handler checks to stop accepting clicks after
     // grading.
     String stBall = "Right: <b>" + Math.round(f_ball_ocenki) + "</b>" + " %" + pi;
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        	  btnOcenka.setText(Html.fromHtml(stBall, FROM_HTML_MODE_LEGACY));
        	  tv_schetchik.setText(Html.fromHtml(stBall, FROM_HTML_MODE_LEGACY)); }  else {
        		  //noinspection deprecation
        		  btnOcenka.setText(Html.fromHtml(stBall));
        		  //noinspection deprecation
        		  tv_schetchik.setText(Html.fromHtml(stBall)); }

}    //Конец метода "Дать Оценку"

/**
 * Info dialog built from the stCont and stSite strings, with text sized and converted like the
 * other dialogs in this class.
 */
public void Soob_O_Tests_App(View view) {
 		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        String stInfo = 	getString(R.string.stCont) + " " + getString(R.string.stSite);
		alertDialogBuilder.setTitle(getString(R.string.stTitle))
				.setMessage(stInfo)
				.setIcon(R.drawable.google)
				.setCancelable(false)
				.setNegativeButton("OK, \"English Tests\" :)", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						   dialog.cancel();
						}
					});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

      	//Ищем заголовок и сообщение по внутреннему ID
        TextView tvMessage = (TextView) alertDialog.findViewById(android.R.id.message);

        //Задаём размер заголовка и сообщения
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, pickByScreenWidth(12, 14, 16, 18));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvMessage.setText( Html.fromHtml(textHelper.convertMarkupToHtml(tvMessage.getText().toString()),FROM_HTML_MODE_LEGACY)  );  }
        else {  //noinspection deprecation
            tvMessage.setText( Html.fromHtml( textHelper.convertMarkupToHtml(tvMessage.getText().toString())));  }

        int titleId = getResources().getIdentifier("alertTitle", "id", "android");
        TextView tvTitle = (TextView) alertDialog.findViewById(titleId);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, pickByScreenWidth(13, 15, 17, 19));
}

/**
 * Opens Tab_Testy_More on top of this screen, which keeps its state.
 */
public void button_MoreTests(View view) {
    Intent intent = new Intent(this, Tab_Testy_More.class);
    startActivity(intent);
   }


/**
 * Colors the pressed button green, or yellow5 in exam mode so the result stays hidden.
 */
void zakrasit_pravilnii (CheckBox ch, Button b2) {
	int x;
	if (ch.isChecked())  {	x = R.color.yellow5; } else 	{ x = R.color.lightGreen;  }
	b2.setBackgroundColor(getResources().getColor(x));
}

/**
 * Works like zakrasit_pravilnii, using lightRed for a wrong choice.
 */
void zakrasit_PROpravilnii (CheckBox ch, Button b2) {
	int x;
	if (ch.isChecked())  {	x = R.color.yellow5; }  else	{ x = R.color.lightRed;  }
	b2.setBackgroundColor(getResources().getColor(x));
}

}
