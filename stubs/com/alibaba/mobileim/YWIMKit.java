// Stand-in for the IM SDK (com.alibaba.mobileim): called members only; messages go to the backend stand-in.
package com.alibaba.mobileim;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.contact.YWContactManager;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.kit.chat.ChattingFragment;
import com.alibaba.mobileim.kit.conversation.ConversationListFragment;
import com.alibaba.mobileim.tribe.IYWTribeChangeListener;
import com.alibaba.mobileim.tribe.IYWTribeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One signed-in user's IM kit: session, contacts, groups and the pages (conversation list, chatting). */
public class YWIMKit implements IYWTribeService {
    final String userId;
    final String appKey;
    private final YWIMCore core;
    private final YWContactManager contacts = new YWContactManager();
    private final Map<Long, YWTribe> tribes = new HashMap<>();
    private final Map<String, String> tribeNicks = new HashMap<>();
    private final List<IYWTribeChangeListener> tribeListeners = new ArrayList<>();

    YWIMKit(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
        this.core = new YWIMCore(this);
    }

    public YWIMCore getIMCore() {
        return core;
    }

    public IYWLoginService getLoginService() {
        return core;
    }

    public IYWContactService getContactService() {
        return contacts;
    }

    public IYWTribeService getTribeService() {
        return this;
    }

    public Fragment getConversationFragment() {
        return withArgs(new ConversationListFragment(), null, null);
    }

    public Fragment getChattingFragment(String otherUserId, String appKey) {
        return withArgs(new ChattingFragment(), p2pId(userId, otherUserId), otherUserId);
    }

    /** The conversation id of two users, the same from either side. */
    static String p2pId(String a, String b) {
        return "p2p_" + Math.min(id(a), id(b)) + "_" + Math.max(id(a), id(b));
    }

    public Fragment getTribeChattingFragment(long tribeId) {
        tribe(tribeId, null); // the group whose page is open is known to the tribe service
        Fragment f = withArgs(new ChattingFragment(), "tribe_" + tribeId, null);
        f.getArguments().putLong("tribeId", tribeId);
        return f;
    }

    private static long id(String userId) {
        try {
            return Long.parseLong(userId.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private Fragment withArgs(Fragment f, String conversationId, String peerId) {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putString("conversationId", conversationId);
        args.putString("peerId", peerId);
        f.setArguments(args);
        return f;
    }

    synchronized YWTribe tribe(long tribeId, String name) {
        YWTribe t = tribes.get(tribeId);
        if (name == null && (t == null || t.getTribeName() == null)) {
            name = IMServer.call("/im/tribe", "tribeId", String.valueOf(tribeId)).getString("name"); // a page opened first: the server knows the name
        }
        if (t == null) {
            t = new YWTribe(tribeId, name);
            tribes.put(tribeId, t);
        } else if (t.getTribeName() == null) {
            t.setTribeName(name); // a page opened before the list knew no name
        }
        return t;
    }

    IYWContact contact(String peerId, String name, String avatar) {
        return YWContactManager.contact(peerId, name, avatar);
    }

    @Override
    public synchronized YWTribe getTribe(long tribeId) {
        return tribes.get(tribeId);
    }

    @Override
    public void unblockTribe(YWTribe tribe, IWxCallback callback) {
        tribe.setMsgRecType(2);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void receiveNotAlertTribeMsg(YWTribe tribe, IWxCallback callback) {
        tribe.setMsgRecType(1);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** New members see the group's earlier messages: the IM server always keeps them, so nothing changes. */
    @Override
    public void modifyTribeCloudRecentMsgsFlag(IWxCallback callback, long tribeId, boolean open) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Renames a group the kit knows, and tells the group listeners. */
    @Override
    public void modifyTribeInfo(IWxCallback callback, long tribeId, String name, String notice) {
        YWTribe tribe = getTribe(tribeId);
        if (tribe == null) {
            callback.onError(1, "tribe not found");
            return;
        }
        tribe.setTribeName(name);
        for (IYWTribeChangeListener l : new ArrayList<>(tribeListeners)) {
            l.onTribeInfoUpdated(tribe);
        }
        callback.onSuccess();
    }

    /** Keeps a member's nickname in a group the kit knows. */
    @Override
    public void modifyTribeUserNick(long tribeId, String appKey, String userId, String nick, IWxCallback callback) {
        if (getTribe(tribeId) == null) {
            callback.onError(1, "tribe not found");
            return;
        }
        tribeNicks.put(tribeId + "_" + userId, nick);
        callback.onSuccess(nick);
    }

    @Override
    public void addTribeListener(IYWTribeChangeListener listener) {
        tribeListeners.add(listener);
    }

    @Override
    public void removeTribeListener(IYWTribeChangeListener listener) {
        tribeListeners.remove(listener);
    }
}
