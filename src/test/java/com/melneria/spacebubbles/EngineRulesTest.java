/*
 * Robolectric tests for CLGameEngine's rules. Each test builds a fresh engine and then writes its
 * private board tables directly through reflection. Boards are 40 rows of 10 cells held in
 * parallel tables: ball colours (posballs), per-cell marks (estadobola), special kinds
 * (bolaespecial) and pixel positions (posxballs, posyballs). A test sets up a small board, calls
 * one engine method and checks the tables, scores, game state, stored preferences or handler
 * messages it leaves behind.
 */
package com.melneria.spacebubbles;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Rules of CLGameEngine: matching, falling, collisions, scoring, levels, tables and ad messages. */
@RunWith(RobolectricTestRunner.class)
public class EngineRulesTest {

	// As game.java and GameSurfaceView do it; the 320 px wide screen gives 32 px cells
	static CLGameEngine engine(int tipo) {
		Context ctx = RuntimeEnvironment.getApplication();
		CLGameEngine ge = new CLGameEngine(ctx);
		// The assertion stops every test early if the images fail to load.
		assertEquals(0, ge.CarregarImagensJogo(ctx.getResources()));
		ge.bannertop = false;
		ge.Specialeffects = true;
		ge.InicializarInformacoesJogo(tipo);
		ge.InicializacaoEcranJogo(320, 470, 0);
		return ge;
	}

	static byte[][] cells(CLGameEngine ge, String tabela) {
		// Reads a private field by name and returns the live array, so writing into it changes the
		// engine's board.
		return ReflectionHelpers.getField(ge, tabela);
	}

	static void clear(CLGameEngine ge, String... tabelas) {
		// With no names given, clears the three board tables; the pixel position tables are left
		// as they are.
		for (String t : tabelas.length > 0 ? tabelas : new String[] { "posballs", "bolaespecial", "estadobola" })
			for (byte[] linha : cells(ge, t)) Arrays.fill(linha, (byte) 0);
	}

	static void assertRow(String esperado, byte[] linha) {
		StringBuilder s = new StringBuilder();
		// Appending each byte as a number works because the rows compared here hold only 0 to 9,
		// one digit per cell.
		for (byte v : linha) s.append(v);
		assertEquals(esperado, s.toString());
	}

	@Test
	public void floodFillFollowsRowParityAndMulticolourTakesFirstPlainColour() {
		CLGameEngine ge = engine(CLGameEngine.TIPO_JOGO_NIVEIS);
		clear(ge);
		byte[][] b = cells(ge, "posballs"), st = cells(ge, "estadobola"), sp = cells(ge, "bolaespecial");
		// even row 2 touches columns c-1,c above and below, odd row 3 touches c,c+1; the decoys
		// would be neighbours under the other parity
		int[][] chain = { { 2, 4 }, { 3, 3 }, { 4, 4 } }, decoys = { { 1, 5 }, { 3, 5 }, { 4, 2 } };
		for (int[] c : chain) b[c[0]][c[1]] = 1;
		for (int[] c : decoys) b[c[0]][c[1]] = 1;
		b[2][3] = 2;
		// Starting at (2,4) with colour 1, the count reaches only the three chain cells and marks
		// each with state 3; the decoys and the colour 2 ball at (2,3) stay 0.
		assertEquals(3, ge.ContarBolasComer(2, 4, 1));
		for (int[] c : chain) assertEquals(3, st[c[0]][c[1]]);
		for (int[] c : decoys) assertEquals(0, st[c[0]][c[1]]);
		assertEquals(0, st[2][3]);

		// multicolour ball at (5,2): eats the 4s next to it, stops at the 6 behind them
		clear(ge);
		b[5][2] = 9; sp[5][2] = 8;
		b[5][3] = 4; b[5][4] = 4; b[5][5] = 6;
		// The count is (5,2) itself plus the two 4s, so 3. Without the special mark, the 9 is a
		// plain ball with no same-colour neighbour and counts 1.
		assertEquals(3, ge.InitBolasComer(5, 2, 9));
		assertEquals(0, st[5][5]);
		// Clears the marks of the first call so the second starts with none.
		clear(ge, "estadobola");
		sp[5][2] = 0;
		assertEquals(1, ge.InitBolasComer(5, 2, 9));

		// a removed ball marks what hung from it: (2,4) the cells (3,3),(3,4) of odd row 3 below,
		// not (3,5); (2,9) the last cell (3,8) below; (6,8) the last cell (6,9) beside it
		clear(ge);
		b[3][3] = 1; b[3][4] = 1; b[3][5] = 1; b[3][8] = 1; b[6][9] = 1;
		ge.MarcarParaVerificarDependentes(2, 4);
		ge.MarcarParaVerificarDependentes(2, 9);
		ge.MarcarParaVerificarDependentes(6, 8);
		// State 2 marks a cell to check; (3,5) holds a ball but stays 0.
		assertRow("0002200020", st[3]);
		assertRow("0000000002", st[6]);
	}

