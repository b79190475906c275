/*
 * Plays background music and sound effects. Background tracks come from assets through one
 * MediaPlayer, and asking for the track already set does nothing. Each effect gets its own
 * SoundPool, kept in a map by resource id; play creates the pool on first use.
 */
package com.tordedex.tank.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import common.Globe;

import java.io.IOException;
import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class Sound {
	public MediaPlayer bgmp = null;
	public int maxVolume = 0;
	public AudioManager am =(AudioManager)Globe.context.getSystemService(Context.AUDIO_SERVICE);
	AssetManager assetManager;
	AssetFileDescriptor fileDescriptor;
	
	
	/**
	 * Static, so it persists across Sound instances; it is cleared when a track fails to load so
	 * the same path can be tried again.
	 */
	public static String currentBgSound="";
	
	public Sound(){
    	maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC); 
    	soundPoolMap = new HashMap<Integer,SoundObject>();
	}
	public void setVolume(float volume){
		// Maps a 0 to 1 fraction onto the stream's range; 0.5 with a maximum of 15 gives 7.5,
		// truncated to 7.
		int streamVolume = (int)((volume*100)*maxVolume/100);
		am.setSpeakerphoneOn(false);
		am.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume,0);
	}
	
	public void setBgSoundVolume(float volume){
		if(bgmp!=null){
		   bgmp.setVolume(volume, volume);
		}
	}
	
	
	public void pauseBgSound(){
		if(bgmp!=null&&bgmp.isPlaying()){
			 bgmp.pause();
		}
	}
	
	public void restartBgSound(){
		if(bgmp!=null){
			 bgmp.start();
		}
	}
	
	public void startBgPlay(String path,boolean isLoop) {
		// Prevents restarting music that is already set, for example when a screen requests its
		// track again.
		if(currentBgSound.equals(path)) return;
		// The old player is released before the path is recorded, so a failure below leaves no
		// player.
		closeBgPlayer();
		currentBgSound=path;
		try {
			assetManager=Globe.context.getAssets();
			fileDescriptor = assetManager.openFd(path);
			fileDescriptor.getStartOffset();
		    fileDescriptor.getLength();
			bgmp = new MediaPlayer();
			bgmp.setDataSource(fileDescriptor.getFileDescriptor(),fileDescriptor.getStartOffset(),fileDescriptor.getLength());
			// The asset descriptor is closed once MediaPlayer has its data source, before prepare.
			fileDescriptor.close();
			bgmp.prepare();
			bgmp.start();
			bgmp.setLooping(isLoop);
			setBgSoundVolume(1);
		} catch (IOException e) {
			currentBgSound="";
			e.printStackTrace();
		}
	}
	
	public void closeBgPlayer(){
		if(bgmp!=null){
			// a paused or unprepared player is released too
			if(bgmp.isPlaying())
				bgmp.stop();
			bgmp.release();
			bgmp = null;
		}
	}
	
	HashMap<Integer,SoundObject> soundPoolMap;
	
	/**
	 * Each sound id gets its own SoundPool with up to 6 streams; loading is asynchronous.
	 */
	public void creat(int soundId){
		SoundObject so = soundPoolMap.get(new Integer(soundId));
		if(so==null){
			System.out.println("creat sound:"+soundId);
			SoundPool soundPool = new SoundPool(6,AudioManager.STREAM_MUSIC,1);
			int temp=soundPool.load(Globe.context,soundId,1);
			soundPoolMap.put(new Integer(soundId),new SoundObject(temp,soundPool));
		}
	}
	
	public void clear(int soundId){
		SoundObject so = soundPoolMap.remove(new Integer(soundId));
		if(so!=null)
			so.soundPool.release();
	}
	
	public void play(int soundId,int loop){
		try {
			SoundObject so = soundPoolMap.get(new Integer(soundId));
			if(so!=null){
				// SoundPool takes a repeat count, so loop 1 plays once and loop 0 passes -1, which
				// loops forever.
				so.soundPool.play(so.id,2, 2, 1,loop-1,1);
			} else {
				creat(soundId);
				// Gives the new pool time to load the sample before the retry; all errors here are
				// swallowed.
				Thread.sleep(300);
				play(soundId,loop);
			}
		} catch (Exception e) { }
	}
}
