/*
 * A started service that uploads each video file named in its start intent and stops itself once
 * every upload index has been removed. onStartCommand reads the token, the sessionless flag and
 * parallel arrays of paths and types. It then fills taskIds with one string index per video before
 * calling uploadVideo for each one. uploadVideo builds a remote directory from a date, the token
 * and the type, and starts an asynchronous upload with a VideoUploadListener. It also registers
 * the task with UploadTaskManager. removeTask drops an index and calls stopSelf when none are
 * left. reportEvent sends an event through MtopHelper, using the sessionless API name when the
 * flag is set.
 */
package com.alibaba.security.rp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.security.rp.utils.FileUtils;
import com.alibaba.security.rp.utils.MtopHelper;
import com.alibaba.security.rp.utils.UploadTaskManager;
import com.uploader.export.IUploaderManager;
import com.uploader.export.UploaderCreator;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class UploadVideoService extends Service {

    private IUploaderManager uploaderManager;
    /**
     * Shared by every upload and by reportEvent, and replaced by each new start command.
     */
    private String verifyToken;
    /**
     * String indexes of uploads not yet removed. It is null before the first start command and
     * after the service stops itself.
     */
    private List<String> taskIds;
    private boolean sessionless;
    /**
     * Calendar.getInstance() fixes its time at onCreate, so every upload in this service instance
     * uses the date of creation.
     */
    private Calendar calendar;

    @Override
    public void onCreate() {
        super.onCreate();
        calendar = Calendar.getInstance();
        uploaderManager = UploaderCreator.get();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and is only driven through start
        // commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("UploadVideoService", "onStartCommand start ...");

        verifyToken = intent.getStringExtra("verifyToken");
        sessionless = intent.getBooleanExtra("sessionless", false);
        String[] videoPaths = intent.getStringArrayExtra("videoPaths");
        String[] videoTypes = intent.getStringArrayExtra("videoTypes");

        // The token is masked as "***" so its value never reaches the log.
        Log.d("UploadVideoService", "... verifyToken=" + (verifyToken == null ? "null" : "***") + " sessionless=" + sessionless);
        Log.d("UploadVideoService", "... videoPaths=" + Arrays.toString(videoPaths));
        Log.d("UploadVideoService", "... videoTypes=" + Arrays.toString(videoTypes));

        if (videoPaths != null && videoPaths.length > 0) {
            // A new list is built on each start command, replacing any ids left from an earlier
            // one.
            taskIds = new ArrayList<>();
            for (int i = 0; i < videoPaths.length; i++) {
                // Three paths give ["0","1","2"]. Every id is added before any upload starts, so
                // an upload that fails at once cannot shrink the list to zero and stop the service
                // while later videos are still queued.
                taskIds.add(i, i + "");
            }
            for (int i = 0; i < videoPaths.length; i++) {
                // videoTypes is indexed in parallel with videoPaths, so it must be at least as
                // long.
                uploadVideo(videoPaths[i], videoTypes[i], i);
            }
        }

        // START_NOT_STICKY keeps the system from recreating the service after it is killed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void uploadVideo(String videoPath, String videoType, final int id) {
        // Without a token no upload path can be built. The index is still removed so the pending
        // count can reach zero.
        if (verifyToken == null) {
            removeTask(id);
            return;
        }
        try {
            // [file path]
            // with date
            String dateStr = new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
            String videoFileName = new File(videoPath).getName();
            String videoDir = "biometric/video/" + dateStr + "/" + verifyToken + "/" + videoType;
            // For a file "/x/a.mp4" with id 1, the key is
            // "1_biometric/video/<yyyyMMdd>/<token>/<type>/a.mp4". The id prefix keeps keys
            // distinct when two videos share a directory and file name.
            final String filePath = id + "_" + videoDir + "/" + videoFileName;

            long len = FileUtils.getFileSize(videoPath);
            // [upload request params]
            Map<String, String> validMap = new HashMap<String, String>();
            // The remote directory and file name are passed to VideoUploadTask as its arup
            // parameters.
            validMap.put("arup-directory", videoDir);
            validMap.put("arup-file-name", videoFileName);
            final VideoUploadTask task = new VideoUploadTask(this, videoPath, validMap);
            // uploadAsync returns immediately. The outcome goes to VideoUploadListener, which
            // receives the task key, index, type, local path and file size.
            uploaderManager.uploadAsync(task, new VideoUploadListener(this, filePath, id, videoType, videoPath, len), null);
            // save task
            UploadTaskManager.getInstance().put(filePath, task);
        } catch (Exception ex) {
            // Any exception while building or starting the upload removes its index, so the
            // service can still stop.
            removeTask(id);
            Log.e("UploadVideoService", ex.getLocalizedMessage());
        }
    }

    /**
     * String.valueOf(id) selects List.remove(Object), which removes the matching element rather
     * than the element at that position. Unknown or repeated ids change nothing. Setting the list
     * to null after stopSelf turns later calls into no-ops.
     */
    final void removeTask(int id) {
        if (taskIds != null) {
            taskIds.remove(String.valueOf(id));
            // when all the videos are uploaded then stop service
            if (taskIds.size() <= 0) {
                taskIds = null;
                // stop service
                stopSelf();
            }
        }
    }

    /**
     * Sends eventCode "4" with the token and a JSON eventData of timestamp, type and url,
     * synchronously through MtopHelper at API version "1.0".
     */
    final void reportEvent(String eventType, String eventUrl) {
        Map<String, String> data = new HashMap<>();
        data.put("verifyToken", verifyToken);
        data.put("eventCode", "4");
        // 事件附加数据
        JSONObject json = new JSONObject();
        json.put("timestamp", System.currentTimeMillis());
        json.put("type", eventType);
        json.put("url", eventUrl);
        data.put("eventData", json.toJSONString());
        MtopResponse resp = MtopHelper.callMtopSync(this, sessionless
                ? "mtop.verifycenter.rp.event.sessionless"
                : "mtop.verifycenter.rp.event"
                , "1.0", true, data);
        // The outcome is only logged; nothing is retried or returned to the caller.
        if (!resp.isApiSuccess()) {
            Log.e("UploadVideoService", "[reportEvent] " + eventUrl + " fail: " + resp.getRetCode());
        } else {
            Log.i("UploadVideoService", "[reportEvent] " + eventUrl + " succeeded.");
        }
    }
}
