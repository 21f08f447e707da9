package com.melneria.spacebubbles;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * Base de dados dos niveis dos puzzles. Cada linha e um nivel de um pack, com o nivel na coluna
 * level (a partir de 0) e as bolas em puzzledata, no formato de
 * LevelEditorSurfaceView.ObterStringBolasNivel. O pack "_originalpack" e carregado do ficheiro
 * assets/originalpack.txt (um nivel por linha) quando a base de dados e criada.
 */
public class dbpuzzles extends SQLiteOpenHelper {

	static final String NOME_BD = "spacebubbles.db";
	static final String TABELA = "puzzles";
	static final String PACK_ORIGINAL = "_originalpack";
	static final String FICHEIRO_PACK_ORIGINAL = "originalpack.txt";

	Context contexto;
	Boolean apenasleitura;
	SQLiteDatabase db;

	public dbpuzzles(Context ct, SQLiteDatabase.CursorFactory factory, boolean leitura)
	{
		super(ct, NOME_BD, factory, 1);
		contexto = ct;
		apenasleitura = leitura;
	}

	@Override
	public void onCreate(SQLiteDatabase bd)
	{
		bd.execSQL("CREATE TABLE " + TABELA + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, userid TEXT, "
				+ "title TEXT, pack TEXT, level INTEGER, datesaved TEXT, lines TEXT, puzzledata TEXT)");
		try {
			InputStream is = contexto.getAssets().open(FICHEIRO_PACK_ORIGINAL);
			BufferedReader leitor = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String linha;
			int nivel = 0;
			while ((linha = leitor.readLine()) != null) {
				linha = linha.trim();
				if (linha.length() == 0) continue;
				InserirPuzzle(bd, "_original", Integer.toString(nivel), PACK_ORIGINAL, nivel, "", "10", linha);
				nivel++;
			}
			leitor.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase bd, int versaoantiga, int versaonova)
	{
	}

	public void opendatabase()
	{
		db = apenasleitura ? getReadableDatabase() : getWritableDatabase();
	}

	public void closedatabase()
	{
		close();
	}

	public Cursor getPuzzleByLevel(String pack, int level)
	{
		return db.query(TABELA, null, "pack = ? AND level = ?",
				new String[] { pack, Integer.toString(level) }, null, null, null);
	}

	public Cursor getPuzzleByPack(String pack)
	{
		return db.query(TABELA, null, "pack = ?", new String[] { pack }, null, null, "level");
	}

	public int deletePuzzlePack(String pack)
	{
		return db.delete(TABELA, "pack = ?", new String[] { pack });
	}

	// O _id de cada linha e atribuido pelo SQLite; rowid indica apenas essa coluna
	public long insertNewPuzzle(String rowid, String userid, String title, String pack, int level,
			String datesaved, String lines, String puzzledata)
	{
		return InserirPuzzle(db, userid, title, pack, level, datesaved, lines, puzzledata);
	}

	long InserirPuzzle(SQLiteDatabase bd, String userid, String title, String pack, int level,
			String datesaved, String lines, String puzzledata)
	{
		ContentValues valores = new ContentValues();
		valores.put("userid", userid);
		valores.put("title", title);
		valores.put("pack", pack);
		valores.put("level", level);
		valores.put("datesaved", datesaved);
		valores.put("lines", lines);
		valores.put("puzzledata", puzzledata);
		return bd.insert(TABELA, null, valores);
	}

	// Copia o ficheiro da base de dados para a memoria externa da aplicacao
	public boolean CopiarBDSistemaParaSD()
	{
		File destino = contexto.getExternalFilesDir(null);
		if (destino == null) return false;
		try {
			InputStream entrada = new FileInputStream(contexto.getDatabasePath(NOME_BD));
			OutputStream saida = new FileOutputStream(new File(destino, NOME_BD));
			byte[] buffer = new byte[4096];
			int lidos;
			while ((lidos = entrada.read(buffer)) > 0) saida.write(buffer, 0, lidos);
			saida.close();
			entrada.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
