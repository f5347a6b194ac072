/*
 * Venue search results screen. onCreate reads the keyword and the coordinates from the arguments.
 * onCreateView builds the search bar and fills its edit box with the keyword. onActivityCreated
 * requests the first page of 10 results, with replies going to pageHandler, and attaches the
 * result-list listener. The standard order onCreate, onCreateView, onActivityCreated is required,
 * because each step uses fields set by the one before. goToVenueSearchResult starts a new search
 * at page 1. getNextPageData repeats the query with whatever pageNo currently holds, which
 * setPageNo can change. Static accessors expose the views, results, adapter, counts and refresh
 * flag to any code that holds the instance.
 */
package cn.ixtanix.view.fragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import cn.ixtanix.R;
import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.VenueSearchResult;
import cn.ixtanix.util.imgdeal.CheckImage;

import java.util.ArrayList;
import java.util.List;

import unnamed.VenueSearchVoiceResultHandler;
import unnamed.VenueSearchVoiceDownloadClickListener;
import unnamed.VenueSearchResultHandler;
import unnamed.VenueSearchItemClickListener;
import unnamed.VenueSearchInitialBackClickListener;
import unnamed.VenueSearchClearButtonClickListener;
import unnamed.VenueSearchBackClickListener;
import unnamed.VenueSearchVoiceClickListener;
import unnamed.VenueSearchClearImageClickListener;
import unnamed.VenueSearchTextWatcher;
import unnamed.VenueSearchAdapter;

public class NearVenueSearchFragment extends DamaiSuperFragment {
	private ListView resultListView;
	private FragmentManager searchFragmentManager;
	private Button clearButton;
	private Button voiceButton;
	private EditText searchEdit;
	private ImageView clearImage;
	private String keyword;
	/**
	 * Holds the "lat" argument unchanged; each request divides it by 1,000,000, so 31500000 is
	 * sent as 31.5.
	 */
	private double latitude;
	private double longitude;
	private int totalCount;
	/**
	 * The page sent by getNextPageData; starts at 1 and is reset to 1 for every new keyword.
	 */
	private int pageNo = 1;
	/**
	 * Set to true at creation and on every hide or show; only the static accessors read it or set
	 * it back.
	 */
	private boolean needsRefresh;
	private CheckImage checkImage;
	private List<VenueSearchResult> venueResults;
	private VenueSearchAdapter venueAdapter;

	public static void setPageNo(NearVenueSearchFragment nearVenueSearchFragment, int pageNo) {
		nearVenueSearchFragment.pageNo = pageNo;
	}

	public static int getPageNo(NearVenueSearchFragment nearVenueSearchFragment) {
		return nearVenueSearchFragment.pageNo;
	}

	public static void setTotalCount(NearVenueSearchFragment nearVenueSearchFragment, int totalCount) {
		nearVenueSearchFragment.totalCount = totalCount;
	}

	public static int getTotalCount(NearVenueSearchFragment nearVenueSearchFragment) {
		return nearVenueSearchFragment.totalCount;
	}

	public static void setVenueResults(NearVenueSearchFragment nearVenueSearchFragment, List<VenueSearchResult> venueResults) {
		nearVenueSearchFragment.venueResults = venueResults;
	}

	public static List<VenueSearchResult> getVenueResults(NearVenueSearchFragment nearVenueSearchFragment) {
		return nearVenueSearchFragment.venueResults;
	}

	public static void setVenueAdapter(NearVenueSearchFragment nearVenueSearchFragment, VenueSearchAdapter venueAdapter) {
		nearVenueSearchFragment.venueAdapter = venueAdapter;
	}

	public static VenueSearchAdapter getVenueAdapter(NearVenueSearchFragment nearVenueSearchFragment) {
		return nearVenueSearchFragment.venueAdapter;
	}

	public static CheckImage getCheckImage(NearVenueSearchFragment nearVenueSearchFragment) {
		return nearVenueSearchFragment.checkImage;
	}

	public static ListView getResultListView(NearVenueSearchFragment nearVenueSearchFragment) {
		return nearVenueSearchFragment.resultListView;
	}

	public static FragmentManager getSearchFragmentManager(NearVenueSearchFragment nearVenueSearchFragment) {
		return nearVenueSearchFragment.searchFragmentManager;
	}

	public static Button getClearButton(NearVenueSearchFragment nearVenueSearchFragment) {
		return nearVenueSearchFragment.clearButton;
	}

	public static Button getVoiceButton(NearVenueSearchFragment nearVenueSearchFragment) {
		return nearVenueSearchFragment.voiceButton;
	}

	public static EditText getSearchEdit(NearVenueSearchFragment nearVenueSearchFragment) {
		return nearVenueSearchFragment.searchEdit;
	}

	public static ImageView getClearImage(NearVenueSearchFragment nearVenueSearchFragment) {
		return nearVenueSearchFragment.clearImage;
	}

	public static void setNeedsRefresh(NearVenueSearchFragment nearVenueSearchFragment, boolean needsRefresh) {
		nearVenueSearchFragment.needsRefresh = needsRefresh;
	}

