package com.youku.arch.v2.pom.property;

import com.youku.arch.pom.base.ReportExtend;

import java.io.Serializable;

/**
 * What tapping a node does: its type (such as a jump), its value (such as the page's url) and
 * the report its tap sends.
 */
public class Action implements Serializable {

    public String type;
    public String value;
    public ReportExtend reportExtend;

    public ReportExtend getReportExtend() {
        return reportExtend;
    }
}
