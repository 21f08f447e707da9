/*
 * Keeps a fixed pool of sprites, each a bitmap sheet cut into equal frames, and animates, moves,
 * draws and collision-tests them by pool index. AdicionarSprite claims the lowest free slot and
 * returns its index, which the other per-sprite methods take as idSprite. A new sprite starts in
 * ESTADO_INATIVO, so EstadoSprite must change its state before ImprimirSprite draws it. It must be
 * set to ESTADO_ATIVO before AtualizarSprites animates or moves it. AtualizarSprites, called each
 * game tick, advances frames by wall-clock time and steps positions toward targets set by
 * MoverSprite. EliminarSprite recycles the bitmap and frees the slot.
 */
package com.melneria.spacebubbles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

public class CLSpriteAnimation {

	/**
	 * One pool slot. Frame numbers are 1-based and count across the sheet left to right, then top
	 * to bottom.
	 */
	public  class CLSprite {
		int estado;
		
		Bitmap BmpImagem;
		
		int posx;
		int posy;
		
		int rotacao;
		
		long TempoUlAtualizacao;
		int frameac;
		int frameinicial;
		int framefinal;
		int numframes;
		int framesSegundo;
		
		
		int tamxs;
		int tamys;
		
		int numimghoriz;
		int numimgvert;
		
		

		
		/**
		 * Screen rectangle of one frame at the current position; rotation is not taken into
		 * account.
		 */
		Rect ObterLimitesSprite()
		{
			if(Sprites == null)
				return null;
			
			return new Rect(posx, posy, posx + tamxs -1, posy + tamys - 1);
		}
		
		/**
		 * Movement target. AtualizarSprites walks posx/posy toward it and stops moving once they
		 * are equal.
		 */
		int posxmovimento;
		int posymovimento;
		long TempoUlMovimento;
		int passomovimentox;
		int passomovimentoy;
		/**
		 * Minimum milliseconds between movement steps; 0 allows a step on every update.
		 */
		long delayMovimento;
		
		Boolean loopanim;
	}
	
	
	/**
	 * Slot states as used here: VAZIO is a free slot, INATIVO is neither drawn nor updated, and
	 * ATIVO is drawn and updated. ESCONDIDO is drawn by ImprimirSprite but not updated by
	 * AtualizarSprites.
	 */
	int ESTADO_VAZIO;
	int ESTADO_ATIVO;
	int ESTADO_INATIVO;
	int ESTADO_ESCONDIDO;
	
	
	int MaxSprites;
	
	
	CLSprite[] Sprites;
	
	Context contexto;
	
	
	CLSpriteAnimation(Context ct, int nummaxsprites)
	{
		ESTADO_VAZIO = 0;
		ESTADO_ATIVO = 1;
		ESTADO_INATIVO = 2;
		ESTADO_ESCONDIDO = 3;
				
		 MaxSprites = 0;
		
		// Every slot is allocated up front and marked empty, so lookups by index within the pool
		// never meet a null entry.
		Sprites = new CLSprite[nummaxsprites];
		contexto = ct;
		
		for(int ccc = 0; ccc < nummaxsprites;ccc ++)
		{
			Sprites[ccc] = new CLSprite ();
			Sprites[ccc].estado = ESTADO_VAZIO;
		}
		
	
		MaxSprites = nummaxsprites;
	}
	
	
	/**
	 * Returns the new slot index, or -1 when the pool is full or loading fails. Frame size is the
	 * sheet size divided by the grid: a 256x128 sheet with 4 columns and 2 rows gives 64x64
	 * frames. A zero row or column count throws ArithmeticException, which is caught and gives -1.
	 */
	int AdicionarSprite(int idimagem, int framesSegundo, int numframes, int numimglinhas, int numimgcolunas, Boolean loop)
	{
		 int posnovosprite = ObterSpriteLivre();
		 if(posnovosprite == -1)
			 return -1;
	
			 try {
				 Sprites[posnovosprite].BmpImagem = BitmapFactory.decodeResource(contexto.getResources(), idimagem);
				 Sprites[posnovosprite].tamxs = Sprites[posnovosprite].BmpImagem.getWidth()/numimgcolunas;

				 Sprites[posnovosprite].tamys = Sprites[posnovosprite].BmpImagem.getHeight()/numimglinhas;

				 Sprites[posnovosprite].framesSegundo = framesSegundo;
				 Sprites[posnovosprite].frameac = 1;
				 Sprites[posnovosprite].frameinicial = 1;
				 Sprites[posnovosprite].framefinal = numframes;
			 
				 Sprites[posnovosprite].numframes = numframes;
				 Sprites[posnovosprite].numimghoriz = numimgcolunas;
				 Sprites[posnovosprite].numimgvert = numimglinhas;
				 
				 Sprites[posnovosprite].numimgvert = numimglinhas;
				 Sprites[posnovosprite].framesSegundo = framesSegundo;
				 
				
				 Sprites[posnovosprite].TempoUlAtualizacao = 0;
				 
				 Sprites[posnovosprite].estado = ESTADO_INATIVO;
				 
				 Sprites[posnovosprite].posx = 0;
				 Sprites[posnovosprite].posy = 0;
				 
				 Sprites[posnovosprite].rotacao = 0;
				 
				 Sprites[posnovosprite].TempoUlMovimento = 0;
				 Sprites[posnovosprite].delayMovimento = 0;
				 
				 Sprites[posnovosprite].passomovimentox = 1;
				 Sprites[posnovosprite].passomovimentoy = 1;
				 
				 Sprites[posnovosprite].posxmovimento = Sprites[posnovosprite].posx;
				 Sprites[posnovosprite].posymovimento = Sprites[posnovosprite].posy;
				 
				 Sprites[posnovosprite].loopanim = loop;
				 
			 
	
			 } catch (Exception e) {
				// estado is only set near the end of the try, and nothing after it can throw, so
				// on failure the slot is still ESTADO_VAZIO and remains free.
				posnovosprite = -1;
			 }
		 
		 return posnovosprite;
	}

