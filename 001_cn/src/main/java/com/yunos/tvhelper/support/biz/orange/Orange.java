/*
 * Serves typed config objects for named config namespaces. It first asks OrangeConfig for the
 * namespace's configs when the "orange" bundle is available, then returns the object built by
 * OrangeCfgMgr. getCfgDebugStr and multiscreen are thin wrappers over cfg. A nested Handler relays
 * config-update messages onto the stored OConfigListener.
 */
package com.yunos.tvhelper.support.biz.orange;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.yunos.lego.LegoApp;
import com.yunos.tvhelper.support.api.OrangePublic;
import com.yunos.tvhelper.support.api.ocfg.AppOCfg_multiscreen;

import java.util.Map;

public class Orange implements OrangePublic.IOrange {
    private static Orange sInst;

    static boolean hasInstance() {
        return sInst != null;
    }

    @NonNull
    @Override
    public <T extends OrangePublic.IOCfg> T cfg(OrangePublic.OrangeNamespace namespace, Class<T> cls) {
        AssertEx.logic(null != namespace);
        AssertEx.logic(null != cls);
        // The getConfigs result is discarded, and the call runs only when the orange bundle is
        // available; the returned object comes from OrangeCfgMgr either way.
        if (LegoApp.bundle("orange").mAvailable) {
            OrangeConfig.getInstance().getConfigs(namespace.mNamespace);
        }

        return OrangeCfgMgr.getInst().cfg(namespace, cls);
    }

    @Override
    public String getCfgDebugStr(OrangePublic.OrangeNamespace n) {
        String s = null;
        try {
            // The namespace's mCls names the config class. asSubclass throws ClassCastException if
            // that class is not an IOCfg, and a missing class is rethrown as an unchecked
            // RuntimeException.
            s = cfg(n, Class.forName(n.mCls).asSubclass(OrangePublic.IOCfg.class)).toString();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }

        return (n + " : " + s);
    }

    @Override
    public AppOCfg_multiscreen multiscreen() {
        return cfg(OrangePublic.OrangeNamespace.MULTISCREEN, AppOCfg_multiscreen.class);
    }

    private static class MyHandler extends Handler {
        public enum MethodType {
            OCONFIG_LISTENER
        }

        private Orange orange;

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // message.what is used as an ordinal into MethodType. obj must be an Object[] holding
            // the namespace name first and its String-to-String map second.
            MethodType type = MethodType.values()[message.what];
            Object[] args = (Object[]) message.obj;
            LogEx.i("", "message: " + type);
            if (MethodType.OCONFIG_LISTENER == type) {
                // The update is dropped when no Orange singleton exists.
                if (!hasInstance()) {
                    return;
                }
                orange.configListener.onConfigUpdate((String) args[0], (Map<String, String>) args[1]);
            }
        }
    }

    private OConfigListener configListener;
}
