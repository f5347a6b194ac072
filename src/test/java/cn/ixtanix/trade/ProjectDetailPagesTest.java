package cn.ixtanix.trade;

import static cn.ixtanix.ScreenHelper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.net.retrofit1.DamaiMapi;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsPurchaseNote;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDynamicDataBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper.perform.PerformDataManager;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsStaticBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsTicketTag;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.NoticeMatter;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.ProjectRatCommenBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.fragment.ProjectCouponFragment;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.fragment.ProjectRatingFragment;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.activity.ArtistInfoActivity;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.activity.ProjectIntroduceDetailActivity;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.activity.RobTicketsStrategyActivity;
import cn.ixtanix.trade.newtradeorder.ui.order.ui.activity.OrderCreateActivity;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment.BuyRightNowFragment;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment.ProjectDetailNoticeMainFragment;

import com.google.gson.Gson;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The show detail's own pages that open from their intents (the artist, the introduction, the ticket-rush guide) and its buy-now, coupon, notice and rating sheets. */
@RunWith(RobolectricTestRunner.class)
public class ProjectDetailPagesTest {

    @Before
    public void backend() throws Exception {
        BackendServer.start();
    }

    @Test
    public void artistPageListsTheArtistsShowsSubscribesAndOpensAShow() throws Exception {
        DamaiShareperfence.setLoginKey("lk-demo-1");
        Intent intent = new Intent().putExtra("projectId", 101L).putExtra("artistId", "501")
                .putExtra("artistName", "星光乐队").putExtra("cityId", 852);
        Activity artist = Robolectric.buildActivity(ArtistInfoActivity.class, intent).setup().get();
        View show = await(artist, () -> find(artist.getWindow().getDecorView(), "星光巡回演唱会 北京站"));
        assertNotNull(show);
        TextView subscribe = (TextView) artist.findViewById(R.id.tv_subscribe);
        subscribe.performClick();
        assertNotNull(await(artist, () -> "已订阅".contentEquals(subscribe.getText()) ? subscribe : null));
        show = await(artist, () -> find(artist.getWindow().getDecorView(), "星光巡回演唱会 北京站"));
        while (!show.hasOnClickListeners()) {
            show = (View) show.getParent();
        }
        show.performClick();
        Intent next = shadowOf(artist).getNextStartedActivity();
        assertEquals(101L, next.getLongExtra("ProjectID", 0));
    }

    @Test
    public void introductionShowsEachSectionWithItsTab() throws Exception {
        Intent intent = new Intent().putExtra("projectId", 101L);
        Activity page = Robolectric.buildActivity(ProjectIntroduceDetailActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.irc_project_introduce);
        assertNotNull(await(page, () -> list.getAdapter().getItemCount() > 1 ? list : null));
        assertNotNull(find(page.getWindow().getDecorView(), "演出介绍"));
        View tabs = page.findViewById(R.id.horizontal_sliding_tab);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        View lastTab = ((ViewGroup) ((ViewGroup) tabs).getChildAt(0)).getChildAt(list.getAdapter().getItemCount() - 1);
        lastTab.performClick();
        assertTrue(lastTab.isSelected());
    }

