/*
 * Shows one project's details under four tabs, with a custom view pager and a cursor image that
 * slides beneath the tab labels. onCreate copies the projectId argument into a static field.
 * onCreateView builds a LocalActivityManager, restoring it from saved state, and inflates the
 * layout. onActivityCreated measures the cursor, wires the tab, back and share listeners, and asks
 * CommonController for the project and for whether the user has collected it, with replies going
 * to handler objects. Those handler and listener classes get the fragment in their constructors
 * and use the static accessors to read and change its private state. The other lifecycle callbacks
 * forward to the LocalActivityManager and show or hide the host activity's bottom view.
 */
package cn.ixtanix.view.fragment;

import android.app.LocalActivityManager;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.Project;
import cn.ixtanix.model.ProjectCollectionState;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.SharedPreferenceUtil;
import cn.ixtanix.util.imgdeal.CheckImage;
import cn.ixtanix.view.MyViewPage;

import com.umeng.analytics.MobclickAgent;

import unnamed.LocalHandler;
import unnamed.TabOneClickListener2;
import unnamed.TabTwoClickListener2;
import unnamed.TabThreeClickListener2;
import unnamed.TabFourClickListener2;
import unnamed.ScrollTask;
import unnamed.TabHandler2;
import unnamed.ProjectHandler2;
import unnamed.CollectionHandler;
import unnamed.TicketHandler;
import unnamed.ScrollHandler;
import unnamed.BackClickListener2;
import unnamed.ShareClickListener;
import unnamed.PageChangeAdapter;

/**
 * 项目详情
 *
 */
public class ProjectFragment extends DamaiSuperFragment {

	private View rootView;
	private MyViewPage viewPager;
	/**
	 * These fields are static, so every ProjectFragment shares them, and the most recently created,
	 * resumed or shown instance's projectId is the one used; a shown instance loads its own
	 * project again when project holds another.
	 */
	public static Project project;
	public static CheckImage checkImage;
	private ImageView cursorImage;
	/**
	 * Pixel width of the cursor drawable's bitmap, measured once in onActivityCreated.
	 */
	private int cursorWidth;
	/**
	 * Left margin that centres the cursor inside the first quarter of the screen width; it is also
	 * the x of the cursor's starting matrix.
	 */
	private int cursorStartOffset;
	/**
	 * Distance from one tab's cursor position to the next, offset * 2 + width, which is one
	 * quarter of the screen width less any rounding; the double and triple values are the jumps
	 * from the first tab to the third and fourth.
	 */
	private int cursorStep;
	private int cursorDoubleStep;
	private int cursorTripleStep;
	/**
	 * Selected page index; inside this class only setCurrentPosition assigns it, and the listener
	 * and handler classes call that setter.
	 */
	private int currentPosition;
	public static long projectId;
	private ProjectCollectionState collectionState;

	private PageChangeAdapter pageAdapter;

	/**
	 * Each handler is constructed with this fragment; projectHandler and collectionHandler are the
	 * targets of the two CommonController requests made in onActivityCreated.
	 */
	private Handler localHandler = new LocalHandler(ProjectFragment.this);

	public Runnable scrollTask = new ScrollTask(ProjectFragment.this);

	private Handler tabHandler = new TabHandler2(ProjectFragment.this);

	private Handler projectHandler = new ProjectHandler2(ProjectFragment.this);

	private Handler collectionHandler = new CollectionHandler(ProjectFragment.this);

	private Handler ticketHandler = new TicketHandler(ProjectFragment.this);

	private Handler scrollHandler = new ScrollHandler(ProjectFragment.this);

	/**
	 * Created in onCreateView and driven from this fragment's pause, stop, resume and destroy
	 * callbacks, so it is null until onCreateView has run.
	 */
	private LocalActivityManager localActivityManager;

	// Accessors used by the handler and listener classes
	public static LocalActivityManager getLocalActivityManager(ProjectFragment fragment) {
		return fragment.localActivityManager;
	}

	public static int getCursorStartOffset(ProjectFragment fragment) {
		return fragment.cursorStartOffset;
	}

	public static MyViewPage getViewPager(ProjectFragment fragment) {
		return fragment.viewPager;
	}

	public static PageChangeAdapter getPageAdapter(ProjectFragment fragment) {
		return fragment.pageAdapter;
	}

	public static void setCurrentPosition(ProjectFragment fragment, int position) {
		fragment.currentPosition = position;
	}

	public static int getCurrentPosition(ProjectFragment fragment) {
		return fragment.currentPosition;
	}

