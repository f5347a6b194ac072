/*
 * Opens the screen a banner points to: the int type picks the target activity and msg is passed on
 * as the id that screen needs. Types without a case, such as 1, 4 or 5, do nothing.
 */
package cn.ixtanix.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.ixtanix.activity.EventActivity;
import cn.ixtanix.activity.EventContentActivity;
import cn.ixtanix.activity.MainContentTypeActivity;
import cn.ixtanix.activity.WebViewActivity;
import cn.ixtanix.app.AppBundle;
import cn.ixtanix.topic.TopicMainActivity;

import java.util.HashMap;
import java.util.Map;

public class JumpClassUtil {

//    @param type "0":项目详情;
//    		"2":H5页面
//    		"3":活动列表
//    		"6":电影详情;
//    		"7":频道列表;
//    		"8":活动详情;
//
//    @param msg msg根据type不同分别为 项目Id或活动Id或电影的Id或频道Id
//    @param name H5页面时有效，标题
//    @param url H5页面时有效，页面地址

    public static void bannerJump(Activity activity, int type, long msg, String name, String url) {
        // Without an activity there is no context to start anything from.
        if (activity == null)
            return;
        switch (type) {
            case 0:
                // Records an analytics event carrying the project id before opening the project
                // screen, which is looked up by class name through AppBundle.
                Map<String,String> iMap = new HashMap<String,String>();
                iMap.put("ProjectID", String.valueOf(msg));
                WdmUtils.projecDaMaiEvent(activity,"projectDetailsEvent",iMap);
                Intent intent = new Intent().setClassName(activity, AppBundle.TradeMainActivity());
                intent.putExtra("ProjectID", msg);
                activity.startActivity(intent);
                break;
            case 2:
                Intent webIntent = new Intent(activity, WebViewActivity.class);
                webIntent.putExtra("url", url);
                if (!TextUtils.isEmpty(name)) {
                    webIntent.putExtra("title", name);
                }
                webIntent.putExtra("from", "banner");
                // Started for a result with request code 100, so the calling activity's
                // onActivityResult receives that code when the web page closes.
                activity.startActivityForResult(webIntent, 100);

                break;
            case 3:
                Intent topicIntent = new Intent(activity, TopicMainActivity.class);
                // The id goes as a String extra here and in case 7, but as a long extra in cases
                // 0, 6 and 8.
                topicIntent.putExtra("activityid", "" + msg);
                activity.startActivity(topicIntent);
                break;
            case 6:
                Intent movieIntent = new Intent().setClassName(activity, AppBundle.MovieMainActivity());
                movieIntent.putExtra("position", "2");
                movieIntent.putExtra("ProjectID", msg);
                activity.startActivity(movieIntent);
                break;
            case 7:
                Intent channelIntent = new Intent(activity, MainContentTypeActivity.class);
                channelIntent.putExtra("pindaoid", ""+msg );
                activity.startActivity(channelIntent);
                break;
            case 8:
                // An id of 0 means no particular event, so the event list opens instead of one
                // event's detail.
                if(msg != 0) {
                    Intent eventIntent = new Intent().setClassName(activity, AppBundle.EventContentActivity());
                    eventIntent.putExtra("activityId", msg);
                    activity.startActivity(eventIntent);
                } else {
                    Intent eventListIntent = new Intent(activity, EventActivity.class);
                    activity.startActivity(eventListIntent);
                }
                break;
            default:
                break;
        }
    }
}
