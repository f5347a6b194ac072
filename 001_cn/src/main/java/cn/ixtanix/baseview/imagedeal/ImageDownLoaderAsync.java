/*
 * Loads one image for an ImageView on a background thread and shows it on the main thread.
 * doInBackground reads the URL from the view's tag, starts from the locally cached bitmap and
 * sends the stored ETag as If-None-Match. Only a 200 response replaces the cached bitmap and saves
 * it along with its new ETag. onPostExecute fades the view in, rounds the corners if asked, and
 * sets the bitmap only if the view's tag still names this URL.
 */
package cn.ixtanix.baseview.imagedeal;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.ixtanix.R;
import cn.ixtanix.imagedeal.ImageCacheManager;
import cn.ixtanix.imagedeal.ToolsForImage;
import cn.ixtanix.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownLoaderAsync extends AsyncTask<ImageInfo, Void, Bitmap> {

	private ImageView imgView = null;
	private Context context = null;
	private String urlString = null;
	private boolean isRound = false;
	private CheckImage.DownloadBitmap loadComplete;
	public ImageDownLoaderAsync(Context context) {
		this.context = context;

	}

	@Override
	protected Bitmap doInBackground(ImageInfo... img) {
		// Only the first ImageInfo is used, and its view must carry the URL as a non-null tag.
		imgView = img[0].imageView;
		urlString = imgView.getTag().toString();
		isRound = img[0].isRound;
		LogUtil.i("bitmap", "isReadChache:" + img[0].isReadCache);
		SharedPreferences sp = context.getSharedPreferences("bitmapEtag", Context.MODE_PRIVATE);

		Bitmap bm = ImageCacheManager.getBmp(urlString, context);

		// 缓存中没有图片时清空ETag，强制重新下载
		if (bm == null) {
			sp.edit().putString(urlString, "").commit();
		}

		String etag = sp.getString(urlString, "");
		LogUtil.i("aa", "readbitmapetag---" + etag);
		LogUtil.i("bitmap", "from net");

		// 网络获取
		URL url = null;
		InputStream inputStream = null;
		ByteArrayOutputStream outstream = null;

		try {
			// 从网络获取
			url = new URL(urlString);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.addRequestProperty("If-None-Match", etag);
			con.setReadTimeout(15000);
			inputStream = con.getInputStream();
			etag = con.getHeaderField("ETag");
			int code = con.getResponseCode();

			LogUtil.i("aa", "getetagbitmap" + etag + "---code--" + code);
			// When the code is not 200 and nothing throws, bm stays the cached bitmap, so an
			// unchanged image is served from the local cache.
			if (inputStream != null && code == HttpURLConnection.HTTP_OK) {

				outstream = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len;
				while ((len = inputStream.read(buffer)) != -1) {
					outstream.write(buffer, 0, len);
				}

				outstream.toByteArray();

				//下载完毕，手动回收上次得bm
				if (bm != null && !bm.isRecycled()) {
					// The old cached bitmap is recycled before the new one is decoded, so it must
					// not still be shown anywhere else.
					bm.recycle();
				}
				bm = null;
				bm = BitmapFactory.decodeByteArray(outstream.toByteArray(), 0, outstream.toByteArray().length);
				// The new ETag is stored only after a successful 200 download, pairing it with the
				// bitmap saved to the cache on the next line.
				sp.edit().putString(urlString, etag).commit();
				ImageCacheManager.saveBmp(urlString, bm, context);
				LogUtil.i("aa", "writebitmapetag---" + etag);
			}

			if (bm != null) {
				// Registers the bitmap for bulk release; checkImage must be non-null whenever
				// isReadCache is true.
				if (img[0].isReadCache) {
					img[0].checkImage.add(urlString, bm);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Clearing the ETag means the next attempt sends an empty If-None-Match and downloads
			// the image in full.
			sp.edit().putString(urlString, "").commit();
		}

		catch (OutOfMemoryError e) {
			e.printStackTrace();
			sp.edit().putString(urlString, "").commit();
			CheckImage.clearAllBitmap();
		} finally {
			try {
				if (outstream != null) {
					outstream.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (Exception e) {
				LogUtil.e(e);
			}

		}

		return bm;
	}

	@Override
	protected void onPostExecute(Bitmap bm) {
		if (bm != null) {
			try {
				Animation animation = AnimationUtils.loadAnimation(context, R.anim.gradually);
				imgView.setAnimation(animation);
				imgView.startAnimation(animation);

				if (isRound) {
					bm = ToolsForImage.getRoundedCornerBitmap(bm);
				}
				// A reused view may have been given another URL while this task ran; in that case
				// the bitmap is not set, which avoids showing the wrong image.
				if (imgView.getTag().toString().equals(urlString)) {
					imgView.setImageBitmap(bm);
				} else {
					LogUtil.i("aa", "---cuowei---");
				}

				if (loadComplete != null) {
					loadComplete.onLoadComplete(bm);
				}

				// The listener clears the animation from the view once the fade ends.
				animation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						imgView.clearAnimation();
					}
				});
			} catch (Exception e) {
				LogUtil.e(e);
			}
		} else {
			LogUtil.d("--------ImageDownLoaderAsync--" + bm);
			if (loadComplete != null) {
				loadComplete.onLoadComplete(null);
			}
		}
	}

}
