/*
 * Builds a tab host with one "map" tab whose content is ProjectVenueActivity, run through the
 * LocalActivityManager given to the constructor. getview also publishes the fragment manager in
 * the static fMgr.
 */
package cn.ixtanix.view;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TabHost;

import cn.ixtanix.R;
import cn.ixtanix.view.activity.ProjectVenueActivity;

public class ProjectVenueView {
	private Context context;
	private FragmentManager fragmentManager;
	private LocalActivityManager activityManager;

	public ProjectVenueView(Context context, FragmentManager fragmentManager,
			LocalActivityManager activityManager) {
		this.context = context;
		this.fragmentManager = fragmentManager;
		this.activityManager = activityManager;
	}

	public static FragmentManager fMgr;
	private TabHost tabHost;

	public View getview() {
		View rootView = null;
		try {
			// fMgr is static, so the most recent getview call sets it for every reader.
			fMgr = fragmentManager;
			rootView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.show_tabhost_layout, null);
			tabHost = (TabHost) rootView.findViewById(android.R.id.tabhost);
			// The tab host must be set up with the activity manager before a tab whose content is
			// an Intent can be added.
			tabHost.setup(activityManager);
			// 調用地圖
			Intent mapIntent = new Intent(context, ProjectVenueActivity.class);
			TabHost.TabSpec map = tabHost.newTabSpec("map").setIndicator("map")
					.setContent(mapIntent);
			// Any exception leaves rootView null or only partly built, and that value is still
			// returned.
			tabHost.addTab(map);
		} catch (Exception ex) {

		}
		return rootView;
	}
}
