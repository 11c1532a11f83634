/*
 * Runs a drill on irregular verbs: the screen receives a space-separated list of verb ids, shows
 * each verb's first form, and lets the user type the second and third forms, which are normalized,
 * graded against resource arrays, counted per verb and colored. Navigation walks the id array with
 * a wrapping position, skipping slots set to "0", while shownNumber and activeCount drive the
 * "n/m" counter. The current verb index w is shared by nearly every method, so typed answers must
 * be read into user_forma2/user_forma3 before w changes. A filter mode swaps in the ids of verbs
 * with recorded mistakes, a slide show ticks through words on a Handler, a chronometer times the
 * round, and BackFromNGS hands the remaining ids back to the caller.
 */
package top.torlaza.irregular_verbs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Locale;

/**
 * Started with an intent extra holding the id list; it returns the ids it still has as its result
 * when closed through BackFromNGS.
 */
public class Nepr_glag_show extends Activity
{
	/**
	 * Verb data indexed by verb index w, loaded in onCreate from one of two resource sets; the
	 * three form arrays are passed through transformStrings, the notes are not.
	 */
	static String[] v_forma1, v_forma2, v_forma3, v_prim;
	/**
	 * mas_id holds the ids being drilled, with "0" marking a removed slot; mas_id_2 keeps a copy
	 * while the mistake filter is on; user_forma2/user_forma3 hold each verb's normalized answers,
	 * "" meaning none.
	 */
	static String[] mas_id, mas_id_2, user_forma2, user_forma3;
	/**
	 * Scratch string reused for markup before it is converted and shown.
	 */
	static String html;

	/**
	 * Reassigned by many methods, so it holds whichever view was fetched last.
	 */
	TextView scratchView;
	/**
	 * Views for the right answers; filled only while k is 2 or during the slide show.
	 */
	TextView tv_f1, tv_f2, tv_f3, tv_p;
	/**
	 * Colored strip whose color is chosen by cvet_poloski.
	 */
	TextView tvColor;

	public View lastClickedView;
	/**
	 * show_stop_show_slides is reused for different buttons; stop toggles the chronometer, and its
	 * label decides whether a click stops or resumes.
	 */
	public Button show_stop_show_slides, button_following, button_filter, stop;
	/**
	 * Enabled state of the filter button saved when a slide show starts and restored when it
	 * stops.
	 */
	boolean filterButtonWasEnabled;

	private Chronometer chronometer;

	InputMethodManager imm;

	int q, q2, q3, q4;
	int position;		// index in mas_id
	int w;			// verb index of the current word
	/**
	 * Per-verb counts, incremented on each check and cleared only by the restart button; the
	 * filter and the strip colors read the wrong counts.
	 */
	int[] forma2_right_answer_quantity, forma3_right_answer_quantity;
	int[] forma2_wrong_answer_quantity, forma3_wrong_answer_quantity;
	/**
	 * 1 once a verb has been checked, 0 otherwise; cleared by Delete and by restart.
	 */
	int[] flag_otvet;

	/**
	 * et_f1 shows the first form, f2 and f3 are the input fields (assigned EditText views), et_p
	 * shows the note after an answer.
	 */
	TextView et_f1, f2, f3, et_p;

	VerbTextHelper textHelper = new VerbTextHelper();
	/**
	 * handler posts the slide ticks; handler1 posts the staggered reveals and the final clearing,
	 * so removing handler's callbacks leaves handler1's pending runnables in place.
	 */
	Handler handler = new Handler();
	Handler handler1 = new Handler();

	int shownNumber = 1;	// shown number of the current word
	/**
	 * Number of ids placed into mas_id when the filter is entered.
	 */
	int mistakesCount = 0;
	int k = 1;		// 2 = right answers are shown
	/**
	 * Number of active ids, recomputed by countActiveIds in many places and used as the wrap bound
	 * of the counter.
	 */
	int activeCount = 0;
	/**
	 * Active count saved on entering the filter, shown as the denominator while filtering.
	 */
	int countBeforeFilter = 0;
	int quantity_all_id_done = 0;

	/**
	 * Half-point sums: each non-empty form adds 0.5 to right or wrong, so a verb with form 2 right
	 * and form 3 wrong adds 0.5 to each.
	 */
	public float public_percentage_right_answer = 0.0F;
	public float public_percentage_wrong_answer = 0.0F;
	float percentage_right = 0.0F;
	float percentage_wrong = 0.0F;

	/**
	 * 0 when idle, 1 while slides run; a second click raises it to 2, which makes the next tick
	 * stop the show.
	 */
	public int intSlide = 0;
	/**
	 * True while mas_id holds only the ids of verbs with mistakes.
	 */
	boolean flag_filter = false;
	/**
	 * Check_2form_3form refreshes the statistics only while true; the finish toast also requires
	 * it.
	 */
	boolean flag_stat = true;
	boolean answerIncomplete = false;
	/**
	 * While true, Check_2form_3form rejects an answer with either form empty.
	 */
	boolean flag = true;
	/**
	 * True until the filter button state has been saved for the current show, so repeated clicks
	 * don't overwrite the saved state with the disabled one.
	 */
	boolean flagSoob = true;
	/**
	 * Lets the finish toast appear once per round; restart sets it back.
	 */
	boolean flag_finish_toast = true;

	/**
	 * base minus now at the moment of stopping, i.e. minus the elapsed time: stopped at 42 s it
	 * holds -42000.
	 */
	private long timeWhenStopped = 0L;

	/**
	 * Normalizes the form-3 field into slot w: "Was. Were" becomes "was. were", then "was, were",
	 * then "was,were"; "was were" becomes "was,were" through the "s w" rule. It must run before w
	 * changes.
	 */
	private void readUserForma3()
	{
		user_forma3[w] = f3.getText().toString().toLowerCase();
		user_forma3[w]=user_forma3[w].replace(".", ",");
		user_forma3[w]=user_forma3[w].replace(", ",",");
		user_forma3[w]=user_forma3[w].replace("s w","s,w");
		user_forma3[w]=user_forma3[w].trim();
	}

