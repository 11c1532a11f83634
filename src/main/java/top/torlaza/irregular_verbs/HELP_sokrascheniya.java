/*
 * Formats the help_socrasch screen. Three headings and three body texts each have their layout
 * text read, converted with convertMarkupToHtml and set back through Html.fromHtml, headings
 * first. It all happens once in onCreate, and BackFromSocrasch only closes the screen.
 */
package top.torlaza.irregular_verbs;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

public class HELP_sokrascheniya extends Activity {

	VerbTextHelper textCodec = new VerbTextHelper();
	/**
	 * Scratch string shared by the six conversions; each step overwrites it, so after onCreate it
	 * holds the converted text of tvSokrasch3.
	 */
	String currentText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_socrasch);

		// Each id here must exist in help_socrasch, or findViewById returns null and the getText
		// call throws.
		TextView tvZagolovok1_s = (TextView) findViewById(R.id.tvZagolovok1_s);
	    currentText = tvZagolovok1_s.getText().toString();
       // Conversion works on the plain string from getText().toString(), so any styling the layout
       // text already had is dropped before the markup is turned into HTML.
       currentText = textCodec.convertMarkupToHtml(currentText);
       tvZagolovok1_s.setText(Html.fromHtml(currentText));
       
	    TextView tvZagolovok2_s = (TextView) findViewById(R.id.tvZagolovok2_s);
	       currentText = tvZagolovok2_s.getText().toString();
	       currentText = textCodec.convertMarkupToHtml(currentText);
	       tvZagolovok2_s.setText(Html.fromHtml(currentText));

	    TextView tvZagolovok3_s = (TextView) findViewById(R.id.tvZagolovok3_s);
	       currentText = tvZagolovok3_s.getText().toString();
	       currentText = textCodec.convertMarkupToHtml(currentText);
	       tvZagolovok3_s.setText(Html.fromHtml(currentText));

	    TextView tvSokrasch1 = (TextView) findViewById(R.id.tvSokrasch1);
	    currentText = tvSokrasch1.getText().toString();
       currentText = textCodec.convertMarkupToHtml(currentText);
       tvSokrasch1.setText(Html.fromHtml(currentText));
       
	    TextView tvSokrasch2 = (TextView) findViewById(R.id.tvSokrasch2);
	       currentText = tvSokrasch2.getText().toString();
	       currentText = textCodec.convertMarkupToHtml(currentText);
	       tvSokrasch2.setText(Html.fromHtml(currentText));

	    TextView tvSokrasch3 = (TextView) findViewById(R.id.tvSokrasch3);
	       currentText = tvSokrasch3.getText().toString();
	       currentText = textCodec.convertMarkupToHtml(currentText);
	       tvSokrasch3.setText(Html.fromHtml(currentText));
	       
	}

	/**
	 * Public, void and taking a View, as an android:onClick handler must be; finish ends the
	 * activity.
	 */
	public void BackFromSocrasch(View v) {    
		finish();
	}
}// ========================================== конец класса =======================================================
