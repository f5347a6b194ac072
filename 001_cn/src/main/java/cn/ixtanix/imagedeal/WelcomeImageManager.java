/*
 * Manages the splash image: it fetches welcome data for the current city, downloads a new picture
 * when the URL or the click data changed, and stores the file through ImageCacheManager and its
 * URL and click string through ShareperfenceUtil. loadWelcomeImageData sends the request. handler
 * treats message 100 as the JSON reply: it sets save and may start loadBitmap. getBitmap and
 * getSplashBitmap read only the stored copy, falling back to a bundled drawable, while a missing
 * file starts a background download for later. saveSplashBitmap writes a bitmap as a JPEG file and
 * returns its path.
 */
package cn.ixtanix.imagedeal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.R;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.utils.ShareperfenceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欢迎界面图片相关
 */
public class WelcomeImageManager {
	/**
	 * Holds type#context from the last parsed reply; for example, type 2 and context "abc" give
	 * "2#abc".
	 */
	public static String save="";
	static Handler handler =new Handler(){

		
		@Override
		public void handleMessage(Message msg) {
			Log.i("d", "url:~~~"+msg.what);
			switch (msg.what) {
			case 100:
				String result = (String) msg.obj;
                try {
                	JSONObject json = new JSONObject(result);
                	// A missing key throws JSONException, which is caught below, so no download
                	// starts.
                	int type = json.getInt("type");
                	String context = json.getString("context");
                	String pic = json.getString("pic").trim();
                	//测试代码每次都替换得到100*100的图片
                	if("http://api.example".equals("http://192.168.3.198:8081")){
                    	pic=ImageAddress.getCustomWidthAndHeightImageAddress(pic,100,100, 7);
                	}
                    save = type+"#"+context;
                    String oldUrl = ShareperfenceUtil.getWelcomeURL(DamaiApplication.getSelf());
                    LogUtil.i("msg", "url:"+pic);
                    LogUtil.i("msg", "oldUrl:"+oldUrl);
                   // A download starts when pic is non-empty and differs from the stored URL, or
                   // when save differs from the stored click string.
                   if(!StringUtil.isNullOrEmpty(pic)&&!oldUrl.equals(pic)||!save.equals(ShareperfenceUtil.getWelcomeClick(DamaiApplication.getSelf()))){
                	   loadBitmap(pic);
                   }
                    
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
		
	};
	/**
	 * 只是获取本地的
	 */
	public static Bitmap getBitmap(Context mContext) {
		Bitmap bm;
		String url =ShareperfenceUtil.getWelcomeURL(mContext);
		// An empty stored URL means no welcome image was saved, so null is returned and nothing is
		// downloaded.
		if(StringUtil.isNullOrEmpty(url)){
			return null;
		}
		LogUtil.i("msg", "welcome url:"+url);
		bm = ImageCacheManager.getBmpFromSD(url, mContext);
		// A stored URL without a file starts loadBitmap on its own thread, but this call still
		// returns null.
		if(bm==null){
			LogUtil.i("msg", "load ing");
			loadBitmap(url);
		}
		return bm;
	}
	/**
	 * 得到开机图片
	 */
	public static Bitmap getSplashBitmap(Context mContext){
		Bitmap bitmap=getBitmap(mContext);
		if(bitmap==null){
			Drawable db = mContext.getResources().getDrawable(R.drawable.wel_splash);
			// The bundled splash resource is cast to BitmapDrawable to get its bitmap.
			bitmap = ((BitmapDrawable) db).getBitmap();
		}
		return bitmap;
	}
	/**
	 * 下载图片
	 */
	public static void loadBitmap(final String url) {
		// Copied now so that a later reply changing save cannot change which click string is
		// stored with this image.
		final String click = save;
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Bitmap bm  = ImageDownLoader.DownLoad(url,DamaiApplication.getSelf());
				LogUtil.i("msg", "load url:"+url);
				if(bm!=null){
					LogUtil.i("msg", "load image true");
					ImageCacheManager.saveBmpToSD(url.trim(), bm, DamaiApplication.getSelf());
					// The URL is stored only after the file is saved, so getBitmap never finds a
					// stored URL whose file is still being written.
					ShareperfenceUtil.setWelcomeURL(DamaiApplication.getSelf(), url);
					// save is read when the download starts; an empty value keeps the stored click.
					if(!StringUtil.isNullOrEmpty(click)){
						ShareperfenceUtil.setWelcomeClick(DamaiApplication.getSelf(), click);
					}
				}else {
					LogUtil.i("msg", "load image false");
				}
			}
		}).start();
	}
	/**
	 * 获取首页欢迎界面的数据
	 */
	public static void  loadWelcomeImageData() {
		Map<String , String>map = new HashMap<String, String>();
		// Asks for the 720_1280 variant for the current city id; the reply goes to handler.
		map.put("type", "720_1280");
		map.put("cityid", ""+DamaiApplication.getCityID());
		Log.i("aa", "getbitmap");
		DamaiHttpUtil2.getWelcomeUrl(map, handler);
	}
	public static   String saveSplashBitmap(Bitmap bm,Context mContext){
		String path="";
		if(bm!=null){
			// The millisecond timestamp gives each saved file its own name, in the form
			// splash<millis>.jpeg.
			String fileName = "splash"+System.currentTimeMillis()+".jpeg";
			FileOutputStream fos = null;
			try {
				path = ImageCacheManager.getSDPath2(mContext)+File.separator+fileName ;
				fos = new FileOutputStream(path);
				if(fos != null){
					bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// On failure the caller gets an empty path, the same as for a null bitmap.
				path = "";
			}finally{
				//关闭文件流
				if(fos != null) {
					try {
						// Close errors are ignored, since the returned path is already set.
						fos.close();
					} catch (Exception e1) {
					}
				}
			}
		}
		return path;
	}

}
