package cn.ixtanix.tvhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.backend.BackendServer;

import com.youku.multiscreen.Client;
import com.yunos.tvhelper.idc.api.IdcPublic;
import com.yunos.tvhelper.idc.biz.comm.IdcDevInfo;
import com.yunos.tvhelper.idc.biz.detect.IdcDetector;
import com.yunos.tvhelper.ui.api.UiApi;
import com.yunos.tvhelper.ui.api.UiApiDef;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The TV casting device picker, opened as a projection opens it. */
@RunWith(RobolectricTestRunner.class)
public class DevpickerJobsTest {

    @Before
    public void backend() throws Exception {
        BackendServer.start();
    }

    @Test
    public void devicePickerSearchesFindsNoDeviceAndTellsTheCallerNothingWasPicked() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Object> picked = new ArrayList<>();
        UiApi.devpickerApi().openDevpicker(caller, new UiApiDef.DevpickerOpt(), new UiApiDef.IDevpickerListener() {
            @Override
            public void onDevsSelected(Client dev, UiApiDef.DevpickerSource emSource) {
                picked.add(String.valueOf(dev));
            }
        });
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        Activity picker = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView info = (TextView) picker.findViewById(R.id.search_show_info);
        assertEquals(picker.getString(R.string.devpicker_searching), info.getText().toString());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.search_loading).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(picker.getString(R.string.devpicker_search_not_found), info.getText().toString());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.search_no_dev_helper).getVisibility());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.search_btn).getVisibility());

        picker.onBackPressed();
        assertTrue(picker.isFinishing());
        controller.pause();
        assertEquals(List.of("null"), picked);
    }

    @Test
    public void detectorReachesATvAtTheGivenAddress() throws Exception {
        try (ServerSocket tv = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            IdcDevInfo dev = new IdcDevInfo();
            dev.ip = "127.0.0.1";
            dev.port = tv.getLocalPort();
            final List<IdcPublic.DevInfo> results = new ArrayList<>();
            IdcDetector detector = new IdcDetector(dev, new IdcPublic.IIdcDetectorListener() {
                @Override
                public void onDetectResult(IdcPublic.IIdcDetector d, IdcPublic.DevInfo devInfo) {
                    results.add(devInfo);
                }
            });
            assertEquals("127.0.0.1", detector.getToDetectIp());
            detector.detect();
            for (int i = 0; i < 100 && results.isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, results.size());
            assertEquals(tv.getLocalPort(), results.get(0).port);
        }
    }
}
