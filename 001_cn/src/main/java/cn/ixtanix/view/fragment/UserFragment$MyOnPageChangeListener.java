package cn.ixtanix.view.fragment;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import cn.ixtanix.R;

public class UserFragment$MyOnPageChangeListener implements
		ViewPager.OnPageChangeListener {
	final UserFragment fragment;
	int translateX;
	public UserFragment$MyOnPageChangeListener(UserFragment uf) {
		fragment = uf;
		translateX = fragment.cursorOffset * 2 + fragment.cursorWidth;
	}

	public void onPageScrollStateChanged(int arg0) {

	}

	public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {

	}

	public void onPageSelected(int index) {
		Animation animation = null;
		try {
			switch (index) {
			case 0:
				animation = new TranslateAnimation(translateX, 0.0F, 0.0F,
						0.0F);
				fragment.damaiTab.setTextColor(fragment.getResources()
						.getColor(R.color.my_red));
				fragment.sinaTab.setTextColor(fragment.getResources()
						.getColor(R.color.my_blue));
				break;
			case 1:
				animation = new TranslateAnimation(0.0F, translateX,
						0.0F, 0.0F);
				fragment.sinaTab.setTextColor(fragment.getResources()
						.getColor(R.color.my_red));
				fragment.damaiTab.setTextColor(fragment.getResources()
						.getColor(R.color.my_blue));
				break;
			}
			animation.setFillAfter(true);
			animation.setDuration(300L);
			fragment.cursorImage.startAnimation(animation);
		} catch (Exception localException) {
		}
	}
}
