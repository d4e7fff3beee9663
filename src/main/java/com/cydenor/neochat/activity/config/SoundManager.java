/*
 * Plays short sounds on the ring stream through a SoundPool and follows the phone's ringer mode.
 * initSounds must run first, because the other methods use the pool, map and system services it
 * creates. Each sound must be registered under an index with addSound before it is played.
 */
package com.cydenor.neochat.activity.config;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;

import java.util.HashMap;

public class SoundManager {

	private SoundPool 			mSoundPool;
	
	private HashMap<Integer, Integer> 	mSoundPoolMap;
	private Context 					mContext;
	private AudioManager 				mAudioManager;
		
	private	Vibrator						mVibrator;	
		
	public void initSounds(Context theContext) {
		         mContext = theContext;
         
		         mSoundPool = new SoundPool(12, AudioManager.STREAM_RING, 0);
         
		         mSoundPoolMap = new HashMap<Integer, Integer>();
         
		         mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);

		         mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public void addSound(int Index,int SoundID) {
	         // Maps the caller's index to the sample ID returned by SoundPool.load, loaded at
	         // priority 1.
	         mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));
	}


	public void playSound(int index) {
			if(mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL){
		         int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_RING);
		         
		         // Loop count 0 plays the sound once at normal rate 1f. In silent mode neither
		         // branch runs, so nothing plays.
		         mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, 0, 1f);
				
			} else if(mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
		        // Vibrate for 500 milliseconds
		        mVibrator.vibrate(500);
			}
	}


	public void playLoopedSound(int index) {
	         int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_RING);         
	
	         // Loop count -1 repeats the sound until its stream is stopped. Unlike playSound, this
	         // ignores the ringer mode.
	         mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, -1, 1f);
	}
}
