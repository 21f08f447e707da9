/*
 * Shows a promotion for another app with three buttons wired to the btwr ids of its own layout,
 * each ending on the menu screen unless the market launch succeeds. Yes opens the market URL
 * obtained from CLMarketInfo, retrying once and falling back to a toast and the menu if both tries
 * throw. "Have it" records wr_dontshowagain as true in the "apprater" preferences before leaving,
 * while "maybe later" records nothing. Setup failures in onCreate are swallowed, so prefs or
 * mercado may be null when a button runs.
 */
package com.melneria.spacebubbles;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class pubwreversi extends Activity {
	
	  CLMarketInfo mercado;
	  
	  private Button btok;
      
	  private Button btmaybelater;
      
	  private Button bthaveit;
	  
	  /**
	   * Preferences file "apprater" in private mode (0); only the wr_dontshowagain flag is written
	   * here.
	   */
	  SharedPreferences prefs;
	  
	  Boolean naovermais;
	  
	  long numvezes;
	
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 
		 super.onCreate(savedInstanceState);
		 
		 // Both steps sit in one try: an exception while opening the preferences also skips
		 // building mercado, leaving it null.
		 try
		 {
			 
			 prefs = getSharedPreferences("apprater", 0);

			
         mercado = new CLMarketInfo(pubwreversi.this);
		 }
		 catch (Exception e) { 
		 }
		 
	        setContentView(R.layout.promowreversi);
	        
	        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Bologna.ttf");
	     
	         btok = (Button) findViewById(R.id.btwryes);
	         btmaybelater = (Button) findViewById(R.id.btwrmaybelater);
		     bthaveit = (Button) findViewById(R.id.btwrhaveit);
		 
		 	btok.setTypeface(face);
	        btmaybelater.setTypeface(face);
	        bthaveit.setTypeface(face);
	        
	    	btok.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
							
					// If mercado is null, the lookup inside the try throws and is treated as a
					// failed attempt, so the fallback still applies.
					Boolean naohamercado = false;
					 try{
						 pubwreversi.this.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse
									(mercado.GetUrlPromo("com.melneria.applebubbles", "applebubbles"))));
					 	}
					    catch (Exception onf){				
							naohamercado = true;	
					    }
					 
					 // one retry before giving up on the market
					 if (naohamercado == true)
					 {
						 naohamercado = false;
						 try{
								pubwreversi.this.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse
										(mercado.GetUrlPromo("com.melneria.applebubbles", "applebubbles"))));
							 	}
							    catch (Exception onf){				
									naohamercado = true;	
							    }
					 }
					 
					if (naohamercado == true)
					{
					      Toast toast = Toast.makeText(pubwreversi.this, "It's not possible to access to the Market now! Please, try later!", Toast.LENGTH_LONG);
					      toast.show();
					      
					      Intent newscreen = new Intent(pubwreversi.this, menu.class);
				          pubwreversi.this.startActivity(newscreen);
				          finish(); 
					}
					 
				   }
			  });
	    	
	    	btmaybelater.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Leaves without storing anything, so this promotion may be offered again.
					Intent newscreen = new Intent(pubwreversi.this, menu.class);
			          pubwreversi.this.startActivity(newscreen);
			          finish(); 
				}
			});
	    	
	    	bthaveit.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					 try{
					SharedPreferences.Editor editor = prefs.edit();  	
					// commit writes synchronously; a null prefs or a write error is caught and
					// ignored, and the menu still opens.
					editor.putBoolean("wr_dontshowagain", true);
					editor.commit();
					     }
					
					 catch (Exception e){
							
						
					 }
				
					Intent newscreen = new Intent(pubwreversi.this, menu.class);
			          pubwreversi.this.startActivity(newscreen);
			          finish(); 
				}
			});
	
    }
    
    
   
    
    @Override
	 protected void onDestroy() {
		 
	        super.onDestroy();
	    }
    
}
