/*
 * Supplies DamaiUTKey builders for tracking events on the chat screens through a lazily created
 * shared instance. Each method fills in a page name matching the constants, an area such as "top"
 * or "list", an event name and, where given, a map of extra fields, then hands them to the
 * inherited getDamaiUTKeyBuilder; getChatPageBuild instead passes any page name to
 * createUTKeyBuilder.
 */
package cn.ixtanix.chat.ut;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.user.DamaiUTKey;
import cn.ixtanix.common.user.ManageUTHelper;

import java.util.HashMap;
import java.util.Map;

public class ChatUTHelper extends ManageUTHelper {

    public static final String CHAT_LIST = "chat_list";
    public static final String CHAT_PRIVATE = "chat_private";
    public static final String CHAT_GROUP = "chat_group";
    public static final String CHAT_GROUP_SETTING = "chat_group_setting";
    public static final String CHAT_MEMBER = "chat_member";
    public static final String CHAT_PERSONAL_SETTING = "chat_personal_setting";
    public static final String CHAT_GROUP_CREATE = "chat_group_create";
    public static final String CHAT_GROUP_EDIT_NOTICE = "chat_group_edit_notice";
    public static final String CHAT_QR_CODR = "chat_qr_codr";
    public static final String CHAT_SEND_GROUPCHAT = "chat_send_groupchat";

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static ChatUTHelper sChatUTHelper;

    public static ChatUTHelper getInstance() {
        if (sChatUTHelper == null) {
            sChatUTHelper = new ChatUTHelper();
        }
        return sChatUTHelper;
    }

    public DamaiUTKey.Builder getChatPageBuild(String pageName) {
        return createUTKeyBuilder(pageName);
    }

    public DamaiUTKey.Builder getSharePopUpWindowConfirmButtonClickBuild() {
        return getDamaiUTKeyBuilder("chat_send_groupchat", "tabbar", "send", true);
    }

    /**
     * The "titlelabel" field carries a different value per event: here the chat id, elsewhere a
     * tribe id, a button name or a removed user's id.
     */
    public DamaiUTKey.Builder getChatListItemClickBuild(String chatId) {
        Map<String, String> map = new HashMap<>();
        map.put("titlelabel", chatId);
        return getDamaiUTKeyBuilder("chat_list", "list", "enter", map, true);
    }

    public DamaiUTKey.Builder getCreateTribeSubmitButtonClickBuild(String tribeId) {
        Map<String, String> map = new HashMap<>();
        // The user code is read when the builder is made, so it reflects the value stored at that
        // moment.
        map.put("usercode", DamaiShareperfence.getUserCode());
        map.put("titlelabel", tribeId);
        return getDamaiUTKeyBuilder("chat_group_create", "top", "submit", map, true);
    }

    public DamaiUTKey.Builder getEditNoticeSubmitButtonClickBuild(String tribeId) {
        Map<String, String> map = new HashMap<>();
        map.put("usercode", DamaiShareperfence.getUserCode());
        map.put("titlelabel", tribeId);
        // Same page fields as the create-tribe builder apart from the page name, but passes false
        // as the last flag where that one passes true.
        return getDamaiUTKeyBuilder("chat_group_edit_notice", "top", "submit", map, false);
    }

    public DamaiUTKey.Builder getRemoveTribeMemberButtonClickBuild(String buttonName) {
        Map<String, String> map = new HashMap<>();
        map.put("usercode", DamaiShareperfence.getUserCode());
        map.put("titlelabel", buttonName);
        return getDamaiUTKeyBuilder("chat_member", "top", "del_member_btn", map, false);
    }

    public DamaiUTKey.Builder getRemoveTribeMemberSuccessClickBuild(String removeUserId) {
        Map<String, String> map = new HashMap<>();
        map.put("usercode", DamaiShareperfence.getUserCode());
        map.put("titlelabel", removeUserId);
        return getDamaiUTKeyBuilder("chat_member", "list", "del_member", map, false);
    }
}
