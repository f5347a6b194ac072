/*
 * Downloads the image for one ImageView in the background. doInBackground reads the URL from the
 * view's tag, downloads and decodes it, and on success stores the bitmap in both the requesting
 * CheckImage's memory map and ImageCacheManager's file cache. onPostExecute then fades the bitmap
 * into the view. It never reads the file cache itself. The view is kept in a field for
 * onPostExecute and exposed through the static getImageView.
 */
package cn.ixtanix.util.imgdeal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import cn.ixtanix.R;
import unnamed.AnimationEndListener;

public class ImageDownLoaderAsync extends AsyncTask<ImageInfo, Void, Bitmap> {
	private ImageView imageView = null;
	private Context context = null;
	private String url = null;

	public ImageDownLoaderAsync(Context context) {
		this.context = context;
	}

	@Override
	public Bitmap doInBackground(ImageInfo... params) {
		InputStream is = null;
		ByteArrayOutputStream outstream = null;
		// Only the first ImageInfo is used. An empty call throws ArrayIndexOutOfBoundsException
		// here, outside the try.
		imageView = params[0].imageView;
		// The URL is taken from the tag at the moment the task starts.
		url = imageView.getTag().toString();
		Bitmap bmp = null;
		try {
			URL urlStr = new URL(url);
			URLConnection conn = urlStr.openConnection();
			// 设置超时
			conn.setReadTimeout(6000);
			is = conn.getInputStream();
			if (is != null) {
				outstream = new ByteArrayOutputStream();
				int len = -1;
				byte[] buffer = new byte[1024];
				while ((len = is.read(buffer)) != -1) {
					outstream.write(buffer, 0, len);
				}
				outstream.toByteArray();
				bmp = BitmapFactory.decodeByteArray(outstream.toByteArray(), 0,
						outstream.toByteArray().length);
			}
			if (bmp != null) {
				// The memory map is filled before the file save, so a doTask for the same URL
				// during the save already hits memory.
				params[0].checkImage.add(url, bmp);
				ImageCacheManager.saveBmp(url, bmp, context);
			}
		} catch (Exception e) {
		} finally {
			try {
				if (outstream != null) {
					outstream.close();
				}
				if (is != null)
					is.close();
			} catch (Exception e) {
			}
		}
		return bmp;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		// A null result, from a failure or from finish after cancellation, leaves the view
		// unchanged.
		if (result != null) {
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_fade_in);
			imageView.setAnimation(animation);
			imageView.startAnimation(animation);
			imageView.setImageBitmap(result);
			// The listener is given this task, through which the view is reachable via
			// getImageView.
			animation
					.setAnimationListener(new AnimationEndListener(this));
		}
	}

	public static ImageView getImageView(ImageDownLoaderAsync imageDownLoaderAsync) {
		return imageDownLoaderAsync.imageView;
	}
}