	/**
	 * Clearing the timestamp makes the next update advance at once.
	 */
	void AlterarNumFramesAnimacao(int idSprite, int frinicial, int frfinal)
	{
		if(Sprites == null)
			return;
		
		if(Sprites[idSprite].estado == ESTADO_VAZIO)
			return;
				
		// Restarts at frinicial; AtualizarSprites then loops or holds within frinicial..framefinal
		// according to loopanim.
		Sprites[idSprite].frameinicial = frinicial;
		Sprites[idSprite].framefinal =frfinal;
		Sprites[idSprite].frameac = frinicial;
		
		Sprites[idSprite].TempoUlAtualizacao = 0;
	}
	
	/**
	 * Returns -1 for an index outside the pool or an empty slot, and 0 after freeing. The bitmap
	 * is recycled, so its pixels cannot be drawn or read afterward.
	 */
	int EliminarSprite(int idSprite)
	{
		if(idSprite < 0)
			return -1;

		if(idSprite >= MaxSprites)
			return -1;

		if(Sprites[idSprite].estado == ESTADO_VAZIO)
			return -1;
		
		if(Sprites[idSprite].BmpImagem != null) {
            Sprites[idSprite].BmpImagem.recycle();
        }
		
		Sprites[idSprite].estado = ESTADO_VAZIO;
		
		return 0;
	}
	
	
	void EliminarTodosSprites()
	{
		for(int ccc = 0; ccc < MaxSprites;ccc ++)
		{
			if(Sprites[ccc].estado != ESTADO_VAZIO)
			{
				EliminarSprite(ccc);
			}
		}
	}
	
	
	void ImprimirTodosSprites(Canvas canvas)
	{
		for(int ccc = 0; ccc < MaxSprites;ccc ++)
		{
			if(Sprites[ccc].estado != ESTADO_VAZIO)
			{
				ImprimirSprite(canvas,ccc);
			}
		}
	}

	int ImprimirSprite(Canvas canvas, int idSprite)
	{
		
		if(Sprites[idSprite] == null)
			return -1;
		
		if(Sprites[idSprite].estado == ESTADO_VAZIO)
			return -1;
		
	
		
		if(Sprites[idSprite].estado == ESTADO_INATIVO)
			return -1;

		
		if(Sprites[idSprite].BmpImagem == null)
			return -1;
		
		int sposx = Sprites[idSprite].posx;
		int sposy = Sprites[idSprite].posy;
		
		int tamx = Sprites[idSprite].tamxs;
		int tamy = Sprites[idSprite].tamys;
		
		int linha_sprite;
		int coluna_sprite;
		
		int frameac = Sprites[idSprite].frameac;
		
		// Linha e coluna do frame actual dentro da folha de imagens
		linha_sprite = (frameac - 1)/Sprites[idSprite].numimghoriz;
		// Example with 4 columns: frame 6 gives row (6-1)/4 = 1 and column 5 - 4*1 = 1, so the
		// source rectangle starts at (tamx, tamy).
		coluna_sprite = (frameac - 1) - Sprites[idSprite].numimghoriz*linha_sprite;
		
		int pxdentro = coluna_sprite*tamx;
		int pydentro = linha_sprite*tamy;

		Rect rfonte = new Rect(pxdentro, pydentro, pxdentro + tamx -1, pydentro + tamy - 1);
		Rect rdestino = new Rect(sposx, sposy, sposx + tamx -1, sposy + tamy - 1);
				
		if(Sprites[idSprite].rotacao != 0)
		{
			
			// save/restore confine the rotation to this sprite, so later draws on the same canvas
			// are not rotated.
			canvas.save();
			// Turns about the sprite's centre, so it stays in place.
			canvas.rotate(Sprites[idSprite].rotacao, sposx + tamx/2, sposy + tamy/2);
		    canvas.drawBitmap(Sprites[idSprite].BmpImagem, rfonte, rdestino, null);
		    canvas.restore();
		}
		else
		{
		    canvas.drawBitmap(Sprites[idSprite].BmpImagem, rfonte, rdestino, null);
		}
		
		
		
		return 0;
	}

