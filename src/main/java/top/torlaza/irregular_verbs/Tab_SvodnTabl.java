package top.torlaza.irregular_verbs;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

/**
 * Summary table of the use of the 4 forms of an irregular verb in the tenses. Each cell holds the
 * project's abbreviations and starred time markers; they are expanded, marked and coloured here.
 */
public class Tab_SvodnTabl extends Activity {

	VerbTextHelper textCodec = new VerbTextHelper();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_svodn_tabl);

		int[] ids = {R.id.tvZagSvodn, R.id.tvSvodnForma1, R.id.tvSvodnForma2, R.id.tvSvodnForma3, R.id.tvSvodnForma4};
		for (int id : ids) {
			TextView tv = (TextView) findViewById(id);
			String html = textCodec.markAdverbs(VerbTextHelper.expandVerbAbbreviations(tv.getText().toString()));
			html = textCodec.highlightTenseMarkup(textCodec.convertMarkupToHtml(html));
			tv.setText(Html.fromHtml(html));
		}
	}
}// ========================================== конец класса =======================================================
