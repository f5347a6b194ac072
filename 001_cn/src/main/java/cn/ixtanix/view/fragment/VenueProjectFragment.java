/*
 * Lists the projects held at one venue in a ListView titled with the venue name. onCreate reads
 * venueId and venueName from the arguments. onCreateView sets the title and attaches the back and
 * item click listeners. onActivityCreated requests one page of projects from CommonController,
 * passing a VenueProjectHandler built with this fragment. The handler and listeners use the static
 * accessors to read and replace the list, adapter, page index and current page. loadProjects(host)
 * lets them request again using whatever page index they have set.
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
import cn.ixtanix.model.ProjectListItem;
import cn.ixtanix.util.imgdeal.CheckImage;

import java.util.List;

import unnamed.VenueProjectHandler;
import unnamed.VenueProjectClickListener;
import unnamed.ProjectItemClickListener;
import unnamed.ProjectListAdapter;

public class VenueProjectFragment extends DamaiSuperFragment {
	private View rootView;
	private String venueName;
	private long venueId;
	private int currentPage;
	private List<ProjectListItem> projects;
	private ListView listView;
	private ProjectListAdapter adapter;
	/**
	 * Page number sent with each request; it starts at 1 and changes only through setPageIndex.
	 */
	private int pageIndex = 1;
	private CheckImage imageChecker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created in onCreate, when the fragment already has its activity, and only if not already
		// present.
		if (imageChecker == null)
			imageChecker = new CheckImage(getActivity());
		Bundle bundle = this.getArguments();
		venueId = bundle.getLong("venueId");
		// Requires arguments; a null bundle throws before either value is read.
		venueName = bundle.getString("venueName");
	}

	private Handler handler = new VenueProjectHandler(this);
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.venue_project_layout, container,
				false);
		((TextView) rootView.findViewById(R.id.project_effect_num_text))
				.setText(venueName);
		// 绑定点击事件
		rootView.findViewById(R.id.ligne_project_back).setOnClickListener(
				new VenueProjectClickListener(VenueProjectFragment.this));
		listView = (ListView) rootView
				.findViewById(R.id.project_effect_listview);
		listView.setOnItemClickListener(new ProjectItemClickListener(VenueProjectFragment.this));
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadProjects();
	}

	private void loadProjects() {
		// Requests page pageIndex with a page size of 10 and passes handler, so results reach this
		// fragment through it.
		CommonController.getInstance().getProjectListByVenueId(venueId,
				pageIndex, 10, getActivity(), handler);
	}

	/**
	 * Static entry point so that code holding only the fragment reference can repeat the private
	 * request.
	 */
	public static void loadProjects(VenueProjectFragment host) {
		host.loadProjects();
	}

	public static CheckImage getImageChecker(VenueProjectFragment host) {
		return host.imageChecker;
	}

	public static ListView getListView(VenueProjectFragment host) {
		return host.listView;
	}

	public static void setAdapter(VenueProjectFragment host,
			ProjectListAdapter adapter) {
		host.adapter = adapter;
	}

	public static ProjectListAdapter getAdapter(VenueProjectFragment host) {
		return host.adapter;
	}

	public static void setProjects(VenueProjectFragment host,
			List projects) {
		host.projects = projects;
	}

	public static List getProjects(VenueProjectFragment host) {
		return host.projects;
	}

	public static void setPageIndex(VenueProjectFragment host, int pageIndex) {
		host.pageIndex = pageIndex;

	}

	public static int getPageIndex(VenueProjectFragment host) {
		return host.pageIndex;
	}

	public static void setCurrentPage(VenueProjectFragment host, int currentPage) {
		host.currentPage = currentPage;
	}

	public static int getCurrentPage(VenueProjectFragment host) {
		return host.currentPage;
	}

	public static View getRootView(VenueProjectFragment host) {
		return host.rootView;
	}
}
