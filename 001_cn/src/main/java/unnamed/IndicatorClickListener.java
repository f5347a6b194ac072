package unnamed;

import android.view.View;

import cn.ixtanix.R;
import cn.ixtanix.ui.util.FragmentFlagNameList;
import cn.ixtanix.view.fragment.ArtistAddSearchFragment;
import cn.ixtanix.view.fragment.PopStarFragment_New;

/**
 * The header's right button on the phone's-artists page: find an artist to add, over this screen.
 */
public class IndicatorClickListener implements View.OnClickListener {
	private final PopStarFragment_New fragment;

	public IndicatorClickListener(PopStarFragment_New fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		TabOneClickListener.showOver(fragment, R.id.maincontainer, new ArtistAddSearchFragment(),
				FragmentFlagNameList.ARTISTADDSEARCHFRAGMENT);
	}
}