	/**
	 * Same normalization as readUserForma3, for the form-2 field, stored in slot w.
	 */
	private void readUserForma2()
	{
		user_forma2[w] = f2.getText().toString().toLowerCase();
		user_forma2[w]=user_forma2[w].replace(".", ",");
		user_forma2[w]=user_forma2[w].replace(", ",",");
		user_forma2[w]=user_forma2[w].replace("s w","s,w");
		user_forma2[w]=user_forma2[w].trim();
	}

	/**
	 * Collects the ids of non-removed slots in order, joined by spaces and stored under the empty
	 * extra key; in filter mode these are the mistake ids.
	 */
	public void BackFromNGS(View view) 
	{															
	    Intent returnIntent = new Intent();
	    String str_id_dly_peredachi="";							
	    for (int i=0;i<mas_id.length;i++) if (!mas_id[i].equals("0")) str_id_dly_peredachi+=mas_id[i]+" ";
	    returnIntent.putExtra("",str_id_dly_peredachi.trim());	
	    setResult(RESULT_OK,returnIntent);						
	    finish();												
	}															

	/**
	 * Saves the typed answers for the current verb, then steps back; a verb checked before goes
	 * through Check_2form_3form again, which recolors it and, like any check, adds to its
	 * counters.
	 */
	public void Before(View view)
	{
		flag_stat=false;
		flag=false;
		readUserForma2();
		readUserForma3();
		flag_stat=true;
		flag=true;

		goPrevious();
		// goPrevious has put the saved answers back into f2 and f3, so the check reads them from
		// the fields.
		if (flag_otvet[w]==1) Check_2form_3form(view);		
		else tvColor.setBackgroundColor(getResources().getColor(R.color.gray90));
		// A blank field leaves the strip neutral whatever the check chose.
		if (f2.getText().toString().trim().equals("") || f3.getText().toString().trim().equals("")) tvColor.setBackgroundColor(getResources().getColor(R.color.gray90));
		f2.requestFocus();										
	}															

	/**
	 * Grades the current verb: reads and normalizes both fields, colors them, shows the note, sets
	 * flag_otvet, updates the per-verb counters and half-points, then refreshes the answer views
	 * and statistics.
	 */
	public void Check_2form_3form(View view) 
	{															
		((Button)findViewById(R.id.buttonBefore)).setEnabled(true);
		((Button)findViewById(R.id.buttonNext)).setEnabled(true);

		Button b_ToFilterMistakes = (Button)findViewById(R.id.b_ToFilterMistakes);
		
		readUserForma2();
		readUserForma3();
																	
		// With both fields required, the later branches that test for an empty form are taken only
		// when flag is false.
		if (flag && (user_forma2[w].equals("") || user_forma3[w].equals(""))) 	
		{														
			Toast.makeText(getApplicationContext(), "Insert both forms (2nd and 3rd)..., please" , Toast.LENGTH_SHORT).show();
			answerIncomplete=true;										
			return;												
		}														
		answerIncomplete=false;										

		// Runs before the counters change, so the strip reflects earlier checks: a first correct
		// answer shows green, a correct answer after an earlier mistake on this verb shows yellow.
		markAnswerFields();

		if (user_forma2[w].equals("") && user_forma3[w].equals(""))
			et_p.setText("");
				else et_p.setText(v_prim[w].replace("\n"," "));

		flag_otvet[w]=1;									
																						
		// The first matching branch wins; an empty form counts neither right nor wrong, and form 2
		// right with form 3 wrong lands in the fourth branch, adding one right to form 2 and one
		// wrong to form 3.
		if (user_forma2[w].equals(v_forma2[w]) && user_forma3[w].equals(v_forma3[w])) 		
		{														
			forma2_right_answer_quantity[w]++;						
			forma3_right_answer_quantity[w]++;						
		}														
		else if (user_forma2[w].equals(v_forma2[w]) && user_forma3[w].equals("")) 			
		{
			forma2_right_answer_quantity[w]++;					
			// Any result other than both forms right enables the mistake filter button.
			b_ToFilterMistakes.setEnabled(true);
		}
		else if (user_forma3[w].equals(v_forma3[w]) && user_forma2[w].equals("")) 			
		{
			forma3_right_answer_quantity[w]++;					
			b_ToFilterMistakes.setEnabled(true);
		}
		else if (user_forma2[w].equals(v_forma2[w]) && !user_forma3[w].equals("")) 	
		{														
			forma2_right_answer_quantity[w]++;					
			forma3_wrong_answer_quantity[w]++;					
			b_ToFilterMistakes.setEnabled(true);
		}														
		else if (user_forma3[w].equals(v_forma3[w]) && !user_forma2[w].equals("")) 	
		{														
			forma3_right_answer_quantity[w]++;					
			forma2_wrong_answer_quantity[w]++;					
			b_ToFilterMistakes.setEnabled(true);
		}
		else if (!user_forma2[w].equals(v_forma2[w]) && !user_forma3[w].equals(v_forma3[w])) 		
		{														
			forma2_wrong_answer_quantity[w]++;					
			forma3_wrong_answer_quantity[w]++;					
			b_ToFilterMistakes.setEnabled(true);
		}													

		// Adds this check's half-points; outside filter mode show_quantity_all_verbs_ok replaces
		// these sums with a full recount.
		addCurrentAnswerPercentage();

		// Both sums stay 0 only when nothing has been counted, so the views and statistics are
		// left as they are.
		if (public_percentage_right_answer==0 && public_percentage_wrong_answer==0) return;
		
		show();
		if (flag_stat) show_quantity_all_verbs_ok();
	}															

	public void Delete(View view) 
	{															
		// Shows the form-2 answer stored for the verb before it is cleared.
		Toast.makeText(getApplicationContext(), "Answer1["+w+"]=" + user_forma2[w] , Toast.LENGTH_LONG).show();
		// A "0" slot is skipped by navigation and by countActiveIds; the verb's right and wrong
		// counts stay, so the filter can still list it.
		mas_id[position]="0"; user_forma2[w]=""; user_forma3[w]=""; flag_otvet[w]=0;	
		// Cancels the increment in goNextAndRefresh, so the shown number stays put: at 3/10,
		// deleting shows 3/9. Deleting the last word wraps to the first, shown as 1.
		shownNumber--; activeCount = countActiveIds();
		goNextAndRefresh();
	}															

