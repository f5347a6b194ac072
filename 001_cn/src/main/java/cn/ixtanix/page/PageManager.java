package cn.ixtanix.page;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.ixtanix.common.app.AppBundle;
import cn.ixtanix.commonbusiness.model.LocalBanner;

public class PageManager {
	public static String REDIRECT_ACTIVITY_NAME = "activity_name";
	public static String FROM = "from";
	public static int MY_DAMAI = 1;

	/**
	 * Opens the page for a banner type. Types other than 0, 2, 3, 6, 7 and 8 open nothing, and msg
	 * carries the id the target page needs.
	 */
	public static void bannerJump(Activity activity, int type,long msg,String name,String url) {

		// A null activity is ignored rather than failing.
		if (activity == null)
			return;


		switch (type) {
		case 8://活动列表内容
			// Zero means no specific event, so the event list opens instead.
			if (msg == 0) {
				Intent intent = new Intent();
				intent.setClassName(activity, AppBundle.EventMainActivity());
				activity.startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClassName(activity, AppBundle.EventContentActivity());
				intent.putExtra("activityId", msg);
				activity.startActivity(intent);
			}
			break;
		case 7:
			Intent mIntent = new Intent();
			mIntent.setClassName(activity, AppBundle.ChannelMainActivity());
			mIntent.putExtra("name", name);
			mIntent.putExtra("pkid", msg);
			activity.startActivity(mIntent);
			break;
		case 6://首页
			Intent homeIntent = new Intent();
			homeIntent.setClassName(activity, AppBundle.MainActivity());
			activity.startActivity(homeIntent);
			break;
		case 3://专题
			Intent i = new Intent();
			i.setClassName(activity, AppBundle.TopicMainActivity());
			// Sent as text, so an id of 42 arrives as "42".
			i.putExtra("activityid", "" + msg);
			activity.startActivity(i);
			break;
		case 2://H5
			Intent h5 = new Intent();
			h5.setClassName(activity, AppBundle.H5MainActivity());
			h5.putExtra("url", url);
			if (!TextUtils.isEmpty(name)) h5.putExtra("title", name);
			h5.putExtra("from", "banner");
			h5.putExtra("qiandao",true);
			// Request code 100 sends the page's result back to this activity.
			activity.startActivityForResult(h5, 100);
			break;
		case 0://详情
			Intent project = new Intent();
			project.setClassName(activity, AppBundle.TradeMainActivity());
			project.putExtra("ProjectID", msg);
			activity.startActivity(project);
			break;
		}

	}

	/**
	 * Opens the page of a banner, headline or pane given as type and value: value is the URL of an
	 * H5 page (type 2), else the id the page needs (as in bannerJump).
	 */
	public static void jumpClick(Activity activity, LocalBanner banner) {
		if (activity == null || banner == null)
			return;
		if (banner.type == 2) {
			bannerJump(activity, banner.type, 0, "", banner.value);
			return;
		}
		long id = 0;
		try {
			id = Long.parseLong(banner.value);
		} catch (NumberFormatException e) {
			// no id: pages that need one open empty
		}
		bannerJump(activity, banner.type, id, "", "");
	}

	/**
	 * Opens a sports entry (a sports pane, or a sports banner of a city channel): type 19 opens the
	 * project list of the sport that value names, the other types open as jumpClick.
	 */
	public static void sportJumpClick(Activity activity, LocalBanner banner) {
		if (activity == null || banner == null)
			return;
		if (banner.type == 19) {
			Intent intent = new Intent();
			intent.setClassName(activity, "cn.ixtanix.sport.ui.activity.SportProjectListActivity");
			intent.putExtra("type_category", banner.value);
			activity.startActivity(intent);
		} else {
			jumpClick(activity, banner);
		}
	}
}
