/*
 * Formats the help_sost_voprosov screen. It reads the text of three headings and three body views,
 * converts it with convertMarkupToHtml and puts it back as Html.fromHtml output. The work is done
 * once in onCreate, and BackFromSostVoprosov finishes the activity.
 */
package top.torlaza.irregular_verbs;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

public class HELP_sost_voprosov extends Activity {

	VerbTextHelper textCodec = new VerbTextHelper();
	/**
	 * Reused scratch value; the last assignment leaves it holding the converted text of
	 * tvSostVoprosov3.
	 */
	String currentText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_sost_voprosov);

		// The layout must be set first, since findViewById searches the content view inflated from
		// help_sost_voprosov just above; every id listed must be present there.
		TextView tvZagolovok1_v = (TextView) findViewById(R.id.tvZagolovok1_v);
	    currentText = tvZagolovok1_v.getText().toString();
       currentText = textCodec.convertMarkupToHtml(currentText);
       // Html.fromHtml turns the converted string into a Spanned, so tags in it become text styles
       // rather than visible characters.
       tvZagolovok1_v.setText(Html.fromHtml(currentText));
       
	    TextView tvZagolovok2_v = (TextView) findViewById(R.id.tvZagolovok2_v);
	       currentText = tvZagolovok2_v.getText().toString();
	       currentText = textCodec.convertMarkupToHtml(currentText);
	       tvZagolovok2_v.setText(Html.fromHtml(currentText));

	    TextView tvZagolovok3_v = (TextView) findViewById(R.id.tvZagolovok3_v);
	       currentText = tvZagolovok3_v.getText().toString();
	       currentText = textCodec.convertMarkupToHtml(currentText);
	       tvZagolovok3_v.setText(Html.fromHtml(currentText));

	    TextView tvSostVoprosov1 = (TextView) findViewById(R.id.tvSostVoprosov1);
	    currentText = tvSostVoprosov1.getText().toString();
       currentText = textCodec.convertMarkupToHtml(currentText);
       tvSostVoprosov1.setText(Html.fromHtml(currentText));
       
	    TextView tvSostVoprosov2 = (TextView) findViewById(R.id.tvSostVoprosov2);
	       currentText = tvSostVoprosov2.getText().toString();
	       currentText = textCodec.convertMarkupToHtml(currentText);
	       tvSostVoprosov2.setText(Html.fromHtml(currentText));

	    TextView tvSostVoprosov3 = (TextView) findViewById(R.id.tvSostVoprosov3);
	       currentText = tvSostVoprosov3.getText().toString();
	       currentText = textCodec.convertMarkupToHtml(currentText);
	       tvSostVoprosov3.setText(Html.fromHtml(currentText));
	       
	}

	/**
	 * Public, returns void and takes a View, as an android:onClick handler must; finish ends this
	 * activity.
	 */
	public void BackFromSostVoprosov(View v) {    
		finish();
	}
}// ========================================== конец класса =======================================================
