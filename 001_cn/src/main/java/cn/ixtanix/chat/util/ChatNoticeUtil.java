/*
 * Caches group (tribe) notices as JSON strings in the private "notice" preferences file, keyed by
 * tribe id, and wires a notice layout to open the notice detail page. setNoticeInfo stores a
 * response, getNoticeInfoIsUpdate compares a fresh response's JSON with the stored string to tell
 * whether it changed, and clearNoticeInfoData drops every cached notice.
 */
package cn.ixtanix.chat.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import cn.ixtanix.chat.net.ChatTribeNoticeResponse;
import cn.ixtanix.chat.view.NoticeLayout;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.util.LogUtil;

import com.google.gson.Gson;

public class ChatNoticeUtil {

    public static void setNoticeInfo(Context context, final String tribeId, final ChatTribeNoticeResponse noticeInfo) {
        SharedPreferences spf = context.getSharedPreferences("notice", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        try {
            Gson gson = new Gson();
            String noticeStr = gson.toJson(noticeInfo);
            editor.putString(tribeId, noticeStr);
            // commit writes synchronously; a serialization failure is only logged and leaves the
            // previous entry in place.
            editor.commit();
        } catch (Exception e) {
            LogUtil.e("ChatNoticeUtil", e.getMessage());
        }
    }

    public static String getNoticeInfo(Context context, final String tribeId) {
        SharedPreferences spf = context.getSharedPreferences("notice", Context.MODE_PRIVATE);
        // Returns an empty string when the tribe has no cached notice.
        return spf.getString(tribeId, "");
    }

    public static boolean getNoticeInfoIsUpdate(Context context, final String tribeId, ChatTribeNoticeResponse noteceResponeInfo) {
        boolean isEqual = false;
        try {
            Gson gson = new Gson();
            String newStr = gson.toJson(noteceResponeInfo);

            String oldStr = getNoticeInfo(context, tribeId);

            // True whenever the strings differ, so a tribe with nothing cached yet counts as
            // updated; an exception during serialization yields false.
            if (!oldStr.equals(newStr)) {
                isEqual = true;
            }
        } catch (Exception e) {
            LogUtil.e("ChatNoticeUtil", e.getMessage());
        }
        return isEqual;
    }

    public static void clearNoticeInfoData(Context context) {
        SharedPreferences spf = context.getSharedPreferences("notice", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 设置公告view的点击事件
     */
    public static void setOnNoticeViewClickListener(final Context context, final NoticeLayout noticeLayout, final String notice) {
        noticeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap navigates only when the layout's isShowMore flag is set; otherwise it
                // does nothing.
                if (noticeLayout.isShowMore) {
                    // 跳转到公告详情界面
                    Bundle mBundle = new Bundle();
                    mBundle.putString("notice", notice);
                    DMNav.from(context).withExtras(mBundle).toUri(NavUri.page("chat_tribe_notice_detail"));
                }
            }
        });
    }
}
