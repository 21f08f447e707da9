/*
 * Runs a waterfall of banner ad networks inside one LinearLayout. Each network's view is created
 * lazily and tried in the slot order read from SharedPreferences, and the first one that reports
 * an ad is shown while the other views are hidden. Loading steps are posted as messages to
 * mAdsViewHandler, so SDK listener callbacks only post messages and the handler runs the state
 * machine. Per-network filter strings in the same preferences file decide whether a network may be
 * tried, by country, repetition and chance, and also set the refresh delay and repeat count.
 * Callers construct the object, call InitPub, then drive it with Visible, resumepubs, pausepubs
 * and destroypub; shared flags such as PedidoAgendado, preparando and destruido tie these entry
 * points to the handler.
 */
package com.melneria.spacebubbles;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.adsdk.sdk.Ad;
import com.appbrain.AppBrainBanner;
import com.appbrain.BannerListener;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.inmobi.androidsdk.IMAdListener;
import com.inmobi.androidsdk.IMAdRequest;
import com.inmobi.androidsdk.IMAdView;
import com.mdotm.android.listener.MdotMAdEventListener;
import com.mdotm.android.model.MdotMAdRequest;
import com.mdotm.android.utils.MdotMAdSize;
import com.mdotm.android.view.MdotMAdView;
import com.millennialmedia.android.MMAdView;
import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;
import com.mopub.mobileads.MoPubView;
import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.BannerView;
import com.smaato.soma.ErrorCode;
import com.smaato.soma.ReceivedBannerInterface;

import de.madvertise.android.sdk.MadvertiseTracker;
import de.madvertise.android.sdk.MadvertiseView;

import java.util.HashSet;
import java.util.Set;

/**
 * Implements the listener interfaces of several SDKs itself, so their views can register this
 * instance directly; the other networks use anonymous listeners. Every success path follows the
 * same order: MostrarBanner, then set redevisualizada, then AgendarCarregarAds(false).
 */
