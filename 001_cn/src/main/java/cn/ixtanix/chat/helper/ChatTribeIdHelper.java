/*
 * Caches tribe avatar strings keyed by tribe id in one shared instance. requestTribeAvtars
 * collects the ids of all Tribe conversations into a comma-separated string and sends
 * ChatGetTribeAvatarListRequest. On success it replaces the cache with response.imgs.
 * getTribeAvatars reads from that cache and returns "" for unknown ids. ChatIMKitHelper triggers
 * the request after each successful IM login.
 */
package cn.ixtanix.chat.helper;

import android.text.TextUtils;

import cn.ixtanix.chat.net.ChatGetTribeAvatarListReponse;
import cn.ixtanix.chat.net.ChatGetTribeAvatarListRequest;
import cn.ixtanix.chat.xflush.ChatXFlushHelper;
import cn.ixtanix.common.app.xflush.XFlushUtil;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.util.StringUtil;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatTribeIdHelper {
    private static ChatTribeIdHelper sInstance;

    /**
     * Starts empty, so lookups give "" until the first successful response, which replaces the
     * whole map rather than merging.
     */
    private Map<String, String> tribeAvatars = new HashMap<>();

    public static synchronized ChatTribeIdHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ChatTribeIdHelper();
        }
        return sInstance;
    }

    /**
     * The cast relies on the caller passing only Tribe conversations, as getTribeIds does. A null
     * body yields "", and the numeric tribe id becomes its decimal string.
     */
    private String getTribeId(YWConversation conversation) {
        YWTribeConversationBody body = (YWTribeConversationBody) conversation.getConversationBody();
        if (body == null) {
            return "";
        }
        YWTribe tribe = body.getTribe();
        return String.valueOf(tribe.getTribeId());
    }

    public String getTribeIds() {
        // Example: tribe conversations with ids 11 and 42 plus one non-tribe conversation give
        // "11,42". The loop bound comes from StringUtil.getListSize, not from
        // conversationList.size().
        List<YWConversation> conversationList = ChatConversationListHelper.getConversationList();
        int listSize = StringUtil.getListSize(conversationList);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < listSize; i++) {
            YWConversation conversation = conversationList.get(i);
            if (conversation.getConversationType() == YWConversationType.Tribe) {
                String enterpriseType = getTribeId(conversation);
                // enterpriseType holds the tribe id string here, and empty ids are skipped.
                if (!TextUtils.isEmpty(enterpriseType)) {
                    // comma-separated, no trailing separator
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(enterpriseType);
                }
            }
        }
        return sb.toString();
    }

    public String getTribeAvatars(final String tribeId){
        // A missing key (null) and a stored empty string both come back as "".
        String s = tribeAvatars.get(tribeId);
        if(TextUtils.isEmpty(s)){
            s = "";
        }
        return s;
    }

    public void requestTribeAvtars(){
        final ChatGetTribeAvatarListRequest getTribeAvatarListRequest = new ChatGetTribeAvatarListRequest();
        // Ids are computed when the request is built; with no tribe conversations an empty string
        // is sent.
        getTribeAvatarListRequest.tribeIds = getTribeIds();
        getTribeAvatarListRequest.showLoginUI(false);
        DMMtopRequestListener<ChatGetTribeAvatarListReponse> getTribeAvatarListRequestListener = new DMMtopRequestListener<ChatGetTribeAvatarListReponse>(ChatGetTribeAvatarListReponse.class) {
            @Override
            public void onSuccess(ChatGetTribeAvatarListReponse response) {
                if(response != null){
                    // Clearing before putAll drops avatars for tribes absent from the new
                    // response.
                    tribeAvatars.clear();
                    tribeAvatars.putAll(response.imgs);
                }
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                // On failure the cache is left as it was, and the API name, error code and event
                // code "-8110" are committed.
                XFlushUtil.commit(ChatXFlushHelper.chatFailArg(getTribeAvatarListRequest.getApiName(),
                        errorCode, errorMsg), "-8110", "群头像接口失败");
            }
        };
        getTribeAvatarListRequest.request(getTribeAvatarListRequestListener);
    }
}