	@Test
	public void groupHangingOnlyThroughRemovedBallFalls() {
		CLGameEngine ge = engine(CLGameEngine.TIPO_JOGO_NIVEIS);
		clear(ge);
		byte[][] b = cells(ge, "posballs");
		// linked to row 0: (0,1)-(1,1)-(2,1), and (2,0) only sideways through (2,1)
		b[0][1] = 3; b[1][1] = 3; b[2][1] = 3; b[2][0] = 3;
		// (1,4) has just been removed: (2,4),(2,5),(3,4) hung only from it
		b[0][4] = 1; b[2][4] = 2; b[2][5] = 2; b[3][4] = 2;
		ge.IniciarContadorBolas();
		// Eight balls are placed: four in the column 1 group, (0,4) and the three hanging ones;
		// after the fall, 8 - 3 = 5 remain.
		assertEquals(8, ge.contadorbolas);
		ge.VerificarSeBolasCaem();
		assertEquals(5, ge.contadorbolas);
		assertEquals(0, b[2][4] + b[2][5] + b[3][4]);
		// A bitwise AND of the four cells is 3 only when each still has both low bits set, so a
		// cell cleared to 0 would give 0.
		assertEquals(3, b[0][1] & b[1][1] & b[2][1] & b[2][0]);
		assertEquals(1, b[0][4]);

		// every slot of the falling table in use: the frame moves them all
		while (ge.numbolascair < 400) ge.AdicionarBolaParaDestruir(0, 0, 1, 5, 0, 2, 0, "");
		// No assertion follows: the test passes when the frame moves all 400 entries without an
		// exception.
		ge.MovimentarPecasCaidas();
	}

	@Test
	public void collisionPlacesBallInFreeCellAndFullBoardEndsGame() {
		CLGameEngine ge = engine(CLGameEngine.TIPO_JOGO_NIVEIS);
		clear(ge);
		byte[][] b = cells(ge, "posballs");
		short[][] px = ReflectionHelpers.getField(ge, "posxballs"), py = ReflectionHelpers.getField(ge, "posyballs");
		ge.linhaac = 0;
		b[2][4] = 1;
		ge.bolaacjogador = 5;
		ge.EspBolaAc = 0;
		// Cells are 32 px: row 3 is at y = 3 * 32 = 96, and as an odd row its column 4 sits at x =
		// 4 * 32 + 16 = 144; row 2, column 4 is at (128, 64).
		ge.TratarColisao(144, 96); // over the free cell row 3 (odd, shifted 16 px), column 4
		ge.TratarColisao(128, 64); // next step meets the ball at row 2, column 4
		// The ball stays in the free cell it crossed, (3,4), takes that cell's pixel position, and
		// (3,5) stays empty.
		assertEquals(5, b[3][4]);
		assertEquals(0, b[3][5]);
		assertEquals(144, px[3][4]);
		assertEquals(96, py[3][4]);
		assertEquals(CLGameEngine.ESTADOJ_CORRER, ge.estado_jogo);

		// the next ball meets only taken cells: no free cell left, game over
		int moedas = ge.moedasjogo;
		ge.TratarColisao(144, 96);
		ge.TratarColisao(128, 64);
		assertEquals(CLGameEngine.ESTADOJ_FIMJOGO, ge.estado_jogo);
		// The same path now crosses only taken cells, so the game ends and moedasjogo drops by
		// exactly one.
		assertEquals(moedas - 1, ge.moedasjogo);
	}

