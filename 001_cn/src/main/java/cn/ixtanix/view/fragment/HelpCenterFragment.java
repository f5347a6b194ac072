/*
 * Shows a help screen with four sections, a back button and a phone-number row, and gives each tap
 * to its own listener object that receives this fragment. onCreateView inflates the view and
 * onActivityCreated looks up its children, so the layout fields stay null until that second step
 * has run. The static accessors let those listeners, which live in another package, read the four
 * section layouts and the fragment manager, and read or change the four state flags.
 */
package cn.ixtanix.view.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;

import unnamed.HelpCenterFirstClickListener;
import unnamed.HelpCenterFourthClickListener;
import unnamed.HelpCenterLeftClickListener;
import unnamed.HelpCenterNumberClickListener;
import unnamed.HelpCenterSecondClickListener;
import unnamed.HelpCenterThirdClickListener;

public class HelpCenterFragment extends DamaiSuperFragment {
	private LinearLayout firstLayout, secondLayout, thirdLayout, fourthLayout;
	private FragmentManager fragmentManager;
	/**
	 * These are static, so the four flags are shared by every instance and keep their values when
	 * the fragment is recreated in the same process. Each starts at 1, and only the setters below
	 * change it.
	 */
	private static int stateOne = 1, stateTwo = 1, stateThree = 1,
			stateFour = 1;
	private View rootView;

	/**
	 * Each static accessor takes the instance and exposes one of its private fields to code
	 * outside this class. It returns null if called before the lifecycle step that fills that
	 * field.
	 */
	public static FragmentManager getManager(HelpCenterFragment h) {
		return h.fragmentManager;
	}

	public static LinearLayout getFirstLayout(HelpCenterFragment h) {
		return h.firstLayout;
	}

	public static LinearLayout getSecondLayout(HelpCenterFragment h) {
		return h.secondLayout;
	}

	public static LinearLayout getThirdLayout(HelpCenterFragment h) {
		return h.thirdLayout;
	}

	public static LinearLayout getFourthLayout(HelpCenterFragment h) {

		return h.fourthLayout;
	}

	public static void setStateOne(int i) {
		stateOne = i;
	}

	public static int getStateOne() {
		return stateOne;
	}

	public static void setStateTwo(int i) {
		stateTwo = i;
	}

	public static int getStateTwo() {
		return stateTwo;
	}

	public static void setStateThree(int i) {
		stateThree = i;
	}

	public static int getStateThree() {
		return stateThree;
	}

	public static void setStateFour(int i) {
		stateFour = i;
	}

	public static int getStateFour() {
		return stateFour;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Captured once at creation, so getManager returns null until onCreate has run.
		fragmentManager = getFragmentManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.helpcenterfragment, container,
				false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// rootView was set in onCreateView, which the framework calls before onActivityCreated, so
		// these lookups run against the inflated layout.
		firstLayout = (LinearLayout) rootView.findViewById(R.id.first);
		secondLayout = (LinearLayout) rootView.findViewById(R.id.second);
		thirdLayout = (LinearLayout) rootView.findViewById(R.id.third);
		fourthLayout = (LinearLayout) rootView.findViewById(R.id.fourth);
		((TextView) rootView.findViewById(R.id.number))
				.setText("订票电话: 4000000000");
		// Each listener is handed this fragment, which is the argument the static accessors above
		// take.
		rootView.findViewById(R.id.firstlayout).setOnClickListener(
				new HelpCenterFirstClickListener(this));
		rootView.findViewById(R.id.secondlayout).setOnClickListener(
				new HelpCenterSecondClickListener(this));
		rootView.findViewById(R.id.thirdlayout).setOnClickListener(
				new HelpCenterThirdClickListener(this));
		rootView.findViewById(R.id.fourthlayout).setOnClickListener(
				new HelpCenterFourthClickListener(this));
		rootView.findViewById(R.id.left).setOnClickListener(
				new HelpCenterLeftClickListener(this));
		rootView.findViewById(R.id.number).setOnClickListener(
				new HelpCenterNumberClickListener(this));
	}

}
