/*
 * Lists the lyrics of one project. onCreate reads projectId and the project title from the
 * arguments. onActivityCreated sets the title, wires the back button and item clicks, and asks
 * CommonController for the lyrics with a LyricListHandler bound to this fragment. The static
 * accessors let helper classes reach the list view and the LyricListAdapter kept in the field
 * named listener.
 */
package cn.ixtanix.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.controller.CommonController;

import unnamed.LyricListAdapter;
import unnamed.LyricListHandler;
import unnamed.LyricListItemClickListener;
import unnamed.LyricListLeftClickListener;

public class LyricListFragment extends DamaiSuperFragment {
	private String project;
	private long projectId;
	private View rootView;
	private ListView listView;
	/**
	 * Holds a LyricListAdapter, and stays null until setListener stores one.
	 */
	private LyricListAdapter listener;
	private Handler handler = new LyricListHandler(this);

	
	public static ListView getListView(LyricListFragment l){
		return l.listView;
	}
	
	public static LyricListAdapter getListener(LyricListFragment l){
		return l.listener;
	}
	
	public static void setListener(LyricListFragment l,LyricListAdapter o){
		l.listener=o;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getLong returns 0 when the key is absent, so a missing id requests project 0.
		// getArguments itself must be non-null.
		projectId = getArguments().getLong("projectId");
		project = getArguments().getString("project");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.lyriclistfragment, container,
				false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		rootView.findViewById(R.id.title_left_btn).setOnClickListener(
				new LyricListLeftClickListener(this));
		((TextView) rootView.findViewById(2131165357))
				.setText(project);
		listView = (ListView) rootView.findViewById(R.id.list);
		listView.setOnItemClickListener(new LyricListItemClickListener(this));
		// The request is sent only after the list view and its item listener are set, so
		// getListView returns the list from this point on.
		CommonController.getInstance().getLyricByProjectId(projectId,
				getActivity(), handler);
	}
}