	public static boolean isNeedsRefresh(NearVenueSearchFragment nearVenueSearchFragment) {
		return nearVenueSearchFragment.needsRefresh;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Marked true before the first request goes out.
		needsRefresh = true;
		// First page, 10 per page, for the keyword from the arguments; the reply goes to
		// pageHandler rather than being returned.
		CommonController.getInstance().getSearchVenueModel(latitude / 1000000, longitude / 1000000, keyword, 0, 1, 10, getActivity(),
				pageHandler);

		// resultListView must already have been set by onCreateView, which the fragment lifecycle
		// runs before this method.
		resultListView.setOnItemClickListener(new VenueSearchItemClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment must be created with arguments: a missing bundle throws here. A missing
		// "keyWord" gives null, and a missing "lat" or "lng" gives 0.0.
		keyword = getArguments().getString("keyWord");
		latitude = getArguments().getDouble("lat");
		longitude = getArguments().getDouble("lng");
		// Created only once per instance, the same way MyCollectionFragment does it.
		if (checkImage == null) {
			checkImage = new CheckImage(getActivity());
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Runs on both hide and show, so any visibility change marks the results for refresh.
		needsRefresh = true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 12345) {
			// RESULT_OK is a static constant reached through the activity; it equals
			// Activity.RESULT_OK.
			if (resultCode == getActivity().RESULT_OK) {
				ArrayList<String> nameList = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				if (nameList.size() > 0) {
					Message msg = new Message();
					msg.obj = nameList.get(0);
					// The first recognized phrase goes to searchHandler; an empty result list
					// sends nothing.
					searchHandler.sendMessage(msg);
				}
			}
		}
	}

	private Handler searchHandler = new VenueSearchVoiceResultHandler(this);
	private Handler pageHandler = new VenueSearchResultHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Captured for the static getSearchFragmentManager accessor.
		searchFragmentManager = getFragmentManager();
		View barView = inflater.inflate(R.layout.activity_near_venue_search, container, false);
		resultListView = (ListView) barView.findViewById(R.id.venue_search_result_list);
		clearButton = (Button) barView.findViewById(R.id.clear_btn);
		voiceButton = (Button) barView.findViewById(2131165447);
		searchEdit = (EditText) barView.findViewById(2131165449);
		clearImage = (ImageView) barView.findViewById(2131165450);
		clearImage.setVisibility(View.VISIBLE);
		// Pre-fills the keyword. A non-empty box, for example "abc" with length 3, shows the clear
		// button and hides voice; an empty or null keyword does the reverse.
		searchEdit.setText(keyword);
		if (searchEdit.getText().length() > 0) {
			clearButton.setVisibility(View.VISIBLE);
			voiceButton.setVisibility(View.GONE);
		} else {
			clearButton.setVisibility(View.GONE);
			voiceButton.setVisibility(View.VISIBLE);
		}
		barView.findViewById(2131165443).setOnClickListener(new VenueSearchInitialBackClickListener(this));
		clearButton.setOnClickListener(new VenueSearchClearButtonClickListener(this));
		barView.findViewById(2131165443).setOnClickListener(new VenueSearchBackClickListener(this));
		voiceButton.setOnClickListener(new VenueSearchVoiceClickListener(this));

		clearImage.setOnClickListener(new VenueSearchClearImageClickListener(this));
		// The watcher is added after setText, so pre-filling the keyword does not trigger it.
		searchEdit.addTextChangedListener(new VenueSearchTextWatcher(this));
		return barView;
	}

	/**
	 * Replaces keyword and resets pageNo to 1, so later getNextPageData calls page through the new
	 * search rather than the old one.
	 */
	public void goToVenueSearchResult(String key) {
		pageNo = 1;
		keyword = key;
		// Passes key, which now equals keyword, with page 1 and size 10, the same request shape as
		// onActivityCreated.
		CommonController.getInstance().getSearchVenueModel(latitude / 1000000, longitude / 1000000, key, 0, 1, 10, getActivity(), pageHandler);
	}

	public void startVoice() {
		try {
			// Same recognizer launch as NearVenueFragment.startVoice, except that no pending
			// runnable is cancelled first. The reply comes back to onActivityResult under request
			// code 12345.
			Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

			// 设置语音模式为自由模式
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

			// 设置提示字符串
			intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "请开始说话");

			// 调用RecognizerIntent.ACTION_RECOGNIZE_SPEECH显示语音识别界面
			startActivityForResult(intent, 12345);

		} catch (ActivityNotFoundException a) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
			dialog.setTitle("语音识别");
			dialog.setMessage("您的手机暂不支持语音搜索功能，点击确定下载安装Google语音搜索软件。" + "您也可以在各应用商店搜索“语音搜索”进行下载安装。");
			dialog.setPositiveButton("确定", new VenueSearchVoiceDownloadClickListener(this));
			dialog.setNegativeButton("取消", null);
			dialog.show();
		}
	}

	public static void openUrl(NearVenueSearchFragment nearVenueSearchFragment, String URL) {
		// Opens the URL with ACTION_VIEW; the flag clears the viewer from the task when the task
		// is reset.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		nearVenueSearchFragment.startActivity(intent);
	}

	/**
	 * Does not advance pageNo itself: it sends whatever pageNo holds, so two calls without a
	 * setPageNo in between request the same page twice. Page size stays at 10.
	 */
	public void getNextPageData() {
		CommonController.getInstance().getSearchVenueModel(latitude / 1000000, longitude / 1000000, keyword, 0, pageNo, 10, getActivity(),
				pageHandler);
	}
}
