/*
 * Shows one artist news item: onActivityCreated takes the artist name and an ArtistInfoData parcel
 * from the arguments, wires the back button and fills the text views from them, while getManager
 * exposes the fragment manager captured in onCreate to the back listener.
 */
package cn.ixtanix.view.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.model.ArtistInfoData;

import unnamed.ArtistNewsDetailBackClickListener;

/**
 * 娱乐详情
 */
public class ArtistNewsDetail extends DamaiSuperFragment {
	private View _ui;
	private FragmentManager fm;

	public static FragmentManager getManager(ArtistNewsDetail context) {
		return context.fm;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fm = getFragmentManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		_ui = inflater.inflate(R.layout.fragment_artistnewsdetail, container, false);
		return _ui;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// 获取传递过来的参数
		Bundle getBundle = getArguments();
		// Both values stay null if their keys are missing; artistInfoData is dereferenced below
		// without a check, so callers must supply "artist_info_data".
		ArtistInfoData artistInfoData = null;
		String aName = null;
		if (getBundle != null && getBundle.containsKey("artist_info_data")) {
			artistInfoData = getBundle.getParcelable("artist_info_data");
		}

		if (getBundle != null && getBundle.containsKey("artist_name")) {
			aName = getBundle.getString("artist_name");
		}

		// 返回按钮
		_ui.findViewById(R.id.left_button).setOnClickListener(new ArtistNewsDetailBackClickListener(this));

		// 显示详情
		((TextView) _ui.findViewById(R.id.Title)).setText(aName);
		((TextView) _ui.findViewById(R.id.body)).setText(artistInfoData.title);
		((TextView) _ui.findViewById(R.id.tvtime))
				.setText(artistInfoData.Sdate);
		((TextView) _ui.findViewById(R.id.engine)).setText("来源：" + artistInfoData.engine);
		((TextView) _ui.findViewById(R.id.context)).setText(artistInfoData.body
				.replace("!@#", "\n").trim());

	}
}
