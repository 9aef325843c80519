/*
 * A tappable image button whose bounds are scaled and shifted down by state.offset. Its image is
 * picked at random from five entries of state.mg and re-picked every 15 seconds by a Handler
 * callback that reposts itself. The Handler binds to the constructing thread's Looper, so the
 * button must be built on a thread that has one.
 */
package com.taldeno.irishslot;

import android.graphics.Canvas;
import android.os.Handler;
import android.view.MotionEvent;

import java.util.Random;

public class MoreGamesTaster {

	public boolean enabled = true;
	public boolean pressed = false;
	float scale, left, right, top, buttom;
	public int width, height;
	Random rnd = new Random();
	int img = rnd.nextInt(5);
	Singleton state;

	private Handler okidac = new Handler();

	// Picks a new random image every 15 seconds.
	private Runnable promena = new Runnable(){
		@Override
		public void run(){
			img = rnd.nextInt(5);
			okidac.postDelayed(promena, 15000);
		}
	};

	public MoreGamesTaster(float left, float top, float right, float bottom, float scale){
		this.state = Singleton.getInstance();
		this.scale = scale;
		this.left = left*scale;
		this.right = right*scale;
		// With top 10, bottom 60, scale 2 and offset 40, the bounds run from 60 to 160 and height
		// is 100; height and width leave the offset out.
		this.top = top*scale+state.offset;
		this.buttom = bottom*scale+state.offset;
		height = (int) ((bottom-top)*scale);
		width = (int) ((right-left)*scale);
		okidac.postDelayed(promena, 15000);		
	}

	public boolean isColision(MotionEvent ev){

		// The comparisons are strict, so a touch exactly on an edge does not count.
		if(ev.getY()> this.top)
			if(ev.getY()< this.buttom)
				if(ev.getX()> this.left)
					if(ev.getX()< this.right){
						return true; }
					else{ 
						return false; }
				else{ 
					return false; }
			else{ 
				return false; }
		else{ 
			return false; }

	}

	public boolean draw(Canvas can){
		if(enabled){ 
			if(!pressed){ 
				can.drawBitmap(state.mg[img], left, top, null); 
			} 
		}
		if(enabled){ 
			if(pressed){ 
				can.drawBitmap(state.mg[img], left, top, null); 
			} 
		}
		if(!enabled){
			can.drawBitmap(state.mg[img], left, top, null);
		}

		return false;
	}

}
