package cn.ixtanix.ticklet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.ticklet.broadcast.TicketSyncReceiver;
import cn.ixtanix.ticklet.manager.DataHelper;
import cn.ixtanix.ticklet.ui.activity.TicketDeatilActivity;
import cn.ixtanix.ticklet.ui.activity.TickletHistoryListActivity;
import cn.ixtanix.ticklet.ui.activity.TickletListActivity;
import cn.ixtanix.ticklet.service.TickletService;
import cn.ixtanix.ticklet.view.VerticalViewPager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * My tickets against the backend stand-in, for the signed-in demo user (loginKey lk-demo-1).
 */
@RunWith(RobolectricTestRunner.class)
public class TickletTest {
    private Application app;

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        DamaiShareperfence.setLoginKey("lk-demo-1");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    private static boolean findText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (findText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void myTicketsListThePerformancesHeldAndKeepThem() throws Exception {
        Activity list = Robolectric.buildActivity(TickletListActivity.class).setup().get();
        waitFor(() -> findText(list.getWindow().getDecorView(), "星光巡回演唱会 北京站"));
        assertTrue(findText(list.getWindow().getDecorView(), "2027-05-01 周六 19:30"));
        boolean kept = false;
        for (cn.ixtanix.ticklet.bean.PerformTable p : DataHelper.getInstance().getPerformList()) {
            kept |= "10101".equals(p.performId);
        }
        assertTrue(kept);
    }

    /** Opens the detail of performance 10101 and its ticket dialog, as a tap on its voucher does. */
    private TicketDeatilActivity openTicketDialog() throws InterruptedException {
        TicketDeatilActivity detail = Robolectric.buildActivity(TicketDeatilActivity.class,
                new Intent(app, TicketDeatilActivity.class).putExtra("performId", "10101")).setup().get();
        waitFor(() -> findText(detail.getWindow().getDecorView(), "12排8座"));
        detail.showTickletDialog("10101");
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    @Test
    public void ticketDetailShowsTheSeatsAndRedrawsTheQrCodeEveryMinute() throws Exception {
        TicketDeatilActivity detail = openTicketDialog();
        ViewGroup page = (ViewGroup) detail.getTicketAdapter().mContainer.getChildAt(0);
        ImageView qr = (ImageView) page.getTag(cn.ixtanix.member.R.id.tag_one);
        Object first = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertNotSame(first, ((BitmapDrawable) qr.getDrawable()).getBitmap());
    }

    @Test
    public void anEdgeGestureThePagerTookStillReseedsItTheNextTime() throws Exception {
        TicketDeatilActivity detail = openTicketDialog();
        VerticalViewPager pager = (VerticalViewPager) detail.getTicketAdapter().mContainer;
        View scroll = pager.getChildAt(0).findViewById(cn.ixtanix.member.R.id.vsv_view);
        for (float y : new float[] {100, 300}) {
            scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, y, 0));
            scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, y + 10, 0));
            assertEquals(y + 10, pager.mInitialMotionY, 0);
            // The pager takes the gesture over, so the page gets a cancel, not an up.
            scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 50, y + 10, 0));
        }
    }

    @Test
    public void pastPerformancesLeaveTheLocalStore() throws Exception {
        cn.ixtanix.ticklet.bean.PerformTable past = new cn.ixtanix.ticklet.bean.PerformTable();
        past.performId = "10301";
        DataHelper.getInstance().savePerformList(java.util.Collections.singletonList(past));
        Activity history = Robolectric.buildActivity(TickletHistoryListActivity.class).setup().get();
        waitFor(() -> findText(history.getWindow().getDecorView(), "新年音乐会"));
        for (cn.ixtanix.ticklet.bean.PerformTable p : DataHelper.getInstance().getPerformList()) {
            assertTrue(!"10301".equals(p.performId));
        }
    }

    @Test
    public void theMineBroadcastSyncsTheTicketsIntoTheLocalStore() throws Exception {
        app.sendBroadcast(new Intent(TicketSyncReceiver.ACTION).setPackage(app.getPackageName()).putExtra("type", 3));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TickletService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(TickletService.class, started).create().startCommand(0, 1);
        waitFor(() -> DataHelper.getInstance().getTicketList("10101").size() == 2);
        assertNotNull(DataHelper.getInstance().getTicketList("10101").get(0).getVoucherCode());
    }


    @Test
    public void addsATicketHolder() throws Exception {
        Intent open = new Intent().setClassName(app, cn.ixtanix.common.app.AppBundle.AddContactsActivity());
        Activity add = Robolectric.buildActivity(cn.ixtanix.ticklet.ui.activity.TickletAddNewContactsActivity.class, open)
                .setup().get();
        ((TextView) add.findViewById(cn.ixtanix.R.id.add_new_contacts_name)).setText("李四");
        ((TextView) add.findViewById(cn.ixtanix.R.id.add_new_contacts_idcard_number)).setText("110105199001010011");
        add.findViewById(cn.ixtanix.R.id.ticklet_attendance_add_confirm).performClick();
        waitFor(add::isFinishing);
        cn.ixtanix.ticklet.bean.TickletContractResponse.IdInfosEntity holder =
                (cn.ixtanix.ticklet.bean.TickletContractResponse.IdInfosEntity) shadowOf(add).getResultIntent()
                        .getSerializableExtra("contacts");
        assertEquals("李*", holder.getMaskedName());
        assertEquals("1101**********0011", holder.getMaskedIdentityNo());
    }

    @Test
    public void venueExchangeSitesAreListedAndMarked() throws Exception {
        Activity venue = Robolectric.buildActivity(cn.ixtanix.ticklet.ui.activity.TickletVenueActivity.class,
                new Intent(app, cn.ixtanix.ticklet.ui.activity.TickletVenueActivity.class).putExtra("performId", "10101")
                        .putExtra("venueId", "11").putExtra("venueName", "国家体育场")).setup().get();
        waitFor(() -> findText(venue.getWindow().getDecorView(), "国家体育场北门换票点"));
        com.amap.api.maps2d.MapView map = venue.findViewById(cn.ixtanix.member.R.id.ticklet_venue_map);
        assertEquals("国家体育场北门换票点", map.getMap().getMapScreenMarkers().get(0).getTitle());
    }

    @Test
    public void aTabWithoutSitesLeavesNoneMarked() throws Exception {
        Activity venue = Robolectric.buildActivity(cn.ixtanix.ticklet.ui.activity.TickletVenueActivity.class,
                new Intent(app, cn.ixtanix.ticklet.ui.activity.TickletVenueActivity.class).putExtra("performId", "10101")
                        .putExtra("venueId", "11").putExtra("venueName", "国家体育场")).setup().get();
        com.amap.api.maps2d.MapView map = venue.findViewById(cn.ixtanix.member.R.id.ticklet_venue_map);
        waitFor(() -> map.getMap().getMapScreenMarkers().size() == 1);
        // the car park tab: the stand-in knows no car parks near the venue
        venue.findViewById(cn.ixtanix.member.R.id.ticklet_venue_window_lv_park).performClick();
        waitFor(() -> map.getMap().getMapScreenMarkers().isEmpty());
    }
}
