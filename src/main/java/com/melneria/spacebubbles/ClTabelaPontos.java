package com.melneria.spacebubbles;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Tabela local dos melhores pontos, guardada nas preferencias com o prefixo dado ("sclv" para o
 * modo classico, "scpz" para o puzzle). As entradas ficam ordenadas da maior para a menor.
 */
public class ClTabelaPontos {

	static final int MAX_ENTRADAS = 10;
	static final String FICHEIRO_PONTOS = "spcblspontos";

	SharedPreferences settings;
	String prefixo;

	public ClTabelaPontos(Context contexto, String prefixotabela)
	{
		settings = contexto.getSharedPreferences(FICHEIRO_PONTOS, 0);
		prefixo = prefixotabela;
	}

	int NumEntradas()
	{
		return settings.getInt(prefixo + "num", 0);
	}

	// Verdadeiro enquanto a tabela tiver lugar ou se os pontos batem a ultima entrada
	public boolean inHighscore(long pontos)
	{
		int numentradas = NumEntradas();
		if (numentradas < MAX_ENTRADAS) return true;
		return pontos > settings.getLong(prefixo + "pontos" + (numentradas - 1), 0);
	}

	public void addScore(String nome, long pontos, String dificuldade)
	{
		int numentradas = NumEntradas();
		int pos = numentradas;
		while (pos > 0 && settings.getLong(prefixo + "pontos" + (pos - 1), 0) < pontos) pos--;
		if (pos >= MAX_ENTRADAS) return;

		SharedPreferences.Editor editor = settings.edit();
		// Desce as entradas abaixo da nova; a ultima sai quando a tabela esta cheia
		int ultima = Math.min(numentradas, MAX_ENTRADAS - 1);
		for (int ccc = ultima; ccc > pos; ccc--) {
			editor.putString(prefixo + "nome" + ccc, settings.getString(prefixo + "nome" + (ccc - 1), ""));
			editor.putLong(prefixo + "pontos" + ccc, settings.getLong(prefixo + "pontos" + (ccc - 1), 0));
			editor.putString(prefixo + "dif" + ccc, settings.getString(prefixo + "dif" + (ccc - 1), ""));
		}
		editor.putString(prefixo + "nome" + pos, nome);
		editor.putLong(prefixo + "pontos" + pos, pontos);
		editor.putString(prefixo + "dif" + pos, dificuldade);
		editor.putInt(prefixo + "num", ultima + 1);
		editor.commit();
	}
}
