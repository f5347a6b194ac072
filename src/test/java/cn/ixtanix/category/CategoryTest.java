package cn.ixtanix.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.category.api.CategoryApi;
import cn.ixtanix.category.bean.CalendarDayBean;
import cn.ixtanix.category.bean.CategoryList;
import cn.ixtanix.category.bean.CategoryProject;
import cn.ixtanix.category.bean.CategoryTypeBean;
import cn.ixtanix.category.calendar.bean.CalendarBean;
import cn.ixtanix.category.helper.CategoryUtil;
import cn.ixtanix.category.net.CategoryCalendarRequest;
import cn.ixtanix.category.ranking.bean.RankBean;
import cn.ixtanix.category.ranking.model.RankingModel;
import cn.ixtanix.category.ranking.request.RankRequest;
import cn.ixtanix.category.ui.CategoryCityActivity;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.baserx.ResultFuncImpl;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.net.retrofit.DamaiHostType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The category browser's data against the backend stand-in: a category's list for a city and its
 * filters, the calendar, and the rankings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CategoryTest {

    @Before
    public void setUp() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
    }

    private static void awaitMain(Object[] box) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (box[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer in time", box[0] != null);
    }

    /** The list fragment's parameters (CategoryListFragment.initParams). */
    private static List<Long> projectIds(String categoryId, String cityId, String label, String start, String end) {
        Map<String, String> params = new HashMap<>();
        params.put("categoryId", categoryId);
        params.put("subCategoryId", "0");
        params.put("pageindex", "1");
        params.put("pagesize", "20");
        params.put("startdate", start);
        params.put("enddate", end);
        params.put("sortType", "1");
        params.put("cityId", cityId);
        params.put("label", label);
        CategoryList list = CategoryApi.getService(DamaiHostType.MAPI_HOST).getProjectList(params)
                .map(new ResultFuncImpl<CategoryList>()).toBlocking().first();
        List<Long> ids = new ArrayList<>();
        for (CategoryProject p : list.proj_list) {
            ids.add(p.project_id);
        }
        return ids;
    }

    @Test
    public void categoryListShowsTheCategorysProjectsOfTheCity() {
        List<Long> beijing = projectIds("3", "852", "", "", "");
        assertTrue(beijing.toString(), beijing.contains(106L) && beijing.contains(107L) && !beijing.contains(402L));
        assertEquals("[402, 401]", projectIds("3", "906", "", "", "").toString());
    }

    @Test
    public void calendarDayAndLabelNarrowTheList() throws Exception {
        CategoryCalendarRequest request = new CategoryCalendarRequest();
        request.categoryId = "3";
        request.cityName = "北京";
        final Object[] box = new Object[1];
        request.request(new DMMtopRequestListener<CalendarBean>(CalendarBean.class) {
            @Override
            public void onSuccess(CalendarBean data) {
                box[0] = data;
            }

            @Override
            public void onFail(String code, String msg) {
                box[0] = msg;
            }
        });
        awaitMain(box);
        List<CalendarDayBean> march = CategoryUtil.getProjectDayList(((CalendarBean) box[0]).calendar, 2027, 3);
        assertEquals(31, march.size());
        for (CalendarDayBean day : march) {
            assertEquals("day " + day.day, day.day == 15, day.hasProject());
        }

        assertEquals("[106]", projectIds("3", "852", "", "2027-03-15", "2027-03-15").toString());
        assertEquals("[106]", projectIds("3", "852", "周末", "", "").toString());
    }

    @Test
    public void rankingModelDeliversTheRankInOrder() throws Exception {
        RankingModel model = new RankingModel(RuntimeEnvironment.getApplication());
        RankRequest request = new RankRequest();
        request.id = 751;
        model.rankRequest(request);
        long end = System.currentTimeMillis() + 20000;
        while (model.getRankBean().getValue() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        RankBean bean = model.getRankBean().getValue();
        assertEquals("巡演热度榜", bean.name);
        assertEquals(101L, bean.list.get(0).id);
        assertEquals(1, bean.list.get(0).order);
        assertEquals("[北京, 上海]", Arrays.toString(bean.list.get(0).tourCities));
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void cityFilterCountsTheCategorysProjectsOfThePickedCity() throws Exception {
        CategoryTypeBean sports = new CategoryTypeBean();
        sports.id = "3";
        sports.name = "体育";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryCityActivity.class);
        intent.putExtra("categoryType", sports);
        CategoryCityActivity activity = Robolectric.buildActivity(CategoryCityActivity.class, intent).setup().get();
        View root = activity.findViewById(R.id.ll_root);
        TextView[] city = new TextView[1];
        long end = System.currentTimeMillis() + 20000;
        while ((city[0] = findText(root, "深圳")) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        city[0].performClick();
        TextView count = (TextView) activity.findViewById(R.id.tv_finish_count);
        end = System.currentTimeMillis() + 20000;
        while (!"(2个项目)".contentEquals(count.getText()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("(2个项目)", count.getText().toString());
    }
}
