/*
 * Nearby-venue screen: it hosts NearVenueActivity as the single tab of a TabHost and places a
 * search bar above it. A typed keyword, or one spoken into startVoice, ends in
 * goToVenueSearchFragment. That method hides this screen and adds a NearVenueSearchFragment
 * carrying the keyword and the current location. The recognizer's answer arrives in
 * onActivityResult and is posted to jumpHandler. The static activity and fMgr fields are shared by
 * every instance. fMgr is set in onCreateView, but activity is not assigned here and must be set
 * before a search or a hide/show change, because both dereference it.
 */
package cn.ixtanix.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;

import cn.ixtanix.R;
import cn.ixtanix.ui.util.AnimationUtil;
import cn.ixtanix.view.activity.NearVenueActivity;

import java.util.ArrayList;

import unnamed.NearVenueVoiceHandler;
import unnamed.NearVenueSearchTextWatcher;
import unnamed.NearVenueHideVoiceTipRunnable;
import unnamed.NearVenueShowSearchRunnable;
import unnamed.NearVenueJumpHandler;
import unnamed.NearVenueVoiceDownloadClickListener;
import unnamed.NearVenueVoiceClickListener;
import unnamed.NearVenueBackClickListener;
import unnamed.NearVenueSearchClickListener;
import unnamed.NearVenueClearImageClickListener;

public class NearVenueFragment extends LocalActivityManagerFragment {

	/**
	 * Static, so one value serves every instance; goToVenueSearchFragment and onHiddenChanged both
	 * dereference it without a null check.
	 */
	public static NearVenueActivity activity;
	/**
	 * Static; overwritten by each onCreateView with that instance's fragment manager.
	 */
	public static FragmentManager fMgr;
	private TabHost tabHost;
	private EditText searchEdit;
	private Button voiceButton;
	private Button searchButton;
	private ImageView clearImage;
	private String searchKeyword;
	private View rootView;

	/**
	 * startVoice removes hideVoiceTipRunnable from this handler's queue before it launches the
	 * recognizer.
	 */
	private Handler voiceHandler = new NearVenueVoiceHandler(this);
	private Runnable hideVoiceTipRunnable = new NearVenueHideVoiceTipRunnable(this);
	private Runnable showSearchRunnable = new NearVenueShowSearchRunnable(this);

	public static Button getVoiceButton(NearVenueFragment nearVenueFragment) {
		return nearVenueFragment.voiceButton;
	}

	public static Button getSearchButton(NearVenueFragment nearVenueFragment) {
		return nearVenueFragment.searchButton;
	}

	public static void setSearchKeyword(NearVenueFragment nearVenueFragment,
			String searchKeyword) {
		nearVenueFragment.searchKeyword = searchKeyword;
	}

	public static String getSearchKeyword(NearVenueFragment nearVenueFragment) {
		return nearVenueFragment.searchKeyword;
	}

	public static EditText getSearchEdit(NearVenueFragment nearVenueFragment) {
		return nearVenueFragment.searchEdit;
	}

	public static ImageView getClearImage(NearVenueFragment nearVenueFragment) {
		return nearVenueFragment.clearImage;
	}

	public static Handler getVoiceHandler(NearVenueFragment nearVenueFragment) {
		return nearVenueFragment.voiceHandler;
	}

	public static Runnable getHideVoiceTipRunnable(
			NearVenueFragment nearVenueFragment) {
		return nearVenueFragment.hideVoiceTipRunnable;
	}

	public static Runnable getShowSearchRunnable(
			NearVenueFragment nearVenueFragment) {
		return nearVenueFragment.showSearchRunnable;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 12345 is the same request code that startVoice passes to startActivityForResult, so only
		// that recognizer's reply is handled here.
		if (requestCode == 12345) {
			if (resultCode == Activity.RESULT_OK) {
				ArrayList<String> nameList = data
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				// Only the first recognized phrase is used; an empty result list sends nothing.
				if (nameList.size() > 0) {
					Message msg = new Message();
					msg.obj = nameList.get(0);
					// The phrase is passed on as msg.obj through jumpHandler instead of starting
					// the search directly from this callback.
					jumpHandler.sendMessage(msg);
				}
			}
		}
	}

	public void goToSearchResult(String key) {
		// Delegates unchanged; both names lead to the same navigation.
		goToVenueSearchFragment(key);
	}

