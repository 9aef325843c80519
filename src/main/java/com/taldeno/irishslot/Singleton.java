/*
 * Holds the whole shared state of a three-reel, six-symbol slot game as one object: scaled
 * bitmaps, buttons, text labels, the sound player, reel sprites, the balance and the animation
 * flags. loadimages must run after sirina, visinaekrana and tf are set and before initSprites,
 * because sprite positions and step size come from the scale, offset and symbol height it
 * computes. A spin starts in startAnimation, which takes the bet from cache and disables the
 * buttons. stopAnimation then reads which symbol sits on each reel's win row and prices the
 * result. It schedules winanim and countit on Handlers, which move the win into cache step by step
 * and then re-enable the buttons.
 */
package com.taldeno.irishslot;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Other classes read and change the game through its public and package fields, so the field names
 * below are shared with the drawing and touch code.
 */
public class Singleton extends Application {

	public boolean amazon = false;
	/**
	 * nr is the number of reels and ns the symbols per reel; every per-reel array is sized nr and
	 * sp is nr by ns.
	 */
	public static final int nr = 3, ns = 6;
	public static final int framerate = 28;
	/**
	 * Indexed by symbol, each scaled in loadimages to a visina by visina square.
	 */
	public Bitmap[] slike = new Bitmap[ns]; // znaci u igri
	public Bitmap[] winbmp = new Bitmap[nr];
	/**
	 * All 24 entries are scaled to the wboard button size.
	 */
	public Bitmap wall[] = new Bitmap[24]; // zidne bitmape
	Bitmap mg[] = new Bitmap[5];
	/**
	 * sp[reel][symbol]; each reel keeps all six sprites, and their y values together form the
	 * moving strip.
	 */
	public Sprite[][] sp = new Sprite[nr][ns]; // kola i znaci
	public SlotActivity act;
	Taster achi;
	Taster lboard;
	private static Singleton instance;
	public Bitmap maska, zakrpa, pozadina, info, gover, pdayimg, wins; // pauza
																		// i
																		// game
																		// over
																		// screen
	public Typeface tf;
	boolean wallloaded;
	public boolean winsc = false;
	public boolean govers = false;
	public int brojniti = 0; // brojac koji odlucuje ko je sledeci
	public boolean anim = false;
	public boolean stopanim = true;
	public boolean startanim = false;
	/**
	 * Set to 1 for every reel in initSprites and to 0 in stopAnimation and restartgame.
	 */
	public float[] speed = new float[nr];
	public float dstep = 1;
	public int speedtick = 0;
	public int[] stoptick = new int[nr];
	public boolean[] usporavanje = new boolean[nr];
	public boolean[] reel = new boolean[nr];
	public int[] reelstep = new int[nr];
	/**
	 * visina starts at 128 and becomes 128 * scale in loadimages; maximum is set in initSprites to
	 * the bottom of the strip, fromtop + 4 * visina.
	 */
	public float visina = 128, maximum = 0; // visina slicica

	Random rnd = new Random();
	/**
	 * Per reel, the tip of the sprite found on the win row; a reel with no sprite in that row
	 * keeps its previous value.
	 */
	int[] score = new int[nr]; // 3 znaka i njihov score(bitno za tipove
								// kombinacija)

	public int sirina = 0; // sirina ekrana
	/**
	 * Full strip height, six symbols high; with visina 192 it is 1152.
	 */
	public int duzinatrake = 0; // visina jendog kola/reela
	int visinaekrana;

	/**
	 * Stays 0 until loadimages sets it to sirina / 480.
	 */
	public float scale = 0;

	/**
	 * loadimages adds offset with +=, so the value grows by offset each time that method runs.
	 */
	int fromtop = 0; // pocetak slotova odozgo from top
	float mspeed = 30;
	/**
	 * Left edges of the three reels, 132 * scale apart.
	 */
	public float pz1, pz2, pz3; // x pozicije kola
	/**
	 * Reset to false for every reel at the start of each spin.
	 */
	public boolean[] played = new boolean[nr]; // ceka eok grafika ne dodje na
												// looziran znak
	public int bet = 1, maxbet = 10, win = 0, cache = 200; // inicializacija
															// labela
	boolean done = false;
	int sirmask;
	int vismask;
	boolean triling = false;

