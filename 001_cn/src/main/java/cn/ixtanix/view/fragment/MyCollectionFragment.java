/*
 * Lists the user's collected projects. When the activity is ready, it adds an empty-state text to
 * the layout, attaches the list and clear-button listeners, reads the login key and asks
 * UserController for page pageIndex of size pageSize; the reply goes to handler rather than being
 * returned. The paging fields, the list, the adapter and the list view are public, and each
 * handler and listener is built with this fragment. jumpProjectFragment hides this screen behind a
 * project screen and records the chosen project id. onHiddenChanged sends that id to a collection
 * check, whose reply goes to collectionCheckHandler.
 */
package cn.ixtanix.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.controller.CommonController;
import cn.ixtanix.controller.UserController;
import cn.ixtanix.model.CollectionProject;
import cn.ixtanix.model.ProjectCollectionState;
import cn.ixtanix.util.SharedPreferenceUtil;
import cn.ixtanix.util.imgdeal.CheckImage;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionListHandler;
import unnamed.CollectionDeleteHandler;
import unnamed.CollectionCheckHandler;
import unnamed.CollectionItemClickListener;
import unnamed.CollectionItemLongClickListener;
import unnamed.CollectionClearClickListener;
import unnamed.CollectionAdapter;

public class MyCollectionFragment extends DamaiSuperFragment {
	Button clearButton;
	/**
	 * Page size sent with the list request; 10 items per page.
	 */
	public int pageSize = 10;
	/**
	 * Page number sent with the request; paging starts at 1, not 0.
	 */
	public int pageIndex = 1;
	public int totalCount;
	/**
	 * Starts as an empty list rather than null, so it can be read before any reply arrives.
	 */
	public List<CollectionProject> collectionList = new ArrayList<CollectionProject>();
	public String loginKey;
	public CollectionAdapter collectionAdapter = null;
	public FragmentManager fragmentManager;
	public ListView collectionListView;
	private View rootView;
	public CheckImage checkImage;
	/**
	 * Stays 0 until jumpProjectFragment sets it; onHiddenChanged sends whatever value it holds, 0
	 * included.
	 */
	private long projectId;

	/**
	 * Private, but reachable through the static getCollectionState and setCollectionState methods
	 * below.
	 */
	private ProjectCollectionState collectionState;

	/**
	 * Built when the fragment object is constructed, so it already exists when onActivityCreated
	 * passes it to the list request.
	 */
	public Handler handler = new CollectionListHandler(this);

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		fragmentManager = getFragmentManager();
		// Created only when absent, so a later onCreate on the same instance keeps the existing
		// CheckImage.
		if (checkImage == null) {
			checkImage = new CheckImage(getActivity());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_my_collection, container,
				false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		clearButton = (Button) rootView.findViewById(R.id.my_collection_clear);
		collectionListView = (ListView) rootView
				.findViewById(R.id.activity_my_collection_listview);

		// Inflated with a null parent, so the view has no LayoutParams of its own. getLayoutParams
		// only returns usable params after the addView below, which is why that call comes first.
		TextView listEmptyView = (TextView) getActivity().getLayoutInflater()
				.inflate(R.layout.layout_empty_view, null);
		listEmptyView.setText("暂无相关项目收藏");
		// 空视图需先加入布局才能显示
		ViewGroup viewGroup = (ViewGroup) rootView
				.findViewById(R.id.my_collection_main_layout);
		viewGroup.addView(listEmptyView);
		ViewGroup.LayoutParams layoutParams = listEmptyView.getLayoutParams();
		// Both sizes are set to MATCH_PARENT so the empty text fills its parent instead of taking
		// the defaults addView chose.
		layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		listEmptyView.setLayoutParams(layoutParams);

		// From now on the ListView switches between itself and this text according to whether its
		// adapter has items.
		collectionListView.setEmptyView(listEmptyView);
		collectionListView.setOnItemClickListener(new CollectionItemClickListener(this));
		collectionListView
				.setOnItemLongClickListener(new CollectionItemLongClickListener(this));

		clearButton.setOnClickListener(new CollectionClearClickListener(this));

		// The login key is read fresh from preferences each time the view is set up, then used for
		// the first page request.
		loginKey = SharedPreferenceUtil.getLoginKey(getActivity());
		UserController.getInstance().getCollectionList(loginKey, pageIndex,
				pageSize, getActivity(), handler);
	}

	public Handler delHandler = new CollectionDeleteHandler(this);

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Runs on both hide and show. Each time, it checks the collection status of the project
		// last opened through jumpProjectFragment.
		super.onHiddenChanged(hidden);
		CommonController.getInstance().isCollectionByUser(projectId,
				SharedPreferenceUtil.getLoginKey(getActivity()), getActivity(),
				collectionCheckHandler);
	}

	private Handler collectionCheckHandler = new CollectionCheckHandler(this);

	/**
	 * Reuses a ProjectFragment found under the tag "project" or creates a new one. It gives the
	 * fragment the project id, hides the fragment tagged "my_collection" and adds the project
	 * screen to bottom_content_switcher under "projectFragment".
	 */
	public void jumpProjectFragment(CollectionProject project) {
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		ProjectFragment projectFragment = (ProjectFragment) fragmentManager
				.findFragmentByTag("project");

		Bundle bundle = new Bundle();
		if (projectFragment == null) {
			projectFragment = new ProjectFragment();
		}
		// Recorded so that the check in onHiddenChanged uses the project that was opened last.
		projectId = project.ProjectID;
		bundle.putLong("projectId", project.ProjectID);
		projectFragment.setArguments(bundle);
		fragmentTransaction.hide(fragmentManager
				.findFragmentByTag("my_collection"));
		fragmentTransaction.add(R.id.bottom_content_switcher, projectFragment,
				"projectFragment");
		// Putting the transaction on the back stack makes Back remove the project screen and show
		// the hidden collection screen again.
		fragmentTransaction.addToBackStack("projectFragment");
		fragmentTransaction.commit();
	}

	/**
	 * Static accessor that takes the instance explicitly, so code holding a MyCollectionFragment
	 * can read the private state.
	 */
	public static ProjectCollectionState getCollectionState(
			MyCollectionFragment myCollectionFragment) {
		return myCollectionFragment.collectionState;
	}

	public static void setCollectionState(
			MyCollectionFragment myCollectionFragment,
			ProjectCollectionState state) {
		myCollectionFragment.collectionState = state;
	}

}