	public void startVoice() {
		try {
			voiceHandler.removeCallbacks(hideVoiceTipRunnable);
			// Free-form model with a spoken prompt. If no installed app can handle
			// ACTION_RECOGNIZE_SPEECH, startActivityForResult throws ActivityNotFoundException and
			// the catch below shows a download dialog instead.
			Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

			// 设置语音模式为自由模式
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
					RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

			// 设置提示字符串
			intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "请开始说话");

			// 调用RecognizerIntent.ACTION_RECOGNIZE_SPEECH显示语音识别界面
			startActivityForResult(intent, 12345);

		} catch (ActivityNotFoundException a) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
			dialog.setTitle("语音识别");
			dialog.setMessage("您的手机暂不支持语音搜索功能，点击确定下载安装Google语音搜索软件。"
					+ "您也可以在各应用商店搜索“语音搜索”进行下载安装。");
			// Only the positive button has an action; the negative button passes null and so
			// simply closes the dialog.
			dialog.setPositiveButton("确定", new NearVenueVoiceDownloadClickListener(this));
			dialog.setNegativeButton("取消", null);
			dialog.show();
		}
	}

	public static void openUrl(NearVenueFragment nearVenueFragment,
			String URL) {
		// FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET causes the opened viewer to be cleared from the task
		// when the task is reset, for example on relaunch from the home screen.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL))
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		nearVenueFragment.startActivity(intent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		fMgr = getFragmentManager();
		rootView = inflater.inflate(R.layout.activity_near_venue, container,
				false);
		tabHost = (TabHost) rootView.findViewById(android.R.id.tabhost);
		// TabHost.setup must receive a LocalActivityManager before a tab can use an Intent as its
		// content, as the map tab below does.
		tabHost.setup(this.getLocalActivityManager());
		tabHost.addTab(tabHost
				.newTabSpec("map")
				.setIndicator("map")
				.setContent(
						new Intent(getActivity(), NearVenueActivity.class)));
		// Alias of rootView; the search bar views are looked up in the fragment's own inflated
		// layout.
		View barView = rootView;
		voiceButton = (Button) barView.findViewById(R.id.voice_btn);
		searchButton = (Button) barView.findViewById(R.id.search_btn);
		// The search button is forced visible here and again in onHiddenChanged.
		searchButton.setVisibility(View.VISIBLE);
		searchEdit = (EditText) barView.findViewById(R.id.search_edit);
		clearImage = (ImageView) barView.findViewById(R.id.clear_image);
		voiceButton.setOnClickListener(new NearVenueVoiceClickListener(this));
		barView.findViewById(R.id.bb_back).setOnClickListener(
				new NearVenueBackClickListener(this));
		searchButton.setOnClickListener(new NearVenueSearchClickListener(this));

		clearImage.setOnClickListener(new NearVenueClearImageClickListener(this));
		searchEdit.addTextChangedListener(new NearVenueSearchTextWatcher(this));
		return rootView;
	}

	public void goToVenueSearchFragment(String key) {
		// The transaction is begun before the location check; when no location is known the method
		// returns without committing, so nothing changes and the search text stays in the box.
		FragmentTransaction fragmentTransaction = fMgr.beginTransaction();
		if (activity.mylocationOver.getMyLocation() == null) {
			return;
		}
		activity.mypoint = activity.mylocationOver.getMyLocation();
		AnimationUtil.startFragmentsAnimationWithRightInLeftOut(
				fragmentTransaction);
		fragmentTransaction.hide(getActivity().getSupportFragmentManager()
				.findFragmentByTag("nearVenue"));
		NearVenueSearchFragment nearVenueSearchFragment = new NearVenueSearchFragment();
		Bundle bundle = new Bundle();
		bundle.putString("keyWord", key);
		// Stores the E6 integer coordinates as doubles; NearVenueSearchFragment divides them by
		// 1,000,000 before it sends a request, so 31500000 becomes 31.5.
		bundle.putDouble("lat", activity.mypoint.getLatitudeE6());
		bundle.putDouble("lng", activity.mypoint.getLongitudeE6());
		nearVenueSearchFragment.setArguments(bundle);
		fragmentTransaction.add(R.id.bottom_content_switcher,
				nearVenueSearchFragment, "nearVenueSearchFragment");
		fragmentTransaction.addToBackStack("nearVenueSearchFragment");
		// commitAllowingStateLoss lets the commit go through even after the activity has saved its
		// state, at the cost of the change not being restored.
		fragmentTransaction.commitAllowingStateLoss();
		// Clears the box only after a successful navigation, so the bar is empty when the user
		// comes back.
		searchEdit.setText("");
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hiding calls close on the hosted activity; showing looks up the search button again,
		// makes it visible and calls show, so the map follows the fragment's visibility.
		if (hidden) {
			activity.close();
		} else {
			searchButton = (Button) rootView.findViewById(R.id.search_btn);
			searchButton.setVisibility(View.VISIBLE);
			activity.show();
		}
	}

	/**
	 * Public; it receives the recognized phrase posted by onActivityResult.
	 */
	public Handler jumpHandler = new NearVenueJumpHandler(this);

}
