/*
 * An ImageView that takes a background bitmap, builds a half-size copy in the constructor, passes
 * that copy once to libblur's stackBlur with radius 15, and stretches it over the display size on
 * every draw.
 */
package com.syreren.common.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class BlurView extends ImageView {

	private Bitmap mBgBmp;
	private Bitmap mBgBmpResize;
	private Bitmap mBlurBmp;
	
	private int mScreenW;
	private int mScreenH;
	
	Context mContext;
	/**
	 * The context must be an Activity, because it is cast to read the display size.
	 */
	public BlurView(Context context, Bitmap bg) {
		super(context);
		
		this.mContext = context;
		
		mScreenH = ((Activity)mContext).getWindowManager().getDefaultDisplay().getHeight(); 
		mScreenW = ((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth();
		
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inPreferredConfig = Bitmap.Config.ARGB_8888;
		
		mBgBmp = bg;
		
		int width = mBgBmp.getWidth();  
	    int height = mBgBmp.getHeight();  

	    // Integer halving: a 1080x1920 bitmap gives 540x960 and scale 0.5, while a width of 1081
	    // gives 540 and a scale just under 0.5.
	    int newWidth = (int)(width / 2);
	    int newHeight = (int)(height / 2);
	    
	    float scaleWidth = ((float) newWidth) / width;  
	    float scaleHeight = ((float) newHeight) / height;  
	    
	    Matrix matrix = new Matrix();  
	    matrix.postScale(scaleWidth, scaleHeight);  
	    
	    mBgBmpResize = Bitmap.createBitmap(mBgBmp, 0, 0, width, height, matrix, true);  

	    long t1,t2;
	    
	    t1 = System.currentTimeMillis();
	    // onDraw draws this same bitmap, so what this call leaves in it is what appears.
	    libblur.getInstance().stackBlur(mBgBmpResize, 15);
	    
	    t2 = System.currentTimeMillis();
	    
	    Log.i("real-image", "stack blur in c use time = " + (t2-t1) + " ms");
	}
	
    protected void onDraw(Canvas canvas)  
    {  	
        super.onDraw(canvas);
        
        Paint paint = new Paint();   
        
        Rect srcR = new Rect(0,0, mBgBmpResize.getWidth(), mBgBmpResize.getHeight());
        // Stretches to the display size read in the constructor, not to the view's own size, and
        // does not keep the aspect ratio.
        Rect desR = new Rect(0,0, mScreenW, mScreenH);
        
        canvas.drawBitmap(mBgBmpResize, srcR, desR, paint);
    }  
}
