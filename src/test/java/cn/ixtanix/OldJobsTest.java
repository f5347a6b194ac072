package cn.ixtanix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.activity.OrderActivity;
import cn.ixtanix.activity.UserCenterActivity;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.utils.ShareperfenceUtil;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs of the old screens (activity.*, view.*) found by walking them from their entries. */
@RunWith(RobolectricTestRunner.class)
public class OldJobsTest {

    private static void waitFor(long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof android.widget.AdapterView && ((android.widget.AdapterView<?>) v).getAdapter() != null) {
            android.widget.Adapter a = ((android.widget.AdapterView<?>) v).getAdapter();
            for (int i = 0; i < a.getCount(); i++) {
                if (shows(a.getView(i, null, (ViewGroup) v), text)) return true;
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The user centre's "我的订单" lists the user's show orders (the old list reads the page as "l"). */
    @Test
    public void userCentreOrdersListTheUsersOrders() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Globals.setApplication(app);
        BackendServer.start();
        ShareperfenceUtil.setLoginKey(app, "lk-demo-1");
        JSONObject order = new JSONObject();
        order.put("orderId", 990001L);
        order.put("userId", 1);
        order.put("createTime", System.currentTimeMillis());
        order.put("totalAmount", 380.0);
        order.put("quantity", 1);
        order.put("orderStatus", 0);
        order.put("projectId", 1);
        order.put("projectName", "旧版订单里的演出");
        order.put("venueName", "国家体育场");
        order.put("playTime", "2099-05-01 19:30");
        BackendServer.store().insert("orders", order);

        Activity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        centre.findViewById(R.id.lay_order).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().equals(OrderActivity.class.getName()));
        Activity orders = Robolectric.buildActivity(OrderActivity.class, next).setup().get();
        waitFor(2500);
        assertTrue(shows(orders.getWindow().getDecorView(), "旧版订单里的演出"));
    }
}
