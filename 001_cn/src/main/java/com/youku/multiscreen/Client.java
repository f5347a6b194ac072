/*
 * Describes a casting target device and is serialized to and from JSON with fastjson, including
 * non-public fields. Identity is the device UUID, compared without regard to case. A client counts
 * as valid only when both the UUID and the device description URL are set. The copy constructor
 * fills missing descriptive fields with a placeholder. getExtInfo lazily turns the dopAbilities
 * JSON text into a ClientExtInfo and adjusts it on every call by a remote configuration switch for
 * danmaku.
 */
package com.youku.multiscreen;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.parser.Feature;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.JsonUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.PropUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.StrUtil;
import com.yunos.tvhelper.support.api.SupportApi;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

@JSONType(parseFeatures = Feature.SupportNonPublicField)
public class Client implements Serializable, Comparable<Client> {
    /**
     * Placeholder for missing descriptive fields; getExtInfo also treats a dopAbilities equal to
     * it as absent.
     */
    private static final String YOUKU_UNKNOWN = "DlnaUnknown";
    private String deviceUuid;
    private String devDesUrl;
    /**
     * Attribute map kept out of JSON in both directions and not carried over by the copy
     * constructor.
     */
    @JSONField(deserialize = false, serialize = false)
    public final Map<String, Serializable> atts;
    private String dopAbilities;
    private String devFrom;
    private boolean alived;
    private String ip;
    private String manufacturer;
    private String model;
    private String modelDescription;
    private String modelVersion;
    private String name;
    private String rcsPort;
    private int type;
    /**
     * Cached result of getExtInfo; stays null until first parsed or copied from another client.
     */
    private ClientExtInfo mExtInfo;

    private String tag() {
        return LogUtil.tag(this);
    }

    public Client() {
        this.atts = new HashMap();
        this.mExtInfo = null;
    }

    /**
     * Requires a valid source, because the UUID, description URL and ip are copied without any
     * fallback. The copy refers to the same mExtInfo object as the source, so danmaku changes made
     * through one are visible through the other. alived is not copied and starts false.
     */
    public Client(Client from) {
        this.atts = new HashMap();
        this.mExtInfo = null;
        AssertUtil.check(from != null);
        AssertUtil.check(from.checkValid());
        this.deviceUuid = from.deviceUuid;
        this.manufacturer = from.manufacturer;
        this.model = from.model;
        this.modelDescription = from.modelDescription;
        this.modelVersion = from.modelVersion;
        this.name = from.name;
        this.type = from.type;
        this.ip = from.ip;
        this.devDesUrl = from.devDesUrl;
        this.rcsPort = from.rcsPort;
        this.devFrom = from.devFrom;
        this.dopAbilities = from.dopAbilities;
        this.mExtInfo = from.mExtInfo;
        if (!StrUtil.isValidStr(this.manufacturer)) {
            this.manufacturer = YOUKU_UNKNOWN;
        }
        if (!StrUtil.isValidStr(this.model)) {
            this.model = YOUKU_UNKNOWN;
        }
        if (!StrUtil.isValidStr(this.modelDescription)) {
            this.modelDescription = YOUKU_UNKNOWN;
        }
        if (!StrUtil.isValidStr(this.modelVersion)) {
            this.modelVersion = YOUKU_UNKNOWN;
        }
        if (!StrUtil.isValidStr(this.name)) {
            this.name = YOUKU_UNKNOWN;
        }
        if (!StrUtil.isValidStr(this.rcsPort)) {
            this.rcsPort = YOUKU_UNKNOWN;
        }
        if (!StrUtil.isValidStr(this.devFrom)) {
            this.devFrom = YOUKU_UNKNOWN;
        }
        if (!StrUtil.isValidStr(this.dopAbilities)) {
            this.dopAbilities = YOUKU_UNKNOWN;
        }
    }

    /**
     * Asserts this instance is valid, so deviceUuid is non-null before the comparison. UUIDs that
     * differ only in letter case are equal.
     */
    public boolean equals(@Nullable Object o) {
        AssertUtil.check(checkValid());
        if (o == null || !(o instanceof Client)) {
            return false;
        }
        return this.deviceUuid.equalsIgnoreCase(((Client) o).deviceUuid);
    }

    public int hashCode() {
        // Lower-cases with Locale.ROOT so hash codes agree with the case-insensitive equals,
        // whatever the device locale.
        return this.deviceUuid == null ? 0 : this.deviceUuid.toLowerCase(Locale.ROOT).hashCode();
    }

    @NonNull
    public String toString() {
        return JSON.toJSONString(this);
    }

