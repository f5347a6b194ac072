package cn.ixtanix.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.MutableLiveData;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.ixtanix.R;

import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.user.star.club.bean.ArtistVipModule;
import cn.ixtanix.user.star.club.item.content.ContentModuleBean;
import cn.ixtanix.user.star.club.item.product.ItemModuleBean;
import cn.ixtanix.user.star.club.item.product.ProductShopDelegate;
import cn.ixtanix.user.star.club.item.product.ProductShopViewHolder;
import cn.ixtanix.user.star.club.item.ticketactivity.ActivityDownTimer;
import cn.ixtanix.user.star.club.item.ticketactivity.AtistClubTimer;
import cn.ixtanix.user.star.club.net.ArtistVipResponse;
import cn.ixtanix.user.star.club.net.ArtistVipViewModel;
import cn.ixtanix.user.star.ut.StarClubUTHelper;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The artist club page's calls against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserStarTest {

    @Before
    public void setUp() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
    }

    private static <T> T await(MutableLiveData<T> data) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (data.getValue() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return data.getValue();
    }

    @Test
    public void clubPageModulesParseIntoTheirOwnTypes() throws Exception {
        ArtistVipViewModel model = new ArtistVipViewModel(RuntimeEnvironment.getApplication());
        ArtistVipResponse response = await(model.getArtistVip("501"));
        assertNotNull(response);
        ArtistVipModule module = response.getData();
        assertEquals("星光乐队", module.artistVipBean.name);
        assertFalse(module.artistVipBean.artistVip);
        module.parse();
        ItemModuleBean product = (ItemModuleBean) module.idToModuleMap.get(ArtistVipModule.ID_PRODUCT_MODULE);
        assertEquals(2, product.goods.size());
        assertEquals("巡演纪念T恤", product.goods.get(0).goodName);
        ContentModuleBean content = (ContentModuleBean) module.idToModuleMap.get(ArtistVipModule.ID_CONTENT_MODULE);
        assertEquals("c2", content.contents.get(0).contentId);
        assertTrue(content.contents.get(1).endIndex);
    }

    @Test
    public void activityCountdownTicksEachSecondAndFinishes() {
        final boolean[] finished = {false};
        long start = SystemClock.elapsedRealtime();
        AtistClubTimer view = new AtistClubTimer(RuntimeEnvironment.getApplication());
        view.updateDownTimeInfo(3725000, start);
        TextView time = view.findViewById(R.id.tv_time);
        assertEquals("01:02:05", time.getText().toString());

        ActivityDownTimer timer = new ActivityDownTimer();
        timer.setDownTimeInfo(3000, start, () -> finished[0] = true);
        timer.addTimer(view);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        assertEquals("01:02:04", time.getText().toString());
        assertFalse(finished[0]);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3000));
        assertTrue(finished[0]);
    }

    /** A product row bound again to another module shows that module's goods. */
    @Test
    public void aProductRowBoundToAnotherModuleShowsItsGoods() {
        ProductShopDelegate delegate = new ProductShopDelegate(new StarClubUTHelper());
        ProductShopViewHolder row = delegate.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()));
        delegate.onBindViewHolder(row, products("巡演纪念T恤", "应援灯牌"));
        layOut(row.itemView);
        delegate.onBindViewHolder(row, products("签名专辑"));
        layOut(row.itemView);
        RecyclerView grid = (RecyclerView) row.itemView;
        assertEquals(1, grid.getChildCount());
        assertEquals("签名专辑", ((TextView) grid.getChildAt(0).findViewById(R.id.product_name)).getText().toString());
    }

    private static ItemModuleBean products(String... names) {
        ItemModuleBean module = new ItemModuleBean();
        module.goods = new ArrayList<>();
        for (String name : names) {
            ItemModuleBean.GoodBean good = new ItemModuleBean.GoodBean();
            good.goodName = name;
            module.goods.add(good);
        }
        return module;
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }
}
