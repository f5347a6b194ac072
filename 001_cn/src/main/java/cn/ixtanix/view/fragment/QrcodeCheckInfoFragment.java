/*
 * Shows the e-ticket for one order. The host's bottom view is made visible when the activity is
 * created and hidden again in onStop. onActivityCreated reads the stored login key and the orderId
 * argument (0 if absent), then asks OrderController for the e-ticket. The reply goes to the public
 * handler, which reaches the layout through getRootView. The close button gets a listener built on
 * this fragment.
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
import cn.ixtanix.controller.OrderController;
import cn.ixtanix.util.SharedPreferenceUtil;

import unnamed.ETicketHandler;
import unnamed.CloseClickListener;

/**
 * 电子票界面
 * 
 */
public class QrcodeCheckInfoFragment extends DamaiSuperFragment {

	private View rootView;

	public FragmentManager fragmentManager;

	public Handler handler = new ETicketHandler(QrcodeCheckInfoFragment.this);

	Button eTicketButton;

	String loginKey;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		fragmentManager = getFragmentManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_qrcode_check_info, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		getActivity().findViewById(R.id.bottom).setVisibility(View.VISIBLE);
		loginKey = SharedPreferenceUtil.getLoginKey(getActivity());
		eTicketButton = (Button) rootView.findViewById(R.id.qrcode_check_info_button_close);
		// The login key read just above goes with this request, so it must be loaded first.
		long orderId = getArguments().getLong("orderId");
		OrderController.getInstance().getETiCketByOrderId(orderId, loginKey, getActivity(), handler);

		eTicketButton.setOnClickListener(new CloseClickListener(QrcodeCheckInfoFragment.this));
	}

	public static View getRootView(QrcodeCheckInfoFragment fragment) {
		return fragment.rootView;
	}

	@Override
	public void onStop() {

		super.onStop();

		getActivity().findViewById(R.id.bottom).setVisibility(View.GONE);
	}

}
