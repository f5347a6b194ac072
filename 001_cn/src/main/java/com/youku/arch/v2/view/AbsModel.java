/*
 * Converts a ReportExtend into the string map used for tracking.
 */
package com.youku.arch.v2.view;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.IItem;

import java.util.Map;

/**
 * Model 抽象类
 */
public abstract class AbsModel<T extends IItem>  implements IContract.Model<T> {

    private static transient IpChange $ipChange;

    @Override
    public Map<String, String> translateTrackMap(ReportExtend reportExtend) {
        if (AndroidInstantRuntime.support($ipChange, "45162")) {
            return (Map<String, String>) $ipChange.ipc$dispatch("45162", new Object[]{this, reportExtend});
        } else {
            // Six keys go into an ArrayMap sized 8. Values other than arg1 are copied as they are,
            // so a null spm, scm, track_info or utparam stays null.
            Map<String, String> result = new ArrayMap<>(8);
            result.put("spm", reportExtend.spm);
            result.put("scm", reportExtend.scm);
            result.put("track_info", reportExtend.trackInfo);
            // A null or empty arg1 becomes the literal string "null".
            result.put("arg1", TextUtils.isEmpty(reportExtend.arg1) ? "null" : reportExtend.arg1);
            result.put("utparam", reportExtend.utParam);
            result.put("isCache", String.valueOf(reportExtend.isCache));
            return result;

        }
    }
}