	@Test
	public void collisionScoreDependsOnGameTypeAndDifficulty() {
		CLGameEngine classic = engine(CLGameEngine.TIPO_JOGO_NIVEIS);
		classic.NivelDificuldade = 3;
		classic.pontosjogo = 1000;
		classic.pontosnivel = 0;
		classic.AumentarPontosColisao();
		// Difficulty 3 in classic play adds 420 to pontosjogo, and difficulty 2 in puzzle play
		// adds 70 below; in both cases pontosnivel rises by 10 times the difficulty.
		assertEquals(1420, classic.pontosjogo);
		assertEquals(30, classic.pontosnivel);

		CLGameEngine puzzle = engine(CLGameEngine.TIPO_JOGO_PUZZLE);
		puzzle.NivelDificuldade = 2;
		puzzle.pontosjogo = 0;
		puzzle.pontosnivel = 0;
		puzzle.AumentarPontosColisao();
		assertEquals(70, puzzle.pontosjogo);
		assertEquals(20, puzzle.pontosnivel);
	}

	@Test
	public void passingLevelAddsBonusAndLastPuzzleEndsGame() {
		CLGameEngine ge = engine(CLGameEngine.TIPO_JOGO_NIVEIS);
		ge.NivelDificuldade = 2;
		ge.NivelAc = 5;
		ge.pontosjogo = 1000;
		ge.PassarNivel();
		// Level 5 at difficulty 2 adds 3500 + 375 = 3875 on top of the 1000 already scored.
		assertEquals(1000 + 3500 + 375, ge.pontosjogo);
		assertEquals(CLGameEngine.ESTADOJ_PASSOUNIVEL, ge.estado_jogo);

		CLGameEngine pz = engine(CLGameEngine.TIPO_JOGO_PUZZLE);
		// The level one below the pack's count still passes normally, while NivelAc equal to the
		// count ends the whole game.
		pz.NivelAc = (short) (pz.ContarNiveisPack() - 1);
		pz.PassarNivel();
		assertEquals(CLGameEngine.ESTADOJ_PASSOUNIVEL, pz.estado_jogo);
		pz.NivelAc = (short) pz.ContarNiveisPack();
		pz.PassarNivel();
		assertEquals(CLGameEngine.ESTADOJ_JOGOCUMPRIDO, pz.estado_jogo);
	}

	@Test
	public void maximumLevelIsNotLoweredByReplayingAnEarlierLevel() {
		SharedPreferences hi = RuntimeEnvironment.getApplication().getSharedPreferences("spcblshilog", 0);
		for (int tipo : new int[] { CLGameEngine.TIPO_JOGO_NIVEIS, CLGameEngine.TIPO_JOGO_PUZZLE }) {
			CLGameEngine ge = engine(tipo);
			ge.GuardarNivelMaximo(7, 100, 3);
			ge.GuardarNivelMaximo(4, 100, 3);
		}
		// Both game types save 7 and then 4; each key must still hold 7, so the lower level does
		// not overwrite the stored maximum.
		assertEquals(7, hi.getInt("MaxClassicLevel", -1));
		assertEquals(7, hi.getInt("MaxPuzzleLevel", -1));
	}

