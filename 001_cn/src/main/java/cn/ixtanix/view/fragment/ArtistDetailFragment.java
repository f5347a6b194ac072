/*
 * Shows an artist's detail screen: onActivityCreated reads the artist id and source tag from the
 * arguments, wires the news, photo, weibo, coming-events, back and select listeners, then requests
 * the details through CommonController with detailHandler as the callback target. The listener and
 * handler classes get this fragment in their constructors and read its private state through the
 * static accessors. Those fields are filled step by step: fm in onCreate, _ui in onCreateView and
 * the rest in onActivityCreated. When the fragment is shown again, onHiddenChanged repeats the
 * request if UserFragment.refreshArtistDetailFalg is set.
 */
package cn.ixtanix.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.ixtanix.R;
import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.ArtistDetailObj;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.SharedPreferenceUtil;
import cn.ixtanix.util.imgdeal.CheckImage;

import unnamed.ArtistComingEventsClickListener;
import unnamed.ArtistDetailBackClickListener;
import unnamed.ArtistDetailInfoHandler;
import unnamed.ArtistImageLoadHandler;
import unnamed.ArtistNewsClickListener;
import unnamed.ArtistPhotoClickListener;
import unnamed.ArtistSelectClickListener;
import unnamed.ArtistSelectResultHandler;
import unnamed.ArtistWeiboClickListener;

public class ArtistDetailFragment extends DamaiSuperFragment {

	private View _ui;
	private Context _context;
	public ArtistDetailObj artistDetailObj;
	private DisplayMetrics _dm;
	/**
	 * Static, so every instance shares one value, and each onCreate resets it to false.
	 */
	public static boolean backFlag = false;
	private CheckImage checkImage;
	/**
	 * Read from preferences in onActivityCreated and read again in onHiddenChanged, so a login
	 * made while this screen was hidden is used by the next request.
	 */
	private String loginKey;
	/**
	 * Stays 0 when the arguments lack "artist_id", and that 0 is still sent in the detail request.
	 */
	private int artistId;
	private Button selectArtistBtn;
	private FragmentManager fm;
	/**
	 * Stays null unless the arguments carry a "from" string.
	 */
	private String fromEx;
	/**
	 * Not read or written in this class except through setRefreshFlag and isRefreshFlag.
	 */
	private boolean refreshFlag;

	/**
	 * These static accessors let the helper classes reach private fields. Each returns the current
	 * value, so a caller gets null before the lifecycle step that sets the field has run.
	 */
	public static FragmentManager getManager(ArtistDetailFragment context) {
		return context.fm;
	}

	public static CheckImage getImageChecker(ArtistDetailFragment context) {
		return context.checkImage;
	}

	public static View getRootView(ArtistDetailFragment context) {
		return context._ui;
	}

	public static int getArtistId(ArtistDetailFragment context) {
		return context.artistId;
	}

	public static Button getActionButton(ArtistDetailFragment context) {
		return context.selectArtistBtn;
	}

	public static Context getHostContext(ArtistDetailFragment context) {
		return context._context;
	}

	public static String getFromSource(ArtistDetailFragment context) {
		return context.fromEx;
	}

	public static void setRefreshFlag(ArtistDetailFragment context, boolean flag) {
		context.refreshFlag = flag;
	}

	public static boolean isRefreshFlag(ArtistDetailFragment context) {
		return context.refreshFlag;
	}

	public static DisplayMetrics getDisplayMetrics(ArtistDetailFragment context) {
		return context._dm;
	}

	public static Handler getResultHandler(ArtistDetailFragment context) {
		return context.resultHandler;
	}

	public static Handler getUiHandler(ArtistDetailFragment context) {
		return context.uiHandler;
	}

	/**
	 * 获取艺人详细信息
	 */
	private Handler detailHandler = new ArtistDetailInfoHandler(this);

	/**
	 * Like the other handlers, this is a field initializer, so it exists from construction and
	 * getResultHandler never returns null.
	 */
	private Handler resultHandler = new ArtistSelectResultHandler(this);

	private Handler uiHandler = new ArtistImageLoadHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Captured once here, so getManager returns the manager that was current at creation time.
		fm = getFragmentManager();
		backFlag = false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passing false for attachToRoot leaves adding the view to the container to the fragment
		// framework.
		_ui = inflater.inflate(R.layout.fragment_artistdetail, container, false);
		return _ui;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		selectArtistBtn = (Button) _ui.findViewById(R.id.right_button_white);
		// The host is stored as a Context, and the cast to Activity just below relies on it being
		// the activity.
		_context = getActivity();
		// The null guards make CheckImage and the screen metrics be built only once per instance,
		// even if onActivityCreated runs again for a recreated view.
		if (checkImage == null)
			checkImage = new CheckImage(_context);
		if (_dm == null)
			_dm = DensityUtil.getScreenInfo((Activity) _context);
		// 获取登录Key值
		loginKey = SharedPreferenceUtil.getLoginKey(_context);
		// 获取艺人ID
		Bundle aId = getArguments();
		if (aId != null && aId.containsKey("artist_id")) {
			// The id arrives as a long and is narrowed to int; for example 12345L becomes 12345.
			artistId = (int) aId.getLong("artist_id");
		}

		if (aId != null && aId.containsKey("from")) {
			fromEx = aId.getString("from");
		}

		// 注册相关点击按钮功能
		// 查看新闻
		_ui.findViewById(R.id.news).setOnClickListener(new ArtistNewsClickListener(this));

		// 查看图集
		_ui.findViewById(R.id.photo).setOnClickListener(new ArtistPhotoClickListener(this));

		// 微博
		_ui.findViewById(R.id.weibo).setOnClickListener(new ArtistWeiboClickListener(this));

		// 即将演出
		_ui.findViewById(R.id.perform_change).setOnClickListener(new ArtistComingEventsClickListener(this));

		// 退出Fragment
		_ui.findViewById(R.id.left_button).setOnClickListener(new ArtistDetailBackClickListener(this));

		// Issued after every listener above is attached, using the login key and id read earlier
		// in this method.
		CommonController.getInstance().getArtistDetailInfo(artistId, loginKey, _context,
				detailHandler);

		// The select listener is attached through a numeric resource id instead of an R constant.
		_ui.findViewById(2131165265).setOnClickListener(new ArtistSelectClickListener(this));
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// The flag is only read here and not cleared, so every later unhide repeats the
			// request until other code resets it.
			if (UserFragment.refreshArtistDetailFalg) {
				// 获取登录Key值
				loginKey = SharedPreferenceUtil.getLoginKey(_context);
				CommonController.getInstance().getArtistDetailInfo(artistId, loginKey, _context,
						detailHandler);
			}
			// ll_layout is made visible on every unhide, whether or not a refresh was requested.
			getActivity().findViewById(R.id.ll_layout).setVisibility(View.VISIBLE);
		}
	}
}
