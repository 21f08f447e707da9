/*
 * Lists other games in a ListView and opens a game's store page when its row is tapped. onCreate
 * builds AppRecord entries that hold a link, an icon, a title and a description. Each entry is
 * stored both in the appinfo array and in the list handed to AppItemAdapter, which binds each
 * record to a row of the listgames layout. onItemClick uses the tapped position to index appinfo,
 * so the array and the list must keep the same order. A ClPub instance is attached to ad_layout
 * and released in onDestroy.
 */
package com.melneria.spacebubbles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class ActMoreGames extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * Has three slots; onCreate fills slots 0 and 1 in the same order as the list rows, so a row
	 * position maps directly to its record.
	 */
	AppRecord[] appinfo=new AppRecord[3];
	AppRecord user2, user3;
	Typeface face;
	private ClPub pub;
	private LinearLayout layout;
	
	  /**
	   * Holds one row's data: the link opened on tap, plus the icon, title and description shown
	   * in the row.
	   */
	  public class AppRecord
	  {
	  	String url;
	    Bitmap image;
	    public String titulo;
	    public String descricao;

	    public AppRecord(String url,Bitmap image,String titulo, String descricao)
	    {
	    	this.url=url;
	      this.image = image;
	      this.titulo  = titulo;
	      this.descricao = descricao;
	    } 
	  }
	  
	  /**
	   * Keeps its own reference to the same list passed to ArrayAdapter, so getView can read
	   * records by position.
	   */
	  public class AppItemAdapter extends ArrayAdapter<AppRecord> {

	    private ArrayList<AppRecord> apps;
	    
	    public AppItemAdapter(Context context, int textViewResourceId, ArrayList<AppRecord> apps)
	    {
	      super(context, textViewResourceId,apps);
	      this.apps=apps;
	    }
	    
	    //Called for each row
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent)
	    {
	      // Reuses the recycled row view when the ListView supplies one and inflates listgames
	      // only when it is null, so scrolling does not inflate a new view for every row.
	      View v=convertView;
	      if (v == null)
	      {
	        LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        v = vi.inflate(R.layout.listgames, null);
	      }

	      //Expose data to screen
	      AppRecord app=apps.get(position);
	      if (app != null)
	      {
	        	ImageView imgapp = (ImageView) v.findViewById(R.id.avatar);
				TextView username = (TextView) v.findViewById(R.id.username);
				TextView email = (TextView) v.findViewById(R.id.email);
		        // Each field is filled only if the row layout contains that id; a missing view is
		        // skipped instead of causing a NullPointerException.
		        if (imgapp != null)
		        {
		        	imgapp.setImageBitmap(app.image);
		        }
				
				if(username!=null)
				{
					username.setText(app.titulo);
				}
				
				if(email!=null)
				{
					email.setText(app.descricao);
				}
	      }
	      return v;
	    }
	  }
	  
	//Handle the screen set up

	  @Override
	  public void onCreate(Bundle savedInstanceState)
	  {
			super.onCreate(savedInstanceState);
	    setContentView(R.layout.moregames);
		face= Typeface.createFromAsset(getAssets(), "fonts/Bologna.ttf"); 
		TextView txtTitulo =(TextView) findViewById(R.id.titmoregames);
		txtTitulo.setTypeface(face);

	    ArrayList<AppRecord> apps = new ArrayList<AppRecord>();

	    appinfo[0]=new AppRecord("https://market.android.com/details?id=com.melneria.bubblesofmath",
	    		BitmapFactory.decodeResource(getResources(), R.drawable.iconbm), "Bubbles of Math", "Bubbles of Math is a fun brain trainer game."); 
	    apps.add(appinfo[0]);

	    appinfo[1]=new AppRecord("https://market.android.com/details?id=com.melneria.whitereversi",
	    		BitmapFactory.decodeResource(getResources(), R.drawable.iconwr), "White Reversi", "A good looking Reversi (Othello) board game with special features."); 
	    apps.add(appinfo[1]);
	    
        //Get a reference to our ListView Widget
        ListView listView = (ListView) findViewById(R.id.ListViewId);
        // The activity handles taps itself in onItemClick. The adapter is given
        // simple_list_item_1, but the rows actually come from getView, which inflates listgames
        // instead.
        listView.setOnItemClickListener(this);
        
        //Link the Adapter to the ListView
        listView.setAdapter(new AppItemAdapter(this, android.R.layout.simple_list_item_1,apps));
        
        layout = (LinearLayout)findViewById(R.id.ad_layout);
        
        // Attached to the ad_layout container and made visible right away; it is released in
        // onDestroy.
        pub=new ClPub(this);
        if(pub!=null)
        {
			pub.InitPub(layout, this,"ActMoreGames");
			pub.Visible(true);
		}
	  }

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
	    // The position is the tapped row; for example, position 1 opens the link in appinfo[1]
	    // through whichever activity handles ACTION_VIEW for that URI.
	    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appinfo[position].url)));
	}
	@Override
	protected void onDestroy() {
		if(pub!=null)
		{
			pub.destroypub();
			pub=null;
		}
		super.onDestroy();
	}
}