	int ObterRotacaoSrite(int idSprite)
	{
		if(Sprites[idSprite].estado == ESTADO_VAZIO)
			return -1;
		
		return Sprites[idSprite].rotacao;
	}
	
	void RodarSprite(int idSprite, int rotacao )
	{
		if(Sprites[idSprite].estado == ESTADO_VAZIO)
			return;
		
		// Angle in degrees, handed to Canvas.rotate when the sprite is drawn.
		Sprites[idSprite].rotacao = rotacao;
	}
	
	int PosicionarSprite(int idSprite, int posx, int posy)
	{
		if(Sprites[idSprite].estado == ESTADO_VAZIO)
			return -1;
		
		if(Sprites[idSprite].BmpImagem == null)
			return -1;
		
		Sprites[idSprite].posx = posx;
		Sprites[idSprite].posy = posy;
		
		// Resetting the target to the new position stops any movement started by MoverSprite,
		// because movement runs only while target and position differ.
		Sprites[idSprite].posxmovimento = Sprites[idSprite].posx;
		Sprites[idSprite].posymovimento = Sprites[idSprite].posy;
		
		return 0;
	}
	


	/**
	 * Each update, once delay ms have passed since the last step, steps the position toward the
	 * target by passox and passoy, clamped so it never overshoots. A step of 0 on an axis never
	 * reaches a different target.
	 */
	void MoverSprite(int idSprite, int posxdestino, int posydestino, int passox, int passoy, long delay)
	{
		if(Sprites[idSprite].estado == ESTADO_VAZIO)
			return;
		
		// Clearing the timestamp lets the first step happen on the next update instead of waiting
		// for delay.
		Sprites[idSprite].TempoUlMovimento = 0;
		
		Sprites[idSprite].posxmovimento = posxdestino;
		Sprites[idSprite].posymovimento = posydestino;

		
		Sprites[idSprite].passomovimentox = passox;
		Sprites[idSprite].passomovimentoy = passoy;
		
		Sprites[idSprite].delayMovimento = delay;
		
		
	}
	
	
	/**
	 * Accepts any state value, but only for a slot that already holds a sprite; an empty slot
	 * returns -1 and stays free.
	 */
	int EstadoSprite(int idSprite, int estado)
	{
		if(Sprites[idSprite].estado == ESTADO_VAZIO)
			return -1;
		
		Sprites[idSprite].estado = estado ;
		
		return 0;
		
	}
	
	
	void AtualizarSprites()
	{
		
		// One timestamp for the whole pass gives every sprite the same notion of "now" within a
		// tick.
		long tempo = java.lang.System.currentTimeMillis();
		
		
		long tempoframe;
		
		if(Sprites == null)
			return;
		
		for(int ccc = 0; ccc < MaxSprites;ccc ++)
		{
			if(Sprites[ccc].estado == ESTADO_ATIVO)
			{
				// Frame period in ms by integer division: 20 fps gives 50 ms. framesSegundo must
				// be non-zero.
				tempoframe = 1000/Sprites[ccc].framesSegundo;
				
				// A timestamp of 0, as set by AdicionarSprite and AlterarNumFramesAnimacao, forces
				// an immediate advance.
				if(Sprites[ccc].TempoUlAtualizacao == 0 || Sprites[ccc].TempoUlAtualizacao + tempoframe < tempo)
				{
					
					Sprites[ccc].TempoUlAtualizacao = tempo;
					
					Sprites[ccc].frameac = Sprites[ccc].frameac + 1;
					
					// Past the last frame, a looping sprite wraps to frameinicial and a
					// non-looping one stays on framefinal. For example, range 1..4 looping goes 3,
					// 4, 1.
					if(Sprites[ccc].frameac > Sprites[ccc].framefinal)
					{
						if(Sprites[ccc].loopanim == false)
						{
							Sprites[ccc].frameac = Sprites[ccc].framefinal;
						}
						else {
						 Sprites[ccc].frameac = Sprites[ccc].frameinicial;
						}
					}
				}
				
			
				
				if(Sprites[ccc].posxmovimento != Sprites[ccc].posx || Sprites[ccc].posymovimento != Sprites[ccc].posy)
				{
				
					if(Sprites[ccc].TempoUlMovimento == 0 || Sprites[ccc].TempoUlMovimento + Sprites[ccc].delayMovimento <= tempo)
					{
						Sprites[ccc].TempoUlMovimento = tempo;
			
						// Example: posx 10, target 25, step 10 gives 20, then 30, which is clamped
						// to 25. When an axis already equals its target, the else branch subtracts
						// and the clamp puts it back, so that axis stays put.
						if(Sprites[ccc].posx < Sprites[ccc].posxmovimento)
						{
							Sprites[ccc].posx = Sprites[ccc].posx + Sprites[ccc].passomovimentox;
						
							if(Sprites[ccc].posx > Sprites[ccc].posxmovimento)
								Sprites[ccc].posx = Sprites[ccc].posxmovimento;
						}
						else
						{
							Sprites[ccc].posx = Sprites[ccc].posx - Sprites[ccc].passomovimentox;
							if(Sprites[ccc].posx < Sprites[ccc].posxmovimento)
								Sprites[ccc].posx = Sprites[ccc].posxmovimento;
						}
						
						if(Sprites[ccc].posy < Sprites[ccc].posymovimento)
						{
							Sprites[ccc].posy = Sprites[ccc].posy + Sprites[ccc].passomovimentoy;
						
							if(Sprites[ccc].posy > Sprites[ccc].posymovimento)
								Sprites[ccc].posy = Sprites[ccc].posymovimento;
						}
						else
						{
							Sprites[ccc].posy = Sprites[ccc].posy - Sprites[ccc].passomovimentoy;
							if(Sprites[ccc].posy < Sprites[ccc].posymovimento)
								Sprites[ccc].posy = Sprites[ccc].posymovimento;
						}
						
					
					}
					
					
				}
				
			}
		}
		
	}
	
	
	/**
	 * Linear scan from index 0, so the lowest freed slot is reused first.
	 */
	int ObterSpriteLivre()
	{
		for(int ccc= 0;ccc < MaxSprites;ccc ++)
		{
			if(Sprites[ccc].estado == ESTADO_VAZIO)
				return ccc;
		}
		
		return -1;		
	}
	

