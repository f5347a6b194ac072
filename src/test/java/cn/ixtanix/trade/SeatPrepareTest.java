package cn.ixtanix.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.prepare.SeatPrepare;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.params.TbParams;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.activity.TbSeatActivity;
import cn.ixtanix.trade.sku.bean.BasicInfoBean;
import cn.ixtanix.trade.sku.bean.PerformBean;
import cn.ixtanix.trade.sku.bean.PriceBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The seat chain's opener (SeatPrepare): a session's region map is asked for, then the newer seat page opens on it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SeatPrepareTest {

    private static PerformBean perform(long id) {
        PerformBean perform = new PerformBean();
        perform.performId = id;
        perform.performName = "2027-05-01 周六 19:30";
        perform.limitQuantity = 2;
        perform.skuList = new ArrayList<>();
        PriceBean price = new PriceBean();
        price.priceId = 1010102;
        price.skuId = 1010102;
        perform.skuList.add(price);
        return perform;
    }

    private static Intent open(Activity host, long performId, List<String> events) throws Exception {
        BasicInfoBean show = new BasicInfoBean();
        show.itemId = 101;
        show.projectId = 101;
        show.itemTitle = "星光巡回演唱会 北京站";
        PerformBean perform = perform(performId);
        new SeatPrepare(host, 101).openSeatActivity(show, perform, perform.skuList.get(0), 852, null, 0, new SeatPrepare.OnSeatPrepareListener() {
            @Override
            public void showLoading(boolean show) {
                events.add(show ? "loading" : "loaded");
            }

            @Override
            public void onSeatPageOpened() {
                events.add("opened");
            }
        });
        long end = System.currentTimeMillis() + 20000;
        while (!events.contains("loaded") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aSessionsRegionMapOpensTheNewerSeatPageAndAnUnknownSessionTellsWhy() throws Exception {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        List<String> events = new ArrayList<>();
        Intent seatPage = open(host, 10101, events);
        assertEquals("[loading, loaded, opened]", events.toString());
        assertEquals(TbSeatActivity.class.getName(), seatPage.getComponent().getClassName());
        TbParams params = seatPage.getParcelableExtra("ZWSeatActivity_EXTRA");
        assertEquals(10101, params.performId);
        assertEquals(1010102, params.skuId);
        assertEquals(852, params.cityId);
        assertEquals(2, params.limitCount);

        events.clear();
        assertNull(open(host, 99999, events));
        assertEquals("[loading, loaded]", events.toString());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("场次不存在"));
    }
}
