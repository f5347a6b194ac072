package com.yunos.tvhelper.support.biz.orange;

import com.taobao.orange.OrangeConfig;
import com.yunos.tvhelper.support.api.OrangePublic;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Keeps one config object a namespace, filled from the namespace's remote config when first read.
 */
public class OrangeCfgMgr {
    private static final OrangeCfgMgr INST = new OrangeCfgMgr();
    private final Map<OrangePublic.OrangeNamespace, OrangePublic.IOCfg> mCfgs = new HashMap<>();

    public static OrangeCfgMgr getInst() {
        return INST;
    }

    public synchronized <T extends OrangePublic.IOCfg> T cfg(OrangePublic.OrangeNamespace namespace, Class<T> cls) {
        OrangePublic.IOCfg cfg = mCfgs.get(namespace);
        if (!cls.isInstance(cfg)) {
            try {
                cfg = cls.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            Properties p = new Properties();
            Map<String, String> remote = OrangeConfig.getInstance().getConfigs(namespace.mNamespace);
            if (remote != null) {
                p.putAll(remote);
            }
            cfg.onUpdated(p);
            mCfgs.put(namespace, cfg);
        }
        return cls.cast(cfg);
    }
}