    @Test
    public void couponSheetListsTheShowsCouponsAndTakesOneUpToItsLimit() throws Exception {
        cn.ixtanix.common.app.DamaiShareperfence.setUserCode("1");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ProjectCouponFragment.newInstance(101L, "每单限用一张", true, null)).commitNow();
        TextView take = (TextView) await(host, () -> {
            View row = find(host.getWindow().getDecorView(), "演唱会专享券");
            while (row != null && row.findViewById(R.id.project_coupon_status) == null) {
                row = (View) row.getParent();
            }
            return row == null ? null : row.findViewById(R.id.project_coupon_status);
        });
        assertNotNull(find(host.getWindow().getDecorView(), "新人立减券"));
        assertEquals("领取", take.getText().toString());
        take.performClick();
        assertNotNull(await(host, () -> "已领".contentEquals(take.getText()) ? take : null));
        take.performClick();
        assertEquals(1, BackendServer.store().where("userCoupons", "activityId", 9101).size());
    }

    @Test
    public void noticeSheetShowsThePurchaseNotesAndTurnsToTheWarmPrompts() throws Exception {
        ProjectDetailsPurchaseNote note = new ProjectDetailsPurchaseNote();
        note.setNoteName("限购说明");
        note.setNoteDesc("每笔订单最多购买6张");
        ProjectDetailsTicketTag tag = new ProjectDetailsTicketTag();
        tag.setName("电子票");
        tag.setDescription("凭身份证或电子票入场");
        ProjectDetailsStaticBean detail = new ProjectDetailsStaticBean();
        detail.setPurchaseNotes(new ArrayList<>(Collections.singletonList(note)));
        detail.setTags(new ArrayList<>(Collections.singletonList(tag)));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ProjectDetailNoticeMainFragment.newInstance(101L, 0, detail)).commitNow();
        assertNotNull(await(host, () -> find(host.getWindow().getDecorView(), "每笔订单最多购买6张")));
        ViewPager pages = (ViewPager) host.findViewById(R.id.vPager);
        View promptTab = find(host.findViewById(R.id.indicator), "温馨提示");
        promptTab.performClick();
        assertEquals(1, pages.getCurrentItem());
        assertTrue(promptTab.isSelected());
        assertNotNull(await(host, () -> find(host.getWindow().getDecorView(), "凭身份证或电子票入场")));
    }

    @Test
    public void robTicketsStrategyShowsTheNoticeLayerAndOpensTheBuyersList() throws Exception {
        DamaiShareperfence.setLoginKey("lk-demo-1");
        NoticeMatter notice = new Gson().fromJson("{\"noticeList\":[{\"noteTitle\":\"购票须知\",\"ticketNoteList\":[{\"title\":\"限购说明\",\"content\":\"每笔订单最多购买6张\"}]}]}", NoticeMatter.class);
        Intent intent = new Intent().putExtra("projectId", 101L).putExtra("projectName", "星光巡回演唱会 北京站")
                .putExtra("needRealNameCertified", "false").putExtra("noticeMatter", (android.os.Parcelable) notice);
        Activity strategy = Robolectric.buildActivity(RobTicketsStrategyActivity.class, intent).setup().get();
        strategy.findViewById(R.id.ticket_rob_notice_matter_lv).performClick();
        assertNotNull(await(strategy, () -> find(strategy.getWindow().getDecorView(), "每笔订单最多购买6张")));
        strategy.findViewById(R.id.layer_close).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.GONE, strategy.findViewById(R.id.popup_layer_container_flv).getVisibility());
        strategy.findViewById(R.id.ticket_rob_pre_fill_customers_lv).performClick();
        assertNotNull(shadowOf(strategy).getNextStartedActivity());
    }

    @Test
    public void ratingSheetListsTheRatingExplanations() throws Exception {
        ProjectRatCommenBean.commentBean comment = new ProjectRatCommenBean.commentBean();
        comment.title = "评分规则";
        comment.desc = "评分来自观演用户";
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                ProjectRatingFragment.newInstance("101", "评分说明", new ArrayList<>(Collections.singletonList(comment)))).commitNow();
        assertNotNull(await(host, () -> find(host.getWindow().getDecorView(), "评分来自观演用户")));
        assertNotNull(find(host.getWindow().getDecorView(), "评分说明"));
    }

    @Test
    public void buyNowSheetTakesASessionAndPriceToTheOrder() throws Exception {
        // The detail page hands the sheet the sessions of its dynamic data, as ProjectDetailMainFragment does.
        ProjectDynamicDataBean dynamic = DamaiMapi.getDefault(1).getProjectDynamicData("101", new HashMap<String, String>())
                .toBlocking().first().response().body();
        PerformDataManager.getInstance().getDMPerformDataConfigure(101L).setPerformBases(dynamic.performBases);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                BuyRightNowFragment.newInstance(101L, "", false, 300, false, "0", 852)).commitNow();
        host.findViewById(R.id.perform_bottom_button).performClick();
        assertNull(shadowOf(host).getNextStartedActivity());
        View price = await(host, () -> find(host.findViewById(R.id.project_detail_perform_price_flowlayout), "看台"));
        while (!price.hasOnClickListeners()) {
            price = (View) price.getParent();
        }
        price.performClick();
        host.findViewById(R.id.perform_bottom_button).performClick();
        Intent order = shadowOf(host).getNextStartedActivity();
        assertEquals(OrderCreateActivity.class.getName(), order.getComponent().getClassName());
    }

    @Test
    public void buyNowSheetShowsThePriceOfAllTheTicketsTaken() throws Exception {
        ProjectDynamicDataBean dynamic = DamaiMapi.getDefault(1).getProjectDynamicData("101", new HashMap<String, String>())
                .toBlocking().first().response().body();
        PerformDataManager.getInstance().getDMPerformDataConfigure(101L).setPerformBases(dynamic.performBases);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                BuyRightNowFragment.newInstance(101L, "", false, 300, false, "0", 852)).commitNow();
        View price = await(host, () -> find(host.findViewById(R.id.project_detail_perform_price_flowlayout), "看台"));
        while (!price.hasOnClickListeners()) {
            price = (View) price.getParent();
        }
        price.performClick();
        TextView total = host.findViewById(R.id.project_buynow_price);
        assertEquals("380.0", total.getText().toString());
        // two tickets of the 380 stand price
        host.findViewById(R.id.buynow_plus).performClick();
        assertEquals("2", ((TextView) host.findViewById(R.id.buynow_num)).getText().toString());
        assertEquals("760.0", total.getText().toString());
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