    /**
     * Orders by name, then manufacturer, then UUID; unlike equals, the UUID comparison here is
     * case-sensitive.
     */
    public int compareTo(@NonNull Client another) {
        int result = this.name.compareTo(another.name);
        if (result != 0) {
            return result;
        }
        result = this.manufacturer.compareTo(another.manufacturer);
        if (result == 0) {
            return this.deviceUuid.compareTo(another.deviceUuid);
        }
        return result;
    }

    public String getDeviceUuid() {
        return this.deviceUuid;
    }

    public String getManufacturer() {
        return this.manufacturer;
    }

    public String getModel() {
        return this.model;
    }

    public String getModelDescription() {
        return this.modelDescription;
    }

    public String getModelVersion() {
        return this.modelVersion;
    }

    public String getName() {
        return this.name;
    }

    public int getType() {
        return this.type;
    }

    public String getIp() {
        return this.ip;
    }

    public String getDevDesUrl() {
        return this.devDesUrl;
    }

    public String getRcsPort() {
        return this.rcsPort;
    }

    public String getDevFrom() {
        return this.devFrom;
    }

    public boolean isCloudDev() {
        return this.devFrom != null && this.devFrom.equalsIgnoreCase("cloud");
    }

    public boolean isAlived() {
        return this.alived;
    }

    public int getBucket() {
        // The remainder is taken before abs, so the result is 0 to 9999; for example, hash -123456
        // gives -3456 and then 3456.
        return Math.abs(getDeviceUuid().hashCode() % 10000);
    }

    /**
     * Converts this client to a JSON object, drops any "prop" entry and adds the danmaku and DRM
     * values from getExtInfo. It then stores the JSON text under key in prop and returns that same
     * Properties object.
     */
    public Properties toUtProp(Properties prop, String key) {
        AssertUtil.check(prop != null);
        AssertUtil.check(StrUtil.isValidStr(key));
        JSONObject jo = (JSONObject) JSON.toJSON(this);
        jo.remove("prop");
        jo.put("extInfo_danmaku", Integer.valueOf(getExtInfo().DANMAKU));
        jo.put("extInfo_drm_type", Integer.valueOf(getExtInfo().drm_type));
        PropUtil.put(prop, new String[]{key, jo.toJSONString()});
        return prop;
    }

    public boolean checkValid() {
        if (StrUtil.isValidStr(this.deviceUuid)) {
            if (StrUtil.isValidStr(this.devDesUrl)) {
                return true;
            }
            LogUtil.log(tag(), "no dev des url");
            return false;
        }
        LogUtil.log(tag(), "no uuid");
        return false;
    }

    public ClientExtInfo getExtInfo() {
        // Parsing is tried only while nothing is cached and dopAbilities holds real text; a failed
        // parse falls through to an empty ClientExtInfo.
        if (this.mExtInfo == null && StrUtil.isValidStr(this.dopAbilities) && !this.dopAbilities.equalsIgnoreCase(YOUKU_UNKNOWN)) {
            this.mExtInfo = JsonUtil.safeParse(this.dopAbilities, ClientExtInfo.class);
            if (this.mExtInfo == null) {
            }
        }
        if (this.mExtInfo == null) {
            this.mExtInfo = new ClientExtInfo();
        }
        // This runs on every call, not only the first, so turning the remote switch off also
        // clears danmaku from an object that is already cached.
        if (!SupportApi.getInstance().orange().multiscreen().dop_enable_danmaku) {
            this.mExtInfo.DANMAKU = -1;
            this.mExtInfo.apis.remove("com.youku.dop.danmaku.toggle");
        }
        // Keeps the api map in step with DANMAKU; for example, DANMAKU 2 adds
        // "com.youku.dop.danmaku.toggle" with version 2 when that entry is missing.
        if (this.mExtInfo.DANMAKU > 0 && !this.mExtInfo.apis.containsKey("com.youku.dop.danmaku.toggle")) {
            this.mExtInfo.apis.put("com.youku.dop.danmaku.toggle", Integer.valueOf(this.mExtInfo.DANMAKU));
        }
        return this.mExtInfo;
    }

    public int getDopApiVer(String apiName) {
        AssertUtil.check(StrUtil.isValidStr(apiName));
        // Returns 0 for an api that is not listed. It reads mExtInfo directly, so getExtInfo must
        // have run on this instance first.
        return this.mExtInfo.apis.containsKey(apiName) ? this.mExtInfo.apis.get(apiName).intValue() : 0;
    }

    /**
     * Capabilities parsed from dopAbilities: apis maps an api name to its version, and DANMAKU and
     * support_start_pos default to -1.
     */
    public static class ClientExtInfo implements Serializable {
        public Map<String, Integer> apis;
        public int drm_type;
        public int DANMAKU = -1;
        public int support_start_pos = -1;

        public ClientExtInfo() {
            this.apis = new HashMap();
        }
    }
}
