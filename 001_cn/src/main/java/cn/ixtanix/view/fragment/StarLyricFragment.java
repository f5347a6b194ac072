/*
 * Shows a list of lyric projects: onCreateView inflates the page, and onActivityCreated creates a
 * CheckImage if needed, wires the back button and item clicks, then asks CommonController for the
 * lyric project list with lyricHandler. The adapter is not created here; it is read and set
 * through the static accessors.
 */
package cn.ixtanix.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.ixtanix.R;
import cn.ixtanix.controller.CommonController;
import cn.ixtanix.util.imgdeal.CheckImage;

import unnamed.LyricListHandler;
import unnamed.LyricBackClickListener;
import unnamed.LyricItemClickListener;
import unnamed.LyricListAdapter;

public class StarLyricFragment extends DamaiSuperFragment {

	private View rootView;				// 页面的根View

	private ListView lyricListView;		// StarLyric页面的listView

	private LyricListAdapter lyricAdapter;				// starLyric的listView的adapter

	private CheckImage imageChecker;	// 图片检测器

	/**
	 * Passed to getLyricProjectList as the object that receives the loaded list.
	 */
	private Handler lyricHandler = new LyricListHandler(this); // 数据加载完毕后的执行任务

	public static ListView getLyricListView(
			StarLyricFragment starLyricFragment) {
		return starLyricFragment.lyricListView;
	}

	public static LyricListAdapter getLyricAdapter(
			StarLyricFragment starLyricFragment) {
		return starLyricFragment.lyricAdapter;
	}

	public static void setLyricAdapter(
			StarLyricFragment starLyricFragment,
			LyricListAdapter lyricAdapter) {
		starLyricFragment.lyricAdapter = lyricAdapter;
	}

	public static CheckImage getImageChecker(
			StarLyricFragment starLyricFragment) {
		return starLyricFragment.imageChecker;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(
				R.layout.activity_star_lyric, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);

		// Created at most once per instance, so going through onActivityCreated again reuses the
		// same checker.
		if(this.imageChecker==null)this.imageChecker = new CheckImage(this.getActivity());

		this.rootView.findViewById(R.id.back).setOnClickListener(
				new LyricBackClickListener(this));

		// Found before the item listener is set, and the list is requested only after both steps.
		this.lyricListView = (ListView) rootView.findViewById(R.id.listView_lyric);

		this.lyricListView.setOnItemClickListener(
				new LyricItemClickListener(this));
		
		CommonController.getInstance().getLyricProjectList(this.getActivity(),
				lyricHandler);

	}
}