	@Test
	public void tableStringsRoundTripRowByRow() {
		CLGameEngine ge = engine(CLGameEngine.TIPO_JOGO_NIVEIS);
		byte[][] b = cells(ge, "posballs"), st = cells(ge, "estadobola"), sp = cells(ge, "bolaespecial");
		short[][] px = ReflectionHelpers.getField(ge, "posxballs"), py = ReflectionHelpers.getField(ge, "posyballs");
		for (int r = 0; r < 40; r++)
			for (int c = 0; c < 10; c++) {
				// The values differ by row and by column, and px is -1 at [0][0], so a swapped
				// row, column or sign would show up in the strings.
				b[r][c] = (byte) ((r + c) % 10);
				st[r][c] = (byte) ((r * 3 + c) % 7);
				sp[r][c] = (byte) ((r + 2 * c) % 11);
				px[r][c] = (short) (r * 10 + c - 1);
				py[r][c] = (short) -(r * 10 + c);
			}
		int[] ids = { ge.TAB_BOLAS, ge.TAB_ESTADOS, ge.TAB_POSX_BOLASX, ge.TAB_POSY_BOLASY, ge.TAB_BOLAS_ESPECIAIS };
		String[] guardado = new String[ids.length];
		for (int i = 0; i < ids.length; i++) guardado[i] = ge.ObterStringTabela(ids[i]);
		String[] valores = guardado[2].split(",");
		// 40 rows of 10 give 400 comma-separated values in row order: px[0][0] = 0 * 10 + 0 - 1 =
		// -1 comes first, and px[1][0] = 1 * 10 + 0 - 1 = 9 is at index 10.
		assertEquals(400, valores.length);
		assertEquals("-1", valores[0]);
		assertEquals("9", valores[10]); // [1][0] is the 11th value
		String zeros = String.join(",", Collections.nCopies(400, "0"));
		for (int i = 0; i < ids.length; i++) {
			// Loading zeros into one table must change only that table, and reloading its saved
			// string must give the same string back.
			ge.CarregarStringParaTabela(ids[i], zeros);
			assertEquals(zeros, ge.ObterStringTabela(ids[i]));
			for (int j = 0; j < ids.length; j++)
				if (j != i) assertEquals(guardado[j], ge.ObterStringTabela(ids[j]));
			ge.CarregarStringParaTabela(ids[i], guardado[i]);
			assertEquals(guardado[i], ge.ObterStringTabela(ids[i]));
		}
		assertEquals(9, px[1][0]);
	}

	@Test
	public void levelStringLettersMarkSpecialsWithoutAdvancing() {
		CLGameEngine ge = engine(CLGameEngine.TIPO_JOGO_PUZZLE);
		clear(ge);
		byte[][] b = cells(ge, "posballs"), sp = cells(ge, "bolaespecial");
		// Row 0 reads 1, B, 3 and eight zeros. The letter takes no cell, so ten digits still fill
		// the row, and B puts special 2 under the 3 that follows it, at column 1. A puts special 1
		// under the 5 of row 1.
		ge.AlterarNivelPackActual("1B3" + "00000000" + "A5" + "000000000" + "7", false);
		assertRow("1300000000", b[0]);
		assertRow("0200000000", sp[0]);
		assertRow("5000000000", b[1]);
		assertRow("1000000000", sp[1]);
		assertRow("7000000000", b[2]);
		assertRow("0000000000", sp[2]);
	}

	@Test
	public void storedLevelsLoadPlainOrInvertedAndMissingLevelGivesMinusOne() {
		CLGameEngine ge = engine(CLGameEngine.TIPO_JOGO_PUZZLE);
		byte[][] b = cells(ge, "posballs"), sp = cells(ge, "bolaespecial");
		// level 7 of originalpack.txt
		String[] nivel7 = { "9191919191", "1919191910", "7878787878", "8787878780", "2424242424", "2424242400" };
		clear(ge);
		// CarregarNivel returns the level it loaded; column 4 of row 4 carries special 9.
		assertEquals(7, ge.CarregarNivel(7));
		for (int r = 0; r < nivel7.length; r++) assertRow(nivel7[r], b[r]);
		assertRow("0000900000", sp[4]);
		assertRow("0000000000", b[6]);

		// 307 = level 7 inverted: 6 rows (even), so row 0 is random and rows 1-5 take source rows
		// 5-1, colours +1 with 9 -> 1; the centre ball (row 2, column 5) becomes special 6
		clear(ge);
		ge.NivelAc = 308;
		// Source row 5, 2424242400, becomes row 1 as 3535353500: each colour goes up one and empty
		// cells stay 0, while the 9s of source row 1 come back as 1s in row 5.
		assertEquals(307, ge.CarregarNivel(307));
		for (int c = 0; c < 10; c++) assertTrue(b[0][c] >= 1 && b[0][c] <= 9);
		String[] invertido = { "3535353500", "3535353535", "9898989890", "8989898989", "2121212120" };
		for (int r = 1; r <= 5; r++) assertRow(invertido[r - 1], b[r]);
		assertRow("0000960000", sp[2]);
		assertRow("0000000000", sp[4]);

		// the pack holds 300 levels: one past the first 8 and one past 300 (inverted) load a board
		for (int nivel : new int[] { 8, 599 }) {
			clear(ge);
			assertEquals(nivel, ge.CarregarNivel(nivel));
			// Each call returns its level number, and the board string must hold at least one
			// digit from 1 to 9.
			assertTrue(ge.ObterStringTabela(ge.TAB_BOLAS).matches(".*[1-9].*"));
		}

		// a level missing from the database: -1 and the board is not changed
		dbpuzzles db = new dbpuzzles(RuntimeEnvironment.getApplication(), null, false);
		db.opendatabase();
		// Removes every row of the pack that dbpuzzles.onCreate filled from originalpack.txt, so
		// level 8 can no longer be found.
		db.deletePuzzlePack(dbpuzzles.PACK_ORIGINAL);
		db.closedatabase();
		clear(ge);
		assertEquals(-1, ge.CarregarNivel(8));
		for (byte[] linha : b) assertRow("0000000000", linha);
	}

