/*
 * Loads seat status for groups of comma-joined region ids by posting one network query per group
 * onto a private HandlerThread, spaced delayStep milliseconds apart. start() resets the round and
 * stamps every task with a fresh startTime. Each task's request listener feeds doResultBack, which
 * calls handleTaskResult. That method records finished ids or the latest error, drops the group
 * from pending and forwards successes to the listener. Once nothing is pending, it reports a
 * finish code. quit() marks the loader dead, drops queued tasks and stops the thread. The public
 * methods and handleTaskResult are synchronized on the loader.
 */
package cn.ixtanix.seat.loader.seatstatus;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.seat.request.MtopSeatStatusRequest;
import cn.ixtanix.seat.support.SeatMonitor;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatStatusResult;
import cn.ixtanix.trade.utils.ListUtil;

import com.android.alibaba.ip.runtime.IpChange;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StatusLoader
implements IStatusLoader {
    public static transient IpChange $ipChange;
    private Context context;
    /**
     * Failed tasks in the current round; compared with the number of posted tasks to choose the
     * finish code.
     */
    private int failCount;
    /**
     * Individual ids from successful groups, split on commas, so lookups work per region rather
     * than per group.
     */
    private final List<String> finishedRegionIds;
    /**
     * With errorMsg, holds the error of the most recently failed task; earlier errors in the round
     * are overwritten.
     */
    private String errorCode;
    private String errorMsg;
    private final Handler handler;
    /**
     * Milliseconds added between consecutive non-empty groups; negative input is clamped to 0 in
     * the constructor.
     */
    private final int delayStep;
    private OnStatusListener statusListener;
    /**
     * Serves as the id of the current round; tasks copy it as uniqueId so late results from older
     * rounds can be told apart.
     */
    private long startTime;
    private List<QueryTask> queryTasks;
    private boolean quitted;
    private final long performId;
    private final long projectId;
    private final String seatPlanId;
    /**
     * Whole group strings still awaiting a result; the finish callback fires when this becomes
     * empty.
     */
    private final List<String> pendingRegionIds;
    private final HandlerThread workerThread;

    public StatusLoader(Context context, String seatPlanId, long projectId, long performId, int delayStep) {
        this.workerThread = new HandlerThread("QuerySeatStatus");
        this.quitted = false;
        this.finishedRegionIds = new ArrayList<String>();
        this.pendingRegionIds = new ArrayList<String>();
        this.context = context;
        this.seatPlanId = seatPlanId;
        this.projectId = projectId;
        this.performId = performId;
        delayStep = delayStep < 0 ? 0 : delayStep;
        this.delayStep = delayStep;
        // The thread must be started first, because HandlerThread.getLooper returns null for a
        // thread that is not alive; once started, it waits until the looper exists.
        this.workerThread.start();
        Looper looper = this.workerThread.getLooper();
        // Tasks posted through this handler run their run() on the worker thread, not on the
        // caller's thread.
        this.handler = new Handler(looper);
    }

    private synchronized void handleTaskResult(@NonNull QueryTask queryTask) {
        String regionIds;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcn/ixtanix/seat/loader/seatstatus/StatusLoader$QueryTask;)V", new Object[]{this, queryTask});
            return;
        }
        // Results of tasks from an earlier start() call are ignored
        if (!(this.quitted || queryTask.uniqueId != this.startTime || TextUtils.isEmpty(regionIds = queryTask.regionIds))) {
            if (queryTask.isSuccess) {
                // A group "12,34" adds both "12" and "34".
                this.finishedRegionIds.addAll(Arrays.asList(regionIds.split(",")));
            } else {
                ++this.failCount;
                this.errorCode = queryTask.errorCode;
                this.errorMsg = queryTask.errorMsg;
            }
            // Removes one occurrence of the exact group string, so a group listed twice needs two
            // results.
            this.pendingRegionIds.remove(regionIds);
            if (this.statusListener != null) {
                if (queryTask.isSuccess) {
                    // The listener gets the group string as given, not the split ids; failures are
                    // reported only through the finish call.
                    this.statusListener.onSeatStatus(regionIds, queryTask.result);
                }
                if (this.pendingRegionIds.isEmpty()) {
                    if (this.failCount == 0) {
                        this.statusListener.onSeatStatusFinish(136, false, null, null);
                    } else {
                        // Counts only non-empty groups, because start() skips empty ones. For
                        // example, with 3 tasks and 1 failure, failCount 1 differs from 3, so 133
                        // is sent with the last error; with 3 failures, 85 is sent.
                        int taskCount = this.queryTasks != null ? this.queryTasks.size() : 0;
                        if (this.failCount == taskCount) {
                            this.statusListener.onSeatStatusFinish(85, false, this.errorCode, this.errorMsg);
                        } else {
                            this.statusListener.onSeatStatusFinish(133, false, this.errorCode, this.errorMsg);
                        }
                    }
                }
            }
        }
    }

    @Override
    public synchronized void clearQueue() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("clearQueue.()V", new Object[]{this});
            return;
        }
        // Removes only tasks that have not started yet. Requests already issued still call back,
        // and start() relies on the new startTime to discard those results.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public synchronized boolean isRegionSeatRequestFinished(String regionId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean)ipChange.ipc$dispatch("isRegionSeatRequestFinished.(Ljava/lang/String;)Z", new Object[]{this, regionId});
        }
        // Null or empty ids give false, and ids from failed groups never count as finished.
        boolean finished = false;
        if (!TextUtils.isEmpty(regionId)) {
            finished = this.finishedRegionIds.contains(regionId);
        }
        return finished;
    }

    @Override
    public synchronized void quit() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("quit.()V", new Object[]{this});
            return;
        }
        // Set before the queue is cleared so that results from in-flight requests are rejected by
        // handleTaskResult.
        this.quitted = true;
        this.handler.removeCallbacksAndMessages(null);
        // Stops the looper; the loader cannot be restarted, and start() becomes a no-op through
        // the quitted check.
        this.workerThread.quit();
    }

    @Override
    public synchronized void setStatusListener(OnStatusListener onStatusListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setStatusListener.(Lcn/ixtanix/seat/loader/seatstatus/OnStatusListener;)V", new Object[]{this, onStatusListener});
            return;
        }
        this.statusListener = onStatusListener;
    }

    @Override
    public synchronized void start(List<String> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("start.(Ljava/util/List;)V", new Object[]{this, list});
            return;
        }
        if (!this.quitted) {
            if (ListUtil.isEmpty(list)) {
                return;
            }
            // Queued tasks of the previous round must go before the round id changes, or they
            // would run under stale state.
            this.clearQueue();
            // Keeps round ids strictly increasing even within one millisecond: a previous value of
            // 1000 with a clock reading of 1000 gives 1001.
            this.startTime = Math.max(System.currentTimeMillis(), this.startTime + 1);
            this.finishedRegionIds.clear();
            this.pendingRegionIds.clear();
            this.pendingRegionIds.addAll(list);
            this.failCount = 0;
            this.queryTasks = new ArrayList<QueryTask>();
            // Delays grow only for non-empty groups. With delayStep 200 and three groups, the
            // tasks fire at 0, 200 and 400 ms. Empty entries are skipped and dropped from the
            // pending list.
            int delay = 0;
            for (int index = 0; index < list.size(); ++index) {
                String regionIds = list.get(index);
                if (TextUtils.isEmpty(regionIds)) {
                    this.pendingRegionIds.remove(regionIds);
                    continue;
                }
                // queueNo is the index in the caller's list, so skipped empty entries leave gaps.
                QueryTask queryTask = new QueryTask(index, this.startTime, regionIds, delay);
                delay += this.delayStep;
                this.queryTasks.add(queryTask);
            }
            // Posting starts only after every task is built, so queryTasks.size() is final before
            // any result can arrive.
            for (QueryTask queryTask : this.queryTasks) {
                this.handler.postDelayed(queryTask, queryTask.delay);
            }
        }
    }

    /**
     * Inner class bound to its loader: builds its request from the loader's ids and sends the
     * outcome back through handleTaskResult.
     */
    public class QueryTask
    implements Runnable {
        public static transient IpChange $ipChange;
        private String errorCode;
        private String errorMsg;
        private boolean isSuccess;
        /**
         * Set only when run() issues the request; cancel() uses it.
         */
        private MtopBusiness mBusiness;
        private SeatMonitor mMonitor = new SeatMonitor();
        private MtopSeatStatusRequest mRequest;
        private SeatStatusResult result;
        private final String regionIds;
        private final int delay;
        private int queueNo;
        private final long uniqueId;

        public QueryTask(int queueNo, long uniqueId, String regionIds, int delay) {
            this.queueNo = queueNo;
            this.uniqueId = uniqueId;
            this.regionIds = regionIds;
            delay = delay < 0 ? 0 : delay;
            this.delay = delay;
            // Ids are turned into strings by concatenation, so performId 42 becomes "42".
            this.mRequest = new MtopSeatStatusRequest("" + StatusLoader.this.performId, "" + StatusLoader.this.projectId, StatusLoader.this.seatPlanId, regionIds);
        }

        /**
         * Stores the outcome on the task before the handoff, because handleTaskResult reads these
         * fields under the loader's lock.
         */
        private void doResultBack(boolean isSuccess, SeatStatusResult seatStatusResult, String errorCode, String errorMsg) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("doResultBack.(ZLcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/seat/SeatStatusResult;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, isSuccess, seatStatusResult, errorCode, errorMsg});
                return;
            }
            this.isSuccess = isSuccess;
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
            this.result = seatStatusResult;
            StatusLoader.this.handleTaskResult(this);
        }

        /**
         * Before run() has issued a request, mBusiness is null and this does nothing. Exceptions
         * from cancelling are printed, not thrown.
         */
        public void cancel() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("cancel.()V", new Object[]{this});
                return;
            }
            try {
                if (this.mBusiness != null && !this.mBusiness.isTaskCanceled()) {
                    this.mBusiness.cancelRequest();
                }
                return;
            }
            catch (Exception exception) {
                ThrowableExtension.printStackTrace(exception);
                return;
            }
        }

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                return;
            }
            // Starts timing; only the success path below calls end on this monitor.
            this.mMonitor.begin();
            this.mBusiness = this.mRequest.request(new DMMtopRequestListener<SeatStatusResult.SeatStatus>(SeatStatusResult.SeatStatus.class){
                public static transient IpChange $ipChange;

                @Override
                public void onFail(String errorCode, String errorMsg) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onFail.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errorCode, errorMsg});
                        return;
                    }
                    SeatMonitor.reportFail("mtop.damai.wireless.seat.queryseatstatus", errorCode, errorMsg);
                    // A failure passes a null result, so the listener's onSeatStatus is not called
                    // for this group.
                    QueryTask.this.doResultBack(false, null, errorCode, errorMsg);
                }

                @Override
                public void onSuccess(SeatStatusResult.SeatStatus seatStatus) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onSuccess.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/bean/seat/SeatStatusResult$SeatStatus;)V", new Object[]{this, seatStatus});
                        return;
                    }
                    QueryTask.this.mMonitor.end("mtop.damai.wireless.seat.queryseatstatus");
                    SeatMonitor.reportSuccess("mtop.damai.wireless.seat.queryseatstatus");
                    // The parsed payload is wrapped as the data of a new SeatStatusResult before
                    // it is handed to the loader.
                    SeatStatusResult seatStatusResult = new SeatStatusResult();
                    seatStatusResult.data = seatStatus;
                    QueryTask.this.doResultBack(true, seatStatusResult, null, null);
                }
            });
        }

    }

}
