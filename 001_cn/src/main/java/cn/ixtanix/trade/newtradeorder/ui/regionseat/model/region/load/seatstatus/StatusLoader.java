/*
 * Loads seat status region by region. start schedules one request task for each non-empty region
 * id on a private background HandlerThread, spacing them intervalTime milliseconds apart. Each
 * finished task reports back through notifyTaskStateChanged, which records successes and failures
 * and forwards each success via onSeatStatus. Once no region is left unfinished, it reports
 * CODE_ALL_SUCCESS, CODE_ALL_FAIL or CODE_PART_SUCCESS. A generation id stamped on every task lets
 * results from an earlier start be ignored, and quit marks the loader dead and stops the thread,
 * after which start does nothing.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.seatstatus;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.SeatStatusResult;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.request.zw.MtopSeatStatusRequest;
import cn.ixtanix.trade.utils.ListUtils;

import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StatusLoader implements IStatusLoader {
    private final long projectId;
    private final long xorPerformId;
    private final long cityId;
    /**
     * Gap in milliseconds between successive task start times; the constructor clamps negative
     * values to 0.
     */
    private final int intervalTime;//间隔
    private final HandlerThread handlerThread = new HandlerThread("QuerySeatStatus");
    private boolean isDead = false;
    private final List<String> succeedRidList = new ArrayList<>();
    /**
     * Ids still waiting for a result in the current start; the finish code is sent when this list
     * becomes empty.
     */
    private final List<String> unFinishRidsList = new ArrayList<>();
    /**
     * Generation of the current start; each task carries the value it was created with.
     */
    private long uniqueId;
    private String failCode;
    private String failMsg;
    /**
     * Failed tasks in the current start, compared with the size of mTasks to tell an all-fail run
     * from a partial one.
     */
    private int totalFailCount;
    private List<SeatStatusTask> mTasks;
    private final Handler taskHandler;
    private Context mContext;

    public StatusLoader(Context context, long cityId, long xorPerformId, long projectId, int intervalTime) {
        this.mContext = context;
        this.cityId = cityId;
        this.xorPerformId = xorPerformId;
        this.projectId = projectId;
        this.intervalTime = intervalTime < 0 ? 0 : intervalTime;
        handlerThread.start();
        taskHandler = new Handler(handlerThread.getLooper());
    }

    @Override
    public synchronized void start(List<String> rids) {
        if (isDead || ListUtils.isEmpty(rids)) {
            return;
        }
        clearQueue();
        // Always increases, even if the clock repeats or goes back: two starts within the same
        // millisecond 1000 get 1000 and then 1001, so an old task never matches.
        uniqueId = Math.max(System.currentTimeMillis(), uniqueId + 1);

        succeedRidList.clear();
        unFinishRidsList.clear();
        unFinishRidsList.addAll(rids);
        // Removes null and empty ids, the same ones the loop below skips, so the list can become
        // empty once every scheduled task has reported.
        unFinishRidsList.removeAll(Arrays.asList("", null));

        totalFailCount = 0;
        int totalDelay = 0;
        mTasks = new ArrayList<>();
        for (int i = 0; i < rids.size(); i++) {
            String rid = rids.get(i);
            if (TextUtils.isEmpty(rid)) {
                continue;
            }
            // The delay grows with each scheduled task. With intervalTime 300 and ids a, "", b,
            // tasks a and b run at 0 and 300 ms, while index keeps their positions in rids, 0 and
            // 2.
            SeatStatusTask task = new SeatStatusTask(i, uniqueId, rid, totalDelay);
            totalDelay += intervalTime;
            mTasks.add(task);
        }
        for (SeatStatusTask task : mTasks) {
            taskHandler.postDelayed(task, task.delay);
        }
    }

    private OnStatusListener mStatusListener;

    @Override
    public synchronized void setStatusListener(OnStatusListener listener) {
        this.mStatusListener = listener;
    }

    @Override
    public synchronized boolean isRegionSeatRequestFinished(String rid) {
        if (!TextUtils.isEmpty(rid)) {
            return succeedRidList.contains(rid);
        }
        return false;
    }

    @Override
    public synchronized void clearQueue() {
        // Drops tasks that have not run yet; requests already sent still report back and, sharing
        // the same uniqueId, still count toward the current start.
        taskHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public synchronized void quit() {
        isDead = true;
        taskHandler.removeCallbacksAndMessages(null);
        // Stops the thread's looper, and isDead makes start and any late results return early.
        handlerThread.quit();
    }

    private synchronized void notifyTaskStateChanged(@NonNull SeatStatusTask task) {
        // Discards results from an earlier start or from after quit.
        if (isDead || task.uniqueId != uniqueId || TextUtils.isEmpty(task.rid)) {
            return;
        }
        String rid = task.rid;
        if (task.success) {
            // A rid may hold several comma-separated ids. Each one is marked as succeeded so
            // isRegionSeatRequestFinished can match it on its own, while unFinishRidsList removes
            // the whole string.
            String[] split = rid.split(",");
            succeedRidList.addAll(Arrays.asList(split));
        } else {
            totalFailCount++;
            // Only the latest failure's code and message are kept for the finish report.
            failCode = task.failCode;
            failMsg = task.failMsg;
        }
        unFinishRidsList.remove(rid);
        if (mStatusListener != null) {
            if (task.success) {
                mStatusListener.onSeatStatus(rid, task.result);
            }
            if (unFinishRidsList.isEmpty()) {
                if (totalFailCount == 0) {
                    mStatusListener.onSeatStatusFinish(CODE_ALL_SUCCESS, false, null, null);
                } else {
                    // Example: with 3 tasks, 3 failures give CODE_ALL_FAIL and 1 failure gives
                    // CODE_PART_SUCCESS.
                    int mTasksCount = mTasks != null ? mTasks.size() : 0;
                    if (totalFailCount == mTasksCount) {
                        mStatusListener.onSeatStatusFinish(CODE_ALL_FAIL, false, failCode, failMsg);
                    } else {
                        mStatusListener.onSeatStatusFinish(CODE_PART_SUCCESS, false, failCode, failMsg);
                    }
                }
            }
        }
    }

    /**
     * Request for one region, created in start and run on the handler thread, which reports its
     * outcome through finish.
     */
    public class SeatStatusTask implements Runnable {

        private final long uniqueId;
        private final String rid;
        private final int delay;
        private MtopSeatStatusRequest request;
        private MtopBusiness call;
        private SeatStatusResult result;
        private boolean success;

        private String failCode;
        private String failMsg;
        private int index;

        public SeatStatusTask(int index, long taskRefer, String rid, int delay) {
            this.index = index;
            this.uniqueId = taskRefer;
            this.rid = rid;
            this.delay = delay < 0 ? 0 : delay;
            request = new MtopSeatStatusRequest(projectId + "", xorPerformId + "", cityId + "", rid);
        }

        @Override
        public void run() {
            // Sent from the handler thread; the success callback wraps the data in a new
            // SeatStatusResult, and both callbacks pass the outcome to finish.
            call = request.request(new DMMtopRequestListener<SeatStatusResult.SeatStatus>(SeatStatusResult.SeatStatus.class) {
                @Override
                public void onSuccess(SeatStatusResult.SeatStatus data) {
                    SeatStatusResult result = new SeatStatusResult();
                    result.data = data;
                    SeatStatusTask.this.finish(true, result, null, null);
                }

                @Override
                public void onFail(String errorCode, String errorMsg) {
                    SeatStatusTask.this.finish(false, null, errorCode, errorMsg);
                }
            });
        }

        /**
         * Stores the outcome on the task before notifyTaskStateChanged reads it.
         */
        private void finish(boolean isSuccess, SeatStatusResult result, String failCode, String failMsg) {
            this.success = isSuccess;
            this.failCode = failCode;
            this.failMsg = failMsg;
            this.result = result;
            notifyTaskStateChanged(this);
        }
    }
}
