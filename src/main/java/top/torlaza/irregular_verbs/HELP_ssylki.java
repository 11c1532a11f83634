/*
 * Shows the help_ssylki screen. The heading and the links text are converted with
 * convertMarkupToHtml and rendered with Html.fromHtml, and tapping the links text launches a view
 * intent.
 */
package top.torlaza.irregular_verbs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class HELP_ssylki extends Activity {

	VerbTextHelper textCodec = new VerbTextHelper();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_ssylki);
		// A tap on the links text opens the publisher link in an external app, when one can.
		findViewById(R.id.tvSsylki1).setOnClickListener(v -> {
			// When no installed app handles ACTION_VIEW for the address, startActivity throws
			// ActivityNotFoundException and the screen shows a toast instead of crashing.
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://publisher.example")));
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(this, "No app can open the link", Toast.LENGTH_LONG).show();
			}
		});

		TextView tvZagolovok1_ss = (TextView) findViewById(R.id.tvZagolovok1_ss);
		tvZagolovok1_ss.setText(Html.fromHtml(textCodec.convertMarkupToHtml(tvZagolovok1_ss.getText().toString())));

		TextView tvSsylki1 = (TextView) findViewById(R.id.tvSsylki1);
		// setText replaces only the text, so the click listener set above stays on this view.
		tvSsylki1.setText(Html.fromHtml(textCodec.convertMarkupToHtml(tvSsylki1.getText().toString())));
	}

	public void BackFromSsylki(View v) {    
		finish();
	}
}// ========================================== конец класса =======================================================