	public static int getCursorStep(ProjectFragment fragment) {
		return fragment.cursorStep;
	}

	public static int getCursorDoubleStep(ProjectFragment fragment) {
		return fragment.cursorDoubleStep;
	}

	public static int getCursorTripleStep(ProjectFragment fragment) {
		return fragment.cursorTripleStep;
	}

	public static void setCollectionState(ProjectFragment fragment, ProjectCollectionState state) {
		fragment.collectionState = state;
	}

	public static ProjectCollectionState getCollectionState(ProjectFragment fragment) {
		return fragment.collectionState;
	}

	public static View getRootView(ProjectFragment fragment) {
		return fragment.rootView;
	}

	public static Handler getLocalHandler(ProjectFragment fragment) {
		return fragment.localHandler;
	}

	public static Handler getTabHandler(ProjectFragment fragment) {
		return fragment.tabHandler;
	}

	public static Handler getTicketHandler(ProjectFragment fragment) {
		return fragment.ticketHandler;
	}

	public static Handler getScrollHandler(ProjectFragment fragment) {
		return fragment.scrollHandler;
	}

	/**
	 * Tabs 0 to 3 are project, venue, booking and comment. The chosen tab's label gets the color
	 * whose resource id is written as a number, and the other three labels get gray_black. Any
	 * other value leaves every label unchanged.
	 */
	public static void highlightTab(ProjectFragment fragment, int p) {
		switch (p) {
		case 0:
			((TextView) fragment.rootView.findViewById(R.id.project_tab_project)).setTextColor(fragment.getResources().getColor(2131230773));
			((TextView) fragment.rootView.findViewById(R.id.project_tab_venue)).setTextColor(fragment.getResources().getColor(R.color.gray_black));
			((TextView) fragment.rootView.findViewById(R.id.project_tab_booking)).setTextColor(fragment.getResources().getColor(R.color.gray_black));
			((TextView) fragment.rootView.findViewById(R.id.project_tab_comment)).setTextColor(fragment.getResources().getColor(R.color.gray_black));
			break;
		case 1:
			((TextView) fragment.rootView.findViewById(R.id.project_tab_project)).setTextColor(fragment.getResources().getColor(R.color.gray_black));
			((TextView) fragment.rootView.findViewById(R.id.project_tab_venue)).setTextColor(fragment.getResources().getColor(2131230773));
			((TextView) fragment.rootView.findViewById(R.id.project_tab_booking)).setTextColor(fragment.getResources().getColor(R.color.gray_black));
			((TextView) fragment.rootView.findViewById(R.id.project_tab_comment)).setTextColor(fragment.getResources().getColor(R.color.gray_black));
			break;
		case 2:
			((TextView) fragment.rootView.findViewById(R.id.project_tab_project)).setTextColor(fragment.getResources().getColor(R.color.gray_black));
			((TextView) fragment.rootView.findViewById(R.id.project_tab_venue)).setTextColor(fragment.getResources().getColor(R.color.gray_black));
			((TextView) fragment.rootView.findViewById(R.id.project_tab_booking)).setTextColor(fragment.getResources().getColor(2131230773));
			((TextView) fragment.rootView.findViewById(R.id.project_tab_comment)).setTextColor(fragment.getResources().getColor(R.color.gray_black));
			break;
		case 3:
			((TextView) fragment.rootView.findViewById(R.id.project_tab_project)).setTextColor(fragment.getResources().getColor(R.color.gray_black));
			((TextView) fragment.rootView.findViewById(R.id.project_tab_venue)).setTextColor(fragment.getResources().getColor(R.color.gray_black));
			((TextView) fragment.rootView.findViewById(R.id.project_tab_booking)).setTextColor(fragment.getResources().getColor(R.color.gray_black));
			((TextView) fragment.rootView.findViewById(R.id.project_tab_comment)).setTextColor(fragment.getResources().getColor(2131230773));
			break;
		default:
			break;
		}
	}

	/**
	 * Moves the cursor horizontally from fromxdelta to toxdelta over 200 ms. setFillAfter keeps it
	 * at the end position after the animation finishes, so the next slide can start from the
	 * offset the cursor was left at.
	 */
	public static void slideCursor(ProjectFragment fragment, float fromxdelta, int toxdelta) {
		TranslateAnimation animation = new TranslateAnimation(fromxdelta, toxdelta, 0, 0);
		animation.setDuration(200);
		animation.setFillAfter(true);
		fragment.cursorImage.startAnimation(animation);
	}

	public ProjectFragment() {
		super();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);