	/**
	 * Toggles the filter: on entry it backs up mas_id, blanks it and fills it from the front with
	 * the ids of verbs that have any wrong count; on exit it restores the backup.
	 */
	public void Filtr_mistakes(View view)							
	{															
		mistakesCount=0;
		Button b_ToFilterMistakes = (Button) findViewById(R.id.b_ToFilterMistakes);
		if (flag_filter)
		{
			// Restores the list saved when the filter was entered.
			for (int i=0;i<mas_id.length;i++) mas_id[i]=mas_id_2[i];
			flag_filter=false;
			b_ToFilterMistakes.setText("To filter mistakes");
			// position past the end makes nextActiveIndex wrap to index 0; shownNumber = 0 becomes 1
			// after the increment.
			position=mas_id.length+10; shownNumber=0;
			goNextAndRefresh();
			// Delete is disabled while filtering and enabled again here.
			show_stop_show_slides = (Button) findViewById(R.id.buttonDelete);
			show_stop_show_slides.setEnabled(true);
			return;													
		}
		countBeforeFilter=activeCount; 
		for (int i=0;i<mas_id.length;i++) mas_id_2[i]=mas_id[i];
		for (int i=0;i<mas_id.length;i++) mas_id[i]="0";
		// Walks verb indexes in order, so the filtered list follows verb order: mistakes on verbs
		// 3 and 10 give "9004", "9013", then "0" slots.
		for (int i=0;i<forma2_wrong_answer_quantity.length;i++) 
		{
			if (forma2_wrong_answer_quantity[i]>0 || forma3_wrong_answer_quantity[i]>0)
			{
				mas_id[mistakesCount]=""+(i+9001);
				mistakesCount++;											
			}													
		}														
		flag_filter=true;
		b_ToFilterMistakes.setText("All\nrecords");
		// Same next-then-previous pair as in onCreate, landing on the first mistake with counter
		// 1.
		position=0; shownNumber=1;
		goNextAndRefresh();
		goPreviousAndRefresh();
		show_stop_show_slides = (Button) findViewById(R.id.buttonDelete);
		show_stop_show_slides.setEnabled(false);
	}															

	/**
	 * Forward twin of Before: saves the answers, moves on, and re-checks a verb already checked.
	 */
	public void Next(View view) 														
	{															
		flag_stat=false;
		flag=false;
		readUserForma2();
		readUserForma3();
		flag_stat=true;
		flag=true;

		goNext();
		if (flag_otvet[w]==1) Check_2form_3form(view);		
		else tvColor.setBackgroundColor(getResources().getColor(R.color.gray90));
		if (f2.getText().toString().trim().equals("") || f3.getText().toString().trim().equals("")) tvColor.setBackgroundColor(getResources().getColor(R.color.gray90));
		f2.requestFocus();										
	}															

	/**
	 * Restarts timing from zero without changing the stop button label or timeWhenStopped.
	 */
	public void ObnulChronometer(View view) 													
	{															
		chronometer.setBase(SystemClock.elapsedRealtime());
		chronometer.start();														
	}															

	/**
	 * Toggles k: hiding clears the right-answer views; showing reloads the current word with its
	 * saved answers and colors.
	 */
	public void ShowRightAnswers(View view) 													
	{															
		if (k==2)												
		{														
			k=1;												
			scratchView = (TextView) findViewById(R.id.tv_45_Forma1); 		
			scratchView.setText("");							
			scratchView = (TextView) findViewById(R.id.tv_45_Forma2); 		
			scratchView.setText("");							
			scratchView = (TextView) findViewById(R.id.tv_45_Forma3); 		
			scratchView.setText("");							
			scratchView = (TextView) findViewById(R.id.tv_45_Prim); 	
			scratchView.setText("");							
			scratchView = (TextView) findViewById(R.id.tv_ShowRightAnswers); 	
			scratchView.setText("Show right answers");
		}														
		else													
		{														
			// The views are filled by show_all_form once the current word has been reloaded.
			k=2;													
			scratchView = (TextView)findViewById(R.id.tv_ShowRightAnswers); 	
			scratchView.setText("Hide right answers");						

			// Moving forward and then back reloads the current word and leaves shownNumber unchanged.
			int next = nextActiveIndex();
			Context context;
			// -1 means every slot is "0", so there is no word to show.
			if (next == -1)
			{
				eraseEditText();
				writeCountAllActiveID();
				context = getBaseContext();
			}
			else
			{
				position = next;
				w = Integer.parseInt(mas_id[next]) - 9001;
				incrementCounter();
				// Found after nextActiveIndex succeeded, so a non-"0" slot exists for it too.
				int previous = previousActiveIndex();
				if (previous != -1)
				{
					position = previous;
					w = Integer.parseInt(mas_id[previous]) - 9001;
					show_all_form(w);
					show_word_with_answers(w);
					markAnswerFields();
					if (user_forma2[w].equals("") && user_forma3[w].equals("")) et_p.setText("");
					else et_p.setText(v_prim[w].replace("\n"," "));
					decrementCounter();
					// Recounted after decrementCounter, which wrapped using the earlier value.
					activeCount = countActiveIds();
					writeCountAllActiveID();
					f2 = (EditText) findViewById(R.id.et_Forma2);
					return;
				}
				eraseEditText();
				writeCountAllActiveID();
				context = getApplicationContext();
			}
			Toast.makeText(context, "Words are absent :)", Toast.LENGTH_SHORT).show();
		}														
	}															

