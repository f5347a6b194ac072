/*
 * Offers three ticket-check options: onActivityCreated finds three buttons and gives each its own
 * listener built with this fragment, whose public fragmentManager is set in onCreate.
 */
package cn.ixtanix.view.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.ixtanix.R;

import unnamed.CheckTicketMethodFirstListener;
import unnamed.CheckTicketMethodSecondListener;
import unnamed.CheckTicketMethodThirdListener;

/**
 * 查票方式
 */
public class CheckTicketMethoSelectFragment extends DamaiSuperFragment {

	/**
	 * Public and assigned in onCreate, so it is null until the fragment has been created.
	 */
	public FragmentManager fragmentManager;
	Button firstButton;
	Button secondButton;
	Button thirdButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentManager = getFragmentManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_select_checkticket_method, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The buttons are looked up in the activity's view tree rather than in the inflated view,
		// which works here because by onActivityCreated the layout is attached to the activity.
		firstButton = (Button) getActivity().findViewById(R.id.checkticket_method_first);
		secondButton = (Button) getActivity().findViewById(R.id.checkticket_method_second);
		thirdButton = (Button) getActivity().findViewById(R.id.checkticket_method_third);

		firstButton.setOnClickListener(new CheckTicketMethodFirstListener(this));
		secondButton.setOnClickListener(new CheckTicketMethodSecondListener(this));
		thirdButton.setOnClickListener(new CheckTicketMethodThirdListener(this));
	}

}
