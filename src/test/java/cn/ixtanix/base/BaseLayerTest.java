package cn.ixtanix.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import cn.ixtanix.R;
import cn.ixtanix.common.app.base.BaseModel;
import cn.ixtanix.common.app.base.BasePresenter;
import cn.ixtanix.common.app.baserx.RxBus;
import cn.ixtanix.common.user.ManageUTHelper;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;

import com.ut.mini.UTAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {

    public static class TestModel implements BaseModel {
    }

    public static class TestPresenter extends BasePresenter<TestActivity, TestModel> {
        final List<Object> events = new ArrayList<>();

        @Override
        public void onStart() {
            events.add("start");
            mRxManage.on("base_test_event", new Action1<Object>() {
                @Override
                public void call(Object o) {
                    events.add(o);
                }
            });
        }
    }

    public static class TestActivity extends DamaiBaseActivity<TestPresenter, TestModel> {
        final List<String> calls = new ArrayList<>();
        final List<Integer> errors = new ArrayList<>();

        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public void initPresenter() {
            calls.add("initPresenter");
            mPresenter.setVM(this, mModel);
        }

        @Override
        public void initView() {
            calls.add("initView");
        }

        @Override
        protected String setTitle() {
            return "Title";
        }

        @Override
        public void dealHeaderClick(int id) {
            calls.add("header" + id);
        }

        @Override
        public void handleError(int id) {
            errors.add(id);
        }
    }

    @Test
    public void screenMakesPresenterAndModelThenRunsInitPresenterBeforeInitView() {
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        TestActivity activity = controller.get();

        assertEquals("initPresenter", activity.calls.get(0));
        assertEquals("initView", activity.calls.get(1));
        assertNotNull(activity.mModel);
        assertSame(activity, activity.mPresenter.mView);
        assertSame(activity.mModel, activity.mPresenter.mModel);
        assertSame(activity, activity.mPresenter.mContext);

        activity.findViewById(R.id.base_header_left).performClick();
        assertEquals("header10003", activity.calls.get(2));

        // Bus events reach the presenter until the screen is destroyed.
        RxBus.getInstance().post("base_test_event", "first");
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        RxBus.getInstance().post("base_test_event", "second");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.mPresenter.events.size());
        assertEquals("first", activity.mPresenter.events.get(1));
    }

    @Test
    public void errorPageIsShownOnceAndReloadCallsHandleError() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        LinearLayout main = new LinearLayout(activity);
        main.addView(new View(activity));

        activity.onResponseError(2, "busy", "503", "api", main, true);
        View page = main.getChildAt(0);
        activity.onResponseError("again", "500", "api", main, true);
        assertEquals(2, main.getChildCount());
        assertSame(page, main.getChildAt(0));

        page.findViewById(R.id.btn_operation).performClick();
        assertEquals(Integer.valueOf(2), activity.errors.get(0));

        activity.onResponseSuccess(main);
        assertEquals(1, main.getChildCount());
    }

    @Test
    public void clickReportCarriesPageWidgetAndSpm() {
        Map<String, String> params = new HashMap<>();
        params.put("titlelabel", "t1");
        int before = UTAnalytics.getInstance().getDefaultTracker().getSentHits().size();

        UTHelper.getInstance().reportClick(
                ManageUTHelper.getInstance().getDamaiUTKeyBuilder("chat_list", "list", "enter", params, true));
        UTHelper.getInstance().reportClick(null);

        List<Map<String, String>> hits = UTAnalytics.getInstance().getDefaultTracker().getSentHits();
        assertEquals(before + 1, hits.size());
        Map<String, String> hit = hits.get(hits.size() - 1);
        assertEquals("chat_list", hit.get("_page"));
        assertEquals("enter", hit.get("_control"));
        assertEquals("a2o4t.chat_list.list.enter", hit.get("spm-url"));
        assertEquals("t1", hit.get("titlelabel"));
        assertNull(hit.get("item_id"));
    }
}
