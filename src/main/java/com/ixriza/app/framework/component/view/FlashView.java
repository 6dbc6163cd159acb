/*
 * Draws a bitmap at reduced opacity and overlays a moving diagonal shine on it. Each draw paints
 * the faded image, repaints the full-opacity image into a reusable offscreen bitmap, masks that
 * bitmap with a wide gradient strip shifted by translateX, and draws the result on top. setImage
 * must be called before the view is measured or drawn, and setPercent moves the strip and requests
 * a redraw.
 */
package com.ixriza.app.framework.component.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

public class FlashView extends View {
	private Bitmap image;
	private Bitmap flashBitmap;
	private Bitmap gradientBitmap;
	private Paint imagePaint;
	private Paint maskPaint;
	private Canvas flashCanvas;
	private int flashWidth;
	private int flashHeight;
	/**
	 * The colours run transparent, white, transparent, so after masking only the band between 0.4
	 * and 0.8 along the gradient line keeps any of the image.
	 */
	private int[] gradientColors = {0x00000000,  0xFFFFFFFF, 0x00000000};
	private float[] gradientPositions = new float[]{0.4f, 0.6f, 0.8f};
	/**
	 * Alpha from 0 to 255 for the base image drawn under the shine; 130 leaves it roughly half
	 * transparent.
	 */
	private int srcAlpha = 130;
	private float translateX;
	public boolean running = false;
	public int duration = 1200;
	public ObjectAnimator animator;
	
	public FlashView(Context context) {
		this(context, null);
	}
	
	private FlashView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public FlashView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        imagePaint = new Paint();
		imagePaint.setAlpha(srcAlpha);
		
		maskPaint = new Paint();
		maskPaint.setAntiAlias(true);
		maskPaint.setDither(true);
		maskPaint.setFilterBitmap(true);
		// DST_IN keeps the pixels already in the offscreen bitmap only where the gradient drawn on
		// top is opaque, scaling them by its alpha.
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The shine area is fixed at 160 by 80 dp, converted to pixels; any part of the image
		// outside it gets no shine.
		flashWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160,dm);
		flashHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,dm);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int mWidthMode = MeasureSpec.getMode(widthMeasureSpec);
		int mWidthSize = MeasureSpec.getSize(widthMeasureSpec);
		int mHeightMode = MeasureSpec.getMode(heightMeasureSpec);
		int mHeightSize = MeasureSpec.getSize(heightMeasureSpec);
		
		// With wrap_content (AT_MOST) the view takes the image's size, otherwise the size offered
		// by the parent, so image must already be set.
		setMeasuredDimension(mWidthMode == MeasureSpec.AT_MOST ? image.getWidth() : mWidthSize, 
				mHeightMode == MeasureSpec.AT_MOST ? image.getHeight() : mHeightSize);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (image==null) {
			throw new RuntimeException("You need call setImage(int resId) to set a src image!");
		}
		
	    drawImage(canvas,imagePaint);
		
		if (flashBitmap == null) {
			// Created on the first draw and reused on later frames.
			flashBitmap = Bitmap.createBitmap(flashWidth, flashHeight, Bitmap.Config.ARGB_8888);
			flashCanvas = new Canvas(flashBitmap);
		}
		drawImage(flashCanvas,null);
		
		if (gradientBitmap == null) {
			// The strip is 2.5 times the shine width so it can start fully left of the image and
			// end fully right as translateX changes; its gradient runs diagonally from bottom-left
			// to top-right.
			int tempWidth = (int)(flashWidth * 2.5f), tempHeight =  flashHeight;
			LinearGradient mShader = new LinearGradient(tempWidth * 0.35f, tempHeight * 1.0f,
					tempWidth * 0.65f, tempHeight * 0.0f, gradientColors, gradientPositions, Shader.TileMode.CLAMP);
			gradientBitmap = Bitmap.createBitmap(tempWidth, tempHeight, Bitmap.Config.ARGB_8888);
			Canvas gradientCanvas = new Canvas(gradientBitmap);
			Paint paint = new Paint();
			paint.setShader(mShader);
			gradientCanvas.drawRect(0,0,tempWidth,tempHeight,paint);
		}
		flashCanvas.drawBitmap(gradientBitmap, translateX, 0.0f, maskPaint);
		// Draws the masked shine over the faded base image.
		canvas.drawBitmap(flashBitmap, 0, 0, null);
	}

	private void drawImage(Canvas canvas,Paint paint) {
		canvas.drawBitmap(image, 0, 0, paint);
	}
	
	public void setPercent(float percent){
		// Maps percent to the strip's left edge: percent 0 gives -1.5 times flashWidth, so the
		// strip spans -1.5w to 1w, and percent 1 gives -0.5w, spanning -0.5w to 2w. With
		// flashWidth 480 px and percent 0.5, translateX is -480.
		translateX = flashWidth*(percent-1.5f);
		invalidate();
	}
	
	public void setImage(int resId) {
		// Only stores the decoded bitmap; it does not request a layout or redraw by itself.
		image = BitmapFactory.decodeResource(getResources(), resId);
	}
	
	public void setDuration(int duration) {
		this.duration = duration;
	}
	
	public void setSrcAlpha(int srcAlpha) {
		this.srcAlpha = srcAlpha;
		if (imagePaint!=null ) {
			imagePaint.setAlpha(srcAlpha);
		}
	}
}
