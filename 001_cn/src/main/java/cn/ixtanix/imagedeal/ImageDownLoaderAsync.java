/*
 * Loads a bitmap for an ImageView on a background thread, taking the URL from the view's tag and
 * sending the stored ETag as If-None-Match so that an unchanged image can come from
 * ImageCacheManager instead of a new download. doInBackground checks the cache and sends the
 * request; on a 200 reply it decodes the body and saves both the bitmap and its new ETag.
 * onPostExecute fades the bitmap in, rounds it if asked, and sets it only if the view's tag still
 * matches. It then reports to the optional DownloadBitmap listener. The imgView, urlString and
 * isRound fields are filled in doInBackground and read later in onPostExecute.
 */
package cn.ixtanix.imagedeal;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.ixtanix.R;
import cn.ixtanix.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownLoaderAsync extends AsyncTask<ImageInfo, Void, Bitmap> {
    Object object;
    private ImageView imgView = null;
    private Context context = null;
    private String urlString = null;
    private boolean isRound = false;
    /**
     * Stays null with the one-argument constructor, and onPostExecute then skips the callback.
     */
    private CheckImage.DownloadBitmap loadComplete ;
    public ImageDownLoaderAsync(Context context) {
        this.context = context;
    }

    @Override
    protected Bitmap doInBackground(ImageInfo... params) {
    	
        // Only the first ImageInfo is used, and the view's tag must hold the URL, because
        // getTag().toString() becomes the request address.
        imgView = params[0].imageView;
        urlString = imgView.getTag().toString();
        isRound = params[0].isRound;
        Bitmap bm = null;
        InputStream is = null ;
        ByteArrayOutputStream outstream = null ;
        LogUtil.i("bitmap", "isReadChache:"+params[0].isReadCache);
        SharedPreferences sp = context.getSharedPreferences("bitmapEtag", Context.MODE_PRIVATE);
		bm = ImageCacheManager.getBmp(urlString, context);
		// Clearing the stored ETag when no cached bitmap exists sends an empty If-None-Match, so
		// the request does not claim a copy that is gone.
		if(bm==null){//如果缓存清除了，图片一定要获取
			sp.edit().putString(urlString, "").commit();
		}
		String	etag=sp.getString(urlString, "");
		Log.i("aa", "readbitmapetag---"+etag);
		LogUtil.i("bitmap", "from net");
        try {
           
        	URL url = new URL(urlString);
        	HttpURLConnection con = (HttpURLConnection)url.openConnection();
        	con.addRequestProperty("If-None-Match", etag);
        	con.setReadTimeout(15000);
        	is = con.getInputStream();
        	// The new ETag is read before the status check, but it is stored only after a 200 body
        	// has been decoded.
        	etag = con.getHeaderField("ETag");
        	int code = con.getResponseCode();
        	Log.i("aa", "getetagbitmap"+etag+"---code--"+code);
            // Any code other than 200 skips the body and leaves bm as the cached bitmap found
            // above.
            if (is != null && code == HttpURLConnection.HTTP_OK) {// 200
                outstream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    outstream.write(buffer, 0, len);
                }
                outstream.toByteArray();
                // The cached bitmap is recycled to free its pixel memory before the decoded one
                // replaces it in the cache and the ETag store.
                if (bm != null && !bm.isRecycled()) {
						bm.recycle();// 回收一下内存
				}
                bm = null;
                bm = BitmapFactory.decodeByteArray(outstream.toByteArray(), 0, outstream.toByteArray().length);
                sp.edit().putString(urlString, etag).commit();
                ImageCacheManager.saveBmp(urlString, bm, context);
                Log.i("aa","writebitmapetag---"+etag);
               
            }
            if(bm!=null){
            	// The bitmap goes into the CheckImage memory store only when the caller asked for
            	// cache reading.
            	if(params[0].isReadCache){
            		params[0].checkImage.add(urlString, bm);
            	}
            }
        }catch (Exception e) {
            // Clearing the ETag after a failure makes the next load request the full image.
            e.printStackTrace();
            sp.edit().putString(urlString, "").commit();
        }catch (OutOfMemoryError e) {
            e.printStackTrace();
            sp.edit().putString(urlString, "").commit();
            // Out of memory also empties all CheckImage bitmaps, and bm is still returned as it
            // stands.
            CheckImage.clearAllBitmap();
        } finally {
        	try {
        		if(outstream!=null){
        				outstream.close();	
        		}
        		if (is != null) {
        			is.close();
        		}
			} catch (Exception e2) {
				LogUtil.e(e2);
			}
        }
        
        
    	
        return bm;
    }



    /**
     * Use this constructor when the caller wants onLoadComplete after each load, with null on
     * failure.
     */
    public ImageDownLoaderAsync(Context mContext,
			CheckImage.DownloadBitmap loadComplete2) {
		this.context = mContext;
		this.loadComplete = loadComplete2;
	}

	@Override
    protected void onPostExecute(Bitmap bm) {
    	if (bm != null) {
    		try {
    		
    	           final Animation  animation = AnimationUtils.loadAnimation(context, R.anim.gradually);
    	            imgView.setAnimation(animation);
    	            imgView.startAnimation(animation);
    		if (isRound) {
                bm = ToolsForImage.getRoundedCornerBitmap(bm);
            }
    		//解决网络不好时快速划动造成的显示错位的bug
    		if(imgView.getTag().toString().equals(urlString)){
    			imgView.setImageBitmap(bm);
    		}else{
    			LogUtil.i("aa", "---cuowei---");
    		}
    		// The listener gets the rounded bitmap when isRound is set, even if the tag check kept
    		// it off the view.
    		if(loadComplete!= null){
    			loadComplete.onLoadComplete(bm);
    		}
    		animation.setAnimationListener(new Animation.AnimationListener() {
    	            @Override
    	            public void onAnimationStart(Animation animation) {
    	            }

    	            @Override
    	            public void onAnimationRepeat(Animation animation) {
    	            }

    	            @Override
    	            public void onAnimationEnd(Animation animation) {
    	            		// Clearing the animation when it ends leaves no finished animation
    	            		// attached to the view.
    	            		imgView.clearAnimation();
    	            }
    	        });
    		} catch (Exception e) {
				LogUtil.e(e);
			}
    	}else {
    		LogUtil.d("--------ImageDownLoaderAsync--"+bm);
    		// A failed load still calls the listener, with null, so callers can react to it.
    		if (loadComplete != null) {
    			loadComplete.onLoadComplete(null);
			}
		
    	}
      

    }
}
