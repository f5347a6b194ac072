package cn.ixtanix.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.category.bean.CategoryTypeBean;
import cn.ixtanix.category.helper.CategoryCalendarUtil;
import cn.ixtanix.category.helper.CategoryHelperUtil;
import cn.ixtanix.category.ranking.ui.RankActivity;
import cn.ixtanix.category.ui.CategoryCityActivity;
import cn.ixtanix.category.ui.CategoryMainActivity;
import cn.ixtanix.common.Globals;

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

    @Test
    public void rankScreenShowsTheRankFromTheBackend() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankActivity.class);
        intent.putExtra(RankActivity.KEY_RANK_ID, 751L);
        RankActivity activity = Robolectric.buildActivity(RankActivity.class, intent).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.tv_title);
        long end = System.currentTimeMillis() + 20000;
        while (!"巡演热度榜".contentEquals(title.getText()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("巡演热度榜", title.getText().toString());
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) activity.findViewById(R.id.discount_ticket_recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertTrue(findText(list, "北京 / 上海") != null);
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

    private static String screenText(android.app.Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 8000);
        StringBuilder out = new StringBuilder();
        texts(root, out);
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        if (v instanceof TextView && v.isShown()) {
            out.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The category screen lists the city's shows; a day picked in the calendar narrows the list to it. */
    @Test
    @Config(application = cn.ixtanix.DamaiApplication.class)
    public void categoryScreenListsShowsAndTheCalendarDayNarrowsThem() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryMainActivity.class);
        intent.putExtra("categoryId", 3);
        CategoryMainActivity activity = Robolectric.buildActivity(CategoryMainActivity.class, intent).setup().get();
        long end = System.currentTimeMillis() + 20000;
        while (!screenText(activity).contains("网球公开赛 北京站") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(screenText(activity).contains("足球超级联赛 北京主场|"));

        ScrollView container = new ScrollView(activity);
        CategoryCalendarUtil calendar = new CategoryCalendarUtil(activity, container, new View(activity));
        calendar.updateCalendarRequest("3", "体育", "0", "北京");
        calendar.showPopWindow(CategoryHelperUtil.TIME_ALL);
        TextView title = (TextView) container.findViewById(R.id.tv_calendar_title);
        View grid = container.findViewById(R.id.category_date_calendar);
        TextView day16 = null;
        end = System.currentTimeMillis() + 20000;
        // Days without shows turn grey once the calendar has come; the list's show is on 2027-03-15.
        while ((day16 == null || day16.getCurrentTextColor() != 0xFF999999 || !"2027年03月".contentEquals(title.getText()))
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!"2027年03月".contentEquals(title.getText())) {
                container.findViewById(R.id.tv_calendar_right_img).performClick();
            }
            day16 = findText(grid, "16");
            Thread.sleep(10);
        }
        TextView day15 = findText(grid, "15");
        assertEquals(0xFF111111, day15.getCurrentTextColor());
        day15.performClick();
        assertTrue(!calendar.isShowing());
        end = System.currentTimeMillis() + 20000;
        while (screenText(activity).contains("网球公开赛 北京站") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        String shown = screenText(activity);
        assertTrue(shown, shown.contains("足球超级联赛 北京主场|") && !shown.contains("网球公开赛 北京站"));
    }
}
