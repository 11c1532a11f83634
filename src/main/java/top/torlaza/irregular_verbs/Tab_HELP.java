/*
 * Shows the Help menu and starts one help screen per entry. onCreate re-renders the heading's
 * project markup as HTML once. Each handler has the public void name(View) shape that a layout
 * onClick attribute calls, and does no more than start its screen. The two table handlers write
 * shared static state before starting, because their Intents carry nothing else.
 */
package top.torlaza.irregular_verbs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

/**
 * The Help tab: one entry a topic, each opening its help screen. The two verb-table entries set
 * Main.selectedTab, which picks the verb list, before they open the table.
 */
public class Tab_HELP extends Activity {

	VerbTextHelper textCodec = new VerbTextHelper();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_help);

		// The layout supplies the heading in project markup, so the text is read back, converted
		// to HTML and set again as styled text.
		TextView tvZagolovokHelp = (TextView) findViewById(R.id.tvZagolovokHelp);
		tvZagolovokHelp.setText(Html.fromHtml(textCodec.convertMarkupToHtml(tvZagolovokHelp.getText().toString())));
	}

	public void openFormuly(View v) {
		startActivity(new Intent(this, HELP_formuly.class));
	}

	public void openPoryadokSlov(View v) {
		startActivity(new Intent(this, HELP_poryadok_slov.class));
	}

	public void openPraviloSEs(View v) {
		startActivity(new Intent(this, HELP_pravilo_s_es.class));
	}

	public void openSokrascheniya(View v) {
		startActivity(new Intent(this, HELP_sokrascheniya.class));
	}

	public void openSostVoprosov(View v) {
		startActivity(new Intent(this, HELP_sost_voprosov.class));
	}

	public void openSsylki(View v) {
		startActivity(new Intent(this, HELP_ssylki.class));
	}

	public void openToBeToHave(View v) {
		startActivity(new Intent(this, HELP_to_be_to_have.class));
	}

	public void openUprajneniya(View v) {
		startActivity(new Intent(this, HELP_uprajneniya.class));
	}

	public void openTablNeprGlag1(View v) {
		// Both table entries start the same class with a bare Intent, so this static value is the
		// only thing that tells them apart. It must be written before startActivity.
		Main.selectedTab = 1;
		startActivity(new Intent(this, HELP_tabl_nepr_glag.class));
	}

	public void openTablNeprGlag2(View v) {
		// Same as the first table entry, but with 2, so the second list is chosen.
		Main.selectedTab = 2;
		startActivity(new Intent(this, HELP_tabl_nepr_glag.class));
	}
}// ========================================== конец класса =======================================================
