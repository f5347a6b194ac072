package com.youku.vip.info;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the video membership SDK's user service (com.youku.vip.info), which is not here: it keeps its listeners and tells them nothing. */
public class VipUserService {
    private static final VipUserService INSTANCE = new VipUserService();
    private final List<IUserListener> mListeners = new ArrayList<>();

    public static VipUserService getInstance() { return INSTANCE; }

    public void registerListener(IUserListener listener) { mListeners.add(listener); }

    public void unregisterListener(IUserListener listener) { mListeners.remove(listener); }
}
