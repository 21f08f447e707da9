/*
 * Keeps a list of rectangular touch areas, each with a type and two integer parameters, and finds
 * which area a touch point falls in. LimparAreas resets the list and AdicArea appends to it.
 * Lookups return or take an area's position in that list. AlterarEstado later enables, disables or
 * moves an area in place.
 */
package com.melneria.spacebubbles;

public class ClToqueEcran {

	int MAX_AREAS = 100;
	
	/**
	 * Position of the last area added; -1 means none, which makes every lookup loop run zero
	 * times.
	 */
	int numareas = -1;
	Boolean []activa;
	int []aposxi;
	int []aposyi;
	int []aposxf;
	int []aposyf;
	
	int []tipoarea;
	int []parametro1;
	int []parametro2;

	
	public ClToqueEcran()
	{
		activa = new Boolean[MAX_AREAS];
		aposxi = new int[MAX_AREAS];
		aposyi = new int[MAX_AREAS];
		aposxf = new int[MAX_AREAS];
		aposyf = new int[MAX_AREAS];
		
		tipoarea = new int[MAX_AREAS];
		parametro1 = new int[MAX_AREAS];
		parametro2 = new int[MAX_AREAS];
	}
	
	
	public void LimparAreas()
	{
		numareas = -1;
		
		for(int ccc = 0; ccc < MAX_AREAS;ccc ++)
		{
			activa[ccc] = false;
		}
		
	}

	
	public void AdicArea(Boolean activo, int posxi, int posyi, int posxf, int posyf, int tipo, int param1, int param2)
	{
		// At most MAX_AREAS (100) calls are allowed between clears; a further call indexes past
		// the arrays and throws.
		numareas ++;
		
		activa[numareas] = activo;
		
		aposxi[numareas] = posxi;
		aposyi[numareas] = posyi;
		
		aposxf[numareas] = posxf;
		aposyf[numareas] = posyf;
				
		tipoarea[numareas] = tipo;
		parametro1[numareas] = param1;
		parametro2[numareas] = param2;
		
		
	}
	
	
	public int VerifArea(int posx, int posy)
	{
		for(int ccc = 0; ccc <=numareas;ccc ++)
		{
			// Bounds are inclusive on every side, so an area from x 10 to 20 accepts x = 20. The
			// first active match in insertion order wins.
			if(posx >= aposxi[ccc] && posx <= aposxf[ccc] && posy >= aposyi[ccc] && posy <= aposyf[ccc] && activa[ccc] == true)
			{
				return ccc;
			}
		}
	
		return -1;
	}

	// Apenas a primeira area do tipo indicado e verificada
	public Boolean VerifAreaPorTipo(int tipo, int posx, int posy)
	{
		for(int ccc = 0; ccc <=numareas;ccc ++)
		{
			if(tipoarea[ccc] == tipo)
			{
				if(posx >= aposxi[ccc] && posx <= aposxf[ccc] && posy >= aposyi[ccc] && posy <= aposyf[ccc] && activa[ccc] == true)
				{
					return true;
				}
			  else
				{
					return false;
				}
			}
		}
	
		return false;
	}
	
	
	public int AreaExistePorTipo(int tipo)
	{
		// Returns the position of the first area of that type whether it is active or not, or -1
		// if there is none.
		for(int ccc = 0; ccc <=numareas;ccc ++)
		{
			if(tipoarea[ccc] == tipo)
			{
				return ccc;
			}
		}
		return -1;
	}
	
	
	public int ObterTipoArea(int numarea)
	{
		return tipoarea[numarea];
	}
	
	public int ObterParam1(int numarea)
	{
		return parametro1[numarea];
	}
	
	public int ObterParam2(int numarea)
	{
		return parametro2[numarea];
	}
		
	public void AlterarEstado(int numarea, Boolean estado, int posxi, int posyi, int posxf, int posyf)
	{
		// Rewrites the active flag and rectangle but keeps the area's type and parameters.
		activa[numarea] = estado;
		aposxi[numarea] = posxi;
		aposyi[numarea] = posyi;
		aposxf[numarea] = posxf;
		aposyf[numarea] = posyf;
	}
	
}
