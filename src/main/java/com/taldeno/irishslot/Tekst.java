/*
 * Draws white, centered text in a box scaled like a button's.
 */
package com.taldeno.irishslot;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

// Labela: tekst na sredini svoje kutije, velicine da u nju stane chars znakova.
public class Tekst {

	Paint paint = new Paint();
	float x, y;

	public Tekst(float left, float top, float bottom, float right, float scale, int chars, Typeface tf){
		Singleton state = Singleton.getInstance();
		float visina = (bottom-top)*scale;
		// The text size is the lower of the box height and the width that fits chars glyphs at
		// about 0.6 em each. For example, width 100 and 5 chars give 33.3.
		paint.setTextSize(Math.min(visina, (right-left)*scale/(chars*0.6f)));
		paint.setTypeface(tf);
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		x = (left+right)/2*scale;
		// The baseline sits 0.35 of the text size below the box's middle to center the glyphs
		// vertically.
		y = top*scale+state.offset+visina/2+paint.getTextSize()*0.35f;
	}

	public void draw(Canvas can, String tekst){
		can.drawText(tekst, x, y, paint);
	}

}
