package cn.ixtanix.push;

import android.content.Context;
import android.content.Intent;

import cn.ixtanix.common.app.AppBundle;

/**
 * Points a push message's intent at its screen. The push type uses the codes of banner jumps
 * (PageManager.bannerJump) and the summary carries the id or url the screen needs.
 */
public class PushJumpActivityUtils {

    public static void setPushIntent(Context context, int pushType, Intent intent, String summary) {
        long id = 0;
        try {
            id = Long.parseLong(summary);
        } catch (Exception e) {
            // not an id: the home screen or the url below
        }
        switch (pushType) {
            case 0://详情
                intent.setClassName(context, AppBundle.TradeMainActivity());
                intent.putExtra("ProjectID", id);
                break;
            case 2://H5
                intent.setClassName(context, AppBundle.H5MainActivity());
                intent.putExtra("url", summary);
                intent.putExtra("from", "push");
                break;
            case 3://专题
                intent.setClassName(context, AppBundle.TopicMainActivity());
                intent.putExtra("activityid", "" + id);
                break;
            case 7://频道
                intent.setClassName(context, AppBundle.ChannelMainActivity());
                intent.putExtra("pkid", id);
                break;
            case 8://活动
                if (id == 0) {
                    intent.setClassName(context, AppBundle.EventMainActivity());
                } else {
                    intent.setClassName(context, AppBundle.EventContentActivity());
                    intent.putExtra("activityId", id);
                }
                break;
            default://首页
                intent.setClassName(context, AppBundle.MainActivity());
                break;
        }
    }
}