	/**
	 * Builds an about dialog from string resources and shows it.
	 */
	public void Soob_O_Tests_App(View view)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String message = getString(R.string.stCont) + " " + getString(R.string.stSite);
		builder.setTitle(getString(R.string.stTitle)).setMessage(message)
				.setIcon(R.drawable.google).setCancelable(false)
				.setNegativeButton(getString(R.string.stOK),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id)
					{
						dialog.cancel();
					}
				});
		Dialog dialog = builder.create();
		dialog.show();
		// The message and title views are looked up after show(), when the dialog has built its
		// layout; the message text is run through the markup converter and shown as HTML.
		TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
		messageView.setTextSize(12.0F);
		messageView.setText(Html.fromHtml(textHelper.convertMarkupToHtml(messageView.getText().toString())));
		((TextView) dialog.findViewById(getResources().getIdentifier("alertTitle", "id", "android"))).setTextSize(13.0F);
	}

	public void StopChronometer(View view)
	{
		// Stop is chosen only when the label reads exactly "<- Stop"; any other label resumes.
		if (stop.getText().toString().equals("<- Stop"))
		{
			chronometer.stop();
			chronometer.setTextColor(Color.parseColor("#0000FF"));
			// Elapsed time stored as a negative offset, e.g. -42000 after 42 s.
			timeWhenStopped = chronometer.getBase() - SystemClock.elapsedRealtime();
			stop.setText(R.string.stResume);
		}
		else
		{
			// Placing the base at now plus the offset makes the display continue from the stopped
			// time: resumed 10 s later, the base is now - 42000 and it shows 0:42.
			chronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped);
			chronometer.start();
			stop.setText(R.string.stStop);
			chronometer.setTextColor(Color.parseColor("#000000"));
		}
	}

	/**
	 * First click starts the show; a second click during it leads the next tick to stop it and
	 * restore the buttons.
	 */
	public void To_show_slides(View view)
	{
		lastClickedView=view;
		intSlide++;
		show_stop_show_slides = (Button) findViewById(R.id.tv_ShowRightAnswers);	
		show_stop_show_slides.setEnabled(false);												
		button_following=(Button)findViewById(R.id.b_CheckYoursAnswers);	
		button_following.setEnabled(false);														
		button_filter=(Button)findViewById(R.id.b_ToFilterMistakes);			
		// The filter button state is saved only on the first click of a show.
		if (flagSoob) {filterButtonWasEnabled=button_filter.isEnabled();		
		button_filter.setEnabled(false);												
		flagSoob=false;}														
		scratchView = (TextView) findViewById(R.id.buttonToShowSlides);	
		scratchView.setText("Stop\nthe show");													

		// one slide every 5 seconds until the show is stopped
		for (int i=0; i<=100; i++)												
		{																		
			// Ticks are posted at 0, 5, 10, ... 500 s, so one show runs at most 101 slides; a
			// second click posts a new batch whose first tick, at delay 0, sees intSlide 2 and
			// stops the show.
			handler.postDelayed(new Runnable() 	
			{																		
				@Override												
				public void run()	
				{																	
					if (intSlide==1) show_slides_1();								
					else 										
					{																			
						// Drops every pending tick on handler, including the rest of both batches.
						handler.removeCallbacksAndMessages(null);								
						intSlide=0;																
						scratchView.setText("To show\n slides");													
						show_stop_show_slides.setEnabled(true);										
						button_following.setEnabled(true);												
						button_filter.setEnabled(filterButtonWasEnabled);	
						flagSoob = true;

						// Cleared 3 s later, after the last slide's reveals, posted up to 3 s
						// after it, have run.
						handler1.postDelayed(new Runnable() {				
							@Override										
							public void run()
							{
								tv_f1.setText("");							
								tv_f2.setText("");							
								tv_f3.setText("");							
								tv_p.setText("");							
							}
						}, 3000); 	
					}																			
				}																	
			}, i*5000); 														
		}																		
	}

	/**
	 * Shows the right second and third forms of the current verb in a toast placed near the top,
	 * offset 246 pixels down.
	 */
	public void Vyv_form2_form3(View view) {
		int duration = Toast.LENGTH_SHORT;
		Context context = getApplicationContext();
		int offsetTop = 246;
		CharSequence text;

		text = v_forma2[w] + " " + v_forma3[w];

		Toast toast = Toast.makeText(context, text, duration);
		toast.setGravity(Gravity.TOP, 0, offsetTop);
		toast.show();
	}

	/**
	 * Backward move that also colors saved answers, recounts active ids and refreshes the
	 * statistics and right-answer views.
	 */
	public void goPreviousAndRefresh()
	{
		f2.setBackgroundResource(R.color.gray96);
		f3.setBackgroundResource(R.color.gray96);
		// previousActiveIndex moves position even when it finds nothing.
		int previous = previousActiveIndex();
		if (previous == -1)
		{
			eraseEditText();
			writeCountAllActiveID();
			Toast.makeText(getApplicationContext(), "Words are absent :)", Toast.LENGTH_SHORT).show();
			return;
		}
		position = previous;
		w = Integer.parseInt(mas_id[previous]) - 9001;
		show_word(w);
		if (k == 2) show_all_form(w);
		// show_word emptied the fields; saved answers are restored only when present.
		if (!user_forma2[w].equals("")) f2.setText(user_forma2[w]);
		if (!user_forma3[w].equals("")) f3.setText(user_forma3[w]);
		// Colors follow the saved answers even for a verb that was not checked.
		markAnswerFields();
		if (user_forma2[w].equals("") && user_forma3[w].equals("")) et_p.setText("");
		else et_p.setText(v_prim[w].replace("\n"," "));
		decrementCounter();
		// With no words left the counter is forced to 0, since decrementCounter would wrap it to
		// activeCount.
		if ((activeCount = countActiveIds()) == 0) shownNumber = 0;
		writeCountAllActiveID();
		show_quantity_all_verbs_ok();
		show();
	}

	/**
	 * Backward move without coloring or statistics; Before recolors through Check_2form_3form.
	 */
	public void goPrevious()
	{
		f2.setBackgroundResource(R.color.gray96);
		f3.setBackgroundResource(R.color.gray96);
		int previous = previousActiveIndex();
		if (previous == -1)
		{
			eraseEditText();
			writeCountAllActiveID();
			Toast.makeText(getApplicationContext(), "Words are absent :)", Toast.LENGTH_SHORT).show();
			return;
		}
		position = previous;
		w = Integer.parseInt(mas_id[previous]) - 9001;
		show_word(w);
		if (k == 2) show_all_form(w);
		if (!user_forma2[w].equals("")) f2.setText(user_forma2[w]);
		if (!user_forma3[w].equals("")) f3.setText(user_forma3[w]);
		if (user_forma2[w].equals("") && user_forma3[w].equals("")) et_p.setText("");
		else et_p.setText(v_prim[w].replace("\n"," "));
		decrementCounter();
		show();
	}

	/**
	 * One slide tick: moves to the next active word, reveals its forms over three seconds and
	 * advances the counter.
	 */
	public void show_slides_1()
	{
		int next = nextActiveIndex();
		if (next == -1)
		{
			eraseEditText();
			writeCountAllActiveID();
			Toast.makeText(getApplicationContext(), "Words are absent :)", Toast.LENGTH_SHORT).show();
			return;
		}
		position = next;
		w = Integer.parseInt(mas_id[next]) - 9001;
		show_word_slide(w);
		// Only checked verbs get answer colors; others are reset to neutral.
		if (flag_otvet[w] == 1) markAnswerFields();
		else
		{
			f2.setBackgroundResource(R.color.gray96);
			f3.setBackgroundResource(R.color.gray96);
			tvColor.setBackgroundColor(getResources().getColor(R.color.gray90));
		}
		incrementCounter();
		activeCount = countActiveIds();
		writeCountAllActiveID();
	}

	/**
	 * Forward twin of goPreviousAndRefresh.
	 */
	public void goNextAndRefresh()
	{
		f2.setBackgroundResource(R.color.gray96);
		f3.setBackgroundResource(R.color.gray96);
		int next = nextActiveIndex();
		if (next == -1)
		{
			eraseEditText();
			writeCountAllActiveID();
			Toast.makeText(getApplicationContext(), "Words are absent :)", Toast.LENGTH_SHORT).show();
			return;
		}
		position = next;
		w = Integer.parseInt(mas_id[next]) - 9001;
		show_word(w);
		if (k == 2) show_all_form(w);
		if (!user_forma2[w].equals("")) f2.setText(user_forma2[w]);
		if (!user_forma3[w].equals("")) f3.setText(user_forma3[w]);
		markAnswerFields();
		if (user_forma2[w].equals("") && user_forma3[w].equals("")) et_p.setText("");
		else et_p.setText(v_prim[w].replace("\n"," "));
		incrementCounter();
		if ((activeCount = countActiveIds()) == 0) shownNumber = 0;
		writeCountAllActiveID();
		show_quantity_all_verbs_ok();
		show();
	}

	/**
	 * Forward twin of goPrevious.
	 */
	public void goNext()
	{
		f2.setBackgroundResource(R.color.gray96);
		f3.setBackgroundResource(R.color.gray96);
		int next = nextActiveIndex();
		if (next == -1)
		{
			eraseEditText();
			writeCountAllActiveID();
			Toast.makeText(getApplicationContext(), "Words are absent :)", Toast.LENGTH_SHORT).show();
			return;
		}
		position = next;
		w = Integer.parseInt(mas_id[next]) - 9001;
		show_word(w);
		if (k == 2) show_all_form(w);
		if (!user_forma2[w].equals("")) f2.setText(user_forma2[w]);
		if (!user_forma3[w].equals("")) f3.setText(user_forma3[w]);
		if (user_forma2[w].equals("") && user_forma3[w].equals("")) et_p.setText("");
		else et_p.setText(v_prim[w].replace("\n"," "));
		incrementCounter();
		show();
	}

	/**
	 * Refreshes the statistics line: right and wrong percentages of the active words and how many
	 * of them are answered.
	 */
	public void show_quantity_all_verbs_ok()
	{															
		scratchView = (TextView) findViewById(R.id.tv_Schetchik2);
		activeCount = countActiveIds();
		quantity_all_id_done = countAnsweredVerbs();
		// In filter mode only the mistake count against the pre-filter count is shown.
		if (!flag_filter)
		{
			calc_percentage_right_wrong_answers();
			// Half-points over active words: with 4 active words, one fully right (1.0) and one
			// half right (0.5 and 0.5), right is 1.5 / 4 * 100 = 37.5 and wrong 0.5 / 4 * 100 =
			// 12.5.
			percentage_right = public_percentage_right_answer / activeCount * 100.0F;
			percentage_wrong = public_percentage_wrong_answer / activeCount * 100.0F;
			// Halves adding up to a word count above 0 mean every form of every active word has an
			// answer. The toast shows once per round, and the click stops the chronometer.
			if (flag_stat && activeCount > 0 && public_percentage_right_answer + public_percentage_wrong_answer == activeCount && flag_finish_toast)
			{
				Toast.makeText(getApplicationContext(), "That's all! )", Toast.LENGTH_LONG).show();
				flag_finish_toast = false;
				stop.callOnClick();
			}
			String counterText;
			// The counter turns blue once every active word has been checked with both forms
			// filled.
			if (quantity_all_id_done == activeCount && activeCount != 0)
			{
				counterText = "<font color='blue'><b>" + quantity_all_id_done + " from " + activeCount + "</b></font>";
				chronometer.setTextColor(Color.parseColor("#0000FF"));
			}
			else counterText = "(" + quantity_all_id_done + " from " + activeCount + ")";

			// Four layouts: nothing counted, only right answers, both non-zero, only wrong
			// answers; GG, RR and FF are tokens handed to convertMarkupToHtml, and Locale.US gives
			// a dot decimal such as 37.5.
			if (public_percentage_right_answer==0 && public_percentage_wrong_answer==0) html = " <b>GG 0% FF RR 0% FF</b><br />" + counterText;
			else if (public_percentage_wrong_answer==0) html = " <b>GG"+String.format(Locale.US,"%.1f",percentage_right)+"%</b>FF<br />" + counterText;
			else if (public_percentage_right_answer!=0) html = " <b>GG"+String.format(Locale.US,"%.1f",percentage_right)+"%FF RR"+String.format(Locale.US,"%.1f",percentage_wrong)+"%FF</b><br />" + counterText;
			else html = " <b>GG"+String.format(Locale.US,"%.1f",percentage_right)+"%</b>FF <b>RR"+String.format(Locale.US,"%.1f",percentage_wrong)+"%</b>FF<br />" + counterText;
			scratchView.setText(Html.fromHtml(textHelper.convertMarkupToHtml(html)));
		}
		else
		{
			html = "<br />(" + mistakesCount + " from " + countBeforeFilter + ")";
			scratchView.setText(Html.fromHtml(textHelper.convertMarkupToHtml(html)));
		}
	}															

	/**
	 * Adds half-points for the current verb only.
	 */
	void addCurrentAnswerPercentage()
	{
		if (!user_forma2[w].equals("") && user_forma2[w].equals(v_forma2[w])) public_percentage_right_answer+=0.5;
		if (!user_forma2[w].equals("") && !user_forma2[w].equals(v_forma2[w])) public_percentage_wrong_answer+=0.5;
		if (!user_forma3[w].equals("") && user_forma3[w].equals(v_forma3[w])) public_percentage_right_answer+=0.5;
		if (!user_forma3[w].equals("") && !user_forma3[w].equals(v_forma3[w])) public_percentage_wrong_answer+=0.5;
	}

	/**
	 * Recounts the half-points from scratch over every checked verb slot, so the totals don't
	 * depend on how often a verb was checked.
	 */
	void calc_percentage_right_wrong_answers()					
	{
		public_percentage_right_answer=0;			
		public_percentage_wrong_answer=0;		
		for (int i=0; i<user_forma2.length; i++)							
		{
			if (flag_otvet[i]==1)				
			{												
				if (!user_forma2[i].equals("") && user_forma2[i].equals(v_forma2[i])) public_percentage_right_answer+=0.5;
				if (!user_forma2[i].equals("") && !user_forma2[i].equals(v_forma2[i])) public_percentage_wrong_answer+=0.5;
				if (!user_forma3[i].equals("") && user_forma3[i].equals(v_forma3[i])) public_percentage_right_answer+=0.5;
				if (!user_forma3[i].equals("") && !user_forma3[i].equals(v_forma3[i])) public_percentage_wrong_answer+=0.5;
			}											
		}												
	}																							

	/**
	 * Chooses the strip color for verb w from its saved answers and its wrong counts.
	 */
	public void cvet_poloski()													
	{																							
		// With one form blank, the strip turns light red only when the other form is wrong;
		// otherwise it stays neutral.
		if (user_forma2[w].trim().equals("")&&user_forma3[w].trim().equals(""))
		{
			tvColor.setBackgroundColor(getResources().getColor(R.color.gray90));	
			return;													
		}
		else if (user_forma2[w].trim().equals("")) 
		{
			if (!user_forma3[w].equals(v_forma3[w]))			
			{														
				tvColor.setBackgroundColor(getResources().getColor(R.color.LightRed));
			}															
			else tvColor.setBackgroundColor(getResources().getColor(R.color.gray90));
			return;
		}
		else if (user_forma3[w].trim().equals("")) 
		{
			if (!user_forma2[w].equals(v_forma2[w]))			
			{														
				tvColor.setBackgroundColor(getResources().getColor(R.color.LightRed));
			}															
			else tvColor.setBackgroundColor(getResources().getColor(R.color.gray90));
			return;
		}
		// Both right: green if the verb never had a recorded mistake, else yellow, with the fields
		// that were wrong before tinted.
		if (user_forma2[w].equals(v_forma2[w]) && user_forma3[w].equals(v_forma3[w]) ) 										
		{
			if (forma2_wrong_answer_quantity[w]==0 && forma3_wrong_answer_quantity[w]==0)
			tvColor.setBackgroundColor(getResources().getColor(R.color.lgreen));								
			else 
			{
				tvColor.setBackgroundColor(getResources().getColor(R.color.yellow8));								
				if (forma2_wrong_answer_quantity[w]>0) f2.setBackgroundResource(R.color.yellow7);
				if (forma3_wrong_answer_quantity[w]>0) f3.setBackgroundResource(R.color.yellow7);
			}
		}																						
		else if (!user_forma2[w].equals(v_forma2[w]) && !user_forma3[w].equals(v_forma3[w]))		
		{																						
	        // Both wrong gives red; exactly one wrong falls through to light red.
	        tvColor.setBackgroundColor(getResources().getColor(R.color.red));							
		}																						
		else tvColor.setBackgroundColor(getResources().getColor(R.color.LightRed));
	}																							

	public void decrementCounter()
	{
		// Wraps within 1..activeCount: going back from 1 shows the last number.
		if (--shownNumber < 1) shownNumber = activeCount;
		writeCountAllActiveID();
	}

	public void incrementCounter()
	{
		// With activeCount 0 this still yields 1, so callers reset shownNumber to 0 when no words
		// remain.
		if (++shownNumber > activeCount) shownNumber = 1;
		writeCountAllActiveID();
	}

	/**
	 * Resets both fields, then marks each one green when it matches the right form and red when it
	 * is non-empty and differs; an empty field stays neutral. The strip is recolored last.
	 */
	void markAnswerFields()
	{
		f2.setBackgroundResource(R.color.gray96);
		f3.setBackgroundResource(R.color.gray96);				

		if (user_forma2[w].equals(v_forma2[w])) f2.setBackgroundResource(R.color.green5);
		else if (!user_forma2[w].equals("")) f2.setBackgroundResource(R.color.red5);

		if (user_forma3[w].equals(v_forma3[w])) f3.setBackgroundResource(R.color.green5);
		else if (!user_forma3[w].equals("")) f3.setBackgroundResource(R.color.red5);

		cvet_poloski();
	}

	/**
	 * Empties the word fields; used when no active word is left.
	 */
	public void eraseEditText()											
	{																	
	    et_f1.setText("");												
	    f2.setText("");													
	    f3.setText("");													
	    et_p.setText("");												
	}																	

	/**
	 * Fills the right-answer views for verb w only while they are switched on.
	 */
	public void show()												
	{																	
		if (k==2)
		{
			tv_f1.setText(v_forma1[w]);
			tv_f2.setText(v_forma2[w]);
			tv_f3.setText(v_forma3[w]);
			tv_p.setText(v_prim[w].replace("\n"," "));
		}
	}

	/**
	 * Order matters here: views are bound before the id list and verb data load, the per-verb
	 * arrays are sized before the first word is shown, and the chronometer is bound last.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nepr_glag_show);
		int current_year = Calendar.getInstance().get(Calendar.YEAR);
		Calendar.getInstance().get(Calendar.MONTH);
		if (current_year>=2024) finish();
		
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		tv_f1 = (TextView)findViewById(R.id.tv_45_Forma1);			
		tv_f2 = (TextView)findViewById(R.id.tv_45_Forma2);			
		tv_f3 = (TextView)findViewById(R.id.tv_45_Forma3);			
		tv_p = (TextView)findViewById(R.id.tv_45_Prim);				

		et_f1 = (TextView)findViewById(R.id.et_Forma1);				
		f2 = (EditText)findViewById(R.id.et_Forma2);				
		f3 = (EditText)findViewById(R.id.et_Forma3);				
		et_p = (TextView)findViewById(R.id.et_Prim);				

	    String pp = getIntent().getStringExtra("st_s_id_dly_peredachi_vo_vtor_act"); 	

	    // Per-verb and backup arrays have a fixed 108 slots, independent of how many verbs the
	    // resources hold.
	    mas_id_2=new String[108];
		// The caller passes ids as a space-separated string; an empty string gives [""], which is
		// turned into one removed slot ("0"), so the screen opens with no words.
		mas_id = pp.trim().split(" ");							
		// A slot "0" counts as removed, so navigation finds no word.
		if (mas_id[0].equals("")) mas_id[0] = "0";

	    // The tab selected on the main screen picks which of two resource sets is drilled.
	    if (Main.selectedTab==1)
		{
			v_forma1 = getResources().getStringArray(R.array.arr_forma1_1);			
			v_forma2 = getResources().getStringArray(R.array.arr_forma2_1);			
			v_forma3 = getResources().getStringArray(R.array.arr_forma3_1);			
			v_prim = getResources().getStringArray(R.array.arr_prim_1);				
		}
		else
		{
			v_forma1 = getResources().getStringArray(R.array.arr_forma1_2);			
			v_forma2 = getResources().getStringArray(R.array.arr_forma2_2);			
			v_forma3 = getResources().getStringArray(R.array.arr_forma3_2);			
			v_prim = getResources().getStringArray(R.array.arr_prim_2);				
		}
		// Only the form arrays are transformed; the notes keep their text and have newlines
		// replaced when shown.
		transformStrings(v_forma1);	
		transformStrings(v_forma2);	
		transformStrings(v_forma3);

		q = v_forma1.length; q2 = q; q3 = q; q4 = q;								
		user_forma2 = new String[108]; user_forma3 = new String[108];					
		forma2_right_answer_quantity = new int[108]; forma3_right_answer_quantity = new int[108]; 
		forma2_wrong_answer_quantity = new int[108]; forma3_wrong_answer_quantity = new int[108];
		flag_otvet = new int[108];													
		for (int i=0; i<user_forma2.length; i++)							
		{																							
				user_forma2[i]="";													
				user_forma3[i]="";													
		}												
																										
		for (int i=0; i<forma2_right_answer_quantity.length; i++)							
		{																							
				forma2_right_answer_quantity[i]=0; forma3_right_answer_quantity[i]=0; forma2_wrong_answer_quantity[i]=0; forma3_wrong_answer_quantity[i]=0;
				flag_otvet[i]=0;													
		}												

		// Layout texts may carry markup, converted here and shown as HTML.
		scratchView = (TextView)findViewById(R.id.tv_tekNomer_Wsego);			
		html = textHelper.convertMarkupToHtml(scratchView.getText().toString());						
		scratchView.setText(Html.fromHtml(html));

		scratchView = (TextView)findViewById(R.id.tvZag1_ngs);			
		html = textHelper.convertMarkupToHtml(scratchView.getText().toString());						
		scratchView.setText(Html.fromHtml(html));

		scratchView = (TextView)findViewById(R.id.tv_ShowRightAnswers);			
		html = textHelper.convertMarkupToHtml(scratchView.getText().toString());						
		scratchView.setText(Html.fromHtml(html));

		scratchView = (TextView)findViewById(R.id.b_CheckYoursAnswers);			
		html = textHelper.convertMarkupToHtml(scratchView.getText().toString());						
		scratchView.setText(Html.fromHtml(html));					
																		
		tvColor = (TextView)findViewById(R.id.tvColor); 	
		stop = (Button)findViewById(R.id.b_stopChronometer);

		// ids are stored offset by 9001
		Integer.parseInt(mas_id[0]);										

		// chronometer is still unassigned here; with no answers yet, the statistics calls take
		// neither the branch that colors it nor the one that clicks stop.
		writeCountAllActiveID();
		show_quantity_all_verbs_ok();
		// position = 0 and shownNumber = 1: next moves to index 1 and counter 2, previous back to
		// index 0 and 1, so the first word shows as 1/n. With one word both calls wrap back to index
		// 0 and counter 1.
		goNextAndRefresh();
		// See the next-then-previous note above; afterwards the first word shows as 1/n.
		goPreviousAndRefresh();

		((Button)findViewById(R.id.tv_ReStart)).setOnClickListener(new View.OnClickListener() 
		{
			// Restart clears all answers and counters, returns to the first word and restarts the
			// chronometer.
			@Override
			public void onClick(View v) 
			{
				// A reset happens only when some verb holds a typed answer.
				if (TextUtils.join("", user_forma2).equals("") && TextUtils.join("", user_forma3).equals(""))
				{																	
					return;															
				}																	

				// Reset so the statistics start again from nothing.
				public_percentage_right_answer=0; public_percentage_wrong_answer=0;

				for (int i=0; i<user_forma2.length; i++)							
				{																			
						user_forma2[i]="";												
						user_forma3[i]="";												
				}																			

				for (int i=0; i<forma2_right_answer_quantity.length; i++)						
				{																			
						forma2_right_answer_quantity[i]=0; forma3_right_answer_quantity[i]=0; forma2_wrong_answer_quantity[i]=0; forma3_wrong_answer_quantity[i]=0;
						flag_otvet[i]=0;												
				}																			

				// The fields are emptied first, so the Next calls below don't save their old text again.
				f2.setText("");														
				f3.setText("");														
				// Steps forward until the counter wraps back to 1: at 3/5, three calls give 4, 5,
				// then 1; with one word the first call already gives 1.
				for (int i=0; i<user_forma2.length; i++) 						
				{																		
					Next(v);															
					if (shownNumber==1) 
					{																	
						break;															
					}																	
				}																		

				show_quantity_all_verbs_ok();
				// Re-arms the finish toast for the new round.
				flag_finish_toast=true;
				chronometer.setBase(SystemClock.elapsedRealtime());
				chronometer.setTextColor(getResources().getColor(R.color.colorBlack));
				chronometer.start();
				stop.setText(R.string.stStop);
			}																			
		}); 

		chronometer = (Chronometer) findViewById(R.id.chronometer);				
		chronometer.setTextColor(Color.parseColor("#000000"));
		chronometer.setBase(SystemClock.elapsedRealtime());					
		chronometer.start();
	}

	public int previousActiveIndex()
	{
		// Moves position one back, wrapping to the end, then looks for an active slot there or earlier,
		// then from the end. -1 only when every slot is "0". position is changed even then.
		if (--position < 0) position = mas_id.length - 1;
		for (int i = position; i >= 0; i--)
		{
			if (!mas_id[i].equals("0")) return i;
		}
		for (int i = mas_id.length - 1; i >= 0; i--)
		{
			if (!mas_id[i].equals("0")) return i;
		}
		return -1;
	}

	/**
	 * Moves position one forward, wrapping to 0, then scans forward for a non-"0" slot and,
	 * failing that, from the start; -1 only when every slot is "0".
	 */
	public int nextActiveIndex()
	{
		if (++position >= mas_id.length) position = 0;
		for (int i = position; i < mas_id.length; i++)
		{
			if (!mas_id[i].equals("0")) return i;
		}
		for (int i = 0; i < mas_id.length; i++)
		{
			if (!mas_id[i].equals("0")) return i;
		}
		return -1;
	}

	/**
	 * Counts checked verbs with both forms non-blank, scanning every verb slot rather than only
	 * the ids in mas_id.
	 */
	int countAnsweredVerbs()
	{
		int count = 0;
		for (int i = 0; i < user_forma2.length; i++)
		{
			if (flag_otvet[i] == 1 && !user_forma2[i].trim().equals("") && !user_forma3[i].trim().equals("")) count++;
		}
		return count;
	}

	/**
	 * Empty entries, such as those split(" ") yields for doubled spaces, are not counted.
	 */
	int countActiveIds()
	{
		int count = 0;
		for (String id : mas_id)
		{
			if (!id.equals("0") && !id.equals("")) count++;
		}
		return count;
	}

	/**
	 * Shows the first form and empties the inputs and note; callers restore saved answers
	 * afterwards.
	 */
	public void show_word(int i)
	{
		et_f1.setText(v_forma1[i]);
		f2.setText("");
		f3.setText("");
		et_p.setText("");
	}

	public void transformStrings(String[] arr)
	{	
		// Replaces each entry in place in the array passed in.
		for (int k1=0;k1<arr.length;k1++)
			arr[k1] = textHelper.stripBracketsAndTags(arr[k1]);
	}

	/**
	 * Fills the right-answer views for verb i and recolors the strip for w; callers pass w as i.
	 */
	public void show_all_form(int i)		
	{																					
			scratchView = (TextView) findViewById(R.id.tv_45_Forma1);				
			scratchView.setText(v_forma1[i]);											

			scratchView = (TextView) findViewById(R.id.tv_45_Forma2);				
			scratchView.setText(v_forma2[i]);										

			scratchView = (TextView) findViewById(R.id.tv_45_Forma3);				
			scratchView.setText(v_forma3[i]);										

			scratchView = (TextView) findViewById(R.id.tv_45_Prim);					
			scratchView.setText(v_prim[i].replace("\n"," ") );							

			cvet_poloski();																				
	}																					

	/**
	 * Writes "shownNumber/activeCount", e.g. 3/10, after recounting active ids and clamping a
	 * negative number to 0.
	 */
	void writeCountAllActiveID()											
	{
		TextView counterView = (TextView) findViewById(R.id.tv_tekNomer_Wsego);
		if (shownNumber<0) shownNumber=0;
		activeCount = countActiveIds();
	    String counterText = shownNumber + "/" + activeCount;													
	    counterView.setText(Html.fromHtml(textHelper.convertMarkupToHtml(counterText)));
		counterView.setPadding(3, 0, 0, 0);									
		counterView.setTextSize(12);															
	}																														

	/**
	 * Shows the first form of verb i with the saved answers of w, plus the note once either answer
	 * exists.
	 */
	public void show_word_with_answers(int i)
	{
		et_f1.setText(v_forma1[i]);
		f2.setText("");
		f3.setText("");
		et_p.setText("");
		if (!user_forma2[w].equals("")) f2.setText(user_forma2[w]);
		if (!user_forma3[w].equals("")) f3.setText(user_forma3[w]);
		if (!user_forma2[w].equals("") || !user_forma3[w].equals("")) et_p.setText(v_prim[w].replace("\n"," "));
	}

	/**
	 * Shows the first form at once, then forms 2 and 3 and the note at 1, 2 and 3 seconds; index
	 * is captured, while w is read when each runnable runs, and a new tick changes it only 5 s
	 * later.
	 */
	public void show_word_slide(final int index)
	{
		tv_f1.setText(v_forma1[index]);
		tv_f2.setText("");
		tv_f3.setText("");
		tv_p.setText("");
		et_f1.setText(v_forma1[index]);
		f2.setText("");
		f3.setText("");
		et_p.setText("");
		// the remaining forms appear one after another
		handler1.postDelayed(new Runnable() {
			@Override
			public void run()
			{
				tv_f2.setText(v_forma2[index]);
				if (!user_forma2[w].equals("")) f2.setText(user_forma2[w]);
			}
		}, 1000);
		handler1.postDelayed(new Runnable() {
			@Override
			public void run()
			{
				tv_f3.setText(v_forma3[index]);
				if (!user_forma3[w].equals("")) f3.setText(user_forma3[w]);
			}
		}, 2000);
		handler1.postDelayed(new Runnable() {
			@Override
			public void run()
			{
				tv_p.setText(v_prim[index].replace("\n"," "));
			}
		}, 3000);
		// Only checked verbs get a colored strip.
		if (flag_otvet[w] == 1) cvet_poloski();
	}
}
