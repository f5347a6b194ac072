/*
 * Chooses a per-device configuration string from a JSON document and can turn it into a data
 * object. The JSON holds a list of config strings and a list of device entries. selectCfg walks
 * the entries in order, and matchDevBucket tests each one against the device's uuid or attribute
 * patterns, then maps the device bucket number to an index into the config list. getBrandingObj
 * calls selectCfg and parses the chosen string, falling back to a caller default at each failure.
 */
package com.yunos.tvhelper.youku.dlna.api;

import com.renretra.tv.lib.ali_tvsharelib.all.dataobj.IDataObj;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.JsonUtil;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.renretra.tv.lib.ali_tvsharelib.all.utils.StrUtil;
import com.youku.multiscreen.Client;

import java.io.Serializable;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class DlnaBrandingUtil {

    /**
     * The deserialized JSON root: cfgs holds the candidate configs, and an index produced by a
     * matching device entry picks one of them.
     */
    public static class DlnaBrandingUnit
            implements Serializable {

        public List<String> cfgs;
        public List<DlnaDevBucket> devs;

    }

    public static class DlnaDevBucket
            implements Serializable {

        public String uuid;

        public String manu; // manufacturer
        public String model; // model
        public String name;
        public String desc; // description
        public String ver; // version

        /**
         * Each segment is either [index], which matches any bucket, or [index, low, high], which
         * matches when the device bucket lies in low..high inclusive; segments of any other length
         * are skipped.
         */
        public List<Integer[]> bucket;

    }

    private String tag() {
        return LogEx.tag(this);
    }

    DlnaBrandingUtil() {
        LogEx.debug(tag(), "hit");
    }

    /**
     * @return cur selected cfg, or dft if none is selected
     */
    public String selectCfg(Client dev, String json, String dft) {
        AssertEx.check((null != dev));

        String cfg = null;

        // The do/while(false) lets each failed check break out to the default handling below.
        do {
            final DlnaBrandingUnit unit = JsonUtil.parseJson(json, DlnaBrandingUnit.class);
            if (null == unit) {
                LogEx.warn(tag(), "parse json failed");
                break;
            }

            if (null == unit.devs) {
                LogEx.warn(tag(), "null branding devs");
                break;
            }

            if (null == unit.cfgs) {
                LogEx.warn(tag(), "null branding cfgs");
                break;
            }

            int idx = -1;

            // The first matching device entry wins. An entry whose device matches but whose
            // segments all miss returns -1, so the search moves on to the next entry.
            for (DlnaDevBucket db : unit.devs) {
                if ((idx = matchDevBucket(dev, db)) >= 0) {
                    break;
                }
            }

            // Example: segments [[2,0,49],[5,50,99]] with device bucket 60 give idx 5. With only
            // three cfgs, 5 is out of range and the default is used.
            if ((idx < 0) || (idx >= unit.cfgs.size())) {
                break;
            }

            cfg = unit.cfgs.get(idx);
        } while (false);

        // An empty chosen config also falls back to dft.
        if (!StrUtil.isValidStr(cfg)) {
            cfg = dft;
        }

        return cfg;
    }

    /**
     * @param cls the T-obj deserialize from config json
     * @param dft the default T-obj which is returned in case parse failed
     * @return T-Obj
     */
    @SuppressWarnings("unchecked")
    public <T extends IDataObj> T getBrandingObj(Client dev, String json, Class<T> cls, T dft) {
        T obj = null;
        boolean valid = false;

        // select branding cfg
        do {
            // Passing null as the default keeps a no-match result distinguishable from a real
            // config.
            final String cfg = selectCfg(dev, json, null);
            if (!StrUtil.isValidStr(cfg)) {
                break;
            }

            obj = JsonUtil.parseDataObj(cfg, cls);
            if (null == obj) {
                break;
            }

            valid = true;
        } while (false);

        // return obj
        if (!valid) {
            // Covers both cases: no config was selected, or the selected config failed to parse.
            obj = dft;
        }

        return obj;
    }

    private int matchDevBucket(Client dev, DlnaDevBucket bkt) {
        AssertEx.check((null != dev));

        if (null == bkt) {
            return -1;
        }

        // dev match: uuid alone if given, else every given attribute pattern
        boolean devMatched = false;

        do {
            // A given uuid decides the match on its own, and the attribute patterns are then not
            // checked. The test is whether the configured uuid text contains the device uuid,
            // ignoring case.
            if (StrUtil.isValidStr(bkt.uuid)) {
                devMatched = bkt.uuid.toLowerCase().contains(dev.getDeviceUuid().toLowerCase());
                LogEx.debug(tag(), "dev uuid match: " + devMatched);
                break;
            }

            // Each attribute that has a pattern must match, and absent ones are skipped, so an
            // entry with no uuid and no patterns matches any device.
            if (StrUtil.isValidStr(bkt.manu)) {
                if (!matchesPattern(dev.getManufacturer(), bkt.manu)) {
                    break;
                }
            }

            if (StrUtil.isValidStr(bkt.model)) {
                if (!matchesPattern(dev.getModel(), bkt.model)) {
                    break;
                }
            }

            if (StrUtil.isValidStr(bkt.name)) {
                if (!matchesPattern(dev.getName(), bkt.name)) {
                    break;
                }
            }

            if (StrUtil.isValidStr(bkt.ver)) {
                if (!matchesPattern(dev.getModelVersion(), bkt.ver)) {
                    break;
                }
            }

            if (StrUtil.isValidStr(bkt.desc)) {
                if (!matchesPattern(dev.getModelDescription(), bkt.desc)) {
                    break;
                }
            }

            devMatched = true;
        } while (false);

        if (!devMatched) {
            return -1;
        }

        // bucket match
        int idx = -1;

        do {
            if (null == bkt.bucket) {
                break;
            } else if (bkt.bucket.isEmpty()) {
                break;
            }

            for (Integer[] segment : bkt.bucket) {
                if (null == segment) {
                    continue;
                }

                if (1 == segment.length) {
                    // A one-element segment matches unconditionally, so any segments after it are
                    // never reached.
                    idx = segment[0];
                    break;
                }

                if (3 != segment.length) {
                    continue;
                }

                // Both bounds are inclusive.
                if ((dev.getBucket() >= segment[1]) && (dev.getBucket() <= segment[2])) {
                    idx = segment[0];
                    break;
                }
            }
        } while (false);

        return idx;
    }

    private boolean matchesPattern(String tgt, String pattern) {
        AssertEx.check(StrUtil.isValidStr(tgt));
        AssertEx.check(StrUtil.isValidStr(pattern));

        boolean matched = false;

        try {
            // matches() requires the whole value to fit the pattern, not just part of it, and case
            // is ignored.
            matched = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(tgt).matches();
        } catch (PatternSyntaxException e) {
            // An invalid regex counts as no match instead of throwing.
            LogEx.warn(tag(), "PatternSyntaxException: " + e.toString());
        } catch (RuntimeException e) {
            LogEx.warn(tag(), "RuntimeException: " + e.toString());
        }

        return matched;
    }

}