	@Test
	public void getDigitsPadsWithZerosAndKeepsLongerNumbers() {
		CLGameEngine ge = engine(CLGameEngine.TIPO_JOGO_NIVEIS);
		// Pads 42 to eight digits and 0 to three, but 12345 keeps all five digits instead of being
		// cut to three.
		assertEquals("00000042", ge.GetDigits(42, 8));
		assertEquals("000", ge.GetDigits(0, 3));
		assertEquals("12345", ge.GetDigits(12345, 3));
	}

	@Test
	public void plainButtonDrawsItsLabelInsideItsBox() {
		CLGameEngine ge = engine(CLGameEngine.TIPO_JOGO_NIVEIS);
		Bitmap imagem = Bitmap.createBitmap(320, 100, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(imagem);
		// Called once only for its effect on the paint; erasing the bitmap to 0 afterwards leaves
		// just what ImprimirBotao draws.
		ge.ImprimirBotaoNovo(1, true, "MENU", CLGameEngine.TXT_CENTER_SCREEN, 0, 20, Color.WHITE, Color.BLUE, 2, 2, canvas, -1); // centres the paint
		imagem.eraseColor(0);
		ge.ImprimirBotao(40, true, "Play", 100, 40, 20, Color.WHITE, Color.BLUE, canvas);
		ClToqueEcran areas = ge.toquesecran;
		// Uses the touch area registered for type 40 as the button box: each pixel outside it must
		// stay 0, and more than 20 non-blue pixels inside count as the label.
		int a = areas.AreaExistePorTipo(40), dentro = 0;
		for (int y = 0; y < 100; y++)
			for (int x = 0; x < 320; x++)
				if (x >= areas.aposxi[a] && x < areas.aposxf[a] && y >= areas.aposyi[a] && y < areas.aposyf[a])
					dentro += imagem.getPixel(x, y) == Color.BLUE ? 0 : 1;
				else assertEquals("outside the box at " + x + "," + y, 0, imagem.getPixel(x, y));
		assertTrue("the label is drawn", dentro > 20);
	}

	@Test
	public void stateChangesSendAdMessages() {
		CLGameEngine ge = engine(CLGameEngine.TIPO_JOGO_NIVEIS);
		final List<Integer> got = new ArrayList<>();
		final int[] analytics = { 0 };
		ge.mMainHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				got.add(msg.arg1);
				if (msg.arg1 == 5000) analytics[0] = msg.arg2;
			}
		};
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		looper.idle();
		ge.NivelDificuldade = 3;
		ge.NivelAc = 12;