	int offset = 0;
	int offsetbgd = 0;

	/**
	 * Delay in ms between count steps in countit; stopAnimation sets it to 180, or 90 to 150 for
	 * three of a kind.
	 */
	long pauza = 0;
	boolean winloop = false;
	/**
	 * Count steps left; each step moves umanji from win to cache.
	 */
	int moneycounts = 0;
	/**
	 * Sound id played on each count step: 4 for small wins, 5 for three of a kind.
	 */
	int coinsound = 4;
	/**
	 * Index into sp of the win-row sprite per reel, used by winanim to flash those sprites.
	 */
	int[] poz = new int[nr]; // poz na kom mora da pokrene in the win ovo liudje
							// da par sek

	int winanimsek = 0;

	/**
	 * When true, the next countit call ends the count without moving more money.
	 */
	boolean prekiniodbrojavanj = false;

	boolean infoon = true;
	boolean donelogin = false;
	boolean pday = false;
	boolean pdayshow = false;
	boolean pdayshown = false;
	int nol = 0; // broji za ric na kraju icita sta sece
	int kadpokazatirateno = 12;
	/**
	 * 1000 * 60 * 60 * 24 * 6 = 518,400,000 ms, six days, which still fits in an int.
	 */
	int kadpokazatiratedan = (1000 * 60 * 60 * 24) * 6;
	boolean rate = true;

	/**
	 * Random tick thresholds per reel: 18 to 23, 24 to 29 (26 to 31 after startAnimation), and 32
	 * to 37.
	 */
	int max1, max2, max3;

	long prvopokretanje = 0;

	boolean firstload = true;
	public boolean LGP = true;
	public long rekord = 0;

	int i;
	int o;

	Tekst bettext;
	Tekst wintext;
	Tekst cachetext;
	Taster bone; // beta dugme
	Taster bmax; // dugme sa max beta
	Taster spin;
	Taster mutet; // dugme za mutiranje sounda
	Taster wboard;
	WallTaster fgame; // tj wallpaper
	MoreGamesTaster moregame; // more games dugme
	Zvuk player;
	Map<String, Boolean> AchSt = new HashMap<String, Boolean>();
	public boolean moregames = false;
	/**
	 * Built at the end of loadimages from offset and the scaled mask size.
	 */
	Rect rectmaska;

	/**
	 * Posts enableKey after a losing spin.
	 */
	Handler handler = new Handler();

	/**
	 * Top y of the win row, fromtop + 2 * visina; stopAnimation looks for sprites whose y falls in
	 * [sbp, sbp + visina - 1].
	 */
	float sbp;

	/**
	 * Clears done and re-enables spin and both bet buttons; posted 650 ms after a spin with no
	 * win.
	 */
	Runnable enableKey = new Runnable() {
		public void run() {
			done = false;
			spin.enabled = true;
			bone.enabled = true;
			bmax.enabled = true;
		}
	};

	/**
	 * okidac posts countRunnable and the first winAnimRunnable; winanim reposts itself on okidaca.
	 */
	private Handler okidac = new Handler();

	private Runnable countRunnable = new Runnable() {
		public void run() {
			countit();
		}
	};

	private Handler okidaca = new Handler();

