/*
 * Sets up a private preferences file holding per-level results for two game modes. On first run it
 * stores -1 as the score, coins and lives of every level 1 to 200 in both modes. It sets both
 * maximum-level counters to 0. It then writes a flag so this seeding happens only once.
 */
package com.melneria.spacebubbles;

import android.content.Context;
import android.content.SharedPreferences;

public class ClSavedLevels {
	Context contextolevels;
	SharedPreferences settings;
	
	int TIPO_JOGO_NIVEIS = 1; 
	int TIPO_JOGO_PUZZLE = 2;
	int TIPO_JOGO_PUZZLE_TESTE = 3; //Utilizado para testes
	
	int MAX_NIVEIS_SUPORTADOS = 200;
	
	/**
	 * Declared void, so this is an ordinary method rather than a constructor; it must be called
	 * before settings is used.
	 */
	void CLSavedLevels(Context contexto)
	{
		contextolevels = contexto;
		settings = contextolevels.getSharedPreferences("spblsavedlevels", Context.MODE_PRIVATE);
		IniciarSavedLevels();
	}
	
	
	void IniciarSavedLevels()
	{
		Boolean existemniveis = true;
		existemniveis = settings.getBoolean("existemniveisgravados", false);
		if(existemniveis == false)
		{
			SharedPreferences.Editor editor = settings.edit();
			
			editor.putInt("maxniveisclassico", 0);
			editor.putInt("maxniveispuzzle", 0);
			
			
			
			for(int ccc = 1; ccc <= MAX_NIVEIS_SUPORTADOS; ccc ++)
			{
				
				// Keys are a prefix plus the level number, for example scorecl7 and scorepz7 for
				// level 7; -1 marks a level with no stored result.
				editor.putLong("scorecl" + ccc, -1);
				editor.putInt("coinsscl" + ccc, -1);
				editor.putInt("livescl" + ccc, -1);
				
				editor.putLong("scorepz" + ccc, -1);
				editor.putInt("coinsspz" + ccc, -1);
				editor.putInt("livespz" + ccc, -1);
			}
			
			editor.putBoolean("existemniveisgravados", true);
			// commit() writes synchronously, so the seeded values and the flag are stored together
			// before this returns.
			editor.commit();
		}
		
	}
	
	
	long TestarGravarDadosNivel(int tipojogo, int numlevel, long scoreac, int coinsac, int livesac)
	{
		return 0;
	}

	long ObterScoresNivel(int tipojogo)
	{
		return tipojogo;
	}

	int ObterCoinsNivel(int tipojogo)
	{
		return tipojogo;
	}

	int ObterLivesNivel(int tipojogo)
	{
		return tipojogo;
	}

}
