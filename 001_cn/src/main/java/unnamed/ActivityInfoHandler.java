package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.model.HotProject;
import cn.ixtanix.model.SpecialProjectList;
import cn.ixtanix.view.fragment.SpecialActivityFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The project's activity: its title over the list of its shows (name, venue, time); a show opens
 * its project page.
 */
public class ActivityInfoHandler extends Handler {
	private final SpecialActivityFragment fragment;

	public ActivityInfoHandler(SpecialActivityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.getActivity() == null || SpecialActivityFragment.getRootView(fragment) == null) {
			return;
		}
		SpecialProjectList result = msg.obj instanceof SpecialProjectList ? (SpecialProjectList) msg.obj : null;
		final List<HotProject> projects = result == null || result.Data == null
				? new ArrayList<HotProject>() : result.Data;
		SpecialActivityFragment.setSpecialProjects(fragment, projects);
		((TextView) SpecialActivityFragment.getRootView(fragment).findViewById(R.id.title_special))
				.setText(result == null ? "" : result.Title);
		List<String> lines = new ArrayList<String>();
		for (HotProject p : projects) {
			lines.add(p.Name + "\n" + p.VenName + "  " + p.ShowTime);
		}
		SpecialActivityFragment.getListView(fragment).setAdapter(new ArrayAdapter<String>(
				fragment.getActivity(), android.R.layout.simple_list_item_1, lines));
		SpecialActivityFragment.getListView(fragment).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SpecialActivityFragment.openProjectFragment(fragment, projects.get(position).ProjectID);
			}
		});
	}
}
