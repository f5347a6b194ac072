/*
 * Shows and hides the activity's loading_container overlay using a reference count per activity
 * class. Each show call increments the count and makes the overlay visible and touch-blocking.
 * Each dismiss decrements it and schedules a hide 500 ms later once it reaches zero. A show that
 * arrives within that delay cancels the pending hide. All state is static and exceptions are
 * silently swallowed.
 */
package cn.ixtanix.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import java.util.HashMap;

import cn.ixtanix.R;

public class LoadingViewManager {
	private static Handler handler = new Handler();
	public static Context context;
	static HashMap<String,Integer> counters;
	public static Runnable dismissTask = new Runnable(){
		@Override
		public void run() {
			if(context!=null){
				View loadingContainer = ((Activity)context).findViewById(R.id.loading_container);
				if(loadingContainer!=null)
					loadingContainer.setVisibility(View.GONE);
				// Clearing context turns any later run of this task into a no-op until the next
				// show sets it again.
				context = null;
			}
		}
	};
	private LoadingViewManager(){}
	
	public static void getProgressDialog(Context context){
		try{
			LoadingViewManager.context = context;
			if(counters== null){
				counters = new HashMap<String,Integer>();
			}
			// Keyed by class name, so separate instances of one Activity class share a single
			// count.
			String key = context.getClass().getName();
			if(!counters.containsKey(key)){
				counters.put(key, 1);
			}else{
				counters.put(key,counters.get(key)+1);
			}
			
			LoadingViewManager.context = context;
			handler.removeCallbacks(dismissTask );
			View loadingContainer = ((Activity)context).findViewById(R.id.loading_container);
			if(loadingContainer.getVisibility()!=View.VISIBLE){
				// swallow touches while the loading view is shown
				loadingContainer.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return true;
					}
				});
				loadingContainer.setVisibility(View.VISIBLE);
			}
		}catch(Exception e){
		}
		
		
	}
	
	public static void dimissProgressDialog(Context context){
		try{
			LoadingViewManager.context = context;
			if(counters!=null){
				String key = context.getClass().getName();
				// A dismiss with no recorded show stores zero and schedules no hide.
				if(counters.get(key)==null){
					counters.put(key ,0);
				}else{
					counters.put(key,counters.get(key)-1);
					// The count is reset to zero so extra dismiss calls cannot push it negative.
					// For example, two shows then two dismisses go 2, 1, 0, and only the second
					// dismiss schedules the hide.
					if(counters.get(key )<=0){
						handler.postDelayed(dismissTask , 500);
						handler.postAtTime(dismissTask, context, SystemClock.uptimeMillis() + 500);
						counters.put(key, 0);
					}
				}
			}
		}catch(Exception e){
		}
	}
	
	public static Handler getHandler(){
		return handler;
	}
	
	
}
