/*
 * Holds the multiscreen Orange configuration as public fields that onUpdated fills from a
 * Properties snapshot, falling back to built-in defaults for every absent key. Strings are copied
 * as they are, while numeric and flag entries pass the raw text and a fallback number through
 * StrUtil.isValidStr, and a flag becomes true only when that result is 1. Each onUpdated call
 * rewrites every field, so values come from the latest snapshot alone rather than being merged
 * with earlier ones. checkValid accepts any state, and toString renders a subset for debugging.
 */
package com.yunos.tvhelper.support.api.ocfg;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.renretra.tv.lib.ali_tvsharelib.all.utils.StrUtil;
import com.yunos.tvhelper.support.api.OrangePublic;

import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

public class AppOCfg_multiscreen implements OrangePublic.IOCfg {

    /**
     * The branding_* and multiscreen_jni_cfgs fields keep their JSON text as plain strings; their
     * long defaults sit at the bottom of the class.
     */
    public String branding_use_mp4;
    public String branding_url_dlnaopt;
    public String branding_pre_biz;
    public String branding_ignore_ut;
    public String branding_fastreq_interval;
    public String multiscreen_jni_cfgs;

    /**
     * Flag, number and string fields have no initializers, so they stay false, 0 and null until
     * the first onUpdated call.
     */
    public boolean timer_search;
    public boolean check_online_device;
    public int ott_scan_timeout;
    public int cloudcast_get_info_interval;
    public boolean support_ott_cloudcast;
    public boolean filter_hdr;
    public boolean support_ott_scan;
    public boolean need_dev_discover_ut;
    public int discovery_upload_time;
    public int detect_dev_num;
    public boolean support_downgrade_cloud;
    public boolean support_dev_detect;
    public boolean search_error_init_stack;
    public int discovery_refresh_time;
    public int check_find_dev_time;
    public boolean support_arp_detect;
    public boolean should_proj_ad;

    public boolean dop_enable_danmaku;

    public boolean tp_guide_use_h5;
    public String tp_guide_h5_url;

    public boolean copyright_check;
    public String copyright_promote_content;
    public String copyright_promote_btn;
    public String high_definition_msg;
    public String high_definition_btn;
    public String copyright_forbidden_msg;
    public String copyright_forbidden_btn;
    public String cibn_jump_url;
    public String cibn_jump_image;
    public String proj_tv_url;

    public String nowbar_newdev_booster;

    @Override
    public boolean checkValid() {
        return true;
    }

