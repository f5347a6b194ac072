/*
 * Shows a form with one input field and confirm and cancel buttons. The launch arguments set two
 * public flags. The click listeners and the message handler are built with this fragment and reach
 * its preferences, saved FragmentManager, input field and handler through the static getters.
 */
package cn.ixtanix.view.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import cn.ixtanix.R;
import cn.ixtanix.util.SharedPreferenceUtil;

import unnamed.MessageHandler;
import unnamed.CancelClickListener;
import unnamed.ConfirmClickListener;

public class NotMemberFragment extends DamaiSuperFragment {

	private SharedPreferences preferences;
	public boolean isNeedToGoToLastPage;
	private Button confirmButton, cancelButton;
	private FragmentManager fragmentManager;
	private EditText inputField;
	public static boolean refreshArtistDetailFalg;
	public boolean isCollectionLogin;
	private View rootView;

	public static SharedPreferences getPreferences(NotMemberFragment nmf) {
		return nmf.preferences;
	}

	public static FragmentManager getSavedFragmentManager(NotMemberFragment nmf) {
		return nmf.fragmentManager;
	}

	public static EditText getInputField(NotMemberFragment nmf) {
		return nmf.inputField;
	}

	public static Handler getMessageHandler(NotMemberFragment nmf) {
		return nmf.messageHandler;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The FragmentManager and user preferences are captured once, in onCreate, and read later
		// through the getters.
		fragmentManager = getFragmentManager();
		preferences = SharedPreferenceUtil.getUserSharePrerences(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_notmember,container, false);
		confirmButton = (Button) rootView.findViewById(R.id.button_confirm);
		cancelButton = (Button) rootView.findViewById(R.id.button_cancel);
		inputField = (EditText) rootView.findViewById(R.id.edit_email);
		cancelButton.setOnClickListener(new CancelClickListener(this));
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		return rootView;
	}

	/**
	 * The handler is constructed with this fragment and made available to other classes through
	 * getMessageHandler.
	 */
	private Handler messageHandler = new MessageHandler(this);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This static flag is shared by all instances and is set back to false each time a
		// NotMemberFragment's activity is created.
		refreshArtistDetailFalg = false;
		Bundle bd = getArguments();
		// Each flag is overwritten only when its key is present. A missing key or missing
		// arguments leave the field's current value, which starts as false.
		if (bd != null) {
			if (bd.containsKey("isNeedToGoBack")) {
				isNeedToGoToLastPage = bd.getBoolean("isNeedToGoBack", false);
			}
			if (bd.containsKey("isCollectionLogin")) {
				isCollectionLogin = bd.getBoolean("isCollectionLogin", false);
			}
		}
	}
}
