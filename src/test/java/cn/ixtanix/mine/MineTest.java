package cn.ixtanix.mine;

import static cn.ixtanix.ScreenHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsSpinner;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.mine.activity.AddAddressActivity;
import cn.ixtanix.mine.activity.MyQuestionListActivity;
import cn.ixtanix.mine.activity.RelationInfoActivity;
import cn.ixtanix.mine.model.AddressList;
import cn.ixtanix.net.DamaiHttpUtil2;
import cn.ixtanix.net.HttpCallBack;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.util.reflector.ForType;

/**
 * The "mine" screens against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Before
    public void setUp() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
    }

    @Test
    public void followersPageListsTheUsersFollowingTheProfile() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("relationType", "2");
        bundle.putString("targetType", "1");
        bundle.putString("targetId", "1");
        DMNav.from(from).withExtras(bundle).toUri(NavUri.page("relation"));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(RelationInfoActivity.class.getName(), next.getComponent().getClassName());

        final RelationInfoActivity activity = Robolectric.buildActivity(RelationInfoActivity.class, next).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.relation_list);
        long end = System.currentTimeMillis() + 20000;
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("粉丝", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        TextView name = (TextView) list.getChildAt(0).findViewById(R.id.relation_item_name_tv);
        assertTrue(name.getText().toString().equals("话剧控") || name.getText().toString().equals("摇滚青年"));
    }

    /** A spinner's setSelection as on a device: the listener hears of it at layout, never of -1. */
    @Implements(AbsSpinner.class)
    public static class DeviceSpinner extends ShadowAbsSpinner {
        @RealObject AbsSpinner real;

        @Implementation
        protected void setSelection(int position) {
            reflector(Direct.class, real).setSelection(position);
        }

        @ForType(AbsSpinner.class)
        interface Direct {
            @org.robolectric.util.reflector.Direct
            void setSelection(int position);
        }
    }

    @Test
    @Config(shadows = DeviceSpinner.class)
    public void addressSavedOnTheAddScreenIsInTheAddressList() throws Exception {
        DamaiShareperfence.setLoginKey("lk-demo-2");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        final AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class,
                new Intent(from, AddAddressActivity.class)).setup().get();
        final Spinner area = (Spinner) add.findViewById(R.id.sp_area);
        waitFor(() -> area.getAdapter().getCount() == 2);
        ((EditText) add.findViewById(R.id.et_username)).setText("张三");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900000000");
        ((EditText) add.findViewById(R.id.et_address)).setText("建国路1号");
        add.findViewById(R.id.btn_add).performClick();
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        final CommonParser<AddressList> parser = new CommonParser<AddressList>(AddressList.class);
        final boolean[] done = {false};
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("loginkey", DamaiShareperfence.getLoginKey());
        DamaiHttpUtil2.getAddressList(from, params, parser, new HttpCallBack() {
            @Override
            public void OnNetFinish(int id, String data) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        assertEquals(1, parser.t.ad.size());
        assertEquals("张三", parser.t.ad.get(0).UserName);
        assertEquals("北京市", parser.t.ad.get(0).City);
    }

    @Test
    public void questionAskedOnMyQuestionsJoinsTheListOfThatShow() throws Exception {
        DamaiShareperfence.setLoginKey("lk-demo-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyQuestionListActivity.class);
        intent.putExtra("projectId", 101L);
        final MyQuestionListActivity activity = Robolectric.buildActivity(MyQuestionListActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.list_view);
        waitFor(() -> list.getCount() - list.getHeaderViewsCount() == 1);
        ((EditText) activity.findViewById(R.id.et_content)).setText("几点检票？");
        activity.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> list.getCount() - list.getHeaderViewsCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        TextView first = (TextView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.kefu_qcontent);
        assertEquals("几点检票？", first.getText().toString());
    }
}
