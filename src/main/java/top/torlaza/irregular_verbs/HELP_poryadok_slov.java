/*
 * Formats the help_poryadok_slov screen. Seven text views have their layout text run through
 * convertMarkupToHtml and Html.fromHtml. Then five rows of nine cells get background colours by
 * position. Each row's start id comes from id_arr, and every cell id is built and resolved at run
 * time.
 */
package top.torlaza.irregular_verbs;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

public class HELP_poryadok_slov extends Activity {

	VerbTextHelper textCodec = new VerbTextHelper();
	/**
	 * Scratch holder reused for each view in turn; after onCreate it keeps the converted text of
	 * tv25.
	 */
	String currentText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_poryadok_slov);
		
		TextView tvPorSlovZagolovok = (TextView) findViewById(R.id.tvPorSlovZagolovok);
	    currentText = tvPorSlovZagolovok.getText().toString();
        currentText = textCodec.convertMarkupToHtml(currentText);
        tvPorSlovZagolovok.setText(Html.fromHtml(currentText));

	    TextView tvPorSlov1 = (TextView) findViewById(R.id.tvPorSlov1);
	    currentText = tvPorSlov1.getText().toString();
        currentText = textCodec.convertMarkupToHtml(currentText);
        tvPorSlov1.setText(Html.fromHtml(currentText));

	    TextView tv21 = (TextView) findViewById(R.id.tv21);
	    currentText = tv21.getText().toString();
        currentText = textCodec.convertMarkupToHtml(currentText);
        tv21.setText(Html.fromHtml(currentText));

	       TextView tv22 = (TextView) findViewById(R.id.tv22);
	       currentText = tv22.getText().toString();
	       currentText = textCodec.convertMarkupToHtml(currentText);
	       tv22.setText(Html.fromHtml(currentText));
	       
	       TextView tv23 = (TextView) findViewById(R.id.tv23);
	       currentText = tv23.getText().toString();
	       currentText = textCodec.convertMarkupToHtml(currentText);
	       tv23.setText(Html.fromHtml(currentText));
	       
	       TextView tv24 = (TextView) findViewById(R.id.tv24);
	       currentText = tv24.getText().toString();
	       currentText = textCodec.convertMarkupToHtml(currentText);
	       tv24.setText(Html.fromHtml(currentText));
	       
	       TextView tv25 = (TextView) findViewById(R.id.tv25);
	       currentText = tv25.getText().toString();
	       currentText = textCodec.convertMarkupToHtml(currentText);
	       tv25.setText(Html.fromHtml(currentText));

	       // Each row starts at the given id and spans nine cells; colour depends on the cell's position
	       String[] id_arr = {"tv31","tv41","tv51","tv61","tv71"};
	       
	       // Placeholder only: each of positions 1 to 9 is covered by one of the three checks, so
	       // every cell gets a resource colour before setBackgroundColor.
	       int color = 0x1;
	       
			for(int k=0; k <= (id_arr.length-1); k++)
			{ 
				// Characters 2 and 3 of the entry give the row start, so "tv41" yields 41; each
				// entry must be "tv" followed by exactly two digits.
				int s = Integer.parseInt(id_arr[k].substring(2, 4));

				for (int i = s; i <= (s+8); i++){
				
					 // The position in the row is i-s+1. Positions 1 and 7 to 9 are blue4, 2 and 3
					 // are lightRed, and 4 to 6 are yellow6. For s=41, i=43 is position 3 and gets
					 // lightRed.
					 if ((i-s+1) == 1 || (i-s+1) > 6){color = getResources().getColor(R.color.blue4);}
					 if ((i-s+1) == 2 || (i-s+1) == 3){color = getResources().getColor(R.color.lightRed);}
					 if ((i-s+1) == 4 || (i-s+1) == 5 || (i-s+1) == 6){color = getResources().getColor(R.color.yellow6);}

					// Cells are numbered straight on from the start, so the tv31 row is tv31 to
					// tv39; each such id must exist, since a missing name resolves to a null view.
					String idName = "tv"+i;
					TextView textView = (TextView) findViewById(getResources().getIdentifier(idName, "id", getPackageName()));
					textView.setBackgroundColor(color);

				}	
			}
	}

	public void BackFromSostPredl(View v) {    
		finish();
	}
}// ========================================== конец класса =======================================================
