// Stand-in for the IM SDK (com.alibaba.mobileim): called members only; messages go to the backend stand-in.
package com.alibaba.mobileim;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.IYWConversationListener;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversationCreater;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.login.YWLoginState;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The signed-in user's session: login state and conversation list (loaded from the IM server after login). */
public class YWIMCore implements IYWLoginService, IYWConversationService {
    private final YWIMKit kit;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** One thread, so a later reload always lands after an earlier one. */
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private final List<IYWConversationListener> listeners = new ArrayList<>();
    private final Set<String> topIds = new HashSet<>();
    private volatile List<YWConversation> conversations = new ArrayList<>();
    private volatile YWLoginState loginState = YWLoginState.idle;

    YWIMCore(YWIMKit kit) {
        this.kit = kit;
    }

    public String getLoginUserId() {
        return kit.userId;
    }

    public String getAppKey() {
        return kit.appKey;
    }

    public YWLoginState getLoginState() {
        return loginState;
    }

    public IYWConversationService getConversationService() {
        return this;
    }

    @Override
    public void login(YWLoginParam param, IWxCallback callback) {
        loginState = YWLoginState.success;
        if (callback != null) {
            callback.onSuccess();
        }
        refreshConversations();
    }

    @Override
    public void logout(IWxCallback callback) {
        loginState = YWLoginState.idle;
        conversations = new ArrayList<>();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Reloads the user's conversations in the background, then tells the listeners. */
    public void refreshConversations() {
        io.execute(new Runnable() {
            @Override
            public void run() {
                JSONArray rows = IMServer.call("/im/conversations", "userId", kit.userId).getJSONArray("list");
                List<YWConversation> loaded = new ArrayList<>();
                for (int i = 0; rows != null && i < rows.size(); i++) {
                    loaded.add(toConversation(rows.getJSONObject(i)));
                }
                conversations = loaded;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (IYWConversationListener l : new ArrayList<>(listeners)) {
                            l.onItemUpdated();
                        }
                    }
                });
            }
        });
    }

    private YWConversation toConversation(JSONObject row) {
        YWConversation c;
        if ("tribe".equals(row.getString("type"))) {
            c = new YWConversation(row.getString("conversationId"), YWConversationType.Tribe,
                    new YWTribeConversationBody(kit.tribe(row.getLongValue("tribeId"), row.getString("name"))), row.getString("latest"), kit.userId);
        } else {
            c = new YWConversation(row.getString("conversationId"), YWConversationType.P2P,
                    new YWP2PConversationBody(kit.contact(row.getString("peerId"), row.getString("name"), row.getString("avatar"))), row.getString("latest"), kit.userId);
        }
        c.setTop(topIds.contains(c.getConversationId()));
        return c;
    }

    @Override
    public List<YWConversation> getConversationList() {
        return new ArrayList<>(conversations);
    }

    @Override
    public void addConversationListener(IYWConversationListener listener) {
        listeners.add(listener);
    }

    @Override
    public void setTopConversation(YWConversation conversation, boolean top, IWxCallback callback) {
        if (top) {
            topIds.add(conversation.getConversationId());
        } else {
            topIds.remove(conversation.getConversationId());
        }
        conversation.setTop(top);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void removeTopConversation(YWConversation conversation) {
        setTopConversation(conversation, false, null);
    }

    @Override
    public YWConversationCreater getConversationCreater() {
        return new YWConversationCreater() {
            @Override
            public YWConversation createTribeConversation(long tribeId) {
                YWConversation c = new YWConversation("tribe_" + tribeId, YWConversationType.Tribe,
                        new YWTribeConversationBody(kit.tribe(tribeId, null)), null, kit.userId);
                c.setTop(topIds.contains(c.getConversationId()));
                return c;
            }

            @Override
            public YWConversation createConversationIfNotExist(String userId) {
                YWConversation c = new YWConversation(YWIMKit.p2pId(kit.userId, userId), YWConversationType.P2P,
                        new YWP2PConversationBody(kit.contact(userId, null, null)), null, kit.userId);
                c.setTop(topIds.contains(c.getConversationId()));
                return c;
            }
        };
    }
}
