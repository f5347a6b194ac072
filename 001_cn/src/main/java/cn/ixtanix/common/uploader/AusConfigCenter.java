package cn.ixtanix.common.uploader;

import android.os.Handler;
import android.os.Message;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.net.HttpPostUploadUtil;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uploads picture files to the file store, one after another on a worker thread. For each file
 * the handler set last gets one message: what 1 with the AusResult as obj when it was stored, 2
 * when the file can't be read, 3 when the upload failed.
 */
public class AusConfigCenter {
    public static final int UPLOAD_SUCCESS = 1;
    public static final int UPLOAD_NO_FILE = 2;
    public static final int UPLOAD_FAIL = 3;
    private static final String UPLOAD_URL = "https://oss.ticketing.example/upload";

    private static final AusConfigCenter INSTANCE = new AusConfigCenter();
    private Handler mHandler;

    public static AusConfigCenter getInstance() {
        return INSTANCE;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    /**
     * bizType names the bucket the files go to.
     */
    public void startArusRequest(List<String> paths, final String bizType) {
        final Handler handler = mHandler;
        final List<String> files = new ArrayList<>(paths);
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String path : files) {
                    Message message = Message.obtain();
                    if (path == null || !new File(path).isFile()) {
                        message.what = UPLOAD_NO_FILE;
                    } else {
                        AusResult result = upload(path, bizType);
                        message.what = result == null ? UPLOAD_FAIL : UPLOAD_SUCCESS;
                        message.obj = result;
                    }
                    if (handler != null) {
                        handler.sendMessage(message);
                    }
                }
            }
        }).start();
    }

    private static AusResult upload(String path, String bizType) {
        Map<String, String> text = new HashMap<>();
        text.put("bucket", bizType);
        text.put("loginKey", DamaiShareperfence.getLoginKey());
        Map<String, String> file = new HashMap<>();
        file.put("file", path);
        try {
            String response = HttpPostUploadUtil.formUpload(UPLOAD_URL, text, file);
            AusResult result = response == null ? null : JSON.parseObject(response, AusResult.class);
            return result != null && result.ossObjectKey != null ? result : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
