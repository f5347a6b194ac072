// Stand-in for the IM SDK (com.alibaba.mobileim): called members only; messages go to the backend stand-in.
package com.alibaba.mobileim.contact;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.IMServer;
import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Contacts: profiles from the IM server; the black list and each contact's alert setting kept by the client. */
public class YWContactManager implements IYWContactService {
    private final Set<String> black = new HashSet<>();
    private final Map<String, Integer> msgRecTypes = new HashMap<>();
    private IYWContactHeadClickListener headClickListener;

    public static IYWContact contact(final String userId, final String name, final String avatar) {
        return new IYWContact() {
            @Override
            public String getUserId() {
                return userId;
            }

            @Override
            public String getAppKey() {
                return null;
            }

            @Override
            public String getShowName() {
                return name;
            }

            @Override
            public String getAvatarPath() {
                return avatar;
            }
        };
    }

    @Override
    public IYWContact getContactProfileInfo(String userId, String appKey) {
        JSONObject o = IMServer.call("/im/contact", "userId", userId);
        return o.getString("userId") == null ? null : contact(o.getString("userId"), o.getString("name"), o.getString("avatar"));
    }

    @Override
    public void addBlackContact(String userId, String appKey, IWxCallback callback) {
        black.add(userId);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void removeBlackContact(String userId, String appKey, IWxCallback callback) {
        black.remove(userId);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public boolean isBlackContact(String userId, String appKey) {
        return black.contains(userId);
    }

    @Override
    public void setContactHeadClickListener(IYWContactHeadClickListener listener) {
        headClickListener = listener;
    }

    public IYWContactHeadClickListener getContactHeadClickListener() {
        return headClickListener;
    }

    /** 1 receives without alerts, 2 alerts (the default). */
    public int getMsgRecFlagForContact(String userId, String appKey) {
        Integer t = msgRecTypes.get(userId);
        return t == null ? 2 : t;
    }

    public void setContactMsgRecType(IYWContact contact, int type, int timeout, IWxCallback callback) {
        msgRecTypes.put(contact.getUserId(), type);
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