		ge.MudarEstadoJogo(CLGameEngine.ESTADOJ_FIMJOGO);
		looper.idle();
		// Game over sends 4500 and then 5000 at once, and the 5000 message carries 3012 in arg2
		// for difficulty 3 and level 12.
		assertEquals(asList(4500, 5000), got);
		assertEquals(3012, analytics[0]);
		looper.idleFor(Duration.ofMillis(ge.DELAY_ADS - 1));
		assertEquals(2, got.size());
		// 4300 comes exactly DELAY_ADS ms later: nothing has arrived at DELAY_ADS - 1, and it
		// arrives one millisecond later.
		looper.idleFor(Duration.ofMillis(1));
		assertEquals(asList(4500, 5000, 4300), got);

		// a new game clears what is still pending (here the whole game over) and hides the ad
		got.clear();
		ge.MudarEstadoJogo(CLGameEngine.ESTADOJ_FIMJOGO);
		ge.MudarEstadoJogo(CLGameEngine.ESTADOJ_CORRER);
		looper.idleFor(Duration.ofMillis(ge.DELAY_ADS * 2));
		// Starting play right after game over removes the pending messages, so only 4400 arrives,
		// even after twice the delay.
		assertEquals(asList(4400), got);

		got.clear();
		ge.MudarEstadoJogo(CLGameEngine.ESTADOJ_PAUSA);
		looper.idle();
		ge.MudarEstadoJogo(CLGameEngine.ESTADOJ_PASSOUNIVEL);
		looper.idle();
		// Pause and level passed each send 4300 at once, with no wait.
		assertEquals(asList(4300, 4300), got);

		got.clear();
		ge.bannertop = true;
		ge.MudarEstadoJogo(CLGameEngine.ESTADOJ_PAUSA);
		looper.idleFor(Duration.ofMillis(ge.DELAY_ADS * 2));
		// With the banner at the top, pausing sends no ad message at all.
		assertTrue(got.isEmpty());
	}

	@Test
	public void gameOverRecordsScoreInFullTableOnlyOutsideChallengeAndTestLevels() {
		Context ctx = RuntimeEnvironment.getApplication();
		SharedPreferences tabela = ctx.getSharedPreferences(ClTabelaPontos.FICHEIRO_PONTOS, 0);
		SharedPreferences.Editor ed = tabela.edit().putInt("sclvnum", 10);
		for (int i = 0; i < 10; i++)
			ed.putString("sclvnome" + i, "P" + i).putLong("sclvpontos" + i, 1000 - 100 * i).putString("sclvdif" + i, "Med.");
		ed.commit();
		CLGameEngine ge = engine(CLGameEngine.TIPO_JOGO_NIVEIS);

		gameOver(ge, 5000); // JOGO_DESAFIO is true by default
		ge.JOGO_DESAFIO = false;
		ge.NivelEmTeste = true;
		// A level under test does not record a score either.
		gameOver(ge, 5000);
		ge.NivelEmTeste = false;
		gameOver(ge, 100); // ties the lowest entry: does not beat it
		assertFalse(ge.newhiscore);
		for (int i = 0; i < 10; i++) assertEquals(1000 - 100 * i, tabela.getLong("sclvpontos" + i, -1));

		// 550 beats the last entry, 100. addScore walks up past 100, 200, 300, 400 and 500 to
		// position 5, shifts entries 5 to 8 down one place, drops 100 and keeps the count at 10.
		gameOver(ge, 550);
		assertTrue(ge.newhiscore);
		long[] esperado = { 1000, 900, 800, 700, 600, 550, 500, 400, 300, 200 };
		for (int i = 0; i < 10; i++) assertEquals(esperado[i], tabela.getLong("sclvpontos" + i, -1));
		assertEquals(ge.playername, tabela.getString("sclvnome5", ""));
		assertEquals("P5", tabela.getString("sclvnome6", ""));
		assertEquals(10, tabela.getInt("sclvnum", 0));
	}

	// The lowest ball below the death line ends the running game
	static void gameOver(CLGameEngine ge, long pontos) {
		ge.estado_jogo = CLGameEngine.ESTADOJ_CORRER;
		ge.pontosjogo = pontos;
		// 10000 px is far past the 470 px screen height that engine() sets up.
		ReflectionHelpers.setField(ge, "posyulbola", 10000);
		ge.VerificarFimJogo();
		assertEquals(CLGameEngine.ESTADOJ_FIMJOGO, ge.estado_jogo);
	}
}
