package com.melneria.spacebubbles;

/**
 * Plain instance fields, so each instance holds its own copy of every name and ID.
 */
public class CLPubIDs {
	public  String APP_TITLE = "Space Bubbles"; //Nome do jogo
	public  String APP_PNAME = "com.melneria.spacebubbles";
	
	public  String FICHEIRO_PREFSFLT = "fltadsfile3";
	public  String FOLDER_SERVER = "fltadsspaceb";
	public  String FILE_NAME = "configads80";
	

	public  String ID_ADMOB = "";

	
	public  String ID_ADMOBNormal = "YOUR_ADMOB_ID";
	
	public  String ID_ADMOBMediacao = "YOUR_ADMOB_MEDIATION_ID";
	

	public  String ID_INMOBI  = "YOUR_INMOBI_ID"; //Preencher ID da INMOBI


	public  String ID_MOBFOX = "YOUR_MOBFOX_ID"; //Preencher o ID da Mobfox

	public  String ID_MADVERTISE = "YOUR_MADVERTISE_ID"; //Prencher o ID do MAdvertise

	public  String ID_ADFONIC = "YOUR_ADFONIC_ID"; //Prencher o ID do Adfonic

	public  String ID_MOBPUB = "YOUR_MOPUB_ID"; //Prencher o ID do MobPublico
	

	public  String ID_INNERACTIVE = "YOUR_INNERACTIVE_ID"; //Prencher o ID do Inneractive


	/**
	 * These two IDs are ints, not strings; 0 is the value set here.
	 */
	public  int SMAATOADID = 0;
	public  int SMAATOID = 0;

	public  String ID_MMEDIA = "YOUR_MMEDIA_ID"; 
	

	public 	String ID_MDOTM = "YOUR_MDOTM_ID"; //Preencher o ID do mdotM


	CLPubIDs()
	{

	}
	
}
