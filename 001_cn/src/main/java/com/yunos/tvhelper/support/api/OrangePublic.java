/*
 * Defines the Orange remote-config contract: each OrangeNamespace pairs a namespace key with the
 * class name of its default config, IOrange hands out the IOCfg instance for a namespace, and
 * IOCfg implementations receive namespace contents as Properties through onUpdated.
 */
package com.yunos.tvhelper.support.api;

import android.support.annotation.NonNull;

import com.renretra.tv.lib.ali_tvsharelib.all.dataobj.IDataObj;
import com.yunos.tvhelper.support.api.ocfg.AppOCfg_multiscreen;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class OrangePublic {

    public static interface IOCfg extends IDataObj {
        void onUpdated(@NonNull Properties p);
    }

    public static interface IOrange {
        @NonNull<T extends IOCfg> T cfg(OrangeNamespace type, Class<T> clazz);
        String getCfgDebugStr(OrangeNamespace ns);

        AppOCfg_multiscreen multiscreen();
    }

    public static enum OrangeNamespace {
        MULTISCREEN("multiscreen_config", "com.yunos.tvhelper.support.api.ocfg.AppOCfg_multiscreen"),
        ;

        private OrangeNamespace(String namespace, String defCfgClazz) {
            mNamespace = namespace;
            mCls = defCfgClazz;
        }

        public final String mNamespace;
        public final String mCls;

        /**
         * Collects mNamespace of every constant in declaration order; with the single MULTISCREEN
         * constant it returns {"multiscreen_config"}.
         */
        public static String[] namespaces() {
            List<String> lst = new ArrayList<String>();
            OrangeNamespace[] lstAll = OrangeNamespace.values();
            for (OrangeNamespace v : lstAll) {
                lst.add(v.mNamespace);
            }
            return lst.toArray(new String[0]);
        }
    }

}
