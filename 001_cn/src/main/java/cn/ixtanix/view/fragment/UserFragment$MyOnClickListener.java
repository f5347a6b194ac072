package cn.ixtanix.view.fragment;

import android.view.View;

public class UserFragment$MyOnClickListener implements View.OnClickListener {

	private int pageIndex = 0;
	final UserFragment fragment;

	public UserFragment$MyOnClickListener(UserFragment uf, int i) {
		fragment = uf;
		pageIndex = 0;
		pageIndex = i;
	}

	public void onClick(View view) {
		fragment.viewPager.setCurrentItem(pageIndex);
	}
}
