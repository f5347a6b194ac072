package unnamed;

import android.view.View;
import android.widget.AdapterView;
import cn.ixtanix.view.fragment.RegionFragment;
import java.util.HashMap;

/**
 * Choosing a session on the region screen: its ticket limit applies, and another session's regions
 * are loaded.
 */
public class RegionSessionSelectedListener implements AdapterView.OnItemSelectedListener {
	private final RegionFragment fragment;
	private final HashMap<String, Long> sessionIds;
	private final HashMap<Long, Long> sums;

	public RegionSessionSelectedListener(RegionFragment fragment, HashMap<String, Long> sessionIds, HashMap<Long, Long> sums) {
		this.fragment = fragment;
		this.sessionIds = sessionIds;
		this.sums = sums;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		Long sessionId = sessionIds.get(parent.getItemAtPosition(position));
		if (sessionId == null) {
			return;
		}
		RegionFragment.setSessionId(fragment, sessionId);
		Long sum = sums.get(sessionId);
		RegionFragment.performanceMaxSum = sum == null ? 0 : sum.intValue();
		if (sessionId != RegionFragment.getLastSessionId(fragment)) {
			if (RegionFragment.selectedList != null) {
				RegionFragment.selectedList.clear();
			}
			RegionFragment.requestRegionData(fragment);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
