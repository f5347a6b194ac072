/*
 * Plain holder for reporting fields (spm, scm and their parts, page and track data, extra
 * arguments) filled from a fastjson object. formatReportExtend copies each known key one at a
 * time, so the result holds only what the source JSON carried and every other field keeps its Java
 * default. clone relies on Object.clone, a shallow copy: the strings are immutable, but the
 * extraArgs map is shared between a copy and its original.
 */
package com.youku.arch.pom.base;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.youku.arch.pom.ValueObject;
import com.youku.arch.util.ParserJsonHelper;

import java.util.Map;

public class ReportExtend implements ValueObject, Cloneable {
    /**
     * spm
     */
    public String spm;
    /**
     * spm字段ab
     */
    public String spmAB;
    /**
     * spm字段c
     */
    public String spmC;
    /**
     * spm字段d
     */
    public String spmD;
    public String scmAB;
    public String scmC;
    public String scmD;

    /**
     * pageName
     */
    public String pageName;
    /**
     * scm
     */
    public String scm;
    /**
     * utParam
     */
    public String utParam;
    /**
     * 推荐trackInfo
     */
    public String trackInfo;
    /**
     * arg1
     */
    public String arg1;
    public boolean isCache;
    /**
     * Null unless the source JSON holds a non-null object under "extraArgs".
     */
    public Map<String , String> extraArgs;

    /**
     * feedId
     */
    public String feedId;
    /**
     * pvId
     */
    public String pvid;
    /**
     * 列名
     */
    public String column;
    /**
     * Stays 0 when the source has no "index" key.
     */
    public int index;
    /**
     * 卡片内容标签
     */
    public String tag;
    /**
     * arg1扩展A
     */
    public String args1A;
    /**
     * arg1扩展B
     */
    public String args1B;
    /**
     * Shallow copy, so changing a copy's extraArgs entries also changes the original's map.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * 格式化ReportExtend中的Json数据
     */
    public static ReportExtend formatReportExtend(JSONObject jsonReportExtend) {
        // A null input yields null rather than an empty instance.
        ReportExtend reportExtend = null;
        if (jsonReportExtend != null) {
            reportExtend = new ReportExtend();
            // Each containsKey guard means a missing key leaves the field null, while a present
            // key goes through getSafeString with an empty-string fallback.
            if (jsonReportExtend.containsKey("spm")) {
                reportExtend.spm = ParserJsonHelper.getSafeString(jsonReportExtend, "spm", "");
            }
            if (jsonReportExtend.containsKey("trackInfo")) {
                reportExtend.trackInfo = ParserJsonHelper.getSafeString(jsonReportExtend, "trackInfo", "");
            }
            if (jsonReportExtend.containsKey("arg1")) {
                reportExtend.arg1 = ParserJsonHelper.getSafeString(jsonReportExtend, "arg1", "");
            }
            if (jsonReportExtend.containsKey("scm")) {
                reportExtend.scm = ParserJsonHelper.getSafeString(jsonReportExtend, "scm", "");
            }
            if (jsonReportExtend.containsKey("pageName")) {
                reportExtend.pageName = ParserJsonHelper.getSafeString(jsonReportExtend, "pageName", "");
            }
            if (jsonReportExtend.containsKey("utParam")) {
                reportExtend.utParam = ParserJsonHelper.getSafeString(jsonReportExtend, "utParam", "");
            }
            if (jsonReportExtend.containsKey("spmAB")) {
                reportExtend.spmAB = ParserJsonHelper.getSafeString(jsonReportExtend, "spmAB", "");
            }
            if (jsonReportExtend.containsKey("spmC")) {
                reportExtend.spmC = ParserJsonHelper.getSafeString(jsonReportExtend, "spmC", "");
            }
            if (jsonReportExtend.containsKey("spmD")) {
                reportExtend.spmD = ParserJsonHelper.getSafeString(jsonReportExtend, "spmD", "");
            }
            if (jsonReportExtend.containsKey("scmAB")) {
                reportExtend.scmAB = ParserJsonHelper.getSafeString(jsonReportExtend, "scmAB", "");
            }
            if (jsonReportExtend.containsKey("scmC")) {
                reportExtend.scmC = ParserJsonHelper.getSafeString(jsonReportExtend, "scmC", "");
            }
            if (jsonReportExtend.containsKey("scmD")) {
                reportExtend.scmD = ParserJsonHelper.getSafeString(jsonReportExtend, "scmD", "");
            }
            if (jsonReportExtend.containsKey("pvid")) {
                reportExtend.pvid = ParserJsonHelper.getSafeString(jsonReportExtend, "pvid", "");
            }
            if (jsonReportExtend.containsKey("feedId")) {
                reportExtend.feedId = ParserJsonHelper.getSafeString(jsonReportExtend, "feedId", "");
            }
            if (jsonReportExtend.containsKey("tag")) {
                reportExtend.tag = ParserJsonHelper.getSafeString(jsonReportExtend, "tag", "");
            }
            if (jsonReportExtend.containsKey("column")) {
                reportExtend.column = ParserJsonHelper.getSafeString(jsonReportExtend, "column", "");
            }
            if (jsonReportExtend.containsKey("args1A")) {
                reportExtend.args1A = ParserJsonHelper.getSafeString(jsonReportExtend, "args1A", "");
            }
            if (jsonReportExtend.containsKey("args1B")) {
                reportExtend.args1B = ParserJsonHelper.getSafeString(jsonReportExtend, "args1B", "");
            }
            // Read through getSafeIntValue with fallback 0.
            if (jsonReportExtend.containsKey("index")) {
                reportExtend.index = ParserJsonHelper.getSafeIntValue(jsonReportExtend, "index", 0);
            }
            // The nested object is written back to JSON text and parsed again as Map<String,
            // String>, so the map is a new object not tied to the source JSONObject. The extra
            // null check skips a key that is present but holds null.
            if (jsonReportExtend.containsKey("extraArgs") && jsonReportExtend.getJSONObject("extraArgs") != null) {
                reportExtend.extraArgs = JSONObject.parseObject(jsonReportExtend.getJSONObject("extraArgs").toJSONString(), new TypeReference<Map<String, String>>(){});
            }
            // Read through getSafeBooleanValue with fallback false.
            if (jsonReportExtend.containsKey("isCache")) {
                reportExtend.isCache = ParserJsonHelper.getSafeBooleanValue(jsonReportExtend, "isCache", false);
            }
        }
        return reportExtend;
    }
}
