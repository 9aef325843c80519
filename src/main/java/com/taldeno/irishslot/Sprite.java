package com.taldeno.irishslot;

import android.graphics.Bitmap;

// Jedan znak na kolu (reel).
public class Sprite {

	public float x, y;
	public int tip;
	int reel;
	Bitmap bmp;
	boolean winshow = false;
	Singleton state = Singleton.getInstance();

	public Sprite(float x, float y, int reel, int tip, Bitmap bmp){
		this.x = x;
		this.y = y;
		this.reel = reel;
		this.tip = tip;
		this.bmp = bmp;
	}

	// Moves the symbol down by its reel's speed; past the bottom it goes back to the top of the strip.
	public void next(){
		y += state.speed[reel];
		if(y >= state.maximum){
			y -= state.duzinatrake;
			state.reelstep[reel]++;
			if(state.usporavanje[reel]) stani();
		}
	}

	// The last wrap before the reel stops: the reel halts here, each symbol of it put on the grid
	// (rounded, since the float steps of its six symbols drift apart).
	void stani(){
		float top = state.maximum - state.duzinatrake;
		state.speed[reel] = 0;
		for(Sprite s : state.sp[reel]){
			s.y = top + Math.round((s.y - top)/state.visina)*state.visina;
		}
	}

	public float getDeltaFromTop(){
		return y - state.fromtop;
	}

	public Bitmap getbmp(){
		return winshow ? state.winbmp[reel] : bmp;
	}

	// W-I-N blink: swaps the symbol with its reel's letter and back.
	public void setwin(){
		winshow = !winshow;
	}

}
