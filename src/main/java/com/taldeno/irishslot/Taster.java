/*
 * Button on a rectangle given in design units. The constructor scales the rectangle and shifts it
 * down by the shared offset. isColision tests a touch against that box, and draw picks the
 * disabled, pressed or normal bitmap.
 */
package com.taldeno.irishslot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

public class Taster {

	public boolean enabled = true;
	public boolean pressed = false;
	float scale, left, right, top, buttom;
	public int width, height;
	public Bitmap bmp, bmpp, bmpd; // obicna, pritisnuta i iskljucena slika
	Singleton state;

	/**
	 * Arguments come as left, top, bottom, right. For example, left 10, right 60 and scale 2 give
	 * a box from 20 to 120, width 100.
	 */
	public Taster(float left, float top, float bottom, float right, float scale){
		this.state = Singleton.getInstance();
		this.scale = scale;
		this.left = left*scale;
		this.right = right*scale;
		this.top = top*scale+state.offset;
		this.buttom = bottom*scale+state.offset;
		height = (int) ((bottom-top)*scale);
		width = (int) ((right-left)*scale);
	}

	public boolean isColision(MotionEvent ev){
		// The comparisons are strict, so a touch exactly on an edge misses.
		return ev.getY() > top && ev.getY() < buttom && ev.getX() > left && ev.getX() < right;
	}

	public boolean draw(Canvas can){
		if(!enabled) can.drawBitmap(bmpd, left, top, null);
		else if(pressed) can.drawBitmap(bmpp, left, top, null);
		else can.drawBitmap(bmp, left, top, null);
		// Always false.
		return false;
	}

}
