/*
 * Update step that stores the ApkUpdateContext in execute and then makes the datalab call. When
 * the DatalabListener callback arrives, it starts the APK update through ApkUpdateManager.
 * setToVersion and setUrl must supply the target before that callback, because it does nothing
 * unless the context, version and url are all set.
 */
package com.taobao.update.apk.processor;

import com.alibaba.emas.datalab.DatalabBizType;
import com.alibaba.emas.datalab.DatalabListener;
import com.alibaba.emas.datalab.stage.Stage;
import com.taobao.update.apk.ApkUpdateContext;
import com.taobao.update.apk.ApkUpdateManager;
import com.taobao.update.framework.Processor;

public class DatalabCheckProcessor implements DatalabListener, Processor<ApkUpdateContext> {

    public interface ApkUpdateListener{
        void onResult(ApkUpdateContext taoupdateApkUpdateContext);
    }

    private ApkUpdateListener listener;
    public ApkUpdateListener getApkUpdateListener() {
        return listener;
    }

    public void setApkUpdateListener(ApkUpdateListener listener) {
        this.listener = listener;
    }

    private ApkUpdateContext updateContext;
    private String toVersion;
    private String url;

    public void setToVersion(String toVersion) {
        this.toVersion =  toVersion;
    }
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void execute(ApkUpdateContext updateApkUpdateContext) {
        // Stored before the datalab call so that a callback arriving during or after it finds the
        // context.
        this.updateContext = updateApkUpdateContext;
        try {
            //调用datalab API，开始检查
            com.alibaba.emas.datalab.a.a().a(DatalabBizType.update);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Boolean execute(Stage stageStr, com.alibaba.emas.datalab.stage.a action) {
        // Runs only when the context, version and url are all set; otherwise nothing happens, yet
        // true is still returned.
        if(updateContext!=null && toVersion!=null && url!=null) {

            // Set on the same context that doUpdate and the listener then receive.
            updateContext.updateAlertSource = ApkUpdateContext.NotifySource.DATALAB;
            ApkUpdateManager.getInstance().doUpdate(updateContext, toVersion, url);

            // The listener is optional and is told only after doUpdate returns.
            if(listener!=null)
                listener.onResult(updateContext);
        }
        return true;
    }
}
