package cn.ixtanix.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.baserx.ResultFuncImpl;
import cn.ixtanix.commonbusiness.model.LocalBanner;
import cn.ixtanix.page.PageManager;
import cn.ixtanix.sport.bean.CategoryListItem;
import cn.ixtanix.sport.bean.SportCategoryListBean;
import cn.ixtanix.sport.bean.SportMainProjectListBean;
import cn.ixtanix.sport.bean.SportProjectListBean;
import cn.ixtanix.sport.model.SportMainModel;
import cn.ixtanix.sport.model.SportProjectListModel;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rx.Observable;
import rx.functions.Action1;

/**
 * The sports channel's data (models against the backend stand-in) and the way into a sport's
 * project list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SportTest {

    @Before
    public void setUp() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
    }

    /** The models deliver on the main thread (io_main): runs it until the answer is there. */
    private static <T> T await(Observable<T> observable) throws InterruptedException {
        final Object[] box = new Object[1];
        observable.subscribe(new Action1<T>() {
            @Override
            public void call(T t) {
                box[0] = t;
            }
        });
        long end = System.currentTimeMillis() + 20000;
        while (box[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer in time", box[0] != null);
        @SuppressWarnings("unchecked") T t = (T) box[0];
        return t;
    }

    @Test
    public void sportsChannelGetsItsIconsAndSportsProjects() throws Exception {
        SportMainModel model = new SportMainModel();
        SportCategoryListBean icons = await(model.getSportsCategoryList().map(new ResultFuncImpl<SportCategoryListBean>()));
        assertEquals("篮球", icons.getData().get(0).getName());

        Map<String, String> params = new HashMap<>();
        params.put("mc", "6");
        params.put("ot", "2");
        params.put("ps", "2");
        params.put("p", "1");
        SportMainProjectListBean page = await(model.getSportsMainProjectList(params).map(new ResultFuncImpl<SportMainProjectListBean>()));
        assertEquals(2, page.getL().size());
        assertTrue(page.getT() >= 4);
        // ordered by show time: the league of 2027.01.20 before the one of 2027.02.18
        assertEquals(105L, page.getL().get(0).i);
        assertEquals(402L, page.getL().get(1).i);
    }

    @Test
    public void sportPaneOpensTheSportsProjectList() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LocalBanner pane = new LocalBanner();
        pane.type = 19;
        pane.value = "足球";
        PageManager.sportJumpClick(activity, pane);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("cn.ixtanix.sport.ui.activity.SportProjectListActivity", started.getComponent().getClassName());

        Map<String, String> params = new HashMap<>();
        params.put("type", started.getStringExtra("type_category"));
        SportProjectListBean list = await(new SportProjectListModel().getSportsProjectList(params)
                .map(new ResultFuncImpl<SportProjectListBean>()));
        assertEquals(1, list.getData().size());
        CategoryListItem item = list.getData().get(0);
        assertEquals(106L, item.i);
        assertEquals("北京", item.CityName);
    }
}
