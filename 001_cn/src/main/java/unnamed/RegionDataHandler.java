package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import cn.ixtanix.R;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.activity.choose_seat.RegionData;
import cn.ixtanix.view.RegionView;
import cn.ixtanix.view.fragment.RegionFragment;

/**
 * The region screen's answer: the session's regions are drawn over the venue picture, in place of
 * the last session's.
 */
public class RegionDataHandler extends Handler {
	private final RegionFragment fragment;

	public RegionDataHandler(RegionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!(msg.obj instanceof RegionData) || !(fragment.getActivity() instanceof BaseActivity) || fragment.getView() == null) {
			return;
		}
		RegionData data = (RegionData) msg.obj;
		RelativeLayout container = (RelativeLayout) fragment.getView().findViewById(R.id.rlRegionView);
		container.removeAllViews();
		RegionView regionView = new RegionView((BaseActivity) fragment.getActivity(), data.ri);
		if (data.bitmap != null) {
			regionView.setImageBitmap(data.bitmap);
		}
		regionView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		container.addView(regionView);
		RegionFragment.setRegionView(fragment, regionView);
		RegionFragment.setLastSessionId(fragment, RegionFragment.getSessionId(fragment));
	}
}
