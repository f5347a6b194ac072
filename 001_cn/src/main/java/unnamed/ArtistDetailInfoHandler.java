package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.model.ArtistDetailObj;
import cn.ixtanix.view.fragment.ArtistDetailFragment;

/**
 * The artist's details: name, description, picture and whether the user follows the artist.
 */
public class ArtistDetailInfoHandler extends Handler {
	private final ArtistDetailFragment fragment;

	public ArtistDetailInfoHandler(ArtistDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		ArtistDetailObj detail = (ArtistDetailObj) msg.obj;
		if (detail == null || fragment.getActivity() == null) {
			return;
		}
		fragment.artistDetailObj = detail;
		android.view.View root = ArtistDetailFragment.getRootView(fragment);
		((TextView) root.findViewById(R.id.artist_detail_name)).setText(detail.name);
		((TextView) root.findViewById(R.id.artist_detail_desc)).setText(detail.description);
		ImageView photo = (ImageView) root.findViewById(R.id.artist_detail_photo);
		String pic = detail.pic != null ? detail.pic : detail.picUrl;
		if (pic != null) {
			photo.setTag(pic);
			ArtistDetailFragment.getImageChecker(fragment).doTask(photo);
		}
		ArtistSelectResultHandler.showFollowed(fragment);
	}
}
