/*
 * Runs the frame loop on its own thread: while running is set, it ticks a speed counter, applies
 * reel slowdown during animation, has the panel draw into the locked canvas, then sleeps out the
 * rest of the frame time. All game state goes through the Singleton instance shared with the
 * panel. setRunning(true) must come before start(), or run() exits at once.
 */
package com.taldeno.irishslot;

import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;

public class GameLoop extends Thread{

	private SurfaceHolder holder;
	private boolean running = false;	
	private GamePanel panel;
	private Canvas can;
	Singleton state = Singleton.getInstance();
	int reelIndex=0;
	int symbolIndex=0;
	float dYmin[] = new float[Singleton.nr];
	
	long delta;
	/**
	 * Divides the remaining distance into the starting slowdown speed: visina 160 and dYmin 32
	 * give (160-32)/16 = 8.
	 */
	int stopingsteps = 16;
	float dYtest;
	long stime;
	long tag;
	long drops;
	
	public GameLoop(GamePanel panel, SurfaceHolder holder){
		state.brojniti++;
		Log.i("FR", "Kreiran Thread");
		this.holder = holder;
		this.panel = panel;
		tag = System.currentTimeMillis();
		this.setName("TaldeNo GAMELOOP");
	}
	
	public void setRunning(boolean running){
		this.running = running;
	}
	
	@Override
	public void run(){
		drops=0;
		while (running){
			stime = System.currentTimeMillis();
			state.speedtick++;
			// Only when the count hits exactly 6 and reel 0 runs below mspeed are all three reels
			// set back to mspeed and the count restarted.
			if(state.speedtick == 6 && state.speed[0] < state.mspeed){
				state.speed[2]=state.speed[1]=state.speed[0]=state.mspeed;
				state.speedtick = 0;
			}
			
			if(state.anim){
				usporavanje();
				
			}
			// Cleared each pass so the finally block unlocks only a canvas locked in this pass;
			// lockCanvas can return null when the surface is unavailable.
			can = null;
			try{
				can = holder.lockCanvas();
				synchronized(holder){
					if(can!=null) panel.render(can);
				}	
			}finally{
				if(can!=null) holder.unlockCanvasAndPost(can);
					
			}
			// With framerate 30 and a 12 ms frame it sleeps 18 ms; slower frames get no sleep.
			delta = System.currentTimeMillis() - stime;
			if(delta < Singleton.framerate){
				try{ sleep(Singleton.framerate-delta); }catch(InterruptedException ig){ ig.printStackTrace(); }
			}
		}
	}
	
	// Slows each reel down once it reaches its last step and stops it after that.
	void usporavanje(){
		
		if(state.reelstep[0] == state.max1 && !state.usporavanje[0]){
			dYmin[0] = 10000;
				for(int n=0; n<Singleton.ns; n++){
					dYtest = state.sp[0][n].getDeltaFromTop();
					if(dYtest >= 0.0f &&  dYtest < dYmin[0]){
						dYmin[0] = dYtest;
					}
				}
				Log.i("nse:dY", ">>>>>>>>>>> " + String.valueOf(dYmin[0]));
				state.speed[0] = (state.visina - dYmin[0])/stopingsteps;
				state.usporavanje[0]=true;
		}
		
		// Past the last step the reel stops, and the played flag keeps its sound to a single play.
		if(state.reelstep[0] >= state.max1+1){
			if(!state.played[0]){
				state.sviraj(1);
				state.played[0]=true;
			}
			state.speed[0] = 0;
		}
		
		if(state.reelstep[1] == state.max2 && !state.usporavanje[1]){
			dYmin[1] = 10000;
			for(int n=0; n<Singleton.ns; n++){
				dYtest = state.sp[1][n].getDeltaFromTop();
				if(dYtest >= 0.0f &&  dYtest < dYmin[1]){
					dYmin[1] = dYtest;
				}
			}
			Log.i("nse:dY", ">>>>>>>>>>> " + String.valueOf(dYmin[1]));
			state.speed[1] = (state.visina - dYmin[1])/stopingsteps;
			state.usporavanje[1]=true;
		}
		if(state.reelstep[1] >= state.max2+1){
			if(!state.played[1]){
				state.sviraj(1);
				state.played[1]=true;
			}
			state.speed[1] = 0;
		}
				
		if(state.reelstep[2] == state.max3 && !state.usporavanje[2]){
			dYmin[2] = 10000;
			for(int n=0; n<Singleton.ns; n++){
				dYtest = state.sp[2][n].getDeltaFromTop();
				if(dYtest >= 0.0f &&  dYtest < dYmin[2]){
					dYmin[2] = dYtest;
				}
			}	
			Log.i("nse:dY", ">>>>>>>>>>> " + String.valueOf(dYmin[2]));
			state.speed[2] = (state.visina - dYmin[2])/stopingsteps;
			state.usporavanje[2]=true;
		}
		// Stopping the third reel also ends the whole animation.
		if(state.reelstep[2] >= state.max3+1){
			if(!state.played[2]){
				state.sviraj(1);
				state.played[2]=true;
			}
			state.speed[2] = 0;
			state.stopAnimation();
			
			for(int i=0; i<Singleton.ns; i++){
				Log.i("nse:dy", String.valueOf(state.sp[0][i].getDeltaFromTop()) + " " + String.valueOf(state.sp[0][i].getDeltaFromTop()) + " " + String.valueOf(state.sp[0][i].getDeltaFromTop()) + " ");
			}
		}
		
		// Each slowing reel above speed 2 loses one unit every dstep frames, on top of the
		// starting speed set above.
		for(reelIndex=0; reelIndex < Singleton.nr; reelIndex++){
			if(state.usporavanje[reelIndex] && state.speed[reelIndex] > 2){
				state.stoptick[reelIndex]++;
				if(state.stoptick[reelIndex] >= state.dstep){
					state.speed[reelIndex]--;
					state.stoptick[reelIndex]=0;
				}
			}
		}
	}
}