	/**
	 * Pixel-level test: first the frame rectangles must overlap, then each point of the overlap
	 * must be filled in both bitmaps. Returns false when either slot is empty.
	 */
	boolean ExisteColisaoSprites(int idsprite1, int idsprite2) {
        if(Sprites[idsprite1] == null || Sprites[idsprite1].estado == ESTADO_VAZIO ||
                Sprites[idsprite2] == null || Sprites[idsprite2].estado == ESTADO_VAZIO) {
            return false;
        }

        Rect rectangleOne = Sprites[idsprite1].ObterLimitesSprite();
        Rect rectangleTwo = Sprites[idsprite2].ObterLimitesSprite();

        // Obter rectangulo intercecao de colisoes
        if(Rect.intersects(rectangleOne, rectangleTwo)) {
            Rect collisionBounds = getCollisionBounds(rectangleOne, rectangleTwo);
            for(int x = collisionBounds.left; x < collisionBounds.right; x ++) {
                for(int y = collisionBounds.top; y < collisionBounds.bottom; y ++) {
                    // Determinar se existe pixeis colidindo em ambos os rectangulos
                    int pixel1 = getBitmapPixel(Sprites[idsprite1], x, y);
                    int pixel2 = getBitmapPixel(Sprites[idsprite2], x, y);
                    if(isFilled(pixel1) && isFilled(pixel2)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private int getBitmapPixel(CLSprite sprite, int x, int y) {
        // Turns a screen coordinate into a bitmap coordinate by subtracting the sprite's position.
        return sprite.BmpImagem.getPixel(x - sprite.posx, y - sprite.posy);
    }

    /**
     * Intersection of the two rectangles; only meaningful when they overlap, which the caller
     * checks first.
     */
    private Rect getCollisionBounds(Rect rect1, Rect rect2) {
        int left = Math.max(rect1.left, rect2.left);
        int top = Math.max(rect1.top, rect2.top);
        int right = Math.min(rect1.right, rect2.right);
        int bottom = Math.min(rect1.bottom, rect2.bottom);

        return new Rect(left, top, right, bottom);
    }

    private boolean isFilled(int pixel) {
        // Only the exact value Color.TRANSPARENT (0) counts as empty; any other value, even with
        // low alpha, counts as filled.
        return pixel != Color.TRANSPARENT;
    }

}
