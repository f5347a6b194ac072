/*
 * Lazily created singleton facade for network connectivity. Type queries and listener registration
 * are delegated to ConnectivityMonitor, and names and labels to ConnectivityTypeUtil. Each
 * non-NONE ConnectivityType maps to a ConnectivityInfo in infoByType, which the type's param()
 * looks up through the singleton.
 */
package com.renretra.tv.lib.ali_tvsharelib.all.utils;

import android.support.annotation.NonNull;

import com.renretra.tv.lib.ali_tvsharelib.all.connectivity.ConnectivityMonitor;
import com.renretra.tv.lib.ali_tvsharelib.all.connectivity.ConnectivityTypeUtil;

import java.util.HashMap;
import java.util.Locale;

/**
 * 网络连接状态监控
 */
public class ConnectivityMgr {

    /**
     * 网络连接状态变化监听者
     */
    public interface IConnectivityListener {
        void onConnectivityChanged(ConnectivityType type);
    }

    /**
     * 连接状态信息
     */
    public static class ConnectivityInfo {
        /**
         * sdk返回码值
         */
        public int sdkValue;

        /**
         * 接口名称前缀集合（小写）
         */
        private String[] interfaceNames;

        @Override
        public String toString() {
            // Names are joined with a trailing space each, so {"eth","wlan"} with sdkValue 1 gives
            // "[sdk val: 1, interface name: eth wlan ]".
            String names = "";
            for (String name : interfaceNames) {
                names += name + " ";
            }
            return "[sdk val: " + sdkValue + ", interface name: " + names + "]";
        }

        /**
         * 判断接口名称是否匹配本类型
         *
         * @param interfaceName 可传null
         */
        public boolean matchesInterface(String interfaceName) {
            // Names rejected by StrUtil.isValidStr return false without scanning the prefixes.
            if (StrUtil.isValidStr(interfaceName)) {
                boolean result = false;
                for (String name : interfaceNames) {
                    // Only the argument is lowercased, because the stored prefixes are already
                    // lowercase. "WLAN0" becomes "wlan0" and matches the prefix "wlan". Locale.US
                    // keeps the result free of locale-specific case rules such as the Turkish
                    // dotted i.
                    if (interfaceName.toLowerCase(Locale.US).startsWith(name)) {
                        result = true;
                        break;
                    }
                }
                return result;
            } else {
                return false;
            }
        }
    }

    /**
     * 注册监听者
     */
    public void addListener(IConnectivityListener listener) {
        ConnectivityMonitor.getInstance().addListener(listener);
    }

    /**
     * 反注册监听者
     */
    public void removeListener(IConnectivityListener listener) {
        ConnectivityMonitor.getInstance().removeListener(listener);
    }

    /**
     * 网络连接类型
     */
    public static enum ConnectivityType {
        // 未连接
        NONE,

        // 有线网
        ETHERNET,

        // WIFI网络
        WIFI,

        // 移动数据
        MOBILE,

        // pppoe
        PPPOE;

        /**
         * 取得对应的参数
         */
        @NonNull
        public ConnectivityInfo param() {
            // NONE has no ConnectivityInfo, so asking for it fails the assertion.
            AssertEx.check(this != NONE);
            ConnectivityInfo info = ConnectivityMgr.getInstance().infoByType.get(this);
            // Every other type needs an entry in infoByType, or this assertion fails with the type
            // in its message.
            AssertEx.check("invalid type: " + this, info != null);
            return info;
        }
    }

    /**
     * 取得单例对象
     */
    public static ConnectivityMgr getInstance() {
        // The instance is created on the first call and reused afterwards.
        if (instance == null) {
            instance = new ConnectivityMgr();
        }
        return instance;
    }

    private static ConnectivityMgr instance;

    /**
     * Per-type info read by ConnectivityType.param().
     */
    private HashMap<ConnectivityType, ConnectivityInfo> infoByType;

    /**
     * 取得网络状态类型
     */
    public ConnectivityType getConnectivityType() {
        return ConnectivityMonitor.getInstance().getConnectivityType();
    }

    /**
     * 是否已连接上
     */
    public boolean isConnected() {
        // Any type other than NONE counts as connected.
        return getConnectivityType() != ConnectivityType.NONE;
    }

    /**
     * 取得类型的名称字符串
     */
    public String getTypeName(ConnectivityType type) {
        return ConnectivityTypeUtil.getName(type);
    }

    /**
     * 取得类型的描述展示
     */
    public String getTypeLabel(ConnectivityType type) {
        return ConnectivityTypeUtil.getLabel(type);
    }

    /**
     * 取得当前的描述展示<br/>
     * 未连接上返回空字符串
     */
    public String getCurrentLabel() {
        String label;
        ConnectivityType ct = getConnectivityType();
        // NONE yields an empty label instead of a call to ConnectivityTypeUtil.
        if (ct != ConnectivityType.NONE) {
            label = getTypeLabel(ct);
        } else {
            label = "";
        }
        return label;
    }
}
