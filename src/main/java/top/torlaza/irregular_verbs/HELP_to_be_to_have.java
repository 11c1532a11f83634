/*
 * Prepares the help_to_be_to_have screen. Three headings go through convertMarkupToHtml and
 * Html.fromHtml. Then three 4 by 4 tables, whose cells are named by row, column and table suffix,
 * get background colours. Cell text is left as the layout gives it.
 */
package top.torlaza.irregular_verbs;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

public class HELP_to_be_to_have extends Activity {

	VerbTextHelper textCodec = new VerbTextHelper();
	/**
	 * Reused for every lookup; after onCreate it refers to whatever tv44todo resolved to.
	 */
	TextView tv;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_to_be_to_have);

		tv = (TextView) findViewById(R.id.tvZagolovokToBe);
		tv.setText(Html.fromHtml(textCodec.convertMarkupToHtml(tv.getText().toString())));
	    
		tv = (TextView) findViewById(R.id.tvZagolovokToHave);
		tv.setText(Html.fromHtml(textCodec.convertMarkupToHtml(tv.getText().toString())));

		tv = (TextView) findViewById(R.id.tvZagolovokToDo);
		tv.setText(Html.fromHtml(textCodec.convertMarkupToHtml(tv.getText().toString())));
		
		String id = "";
	    for (int j=1;j<=3;j++){
		for (int k=1;k<=4;k++){
		for (int s=1;s<=4;s++){
		   if (j==1) {id = "tv"+k+s+"tobe";}
		   if (j==2) {id = "tv"+k+s+"tohave";}
		   if (j==3) {id = "tv"+k+s+"todo";}
		   // A name that is not found resolves to a null view, but tv is only used when a colour
		   // applies, so in each table only the eleven coloured cells must exist.
		   tv = (TextView) findViewById(getResources().getIdentifier(id, "id", getPackageName()));

		   // Row 1 colours only columns 2 and 3, while rows 2 to 4 colour columns 1 to 3 in green,
		   // blue and yellow; column 4 and tv11 keep their layout background.
		   if (k==1 && s==2){tv.setBackgroundColor(getResources().getColor(R.color.red2));}
		   if (k==1 && s==3){tv.setBackgroundColor(getResources().getColor(R.color.red3));}

		   if (k==2 && s==1){tv.setBackgroundColor(getResources().getColor(R.color.green1));}	
		   if (k==2 && s==2){tv.setBackgroundColor(getResources().getColor(R.color.green2));}
		   if (k==2 && s==3){tv.setBackgroundColor(getResources().getColor(R.color.green3));}

		   if (k==3 && s==1){tv.setBackgroundColor(getResources().getColor(R.color.blue1));}	
		   if (k==3 && s==2){tv.setBackgroundColor(getResources().getColor(R.color.blue2));}
		   if (k==3 && s==3){tv.setBackgroundColor(getResources().getColor(R.color.blue3));}

		   if (k==4 && s==1){tv.setBackgroundColor(getResources().getColor(R.color.yellow1));}	
		   if (k==4 && s==2){tv.setBackgroundColor(getResources().getColor(R.color.yellow2));}
		   if (k==4 && s==3){tv.setBackgroundColor(getResources().getColor(R.color.yellow3));}

		   }
		  }
	     }
	    
	}

	public void Back1(View v) {    
		finish();
	}
}// ========================================== конец класса =======================================================
