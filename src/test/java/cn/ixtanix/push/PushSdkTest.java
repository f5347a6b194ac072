package cn.ixtanix.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.alibaba.tcms.PushMessageReceiver;
import com.alibaba.tcms.database.TcmsProvider;
import com.alibaba.tcms.hwpush.HWBroadcastReceiver;
import com.alibaba.tcms.service.KeepAliveService;
import com.alibaba.tcms.service.TCMSService;
import com.alibaba.tcms.service.XPushMessageHandleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The IM push SDK's receivers, provider and services, fed the broadcasts its push channel sends. */
@RunWith(RobolectricTestRunner.class)
public class PushSdkTest {

    @Test
    public void pushMessageShowsANotificationAndItsClickOpensTheApp() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        new HWBroadcastReceiver().onReceive(app, new Intent("com.alibaba.hwpush.action_msg").putExtra("push_msg",
                "{\"data\":{\"type\":1,\"data2\":{\"title\":\"开票提醒\",\"content\":\"演唱会明天开票\"}}}"));
        Intent toService = shadowOf(app).getNextStartedService();
        assertEquals(XPushMessageHandleService.class.getName(), toService.getComponent().getClassName());
        ServiceController<XPushMessageHandleService> service = Robolectric.buildService(XPushMessageHandleService.class, toService).create();
        service.startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 100 && shadowOf(nm).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(50);
        }
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("开票提醒", shadowOf(shown).getContentTitle().toString());

        Intent click = new Intent("com.alibaba.xpush.notification_click");
        new PushMessageReceiver().onReceive(app, click);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertEquals(app.getPackageName(), started.getPackage() != null ? started.getPackage() : started.getComponent().getPackageName());
    }

    @Test
    public void hwTokenIsKeptAndAWrongMessageShowsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        HWBroadcastReceiver receiver = new HWBroadcastReceiver();
        receiver.onReceive(app, new Intent("com.alibaba.hwpush.action_token").putExtra("push_token", "tok-1"));
        assertEquals("tok-1", app.getSharedPreferences("push_sp", Context.MODE_PRIVATE).getString("push_token_key_", ""));
        receiver.onReceive(app, new Intent("com.alibaba.hwpush.action_msg").putExtra("push_msg", "{\"data\":{\"type\":2}}"));
        assertEquals(null, shadowOf(app).getNextStartedService());
    }

    @Test
    public void keepAliveJobStartsThePushServiceAndTheProviderKeepsRecords() {
        Application app = RuntimeEnvironment.getApplication();
        KeepAliveService keepAlive = Robolectric.buildService(KeepAliveService.class).create().get();
        keepAlive.onStartJob(null);
        assertEquals(TCMSService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        TcmsProvider provider = Robolectric.setupContentProvider(TcmsProvider.class, "cn.ixtanix.tcmsprovider");
        Uri table = Uri.withAppendedPath(TcmsProvider.contentUri, "XPushMsgData");
        ContentValues row = new ContentValues();
        row.put("appKey", "23015524");
        row.put("latestTime", 1L);
        assertNotNull(provider.insert(table, row));
        try (Cursor c = provider.query(table, null, "appKey=?", new String[]{"23015524"}, null)) {
            assertEquals(1, c.getCount());
        }
    }
}
