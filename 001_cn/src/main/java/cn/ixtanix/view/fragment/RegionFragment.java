/*
 * Shows the seat regions of one project session and lets the user pan, zoom and tap a RegionView.
 * onCreate takes the project from ProjectFragment.project; if the user is not logged in, it hides
 * this fragment behind a login screen and defers loading until it is shown again. init fills a
 * spinner with the sessions from the arguments and wires the spinner and buy button. It then asks
 * ChooseSeatController for region data, which comes back through dataHandler. The static accessors
 * let listener, handler and runnable classes in another package read and change this fragment's
 * private state.
 */
package cn.ixtanix.view.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.controller.ChooseSeatController;
import cn.ixtanix.model.Project;
import cn.ixtanix.model.Session;
import cn.ixtanix.activity.choose_seat.Seat;
import cn.ixtanix.ui.util.AnimationUtil;
import cn.ixtanix.util.SharedPreferenceUtil;
import cn.ixtanix.view.RegionView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.RegionBuyClickListener;
import unnamed.RegionDataHandler;
import unnamed.RegionSessionSelectedListener;
import unnamed.RegionTapRunnable;

public class RegionFragment extends DamaiSuperFragment implements View.OnTouchListener {

	/**
	 * Set from the "projectName" argument in init; static, so the most recently initialised
	 * instance's value is the one visible.
	 */
	public static String projectName;
	/**
	 * Applied in init; keeps at most one fraction digit, so 12.34 formats as "12.3" and 12.0 as
	 * "12".
	 */
	private String decimalPattern = "0.#";
	private DecimalFormat decimalFormat = new DecimalFormat();

	private Project project;
	private boolean needAnswerQuestion;
	
	private View rootView;
	public static int performanceMaxSum;
	/**
	 * Shared by every instance: created or emptied in onActivityCreated, and emptied and set to
	 * null in onDestroy.
	 */
	public static ArrayList<Seat> selectedList;
	private int cityId;
	private long sessionId;
	private long lastSessionId;
	private String savedState;
	private RegionView regionView;
	/**
	 * Top edge of the visible display frame, recorded by onWindowFocusChanged and passed to
	 * RegionView.keydown with the title bar height.
	 */
	private int windowTop;
	private long downTime;
	private boolean isResumed = true;
	private boolean isAlive = true;
	/**
	 * firstClickTime and secondClickTime are 0 when no press is pending; onTouch uses them to spot
	 * two presses less than 200 ms apart.
	 */
	private long firstClickTime = 0;
	private long secondClickTime = 0;
	private long clickInterval = 0;
	private MotionEvent lastEvent;
	private float downX = 0, downY = 0;
	private boolean isMultiTouch = false;
	private Handler handler = new Handler();
	/**
	 * Raised by a double click so that the ACTION_UP ending it does not also post a single tap;
	 * cleared at that ACTION_UP or through resetTapCount.
	 */
	private int tapCount = 0;

	/**
	 * Posted 500 ms after a qualifying tap and removed when a double click arrives first; it can
	 * read the tap through getLastEvent.
	 */
	private Runnable base = new RegionTapRunnable(this);

	/**
	 * Receives the result of every loadRegionData call.
	 */
	private Handler dataHandler = new RegionDataHandler(this);

	public static DecimalFormat getDecimalFormat(RegionFragment fragment) {
		return fragment.decimalFormat;
	}

	public static void setSessionId(RegionFragment fragment, long sessionId) {
		fragment.sessionId = sessionId;
	}

	public static long getSessionId(RegionFragment fragment) {
		return fragment.sessionId;
	}

	public static void setLastSessionId(RegionFragment fragment, long lastSessionId) {
		fragment.lastSessionId = lastSessionId;
	}

	public static long getLastSessionId(RegionFragment fragment) {
		return fragment.lastSessionId;
	}

	public static void setSavedState(RegionFragment fragment, String savedState) {
		fragment.savedState = savedState;
	}

	public static String getSavedState(RegionFragment fragment) {
		return fragment.savedState;
	}

	public static RegionView getRegionView(RegionFragment fragment) {
		return fragment.regionView;
	}

	public static void setRegionView(RegionFragment fragment, RegionView regionView) {
		fragment.regionView = regionView;
	}

	public static int getWindowTop(RegionFragment fragment) {
		return fragment.windowTop;
	}

	public static Handler getHandler(RegionFragment fragment) {
		return fragment.handler;
	}

	public static void resetTapCount(RegionFragment fragment) {
		fragment.tapCount = 0;
	}

	public static MotionEvent getLastEvent(RegionFragment fragment) {
		return fragment.lastEvent;
	}

