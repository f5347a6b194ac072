package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import cn.ixtanix.R;
import cn.ixtanix.model.LyricProject;
import cn.ixtanix.ui.util.AnimationUtil;
import cn.ixtanix.view.fragment.LyricListFragment;
import cn.ixtanix.view.fragment.StarLyricFragment;

/**
 * Tapping a show that has lyrics: the list of its songs.
 */
public class LyricItemClickListener implements AdapterView.OnItemClickListener {
	private final StarLyricFragment fragment;

	public LyricItemClickListener(StarLyricFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LyricProject project = (LyricProject) parent.getItemAtPosition(position);
		LyricListFragment list = new LyricListFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("projectId", project.ProjId);
		bundle.putString("project", project.ProjName);
		list.setArguments(bundle);
		FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
		AnimationUtil.startFragmentsAnimationWithRightInLeftOut(transaction);
		transaction.hide(fragment);
		transaction.add(R.id.maincontainer, list, "lyricList");
		transaction.addToBackStack("lyricList");
		transaction.commit();
	}
}
