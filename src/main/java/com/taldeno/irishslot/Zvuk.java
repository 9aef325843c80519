/*
 * Plays short and looping sounds through one SoundPool and triggers vibration. The caller calls
 * inicijalizacija with a Context, registers raw resources with dodajZvuk under its own integer
 * keys, then plays them by key. The mute and vmute flags silence sound and vibration. Looping
 * plays keep their stream IDs so that stop can end them.
 */
package com.taldeno.irishslot;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import java.util.HashMap;

public class Zvuk {
        private SoundPool mSoundPool;

       private HashMap<Integer, Integer> mSoundPoolMap;

       /**
        * Maps a caller key to the stream ID of its running loop; svirajloop fills it and stop
        * empties it.
        */
       private HashMap<Integer, Integer> mStreamMap = new HashMap<Integer, Integer>();

      private AudioManager mAudioManager;

      private Context mContext;

      int BROJTNX;
      int trenutno=0;
      int BROJZVUKOVA;
      boolean mute = false;
	  boolean vmute = false;
      public Zvuk(int b){

    	  BROJZVUKOVA=b;
      }
      public void inicijalizacija(Context theContext,int bro) {

          mContext = theContext;



          // bro caps how many streams the pool plays at once.
          mSoundPool = new SoundPool(bro, AudioManager.STREAM_MUSIC, 0);


          mSoundPoolMap = new HashMap<Integer, Integer>();


          mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		  vib = ( Vibrator) theContext.getSystemService( Context.VIBRATOR_SERVICE);
      		try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
     efektiVolume(1.0f);
      }



      /**
       * SoundPool.load returns a sound ID, which is stored under index for the play methods;
       * playing an index that was never added unboxes null and throws.
       */
      public void dodajZvuk(int index, int SoundID) {  mSoundPoolMap.put(index, mSoundPool.load(mContext, SoundID, 1));}


      public int svirajR(int index) {
          if(!mute)
    	      sviraj(index);
    	  return trenutno;
      }




      float volume;
      
      Vibrator vib;
      
      public void sviraj(int index) {  
    	  if(mute)
        	  return;
    	  float streamVolume;
           streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

     streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
     // Plays once at the volume set by efektiVolume, with priority 1 and normal rate.
     mSoundPool.play(mSoundPoolMap.get(index), volume, volume, 1, 0, 1f);
    }
      public void svirajloop(int index) {  
   	  float streamVolume;
          streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

    streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    // Loop count -1 repeats until stopped. Unlike sviraj, this ignores mute, and a second loop on
    // the same index replaces the stored stream ID.
    mStreamMap.put(index, mSoundPool.play(mSoundPoolMap.get(index), volume, volume, 1, -1, 1f));
   }
      

      public void stop(int index) {

          Integer stream = mStreamMap.remove(index);
          if (stream != null)
              mSoundPool.stop(stream);

      }

      
      public void kill(){
    	  mSoundPool.release();
    	  }

 
    public void efektiVolume(float v){

    	volume=v;
    	
    }
    public void setMute(boolean b){
    	
    	mute = b;
    }
    public void setVmute(boolean b){

        vmute = b;
    }

	public void vibrate(int length) {
		if(vmute){
			return;
		}
				vib.vibrate(length);

	}
  }
