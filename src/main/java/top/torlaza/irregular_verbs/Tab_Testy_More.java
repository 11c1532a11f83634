package top.torlaza.irregular_verbs;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

/**
 * Opened from the Tests tab: more tests are in the publisher's other app, offered through the
 * store dialog.
 */
public class Tab_Testy_More extends Activity {

	VerbTextHelper textCodec = new VerbTextHelper();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_testy_more);

		TextView tvMoreTests = (TextView) findViewById(R.id.tvMoreTests);
		String html = textCodec.convertMarkupToHtml(tvMoreTests.getText().toString());
		tvMoreTests.setText(Html.fromHtml(html));
		VerbTextHelper.showGooglePlayDialog(this, this, html);
	}

	public void BackFromMoreTests(View v) {
		finish();
	}
}// ========================================== конец класса =======================================================
