package top.torlaza.irregular_verbs;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

/**
 * Examples tab: sentences for each of the four verb forms, with the verb endings, auxiliaries and
 * starred time markers coloured.
 */
public class Tab_Examples_sdelan_from_frag extends Activity {

	VerbTextHelper textCodec = new VerbTextHelper();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_examples);

		int[] ids = {R.id.tvPrimery1, R.id.tvPrimery2, R.id.tvPrimery3, R.id.tvPrimery4};
		for (int id : ids) {
			TextView tv = (TextView) findViewById(id);
			String html = textCodec.markAdverbs(textCodec.highlightVerbForms(tv.getText().toString()));
			tv.setText(Html.fromHtml(textCodec.convertMarkupToHtml(html)));
		}
	}
}// ========================================== конец класса =======================================================
