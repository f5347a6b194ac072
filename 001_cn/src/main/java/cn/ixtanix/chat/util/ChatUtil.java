package cn.ixtanix.chat.util;

import android.text.TextUtils;

import cn.ixtanix.chat.helper.ChatIMKitHelper;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.util.StringUtil;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationCreater;
import com.alibaba.mobileim.login.YWLoginState;

/**
 * The IM session of the signed-in user: starting the SDK, its login state and the
 * conversation to send to.
 */
public class ChatUtil {
    private static final String APP_KEY = "YOUR_APP_KEY";

    /** Starts the IM SDK for the signed-in user's code; without one there is nothing to start. */
    public static void initOpenIm(boolean force) {
        String userCode = DamaiShareperfence.getUserCode();
        if (!TextUtils.isEmpty(userCode)) {
            YWAPI.getIMKitInstance(userCode, APP_KEY);
        }
    }

    public static YWLoginState getWangxinLoginState() {
        YWIMKit kit = ChatIMKitHelper.getInstance().getYWIMKit();
        return kit == null ? YWLoginState.idle : kit.getIMCore().getLoginState();
    }

    public static boolean isLogin() {
        return getWangxinLoginState() == YWLoginState.success;
    }

    /** The conversation with the group (a tribe id above 0) or else with the user; null before the IM starts. */
    public static YWConversation getConversation(String userId, String tribeId) {
        YWIMKit kit = ChatIMKitHelper.getInstance().getYWIMKit();
        if (kit == null) {
            return null;
        }
        YWConversationCreater creater = kit.getIMCore().getConversationService().getConversationCreater();
        long tribe = TextUtils.isEmpty(tribeId) ? 0 : StringUtil.string2Long(tribeId);
        return tribe > 0 ? creater.createTribeConversation(tribe) : creater.createConversationIfNotExist(userId);
    }
}
