/*
 * Draws rings that grow outward from the bottom centre of a SurfaceView, using a background
 * thread. surfaceChanged records the size and starts the drawing thread if there is none.
 * surfaceCreated sets the running flag again. surfaceDestroyed clears the flag, waits for the
 * thread to exit and drops it, so the next surfaceChanged starts a new thread.
 */
package com.telnolia.and.quametor.mode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class SignalView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    private int width; // 画布宽
    private int height; // 画布高
    /**
     * Base opacity; the outermost ring uses a fifth of it, 8 out of 255.
     */
    private int alpha = 40;
    /**
     * Outer ring radius, grown by 10 before each draw, so the first frame draws at 20.
     */
    private int radius = 10;
    private Paint paint;
    private Canvas canvas;
    private SurfaceHolder holder;
    /**
     * Volatile because the surface callbacks write it and the drawing thread reads it.
     */
    private volatile boolean running = true;
    private Thread drawThread;

    public SignalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        holder = getHolder();
        holder.addCallback(this);

        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAlpha(alpha);
        paint.setAntiAlias(true); // 抗锯齿
    }

    @Override
    public void run() {

        while (running) {
            try {
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    canvas.save();
                    canvas.clipRect(new Rect(0, 0, width, height));

                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeJoin(Paint.Join.ROUND);
                    paint.setStrokeCap(Paint.Cap.ROUND);
                    paint.setStrokeWidth(4f);

                    paint.setAlpha(alpha / 5);
                    canvas.drawCircle(width / 2, height, radius += 10, paint);

                    // Inner rings, 50px apart, each slightly more opaque
                    int circleRadius = radius;
                    int circleAlpha = alpha / 5;
                    while (circleRadius > 40) {
                        // Each inner ring is 50 pixels smaller and a quarter more opaque, by
                        // integer division. With radius 120 the rings are drawn at 120 (alpha 8),
                        // 70 (10) and 20 (12).
                        circleAlpha = circleAlpha + circleAlpha / 4;
                        circleRadius = circleRadius - 50;
                        paint.setAlpha(circleAlpha);
                        canvas.drawCircle(width / 2, height, circleRadius, paint);
                    }

                    // Starts the cycle again once the ring passes half the width plus 20. For
                    // width 400 the frame drawn at 230 is the last before the reset.
                    if (radius > width / 2 + 20)
                        radius = 10;

                    canvas.restore();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Posts only a canvas that was actually locked, even when drawing threw.
                if (canvas != null)
                    holder.unlockCanvasAndPost(canvas);
            }

            try {
                // About 60 ms between frames, plus the drawing time.
                Thread.sleep(60);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.width = width;
        this.height = height;
        if (drawThread == null) {
            drawThread = new Thread(this);
            drawThread.start();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        running = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        running = false;
        if (drawThread != null) {
            try {
                // Blocks the caller until the loop finishes its current frame and sleep.
                drawThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            drawThread = null;
        }
    }

}
