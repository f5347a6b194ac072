package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.SimpleAdapter;

import cn.ixtanix.R;
import cn.ixtanix.model.HotProject;
import cn.ixtanix.model.HotProjectList;
import cn.ixtanix.view.fragment.MainFragmentViewPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The city's hot shows, listed under the banners (name, venue, time, price); tapping one opens it.
 */
public class HotRectHandler extends Handler {
	private final MainFragmentViewPage page;

	public HotRectHandler(MainFragmentViewPage page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		HotProjectList result = (HotProjectList) msg.obj;
		if (result == null || result.list == null || MainFragmentViewPage.getListView(page) == null) {
			return;
		}
		MainFragmentViewPage.setHotProjects(page, result.list);
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (HotProject p : result.list) {
			Map<String, String> row = new HashMap<String, String>();
			row.put("name", p.Name);
			row.put("venue", p.VenName);
			row.put("time", p.ShowTime);
			row.put("price", p.PriceStr);
			rows.add(row);
		}
		MainFragmentViewPage.getListView(page).setAdapter(new SimpleAdapter(page.getActivity(), rows,
				R.layout.oldviews_project_item, new String[] { "name", "venue", "time", "price" },
				new int[] { R.id.project_name, R.id.project_venue, R.id.project_time, R.id.project_price }));
		MainFragmentViewPage.getListView(page).setOnItemClickListener((parent, view, position, id) ->
				MainFragmentViewPage.openProjectFragment(page,
						((HotProject) MainFragmentViewPage.getHotProjects(page).get(position)).ProjectID));
	}
}
