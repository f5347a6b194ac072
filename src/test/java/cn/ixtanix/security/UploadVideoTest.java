package cn.ixtanix.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.ixtanix.backend.BackendServer;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.security.rp.service.UploadVideoService;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** The real-person verification's video upload service. */
@RunWith(RobolectricTestRunner.class)
public class UploadVideoTest {

    @Test
    public void videosAreStoredReportedAndTheServiceStopsAfterTheLast() throws Exception {
        BackendServer.start();
        File video = File.createTempFile("face", ".mp4");
        Files.write(video.toPath(), new byte[]{1, 2, 3, 4});
        Intent start = new Intent().putExtra("verifyToken", "vt-1").putExtra("videoPaths", new String[]{video.getPath()})
                .putExtra("videoTypes", new String[]{"face"});
        ServiceController<UploadVideoService> service = Robolectric.buildService(UploadVideoService.class, start).create();
        service.startCommand(0, 1);
        List<JSONObject> events = BackendServer.store().where("rp_events", "verifyToken", "vt-1");
        for (int i = 0; i < 100 && events.isEmpty(); i++) {
            Thread.sleep(50);
            events = BackendServer.store().where("rp_events", "verifyToken", "vt-1");
        }
        assertEquals(1, events.size());
        JSONObject data = JSONObject.parseObject(events.get(0).getString("eventData"));
        assertEquals("face", data.getString("type"));
        assertTrue(data.getString("url").endsWith(video.getName()));
        for (int i = 0; i < 100 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            Thread.sleep(50);
        }
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
