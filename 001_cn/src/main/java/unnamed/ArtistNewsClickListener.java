package unnamed;

import android.os.Bundle;
import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.ui.util.FragmentFlagNameList;
import cn.ixtanix.view.fragment.ArtistDetailFragment;
import cn.ixtanix.view.fragment.ArtistNewsFragment;

/**
 * The artist's news, over the artist's page.
 */
public class ArtistNewsClickListener implements View.OnClickListener {
	private final ArtistDetailFragment fragment;

	public ArtistNewsClickListener(ArtistDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.artistDetailObj == null) {
			return;
		}
		ArtistNewsFragment target = new ArtistNewsFragment();
		Bundle bundle = new Bundle();
		bundle.putString("artist_name", fragment.artistDetailObj.name);
		target.setArguments(bundle);
		TabOneClickListener.showOver(fragment, R.id.maincontainer, target, FragmentFlagNameList.ARTISTNEWSINFO);
	}
}
