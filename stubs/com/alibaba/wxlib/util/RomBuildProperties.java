// Stand-in for the IM SDK's reader of the ROM's build properties (com.alibaba.wxlib.util, outside
// code): the system properties the device gives, read through android.os.SystemProperties.
package com.alibaba.wxlib.util;

import java.util.Properties;

public class RomBuildProperties extends Properties {
    private static final String[] KEYS = {"ro.build.hw_emui_api_level", "ro.build.version.emui",
            "ro.confg.hw_systemversion"};

    public static RomBuildProperties getInstance() {
        RomBuildProperties props = new RomBuildProperties();
        for (String key : KEYS) {
            String value = systemProperty(key);
            if (value != null && !value.isEmpty()) {
                props.setProperty(key, value);
            }
        }
        return props;
    }

    public void close() {
        clear();
    }

    public static String getRomLauncher() {
        return systemProperty("ro.product.launcher");
    }

    private static String systemProperty(String key) {
        try {
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
