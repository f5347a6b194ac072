package cn.ixtanix.commonbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.commonbusiness.seatbiz.sku.qilin.bean.TradeInfo;
import cn.ixtanix.commonbusiness.seatbiz.sku.qilin.ui.NewSkuFragment;
import cn.ixtanix.trade.sku.bean.BasicInfoBean;
import cn.ixtanix.trade.sku.bean.PerformBean;
import cn.ixtanix.trade.sku.bean.PriceBean;
import cn.ixtanix.trade.sku.bean.PromotionBean;
import cn.ixtanix.trade.newtradeorder.ui.order.ui.activity.OrderCreateActivity;
import cn.ixtanix.trade.sku.widget.DayEntity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The newer sku panel (qilin NewSkuFragment) of a show, started from its arguments. */
@RunWith(RobolectricTestRunner.class)
public class QilinSkuPanelTest {
    private int pickedType;
    private PerformBean pickedPerform;

    /** A show sold by seat: a day on sale hands its session to seat choice; a sold-out day offers registration. */
    @Test
    public void aDayOnSaleGoesToSeatChoiceAndASoldOutDayOffersRegistration() throws Exception {
        FragmentActivity host = open(101);
        TextView tip = host.findViewById(R.id.tv_select_tip);
        TextView buy = host.findViewById(R.id.btn_buy);
        waitFor(() -> "请选择日期".equals(tip.getText().toString()));
        ViewGroup months = host.findViewById(R.id.hrv_canlendar);
        assertEquals("2027年5月", ((TextView) months.getChildAt(0)).getText().toString());

        ViewGroup sessions = host.findViewById(R.id.project_detail_perform_flowlayout);
        ViewGroup prices = host.findViewById(R.id.project_detail_perform_price_flowlayout);
        day(host, "2027-05-01").performClick();
        waitFor(() -> "更多信息请前往选座页".equals(tip.getText().toString()) && prices.getChildCount() == 2);
        buy.performClick();
        assertEquals(2, pickedType);
        assertEquals(10101, pickedPerform.performId);

        // the next day's one price is sold out: picking it offers the out-of-stock registration
        day(host, "2027-05-02").performClick();
        waitFor(() -> sessions.getChildCount() == 1 && prices.getChildCount() == 1);
        prices.getChildAt(0).performClick();
        waitFor(() -> "缺货登记".equals(buy.getText().toString()));
        assertEquals(View.VISIBLE, host.findViewById(R.id.regesiter_short_goods_layout).getVisibility());
    }

    /** A show sold without seats: its one session and price are picked, and confirm opens the order page. */
    @Test
    public void confirmingAPriceOfAShowWithoutSeatsOpensTheOrderPage() throws Exception {
        FragmentActivity host = open(102);
        TextView buy = host.findViewById(R.id.btn_buy);
        ViewGroup prices = host.findViewById(R.id.project_detail_perform_price_flowlayout);
        waitFor(() -> prices.getChildCount() == 1 && "确定".equals(buy.getText().toString()));
        host.findViewById(R.id.buynow_add).performClick();
        buy.performClick();
        assertEquals(1, pickedType);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(OrderCreateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102_2_1020101", next.getStringExtra("buyParam"));
    }

    private FragmentActivity open(long itemId) {
        BackendServer.start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewSkuFragment panel = NewSkuFragment.getInstance(itemId, NewSkuFragment.FROM_PROJECTDETAIL, null, -1, -1,
                new NewSkuFragment.OnPerformChangedListener() {
                    public void performChanged(int type, BasicInfoBean basic, PerformBean perform, PriceBean price, PromotionBean promotion, TradeInfo tradeInfo) {
                        pickedType = type;
                        pickedPerform = perform;
                    }

                    public void onClose() {
                    }
                });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return host;
    }

    private static View day(FragmentActivity host, String dateId) {
        ViewGroup calendar = host.findViewById(R.id.view_calendar);
        for (int r = 0; r < calendar.getChildCount(); r++) {
            ViewGroup week = (ViewGroup) calendar.getChildAt(r);
            for (int c = 0; c < week.getChildCount(); c++) {
                DayEntity day = (DayEntity) week.getChildAt(c).getTag();
                if (day != null && dateId.equals(day.dateId)) {
                    return week.getChildAt(c);
                }
            }
        }
        throw new AssertionError("no day " + dateId);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}
