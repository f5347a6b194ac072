package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import cn.ixtanix.R;
import cn.ixtanix.model.ArtistInfoData;
import cn.ixtanix.ui.util.AnimationUtil;
import cn.ixtanix.view.fragment.ArtistNewsDetail;
import cn.ixtanix.view.fragment.ArtistNewsFragment;

/**
 * Tapping a piece of artist news: the whole of it.
 */
public class ArtistNewsItemClickListener implements AdapterView.OnItemClickListener {
	private final ArtistNewsFragment fragment;

	public ArtistNewsItemClickListener(ArtistNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ArtistNewsDetail detail = new ArtistNewsDetail();
		Bundle bundle = new Bundle();
		bundle.putParcelable("artist_info_data", (ArtistInfoData) parent.getItemAtPosition(position));
		bundle.putString("artist_name", ArtistNewsFragment.getArtistName(fragment));
		detail.setArguments(bundle);
		FragmentTransaction transaction = ArtistNewsFragment.getManager(fragment).beginTransaction();
		AnimationUtil.startFragmentsAnimationWithRightInLeftOut(transaction);
		transaction.hide(fragment);
		transaction.add(R.id.maincontainer, detail, "artistNewsDetail");
		transaction.addToBackStack("artistNewsDetail");
		transaction.commit();
	}
}
