package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.ixtanix.model.LyricList;
import cn.ixtanix.model.LyricProjectList;
import cn.ixtanix.view.fragment.LyricListFragment;
import cn.ixtanix.view.fragment.StarLyricFragment;

/**
 * A list for the lyrics screens arrived: the shows that have lyrics, or the songs of one show.
 */
public class LyricListHandler extends Handler {
	private StarLyricFragment starLyric;
	private LyricListFragment lyricList;

	public LyricListHandler(StarLyricFragment fragment) {
		this.starLyric = fragment;
	}

	public LyricListHandler(LyricListFragment fragment) {
		this.lyricList = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (starLyric != null) {
			LyricProjectList result = (LyricProjectList) msg.obj;
			if (result == null || result.List == null || starLyric.getActivity() == null) {
				return;
			}
			LyricListAdapter adapter = new LyricListAdapter(starLyric.getActivity(), result.List);
			StarLyricFragment.setLyricAdapter(starLyric, adapter);
			StarLyricFragment.getLyricListView(starLyric).setAdapter(adapter);
		} else {
			LyricList result = (LyricList) msg.obj;
			if (result == null || result.list == null || lyricList.getActivity() == null) {
				return;
			}
			LyricListAdapter adapter = new LyricListAdapter(lyricList.getActivity(), result.list);
			LyricListFragment.setListener(lyricList, adapter);
			LyricListFragment.getListView(lyricList).setAdapter(adapter);
		}
	}
}
