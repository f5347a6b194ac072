/*
 * Runs a two-tab payment screen: a header back button, two tab labels with a sliding cursor image
 * below them, and a ViewPager. onActivityCreated wires the click listeners and places the cursor
 * under the first tab. It then asks OrderController for the payment parameters of the order named
 * in the arguments, with pageHandler as the receiver. The handler and listener classes get this
 * fragment and use the static accessors to read the pager and cursor geometry and to store the
 * adapter and the two page fragments. setTabTextColors and startSlideAnimation are static helpers
 * that show which tab is selected.
 */
package cn.ixtanix.view.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.controller.OrderController;
import cn.ixtanix.model.PayParamsResult;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.SharedPreferenceUtil;

import unnamed.PayPageHandler;
import unnamed.PayBackClickListener;
import unnamed.PayTabOneClickListener;
import unnamed.PayTabTwoClickListener;
import unnamed.PayPagerAdapter;

public class PayFragment extends DamaiSuperFragment {
	
	private View rootView;
	private ViewPager viewPager;
	/**
	 * Left margin in pixels that centres the cursor bitmap inside the first half of the screen;
	 * zero until onActivityCreated runs.
	 */
	private int offset;
	/**
	 * Horizontal distance between the cursor's place under tab one and its place under tab two.
	 */
	private int pageWidth;
	private ImageView cursor;
	
	
	private Fragment firstFragment=null;
	private Fragment secondFragment=null;
	private PayPagerAdapter pagerAdapter=null;
	
	/**
	 * Static, so every instance shares it; nothing in this class assigns it.
	 */
	public static PayParamsResult payParamsResult;
	/**
	 * Built with the fragment itself and passed to getPayParams as the receiver of the result.
	 */
	private Handler pageHandler=new PayPageHandler(this);
	

	public static ViewPager getViewPager(PayFragment pcf){
		return pcf.viewPager;
	}
	
	public static int getOffset(PayFragment pcf){
		return pcf.offset;
	}
	
	public static int getPageWidth(PayFragment pcf){
		return pcf.pageWidth;
	}
	
	public static void setFirstFragment(PayFragment pcf,Fragment firstFragment){
		pcf.firstFragment=firstFragment;
	}
	
	public static Fragment getFirstFragment(PayFragment pcf){
		return pcf.firstFragment;
	}
	
	public static void setSecondFragment(PayFragment pcf,Fragment secondFragment){
		pcf.secondFragment=secondFragment;
	}
	
	public static Fragment getSecondFragment(PayFragment pcf){
		return pcf.secondFragment;
	}
	
	public static void setPagerAdapter(PayFragment pcf,PayPagerAdapter pagerAdapter){
		pcf.pagerAdapter=pagerAdapter;
	}
	
	public static PayPagerAdapter getPagerAdapter(PayFragment pcf){
		return pcf.pagerAdapter;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching to the container; rootView is kept for the lookups in
		// onActivityCreated and setTabTextColors.
		this.rootView = inflater.inflate(R.layout.fragment_pay, container, false);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		 
	    super.onActivityCreated(savedInstanceState);
	 
	    rootView.findViewById(R.id.pay_header_back).setOnClickListener(
  			  new PayBackClickListener(this)
	    );
	    
	    rootView.findViewById(R.id.pay_tab_one).setOnClickListener(
	  			  new PayTabOneClickListener(this)
		    );
	    
	    rootView.findViewById(R.id.pay_tab_two).setOnClickListener(
	  			  new PayTabTwoClickListener(this)
		    );
	    
	    cursor=(ImageView)rootView.findViewById(R.id.cursor);
	    
	    // The bitmap is decoded only to read its width.
	    Bitmap bmpCursor=BitmapFactory.decodeResource(getResources(), R.drawable.cursor);
		int bitWidth=bmpCursor.getWidth();
		DisplayMetrics dm=DensityUtil.getScreenInfo(getActivity());
		int screenWidth=dm.widthPixels;
		// Example: a screen 1080 px wide and a bitmap 60 px wide give offset = (540 - 60) / 2 =
		// 240 and pageWidth = 240 * 2 + 60 = 540, half the screen; integer division rounds odd
		// values down.
		offset=((screenWidth/2)-bitWidth)/2;
		Matrix matrix=new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);
		pageWidth=offset*2+bitWidth;
		
		viewPager=(ViewPager)rootView.findViewById(R.id.pay_pager);
	    
		// A missing "orderId" argument yields 0, which is still sent; getArguments() must not be
		// null here.
		long orderId=getArguments().getLong("orderId", 0);
		OrderController.getInstance().getPayParams(SharedPreferenceUtil.getLoginKey(getActivity()), orderId, getActivity(), pageHandler);
	     
	}
	
	@Override
	public void onDestroy() {
		try{
		super.onDestroy();
		// pagerAdapter stays null unless setPagerAdapter was called, and any exception here, that
		// one included, is swallowed after super.onDestroy has already run.
		pagerAdapter.destroyItem(viewPager, 0, firstFragment);
		pagerAdapter.destroyItem(viewPager, 1, secondFragment);
		}catch(Exception e){
			
		}
	}
	
	public static void setTabTextColors(PayFragment pf,int index){
		// Index 0 paints tab one tabblack and tab two tabwhite, index 1 the reverse; any other
		// value changes nothing. It needs rootView from onCreateView.
		switch (index) {
    	case 0:
    		((TextView)pf.rootView.findViewById(R.id.pay_tab_one)).setTextColor(pf.getResources().getColor(R.color.tabblack));
    		((TextView)pf.rootView.findViewById(R.id.pay_tab_two)).setTextColor(pf.getResources().getColor(R.color.tabwhite));
    		break;
    	case 1:
    		((TextView)pf.rootView.findViewById(R.id.pay_tab_two)).setTextColor(pf.getResources().getColor(R.color.tabblack));
    		((TextView)pf.rootView.findViewById(R.id.pay_tab_one)).setTextColor(pf.getResources().getColor(R.color.tabwhite));
    		break;
    		default:
    			break;
    	}
	}
	
	public static void startSlideAnimation(PayFragment spf,float startX,int toX){
		// Moves only along x, from startX to toX, over 200 ms. setFillAfter keeps the cursor drawn
		// at toX, but its layout position does not change, so the next call must pass that end
		// point as startX.
		TranslateAnimation animation=new TranslateAnimation(startX,toX,0,0);
	    animation.setDuration(200);
	    animation.setFillAfter(true);
	    spf.cursor.startAnimation(animation);
	}

}
