/*
 * Formats the help_pravilo_s_es screen. Three headings and three ending texts each have their
 * layout text read, passed through convertMarkupToHtml and shown again via Html.fromHtml. The
 * steps run once in onCreate, in layout order, and each R.id view must exist in help_pravilo_s_es.
 */
package top.torlaza.irregular_verbs;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

public class HELP_pravilo_s_es extends Activity {

	VerbTextHelper textCodec = new VerbTextHelper();
	/**
	 * Scratch string reused by all six conversions; it ends up holding the converted text of
	 * tvOkonch3.
	 */
	String currentText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_pravilo_s_es);

		TextView tvZagolovok1 = (TextView) findViewById(R.id.tvZagolovok1);
	    currentText = tvZagolovok1.getText().toString();
        // The converter's output is parsed as HTML, so any tags it produces become styling and are
        // not shown as characters.
        currentText = textCodec.convertMarkupToHtml(currentText);
        tvZagolovok1.setText(Html.fromHtml(currentText));
        
	    TextView tvOkonch1 = (TextView) findViewById(R.id.tvOkonch1);
	       // Each step reads the plain string from getText().toString(), so any styling the layout
	       // text already carried is dropped before conversion.
	       currentText = tvOkonch1.getText().toString();
	       currentText = textCodec.convertMarkupToHtml(currentText);
	       tvOkonch1.setText(Html.fromHtml(currentText));

	    TextView tvZagolovok2 = (TextView) findViewById(R.id.tvZagolovok2);
	       currentText = tvZagolovok2.getText().toString();
	       currentText = textCodec.convertMarkupToHtml(currentText);
	       tvZagolovok2.setText(Html.fromHtml(currentText));

	    TextView tvOkonch2 = (TextView) findViewById(R.id.tvOkonch2);
	       currentText = tvOkonch2.getText().toString();
	       currentText = textCodec.convertMarkupToHtml(currentText);
	       tvOkonch2.setText(Html.fromHtml(currentText));

	    TextView tvZagolovok3 = (TextView) findViewById(R.id.tvZagolovok3);
	       currentText = tvZagolovok3.getText().toString();
	       currentText = textCodec.convertMarkupToHtml(currentText);
	       tvZagolovok3.setText(Html.fromHtml(currentText));

	    TextView tvOkonch3 = (TextView) findViewById(R.id.tvOkonch3);
	       currentText = tvOkonch3.getText().toString();
	       currentText = textCodec.convertMarkupToHtml(currentText);
	       tvOkonch3.setText(Html.fromHtml(currentText));

	       
	}
	
	/**
	 * The signature fits an android:onClick handler; finish closes this screen.
	 */
	public void Back3(View v) {    
		finish();
	}
}// ========================================== конец класса =======================================================
