/*
 * A surface view that owns the game loop thread, draws each frame from the shared Singleton state,
 * and turns touches into state changes. surfaceCreated builds and starts a loop, and
 * surfaceDestroyed stops and joins it, then drops it so the next surface gets a fresh thread,
 * since a Thread can be started only once. render runs on the loop thread while onTouch runs on
 * the UI thread, and both read and write the same Singleton fields.
 */
package com.taldeno.irishslot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public class GamePanel extends SurfaceView implements  SurfaceHolder.Callback, View.OnTouchListener{

	GameLoop gameloop;
	SurfaceHolder holder = null;
	int index = 0;
	int reelIndex = 0;
	Context context;
	Singleton state;
	SlotActivity act;
	
	
	public GamePanel(Context c, SlotActivity act) {
		super(c);
		state = Singleton.getInstance();
		this.act = act;
		this.context = c;
		getHolder().addCallback(this);
		holder = getHolder();
		holder.setFormat(PixelFormat.RGBA_8888);
		setFocusable(true);
		setOnTouchListener(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		if(gameloop == null) gameloop = new GameLoop(this, holder);
		gameloop.setRunning(true);
		gameloop.setPriority(Thread.MAX_PRIORITY);
		gameloop.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		if(gameloop != null) ubiNit();
	}
	
	// Stops the game loop and waits until its thread has finished.
	public boolean ubiNit(){
		// Retries the join after each interrupt, so the method returns only once the thread has
		// ended.
		boolean retry = true;
		gameloop.setRunning(false);
		while(retry){
			try{
				gameloop.join();
				retry = false;
			}catch(InterruptedException ig){
				ig.printStackTrace();
			}
		}
		gameloop = null;
		return true;
	}	
	
	@Override
	public boolean onTouchEvent(MotionEvent ev){
		return super.onTouchEvent(ev);
	}

	public void render(Canvas can){
		
		// Layers are drawn bottom to top: background, reel symbols, mask, buttons and texts, then
		// full-screen overlays.
		can.drawBitmap(state.pozadina, state.offsetbgd, 0, null);
		can.drawBitmap(state.zakrpa, 0, state.offset, null);
		// The start request becomes anim here on the loop thread, so the reels begin moving at a
		// frame boundary.
		if(state.startanim){
			state.anim = true;
			state.startanim = false;
		}
		
		for(reelIndex = 0; reelIndex < Singleton.nr; reelIndex++){
		
			for(index=0; index<Singleton.ns; index++){
				
				// While animating, each symbol is advanced before it is drawn, and it is drawn
				// only when its y lies below offset.
				if(state.anim)state.sp[reelIndex][index].next();
				if(state.sp[reelIndex][index].y > state.offset) can.drawBitmap(state.sp[reelIndex][index].getbmp(), state.sp[reelIndex][index].x, state.sp[reelIndex][index].y, null);
				
			}
		}
		
		if(state.stopanim){
			state.anim = false;
			state.stopanim = true;
		}
		
		can.drawBitmap(state.maska, 0, state.offset, null);
		
		state.spin.draw(can);
		state.bmax.draw(can);
		state.bone.draw(can);
		
		state.mutet.draw(can);
		
		state.wboard.draw(can);
		if(state.wallloaded) state.fgame.draw(can);
		if(state.moregames) state.moregame.draw(can);
		
		state.bettext.draw(can, String.valueOf(state.bet));
		state.wintext.draw(can, String.valueOf(state.win));
		state.cachetext.draw(can, String.valueOf(state.cache));
		
		
		if(state.winsc) can.drawBitmap(state.wins, 0, state.offset, null);
		
		if(state.govers) can.drawBitmap(state.gover, 0, state.offset, null);
		if(state.infoon) can.drawBitmap(state.info, 0, state.offset, null);
		if(state.pdayshow){
			can.drawBitmap(state.pdayimg, 0, state.offset, null);
		}
			
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent mev) {
		
		// Any touch dismisses the info screen and the daily image, and marks the daily image as
		// shown.
		if(state.infoon){
			state.infoon = false;
		}
		
		if(state.pdayshow){ state.pdayshown = true; state.pdayshow = false;}
		
		// TAP ON MORE GAMES BUTTON
		if(state.moregame.isColision(mev)) if(mev.getAction() == MotionEvent.ACTION_DOWN){
			if(!state.winsc){
				
				if(state.moregames){
					act.showMoreGames();
					state.sviraj(1);
				
					return false;
				}
			}
				
		}
		
		// TAP ON WIN BOARD
		if(state.wboard.isColision(mev)) if(mev.getAction() == MotionEvent.ACTION_DOWN) if(!state.winsc){
			// Hides the activity's mv view while the win screen covers the game.
			state.winsc = true;
			if(act.mv != null) act.mv.setVisibility(View.INVISIBLE);
			state.sviraj(1);
			return false;
		}
		// IF THE WIN SCREEN IS UP THEN CLOSE IT
		if(state.winsc){ 
			// Reached only when the board tap above did not fire, so any touch while the win
			// screen is up closes it.
			state.winsc = false;
			if(act.mv != null) act.mv.setVisibility(View.VISIBLE);
			state.sviraj(1);
			return false; 
		}
		
		if(state.govers){ state.govers = false; return false; }
		
		
			// The bet and spin buttons act only while the reels are still; spin reacts to any
			// touch action on it, gated by done and a positive bet.
			if(!state.anim){
				
				// KLIK SPIN BUTTON
				if(state.spin.isColision(mev)){ 
					if(!state.done){
						if(state.bet>0){
							state.startAnimation();
							state.done = true;
						}
					}
				}
				if(mev.getAction() == MotionEvent.ACTION_DOWN){
					if(state.bone.isColision(mev)){
						state.bone.pressed = true;
						state.sviraj(1);
						state.addBet();
					}
					if(state.bmax.isColision(mev)){
						state.bmax.pressed = true;
						state.sviraj(1);
						state.maxBet();
					}
				}
				
				if(mev.getAction() == MotionEvent.ACTION_UP){
					state.spin.pressed = false;
					state.bone.pressed = false;
					state.bmax.pressed = false;
				}
				
			}
		
		// MUTE BUTTON
		if(state.mutet.isColision(mev)) { 
			// Toggles on press; the click plays before muting and after unmuting, so it sounds
			// either way.
			if(mev.getAction() == MotionEvent.ACTION_DOWN){
				if(state.mutet.enabled){
					state.mutet.enabled = false;
					state.sviraj(1);
					state.muteS(true);
				}else{
					state.mutet.enabled = true;
					state.muteS(false);
					state.sviraj(1);
				}
			}
		}
		
		return true;
	}
}
