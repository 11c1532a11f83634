package top.torlaza.irregular_verbs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

public class HELP_ssylki extends Activity {

	VerbTextHelper textCodec = new VerbTextHelper();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_ssylki);
		// Opens the publisher link in an external app as soon as this screen is created. The views
		// below are still filled in behind it.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://publisher.example")));

		TextView tvZagolovok1_ss = (TextView) findViewById(R.id.tvZagolovok1_ss);
		// Headings here get markup conversion only, with no tense highlighting.
		tvZagolovok1_ss.setText(Html.fromHtml(textCodec.convertMarkupToHtml(tvZagolovok1_ss.getText().toString())));

		TextView tvSsylki1 = (TextView) findViewById(R.id.tvSsylki1);
		tvSsylki1.setText(Html.fromHtml(textCodec.convertMarkupToHtml(tvSsylki1.getText().toString())));
	}

	public void BackFromSsylki(View v) {    
		finish();
	}
}// ========================================== конец класса =======================================================
