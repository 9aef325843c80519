package com.taldeno.irishslot;

import android.graphics.Canvas;

// Dugme za wallpaper igru: vrti zidne slike (Singleton.wall), jednu po crtanju.
public class WallTaster extends Taster {

	int frame = 0;

	public WallTaster(float left, float top, float right, float bottom, float scale){
		super(left, top, bottom, right, scale);
	}

	@Override
	public boolean draw(Canvas can){
		can.drawBitmap(state.wall[frame], left, top, null);
		frame = (frame + 1) % state.wall.length;
		return false;
	}

}
