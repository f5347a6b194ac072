package com.alibaba.vasecommon.utils;

import com.youku.arch.pom.base.ReportExtend;

import java.util.HashMap;
import java.util.Map;

/**
 * The tracking params of a tap or an exposure: the report's spm, scm, track info, arg1 and ut
 * param, with the caller's extra params on top.
 */
public class ReportDelegate {

    public static Map<String, String> generateTrackerMap(ReportExtend reportExtend, Map<String, String> extra) {
        Map<String, String> map = new HashMap<>();
        if (reportExtend != null) {
            map.put("spm", reportExtend.spm);
            map.put("scm", reportExtend.scm);
            map.put("track_info", reportExtend.trackInfo);
            map.put("arg1", reportExtend.arg1);
            map.put("utparam", reportExtend.utParam);
        }
        if (extra != null) {
            map.putAll(extra);
        }
        return map;
    }
}
