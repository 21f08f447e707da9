/*
 * Builds a placeholder high-score screen entirely in code: a ScrollView holding a TableLayout with
 * a single TableRow that shows a "Hi scores" label. After setContentView, a button is appended to
 * that same row, and it appears because the row is already part of the displayed tree.
 */
package com.melneria.spacebubbles;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class ActTabPontos extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	  super.onCreate(savedInstanceState);
	  
	  ScrollView sv = new ScrollView(this);
	  
	  TableLayout tl = new TableLayout(this);
	  TableRow tr = new TableRow(this);
	  // Plain ViewGroup.LayoutParams that fill the parent's width and wrap the content's height.
	  ViewGroup.LayoutParams llp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
	  tr.setLayoutParams(llp);
	  
	  TextView tv = new TextView(this);
	  tv.setText("Hi scores"); 
	  tr.addView(tv);
	  tl.addView(tr);
	  sv.addView(tl);
	  setContentView(sv);
	  
	  // add a dynamic button to the end of a dynamic TableRow
	  Button b = new Button(this);
	  b.setText("Dynamic Button");
	  b.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT));
	  // Added after setContentView, so the row lays out again and shows the label followed by the
	  // button.
	  tr.addView(b);
	}
}
