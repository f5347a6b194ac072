/*
 * Shows one lyric passed in the arguments under "lyric". Its name goes to the title bar, its text
 * is split into lines for a MyLyricTextView, and the left title button gets its own listener.
 */
package cn.ixtanix.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.model.Lyric;
import cn.ixtanix.view.MyLyricTextView;

import unnamed.LyricDetailLeftClickListener;

public class LyricDetailFragment extends DamaiSuperFragment {
	private Lyric lyric;
	private View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs arguments holding a Serializable Lyric, or this line throws. Its fields are read
		// later, in onActivityCreated.
		lyric = (Lyric) getArguments().getSerializable("lyric");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.lyricdetailfragment, container,
				false);
		
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The text is split on the regex \n, meaning each newline, so "a\nb" becomes two entries.
		// Trailing newlines add no empty entries, because split drops trailing empties.
		rootView.findViewById(R.id.title_left_btn).setOnClickListener(
				new LyricDetailLeftClickListener(this));
		((TextView) rootView.findViewById(R.id.title_center_text_view))
				.setText(lyric.LyricsName);
		((MyLyricTextView) rootView.findViewById(R.id.lyric))
				.setLyricList(lyric.Lyrics.split("\\n"));
	}
}
