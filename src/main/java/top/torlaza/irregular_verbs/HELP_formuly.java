/*
 * Formats the help_formuly screen. After the layout is inflated, the text each listed view got
 * from the layout is rewritten through the VerbTextHelper and shown with Html.fromHtml. Two loops
 * then give table cells background colours by position. Views are found either by fixed R.id
 * constants or by id names built at run time and resolved with getIdentifier. All the work happens
 * once in onCreate, and Back_Formuly only closes the screen.
 */
package top.torlaza.irregular_verbs;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

public class HELP_formuly extends Activity {

	/**
	 * Shared converter for every view on this screen; each conversion below passes its string
	 * output straight to Html.fromHtml.
	 */
	VerbTextHelper textCodec = new VerbTextHelper();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_formuly);

		// These four views are first parsed as HTML straight from the layout text; the grid loop
		// below reads them again and runs its conversions on the result.
		TextView tv11f = (TextView) findViewById(R.id.tv11f);
		tv11f.setText(Html.fromHtml(tv11f.getText().toString()));

		TextView tv31f = (TextView) findViewById(R.id.tv31f);
		tv31f.setText(Html.fromHtml(tv31f.getText().toString()));

		TextView tv41f = (TextView) findViewById(R.id.tv41f);
		tv41f.setText(Html.fromHtml(tv41f.getText().toString()));

		TextView tv61f = (TextView) findViewById(R.id.tv61f);
		tv61f.setText(Html.fromHtml(tv61f.getText().toString()));

		TextView tvZag1f = (TextView) findViewById(R.id.tvZag1f);
		// Order matters: convertMarkupToHtml runs first and highlightTenseMarkup works on its
		// output, so the final string given to Html.fromHtml carries both passes.
		tvZag1f.setText(Html.fromHtml(textCodec.highlightTenseMarkup(textCodec.convertMarkupToHtml(tvZag1f.getText().toString()))));

		TextView tvZag2f = (TextView) findViewById(R.id.tvZag2f);
		tvZag2f.setText(Html.fromHtml(textCodec.highlightTenseMarkup(textCodec.convertMarkupToHtml(tvZag2f.getText().toString()))));
		
		TextView tvPrim2fe = (TextView) findViewById(R.id.tvPrim2fe);
		tvPrim2fe.setText(Html.fromHtml(textCodec.highlightTenseMarkup(textCodec.convertMarkupToHtml(tvPrim2fe.getText().toString()))));
		
		// The outer pass k picks the id set: k=1 gives tvNazv1f to tvNazv5f, and k=2 gives the
		// same names with a trailing underscore, so k=2, i=3 gives tvNazv3f_.
		for (int k=1;k<=2;k++){
			for (int i=1;i<=5;i++){
				String idName;
				if (k == 1)
					idName = "tvNazv"+i+"f";
				else
					idName = "tvNazv"+i+"f_";
				
				// getIdentifier returns 0 when no id has that name, and the view found is then
				// null, so each built name must exist in help_formuly or the next line throws.
				TextView textView = (TextView) findViewById(getResources().getIdentifier(idName, "id", getPackageName()));
				String html = textCodec.convertMarkupToHtml(textView.getText().toString());
				html = textCodec.highlightTenseMarkup(html);
				Spanned formatted = Html.fromHtml(html);
				
				textView.setText(formatted);
				
				// The shade depends only on the column i, so both id sets get yellow1 to yellow5
				// in the same order.
				if (i==1){
					textView.setBackgroundColor(getResources().getColor(R.color.yellow1));
				}
				if (i==2){
					textView.setBackgroundColor(getResources().getColor(R.color.yellow2));
				}
				if (i==3){
					textView.setBackgroundColor(getResources().getColor(R.color.yellow3));
				}
				if (i==4){
					textView.setBackgroundColor(getResources().getColor(R.color.yellow4));
				}
				if (i==5){
					textView.setBackgroundColor(getResources().getColor(R.color.yellow5));
				}
			}
		}

		// Covers a 6 by 5 grid named tv<row><column>f, so k=4, i=3 gives tv43f. Each view gets the
		// same two-pass conversion as the headings, then a colour chosen by row and column.
		for (int k=1;k<=6;k++){
			for (int i=1;i<=5;i++){
				String idName = "tv"+k+i+"f";
				
				TextView textView = (TextView) findViewById(getResources().getIdentifier(idName, "id", getPackageName()));
				String html = textCodec.convertMarkupToHtml(textView.getText().toString());
				html = textCodec.highlightTenseMarkup(html);
				Spanned formatted = Html.fromHtml(html);
				
				textView.setText(formatted);
				
				// The row picks the colour family and the column picks the shade: rows 1 and 4 are
				// red, rows 2 and 5 green, and rows 3 and 6 blue, so tv43f gets red3 just like
				// tv13f. Exactly one branch matches each of the 30 pairs.
				if (k==1 && i==1){
					textView.setBackgroundColor(getResources().getColor(R.color.red1));
				}
				if (k==1 && i==2){
					textView.setBackgroundColor(getResources().getColor(R.color.red2));
				}
				if (k==1 && i==3){
					textView.setBackgroundColor(getResources().getColor(R.color.red3));
				}
				if (k==1 && i==4){
					textView.setBackgroundColor(getResources().getColor(R.color.red4));
				}
				if (k==1 && i==5){
					textView.setBackgroundColor(getResources().getColor(R.color.red5));
				}
				if (k==2 && i==1){
					textView.setBackgroundColor(getResources().getColor(R.color.green1));
				}
				if (k==2 && i==2){
					textView.setBackgroundColor(getResources().getColor(R.color.green2));
				}
				if (k==2 && i==3){
					textView.setBackgroundColor(getResources().getColor(R.color.green3));
				}
				if (k==2 && i==4){
					textView.setBackgroundColor(getResources().getColor(R.color.green4));
				}
				if (k==2 && i==5){
					textView.setBackgroundColor(getResources().getColor(R.color.green5));
				}
				if (k==3 && i==1){
					textView.setBackgroundColor(getResources().getColor(R.color.blue1));
				}
				if (k==3 && i==2){
					textView.setBackgroundColor(getResources().getColor(R.color.blue2));
				}
				if (k==3 && i==3){
					textView.setBackgroundColor(getResources().getColor(R.color.blue3));
				}
				if (k==3 && i==4){
					textView.setBackgroundColor(getResources().getColor(R.color.blue4));
				}
				if (k==3 && i==5){
					textView.setBackgroundColor(getResources().getColor(R.color.blue5));
				}
				if (k==4 && i==1){
					textView.setBackgroundColor(getResources().getColor(R.color.red1));
				}
				if (k==4 && i==2){
					textView.setBackgroundColor(getResources().getColor(R.color.red2));
				}
				if (k==4 && i==3){
					textView.setBackgroundColor(getResources().getColor(R.color.red3));
				}
				if (k==4 && i==4){
					textView.setBackgroundColor(getResources().getColor(R.color.red4));
				}
				if (k==4 && i==5){
					textView.setBackgroundColor(getResources().getColor(R.color.red5));
				}
				if (k==5 && i==1){
					textView.setBackgroundColor(getResources().getColor(R.color.green1));
				}
				if (k==5 && i==2){
					textView.setBackgroundColor(getResources().getColor(R.color.green2));
				}
				if (k==5 && i==3){
					textView.setBackgroundColor(getResources().getColor(R.color.green3));
				}
				if (k==5 && i==4){
					textView.setBackgroundColor(getResources().getColor(R.color.green4));
				}
				if (k==5 && i==5){
					textView.setBackgroundColor(getResources().getColor(R.color.green5));
				}
				if (k==6 && i==1){
					textView.setBackgroundColor(getResources().getColor(R.color.blue1));
				}
				if (k==6 && i==2){
					textView.setBackgroundColor(getResources().getColor(R.color.blue2));
				}
				if (k==6 && i==3){
					textView.setBackgroundColor(getResources().getColor(R.color.blue3));
				}
				if (k==6 && i==4){
					textView.setBackgroundColor(getResources().getColor(R.color.blue4));
				}
				if (k==6 && i==5){
					textView.setBackgroundColor(getResources().getColor(R.color.blue5));
				}
			}
		}

	}

	/**
	 * Public, void and taking a View, which is the form an android:onClick handler needs; finish
	 * ends this activity.
	 */
	public void Back_Formuly(View v) {    
		finish();
	}
}// ========================================== конец класса =======================================================
