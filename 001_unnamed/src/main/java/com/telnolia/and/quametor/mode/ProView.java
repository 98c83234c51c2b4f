/*
 * Plays an eight-frame looping animation on a translucent SurfaceView that sits above the window,
 * drawing from its own thread. surfaceCreated sets running. surfaceChanged records the size,
 * decodes pro_1 to pro_8 scaled to that size and starts the thread. surfaceDestroyed clears
 * running, joins the thread and recycles the bitmaps. The volatile running flag is how the
 * callbacks stop the loop in run.
 */
package com.telnolia.and.quametor.mode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.telnolia.and.quametor.R;

import java.util.ArrayList;
import java.util.List;

public class ProView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

	private SurfaceHolder holder;
	private Canvas canvas;
	private Paint paint;
	private List frames;
	
	private int frameDelay = 40;
	private int frameStep = 10;
	private int width;
	private int height;
	
	private volatile boolean running = true;
	private Thread drawThread;

	/**
	 * The view can only be built with attributes, as from a layout file. The translucent format
	 * together with setZOrderOnTop lets areas cleared in run show what lies beneath.
	 */
	public ProView(Context context, AttributeSet attrs) {
		super(context, attrs);
		holder = getHolder();
		holder.addCallback(this);
		paint = new Paint();
		paint.setAntiAlias(true);
		setZOrderOnTop(true);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
	}

	@Override
	public void run() {
		int i = 0;
		// Each pass holds the canvas through a 50 ms sleep, then waits 60 ms more, so a frame
		// lasts about 110 ms plus drawing time. When lockCanvas returns null, the pass only waits
		// and tries again.
		while (running) {
			try {
				canvas = holder.lockCanvas();
				if (canvas != null) {
					// CLEAR mode erases the previous frame to full transparency instead of
					// painting over it.
					canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					canvas.save();
					Rect rect = new Rect(0, 0, width, height);
					// The frame index i % 8 matches the eight bitmaps added in surfaceChanged. The
					// source and destination rectangles are equal because each bitmap was scaled
					// to the surface size.
					canvas.clipRect(rect);
					// 绘制每一帧动画
					canvas.drawBitmap((Bitmap)frames.get(i++ % 8), new Rect(0, 0, width, height),
							new Rect(0, 0, width, height), paint);
					canvas.restore();
					Thread.sleep(50);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (canvas != null) {
					holder.unlockCanvasAndPost(canvas);
				}
			}
			try {
				Thread.sleep(60);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Bitmaps are decoded and scaled only when the list is empty, so a size change alone keeps
		// the earlier size. A drawing thread is started only when none is running.
		this.width = width;
		this.height = height;
		if (this.frames == null || this.frames.isEmpty()) {
			this.frames = new ArrayList();
			this.frames.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), 
					R.drawable.pro_1), this.width, this.height, false));
			this.frames.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), 
					R.drawable.pro_2), this.width, this.height, false));
			this.frames.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), 
					R.drawable.pro_3), this.width, this.height, false));
			this.frames.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), 
					R.drawable.pro_4), this.width, this.height, false));
			this.frames.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), 
					R.drawable.pro_5), this.width, this.height, false));
			this.frames.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), 
					R.drawable.pro_6), this.width, this.height, false));
			this.frames.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), 
					R.drawable.pro_7), this.width, this.height, false));
			this.frames.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), 
					R.drawable.pro_8), this.width, this.height, false));
		}
		if (drawThread == null || !drawThread.isAlive()) {
			drawThread = new Thread(this);
			drawThread.start();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.running = true;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stops the loop and waits for the drawing thread to end. The bitmaps are recycled and
		// the list emptied, so the next surfaceChanged decodes fresh ones.
		this.running = false;
		if (drawThread != null) {
			boolean retry = true;
			while (retry) {
				try {
					drawThread.join();
					retry = false;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			drawThread = null;
		}
		for (int i = 0; i < this.frames.size(); i++) {
			((Bitmap) this.frames.get(i)).recycle();
		}
		this.frames.clear();
	}
}
