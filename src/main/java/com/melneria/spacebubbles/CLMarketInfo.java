package com.melneria.spacebubbles;

import android.content.Context;

/**
 * Enderecos do Market para promover outros jogos: a pagina do pacote, com a campanha e o jogo
 * de origem no referrer.
 */
public class CLMarketInfo {

	Context contexto;

	public CLMarketInfo(Context ct)
	{
		contexto = ct;
	}

	public String GetUrlPromo(String nomepacote, String campanha)
	{
		return "market://details?id=" + nomepacote + "&referrer=utm_source%3D"
				+ contexto.getPackageName() + "%26utm_campaign%3D" + campanha;
	}
}