    @Override
    public void onUpdated(@NonNull Properties p) {
        branding_use_mp4 = p.getProperty("branding_use_mp4", DEFAULT_branding_use_mp4);
        branding_url_dlnaopt = p.getProperty("branding_url_dlnaopt", DEFAULT_branding_url_dlnaopt);
        branding_pre_biz = p.getProperty("branding_pre_biz", DEFAULT_branding_pre_biz);
        branding_ignore_ut = p.getProperty("branding_ignore_ut", DEFAULT_branding_ignore_ut);
        branding_fastreq_interval = p.getProperty("branding_fastreq_interval", DEFAULT_branding_fastreq_interval);
        multiscreen_jni_cfgs = p.getProperty("multiscreen_jni_cfgs", DEFAULT_multiscreen_jni_cfgs);
        // With the key absent, p supplies "1" and the same 1 is the fallback, so danmaku is on by
        // default; this field, support_ott_scan and filter_hdr are the only flags defaulting to
        // true.
        dop_enable_danmaku = 1 == StrUtil.isValidStr(p.getProperty("dop_enable_danmaku", "1"), 1);
        // A getProperty default that is not null means this field is never null after onUpdated;
        // an absent key gives an empty string.
        nowbar_newdev_booster = p.getProperty("nowbar_newdev_booster", "");
        // The property key here is support_detect_device, which differs from the field name; a key
        // named support_dev_detect in p is not read.
        support_dev_detect = 1 == StrUtil.isValidStr(p.getProperty("support_detect_device", "0"), 0);
        // Numeric entries keep the int result directly; with no key, both the default text and the
        // fallback are 0.
        detect_dev_num = StrUtil.isValidStr(p.getProperty("detect_dev_num", "0"), 0);
        support_arp_detect = 1 == StrUtil.isValidStr(p.getProperty("support_arp_detect", "0"), 0);
        tp_guide_use_h5 = 1 == StrUtil.isValidStr(p.getProperty("tp_guide_use_h5", "0"), 0);
        tp_guide_h5_url = p.getProperty("tp_guide_h5_url", "");
        // Timing defaults are discovery_refresh_time 5, discovery_upload_time 10,
        // check_find_dev_time 5, ott_scan_timeout 15 and cloudcast_get_info_interval 2.
        discovery_refresh_time = StrUtil.isValidStr(p.getProperty("discovery_refresh_time", "5"), 5);
        discovery_upload_time = StrUtil.isValidStr(p.getProperty("discovery_upload_time", "10"), 10);
        need_dev_discover_ut = 1 == StrUtil.isValidStr(p.getProperty("need_dev_discover_ut", "0"), 0);
        check_find_dev_time = StrUtil.isValidStr(p.getProperty("check_find_dev_time", "5"), 5);
        // Message and button texts fall back to the built-in Chinese defaults, while the URL and
        // image fields below fall back to an empty string.
        copyright_promote_content = p.getProperty("copyright_promote_content", DEFAULT_copyright_promote_content);
        copyright_promote_btn = p.getProperty("copyright_promote_btn", DEFAULT_copyright_promote_btn);
        high_definition_msg = p.getProperty("high_definition_msg", DEFAULT_high_definition_msg);
        high_definition_btn = p.getProperty("high_definition_btn", DEFAULT_high_definition_btn);
        copyright_forbidden_msg = p.getProperty("copyright_forbidden_msg", DEFAULT_forbidden_msg);
        copyright_forbidden_btn = p.getProperty("copyright_forbidden_btn", DEFAULT_forbidden_btn);
        copyright_check = 1 == StrUtil.isValidStr(p.getProperty("copyright_check", "0"), 0);
        cibn_jump_url = p.getProperty("cibn_jump_url", "");
        cibn_jump_image = p.getProperty("cibn_jump_image", "");
        proj_tv_url = p.getProperty("proj_tv_url", "");
        search_error_init_stack = 1 == StrUtil.isValidStr(p.getProperty("search_error_init_stack", "0"), 0);
        timer_search = 1 == StrUtil.isValidStr(p.getProperty("timer_search", "0"), 0);
        check_online_device = 1 == StrUtil.isValidStr(p.getProperty("check_online_device", "0"), 0);
        ott_scan_timeout = StrUtil.isValidStr(p.getProperty("ott_scan_timeout", "15"), 15);
        support_ott_scan = 1 == StrUtil.isValidStr(p.getProperty("support_ott_scan", "1"), 1);
        cloudcast_get_info_interval = StrUtil.isValidStr(p.getProperty("cloudcast_get_info_interval", "2"), 2);
        support_ott_cloudcast = 1 == StrUtil.isValidStr(p.getProperty("support_ott_cloudcast", "0"), 0);
        filter_hdr = 1 == StrUtil.isValidStr(p.getProperty("filter_hdr", "1"), 1);
        support_downgrade_cloud = 1 == StrUtil.isValidStr(p.getProperty("support_downgrade_cloud", "0"), 0);
        should_proj_ad = 1 == StrUtil.isValidStr(p.getProperty("should_proj_ad", "0"), 0);
    }

    /**
     * Lists only the eight branding, JNI, danmaku and nowbar entries, separated by two line
     * separators; String.valueOf prints "null" for string fields that are not yet set.
     */
    @Override
    @NonNull
    public String toString() {
        List<String> lst = new LinkedList<String>();
        lst.add("branding_use_mp4: " + String.valueOf(branding_use_mp4));
        lst.add("branding_url_dlnaopt: " + String.valueOf(branding_url_dlnaopt));
        lst.add("branding_pre_biz: " + String.valueOf(branding_pre_biz));
        lst.add("branding_ignore_ut: " + String.valueOf(branding_ignore_ut));
        lst.add("branding_fastreq_interval: " + String.valueOf(branding_fastreq_interval));
        lst.add("multiscreen_jni_cfgs: " + String.valueOf(multiscreen_jni_cfgs));
        lst.add("dop_enable_danmaku: " + dop_enable_danmaku);
        lst.add("nowbar_newdev_booster: " + nowbar_newdev_booster);
        return TextUtils.join(StrUtil.LINE_SEPARATOR + StrUtil.LINE_SEPARATOR, lst);
    }

