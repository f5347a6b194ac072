package cn.ixtanix.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.Region;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.region.RegionData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.bean.seat.Seat;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.RegionDataLoader;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.RegionStaticDataLoader;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.image.RegionImageLoader;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.image.data.RegionImageData;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.image.listener.OnRegionImageLoadListener;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.view.region.DMRegionView;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.ui.view.region.OnRegionSelectedListener;
import cn.ixtanix.trade.utils.PriceInfoVo;
import cn.ixtanix.trade.utils.SeasonTicketPriceVo;
import cn.ixtanix.trade.utils.TranslatePrice;
import cn.ixtanix.trade.view.svgview.core.model.PointLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Choosing a region and seats: a session's region map from the backend stand-in on the app's
 * region view, and the price rule of the chosen seats.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegionSeatTest {

    @Before
    public void setUp() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void aSessionsRegionMapComesFromTheBackendAndATapPicksARegion() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final RegionData[] loaded = new RegionData[1];
        final RegionImageData[] image = new RegionImageData[1];
        RegionStaticDataLoader loader = RegionDataLoader.getInstance().staticDataLoader(host);
        loader.load(false, 852, 10101, new RegionStaticDataLoader.OnLoadRegionDataListener() {
            public void onRegionDataFailed(String errorCode, String errorMsg) {
            }

            public void onRegionDataSuccess(long performId, RegionData regionData) {
                loaded[0] = regionData;
            }
        });
        waitFor(() -> loaded[0] != null);
        assertEquals(3, loaded[0].ri.regionList.size());
        assertEquals("内场A区", loaded[0].ri.regionList.get(0).name);
        assertEquals(2, loaded[0].regionPriceList.size());
        RegionImageLoader.getInstance().fetchRegionImage(loaded[0], new OnRegionImageLoadListener() {
            public void onLoadRegionImageSuccess(RegionImageData data) {
                image[0] = data;
            }

            public void onLoadRegionImageFailed(RegionImageData data) {
            }
        });
        waitFor(() -> image[0] != null);
        assertNotNull(image[0].getRegionImageBitmap());

        DMRegionView map = new DMRegionView(host, loaded[0]);
        map.setImageBitmap(image[0].getRegionImageBitmap());
        final List<Region> picked = new ArrayList<>();
        map.setRegionSelectedListener(new OnRegionSelectedListener() {
            public void onSelctedBBCRegion(Region region, PointLocation pointLocation) {
            }

            public void onSelctedMaitixRegion(Region region) {
                if (region != null) {
                    picked.add(region);
                }
            }
        });
        map.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        map.layout(0, 0, 600, 400);
        map.draw(new Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)));
        map.click(300, 200);
        assertEquals("内场A区", picked.get(0).name);
    }

    @Test
    public void twoSeatsOfAPackagesPriceCostThePackage() {
        Map<Long, PriceInfoVo> prices = new HashMap<>();
        prices.put(1L, new PriceInfoVo(1L, 380));
        SeasonTicketPriceVo part = new SeasonTicketPriceVo();
        part.num = 2;
        part.priceObject = prices.get(1L);
        PriceInfoVo pack = new PriceInfoVo(9L, 700);
        pack.seasonPrices = new SeasonTicketPriceVo[]{part};
        List<Seat> chosen = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Seat seat = new Seat();
            seat.id = i + 1;
            seat.priceLevel = 1;
            chosen.add(seat);
        }
        assertEquals(1080.0, TranslatePrice.calcBsetCompositionPlan(chosen, prices, new PriceInfoVo[]{pack}).getTotalPrice(), 0.001);
    }
}
