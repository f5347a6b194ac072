/*
 * Reports bundle install outcomes to the UpdateMonitor bean and drops repeated identical failures.
 * errorMap keeps the last reported error code per bundle name. A failure is sent only when its
 * code differs from the stored one, and a success is sent and clears the entry. Nothing happens
 * when no UpdateMonitor bean is available.
 */
package com.taobao.update.lightapk;

import com.taobao.update.adapter.UpdateMonitor;
import com.taobao.update.framework.BeanFactory;
import com.taobao.update.framework.UpdateRuntime;

import java.util.HashMap;
import java.util.Map;

public class LightApkMonitor {
    static UpdateMonitor updateMonitor = BeanFactory.getInstance(UpdateMonitor.class);
    public static void alarm(boolean success,String bundleName,int errorCode,String errorMsg){
        if (updateMonitor != null) {
            if (success) {

                updateMonitor.commitSuccess("update", "lightapk", bundleName);
                errorMap.remove(bundleName);
            } else {
                Integer count = errorMap.get(bundleName);
                // For example, codes -1, -1, -3 in a row for one bundle report only the first and
                // third; a success in between would let the next -1 be reported again.
                if (null == count || errorCode != count)//同一个模块,前后两次的错误码不一致，都会上报,否则不上报
                {
                    errorMap.put(bundleName, errorCode);
                    updateMonitor.commitFail("update", "lightapk", String.valueOf(errorCode), bundleName + "|" + errorMsg);
                    UpdateRuntime.log("lightapk " + bundleName + " install failed " + errorCode + " " + errorMsg);
                }
            }
        }
    }

    /**
     * Keyed by bundle name and shared by every caller of alarm.
     */
    public static Map<String,Integer> errorMap = new HashMap<>();
}
