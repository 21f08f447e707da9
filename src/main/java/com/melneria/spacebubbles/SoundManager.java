/*
 * Wraps one static SoundPool and a map from the SOUND_* indices to the sample ids that SoundPool
 * returns, so game code plays sounds by constant instead of by resource. initSounds must run first
 * to set the context, pool, map and audio manager, and loadSounds then fills the map. playSound
 * scales volume by the music stream's current level, and playSoundloop records its stream id so
 * stopSound can halt it later. Every method swallows its exceptions, so a call made before setup,
 * or with an index that has no sample, plays nothing and reports nothing. All state is static;
 * getInstance hands out a singleton that holds none of its own.
 */
package com.melneria.spacebubbles;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * SoundManager
 */
 public class SoundManager
 { 
// Sound
         public static final int SOUND_BUBBLE = 1;
         public static final int SOUND_WALL = 2;
         public static final int SOUND_COLISION = 3;
		 public static final int SOUND_APPLAUSE = 4;
		 public static final int SOUND_DESTROY = 5;
		 public static final int SOUND_SEND = 6;
		 public static final int SOUND_COINS = 7;
		 public static final int SOUND_ELEV = 8;
		 public static final int SOUND_SLOW = 9;
		 public static final int SOUND_SCORE = 10;
		 public static final int SOUND_TELEPORT = 11;
		 public static final int SOUND_ENDGAME = 12;
		 public static final int SOUND_INGAME = 13;
		 public static final int SOUND_BOMB = 14;
		 
// Data
         private static SoundManager _instance = null;
         private static SoundPool mSoundPool = null;
        private static HashMap<Integer, Integer> mSoundPoolMap;
         private static AudioManager  mAudioManager = null;
         private static Context mContext = null;
         
         static int idstreammusica;
         
// Construction
         /**
          * Constructor
          */
         private SoundManager()
         {
         }
 
         public static synchronized SoundManager getInstance()
         {
                  if (_instance == null)
                  _instance = new SoundManager();
                  return _instance;
         }
 
 // Setup
         /**
          * Initializes the sound pool, the sound map and the audio manager
          * 
          * @param theContext context used to load sounds and obtain the audio service
          */
         public static void initSounds(Context theContext)
         { 
                  try{
            mContext = theContext; 
                   // At most 8 streams play at once, on the music stream; because of that,
                   // playSound reads the music stream's volume to scale its output.
                   mSoundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
                   // A new map is made on each initSounds call, so ids from earlier loads are
                   // dropped and must be loaded again.
                   mSoundPoolMap = new HashMap<Integer, Integer>(); 
                   mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE); 
                  }
                  catch(Exception e){
                	  
                  }
         } 
         
         public static AudioManager GetAudioManager(){
        	 return mAudioManager;
         }
         
         public static void addSound(int Index, int SoundID)
         {
        	 try{
                  // Registers a raw resource under a caller-chosen index; reusing an index
                  // overwrites the earlier entry.
                  mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1)); 
        	 }
        	 catch(Exception e){
        		 
        	 }
         }
 
 
         public static void loadSounds()
         {
        	 try{
        		 
                  // SOUND_TELEPORT and SOUND_INGAME get no entry here, so playing them only works
                  // after addSound. SOUND_COLISION and SOUND_DESTROY load the same resource, each
                  // with its own sample id.
                  mSoundPoolMap.put(SOUND_BUBBLE, mSoundPool.load(mContext, R.raw.bubblepop, 1));
                  mSoundPoolMap.put(SOUND_WALL, mSoundPool.load(mContext, R.raw.wall, 1));
                  mSoundPoolMap.put(SOUND_COLISION, mSoundPool.load(mContext, R.raw.bubblepoph, 1));
                  mSoundPoolMap.put(SOUND_APPLAUSE, mSoundPool.load(mContext, R.raw.applause, 1));
                  mSoundPoolMap.put(SOUND_DESTROY, mSoundPool.load(mContext, R.raw.bubblepoph, 1));
                  mSoundPoolMap.put(SOUND_SEND, mSoundPool.load(mContext, R.raw.laser, 1));
                  mSoundPoolMap.put(SOUND_COINS, mSoundPool.load(mContext, R.raw.coins, 1));
                  mSoundPoolMap.put(SOUND_ELEV, mSoundPool.load(mContext, R.raw.elevador, 1));
                  mSoundPoolMap.put(SOUND_SLOW, mSoundPool.load(mContext, R.raw.slowelev, 1));
                  mSoundPoolMap.put(SOUND_SCORE, mSoundPool.load(mContext, R.raw.scorebonus, 1));
                  mSoundPoolMap.put(SOUND_ENDGAME, mSoundPool.load(mContext, R.raw.endgame, 1));
                  mSoundPoolMap.put(SOUND_BOMB, mSoundPool.load(mContext, R.raw.bomb, 1));
        	 }
        	 catch(Exception e){  
        	 }
         } 
 
// Play a given sound in the soundPool
         public static void playSound(int index, float speed)
         {
                  try{
                  // Volume is the current music level over its maximum, used for both channels;
                  // for example, 7 of 15 gives about 0.47. It stays 0, which is silent, when no
                  // audio manager can be obtained.
                  float streamVolume = 0;
                  if (mAudioManager == null)
                           if (mContext !=null)mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE); 
                  
                  if (mAudioManager!=null){
                  streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);            
                  streamVolume = streamVolume/mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                  }

                  // After cleanup this builds a fresh 10-stream pool, but the map was cleared
                  // there, so nothing sounds until samples are loaded again.
                  if (mSoundPool == null)                               
                           mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
                  
                  if (mSoundPool != null)
        	      mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, 0, speed);   

                  }
                  catch(Exception e){
                	  
                  }
         }
         
         public static void playSoundloop(int index, float speed)
         {
                  try{
                  // Unlike playSound there are no null checks here; before initSounds the
                  // exception is caught and nothing plays.
                  float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);            
                  streamVolume = streamVolume/mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        	      idstreammusica = mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, 0, speed);
        	      // A loop count of -1 repeats forever. Only the latest looped stream id is kept,
        	      // so a second call replaces the first one here.
        	      mSoundPool.setLoop(idstreammusica, -1);
                  }
                  catch(Exception e){
                	  
                  }
         }
         
         public static void stopSound(int index){
        	 
        	 try{
        	 // The index argument is ignored; this stops whichever looped stream playSoundloop
        	 // started last.
        	 mSoundPool.stop(idstreammusica);
        	 }
        	 catch(Exception e){
        		 
        	 }
         }
         
// Cleanup
         public static void cleanup()
         {
        	 try{
                  // The pool is nulled after release so playSound can build a new one, and
                  // _instance is reset so getInstance creates a fresh object.
                  mSoundPool.release();
                  mSoundPool = null;
                  mSoundPoolMap.clear();
                  mAudioManager.unloadSoundEffects();
                  _instance = null;
        	 }
        	 catch(Exception e){
        		 
        	 }
         }
 
 }
