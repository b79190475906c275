/*
 * Pairs a loaded sample id with the SoundPool that loaded it.
 */
package com.tordedex.tank.game;

import android.media.SoundPool;

public class SoundObject {
	public int id = -12223;
	public SoundPool soundPool;
	public SoundObject(int id,SoundPool soundPool){
		this.id = id;
		this.soundPool = soundPool;
	}
}
