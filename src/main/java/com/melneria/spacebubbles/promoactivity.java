/*
 * Shows a promotion screen: an image is fetched from the promo server on a background thread while
 * three buttons are wired. The yes button asks CLMarketInfo for a market URL and opens it, trying
 * twice before it shows a toast and moves to the menu screen. The other two buttons move to the
 * menu screen at once and finish this one. ReadWebFile fetches a text file from the same server
 * and returns the sentinel "FAILREAD" on any error, which DownloadPromoFile checks before going
 * on.
 */
package com.melneria.spacebubbles;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;

public class promoactivity extends Activity {
	
	  /**
	   * Built in onCreate and read only by the yes button to get the market URL.
	   */
	  CLMarketInfo mercado;
	  
	  /**
	   * Assigned before downloadFile starts, so the UI-thread callback always finds it set.
	   */
	  private ImageView imgView = null;
	
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 
		 super.onCreate(savedInstanceState);
		 mercado = new CLMarketInfo(promoactivity.this);
	        setContentView(R.layout.promoactivity);
	        
	        imgView = (ImageView) findViewById(R.id.imageViewpromo);
		       
	        // Started before the buttons are wired; the image arrives later. An IOException leaves
	        // the image unset and is only logged.
	        downloadFile("http://www.promo-host.example/promos/promobmath.png"); 
	        
	        
	        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Bologna.ttf");
	     
	        final Button btok = (Button) findViewById(R.id.btbmyes);
	        final Button btmaybelater = (Button) findViewById(R.id.btbmmaybelater);
	        final Button bthaveit = (Button) findViewById(R.id.btbmhaveit);
		 
		 	btok.setTypeface(face);
	        btmaybelater.setTypeface(face);
	        bthaveit.setTypeface(face);
	        
	    	btok.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
							
					// Becomes true when the URL lookup or startActivity throws, for example when
					// no installed app can open the URL.
					Boolean naohamercado = false;
					 try{
						 promoactivity.this.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse
									(mercado.GetUrlPromo("com.melneria.bubblesofmath", "bubblesmath"))));
					 	}
					    catch (Exception onf){				
							naohamercado = true;	
					    }
					 
					 // one retry before giving up on the market
					 if (naohamercado == true)
					 {
						 naohamercado = false;
						 try{
								promoactivity.this.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse
										(mercado.GetUrlPromo("com.melneria.bubblesofmath", "bubblesmath"))));
							 	}
							    catch (Exception onf){				
									naohamercado = true;	
							    }
					 }
					 
					// The screen moves to the menu only after both tries fail; a successful try
					// leaves this screen open beneath the market.
					if (naohamercado == true)
					{
					      Toast toast = Toast.makeText(promoactivity.this, "It's not possible to access to the Market now! Please, try later!", Toast.LENGTH_LONG);
					      toast.show();
					      
					      Intent newscreen = new Intent(promoactivity.this, menu.class);
				          promoactivity.this.startActivity(newscreen);
				          finish(); 
					}
					 
				   }
			  });
	    	
	    	btmaybelater.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Starts the menu and finishes, so pressing back from the menu does not return
					// to the promotion.
					Intent newscreen = new Intent(promoactivity.this, menu.class);
			          promoactivity.this.startActivity(newscreen);
			          finish(); 
				}
			});
	    	
	    	bthaveit.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					Intent newscreen = new Intent(promoactivity.this, menu.class);
			          promoactivity.this.startActivity(newscreen);
			          finish(); 
				}
			});
	
    }
    
    
    void DownloadPromoFile(){

    	
    	String linhapromo = "";

    	// A failed read yields "FAILREAD" and a reply with no printable bytes yields an empty
    	// string; either one skips DownloadPromotion.
    	linhapromo = ReadWebFile("configpromo");
    	
    	if ((linhapromo.compareTo("FAILREAD") == 0) || (linhapromo.equals(""))){
    	
    	}
    	else {
    			 DownloadPromotion();
    	}
    	 
    }
    
    void DownloadPromotion(){
    	
    }
    
    // Reads a text file from the promo server, keeping only printable bytes
    private String ReadWebFile(String filename){
		 
	    	URL updateURL;
	    	String totalstr = "";
		
			try {
				
				// Set before the connection opens, so any exception below still returns the
				// sentinel; the catch sets it again.
				totalstr = "FAILREAD";
				updateURL = new URL("http://www.promo-host.example/promos/" + filename);
				URLConnection conn=updateURL.openConnection();
		        InputStream is=conn.getInputStream();
		        BufferedInputStream bis=new BufferedInputStream(is);	
				// Starts at 512 bytes and grows as bytes are appended, so longer files are not cut
				// off.
				ByteArrayBuffer baf = new ByteArrayBuffer(512);	 
				int current = 0;
		  

		        // read returns 0 to 255 per byte and -1 at the end; bytes under 32, such as CR, LF
		        // and tab, are dropped, so "on\r\n" becomes "on", while bytes of 128 and up are
		        // kept.
		        while((current=bis.read()) != -1)
		        {
		        	if (current >= 32 ){
		        		baf.append((byte)current);
		        	}
		        	
		        }
		        bis.close();
		      
		        // Decodes the kept bytes with the platform's default charset.
		        totalstr = new String(baf.toByteArray());
		        
			} catch (Exception e) {
				totalstr = "FAILREAD";
			}

			return totalstr;
		   
	 } 
    

    // The download runs on a thread of its own, as the UI thread may not use the network; the
    // image is set on the UI thread.
    void downloadFile(final String fileUrl) {
    	new Thread(new Runnable() {
    		public void run() {
    	try {
           URL myFileUrl = new URL(fileUrl);
            InputStream is = (InputStream) myFileUrl.getContent();
            final Drawable d = Drawable.createFromStream(is, "src name");
            is.close();
            // Views may only be changed on the UI thread, so setting the drawable is posted there.
            runOnUiThread(new Runnable() {
            	public void run() {
            		imgView.setImageDrawable(d);
            	}
            });
       }
       catch (IOException e) {
    	   
           e.printStackTrace();
      }
    		}
    	}).start();
 	 }
    
}
