/*
 * Shows the feedback screen and connects its back and submit buttons to listener classes that
 * receive the fragment. The buttons are looked up in the activity, not in the inflated view,
 * during onActivityCreated. Their listeners are attached in onStart, which runs later. handler and
 * fragmentManager are public for those classes.
 */
package cn.ixtanix.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.ixtanix.R;

import unnamed.FeedbackBackClickListener;
import unnamed.FeedbackHandler;
import unnamed.FeedbackSubmitClickListener;

/**
 *  *  @类名: Advise_feedback_fragment
 *   * @功能描述: 意见反馈界面
 *
 */
public class Advise_feedback_fragment extends DamaiSuperFragment {

	public FragmentManager fragmentManager;

	Button backButton;

	Button submitButton;

	public Handler handler = new FeedbackHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentManager = getFragmentManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.setting_advice_feeddback,
				container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		backButton = (Button) getActivity().findViewById(R.id.back_button);

		submitButton = (Button) getActivity().findViewById(
				R.id.submit_feed_back);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so each return to the foreground replaces the previous listeners
		// with new ones.
		submitButton.setOnClickListener(new FeedbackSubmitClickListener(this));
		backButton.setOnClickListener(new FeedbackBackClickListener(this));
	}

}