	private Runnable winAnimRunnable = new Runnable() {
		public void run() {
			winanim();
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
	}

	/**
	 * Returns the static instance, creating one with new on the first call.
	 */
	public static Singleton getInstance() {
		if (instance == null) {
			instance = new Singleton();
		}
		return instance;
	}

	/**
	 * Computes scale from sirina, sizes and places every bitmap and button, and fixes offset,
	 * fromtop and sbp. For example, sirina 720 gives scale 1.5, a 720 by 960 mask and visina 192.
	 */
	public void loadimages(Resources res) {
		Log.i("SIRINA", "" + sirina);

		scale = sirina / 480.0f;

		sirmask = (int) (480 * scale); // daje skaliranu sirinu maske
		vismask = (int) (640 * scale); // daje sklariranu visinu maske

		Log.i("nse:ekran-st", Integer.toString(sirmask));

		// With vismask 960: screen height 1280 leaves 320, which centres with offset 160; 1040
		// leaves 80, giving offset 80; 1000 leaves 40, giving offset 40, and a shorter screen
		// gives a negative offset.
		if (visinaekrana - vismask >= 160)
			offset = (visinaekrana - vismask) / 2; // centriranje
		else if (visinaekrana - vismask >= 80)
			offset = 80; // inace ako je ostatak posle maske >=80 offset je 80px
		else
			offset = visinaekrana - vismask; // od offset-a se sve ostale
												// pozicije oslanjaju i std je 0

		visina = (int) (128 * scale); // slicica slota ima vis od 128px
		duzinatrake = (int) (visina * ns); // broj znakova 6 pa imamo 6*128

		pz1 = 44 * scale;
		pz2 = 176 * scale;
		pz3 = 308 * scale;

		mspeed = 32 * scale;

		Log.i("SIRINA", "" + sirina + " : " + sirmask + " : " + vismask + " : "
				+ visina);

		// loadImage with type 1 redraws the scaled mask into an ARGB_8888 bitmap.
		maska = loadImage(1, Bitmap.createScaledBitmap(BitmapFactory
				.decodeResource(res, R.drawable.maska), sirmask, vismask, true));

		// Added before sbp is computed, so the win row includes the offset: offset 160 and visina
		// 192 with fromtop starting at 0 give sbp 544.
		fromtop += offset;
		zakrpa = loadImage(1, Bitmap.createScaledBitmap(BitmapFactory
				.decodeResource(res, R.drawable.zakrpa), sirmask, vismask, true));
		info = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.info), sirmask, vismask, true);
		pdayimg = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.pday), sirmask, vismask, true);

		sbp = fromtop + visina * 2;

		slike[0] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(res, R.drawable.a), (int) visina,
				(int) visina, true);
		slike[1] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(res, R.drawable.b), (int) visina,
				(int) visina, true);
		slike[2] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(res, R.drawable.c), (int) visina,
				(int) visina, true);
		slike[3] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(res, R.drawable.d), (int) visina,
				(int) visina, true);
		slike[4] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(res, R.drawable.e), (int) visina,
				(int) visina, true);
		slike[5] = Bitmap.createScaledBitmap(
				BitmapFactory.decodeResource(res, R.drawable.f), (int) visina,
				(int) visina, true);
		winbmp[0] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.winw), (int) visina, (int) visina, true);
		winbmp[1] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.wini), (int) visina, (int) visina, true);
		winbmp[2] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.winn), (int) visina, (int) visina, true);

		wins = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.wins), sirmask, vismask, true);
		gover = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.gameover), sirmask, vismask, true);

		// Each button gets three bitmaps, bmp, bmpd and bmpp, each scaled to that button's own
		// width and height.
		spin = new Taster(245, 550, 610, 440, scale);
		spin.bmp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.spin), spin.width, spin.height, true);
		spin.bmpd = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.spind), spin.width, spin.height, true);
		spin.bmpp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.spinp), spin.width, spin.height, true);

		BitmapFactory.Options bgopt = new BitmapFactory.Options();
		bgopt.inScaled = false;
		bgopt.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// The background is scaled to the mask width and the full screen height.
		pozadina = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.bga), sirmask, visinaekrana, true);

		// A background wider than the screen is shifted left by half the excess; width 500 on a
		// 480 screen gives -10.
		if (sirina < pozadina.getWidth()) {
			offsetbgd = ((pozadina.getWidth() - sirina) / 2) * (-1);
		}

		bone = new Taster(40, 550, 610, 137, scale);
		bone.bmp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.beta), bone.width, bone.height, true);
		bone.bmpd = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.betad), bone.width, bone.height, true);
		bone.bmpp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.betap), bone.width, bone.height, true);

		bmax = new Taster(143, 550, 610, 240, scale);
		bmax.bmp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.betmax), bmax.width, bmax.height, true);
		bmax.bmpd = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.betmaxd), bmax.width, bmax.height, true);
		bmax.bmpp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.betmaxp), bmax.width, bmax.height, true);

		mutet = new Taster(388, 140, 212, 460, scale);
		mutet.bmp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.nota), mutet.width, mutet.height, true);
		mutet.bmpd = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.notad), mutet.width, mutet.height, true);
		mutet.bmpp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.nota), mutet.width, mutet.height, true);

		wboard = new Taster(20, 140, 212, 92, scale); // gde-kojskor-gdeclick-sirina-visina-scale
		wboard.bmp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.winboard), wboard.width, wboard.height, true);
		wboard.bmpd = Bitmap.createScaledBitmap(BitmapFactory
				.decodeResource(res, R.drawable.winboard), wboard.width,
				wboard.height, true);
		wboard.bmpp = Bitmap.createScaledBitmap(BitmapFactory
				.decodeResource(res, R.drawable.winboard), wboard.width,
				wboard.height, true);

		// Wall images share the wboard button size.
		wall[0] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.gaa), wboard.width, wboard.height, true);
		wall[1] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.gab), wboard.width, wboard.height, true);
		wall[2] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.gac), wboard.width, wboard.height, true);
		wall[3] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.gad), wboard.width, wboard.height, true);
		wall[4] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.gae), wboard.width, wboard.height, true);
		wall[5] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.gaf), wboard.width, wboard.height, true);
		wall[6] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.gah), wboard.width, wboard.height, true);
		wall[7] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.gai), wboard.width, wboard.height, true);
		wall[8] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.gba), wboard.width, wboard.height, true);
		wall[9] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.gbb), wboard.width, wboard.height, true);
		wall[10] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.gbc), wboard.width, wboard.height, true);
		wall[11] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.gbd), wboard.width, wboard.height, true);
		wall[12] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.gbe), wboard.width, wboard.height, true);
		wall[13] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.gbf), wboard.width, wboard.height, true);
		wall[14] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.gbh), wboard.width, wboard.height, true);
		wall[15] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.gbi), wboard.width, wboard.height, true);
		wall[16] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.gca), wboard.width, wboard.height, true);
		wall[17] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.gcb), wboard.width, wboard.height, true);
		wall[18] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.gcc), wboard.width, wboard.height, true);
		wall[19] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.gcd), wboard.width, wboard.height, true);
		wall[20] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.gce), wboard.width, wboard.height, true);
		wall[21] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.gcd), wboard.width, wboard.height, true);
		wall[22] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.gce), wboard.width, wboard.height, true);
		wall[23] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.gcf), wboard.width, wboard.height, true);

		// The five mg images are three wboard widths wide and one wboard height tall.
		mg[0] = Bitmap.createScaledBitmap(BitmapFactory
				.decodeResource(res, R.drawable.mga), wboard.width * 3,
				wboard.height, true);
		mg[1] = Bitmap.createScaledBitmap(BitmapFactory
				.decodeResource(res, R.drawable.mgb), wboard.width * 3,
				wboard.height, true);
		mg[2] = Bitmap.createScaledBitmap(BitmapFactory
				.decodeResource(res, R.drawable.mgc), wboard.width * 3,
				wboard.height, true);
		mg[3] = Bitmap.createScaledBitmap(BitmapFactory
				.decodeResource(res, R.drawable.mgd), wboard.width * 3,
				wboard.height, true);
		mg[4] = Bitmap.createScaledBitmap(BitmapFactory
				.decodeResource(res, R.drawable.mge), wboard.width * 3,
				wboard.height, true);

		achi = new Taster(85, 95, 135, 125, scale);
		achi.bmp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.achi), achi.width, achi.height, true);
		achi.bmpd = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.achi), achi.width, achi.height, true);
		achi.bmpp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.achi), achi.width, achi.height, true);

		lboard = new Taster(345, 95, 135, 385, scale); // koji bmp
														// u_x_y_duz_viz
		lboard.bmp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(res,
				R.drawable.lbr), lboard.width, lboard.height, true);
		lboard.bmpd = Bitmap.createScaledBitmap(BitmapFactory
				.decodeResource(res, R.drawable.lbr), lboard.width,
				lboard.height, true);
		lboard.bmpp = Bitmap.createScaledBitmap(BitmapFactory
				.decodeResource(res, R.drawable.lbr), lboard.width,
				lboard.height, true);

		fgame = new WallTaster(80, 140, 250, 212, scale);
		moregame = new MoreGamesTaster(220, 140, 420, 212, scale);

		bettext = new Tekst(40, 473, 513, 106, scale, 2, tf);
		wintext = new Tekst(130, 473, 513, 245, scale, 5, tf);
		cachetext = new Tekst(266, 473, 513, 440, scale, 8, tf);

		// Covers the mask area, starting offset pixels down.
		rectmaska = new Rect(0, offset, sirmask, vismask);
	}

	/**
	 * Registers six sounds under ids 1 to 6. sviraj plays id 6 at spin start, 2 or 3 on wins, and
	 * 4 or 5 on each count step.
	 */
	public void loadZvuk(Context con) {
		player = new Zvuk(3);
		player.inicijalizacija(con, 10);
		player.dodajZvuk(1, R.raw.klaka);
		player.dodajZvuk(2, R.raw.dobitak);
		player.dodajZvuk(3, R.raw.smallwin);
		player.dodajZvuk(4, R.raw.na);
		player.dodajZvuk(5, R.raw.nb);
		player.dodajZvuk(6, R.raw.spin);
	}

	public void sviraj(int idx) {
		player.svirajR(idx);
	}

	public void muteS(boolean mute) {
		player.setMute(mute);
	}

	/**
	 * Needs loadimages first, as it uses pz1 to pz3, fromtop, visina and slike. Lays each reel out
	 * so that sprite 0 sits on the win row, 1 and 2 above it, 3 and 4 further above the top, and 5
	 * just below. The strip then spans fromtop - 2 * visina to maximum.
	 */
	public void initSprites() {
		max1 = rnd.nextInt(6) + 18; // max1 zaustavlja prvi
		max2 = rnd.nextInt(6) + 24; // od max1 do max 2 drugi...
		max3 = rnd.nextInt(6) + 32; // max3 zaustavlja treci
		speed[0] = 1;
		speed[1] = 1;
		speed[2] = 1;

		sp[0][0] = new Sprite(pz1, fromtop + visina * 2, 0, 1, slike[0]);
		sp[1][0] = new Sprite(pz2, fromtop + visina * 2, 1, 1, slike[0]);
		sp[2][0] = new Sprite(pz3, fromtop + visina * 2, 2, 1, slike[0]);

		sp[0][1] = new Sprite(pz1, fromtop + visina, 0, 2, slike[1]);
		sp[1][1] = new Sprite(pz2, fromtop + visina, 1, 2, slike[1]);
		sp[2][1] = new Sprite(pz3, fromtop + visina, 2, 2, slike[1]);

		sp[0][2] = new Sprite(pz1, fromtop, 0, 3, slike[2]);
		sp[1][2] = new Sprite(pz2, fromtop, 1, 3, slike[2]);
		sp[2][2] = new Sprite(pz3, fromtop, 2, 3, slike[2]);

		sp[0][3] = new Sprite(pz1, fromtop - visina, 0, 4, slike[3]); // ide
																		// gore-dole
		sp[1][3] = new Sprite(pz2, fromtop - visina, 1, 4, slike[3]);
		sp[2][3] = new Sprite(pz3, fromtop - visina, 2, 4, slike[3]);

		sp[0][4] = new Sprite(pz1, fromtop - visina * 2, 0, 5, slike[4]);
		sp[1][4] = new Sprite(pz2, fromtop - visina * 2, 1, 5, slike[4]);
		sp[2][4] = new Sprite(pz3, fromtop - visina * 2, 2, 5, slike[4]);

		sp[0][5] = new Sprite(pz1, fromtop + visina * 3, 0, 6, slike[5]);
		sp[1][5] = new Sprite(pz2, fromtop + visina * 3, 1, 6, slike[5]);
		sp[2][5] = new Sprite(pz3, fromtop + visina * 3, 2, 6, slike[5]);

		maximum = fromtop + visina * 3 + visina;
		// Each tick moves a symbol visina / 15; visina 192 gives 12.8 px.
		dstep = visina / 15; // 15 koraka po slicici
	}

	/**
	 * Charges the bet, disables the buttons until the result is counted, draws new stop thresholds
	 * and resets each reel's step, slow-down, tick and played state.
	 */
	public void startAnimation() {
		act.testShouldShowInterstital();

		max1 = rnd.nextInt(6) + 18; // a ovako cu pokrenuti nasumicno
		max2 = rnd.nextInt(6) + 26;
		max3 = rnd.nextInt(6) + 32;
		sviraj(6);
		stopanim = false;
		startanim = true;
		// enabla all na false ovo
		spin.pressed = false;
		bone.pressed = false;
		bmax.pressed = false;

		spin.enabled = false;
		bone.enabled = false;
		bmax.enabled = false;

		// cache 200 with bet 10 leaves 190; win is cleared so the label shows only this spin's
		// result.
		cache = cache - bet;
		win = 0;

		reelstep[0] = 1;
		reelstep[1] = 1;
		reelstep[2] = 1;

		usporavanje[2] = false; // prvo usporavanje je false, jer se tek za max
								// u off mora krenuti da usporava
		usporavanje[1] = false;
		usporavanje[0] = false;

		stoptick[2] = 0;
		stoptick[1] = 0;
		stoptick[0] = 0;

		played[0] = false;
		played[1] = false;
		played[2] = false;
	}

	/**
	 * Puts the balance, bet and reels back to their starting values and re-enables the buttons
	 * without playing a sound.
	 */
	public void restartgame() {
		prekiniodbrojavanj = true;
		win = 0;
		bet = 1;
		cache = 200;
		speed[0] = 0;
		speed[1] = 0;
		speed[2] = 0;
		speedtick = 0;
		startanim = false;
		stopanim = false;
		anim = false;
		initSprites();
		done = false;
		spin.enabled = true;
		bone.enabled = true;
		bmax.enabled = true;
		prekiniodbrojavanj = false;
	}

	// nakon sto sva kola udju u stepovanje,reel tj vidi koliko je prvo opravilo
	// da bi dalo prvi znak e
	public void stopAnimation() {
		speed[0] = 0;
		speed[1] = 0;
		speed[2] = 0;
		speedtick = 0;
		startanim = false;
		stopanim = false;
		anim = false;

		for (int j = 0; j < nr; j++) {
			for (int i = 0; i < ns; i++) { // trazi znak u liniji dobitka
				if (sp[j][i].y >= sbp
						&& sp[j][i].y <= (sbp + visina - 1))
				{
					score[j] = sp[j][i].tip;
					poz[j] = i;
				}
			}
		}

		// Counts reels whose win-row symbol has tip 2.
		int chcount = 0;
		for (int i = 0; i < nr; i++) {
			if (score[i] == 2)
				chcount++;
		}

		pauza = 180;

		int soundz = 0; // kor za ifove na kraju

		// One tip-2 symbol pays bet and two pay 2 * bet, counted out in steps of 1. For example,
		// bet 3 with two gives win 6, six steps 180 ms apart.
		if (chcount == 1) {
			moneycounts = win = bet * 1; // ovo je ustv kolicina pocetna
			umanji = 1;
			coinsound = 4;
			soundz = 3;
		}
		if (chcount == 2) {
			moneycounts = win = bet * 2; // ovo je ustv kolicina pocetna
			umanji = 1;
			coinsound = 4;
			soundz = 3;
		}
		// Three equal symbols override the cases above, three tip-2 symbols included. Each case
		// pays in steps of 5: tip 1 with bet 10 gives win 1000, 200 steps 90 ms apart.
		if (score[0] == score[1] && score[1] == score[2]) {
			moneycounts = win / (2 * bet);
			switch (score[0]) {
			case 1:
				win = bet * 100;
				pauza = 90;
				moneycounts = win / 5;
				umanji = 5;
				coinsound = 5;
				break;
			case 2:
				win = bet * 10;
				pauza = 150;
				moneycounts = win / 5;
				umanji = 5;
				coinsound = 5;
				break;
			case 3:
				win = bet * 50;
				pauza = 100;
				moneycounts = win / 5;
				umanji = 5;
				coinsound = 5;
				break;
			case 4:
				win = bet * 30;
				pauza = 100;
				moneycounts = win / 5;
				umanji = 5;
				coinsound = 5;
				break;
			case 5:
				win = bet * 20;
				pauza = 120;
				moneycounts = win / 5;
				umanji = 5;
				coinsound = 5;
				break;
			case 6:
				win = bet * 40;
				pauza = 100;
				moneycounts = win / 5;
				umanji = 5;
				coinsound = 5;
				break;
			}
			soundz = 2;
		}

		// A small win starts counting after 1000 ms. Three of a kind flashes the symbols from 300
		// ms and counts from 1200 ms, so the flashing starts before the count.
		if (soundz != 0) {

			sviraj(soundz);

			if (soundz == 3) {
				winloop = true;
				okidac.postDelayed(countRunnable, 1000);
			} else {
				winanimsek = 0;
				winloop = true;
				okidac.postDelayed(winAnimRunnable, 300);
				okidac.postDelayed(countRunnable, 1200);
			}
		}
		else{
			act.showInterstital();
			handler.postDelayed(enableKey, 650);
		}

		// Keeps the next bet from exceeding the balance left after this spin's charge.
		if (bet >= cache)
			bet = cache;

		// Game over only when the balance is empty and nothing is being paid; the reels are laid
		// out again for a fresh game.
		if (cache == 0 && soundz == 0) // nema vise novca ni dobitka: nova igra,
										// bet se vraca na jedan
		{
			govers = true;
			win = 0;
			bet = 1;
			cache = 200;
			initSprites();
		}
	}

	/**
	 * Keeps the highest cache seen; countit calls it on every step.
	 */
	void recordcheck() {
		if (cache > rekord)
			rekord = cache;
	}

	int umanji = 0;

	/**
	 * Each call plays coinsound, moves umanji from win to cache and reposts itself after pauza
	 * until moneycounts reaches 0. It then clears winloop and re-enables the buttons. Win 10 in
	 * steps of 5 takes two moving calls and a final one.
	 */
	void countit() // to mi je za animiranje tog brojkranja
	{
		if (prekiniodbrojavanj) {
			winloop = false;
			okidac.removeCallbacks(countRunnable);
		} else {
			if (moneycounts > 0) {
				sviraj(coinsound);
				moneycounts--;
				win = win - umanji;
				cache = cache + umanji;
				okidac.postDelayed(countRunnable, pauza);
			} else {
				okidac.removeCallbacks(countRunnable);
				winloop = false;
				done=false;
				spin.enabled = true;
				bone.enabled = true;
				bmax.enabled = true;
			}
		}

		recordcheck();
	}

	/**
	 * Starting from winanimsek 0, setwin runs six times, 300 ms apart, on the three win-row
	 * sprites; the seventh call stops the loop.
	 */
	void winanim() {
		if (winanimsek <= 5) {
			winanimsek += 1;
			sp[0][poz[0]].setwin();
			sp[1][poz[1]].setwin();
			sp[2][poz[2]].setwin();
			okidaca.postDelayed(winAnimRunnable, 300);
		} else
			okidaca.removeCallbacks(winAnimRunnable);
	}

	/**
	 * Cycles the bet 1, 2, and so on up to the lower of maxbet and cache, then back to 1; with
	 * cache 4: 1, 2, 3, 4, 1.
	 */
	public void addBet() {
		if (bet == maxbet || bet == cache) {
			bet = 1;
		} else
			bet++;
	}

	/**
	 * Toggles between 1 and the lower of maxbet and cache; with cache 7 it jumps to 7, and
	 * pressing again gives 1.
	 */
	public void maxBet() {
		if (bet != maxbet && bet != cache) {
			if (maxbet > cache)
				bet = cache;
			else
				bet = maxbet;
		} else
			bet = 1;
	}

	/**
	 * Copies srcbmp into a new bitmap of the same size, drawn with dithering: type 0 gives
	 * RGB_565, any other type ARGB_8888.
	 */
	Bitmap loadImage(int type, Bitmap srcbmp) {
		Bitmap.Config config = (type == 0) ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;

		Paint paint = new Paint();
		paint.setDither(true);

		// Define a Canvas and paint the specific image on it
		Canvas cv = new Canvas();

		Bitmap imgBuff = Bitmap.createBitmap(srcbmp.getWidth(),
				srcbmp.getHeight(), config);
		cv.setBitmap(imgBuff);
		cv.drawBitmap(srcbmp, 0, 0, paint);
		return imgBuff;
	}

	void printit(String mess, String godes) {
		Log.i(mess, godes);
	}

	/**
	 * Moves every sprite of reel idx up by od pixels, keeping their spacing.
	 */
	void trim(int idx, float od) {
		for (int i = 0; i < ns; i++) {
			sp[idx][i].y -= od;
		}
	}

}
