package cn.ixtanix.view.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import cn.ixtanix.R;

/**
 * startX is the cursor position for page 1: offset*2 + width. For example, 120*2 + 120 = 360.
 */
public class PopStarFragment_New$MyOnPageChangeListener implements ViewPager.OnPageChangeListener{
		int startX;
		final PopStarFragment_New fragment;
		
		@Override
		public void onPageSelected(int arg0) {
			Animation animation = null;
        	try{
        		switch (arg0) {
            	case 0:
            		animation = new TranslateAnimation(startX, 0, 0, 0);
            		fragment.tab_one.setTextColor(fragment.getResources().getColor(R.color.tabblack));
            		fragment.tab_two.setTextColor(fragment.getResources().getColor(R.color.tabwhite));
            		fragment.layout_pop_header_right.setVisibility(View.GONE);
            		break;
            	case 1:
            		animation = new TranslateAnimation(0, startX, 0, 0);
            		fragment.tab_one.setTextColor(fragment.getResources().getColor(R.color.tabwhite));
            		fragment.tab_two.setTextColor(fragment.getResources().getColor(R.color.tabblack));
            		fragment.layout_pop_header_right.setVisibility(View.VISIBLE);
            		// Local artists load only the first time page 1 is selected.
            		if(fragment.needsRefresh)
            		{
            			fragment.showNativeArtit();
            			fragment.needsRefresh=false;		
            		}
            		break;
            		default:
            			break;
            	}
        		// For any index other than 0 or 1, animation stays null, so the next call throws
        		// and the catch skips the animation. currentPage has already been updated by then.
        		fragment.currentPage=arg0;
            	animation.setFillAfter(true);
                animation.setDuration(200);
                fragment.cursor.startAnimation(animation);
        		}catch(Exception e){
        			
        		}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		public PopStarFragment_New$MyOnPageChangeListener(final PopStarFragment_New fragment){
			super();
			this.fragment=fragment;
			// Read once here, so offset and width must be computed before this listener is
			// created.
			startX=fragment.offset*2+fragment.width;
		}
}