	public static Runnable getTapRunnable(RegionFragment fragment) {
		return fragment.base;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentTransaction transaction;
		// Needs ProjectFragment.project to be set before this fragment is created; a null project
		// makes the next line throw outside the try.
		project = ProjectFragment.project;
		needAnswerQuestion = project.IsAnswer;
		try {
			// Without a login, this fragment is hidden and a UserFragment is pushed onto the back
			// stack with isNeedToGoBack set. The inherited isRefreshAfterLogin flag then stops
			// init from loading, and onHiddenChanged loads once this fragment is shown again.
			if (!SharedPreferenceUtil.isLogin(getActivity())) {
				isRefreshAfterLogin = true;
				transaction = getFragmentManager().beginTransaction();
				AnimationUtil.startFragmentsAnimationWithRightInLeftOut(transaction);
				transaction.hide(getFragmentManager().findFragmentByTag("regionFragment"));
				UserFragment fragment = new UserFragment();
				Bundle bundle = new Bundle();
				bundle.putBoolean("isNeedToGoBack", true);
				fragment.setArguments(bundle);
				transaction.add(R.id.activity_damai, fragment, "user");
				transaction.addToBackStack("user");
				transaction.commit();
			}else{
				// The flag is cleared before showing, so the question screen is pushed only once
				// per fragment.
				if(needAnswerQuestion){
					needAnswerQuestion = false;
					showAnswerQuestion();
				}
			}
		} catch (Exception e) {
		}
	}
	/**
	 * Uses the same hide, add and back-stack steps as the login screen, passing the project's p.i
	 * as "projectId".
	 */
	private void showAnswerQuestion(){
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		AnimationUtil.startFragmentsAnimationWithRightInLeftOut(transaction);
		transaction.hide(getFragmentManager().findFragmentByTag(
				"regionFragment"));
		AnswerQuestionFragment fragment = new AnswerQuestionFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("projectId", this.project.p.i);
		fragment.setArguments(bundle);
		transaction.add(R.id.activity_damai, fragment,
				"answerQuestionFragment");
		transaction.addToBackStack("answerQuestionFragment");
		transaction.commit();
	}

	public void onWindowFocusChanged() {
		Rect frame = new Rect();
		getActivity().getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		windowTop = frame.top;
	}

