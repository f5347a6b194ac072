/*
 * Shows the message_frame_content layout through the base helper getMyContentView. onCreate runs
 * initData, and after the view exists onActivityCreated runs initView, registerListener and
 * display in that order. All four have empty bodies, and dealHeaderClick ignores its flag.
 */
package cn.ixtanix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixtanix.R;

public class MessageFragment extends BaseFragment {
	private View mContentView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		registerListener();
		display();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContentView = getMyContentView(R.layout.message_frame_content);
		return mContentView;
	}

	private void initData() {
	}

	private void initView() {
	}

	private void registerListener() {
	}

	private void display() {
	}

	@Override
	public void dealHeaderClick(int flag) {
	}
}
