/*
 * Gathers the public contract of the inter-device communication layer as nested types. It covers
 * keys for remote modules and listeners for their coming online or offline, and packet exchange
 * over a virtual connection to a module. It also covers command requests with response handlers,
 * LAN traversal and single-device detection, and a comm link that connects to a host and reports
 * when it is established or lost. Only ModuleKey and DevInfo contain logic; everything else is an
 * interface or a plain enum. DevInfo is the record that detection, traversal and the comm link
 * hand back to callers.
 */
package com.yunos.tvhelper.idc.api;

import com.renretra.tv.lib.ali_tvidclib.packet.IdcPacketBase;
import com.renretra.tv.lib.ali_tvidclib.packet.IdcPacket_CmdReq;
import com.renretra.tv.lib.ali_tvidclib.packet.IdcPacket_CmdResp;
import com.renretra.tv.lib.ali_tvidclib.packet.IdcPacket_LoginReq;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.StrUtil;
import com.yunos.tv.lib.ali_tvsharelib.module.interdevicecommunicator.conn.aidl.IIdcVConnPacket;

import java.util.List;
import java.util.Map;

public class IdcPublic {
    /**
     * Identifies a module by name plus host, so the same name on two hosts yields two distinct
     * keys; name must be non-null for hashCode and equals, while host may be null.
     */
    public static class ModuleKey {
        private String name;
        private String host;

        @Override
        public String toString() {
            // toString tolerates an invalid host, printing "NULL" in its place. hashCode and
            // equals tolerate a null host but dereference name directly.
            return "[" + name + "@" + (StrUtil.isValidStr(host) ? host : "NULL") + "]";
        }

        @Override
        public int hashCode() {
            // Multiplies the two hashes, so a null host, or a host whose hash is 0, makes the key
            // hash to 0 whatever its name; equal keys still get equal hashes, which is all a hash
            // map needs.
            return name.hashCode() * (null == host ? 0 : host.hashCode());
        }

        @Override
        public boolean equals(Object obj) {
            boolean ret = false;
            // The do/while(false) block lets each check break straight to the single return with
            // ret still false.
            do {
                if (null == obj)
                    break;
                if (obj == this) {
                    ret = true;
                    break;
                }
                // Exact class comparison means an instance of a subclass never equals a plain
                // ModuleKey, even with the same name and host.
                if (obj.getClass() != this.getClass())
                    break;

                ModuleKey o = (ModuleKey) obj;
                // Two null hosts count as equal; a null host never equals a non-null one.
                ret = name.equals(o.name) && (null == host ? null == o.host : host.equals(o.host));
            } while (false);
            return ret;
        }
    }

    public static interface IIdcModuleAvailabilityListener {
        void onModuleOnline(ModuleKey moduleKey);

        void onModuleOffline(ModuleKey moduleKey);
    }

    public static interface IIdcVConnListener {
        void onRecvPacket(byte[] packet);
    }

    public interface IIdcRemoteModule {
        int getVer();

        String getExtProp();

        ModuleKey getKey();

        void sendVConnPacket(IIdcVConnPacket packet);

        void registerVConnListener(IIdcVConnListener listener);

        void unregisterVConnListenerIf(IIdcVConnListener listener);
    }

    public interface IIDC {
        IIdcRemoteModule acquireModule(ModuleKey key);

        void closeModuleIf(String moduleName);

        void closeModuleIf(ModuleKey key);

        void tryOpenModule(String fullName, IIdcModuleAvailabilityListener callback);

        void tryOpenModule(ModuleKey key, IIdcModuleAvailabilityListener callback);

        List<ModuleKey> getCategoryOnlineModules(String categoryName);

        void tryOpenCategory(String category, IIdcModuleAvailabilityListener callback);

        void removeCateogryListenerIf(String category);

        boolean isModuleOnline(String fullName);

        boolean isModuleOnline(ModuleKey key);
    }

    public static interface IIdcCmdRespHandler {
        void onResp(IdcPacket_CmdResp resp);
    }

    public static interface IIdcCmds {
        void sendCmdReq(final IdcPacket_CmdReq req, IIdcCmdRespHandler handler);

        int cancelReqIf(IIdcCmdRespHandler handler);
        void cancelReqIf(int seq);
        void launchRemoteService(String serviceName, String param);
        void launchRemoteActivity(String actOrAlias, String param);
    }

    public static interface IIdcTraversalListener {
        void onStartDetect();
        void onDetectProgress(int procTail, int procCount);
        void onDevDetected(DevInfo dev);
        void onFinishDetectIf();
    }

    public static interface IIdcTraversal {
        boolean isTraversing(); // 是否正在遍历
        void registerTraversalListener(IIdcTraversalListener listener);
        void unregisterTraversalListenerIf(IIdcTraversalListener listener);

        boolean traverseLan();
        void cancelIf(); // 取消traverse
    }

    /**
     * Plain record with public fields; extras holds raw byte values keyed by string name.
     */
    public static class DevInfo {
        public String ip;
        public int port;
        public IdcDevType devType;
        public int flags;

        public String name;
        public String model;
        public String brand;
        public String os;
        public String osVersion;

        public Map<String, byte[]> extras;

        @Override
        public String toString() {
            // The ddh entry prints only how many extras there are, not their contents.
            return "[" + ip + ":" + port + ", " + devType + ", " + flags
                    + ", name: " + name + ", model: " + model + ", " + brand
                    + ", os: " + os + ", os ver: " + osVersion + ", ddh: " + extras.size() + "]";
        }
    }

    public enum IdcDevType {
        LAN, WAN;
    }

    public interface IIdcDetectorListener {
        /**
         * The detector passes itself so one listener can serve several detectors; IdcDetector
         * reports a null devInfo when detection fails.
         */
        void onDetectResult(IIdcDetector detector, DevInfo devInfo);
    }

    public interface IIdcDetector {
        String getToDetectIp();

        void detect();
    }

    public interface IIdcCommListener {
        void onEstablished();
        void onDisconnected(IdcCommErr err);
    }

    public interface IIdcCommListenerEx extends IIdcCommListener {
        void onRawPacket(IdcPacketBase pkt);
        void onToConnectDevInfo(String version, IdcDevType devType);
        void onDevInfoUpdate(IdcDevUpdatedItem item);
    }

    public interface IIdcComm {
        void sendPacket(IdcPacketBase packet);
        void connect(String host, int tcpPort, IdcPacket_LoginReq.IdcLoginType loginType, Object ... extras);
        void disconnectIf();

        void registerCommListener(IIdcCommListener listener);
        void unregisterCommListenerIf(IIdcCommListener listener);

        DevInfo getEstablishedDevInfo();
        boolean isEstablished();
    }

    public enum IdcCommErr {
        CONNECT_FAILED, CONNECTION_ERR, NO_NETWORK;
    }

    public enum IdcDevUpdatedItem {
        DEV_NAME;
    }
}