	@Override
	public void onResume() {
		super.onResume();
		isResumed = true;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Covers the case where the question was pending at login time: on return from login, the
		// question screen is pushed before data is reloaded.
		if(!hidden && needAnswerQuestion && SharedPreferenceUtil.isLogin(getActivity())){
			needAnswerQuestion = false;
			showAnswerQuestion();
		}
		if (hidden) {
			isResumed = false;
		} else {
			if (isRefreshAfterLogin) {
				isRefreshAfterLogin = false;
				loadRegionData();
			}
			isResumed = true;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isAlive = false;
		// Nulling the static list makes the next instance's onActivityCreated create a fresh one.
		if (selectedList != null) {
			selectedList.clear();
			selectedList = null;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fm_project_region, container,
				false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
			try {
			onWindowFocusChanged();
			rootView.setOnTouchListener(this);
			DisplayMetrics outMetrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(outMetrics);
			// Reuses the shared list when another instance already made it, emptying any seats
			// picked there.
			if (selectedList == null) {
				selectedList = new ArrayList<Seat>();
			} else {
				selectedList.clear();
			}
			init();
		} catch (Exception e) {
		}
	}

	public void init() {
		decimalFormat.applyPattern(decimalPattern);
		Bundle bundle = getArguments();
		// Without arguments the spinner, buy button and first data load are all skipped.
		if (bundle == null) {
			return;
		} else {
			projectName = bundle.getString("projectName");
			cityId = bundle.getInt("cityId", 0);
			TextView tv = (TextView) rootView
					.findViewById(R.id.tv_project_region_project_name);
			tv.setText(projectName);
			ArrayList<Session> list = bundle.getParcelableArrayList("periodList");

			// periodList must hold at least one session; the first one becomes the session that is
			// loaded first.
			sessionId = list.get(0).i;
			final HashMap<String, Long> map = new HashMap<String, Long>();
			ArrayList<String> periodNames = new ArrayList<String>();
			final HashMap<Long, Long> sumMap = new HashMap<Long, Long>();
			// map links each session name to its id and sumMap links that id to its sum; if two
			// sessions share a name, the later one's id wins in map.
			for (int i = 0; i < list.size(); i++) {
				Session period = list.get(i);
				periodNames.add(period.n);
				map.put(period.n, period.i);
				sumMap.put(period.i, (long) period.sum);
			}

			// period_spinner
			ArrayAdapter<String> periodNameAdapter = new ArrayAdapter<String>(
					getActivity(), R.layout.spinner_list_item,
					periodNames);
			periodNameAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// Apply the adapter to the spinner
			Spinner periodSpinner = (Spinner) rootView
					.findViewById(R.id.period_spinner);
			periodSpinner.setAdapter(periodNameAdapter);

			periodSpinner.setOnItemSelectedListener(new RegionSessionSelectedListener(this, map, sumMap));

			View buyBtn = rootView.findViewById(R.id.tv_project_region_buy);
			buyBtn.setOnClickListener(new RegionBuyClickListener(this));
			// When login is pending, loading waits for onHiddenChanged.
			if (!isRefreshAfterLogin) {
				loadRegionData();
			}
		}
	}

	/**
	 * Lets helper classes reload data, for example after they have changed sessionId through
	 * setSessionId.
	 */
	public static void requestRegionData(RegionFragment fragment) {
		fragment.loadRegionData();
	}

	/**
	 * Always uses the current cityId and sessionId; the reply arrives on dataHandler.
	 */
	private void loadRegionData() {
		ChooseSeatController.getInstance().LoadRegionDate(cityId, sessionId,
				getActivity(), dataHandler);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			// The view's bounds are compared with the raw x and y below to decide whether panning
			// or zooming applies.
			float top = regionView.getTop();
			float left = regionView.getLeft();
			float right = regionView.getRight();
			float bottom = regionView.getBottom();
			float x = event.getRawX();
			float y = event.getRawY();
			regionView.init();
			// keydown receives the window top and the title bar height with each press.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				View rl = rootView
						.findViewById(R.id.fm_cn_ixtanix_user_rl_project_title);
				regionView.keydown(event, windowTop, rl.getHeight(),
						getActivity());
				downTime = System.currentTimeMillis();
				downX = event.getX();
				downY = event.getY();
				// two presses within 200 ms count as a double click
				if (firstClickTime == 0) {
					firstClickTime = System.currentTimeMillis();
				} else {
					// secondClickTime is reset in both branches below, so every press after the
					// first reaches this check. Example: presses at 1000 ms and 1150 ms give 150,
					// a double click; a press at 1300 ms after one at 1000 ms gives 300, and that
					// press becomes the new first press.
					if (secondClickTime == 0) {
						secondClickTime = System.currentTimeMillis();
						clickInterval = secondClickTime - firstClickTime;
						if ((0 < clickInterval) && (clickInterval < 200)) {
							firstClickTime = 0;
							secondClickTime = 0;
							tapCount++;
							handler.removeCallbacks(base);
							regionView.doubleClick();
							return true;
						} else {
							firstClickTime = System.currentTimeMillis();
							secondClickTime = 0;
						}
					}
				}
			}
			// The action value 262 is handled like ACTION_POINTER_UP; when two pointers are down,
			// the next ACTION_UP is marked so that it is not taken as a tap.
			if ((event.getAction() == MotionEvent.ACTION_POINTER_UP)
					|| (event.getAction() == 262)) { // 松开 多点触屏
				regionView.keyup();
				int pointCount = event.getPointerCount();
				if (pointCount == 2) {
					isMultiTouch = true;
					return true;
				}
			}
			if ((event.getAction() == MotionEvent.ACTION_UP)) {
				regionView.keyup();
				if (isMultiTouch == true) {
					isMultiTouch = false;
					return true;
				}
				// A tap is an up within 50 px of the down on both axes, held for more than 20 ms;
				// for example, moving 30 px and holding 100 ms qualifies.
				if ((Math.abs(downX - event.getX()) < 50)
						&& (Math.abs(downY - event.getY()) < 50)
						&& ((System.currentTimeMillis() - downTime) > 20)) {
					// A zero count means a single tap, whose runnable runs 500 ms later unless a
					// double click removes it; otherwise this up ends a double click and only
					// resets the count.
					if (tapCount == 0) {
						handler.postDelayed(base, 500);
						lastEvent = event;
					} else {
						tapCount = 0;
					}
				}
			}
			// Two pointers inside the bounds zoom and one pointer pans; other pointer counts leave
			// the view as it is.
			if ((y > top) && (y < bottom) && (x > left) && (x < right)) {
				if (event.getPointerCount() == 2) {
					regionView.scaleWithFinger(event);
				} else if (event.getPointerCount() == 1) {
					regionView.moveWithFinger(event);
				}
			}
			regionView.invalidate();
		} catch (Exception e) {
		}
		// The event is always consumed, even when it falls outside the region view.
		return true;
	}
}
