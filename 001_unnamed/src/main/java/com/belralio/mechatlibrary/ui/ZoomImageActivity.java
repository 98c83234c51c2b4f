package com.belralio.mechatlibrary.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import org.apache.http.Header;

import java.io.File;

import unnamed.FileAsyncHttpResponseHandler;
import unnamed.GestureDetectorFactory;
import unnamed.GestureDetectorImpl;
import unnamed.GestureListener;
import unnamed.HttpDownloader;
import unnamed.ResourceUtil;
import unnamed.ScrollerProxy;

/**
 * A chat picture (extra "picUrl") full screen: pinch to zoom, drag and fling to pan, tap to close.
 */
public class ZoomImageActivity extends Activity implements GestureListener, View.OnTouchListener, Runnable {

	private ImageView imageView;
	private final Matrix matrix = new Matrix();
	private GestureDetectorImpl detector;
	private ScrollerProxy scroller;
	private int lastX;
	private int lastY;
	private boolean moved;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getResId(this, "layout", "mc_zoom_image_activity"));
		imageView = (ImageView) findViewById(ResourceUtil.getResId(this, "id", "mc_zoom_iv"));
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		detector = GestureDetectorFactory.create(this, this);
		scroller = ScrollerProxy.getScroller(this);
		imageView.setOnTouchListener(this);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		String url = getIntent().getStringExtra("picUrl");
		if (url == null)
			return;
		if (url.startsWith("file://")) {
			show(url.substring("file://".length()));
			return;
		}
		HttpDownloader.download(url, new FileAsyncHttpResponseHandler(new File(getCacheDir(), "mc_zoom.img")) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, File file) {
				show(file.getAbsolutePath());
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
			}
		});
	}

	private void show(String path) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap != null)
			imageView.setImageBitmap(bitmap);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			scroller.forceFinished(true);
			moved = false;
		}
		detector.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP && !moved)
			v.performClick();
		return true;
	}

	@Override
	public void onScroll(float dx, float dy) {
		moved = true;
		matrix.postTranslate(dx, dy);
		imageView.setImageMatrix(matrix);
	}

	@Override
	public void onScale(float scale, float focalX, float focalY) {
		moved = true;
		matrix.postScale(scale, scale, focalX, focalY);
		imageView.setImageMatrix(matrix);
	}

	@Override
	public void onFling(float startX, float startY, float velocityX, float velocityY) {
		lastX = 0;
		lastY = 0;
		int range = Math.max(imageView.getWidth(), imageView.getHeight()) * 4;
		scroller.fling(0, 0, (int) velocityX, (int) velocityY, -range, range, -range, range, 0, 0);
		imageView.post(this);
	}

	/** One step of a fling. */
	@Override
	public void run() {
		if (!scroller.computeScrollOffset())
			return;
		onScroll(scroller.getCurrX() - lastX, scroller.getCurrY() - lastY);
		lastX = scroller.getCurrX();
		lastY = scroller.getCurrY();
		imageView.postOnAnimation(this);
	}
}
