package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import cn.ixtanix.R;
import cn.ixtanix.view.fragment.ArtistDetailFragment;

/**
 * A picture of the artist that was loaded: shown in the artist's photo.
 */
public class ArtistImageLoadHandler extends Handler {
	private final ArtistDetailFragment fragment;

	public ArtistImageLoadHandler(ArtistDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof Bitmap && ArtistDetailFragment.getRootView(fragment) != null) {
			((ImageView) ArtistDetailFragment.getRootView(fragment).findViewById(R.id.artist_detail_photo))
					.setImageBitmap((Bitmap) msg.obj);
		}
	}
}
