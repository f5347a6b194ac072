/*
 * Collects timing samples for a 30-second window after setEnabled(true). Each countPreRenderTime
 * call appends three values to temporary lists. countThreadTime closes a batch by appending its
 * ThreadTimeLog and those three lists to four parallel lists at one shared index, then starting
 * fresh temporaries. sendTimeLogs walks the parallel lists by index, turns each entry into
 * microsecond-scaled totals in an argument map, then clears everything. All state is in static
 * fields shared by every caller.
 */
package com.youku.arch.v2.util;

import com.android.alibaba.ip.runtime.IpChange;
import com.youku.arch.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TimeLogUtil {

    /**
     * When non-null, every method of this class forwards its call to this object by signature
     * string and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "TimeLogUtil";
    /**
     * sEnabled alone does not enable recording; isEnabled also checks that sEnableTime is under 30
     * s old.
     */
    private static boolean sEnabled;
    private static long sEnableTime;

    /**
     * These four lists grow together in countThreadTime, so index i in each belongs to the same
     * batch.
     */
    private static List<ThreadTimeLog> sThreadTimeLogs = new ArrayList<ThreadTimeLog>(4);
    private static List<List<Long>> sPreRenderLogsGetCfg = new ArrayList<List<Long>>(4);
    private static List<List<Long>> sPreRenderLogsPrepare = new ArrayList<List<Long>>(4);
    private static List<List<Long>> sPreRenderLogsRender = new ArrayList<List<Long>>(4);
    /**
     * Samples for the batch not yet closed by countThreadTime; null until the first sample of a
     * batch arrives.
     */
    private static List<Long> sTempPreRenderLogsGetCfg = null;
    private static List<Long> sTempPreRenderLogsPrepare = null;
    private static List<Long> sTempPreRenderLogsRender = null;

    /**
     * One timed hand-off. sendTimeLogs reports enter - before, exit - enter and after - exit, so
     * the four stamps must share one clock unit.
     */
    public static class ThreadTimeLog {
        public static transient volatile IpChange $ipChange;

        public int pos;

        public long before;

        public long enter;

        public long exit;

        public long after;

    }

    public static void countThreadTime(ThreadTimeLog threadTime) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("countThreadTime.(Lcom/youku/arch/v2/util/TimeLogUtil$ThreadTimeLog;)V", new Object[]{threadTime});
        } else {
            if (!isEnabled()) {
                return;
            }
            // The temporaries may be null when no countPreRenderTime call came since the last
            // batch; the null is stored and later reported as size -1.
            sThreadTimeLogs.add(threadTime);
            sPreRenderLogsGetCfg.add(sTempPreRenderLogsGetCfg);
            sPreRenderLogsPrepare.add(sTempPreRenderLogsPrepare);
            sPreRenderLogsRender.add(sTempPreRenderLogsRender);
            // The lists just stored now belong to the parallel lists, so new ones must be created
            // for the next batch.
            sTempPreRenderLogsGetCfg = null;
            sTempPreRenderLogsPrepare = null;
            sTempPreRenderLogsRender = null;
        }
    }

    public static void countPreRenderTime(long preGetCfg, long preRender, long preCmd) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("countPreRenderTime.(JJJ)V", new Object[]{new Long(preGetCfg), new Long(preRender), new Long(preCmd)});
        } else {
            if (!isEnabled()) {
                return;
            }
            // The three temporaries always get one value per call and so stay the same length;
            // preRender goes to the Prepare list and preCmd to the Render list.
            if (sTempPreRenderLogsGetCfg == null) {
                sTempPreRenderLogsGetCfg = new ArrayList<Long>(32);
            }
            sTempPreRenderLogsGetCfg.add(preGetCfg);
            if (sTempPreRenderLogsPrepare == null) {
                sTempPreRenderLogsPrepare = new ArrayList<Long>(32);
            }
            sTempPreRenderLogsPrepare.add(preRender);
            if (sTempPreRenderLogsRender == null) {
                sTempPreRenderLogsRender = new ArrayList<Long>(32);
            }
            sTempPreRenderLogsRender.add(preCmd);
        }
    }

    public static void setEnabled(boolean enabled) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setEnabled.(Z)V", new Object[]{new Boolean(enabled)});
        } else {
            LogUtil.e(TAG, "setEnabled: " + enabled + "; " + sEnableTime);
            // sEnableTime is never reset, so once it is set, every later setEnabled(true) returns
            // here, even after a disable.
            if (enabled && sEnableTime != 0) {
                return;
            }
            sEnabled = enabled;
            if (enabled) {
                sEnableTime = System.nanoTime();
            } else {
                // clean logs
                clearLogs();
            }
        }
    }

    public static void sendTimeLogs() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("sendTimeLogs.()V", new Object[0]);
        } else {
            if (!isEnabled()) {
                return;
            }
            final int sizeTime = sThreadTimeLogs.size();
            final int sizeGetCfg = sPreRenderLogsGetCfg.size();
            final int sizeRender = sPreRenderLogsRender.size();
            // Uses the smallest of three sizes, or 0 if any is empty; the Prepare list is left out
            // because it grows with the GetCfg and Render lists. Example: sizes 3, 3 and 2 send
            // entries 0 and 1.
            final int size = sizeTime > 0 && sizeGetCfg > 0 && sizeRender > 0 ? Math.min(sizeRender, Math.min(sizeTime, sizeGetCfg)) : 0;
            for (int i = 0; i < size; ++i) {
                sendTimeLogs(i, sThreadTimeLogs.get(i), sPreRenderLogsGetCfg.get(i), sPreRenderLogsPrepare.get(i), sPreRenderLogsRender.get(i));
            }
            // clean logs
            clearLogs();
        }
    }

    private static void sendTimeLogs(int i, ThreadTimeLog threadTime, List<Long> preGetCfg, List<Long> preRender, List<Long> preCmd) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("sendTimeLogs.(ILcom/youku/arch/v2/util/TimeLogUtil$ThreadTimeLog;Ljava/util/List;Ljava/util/List;Ljava/util/List;)V", new Object[]{new Integer(i), threadTime, preGetCfg, preRender, preCmd});
        } else {
            // Each stamp difference is divided by 1000. Example: before 1,000,000 and enter
            // 1,250,000 give t1 = 250.
            final long sendTime = (threadTime.enter - threadTime.before) / 1000;
            final long receiveTime = (threadTime.exit - threadTime.enter) / 1000;
            final long quitTime = (threadTime.after - threadTime.exit) / 1000;
            // A null list gives size -1, so its loop is skipped and its total stays 0; null
            // elements inside a list are skipped too.
            final int preSize = preCmd == null ? -1 : preCmd.size();
            long preTotal = 0;
            for (int n = 0; n < preSize; ++n) {
                final Long preCmdTime = preCmd.get(n);
                if (preCmdTime != null) {
                    preTotal += preCmdTime;
                }
            }
            preTotal /= 1000;
            final int cfgSize = preGetCfg == null ? -1 : preGetCfg.size();
            long cfgTotal = 0;
            for (int n = 0; n < cfgSize; ++n) {
                final Long preGetCfgTime = preGetCfg.get(n);
                if (preGetCfgTime != null) {
                    cfgTotal += preGetCfgTime;
                }
            }
            cfgTotal /= 1000; // get config
            final int prepareSize = preRender == null ? -1 : preRender.size();
            long prepareTotal = 0;
            for (int n = 0; n < prepareSize; ++n) {
                final Long preRenderTime = preRender.get(n);
                if (preRenderTime != null) {
                    prepareTotal += preRenderTime;
                }
            }
            prepareTotal /= 1000; // prepare
            Map args = new HashMap(10);
            args.put("pos", String.valueOf(threadTime.pos));
            args.put("t1", String.valueOf(sendTime));
            args.put("t2", String.valueOf(receiveTime));
            args.put("t3", String.valueOf(quitTime));
            // Pairs the pre-command and config counts, for example 3:3, or -1:-1 when the batch
            // had no pre-render samples.
            args.put("items", preSize + ":" + cfgSize);
            args.put("pr", String.valueOf(preTotal));
            args.put("cfg", String.valueOf(cfgTotal));
            args.put("prepare", String.valueOf(prepareTotal));
        }
    }

    private static void clearLogs() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("clearLogs.()V", new Object[0]);
        } else {
            // Dropping the temporaries as well makes the next countPreRenderTime start a new
            // batch.
            sThreadTimeLogs.clear();
            sPreRenderLogsGetCfg.clear();
            sPreRenderLogsRender.clear();
            sPreRenderLogsPrepare.clear();
            sTempPreRenderLogsGetCfg = null;
            sTempPreRenderLogsPrepare = null;
            sTempPreRenderLogsRender = null;
        }
    }

    // logging stays active for 30 seconds after it is enabled
    private static boolean isEnabled() {
        IpChange change = $ipChange;
        // 30,000,000,000 ns of nanoTime is the window; once it passes, every recording and sending
        // method returns early while sEnabled stays true.
        return (change != null && change instanceof IpChange) ? ((Boolean) change.ipc$dispatch("isEnabled.()Z", new Object[0])).booleanValue() : sEnabled && (System.nanoTime() - sEnableTime) < 30000000000L;
    }
}
