/*
 * Formats the help_uprajneniya screen. The heading goes through convertMarkupToHtml and the
 * exercise text through highlightVerbPhrases, and each result is shown with Html.fromHtml.
 */
package top.torlaza.irregular_verbs;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

public class HELP_uprajneniya extends Activity {

	VerbTextHelper textCodec = new VerbTextHelper();
	/**
	 * Scratch string for both steps; it ends up holding the exercise text's converted form.
	 */
	String currentText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_uprajneniya);

		TextView tvZagolovok1_u = (TextView) findViewById(R.id.tvZagolovok1_u);
	    currentText = tvZagolovok1_u.getText().toString();
       currentText = textCodec.convertMarkupToHtml(currentText);
       tvZagolovok1_u.setText(Html.fromHtml(currentText));
       
	    TextView tvUprajnenie1 = (TextView) findViewById(R.id.tvUprajnenie1);
	       currentText = tvUprajnenie1.getText().toString();
	       // Unlike the heading, this text goes to highlightVerbPhrases directly, with no
	       // convertMarkupToHtml pass before it.
	       currentText = textCodec.highlightVerbPhrases(currentText);
	       tvUprajnenie1.setText(Html.fromHtml(currentText));

	}

	public void BackFromUprajneniya(View v) {    
		finish();
	}
}// ========================================== конец класса =======================================================
