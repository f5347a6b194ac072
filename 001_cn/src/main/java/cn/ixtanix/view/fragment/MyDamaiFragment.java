/*
 * Account screen. When the activity is ready it shows the bottom bar, passes 3 to
 * changeBottomButtonsState, requests user data for the stored login key (the reply goes to
 * userDataHandler) and opens the userLoginInfo preferences. It then attaches listeners to the
 * order, favourite and settings rows and to the log-out button. All of this setup sits in one try
 * block, so the first exception is logged and every later step in that block is skipped. Static
 * accessors expose the fragment manager and the preferences to any code that holds the instance.
 */
package cn.ixtanix.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.ixtanix.R;
import cn.ixtanix.controller.UserController;
import cn.ixtanix.ui.util.CurrentBottomState;
import cn.ixtanix.util.SharedPreferenceUtil;

import unnamed.UserDataHandler;
import unnamed.ClearLoginClickListener;
import unnamed.OrderLayoutClickListener;
import unnamed.FavoriteLayoutClickListener;
import unnamed.SettingsLayoutClickListener;

public class MyDamaiFragment extends DamaiSuperFragment {
	private RelativeLayout orderLayout;
	private RelativeLayout favoriteLayout;
	private RelativeLayout settingsLayout;
	private Button clearLoginButton;
	private SharedPreferences userPrefs;
	private View rootView;
	private FragmentManager mainFragmentManager;

	/**
	 * Returns null until onActivityCreated has stored the fragment manager.
	 */
	public static FragmentManager getMainFragmentManager(
			MyDamaiFragment myDamaiFragment) {
		return myDamaiFragment.mainFragmentManager;
	}

	/**
	 * Returns null until onActivityCreated has opened the userLoginInfo preferences.
	 */
	public static SharedPreferences getUserPrefs(
			MyDamaiFragment myDamaiFragment) {
		return myDamaiFragment.userPrefs;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {

		// Only re-shows the bottom bar when the fragment becomes visible; unlike
		// onActivityCreated, it does not re-apply the bottom-button state.
		if (!hidden) {
			getActivity().findViewById(R.id.bottom_bar_switcher)
					.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.activity_my_damai, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		try {
			getActivity().findViewById(R.id.bottom_bar_switcher)
					.setVisibility(View.VISIBLE);
			CurrentBottomState.changeBottomButtonsState(getActivity(), 3);

			mainFragmentManager = getFragmentManager();

			getArguments();
			String loginKey = SharedPreferenceUtil.getLoginKey(getActivity());

			// The data arrives later through userDataHandler, which is already built as a field
			// when this call runs.
			UserController.getInstance().getUserData(loginKey, getActivity(),
					userDataHandler);

			// MODE_PRIVATE keeps the preference file readable only by this app.
			userPrefs = getActivity().getSharedPreferences("userLoginInfo", Context.MODE_PRIVATE);
			// These three rows are looked up in the whole activity hierarchy, whereas
			// clearLoginButton is looked up in rootView. If an id is not found the field is null,
			// and setOnClickListener throws into the catch below.
			orderLayout = (RelativeLayout) getActivity().findViewById(
					R.id.order_layout);
			favoriteLayout = (RelativeLayout) getActivity().findViewById(
					R.id.layout_favorability);
			settingsLayout = (RelativeLayout) getActivity().findViewById(
					R.id.layout_settings);
			clearLoginButton = (Button) rootView.findViewById(R.id.clearLogin);
			// 退出登录
			clearLoginButton.setOnClickListener(new ClearLoginClickListener(this));

			orderLayout.setOnClickListener(new OrderLayoutClickListener(this));

			favoriteLayout.setOnClickListener(new FavoriteLayoutClickListener(this));
			settingsLayout.setOnClickListener(new SettingsLayoutClickListener(this));
		} catch (Exception e) {
			// Logs the failure instead of rethrowing it, so the screen stays open with whatever
			// setup finished before the exception.
			Log.e("MyDamaiFragment", "Account screen setup failed", e);
		}
	}

	private Handler userDataHandler = new UserDataHandler(this);
}