public class ClPub implements
	AdListener,
	com.adsdk.sdk.AdListener,
	MadvertiseView.MadvertiseViewCallbackListener,
	MobclixAdViewListener,
	MdotMAdEventListener
{
	int engine;
	int ESTADO_PARADO = 0;
	int ESTADO_EMCURSO = 1;
	/**
	 * Delay in seconds between a successful load and the next round. SetRefreshRate and every
	 * filter check that gets past the country test overwrite it, so after a success it usually
	 * holds the value parsed from the winning network's filter. It is used as SEGUNDOS_REFRESH *
	 * 1000 ms, so 35 gives 35000.
	 */
	int SEGUNDOS_REFRESH = 35;
	/**
	 * Static, so every ClPub instance shares the one container set by the latest InitPub; all
	 * network views are added to it.
	 */
	static LinearLayout layout = null;
	Boolean LogsOn = false;
	/**
	 * Passed as the test mode of each INMOBI request.
	 */
	Boolean TestAds = false;
	public Boolean oprepeatads = false;
	/**
	 * Name of the SharedPreferences file holding the filters, order positions and the RefreshRate,
	 * ForceFresh and AdmobMediation keys. CarregarIDsRedes replaces this default, so it must run
	 * before any preference read.
	 */
	private String FICHEIRO_PREFSFLT = "fltadsfile3";
	/**
	 * Network picked by the latest waterfall step. The MMEDIA and MDOTM failure callbacks advance
	 * only while it still names them, so a failure that arrives after the waterfall has moved on
	 * is ignored.
	 */
	private int RedeEmCarregamento;
	/**
	 * Makes the MOBFOX result count once per load: CarregarAdsMOBFOX clears it, and
	 * adLoadSucceeded and noAdFound set it.
	 */
	private boolean MobFoxTratada;
	/**
	 * True only when View.setLayerType exists; it is checked before each setLayerType call, so
	 * older platforms never reach that method.
	 */
	private boolean MetodoSetLayerExiste;
	private boolean erroMMEDIA;
	private String APP_TITLE;
	private String APP_PNAME;
	private String FOLDER_SERVER;
	private String FILE_NAME;
	private static final String LOG_TAG = "pubx";
	String ID_ADMOB = "";
	String ID_ADMOBNormal = "YOUR_ADMOB_ID";
	String ID_ADMOBMediacao = "YOUR_ADMOB_ID";
	String ID_INMOBI = "YOUR_INMOBI_ID";
	String ID_MOBFOX = "YOUR_MOBFOX_ID";
	String ID_MADVERTISE = "YOUR_MADVERTISE_ID";
	String ID_MMEDIA = "YOUR_MMEDIA_ID";
	String ID_INNERACTIVE = "YOUR_INNERACTIVE_ID";
	private int SMAATOADID = 65753777;
	private int SMAATOID = 923851817;
	String ID_ADFONIC = "YOUR_ADFONIC_ID";
	String ID_MDOTM = "YOUR_MDOTM_ID";
	String ID_MOPUB = "";
	String nomeactividade;
	/**
	 * While true, the next MostrarBanner call only clears it and shows nothing. InitPub sets it
	 * and Visible(true) clears it.
	 */
	Boolean preparando = true;
	/**
	 * Network whose banner is on screen. It is -1 before any success or after ResetAds, and
	 * several handler decisions test it against -1.
	 */
	public int redevisualizada = -1;
	/**
	 * Snapshot of redevisualizada taken at the start of each round, so the NOREPEAT filter option
	 * can deny the network that was showing.
	 */
	private int ultimaredevisualizada = -1;
	/**
	 * When true, the handler does not post its 30-second safety load. PararAds sets it;
	 * ObterProximoAd and RetomarAds clear it.
	 */
	Boolean BloquearPedidosAds = true;
	int EstadoCarrecamento = ESTADO_PARADO;
	/**
	 * True while a 150 load message is queued. It is set whenever one is posted and cleared when
	 * the queue is purged or a 50 message runs, so callers can avoid queuing a second one.
	 */
	Boolean PedidoAgendado = false;
	/**
	 * Refresh delay used when a filter has no REFRESH option; SetRefreshRate replaces it with the
	 * stored RefreshRate.
	 */
	private int DEFAULT_REFRESH = 60;
	public Boolean FORCE_FRESH = false;
	/**
	 * Number of load rounds CheckLoadAd skips after a banner is shown, with 0 meaning no skipping.
	 * REPEATAC counts the skips made so far and starts at 1.
	 */
	private int REPEAT_AD = 0;
	private int REPEATAC = 1;
	/**
	 * The 150 handler consults CheckLoadAd only when this is true. AgendarCarregarAdsComRepeticao
	 * sets it; AgendarCarregarAds and every started load clear it.
	 */
	private boolean testarrepeticao = false;
	/**
	 * While false, the handler purges its queue on any message and does nothing else; this is how
	 * pausepubs stops the waterfall.
	 */
	private boolean mIsRunning;
	/**
	 * Network ids stored in OrdemRede and carried in message arg2. No network uses 0, so an
	 * OrdemRede slot holding 0 is empty; REDE_INICIAL means start again from slot 1.
	 */
	int REDE_MADVERTISE = 1;
	int REDE_MOBFOX = 2;
	int REDE_INMOBI = 3;
	int REDE_MOBCLIX = 4;
	int REDE_SMAATO = 5;
	int REDE_ADMOB = 6;
	int REDE_MDOTM = 7;
	int REDE_ADWHIRL = 8;
	int REDE_MOPUB = 9;
	int REDE_MMEDIA = 10;
	int REDE_ADMOBM = 12;
	int REDE_APPBRAIN = 11;
	int REDE_INICIAL = 99;
	
	public int ENG_ADWHIRL = 1;
	public int ENG_MOPUB = 2;
	public int ENG_ADMOB = 3;
	public int ENG_MADVERTISE = 4;
	
	// Google Ad Container
	Boolean AdmobBackFill = true;
	private AdRequest request = null;

	// Google Admob
	
	ImageView imagebanner = null;
	int bannerac = 0;
	private AdView admobView = null;
	
	// Madvertise
	private MadvertiseView madvertView = null;
	Boolean CriarMadverside = true;
	
	// InMobi
	private IMAdRequest mAdRequest;

	/**
	 * Routes INMOBI results into the waterfall: a completed request shows the banner and schedules
	 * the next round, and a failed one advances to the next slot.
	 */
	private IMAdListener mIMAdListener = new IMAdListener() {

		// Called when intermediate full screen is dismissed
		@Override
		public void onDismissAdScreen(IMAdView adView) {
			if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> INMOBI fechou o AD! Recarregar madvertise!");
		}

		// Called when intermediate full screen is displayed
		@Override
		public void onShowAdScreen(IMAdView adView) {
			if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> INMOBI mostrou AD!");
		}

		// Called when an ad request failed to load; requests still in progress are ignored
		@Override
		public void onAdRequestFailed(IMAdView adView, IMAdRequest.ErrorCode errorCode) {
			IMAdRequest.ErrorCode erroclique = IMAdRequest.ErrorCode.AD_CLICK_IN_PROGRESS;
			IMAdRequest.ErrorCode errodownload = IMAdRequest.ErrorCode.AD_DOWNLOAD_IN_PROGRESS;
			String resposta = nomeactividade + " -> INMOBI falhou (erro " + errorCode + " - " + errorCode.ordinal() + ")!";
			// Only these two codes get no follow-up; any other failure posts a 200 message for
			// REDE_INMOBI.
			if ((errorCode!=erroclique)&&(errorCode!=errodownload))
			{
				if (LogsOn) Log.i(LOG_TAG, resposta + ". Carregar a rede seguinte!");
				CarregarAdsRedeSeguinte(REDE_INMOBI);
			}
		}

		// Called when an ad completes successfully
		@Override
		public void onAdRequestCompleted(IMAdView adView) {
			if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> INMOBI resolveu!");
			// Shows the banner before recording redevisualizada and scheduling, because
			// MostrarBanner purges the handler queue. The refresh scheduled next survives the
			// purge, while stale messages such as the 30-second safety load do not.
			MostrarBanner(REDE_INMOBI);
			redevisualizada = REDE_INMOBI;
			AgendarCarregarAds(false);
			if (LogsOn) Log.i(LOG_TAG, "------------------------------------");
		}

		@Override
		public void onLeaveApplication(IMAdView adView) {

		}

	}; 


	private IMAdView imView = null;
	TelephonyManager tm;
	/**
	 * Country code of the mobile network, read once in the constructor. The filter checks
	 * upper-case it and wrap it as |XX| and |-XX|.
	 */
	String operatoriso;

	
	// Mobfox
	com.adsdk.sdk.banner.AdView mobfoxView = null;
	
	// Mobclix
	MobclixAdView Mobclixadview = null;
	
	
	// Smaato
	BannerView imSmaato = null;

	private MoPubView imMopub;

	private AppBrainBanner appbrainView;
	
	Context contexto;
	/**
	 * Id of the last network for which a loader call was actually made.
	 */
	private int ultimatentativacarregamento = -1;
	private int NUMREDES = 12;
	/**
	 * Slot i, for i from 1 to NUMREDES, holds the id of the network tried in position i. Slot 0 is
	 * unused, hence the NUMREDES + 1 entries.
	 */
	private int[] OrdemRede = new int[NUMREDES + 1];
	/**
	 * Highest filled slot and the network in it; reaching ulrede ends a round.
	 */
	private int ulordem;
	private int ulrede;
	
	// MMEDIA
	
	MMAdView imMMEDIA = null;

	// MDOTM

	MdotMAdView adViewMdotM = null;
	

	/**
	 * Copies the app identifiers, the preferences file name and the per-network ids from CLPubIDs.
	 * ID_ADMOB is cleared here and filled later by VerificarMediacaoAdmob.
	 */
	void CarregarIDsRedes()
	{
		CLPubIDs vidsredes = new CLPubIDs();
		
		APP_TITLE = vidsredes.APP_TITLE;
		APP_PNAME = vidsredes.APP_PNAME;
		FICHEIRO_PREFSFLT = vidsredes.FICHEIRO_PREFSFLT;
		FOLDER_SERVER = vidsredes.FOLDER_SERVER;
		FILE_NAME = vidsredes.FILE_NAME;
		
		ID_ADMOB = "";
		ID_ADMOBNormal = vidsredes.ID_ADMOBNormal;
		ID_ADMOBMediacao = vidsredes.ID_ADMOBMediacao;
		ID_INMOBI = vidsredes.ID_INMOBI;
		ID_MOBFOX = vidsredes.ID_MOBFOX;
		ID_MADVERTISE = vidsredes.ID_MADVERTISE;
		ID_ADFONIC = vidsredes.ID_ADFONIC;
		ID_MOPUB = vidsredes.ID_MOBPUB;
		ID_INNERACTIVE = vidsredes.ID_INNERACTIVE;
		SMAATOADID = vidsredes.SMAATOADID;
		SMAATOID = vidsredes.SMAATOID;
		ID_MMEDIA = vidsredes.ID_MMEDIA;
	}
	
	/**
	 * Tells the 150 handler whether to load now or keep the current banner. With REPEAT_AD 2 and a
	 * banner shown, successive calls return false (REPEATAC 1→2), then false (2→3), then true,
	 * which resets REPEATAC to 1. The banner therefore survives two extra rounds.
	 */
	public boolean CheckLoadAd() {
		
		boolean res = true;
				
		// With no banner shown, or with REPEAT_AD at 0, the load always goes ahead.
		if ((REPEAT_AD!=0) && (redevisualizada!=-1))
		{
			if (REPEATAC>REPEAT_AD)
			{
				REPEATAC = 1;
				if (LogsOn) Log.i(LOG_TAG, "CheckLoadAd() indicou Carregar!");
			}
			else
			{
				if (LogsOn) Log.i(LOG_TAG, "CheckLoadAd() indicou para não carregar: tentativa " + REPEATAC + " de " + REPEAT_AD);
				REPEATAC = REPEATAC + 1;
				res = false;
			}
		}
	    
		return res;
	}
		
	
	
	/**
	 * Starts a new round from slot 1 after remembering which network was showing, for use by
	 * NOREPEAT.
	 */
	void CarregarAdSeguinte() {
		if (LogsOn) Log.i(LOG_TAG, "CarregarAdSeguinte chamada()");
		ultimaredevisualizada = redevisualizada;
		CarregarAdsRedeSeguinteUI(REDE_INICIAL);
		if ((REDE_INICIAL==REDE_MADVERTISE)&&(madvertView!=null)&&(mTracker!=null)) {
			mTracker.reportInactive();
			madvertView.setFetchingAdsEnabled(false);					
		}
		if ((REDE_INICIAL==REDE_MOBFOX)&&(mobfoxView!=null)) {
			mobfoxView.pause();				
		}
		if ((REDE_INICIAL==REDE_MOBCLIX)&&(Mobclixadview!=null)) {
			Mobclixadview.pause();				
		}
	}

	/**
	 * Once the shown network is forgotten, the next ObterProximoAd loads at once instead of
	 * scheduling, and the 150 handler loads even while the layout is hidden.
	 */
	void ResetAds() {
		redevisualizada = -1;
	}

	/**
	 * Unblocks loading and either fetches a first banner at once or, when one is already shown,
	 * asks for the next round after the refresh delay.
	 */
	void ObterProximoAd() {
		BloquearPedidosAds = false;
		if (redevisualizada == -1) {
			if (LogsOn) Log.i(LOG_TAG, "ObterProximoAd() chamado! Não existe ad então carregar já!");
			// CarregarAdsRedeSeguinte reads PedidoAgendado before the next line sets it. With
			// nothing queued it posts a 50 message, which the handler treats as an immediate load
			// that clears the flag again.
			CarregarAdsRedeSeguinte(REDE_INICIAL);
			PedidoAgendado = true;
		} else {
			if (layout!=null) {
				if (layout.getVisibility()==View.VISIBLE) {
					// With a banner already up, a 100 message asks the handler to schedule the
					// next round after SEGUNDOS_REFRESH instead of replacing the banner now.
					// Nothing is posted if a load is already queued or the layout is hidden.
					if (!PedidoAgendado) {
						if (LogsOn) Log.i(LOG_TAG, "ObterProximoAd() chamado! Já existe um ad e então agenda!");
						Message msgmens = new Message();
						msgmens.arg1 = 100;
						msgmens.arg2 = REDE_INICIAL;
						mAdsViewHandler.sendMessage(msgmens);
					}
				}
				else {
					if (LogsOn) Log.i(LOG_TAG, "ObterProximoAd() Não !");
				}
			}
		}
	}
	
	
	void StopAnims() {
			if (LogsOn) Log.i(LOG_TAG, "Depois de esconder, parar animações!");
	}
	
	/**
	 * Empties the queue and blocks the safety reload; the next RetomarAds or ObterProximoAd
	 * unblocks it.
	 */
	void PararAds() {
		mAdsViewHandler.removeCallbacksAndMessages(null);
		if (LogsOn) Log.i(LOG_TAG, "PararAds() removeu todos os pedidos!");
		BloquearPedidosAds = true;
		PedidoAgendado = false;
	}

	/**
	 * Does nothing while a load is queued. Otherwise it purges the queue and posts either 150
	 * (load now) or 100 (schedule after SEGUNDOS_REFRESH), depending on carregarja.
	 */
	void RetomarAds(Boolean carregarja) {
		BloquearPedidosAds = false;
		if (!(PedidoAgendado)) {
			mAdsViewHandler.removeCallbacksAndMessages(null);
			if (LogsOn) Log.i(LOG_TAG, "RetomarAds() removeu todos os pedidos!");
			Message msgmens = new Message();
			if (carregarja) {
				msgmens.arg1 = 150;
				if (LogsOn) Log.i(LOG_TAG, "RetomarAds() enviou mensagem a carregar já um ad!");
			} else {
				msgmens.arg1 = 100;
				if (LogsOn) Log.i(LOG_TAG, "RetomarAds() enviou mensagem para agendar ad!");
			}
			msgmens.arg2 = REDE_INICIAL;
			mAdsViewHandler.sendMessage(msgmens);
		}
	}

	
	// MOPUB
	
	void IniciarMOPUB() {
		// Creates the view once, hidden and with auto-refresh off, and its listeners feed the same
		// success and failure path as the other networks. contexto must be an Activity because of
		// the cast.
		if (imMopub==null) {
			imMopub = new MoPubView((Activity)contexto);   
			if (imMopub!=null) {
				if (MetodoSetLayerExiste) {
					imMopub.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				}
				if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> MOPUB: Iniciar!");
				imMopub.setTimeout(0);
				imMopub.setAutorefreshEnabled(false);
				imMopub.setAdUnitId(ID_MOPUB);
				imMopub.setVisibility(View.GONE);
				final float scale = contexto.getResources().getDisplayMetrics().density;
			    // Banner size in pixels from 320x50 dp, rounded to nearest: at density 1.5 this
			    // gives 480 by 75.
			    int largura = (int) (320 * scale + 0.5f);
			    int altura = (int) (50 * scale + 0.5f);
				imMopub.setLayoutParams(new LinearLayout.LayoutParams(largura, altura));

				imMopub.setOnAdWillLoadListener(new MoPubView.OnAdWillLoadListener() {

				    public void OnAdWillLoad(MoPubView mpv, String strURL) {

				    }
				});

				imMopub.setOnAdLoadedListener(new MoPubView.OnAdLoadedListener() {

				    public void OnAdLoaded(MoPubView mpv) {
						if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> MOPUB resolveu!");
						MostrarBanner(REDE_MOPUB);
						redevisualizada = REDE_MOPUB;
						AgendarCarregarAds(false);
						if (LogsOn) Log.i(LOG_TAG, "------------------------------------");
				    }
				});

				imMopub.setOnAdFailedListener(new MoPubView.OnAdFailedListener() {

				    public void OnAdFailed(MoPubView mpv) {
				    	if (LogsOn) Log.i(LOG_TAG,  "ClPublicidade -> MOPUB falhou!");
						CarregarAdsRedeSeguinte(REDE_MOPUB);

				    }
				});
				
				if (layout!=null) layout.addView(imMopub);
			}
		}
	}
	
	/**
	 * Returns true only when a load request was issued. False makes CarregarAdsFiltrado advance to
	 * the next slot straight away; the other loaders follow the same contract.
	 */
	Boolean CarregarMOPUB() {
		if (destruido) return false;
		else {
			if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> MOPUB: Iniciado comando para carregar!");
			if (!(destruido)) {
				if (imMopub!=null) {
					imMopub.loadAd();
					return true;
				}
				else return false;
			}
			else return false;
		}
	
	}
	
	
	// MADVERTISE

	void IniciarMADVERTISE() {
		// Builds the view with fetching disabled, its request thread stopped and the tracker
		// reported inactive, until CarregarAdsMADVERTISE enables fetching. Any exception leaves
		// madvertView null, and CarregarAdsFiltrado then skips this network and advances.
		if (madvertView==null) {
			try {
				// Tracker
				mTracker = MadvertiseTracker.getInstance(contexto);
				mTracker.reportInactive();
				madvertView = new de.madvertise.android.sdk.MadvertiseView(contexto);
				// Marks a freshly built view, so the first CarregarAdsMADVERTISE only enables
				// fetching and skips requestNewAd.
				CriarMadverside = true;
				if (madvertView!=null) {
					if (MetodoSetLayerExiste) {
						madvertView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
					}
					madvertView.SetTimer(SEGUNDOS_REFRESH);				
					madvertView.setFetchingAdsEnabled(false);
					if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> MADVERTISE: Iniciar!");
					madvertView.setVisibility(View.GONE);
					final float scale = contexto.getResources().getDisplayMetrics().density;
				    int largura = (int) (320 * scale + 0.5f);
				    // 53 dp tall, slightly taller than the other banners; at density 2 this is 106
				    // px.
				    int altura = (int) (53 * scale + 0.5f);
					madvertView.setLayoutParams(new LinearLayout.LayoutParams(largura, altura));
					madvertView.setMadvertiseViewCallbackListener(this);
					if (layout!=null) layout.addView(madvertView);
					madvertView.stopRequestThread();
					mTracker.reportInactive();					
				}
			}
			catch (Exception e) {
				CriarMadverside = false;
				madvertView = null;
			}
		}
	}
	
	// MOBFOX
	void IniciarMOBFOX() {
		// Creates the view paused, with this instance as its listener, so adLoadSucceeded and
		// noAdFound carry its result. Its width follows the content while its height is fixed at
		// 50 dp.
		if (mobfoxView==null) {
			MobFoxTratada = false;
			mobfoxView = new com.adsdk.sdk.banner.AdView(contexto, "http://my.mobfox.com/request.php", ID_MOBFOX, true, true);
			if (mobfoxView!=null) {
				if (MetodoSetLayerExiste) {
					mobfoxView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				}
				if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> MOBFOX: Iniciar!");
				final float scale = contexto.getResources().getDisplayMetrics().density;
				int largura = (int) (320 * scale + 0.5f);
			    int altura = (int) (50 * scale + 0.5f);
			    mobfoxView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, altura));
			    mobfoxView.pause();
			    mobfoxView.setAdListener(this);
				if (layout!=null) layout.addView(mobfoxView);
				mobfoxView.pause();
			}
		}
	}

	// MDOTM

	void IniciarMDOTM() {
		// Unlike the other initialisers, this one is skipped once the object is destroyed. The
		// view gets a grey background, and its results come back through onReceiveAd and
		// onFailedToReceiveAd because the loader passes this instance as the listener.
		if ((!destruido) && (adViewMdotM==null)) {
			adViewMdotM = new MdotMAdView(contexto);
			if (MetodoSetLayerExiste) {
				adViewMdotM.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
			if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> MDOTM: Iniciar!");
			final float scale = contexto.getResources().getDisplayMetrics().density;
			int largura = (int) (320 * scale + 0.5f);
		    int altura = (int) (50 * scale + 0.5f);
			adViewMdotM.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, altura));
			adViewMdotM.setBackgroundColor(0xff888888);
			if (layout!=null) layout.addView(adViewMdotM);
		}
	}

	// CARREGAR MDOTM

	Boolean CarregarAdsMDOTM() {
		// Builds a fresh 320x50 request with test mode off for every load and passes this instance
		// as the event listener.
		if (destruido) return false;
		else {
			if (LogsOn) Log.i(LOG_TAG, nomeactividade + " ->MDOTM: Iniciado comando para carregar!");
			if (!(destruido)) {
				if (adViewMdotM!=null) {
						MdotMAdRequest adRequest = new MdotMAdRequest();
						adRequest.setAppKey(ID_MDOTM);
						adRequest.setAdSize(MdotMAdSize.BANNER_320_50);
						adRequest.setTestMode("0");
						adViewMdotM.loadBannerAd(this, adRequest);
						return true;
				}
				else return false;
			}
			else return false;
		}
	}
	
	
	
	
	// APPBRAIN

	void IniciarAPPBRAIN() {
		// Builds the view hidden; its listener reports the outcome of each requestAd.
		if (appbrainView==null) {
			appbrainView = new AppBrainBanner(contexto);
			if (appbrainView!=null) {
				if (MetodoSetLayerExiste) {
					appbrainView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				}
				if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> APPBRAIN: Iniciar!");
				if (LogsOn) Log.i("pubadmob", nomeactividade + " -> APPBRAIN: Iniciar!");
				float tamx = contexto.getResources().getDisplayMetrics().widthPixels;
				float f = tamx * 50.0F / 320.0F;
				final float scale = contexto.getResources().getDisplayMetrics().density;
				int largura = (int) (320 * scale + 0.5f);
			    int altura = (int) (50 * scale + 0.5f);
				appbrainView.setLayoutParams(new LinearLayout.LayoutParams(largura, altura));
				appbrainView.setBannerListener(new BannerListener() {
		        
					@Override
					public void onAdRequestDone(boolean isPublisherAd) {
						// Only a publisher ad counts as a success; any other outcome advances past
						// REDE_APPBRAIN.
						if (isPublisherAd) {
							if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> APPBRAIN resolveu!");
							MostrarBanner(REDE_APPBRAIN);
							redevisualizada = REDE_APPBRAIN;
							AgendarCarregarAds(false);
							if (LogsOn) Log.i(LOG_TAG, "------------------------------------");
						}
						else
						{
							if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> APPBRAIN falhou! Tentar seguinte");
							CarregarAdsRedeSeguinte(REDE_APPBRAIN);
						}						
					}
					
					@Override
					public void onClick() {
					}
				});
				if (layout!=null) layout.addView(appbrainView);
				appbrainView.setVisibility(View.GONE);
			}
		}
	}
	
	// ADMOB
	
	void IniciarADMOB() {
		// The ad unit id is chosen once, when the view is built, from the AdmobMediation
		// preference, so a later change of that preference only affects a view built later. A
		// failing preference read keeps the normal id.
		if (admobView==null) {
			Boolean AdmobMediation = false;
			try {
			SharedPreferences settings = contexto.getSharedPreferences(FICHEIRO_PREFSFLT, Context.MODE_PRIVATE);
			AdmobMediation = settings.getBoolean("AdmobMediation", false);
			} catch (Exception e) { }
			
			if (AdmobMediation) {
				admobView = new AdView ((Activity)contexto, AdSize.BANNER, ID_ADMOBMediacao);
			} else {
				admobView = new AdView ((Activity)contexto, AdSize.BANNER, ID_ADMOBNormal);
			} 
			if (admobView!=null) {
				if (MetodoSetLayerExiste) {
					admobView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				}
				if (LogsOn) {
					if (AdmobMediation == false) { 
						Log.i(LOG_TAG, nomeactividade + " -> ADMOB: Iniciar com ID NORMAL!");
					} else {
						Log.i(LOG_TAG, nomeactividade + " -> ADMOB: Iniciar com ID MEDIACAO!");
					}
				}
				if (LogsOn) Log.i("pubadmob", nomeactividade + " -> ADMOB: Iniciar!");
				float tamx = contexto.getResources().getDisplayMetrics().widthPixels;
				float f = tamx * 50.0F / 320.0F;
				final float scale = contexto.getResources().getDisplayMetrics().density;
				int largura = (int) (320 * scale + 0.5f);
			    int altura = (int) (50 * scale + 0.5f);
				admobView.setLayoutParams(new LinearLayout.LayoutParams(largura, altura));
				admobView.setAdListener(this);
				admobView.setBackgroundColor(0xff000000);
				if (layout!=null) layout.addView(admobView);
				admobView.setVisibility(View.GONE);
			}
		}
	}


	// MOBCLIX 
	
	void IniciarMOBCLIX() {
		// cancelAd and pause run before the view joins the layout, and pause runs again after it;
		// loads come from CarregarAdsMOBLIX.
		if (Mobclixadview==null) {
			Mobclixadview = new MobclixMMABannerXLAdView ((Activity)contexto);
			if (Mobclixadview!=null) {
				if (MetodoSetLayerExiste) {
					Mobclixadview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				}
				Mobclixadview.cancelAd();
				if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> MOBCLIX: Iniciar!");
				Mobclixadview.pause();
				final float scale = contexto.getResources().getDisplayMetrics().density;
				int largura = (int) (320 * scale + 0.5f);
			    int altura = (int) (50 * scale + 0.5f);
				Mobclixadview.setLayoutParams(new LinearLayout.LayoutParams(largura, altura));
				Mobclixadview.addMobclixAdViewListener(this);
				Mobclixadview.setBackgroundColor(android.graphics.Color.TRANSPARENT);
				Mobclixadview.setVisibility(View.GONE);
				if (layout!=null) layout.addView(Mobclixadview);
				Mobclixadview.pause();
			}
		}
	}
	
	// INMOBI
	
	 
	void IniciarINMOBI() {
		// Runs only on FROYO or later. Below that the view is never built and CarregarAdsINMOBI
		// also refuses, so the waterfall skips this network.
		if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.FROYO) {
		if (imView==null) {
			imView = new IMAdView((Activity) contexto,15,ID_INMOBI);
			if (imView!=null) {
				if (MetodoSetLayerExiste) {
					imView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				}
				if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> INMOBI: Iniciar!");
				final float scale = contexto.getResources().getDisplayMetrics().density;
				int largura = (int) (320 * scale + 0.5f);
			    int altura = (int) (50 * scale + 0.5f);
			    imView.setLayoutParams(new LinearLayout.LayoutParams(largura, altura));
			    imView.setVisibility(View.GONE);
			    imView.setRefreshInterval(-1);
			    imView.setIMAdListener(mIMAdListener);
				if (layout!=null) layout.addView(imView);
			}
		}
		}
	}
	
	// SMAATO

	void IniciarSMAATO() {
		// Publisher and ad space ids come from CarregarIDsRedes, so it must run after that. The
		// listener treats ErrorCode.NO_ERROR as the only success.
		if (imSmaato==null) {
			imSmaato = new BannerView((Activity)contexto);
			if (imSmaato!=null) {
				if (MetodoSetLayerExiste) {
					imSmaato.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
				}
				if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> SMAATO: Iniciar!");
				imSmaato.getAdSettings().setPublisherId(SMAATOID);
				imSmaato.getAdSettings().setAdspaceId(SMAATOADID); //Banner

				imSmaato.setVisibility(View.GONE);
				final float scale = contexto.getResources().getDisplayMetrics().density;
				int largura = (int) (320 * scale + 0.5f);
			    int altura = (int) (50 * scale + 0.5f);
				imSmaato.setLayoutParams(new LinearLayout.LayoutParams(largura, altura));
				// Allow ad fetching on a per request basis
				imSmaato.setAutoReloadEnabled(false);
				imSmaato.addAdListener(new AdListenerInterface() {
	
					@Override
					public void onReceiveAd(AdDownloaderInterface adDownloader,ReceivedBannerInterface ad) {
	
						if (ad.getErrorCode() == ErrorCode.NO_ERROR) {
							if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> SMAATO resolveu!");
							MostrarBanner(REDE_SMAATO);
							redevisualizada = REDE_SMAATO;
							AgendarCarregarAds(false);
							if (LogsOn) Log.i(LOG_TAG, "------------------------------------");
						} else {
							if (LogsOn)	Log.i(LOG_TAG, "ClPublicidade -> SMAATO falhou! Tentar ADMOB");
							CarregarAdsRedeSeguinte(REDE_SMAATO);
						}
	
					}
				});
				if (layout!=null) layout.addView(imSmaato);
			}
		}
	}

	// MMEDIA
	
	void IniciarMMEDIA() {
		// A construction error leaves imMMEDIA null, so CarregarAdsFiltrado skips this network and
		// advances.
		if (imMMEDIA==null) {
			try {
				imMMEDIA = new MMAdView(contexto, ID_MMEDIA, "MMBannerAdBottom", -1);
				if (imMMEDIA!=null) {
					if (MetodoSetLayerExiste) {
						imMMEDIA.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
					}
					if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> MMEDIA: Iniciar!");
					imMMEDIA.setListener(new MMAdView.MMAdListener() {
						@Override
						public void MMAdCachingCompleted(MMAdView view, boolean success) {					
						}
	
						@Override
						public void MMAdClickedToOverlay(MMAdView view) {
						}
	
						@Override
						public void MMAdFailed(MMAdView view) {
							if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> MMEDIA falhou! Tentar seguinte");
							// A failure that arrives after the waterfall has moved past MMEDIA
							// does not advance it a second time.
							if (RedeEmCarregamento==REDE_MMEDIA) {
								CarregarAdsRedeSeguinte(REDE_MMEDIA);
							}
							
						}
	
						@Override
						public void MMAdOverlayLaunched(MMAdView view) {
						}
	
						@Override
						public void MMAdRequestIsCaching(MMAdView view) {
						}
	
						@Override
						public void MMAdReturned(MMAdView view) {
							if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> MMEDIA resolveu!");
							MostrarBanner(REDE_MMEDIA);
							redevisualizada = REDE_MMEDIA;
							AgendarCarregarAds(false);
							if (LogsOn) Log.i(LOG_TAG, "------------------------------------");
						}
					});
	
					final float scale = contexto.getResources().getDisplayMetrics().density;
					int largura = (int) (320 * scale + 0.5f);
				    int altura = (int) (53 * scale + 0.5f);
					imMMEDIA.setLayoutParams(new LinearLayout.LayoutParams(largura, altura));
					if (layout!=null) layout.addView(imMMEDIA);
				}
			}
			catch (Exception e) {
			 imMMEDIA = null;	
			}
		}
	}
	
	/**
	 * erroMMEDIA is reset before each call, and an exception from callForAd returns false so the
	 * caller advances.
	 */
	Boolean CarregarMMEDIA() {
		if (destruido) return false;
		else {
			if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> MMEDIA: Iniciado comando para carregar!");
			if (!(destruido)) {
				if (imMMEDIA!=null) {
					try {
					
					erroMMEDIA = false;
					imMMEDIA.callForAd();
					return true;
					} catch (Exception e) {
						return false;
					}
				}
				else return false;
			}
			else return false;
		}	
	}
	
	// CARREGAR APPBRAIN
	
	Boolean CarregarAdsAPPBRAIN() {
		if (destruido) return false;
		else {
			if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> APPBRAIN: Iniciado comando para carregar!");
			if (!(destruido)) {
				if (appbrainView!=null) {
					appbrainView.requestAd();
					
					return true;
				}
				else return false;
			}
			else return false;
		}
	}
	
	// CARREGAR INMOBI
	
	Boolean CarregarAdsINMOBI() {
		// Builds a new request each time, with TestAds as its test mode, then calls loadNewAd; the
		// result arrives in mIMAdListener.
		if (android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.FROYO) return false;
		else {
			if (destruido) return false;
			else {
				if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> INMOBI: Iniciado comando para carregar!");
				if (!(destruido)) {
					if (imView!=null) {
								mAdRequest = new IMAdRequest();
								mAdRequest.setTestMode(TestAds);
								imView.setIMAdRequest(mAdRequest);
								imView.loadNewAd();
								return true;
					}
					else return false;
				}
				else return false;
			}
		}	
	}
	
	// CARREGAR MOBCLIX
	
	Boolean CarregarAdsMOBLIX() {
		if (destruido) return false;
		else {
			if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> MOBCLIX: Iniciado comando para carregar!");
			if (!(destruido)) {
				if (Mobclixadview!=null) {
					Mobclixadview.getAd();
					return true;
				}
				else return false;
			}
			else return false;
		}	
	}
	
	// CARREGAR SMAATO

	Boolean CarregarAdsSMAATO() {
		// asyncLoadNewBanner returns at once, and the listener added in IniciarSMAATO reports the
		// outcome.
		if (destruido) return false;
		else {
			if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> SMAATO: Iniciado comando para carregar!");
			if (!(destruido)) {
				if (imSmaato!=null) {
					imSmaato.asyncLoadNewBanner();
					return true;
				}
				else return false;
			}
			else return false;
		}	
	}	
	
	// CARREGAR MOBFOX

	Boolean CarregarAdsMOBFOX() {
		// MobFoxTratada is cleared before loadNextAd so the coming result is handled. An exception
		// counts as no attempt.
		if (destruido) return false;
		else {
			try {
				if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> MOBFOX: Iniciado comando para carregar!");
				if (!(destruido)) {
					if (mobfoxView!=null) {
						MobFoxTratada = false;
						mobfoxView.loadNextAd();
						return true;
					}
					else return false;
				}
				else return false;
			}catch (Exception e) {
				if (LogsOn) Log.i(LOG_TAG, nomeactividade + " ->Excepcao da MOBFOX!");
				return false;
			}
		}	
	}
	
	// CARREGAR ADMOB

	Boolean CarregarAdsADMOB() {
		// Builds a fresh AdRequest with a fixed keyword set for each load; any exception returns
		// false and the waterfall moves on.
		if (destruido) return false;
		else {
			try {
				if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> ADMOB: Iniciado comando para carregar!");
				if (LogsOn) Log.i("pubadmob", nomeactividade + " -> ADMOB: Iniciado comando para carregar!");
				if (!(destruido)) {
					if (admobView!=null) {
						request = new AdRequest();
						request.setGender(AdRequest.Gender.FEMALE);
						Set<String> keywords = new HashSet<String>();
						keywords.add("game");
						keywords.add("games");
						keywords.add("android");
						keywords.add("brain");
						keywords.add("action");
						keywords.add("juego");
						keywords.add("juegos");
						request.setKeywords(keywords);
						admobView.loadAd(request);
						return true;
					}
					else return false;
				}
				else return false;
			}catch (Exception e) {
				if (LogsOn) Log.i(LOG_TAG, nomeactividade + " ->Excepcao da ADMOB!");
				return false;
			}
		}	
	}
	
	// CARREGAR MADVERTISE

	Boolean CarregarAdsMADVERTISE() {
		// Reports the tracker active and enables fetching. Only loads after the first call
		// requestNewAd(false), because CriarMadverside is cleared here.
		if (destruido || madvertView==null) return false;
		else {
			if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> MADVERTISE: Iniciado comando para carregar!");
			if (madvertView!=null) {
				if (mTracker!=null)	mTracker.reportActive();
				madvertView.setFetchingAdsEnabled(true);
				if (!CriarMadverside) {
					madvertView.requestNewAd(false);
				}
				CriarMadverside = false;
				return true;			
			}
			else return false;
		}
	}


	/**
	 * Posts a 150 load for a round from slot 1, either now or after SEGUNDOS_REFRESH seconds, and
	 * marks it queued. It does not purge the queue; on success paths MostrarBanner has already
	 * done that. Clearing testarrepeticao means the queued load ignores REPEAT_AD.
	 */
	void AgendarCarregarAds(boolean carregarja) {
		testarrepeticao = false;
		Message msgmens = new Message();
		msgmens.arg1 = 150;
		msgmens.arg2 = REDE_INICIAL;
		PedidoAgendado = true;
		if (!carregarja) {
			mAdsViewHandler.sendMessageDelayed(msgmens, SEGUNDOS_REFRESH * 1000);
			if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> Agendar carregamento para daqui a " + SEGUNDOS_REFRESH + " segundos!");
		} else {
			mAdsViewHandler.sendMessage(msgmens);
			if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> Carregar ad agora!");
		}
	}

	
	/**
	 * Same as AgendarCarregarAds, but sets testarrepeticao, so the 150 handler first asks
	 * CheckLoadAd and may skip the round while REPEAT_AD allows.
	 */
	void AgendarCarregarAdsComRepeticao(boolean carregarja) {
		testarrepeticao = true;
		Message msgmens = new Message();
		msgmens.arg1 = 150;
		msgmens.arg2 = REDE_INICIAL;
		PedidoAgendado = true;
		if (!carregarja) {
			mAdsViewHandler.sendMessageDelayed(msgmens, SEGUNDOS_REFRESH * 1000);
			if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> Agendar carregamento para daqui a " + SEGUNDOS_REFRESH + " segundos!");
		} else {
			mAdsViewHandler.sendMessage(msgmens);
			if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> Carregar ad agora!");
		}
	}
	
	
	
	/**
	 * Never loads directly; it posts a message, so the step runs from mAdsViewHandler after the
	 * current call returns. REDE_INICIAL becomes a load from slot 1 (150 if one is already queued,
	 * else 50). Any other id becomes a 200 asking for the slot after that network.
	 */
	void CarregarAdsRedeSeguinte(int IdRedeAtual) {
		Message msg = new Message();
		if (IdRedeAtual==REDE_INICIAL) {
			if (PedidoAgendado) msg.arg1 = 150;
			else msg.arg1 = 50;
			msg.arg2 = REDE_INICIAL;
			origemchamadahandle = "CarregarAdsRedeSeguinte com codigo " + msg.arg1;
			if (LogsOn) Log.i("pubcarregamento", "++++++++ CarregarAdsRedeSeguinte: Carregar a rede Inicial cod:" + msg.arg1);
		} else
		{ 
			if (LogsOn) Log.i("pubcarregamento", "++++++++ CarregarAdsRedeSeguinte: Carregar a rede Seguinte:" + IdRedeAtual);
			msg.arg1 = 200;
			msg.arg2 = IdRedeAtual;
		}
		mAdsViewHandler.sendMessage(msg);
	}


	/**
	 * Picks the network after IdRedeAtual in OrdemRede and tries it; a network equal to ulrede
	 * ends the round and schedules the next one. Example with the DEFAULT positions: slots 1 to 7
	 * hold REDE_MADVERTISE to REDE_MDOTM, slot 8 is empty, then 9 REDE_MOPUB, 10 REDE_MMEDIA, 11
	 * REDE_APPBRAIN. After REDE_MDOTM fails, posicao becomes 8, the empty slot is passed over and
	 * REDE_MOPUB is tried. After REDE_APPBRAIN fails, the round ends.
	 */
	void CarregarAdsRedeSeguinteUI(int IdRedeAtual) {
		// Each new step restarts the repeat counter.
		REPEATAC = 1;
		int proximaredeacarregar = -1;
		int posicao = -1;
		if (LogsOn) Log.i("pubcarregamento", "....................... CarregarAdsRedeSeguinteUI: rede=" + IdRedeAtual);
		
		if (IdRedeAtual<0)
		{
			if (LogsOn) Log.i("pubcarregamento", "Nenhuma rede devolveu ads!");
			if (LogsOn) Log.i(LOG_TAG, "Nenhuma rede devolveu ads!");
			AgendarCarregarAds(false);
			return;
		}		
		
		// The network with the highest order position is the last one tried
		if (IdRedeAtual!=ulrede||IdRedeAtual==REDE_INICIAL) {

			if (IdRedeAtual==REDE_INICIAL) {
					posicao=1;
					if (LogsOn) Log.i("pubcarregamento", "....................... CarregarAdsRedeSeguinteUI: Posição Inicial (1)");
					proximaredeacarregar = OrdemRede[posicao];
					RedeEmCarregamento = proximaredeacarregar;
			} else
			{
				// Keeps the first match only, so posicao is the slot after the one holding
				// IdRedeAtual.
				for (int ccc=1;ccc<=NUMREDES;ccc++)
				{
					if (posicao==-1)
					{
						if (OrdemRede[ccc]==IdRedeAtual) posicao = ccc + 1;
						if (LogsOn) Log.i("pubcarregamento", "....................... CarregarAdsRedeSeguinteUI:" + posicao );
					}
				}
				proximaredeacarregar = OrdemRede[posicao];
				RedeEmCarregamento = proximaredeacarregar;
			}

			// A slot that was never assigned holds 0, which matches no network and could not be
			// found again by the search above, so empty slots are passed over up to ulordem.
			while ((posicao>=1)&&(posicao<ulordem)&&(OrdemRede[posicao]==0)) {
				posicao++;
				RedeEmCarregamento = OrdemRede[posicao];
			}

			if ((posicao<1)||(posicao>NUMREDES)) return;
				
			// Only with no slot assigned at all is a 0 dispatched; nothing is created or loaded for
			// it, and the round ends at once since ulrede is then 0 too.
			CarregarAdsFiltrado(OrdemRede[posicao]);
		} else
		{
			if (LogsOn) Log.i("pubcarregamento", "Nenhuma rede devolveu ads!");
			if (LogsOn) Log.i(LOG_TAG, "Nenhuma rede devolveu ads!");
					AgendarCarregarAds(false);
		}			
	}
	
	/**
	 * Tries one network: if the filter allows it, creates its view when missing, then calls its
	 * loader. If the filter denies it, the view cannot be built or the loader returns false, it
	 * posts a 200 so the next slot is tried; otherwise the network's listener continues the chain.
	 * Once destroyed it returns without posting anything, which ends the chain.
	 */
	void CarregarAdsFiltrado(int IdRede) {
		
		
		String StrNomeRede = "";
		Boolean tentoucarregar = false;
		StrNomeRede = ObterStringNomeRede(IdRede);
		int idrt = IdRede;

			if (LogsOn) Log.i("pubfiltro", nomeactividade + " -> CarregarAdsFiltrado(1): Entrou no carregar Ads Filtrado para carregar a rede " + StrNomeRede);
			
			if (destruido) return;
			if (VerificarFiltroPublicidade(IdRede, StrNomeRede))
			{
				if (LogsOn) Log.i("pubfiltro", nomeactividade + " -> CarregarAdsFiltrado(1): CarregarAdsFiltrado(2): Passou no filtro para carregar a rede " + StrNomeRede);
				if (LogsOn) Log.i("pubfiltro", nomeactividade + " -> CarregarAdsFiltrado(3): " + StrNomeRede + " permitida. Tentando ...");
				if ((IdRede==REDE_MADVERTISE)&&(madvertView==null))
				{
					if (LogsOn) Log.i("pubfiltro", nomeactividade + " -> CarregarAdsFiltrado(3.1): Chamar IniciarMADVERTISE ");

					IniciarMADVERTISE();
				}
				if ((IdRede==REDE_MOPUB)&&(imMopub==null)) IniciarMOPUB();
				if ((IdRede==REDE_MOBFOX)&&(mobfoxView==null)) IniciarMOBFOX();
				if ((IdRede==REDE_INMOBI)&&(imView==null)) IniciarINMOBI();
				if ((IdRede==REDE_MOBCLIX)&&(Mobclixadview==null)) IniciarMOBCLIX();
				if ((IdRede==REDE_SMAATO)&&(imSmaato==null)) IniciarSMAATO();
				if ((IdRede==REDE_MDOTM)&&(adViewMdotM==null)) IniciarMDOTM();
				if ((IdRede==REDE_ADMOB)&&(admobView==null)) IniciarADMOB();
				if ((IdRede==REDE_MMEDIA)&&(imMMEDIA==null)) IniciarMMEDIA();
				if ((IdRede==REDE_APPBRAIN)&&(appbrainView==null)) IniciarAPPBRAIN();

				
				if ((IdRede==REDE_MADVERTISE)&&(madvertView!=null))
				{ 
					if (LogsOn) Log.i("pubfiltro", nomeactividade + " -> CarregarAdsFiltrado(3.1): Chamar CarregarAdsMADVERTISE() ");
					tentoucarregar = CarregarAdsMADVERTISE();
				}
				if ((IdRede==REDE_MOPUB)&&(imMopub!=null)) tentoucarregar = CarregarMOPUB();
				if ((IdRede==REDE_MOBFOX)&&(mobfoxView!=null)) tentoucarregar = CarregarAdsMOBFOX();
				if ((IdRede==REDE_INMOBI)&&(imView!=null)) tentoucarregar = CarregarAdsINMOBI();
				if ((IdRede==REDE_MOBCLIX)&&(Mobclixadview!=null)) tentoucarregar = CarregarAdsMOBLIX();
				if ((IdRede==REDE_SMAATO)&&(imSmaato!=null)) tentoucarregar = CarregarAdsSMAATO();
				if ((IdRede==REDE_MDOTM)&&(adViewMdotM!=null))  tentoucarregar = CarregarAdsMDOTM();
				if ((IdRede==REDE_ADMOB)&&(admobView!=null))  tentoucarregar = CarregarAdsADMOB();
				if ((IdRede==REDE_MMEDIA)&&(imMMEDIA!=null))  tentoucarregar = CarregarMMEDIA();
				if ((IdRede==REDE_APPBRAIN)&&(appbrainView!=null))  tentoucarregar = CarregarAdsAPPBRAIN();

				
			} else
			{
				if (LogsOn) Log.i("pubfiltro", nomeactividade + " -> " + StrNomeRede + "CarregarAdsFiltrado(4): NÃO Passou no filtro para carregar a rede " + StrNomeRede);
			}
			// Recorded only for attempts that reached a loader call.
			if (tentoucarregar) ultimatentativacarregamento = idrt;
			
			if (tentoucarregar == false)
			{
				if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> " + StrNomeRede + " não permitida.");
				CarregarAdsRedeSeguinte(IdRede);
			}
		
	}

	/**
	 * Posts a 300 so the handler shows idrede's view and hides the rest. It first purges every
	 * queued message and clears PedidoAgendado, which is why success callbacks schedule the next
	 * round after calling it. The first call after InitPub only clears preparando, so a banner
	 * loaded before Visible(true) stays hidden until Visible shows it.
	 */
	void MostrarBanner(int idrede) {
				if (preparando) preparando = false;
				else
				{
					mAdsViewHandler.removeCallbacksAndMessages(null);
					PedidoAgendado = false;
					Message msg = new Message();
					msg.arg1 = 300;
					msg.arg2 = idrede;
					mAdsViewHandler.sendMessage(msg);
					if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> MostrarBanner() chamado!");
				}
				

	}
	
	/**
	 * Sets each created view to VISIBLE if it belongs to redeexcepcao and to GONE otherwise. Views
	 * never created are skipped, nothing changes once destroyed, and an id that matches no view
	 * hides them all.
	 */
	void EsconderAdsExceptoNew( int redeexcepcao) {
		if (!(destruido))
		{		
			if (LogsOn) Log.i("pubv", "--- Inicio EsconderAdsExcepto ---");
			if (imMopub != null) {
					if (redeexcepcao!=REDE_MOPUB) { 
						imMopub.setVisibility(View.GONE); 
						if (LogsOn) Log.i("pubv", "Escondeu MOPUB View");
					} else
					{
						imMopub.setVisibility(View.VISIBLE); 
						if (LogsOn) Log.i("pubv", "Mostrou MOPUB View!");
						}
				}
			if (imView != null) {
				if (redeexcepcao!=REDE_INMOBI)
				{ 
					imView.setVisibility(View.GONE); 
					if (LogsOn) Log.i("pubv", "Escondeu INMOBI View");
				} else
				{
					imView.setVisibility(View.VISIBLE); 
					if (LogsOn) Log.i("pubv", "Mostrou INMOBI View!");
					}
			}
			if (admobView != null) {
				if (redeexcepcao!=REDE_ADMOB) { 
					admobView.setVisibility(View.GONE); 
					if (LogsOn) Log.i("pubv", "Escondeu ADMOB View");
				} else
				{
					admobView.setVisibility(View.VISIBLE); 
					if (LogsOn) Log.i("pubv", "Mostrou ADMOB View!");
					}
			}
			if (imMMEDIA != null) { 
				if (redeexcepcao!=REDE_MMEDIA) { 
					imMMEDIA.setVisibility(View.GONE); 
					if (LogsOn) Log.i("pubv", "Escondeu MMEDIA View");
				} else
				{
					imMMEDIA.setVisibility(View.VISIBLE); 
					if (LogsOn) Log.i("pubv", "Mostrou MMEDIA View!");
					}
			}
			if (madvertView != null) {
				if (redeexcepcao!=REDE_MADVERTISE) { 
					madvertView.setVisibility(View.GONE); 
					if (LogsOn) Log.i("pubv", "Escondeu MADVERTISE View");
				} else
				{
					madvertView.setVisibility(View.VISIBLE); 
					if (LogsOn) Log.i("pubv", "Mostrou MADVERTISE View!");
					}
			}
			if (mobfoxView != null) {
				if (redeexcepcao!=REDE_MOBFOX) { 
					mobfoxView.setVisibility(View.GONE); 
					if (LogsOn) Log.i("pubv", "Escondeu MOBFOX View");
				} else
				{
					mobfoxView.setVisibility(View.VISIBLE); 
					if (LogsOn) Log.i("pubv", "Mostrou MOBFOX View!");
					}
			}
			if (imSmaato != null) {
				if (redeexcepcao!=REDE_SMAATO) { 
					imSmaato.setVisibility(View.GONE); 
					if (LogsOn) Log.i("pubv", "Escondeu SMAATO View");
				} else
				{
					imSmaato.setVisibility(View.VISIBLE); 
					if (LogsOn) Log.i("pubv", "Mostrou SMAATO View!");
					}
			}
			if (Mobclixadview != null) {
				if (redeexcepcao!=REDE_MOBCLIX) { 
					Mobclixadview.setVisibility(View.GONE); 
					if (LogsOn) Log.i("pubv", "Escondeu MOBCLIX View");
				} else
				{
					Mobclixadview.setVisibility(View.VISIBLE); 
					if (LogsOn) Log.i("pubv", "Mostrou MOBCLIX View!");
					}
			}
			if (adViewMdotM != null) {
				if (redeexcepcao!=REDE_MDOTM) { adViewMdotM.setVisibility(View.GONE); 
					if (LogsOn) Log.i("pubv", "Escondeu MDOTM View"); 
					} else { 
						adViewMdotM.setVisibility(View.VISIBLE);
						if (LogsOn) Log.i("pubv", "Mostrou MDOTM View"); }
			}
			if (appbrainView != null) {
				if (redeexcepcao!=REDE_APPBRAIN) { 
						appbrainView.setVisibility(View.GONE); 
						if (LogsOn) Log.i("pubv", "Escondeu APPBRAIN View!"); 
					} else { 
						appbrainView.setVisibility(View.VISIBLE); 
						if (LogsOn) Log.i("pubv", "Mostrou APPBRAIN View!"); }
			}
	
			if (LogsOn) Log.i("pubv", "--- Fim EsconderAdsExcepto ---");
		}
	}
	
	
	/**
	 * Reads a network's slot from its filter, stored under the key "flt" plus the network name. A
	 * filter containing DEFAULT, or a missing key, gives the fixed default slot; otherwise the
	 * integer before the first colon is used, so "3:ALL|-US|" gives 3. No colon or a non-number
	 * gives -1, and AtribuirOrdemREDE then leaves the network out.
	 */
	int ObterNumOrdemRede(int idRede) {
	
		int valor = -1;
		SharedPreferences settings = contexto.getSharedPreferences(FICHEIRO_PREFSFLT, Context.MODE_PRIVATE);		
		String redeads = ObterStringNomeRede(idRede);	
	
		// Filter format: "<position>:..." or "DEFAULT"
		String stringfiltro = settings.getString("flt" + redeads, "DEFAULT");
		if (LogsOn)	Log.i("pubconf", nomeactividade + " -> " + redeads + ":" + " Obter Ordem Rede em filtro " + stringfiltro);
		if (stringfiltro.contains("DEFAULT"))
		{
			if (idRede==REDE_MADVERTISE) return 1;
			if (idRede==REDE_MOBFOX) return 2;
			if (idRede==REDE_INMOBI) return 3;
			if (idRede==REDE_MOBCLIX) return 4;
			if (idRede==REDE_SMAATO) return 5;		
			if (idRede==REDE_ADMOB) return 6;		
			if (idRede==REDE_MDOTM) return 7;
			if (idRede==REDE_MMEDIA) return 10;
			if (idRede==REDE_APPBRAIN) return 11;
			if (idRede==REDE_MOPUB) return 9;
			ulrede = REDE_MMEDIA;	
		}
		int posdoispontos = stringfiltro.indexOf(":");
		
		if (posdoispontos!=-1)
		{
			String s1 = stringfiltro.substring( 0, posdoispontos );
			try {
				valor = Integer.valueOf(s1);
			} catch (Exception e) {}
			if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> " + redeads + ":" + " Numero ordem = " + valor);
		}
				
		return valor;
	}

	
	// Filter options: OFFLINE, NOREPEAT, ALL, NOT, |CC| / |-CC| country codes, REPEATAD(n), REFRESH(s), RANDOM(p)
	Boolean VerificarFiltroPublicidade(int IdRede, String redeads) {

		if (LogsOn) Log.i("pubfiltro", nomeactividade + " -> Entrou no VerificarFiltroPublicidade()");
		SharedPreferences settings = contexto.getSharedPreferences(FICHEIRO_PREFSFLT, Context.MODE_PRIVATE);
		Boolean filtrado = false;
		String stringfiltro = "OFFLINE";
		stringfiltro = settings.getString("flt" + redeads, "OFFLINE");
		// With operatoriso "us", the tests below look for "|US|" and "|-US|".
		operatoriso = operatoriso.toUpperCase();
		String isoteste = "|" + operatoriso + "|";
		String isotestenegativo = "|-" + operatoriso + "|";
		String isopositive = "|+" + operatoriso + "|";

		if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> " + redeads + ":" + " Verificar País " + operatoriso + " com filtro " + stringfiltro);
		if (LogsOn) Log.i("pubfiltro", nomeactividade + " -> " + redeads + ":" + " Verificar País " + operatoriso + " com filtro " + stringfiltro);

		if (stringfiltro.contains("OFFLINE")) {
			if (LogsOn)	Log.i("pubfiltro", nomeactividade + " -> " + redeads + ": Rede Offline! Negar Acesso!");
			return false;
		}
		if (stringfiltro.contains("NOREPEAT") && IdRede==ultimaredevisualizada) {
			if (LogsOn)	Log.i("pubfiltro", nomeactividade + " -> " + redeads + ": Rede REPETIDA! Negar Acesso!");
			return false;
		}
		
		// These are substring tests. With ALL or REFRESH anywhere, every country passes unless
		// |-XX| is listed; with NOT, listed countries are denied; with neither, only listed
		// countries pass. For example, "ALL|-US|" denies US, while "|US||CA|" allows only those
		// two.
		if ((stringfiltro.contains("ALL")) || (stringfiltro.contains("REFRESH"))) {
			if (stringfiltro.contains(isotestenegativo)) {
				if (LogsOn) Log.i("pubfiltro", nomeactividade + " -> " + redeads + ": ALL com iso negativo encontrado! Negar Acesso!");
				return false;
			}
		} else if (stringfiltro.contains("NOT"))
		{
			if (stringfiltro.contains(isoteste))
			{
				if (LogsOn) Log.i("pubfiltro", nomeactividade + " -> " + redeads + ": NOT com " + isoteste + " em " + stringfiltro + "! Negar Acesso!");
				return false;
			}		
		} else
		{
			if ((stringfiltro.contains(isotestenegativo))||!(stringfiltro.contains(isoteste)))
			{
				if (LogsOn) Log.i("pubfiltro", nomeactividade + " -> " + redeads + ": Pais " + isoteste + " negado em " + stringfiltro + "! Negar Acesso!");
				return false;
			}		
		}

		if (LogsOn) Log.i("pubfiltro", nomeactividade + " -> " + redeads + ": País permitido.");
		filtrado = true;
		int opcaorepeat = stringfiltro.indexOf("REPEATAD");
		int repeatrate = 1;
		int paresq = -1;
		int pardir = -1;
		
		// REPEATAD(2) sets REPEAT_AD to 2. Without parentheses, or with a non-number inside,
		// repeatrate keeps 1 and REPEAT_AD ends at 1, since the assignment after the try overrides
		// the catch. Without REPEATAD, REPEAT_AD is 0.
		if (opcaorepeat!=-1) {
			if (opcaorepeat!=-1) { 
				paresq = stringfiltro.indexOf("(",opcaorepeat);
		    	pardir = stringfiltro.indexOf(")",opcaorepeat);
			    if ((paresq!=-1)&&(pardir!=-1)&&(paresq<pardir)) 
		    	{
			    	String numrr = stringfiltro.substring( paresq + 1, pardir );
			    	try {
				    	 repeatrate = Integer.valueOf(numrr);
				    	 REPEAT_AD = repeatrate;
			         } catch (Exception e)
			         {
			        	 REPEAT_AD = 0;
			         };
		    	}
			    REPEAT_AD = repeatrate;
			}	
			if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> " + redeads + ": Definir repeat rate para " + REPEAT_AD + " vezes.");
		} else REPEAT_AD = 0;
		
	    
		int opcaorefresh = stringfiltro.indexOf("REFRESH");
		int refreshratevalue = DEFAULT_REFRESH;
		int REFRESH = 30;		
		
		// REFRESH(90) gives 90 seconds, values above 120 are capped (REFRESH(300) gives 120), and
		// a non-number falls back to DEFAULT_REFRESH. Without REFRESH, DEFAULT_REFRESH is used.
		if (opcaorefresh!=-1) {
			if (opcaorefresh!=-1) { 
				paresq = stringfiltro.indexOf("(",opcaorefresh);
		    	pardir = stringfiltro.indexOf(")",opcaorefresh);
			    if ((paresq!=-1)&&(pardir!=-1)&&(paresq<pardir)) 
		    	{
			    	String numrr = stringfiltro.substring( paresq + 1, pardir );
			    	try {
			    		refreshratevalue = Integer.valueOf(numrr);
			    		REFRESH = refreshratevalue;
			         } catch (Exception e)
			         {
			        	 refreshratevalue = DEFAULT_REFRESH;
			        	 REFRESH = refreshratevalue;
			         };
		    	}
			    if (refreshratevalue > 120){ refreshratevalue = 120; }
			    REFRESH = refreshratevalue;
			}	
			SEGUNDOS_REFRESH = REFRESH;
			if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> " + redeads + ": Definir refresh para " + SEGUNDOS_REFRESH + " segundos.");
		} else SEGUNDOS_REFRESH = DEFAULT_REFRESH;
	    
	    
			
		int opcaorandom = stringfiltro.indexOf("RANDOM");
		int probabilidade = 50;		
				
		// RANDOM(30) passes when a draw from 1 to 100 is at most 30, so on about 30% of checks.
		// Without a readable number the chance is 50%, and values over 100 are capped.
		if (opcaorandom!=-1) {
			if (opcaorandom!=-1) { 
				paresq = stringfiltro.indexOf("(",opcaorandom);
		    	pardir = stringfiltro.indexOf(")",opcaorandom);
			    if ((paresq!=-1)&&(pardir!=-1)&&(paresq<pardir)) 
		    	{
			    	String numprob = stringfiltro.substring( paresq + 1, pardir );
			    	try {
			    		 probabilidade = Integer.valueOf(numprob);
			         } catch (Exception e) { };
				    if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> " + redeads + ": XXXXX Aleatorio definido para " + probabilidade + "%");
				    if (LogsOn) Log.i("pubfiltro", nomeactividade + " -> " + redeads + ":  Aleatorio definido para " + probabilidade + "%");
			    }
			}	
			if (probabilidade>100) { probabilidade = 100; }
			
			int aleatorio = (int) ((float) Math.random() * 100) + 1;
			
			if (aleatorio <= probabilidade)
			{
				if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> " + redeads + ": Escolha aleatoria deu TENTAR!");
				if (LogsOn) Log.i("pubfiltro", nomeactividade + " -> " + redeads + ": Escolha aleatoria deu TENTAR!");
				return true;
			} else
			{
				if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> " + redeads + ": Escolha aleatoria deu IGNORAR!");
				if (LogsOn) Log.i("pubfiltro", nomeactividade + " -> " + redeads + ": Escolha aleatoria deu TENTAR!");

				return false;
			}
		}
		
		
		return filtrado;
	}
		
	
	/**
	 * Applies the same OFFLINE and country rules as VerificarFiltroPublicidade, with the same
	 * REPEAT_AD and SEGUNDOS_REFRESH side effects, but without NOREPEAT or RANDOM. Its answer
	 * therefore does not depend on chance or on the shown banner; IniciarTodasRedes uses it to
	 * decide which views to build ahead of time.
	 */
	Boolean VerificarSeRedePermitida(int IdRede, String redeads) {

		if (LogsOn) Log.i("pubfiltro", nomeactividade + " -> Entrou no VerificarFiltroPublicidade()");
		SharedPreferences settings = contexto.getSharedPreferences(FICHEIRO_PREFSFLT, Context.MODE_PRIVATE);
		Boolean filtrado = false;
		String stringfiltro = "OFFLINE";
		stringfiltro = settings.getString("flt" + redeads, "OFFLINE");
		operatoriso = operatoriso.toUpperCase();
		String isoteste = "|" + operatoriso + "|";
		String isotestenegativo = "|-" + operatoriso + "|";
		String isopositive = "|+" + operatoriso + "|";

		if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> VerificarSeRedePermitida: " + redeads + ":" + " Verificar País " + operatoriso + " com filtro " + stringfiltro);
		if (LogsOn) Log.i("pubfiltro", nomeactividade + " -> VerificarSeRedePermitida: " + redeads + ":" + " Verificar País " + operatoriso + " com filtro " + stringfiltro);

		if (stringfiltro.contains("OFFLINE")) {
			if (LogsOn)	Log.i("pubfiltro", nomeactividade + " -> VerificarSeRedePermitida: " + redeads + ": Rede Offline! Negar Acesso!");
			return false;
		}		
		
		if ((stringfiltro.contains("ALL")) || (stringfiltro.contains("REFRESH"))) {
			if (stringfiltro.contains(isotestenegativo)) {
				if (LogsOn) Log.i("pubfiltro", nomeactividade + " -> VerificarSeRedePermitida: " + redeads + ": ALL com iso negativo encontrado! Negar Acesso!");
				return false;
			}
		} else if (stringfiltro.contains("NOT"))
		{
			if (stringfiltro.contains(isoteste))
			{
				if (LogsOn) Log.i("pubfiltro", nomeactividade + " -> VerificarSeRedePermitida: " + redeads + ": NOT com " + isoteste + " em " + stringfiltro + "! Negar Acesso!");
				return false;
			}		
		} else
		{
			if ((stringfiltro.contains(isotestenegativo))||!(stringfiltro.contains(isoteste)))
			{
				if (LogsOn) Log.i("pubfiltro", nomeactividade + " -> VerificarSeRedePermitida: " + redeads + ": Pais " + isoteste + " negado em " + stringfiltro + "! Negar Acesso!");
				return false;
			}		
		}

		if (LogsOn) Log.i("pubfiltro", nomeactividade + " -> VerificarSeRedePermitida: " + redeads + ": País permitido.");
		filtrado = true;
		int opcaorepeat = stringfiltro.indexOf("REPEATAD");
		int repeatrate = 1;
		int paresq = -1;
		int pardir = -1;
		
		if (opcaorepeat!=-1) {
			if (opcaorepeat!=-1) { 
				paresq = stringfiltro.indexOf("(",opcaorepeat);
		    	pardir = stringfiltro.indexOf(")",opcaorepeat);
			    if ((paresq!=-1)&&(pardir!=-1)&&(paresq<pardir)) 
		    	{
			    	String numrr = stringfiltro.substring( paresq + 1, pardir );
			    	try {
				    	 repeatrate = Integer.valueOf(numrr);
				    	 REPEAT_AD = repeatrate;
			         } catch (Exception e)
			         {
			        	 REPEAT_AD = 0;
			         };
		    	}
			    REPEAT_AD = repeatrate;
			}	
			if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> VerificarSeRedePermitida: " + redeads + ": Definir repeat rate para " + REPEAT_AD + " vezes.");
		} else REPEAT_AD = 0;
		
	    
		int opcaorefresh = stringfiltro.indexOf("REFRESH");
		int refreshratevalue = DEFAULT_REFRESH;
		int REFRESH = 30;		
		
		if (opcaorefresh!=-1) {
			if (opcaorefresh!=-1) { 
				paresq = stringfiltro.indexOf("(",opcaorefresh);
		    	pardir = stringfiltro.indexOf(")",opcaorefresh);
			    if ((paresq!=-1)&&(pardir!=-1)&&(paresq<pardir)) 
		    	{
			    	String numrr = stringfiltro.substring( paresq + 1, pardir );
			    	try {
			    		refreshratevalue = Integer.valueOf(numrr);
			    		REFRESH = refreshratevalue;
			         } catch (Exception e)
			         {
			        	 refreshratevalue = DEFAULT_REFRESH;
			        	 REFRESH = refreshratevalue;
			         };
		    	}
			    if (refreshratevalue > 120){ refreshratevalue = 120; }
			    REFRESH = refreshratevalue;
			}	
			SEGUNDOS_REFRESH = REFRESH;
			if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> VerificarSeRedePermitida: " + redeads + ": Definir refresh para " + SEGUNDOS_REFRESH + " segundos.");
		} else SEGUNDOS_REFRESH = DEFAULT_REFRESH;

		return filtrado;
	}
	
	
	/**
	 * A stored RefreshRate outside 15 to 120 falls back to 30, so 10 becomes 30 and 60 stays 60.
	 * It must run before the filter checks, which copy DEFAULT_REFRESH when a filter has no
	 * REFRESH.
	 */
	void SetRefreshRate() {
		SharedPreferences settings = contexto.getSharedPreferences(FICHEIRO_PREFSFLT, Context.MODE_PRIVATE);		
		int readrefreshrate = settings.getInt("RefreshRate", 30);
		if ((readrefreshrate<15)||(readrefreshrate>120)) readrefreshrate = 30;
		DEFAULT_REFRESH = readrefreshrate;
		SEGUNDOS_REFRESH = readrefreshrate;
		FORCE_FRESH = settings.getBoolean("ForceFresh", false);
	}
	
	/**
	 * Picks ID_ADMOB from the AdmobMediation preference; IniciarADMOB reads the same preference
	 * itself when choosing the view's id.
	 */
	void VerificarMediacaoAdmob() {
		
		SharedPreferences settings = contexto.getSharedPreferences(FICHEIRO_PREFSFLT, Context.MODE_PRIVATE);
		Boolean AdmobMediation =  settings.getBoolean("AdmobMediation", false);
		if (AdmobMediation) {
			ID_ADMOB = ID_ADMOBMediacao;
			if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> Mediacao Admob Ligada!");
		}
		else {
			ID_ADMOB = ID_ADMOBNormal;
			if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> Mediacao Admob Desligada!");
		}
	}
	
	/**
	 * Builds views in advance for the six listed networks whose filter allows them; the others are
	 * built on first use by CarregarAdsFiltrado. Each allowed check also rewrites SEGUNDOS_REFRESH
	 * and REPEAT_AD.
	 */
	void IniciarTodasRedes() {

		if ((imView == null)&&(VerificarSeRedePermitida(REDE_INMOBI, "INMOBI"))) IniciarINMOBI();
		if ((imSmaato == null)&&(VerificarSeRedePermitida(REDE_SMAATO, "SMAATO"))) IniciarSMAATO();
		if ((adViewMdotM == null)&&(VerificarSeRedePermitida(REDE_MDOTM, "MDOTM"))) IniciarMDOTM();	
		if ((admobView == null)&&(VerificarSeRedePermitida(REDE_ADMOB, "ADMOB"))) IniciarADMOB();
		if ((imMMEDIA == null)&&(VerificarSeRedePermitida(REDE_MMEDIA, "MMEDIA"))) IniciarMMEDIA();
		if ((imMopub == null)&&(VerificarSeRedePermitida(REDE_MOPUB, "MOPUB"))) IniciarMOPUB();

	}
	
	
	/**
	 * Uses reflection to confirm that setLayerType(int, Paint) exists on View; below HONEYCOMB it
	 * is not even looked up, and any Throwable counts as absent.
	 */
	void VerificarMetodoSetLayer() {
		MetodoSetLayerExiste = false;
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
			if (LogsOn) Log.i("pubmethod", nomeactividade + " METODO SETLAYER NÃO EXISTE!");
		}
		else {
		  try {
			  View.class.getMethod("setLayerType", int.class, Paint.class);
			  MetodoSetLayerExiste = true;
			  if (LogsOn) Log.i("pubmethod", nomeactividade + " METODO SETLAYER EXISTE!");
		  } catch (Throwable t) {
			  MetodoSetLayerExiste = false;			  
			  if (LogsOn) Log.i("pubmethod", nomeactividade + " METODO SETLAYER NÃO EXISTE!");
		  }  
		}
	}

	/**
	 * Order matters here. The set-layer check and the ids come before any view is built,
	 * CarregarIDsRedes sets the preferences file name before the order and filters are read, and
	 * SetRefreshRate precedes the filter checks in IniciarTodasRedes. An exception stops the
	 * sequence and is only logged. Loading does not start here; Visible, ObterProximoAd or
	 * resumepubs start it.
	 */
	void InitPub(LinearLayout idlayoutpub, Context contextopub, String nomeact)
    {
		layout = idlayoutpub;
        contexto = contextopub;
        nomeactividade = nomeact;
        mIsRunning = true;
        if (LogsOn) Log.i(LOG_TAG,nomeactividade + " ################ Objeto Pub Iniciado #################");
            try {
            	VerificarMetodoSetLayer();
                CarregarIDsRedes();
                CarregarOrdemRedes();

                SetRefreshRate();
                VerificarMediacaoAdmob();
                IniciarTodasRedes();

                layout.setOrientation(LinearLayout.VERTICAL);
                preparando = true;
            }

            catch (Exception e)
            {
                if (LogsOn) Log.e("Erro", "Unable to create Pubs!", e);
            }
    }

	
	
	/**
	 * Positions below 1 are ignored. A later network with the same position overwrites the slot,
	 * so the call order in CarregarOrdemRedes decides ties. ulrede always follows the network in
	 * the highest slot, the later one on a tie.
	 */
	void AtribuirOrdemREDE(int REDEAC)
	{
		int posordem = ObterNumOrdemRede(REDEAC);
    	if (posordem>=1)
    	{
    		OrdemRede[posordem] = REDEAC;
    		if (posordem>=ulordem)
    		{
    			ulordem = posordem;
    			ulrede = REDEAC;
    		}
    	}
	}
	
	/**
	 * Only these ten networks can receive a slot. ulordem and ulrede restart at 0 on every
	 * rebuild, so with no slot assigned ulrede is 0, the value of an empty slot.
	 */
	void CarregarOrdemRedes()  {

		ulordem = 0;
		ulrede = 0;

		AtribuirOrdemREDE(REDE_MADVERTISE);
		AtribuirOrdemREDE(REDE_MOBFOX);
		AtribuirOrdemREDE(REDE_MOBCLIX);
		AtribuirOrdemREDE(REDE_SMAATO);
		AtribuirOrdemREDE(REDE_ADMOB);
		AtribuirOrdemREDE(REDE_INMOBI);
		AtribuirOrdemREDE(REDE_MMEDIA);
		AtribuirOrdemREDE(REDE_MDOTM);
		AtribuirOrdemREDE(REDE_APPBRAIN);
		AtribuirOrdemREDE(REDE_MOPUB);
		
	}
	
	
	/**
	 * Maps an id to the name used in the filter key and in logs; REDE_INICIAL is first resolved to
	 * the network in slot 1.
	 */
	String ObterStringNomeRede(int idRede) {
		if (idRede==REDE_INICIAL) idRede = OrdemRede[1];
    	if (idRede==REDE_MADVERTISE) return "MADVERTISE";
    	else if (idRede==REDE_MOBFOX) return "MOBFOX";
    	else if (idRede==REDE_INMOBI) return "INMOBI";
    	else if (idRede==REDE_MOBCLIX) return "MOBCLIX";
    	else if (idRede==REDE_SMAATO) return "SMAATO";
    	else if (idRede==REDE_MDOTM) return "MDOTM";
    	else if (idRede==REDE_ADMOB) return "ADMOB";
    	else if (idRede==REDE_MMEDIA) return "MMEDIA";
    	else if (idRede==REDE_APPBRAIN) return "APPBRAIN";
    	else if (idRede==REDE_MOPUB) return "MOPUB";
    	else return "";
	}


	/**
	 * Sets only the layout's bottom margin, in pixels. The params built first are replaced by the
	 * layout's own, which the cast requires to be RelativeLayout.LayoutParams.
	 */
	void SetAbsolutePosition(int marginbottom) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams = (RelativeLayout.LayoutParams)layout.getLayoutParams();

		layoutParams.setMargins(0, 0, 0, marginbottom);
		layout.setLayoutParams(layoutParams);
	}
	
	/**
	 * Showing clears preparando so MostrarBanner really shows, then redisplays the last banner and
	 * queues a refresh, or fetches a banner if none was ever shown. Hiding purges every queued
	 * message and clears PedidoAgendado, so no load runs while hidden. Exceptions are swallowed.
	 */
	void Visible(Boolean vis) {
		try {
		     if (vis)
		     {
					if (LogsOn) Log.i(LOG_TAG,nomeactividade + " -> ---Tornar Visivel");
					preparando = false;
					if (redevisualizada!=-1)
					{
						MostrarBanner(redevisualizada);
						if (PedidoAgendado)
						{
							if (LogsOn) Log.i(LOG_TAG,nomeactividade + " TORNAR VISIVEL: Pedido já agendado!");
						}
						else
						{
							if (LogsOn) Log.i(LOG_TAG,nomeactividade + " TORNAR VISIVEL: Pedido não agendado! Agendar agora!");
							// Needed because MostrarBanner has just emptied the queue and cleared
							// PedidoAgendado.
							AgendarCarregarAds(false);
						}
						if (LogsOn) Log.i(LOG_TAG,nomeactividade + " -> --- Tornar Visivel: Mostrar Banner existente");
					} else
					{
						ObterProximoAd();
						if (LogsOn) Log.i(LOG_TAG,nomeactividade + " -> --- Tornar Visivel: Obter proximo ad");
					}
		     }else
		     {
		    	 if (LogsOn) Log.i(LOG_TAG,nomeactividade + " -> Banner invisivel, inactivo e limpou todas as mensagens!");
		    	 mAdsViewHandler.removeCallbacksAndMessages(null);
		    	 PedidoAgendado = false;
		     }
		} catch (Exception e)
		{
		}

	}
	
	/**
	 * Re-enables the handler first, since it drops every message while mIsRunning is false. It
	 * then forgets REPEAT_AD and, if the layout is visible, asks RetomarAds for an immediate load.
	 */
	public void resumepubs()
	{
		try {
		 mIsRunning = true;
		 REPEAT_AD = 0;
		 if ((layout!=null))
		 {
			if ((layout.getVisibility() == View.VISIBLE))
			{	
				if (LogsOn) Log.i(LOG_TAG,nomeactividade + " -> Resumir Ads!");
				RetomarAds(true);
			}
		 }
		 
		} catch (Exception e)
		{
		}
		
	}
			    
	
	/**
	 * Stops the handler from acting, purges its queue, blocks the safety reload and pauses the
	 * MOBFOX and MOBCLIX views; resumepubs reverses the handler part.
	 */
	public void pausepubs()
	{
	try {
		mIsRunning = false;
		PararAds();
	   if (layout!=null)
	   {
		   if ((layout.getVisibility() == View.VISIBLE)&&(mTracker!=null))
		   {
		   		if (LogsOn) Log.i(LOG_TAG,nomeactividade + " -> Pausar Ads!");
		   }
		
		if (mobfoxView!=null)
		{
			mobfoxView.pause();
		}
		
		
		if (Mobclixadview!=null)
		{
			Mobclixadview.pause();
		}
	}
	
	} catch (Exception e)
	{
	}
}

	/**
	 * Set to false in the constructor. Once destroypub sets it, the loaders return false,
	 * CarregarAdsFiltrado stops the chain and several success callbacks do nothing.
	 */
	Boolean destruido;


    /**
     * Marks the object destroyed before releasing views, so callbacks that arrive during or after
     * teardown see the flag. The view fields are not cleared, and exceptions are swallowed.
     */
    public void destroypub()
	{	
	try {

		destruido = true;		
		if (mTracker!=null) mTracker.reportStop();
		
		if (imMopub!=null)
		{
			imMopub.destroy();
		}
		
		if (admobView!=null)
		{
			admobView.destroy();
		}
		
		if (imView!=null)
		{
		}

		if (Mobclixadview!=null)
		{
			Mobclixadview.pause();
			Mobclixadview.destroy();
		}

		if (adViewMdotM!=null)
		{
			adViewMdotM.endAdSession();
		}
		
		if (mobfoxView!=null)
		{
			mobfoxView.release();
		}
	} catch (Exception e)
	{
	}

	}

	@Override
	public void onError(Exception exception) {
	}
	@Override
	public void onIllegalHttpStatusCode(int statusCode, String message) {
		
	}
	/**
	 * MADVERTISE result: success shows the banner and schedules the next round, failure advances
	 * past REDE_MADVERTISE.
	 */
	@Override
	public void onLoaded(boolean succeed, MadvertiseView madView) {
		if (succeed) {
			if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> Madvertise resolveu!");
			MostrarBanner(REDE_MADVERTISE);
			redevisualizada = REDE_MADVERTISE;
			AgendarCarregarAds(false);
			if (LogsOn) Log.i(LOG_TAG, "------------------------------------");
		}
		else
		{
			if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> Madvertise falhou!");
			CarregarAdsRedeSeguinte(REDE_MADVERTISE);			
		}
	}
	@Override
	public String keywords() {
		return null;
	}
	@Override
	public void onAdClick(MobclixAdView view) {		
	}
	@Override
	public void onCustomAdTouchThrough(MobclixAdView view, String url) {
		
	}
	/**
	 * Any MOBCLIX failure advances past REDE_MOBCLIX.
	 */
	@Override
	public void onFailedLoad(MobclixAdView view, int errorCode) {
		if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> MobClix falhou!");
		CarregarAdsRedeSeguinte(REDE_MOBCLIX);
	}
	@Override
	public boolean onOpenAllocationLoad(MobclixAdView view, int openAllocationCode) {
		return false;
	}
	/**
	 * Ignored after destroypub.
	 */
	@Override
	public void onSuccessfulLoad(MobclixAdView view) {
		if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> MobClix resolveu!");
		if (!destruido) {
			MostrarBanner(REDE_MOBCLIX);
			redevisualizada = REDE_MOBCLIX;
			AgendarCarregarAds(false);
			if (LogsOn) Log.i(LOG_TAG, "------------------------------------");
		}
	}
	
	
	@Override
	public String query() {
		return null;
	}

	protected String origemchamadahandle;

	private MadvertiseTracker mTracker;

	@Override
	public void onAdClicked() {
		
	}
	@Override
	public void onApplicationPause() {
		
	}
	@Override
	public void onApplicationResume() {
		
	}
	/**
	 * True only for an active network that is both available and connected. While it is false, the
	 * handler neither starts a round nor advances to the next network.
	 */
	public boolean isOnline() {
	    ConnectivityManager cm = (ConnectivityManager) contexto.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
	    	return true;
	    }
	    return false;
	}

	/**
	 * MDOTM success, following the common order of show, record, then schedule.
	 */
	@Override
	public void onReceiveAd() {
		
		if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> MDOTM resolveu!");
		MostrarBanner(REDE_MDOTM);
		redevisualizada = REDE_MDOTM;
		AgendarCarregarAds(false);
		if (LogsOn) Log.i(LOG_TAG, "------------------------------------");
	}
	/**
	 * Same guard as the MMEDIA failure: it advances only while MDOTM is the network in turn.
	 */
	@Override
	public void onFailedToReceiveAd() {
		
		if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> MDOTM falhou! Tentar seguinte");
		if (RedeEmCarregamento==REDE_MDOTM)
		{
		CarregarAdsRedeSeguinte(REDE_MDOTM);
		}
		
	}
	@Override
	public void onAdClick() {
		
		
	}
	
	Handler mAdsViewHandler;
	
	
	
	/**
	 * Creates the handler with the no-argument Handler constructor, so it is bound to the calling
	 * thread's Looper. The constructor must therefore run on a thread that has one, and every
	 * waterfall step then runs on that thread.
	 */
	ClPub(Context ct)
	{
		bannerac = 0;
		destruido = false;
		contexto = ct;
		tm = (TelephonyManager) contexto.getSystemService(Context.TELEPHONY_SERVICE);
		operatoriso = tm.getNetworkCountryIso();
		if (LogsOn) Log.i(LOG_TAG,"CRIOU O OBJETO CLPUB BEM COMO O HANDLER");
		// Message codes: 100 schedule a load, 150/50 load now, 200 try next network, 300 show network
		mAdsViewHandler = new Handler() {
	    public void handleMessage(Message msg) {
			if (LogsOn) Log.i("pubhandle","XXXXXX Handle Message com codigo " + msg.arg1 + " ******");
			
			// While paused, every message is dropped.
			if (mIsRunning==false) { removeCallbacksAndMessages(null); return;}
			
			// 100 replaces the queue with a single 150 load after SEGUNDOS_REFRESH seconds.
			if (msg.arg1==100)
			{
				
				removeCallbacksAndMessages(null);
				Message msgmens = new Message();
				msgmens.arg1 = 150;						
				msgmens.arg2 = REDE_INICIAL;
				PedidoAgendado = true;
				sendMessageDelayed(msgmens, SEGUNDOS_REFRESH * 1000);
				if (LogsOn) Log.i(LOG_TAG, "100: Pedido agendado para daqui a " + SEGUNDOS_REFRESH + " segundos");

				}
			
			
	        // 150 and 50 both start a round from slot 1, and 50 additionally clears
	        // PedidoAgendado. The round is skipped when CheckLoadAd says to repeat, when a banner
	        // exists but the layout is hidden, or when offline. Because the queue was purged
	        // first, a skipped round leaves it empty.
	        if ((msg.arg1==150)||(msg.arg1==50)) {
	        	int idrede = msg.arg2;
	        	removeCallbacksAndMessages(null);
	        	if (msg.arg1==50)
				{
					PedidoAgendado = false;
				}	
	        	Boolean bcarregarad = true;

	        	if (!testarrepeticao || CheckLoadAd()) bcarregarad=true; else bcarregarad=false;
	        	if ((layout!=null)&&(layout.getVisibility() != View.VISIBLE)&&(redevisualizada != -1)) bcarregarad = false;
	        	if (isOnline()==false) bcarregarad=false;

		
	    		if (bcarregarad) {
	    			if (LogsOn) Log.i(LOG_TAG, "*******************************************************************************");
	    			if (LogsOn) Log.i(LOG_TAG, msg.arg1 + ": Iniciar o carregamento pela rede " + ObterStringNomeRede(idrede));
	    			if (LogsOn) Log.i(LOG_TAG, "*-----------------------------------------------------------------------------*");
	    			if (LogsOn) Log.i(LOG_TAG, "* Origem:" + origemchamadahandle);
	    			if (LogsOn) Log.i(LOG_TAG, "*******************************************************************************");
	    			if (LogsOn) Log.i("pubhandle", msg.arg1 + ": Handler chamado para carregar a rede " + ObterStringNomeRede(idrede));
	    			CarregarAdSeguinte();
	    			// Safety load: if no network reports back within 30 seconds, a new round
	    			// starts. A success purges it through MostrarBanner, and after PararAds it is
	    			// not posted at all.
	    			if (!BloquearPedidosAds)
	    			{
	    				testarrepeticao = false;
	    				Message msgmens = new Message();
						msgmens.arg1 = 150;						
						msgmens.arg2 = REDE_INICIAL;
						PedidoAgendado = true;
						sendMessageDelayed(msgmens, 30 * 1000);
						
						if (LogsOn) Log.i(LOG_TAG, "++++ Agendado pedido de segurança para daqui a 30 segundos");
	    			}
				} else
				{
					if (LogsOn) Log.i("pubhandle", msg.arg1 + ": Ignorar pedido novo anuncio!");	
					
		        }        
	        }
	        

		
			// 200 advances past msg.arg2 when online, then pauses or stops fetching on the network
			// that failed.
			if (msg.arg1==200)
			{
				int idrede = msg.arg2;
				if (isOnline()) CarregarAdsRedeSeguinteUI(idrede);
				if ((idrede==REDE_MOBFOX)&&(mobfoxView!=null))	mobfoxView.pause();
				if ((idrede==REDE_MOBCLIX)&&(Mobclixadview!=null))	Mobclixadview.pause();
				if ((idrede==REDE_MADVERTISE)&&(madvertView!=null)&&(mTracker!=null))
				{
					mTracker.reportInactive();
					madvertView.setFetchingAdsEnabled(false);					
				}
				if (LogsOn) Log.i("pubhandle", "200: Handler chamado para carregar a rede " + ObterStringNomeRede(idrede));
			} else
			if (msg.arg1==300)
			{
				// 300 shows msg.arg2's view and hides the others, then pauses MOBFOX or MOBCLIX,
				// or stops MADVERTISE fetching, for the shown network.
				if (LogsOn) Log.i("pubhandle", "300: Handler chamado para mostrar rede com ID "  + msg.arg2);
				int idrede = msg.arg2;
				EsconderAdsExceptoNew(idrede);
				if ((idrede==REDE_MOBFOX)&&(mobfoxView!=null))	mobfoxView.pause();
				if ((idrede==REDE_MOBCLIX)&&(Mobclixadview!=null))	Mobclixadview.pause();
				if ((idrede==REDE_MADVERTISE)&&(madvertView!=null)&&(mTracker!=null))
				{
					mTracker.reportInactive();
					madvertView.setFetchingAdsEnabled(false);					
				}

			}	
			
		}
			
		// Replaces the queue with a single 150 load after the given number of seconds; 5 gives a
		// 5000 ms delay.
		public void postar(long segundos) {
			Message msgmens = new Message();
			msgmens.arg1 = 150;						
			msgmens.arg2 = REDE_INICIAL;
			origemchamadahandle = "post(segundos)";
			PedidoAgendado = true;
			this.removeCallbacksAndMessages(null);
			sendMessageDelayed(msgmens, 1 * 1000 * segundos);
            
		}
		
		};
	}

	@Override
	public void onDismissScreen() {
		
	}
	@Override
	public void onLeaveApplication() {
		
	}
	@Override
	public void onReceiveInterstitialAd() {
		
	}
	@Override
	public void onPresentScreen() {
		
	}
	@Override
	public void adClicked() {
		
	}
	@Override
	public void adClosed(Ad ad, boolean completed) {
		
	}
	/**
	 * MOBFOX success. It marks the load handled, so a later noAdFound for it is ignored, then
	 * follows the usual show-and-schedule order.
	 */
	@Override
	public void adLoadSucceeded(Ad ad) {
		
		if (!(destruido))
		{
			if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> MOBFOX resolveu!");
			MobFoxTratada = true;
			MostrarBanner(REDE_MOBFOX);
			redevisualizada = REDE_MOBFOX;
			AgendarCarregarAds(false);
			if (LogsOn) Log.i(LOG_TAG, "------------------------------------");
			try {
				mobfoxView.pause();
			} catch (Exception e) { }
		}
		mobfoxView.pause();
			
	}
	@Override
	public void adShown(Ad ad, boolean succeeded) {
		
	}
	/**
	 * Advances at most once per load, guarded by MobFoxTratada.
	 */
	@Override
	public void noAdFound() {
		if (!MobFoxTratada) {
			try {		
				mobfoxView.pause();
			} catch (Exception e) { }
			CarregarAdsRedeSeguinte(REDE_MOBFOX);
			MobFoxTratada = true;
			if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> MOBFOX sem ads!");
		}
	}
	@Override
	public void onDismissScreen(com.google.ads.Ad ad) {
		
	}
	/**
	 * Any error from this view advances past REDE_ADMOB.
	 */
	@Override
	public void onFailedToReceiveAd(com.google.ads.Ad ad, AdRequest.ErrorCode error) {
		if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> AdMob falhou!");
		CarregarAdsRedeSeguinte(REDE_ADMOB);
	}
	@Override
	public void onLeaveApplication(com.google.ads.Ad ad) {
		
	}
	@Override
	public void onPresentScreen(com.google.ads.Ad ad) {
		
	}
	/**
	 * Ignored after destroypub; otherwise follows the common show-and-schedule order.
	 */
	@Override
	public void onReceiveAd(com.google.ads.Ad ad) {
		if (!(destruido))
		{
			if (LogsOn) Log.i(LOG_TAG, nomeactividade + " -> AdMob resolveu!");
			MostrarBanner(REDE_ADMOB);
			redevisualizada = REDE_ADMOB;
			AgendarCarregarAds(false);
			if (LogsOn) Log.i(LOG_TAG, "------------------------------------");
		}
	}

}
