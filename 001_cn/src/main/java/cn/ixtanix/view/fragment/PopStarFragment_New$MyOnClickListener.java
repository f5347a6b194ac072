package cn.ixtanix.view.fragment;

import android.view.View;

/**
 * A tab click moves the pager to its index. The cursor and colours then update through the
 * page-change listener.
 */
public class PopStarFragment_New$MyOnClickListener implements View.OnClickListener{
		private int index=0;
		final PopStarFragment_New fragment;
		public PopStarFragment_New$MyOnClickListener(final PopStarFragment_New fragment, int i){
			super();
			this.fragment=fragment;
			index=0;
			index=i;
		}
		@Override
		public void onClick(View v) {
			fragment.pager.setCurrentItem(index);
		}
}