    // -----------------------------------------------------------------------------------------------------------------
    private static final String DEFAULT_branding_use_mp4 = "{\"cfgs\":[true,false],\"devs\":[{\"manu\":\"^(lg electronics.?|mstar|skyworthsri)$\",\"bucket\":[[0]]},{\"manu\":\"^samsung electronics$\",\"model\":\"^(ua32f5500|ua40es5500|ua40es6100|ua40f5500|ua40hu5900|ua40hu6000|ua40ju5900|ua46d6000|ua46es5500|ua46es6100|ua46f5500|ua46f6400|ua48hu5900|ua48hu6000|ua48ju5900|ua50hu7000|ua50js6900|ua55d6000|ua55d7000|ua55es6100|ua55es6700|ua55es7000|ua55es8000|ua55f6300|ua55f6400|ua55f7500|ua55f8000|ua55h6800|ua55hu5900|ua55hu6000|ua55hu7000|ua55hu7800|ua55hu8500|ua55hu9800|ua55js6900|ua55js9800|ua55ju5900|ua55ju6800|ua55ju7800|ua55ku6100|ua60es8000|ua60f6088|ua60f6300|ua60f6400|ua60f8000|ua60h6400|ua60h7000|ua65f8000|ua65f9000|ua65h6400|ua65h8800|ua65hu7800|ua65hu9800|ua65js9800|ua65ju5900|ua65ju6800|ua65ju7000|ua65ju7800|ua65ku6300|ua65mu7700|ua75f6400|ps60e550)$\",\"bucket\":[[0]]},{\"manu\":\"^sony corporation$\",\"model\":\"^((?!^mediarenderer$).)+$\",\"bucket\":[[0]]}]}";
    private static final String DEFAULT_branding_url_dlnaopt = "{\"cfgs\":[\"1\",\"2\"],\"devs\":[{\"manu\":\"^samsung electronics$\",\"bucket\":[[0]]},{\"manu\":\"^.+?$\",\"bucket\":[[1]]}]}";
    private static final String DEFAULT_branding_pre_biz = "{\"cfgs\":[{\"stop\":true,\"delay\":true,\"checkAvail\":true},{\"stop\":false,\"delay\":true,\"checkAvail\":true}],\"devs\":[{\"manu\":\"^www.yunos.com.*$\",\"bucket\":[[1]]},{\"manu\":\"^.+?$\",\"bucket\":[[0]]}]}";
    private static final String DEFAULT_branding_ignore_ut = "{\"cfgs\":[true,false],\"devs\":[{\"manu\":\"^tencent$\",\"model\":\"^.*qq音乐.*$\",\"bucket\":[[0]]}]}";
    /**
     * This default is empty, unlike the other branding defaults, so an absent
     * branding_fastreq_interval yields an empty string.
     */
    private static final String DEFAULT_branding_fastreq_interval = "";
    /**
     * Holds the JNI switches as a JSON object of string values.
     */
    private static final String DEFAULT_multiscreen_jni_cfgs = "{\"discover_only_root\":\"false\",\"keepalive\":\"true\",\"httpheader_keepalive\":\"false \"}";
    /**
     * The promote and high-definition messages share one wording except for their subject, and all
     * three button texts are identical.
     */
    private static final String DEFAULT_copyright_promote_content = "应版权方要求，此影片使用DRM技术加密，只能投屏至DRM授权的设备或软件。在您的电视上安装DRM授权的酷喵影视，即可投屏观看，或直接使用酷喵影视观看。";
    private static final String DEFAULT_copyright_promote_btn = "安装教程";
    private static final String DEFAULT_high_definition_msg = "应版权方要求，此清晰度使用DRM技术加密，只能投屏至DRM授权的设备或软件。在您的电视上安装DRM授权的酷喵影视，即可投屏观看，或直接使用酷喵影视观看。";
    private static final String DEFAULT_high_definition_btn = "安装教程";
    private static final String DEFAULT_forbidden_msg = "应版权方要求，该影片无法投屏到您的电视/盒子上观看，请在您的电视/盒子上安装酷喵影视后直接在电视上观看。";
    private static final String DEFAULT_forbidden_btn = "安装教程";
}
