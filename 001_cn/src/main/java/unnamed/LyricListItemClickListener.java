package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import cn.ixtanix.R;
import cn.ixtanix.model.Lyric;
import cn.ixtanix.ui.util.AnimationUtil;
import cn.ixtanix.view.fragment.LyricDetailFragment;
import cn.ixtanix.view.fragment.LyricListFragment;

/**
 * Tapping a song: its lyrics.
 */
public class LyricListItemClickListener implements AdapterView.OnItemClickListener {
	private final LyricListFragment fragment;

	public LyricListItemClickListener(LyricListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LyricDetailFragment detail = new LyricDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("lyric", (Lyric) parent.getItemAtPosition(position));
		detail.setArguments(bundle);
		FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
		AnimationUtil.startFragmentsAnimationWithRightInLeftOut(transaction);
		transaction.hide(fragment);
		transaction.add(R.id.maincontainer, detail, "lyricDetail");
		transaction.addToBackStack("lyricDetail");
		transaction.commit();
	}
}