		// Saved under the same key that onCreateView reads, so the embedded activities' state
		// comes back when the fragment is recreated.
		outState.putBundle("localActivityManagerState", localActivityManager.saveInstanceState());

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs an arguments bundle; if the key is missing, projectId becomes 0. Because the field
		// is static, this overwrites the value left by any other instance.
		projectId = getArguments().getLong("projectId", 0);
		// Records the analytics event "product" once for each fragment creation.
		MobclickAgent.onEvent(getActivity(), "product");
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		Bundle mBundle = null;
		// The bundle stays null on a fresh start, and dispatchCreate then starts the embedded
		// activities without restored state.
		if (savedInstanceState != null) {
			mBundle = savedInstanceState.getBundle("localActivityManagerState");
		}

		localActivityManager = new LocalActivityManager(getActivity(), true);
		localActivityManager.dispatchCreate(mBundle);

		rootView = inflater.inflate(R.layout.fragment_project, container, false);
		// Called after inflation only for the superclass's side effects; its return value is
		// ignored, and this fragment's own layout is returned.
		super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		try {

			viewPager = (MyViewPage) rootView.findViewById(R.id.project_view);

			pageAdapter = new PageChangeAdapter(ProjectFragment.this, (byte) 0);

			cursorImage = (ImageView) rootView.findViewById(R.id.project_cursor);

			cursorWidth = BitmapFactory.decodeResource(getResources(), R.drawable.cursor).getWidth();

			// Example: 1080 px wide screen and 100 px cursor gives (270 - 100) / 2 = 85, so the
			// step is 85 * 2 + 100 = 270, double 540 and triple 810.
			cursorStartOffset = (DensityUtil.getScreenInfo(getActivity()).widthPixels / 4 - cursorWidth) / 2;

			Matrix matrix = new Matrix();
			matrix.postTranslate(cursorStartOffset, 0);

			cursorImage.setImageMatrix(matrix);

			cursorStep = cursorStartOffset * 2 + cursorWidth;

			cursorDoubleStep = cursorStep * 2;

			cursorTripleStep = cursorStep * 3;

			rootView.findViewById(R.id.title_back).setOnClickListener(new BackClickListener2(ProjectFragment.this));

			rootView.findViewById(R.id.title_share).setOnClickListener(new ShareClickListener(ProjectFragment.this));

			rootView.findViewById(R.id.project_tab_project).setOnClickListener(new TabOneClickListener2(ProjectFragment.this));

			rootView.findViewById(R.id.project_tab_venue).setOnClickListener(new TabTwoClickListener2(ProjectFragment.this));

			rootView.findViewById(R.id.project_tab_booking).setOnClickListener(new TabThreeClickListener2(ProjectFragment.this));

			rootView.findViewById(R.id.project_tab_comment).setOnClickListener(new TabFourClickListener2(ProjectFragment.this));

			// Both requests run only after every listener is attached. If any earlier step throws,
			// the catch below skips them, and the project is not requested here.
			CommonController.getInstance().getProjectById(projectId, getActivity(), projectHandler);

			CommonController.getInstance().isCollectionByUser(projectId, SharedPreferenceUtil.getLoginKey(getActivity()), getActivity(),
					collectionHandler);

		} catch (Exception e) {
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Passing isFinishing lets the embedded activities know whether the host is going away for
		// good. The bottom view is shown again while this screen is not in front.
		localActivityManager.dispatchPause(getActivity().isFinishing());
		getActivity().findViewById(R.id.bottom).setVisibility(View.VISIBLE);
	}

	@Override
	public void onStop() {
		super.onStop();
		localActivityManager.dispatchStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			localActivityManager.dispatchDestroy(getActivity().isFinishing());
		} catch (Exception e) {
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {

		super.onHiddenChanged(hidden);
		if (!hidden) {
			projectId = getArguments().getLong("projectId", 0);
			// The static projectId may hold another instance's value, so it is read again from
			// this fragment's arguments. A refetch happens only when a project is already loaded
			// and its p.i differs; with project still null, nothing is requested here.
			if (project != null && project.p != null && project.p.i != projectId) {
				CommonController.getInstance().getProjectById(projectId, getActivity(), projectHandler);
			}
			getActivity().findViewById(R.id.bottom).setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Read again because another ProjectFragment may have replaced the shared static value
		// since this one was created.
		projectId = getArguments().getLong("projectId", 0);
		try {
			localActivityManager.dispatchResume();
			getActivity().findViewById(R.id.bottom).setVisibility(View.GONE);
		} catch (Exception e) {
		}
	}
}
