package cn.ixtanix.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.image.DMCropCircleBitmapProcessor;
import cn.ixtanix.commonbusiness.calendar.TypeCalendarActivity;
import cn.ixtanix.commonbusiness.city.CityListActivity;
import cn.ixtanix.common.image.DMImageCreator;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.uikit.calendar.CalendarDay;
import cn.ixtanix.uikit.calendar.MaterialCalendarView;
import cn.ixtanix.uikit.irecycler.IRecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The shared widgets and the image loader doing their jobs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {

    private static MotionEvent touch(int action, float y) {
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, action, 100, y, 0);
    }

    @Test
    public void pullingTheListDownStartsARefresh() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshLayout layout = new PullToRefreshLayout(activity);
        ListView list = new ListView(activity);
        layout.addView(list);
        activity.setContentView(layout);
        final List<View> refreshed = new ArrayList<>();
        new ActionBarPullRefresh().init(activity, layout, list, new OnRefreshListener() {
            @Override
            public void onRefreshStarted(View view) {
                refreshed.add(view);
            }
        });
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);

        layout.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10));
        layout.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100));
        layout.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 500));
        layout.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 500));

        assertEquals(1, refreshed.size());
        assertTrue(refreshed.get(0) == list);
        assertTrue(layout.isRefreshing());
        layout.setRefreshComplete();
        assertTrue(!layout.isRefreshing());
    }

    @Test
    public void iRecyclerViewRefreshesOnceUntilReset() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final IRecyclerView recycler = new IRecyclerView(activity);
        recycler.setIsAutoToDefault(false);
        final int[] calls = new int[1];
        recycler.setOnRefreshListener(new cn.ixtanix.uikit.irecycler.OnRefreshListener() {
            @Override
            public void onRefresh() {
                calls[0]++;
                recycler.setRefreshing(true);
            }
        });
        recycler.setRefreshing(true);
        recycler.setRefreshing(true);
        assertEquals(1, calls[0]);
        recycler.setRefreshing(false);
        recycler.setRefreshing(true);
        assertEquals(2, calls[0]);
    }

    @Test
    public void imageLoaderShowsTheProcessedPicture() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = File.createTempFile("pic", ".png");
        Bitmap source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        source.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView view = new ImageView(activity);
        final DMImageCreator.SuccessEvent[] got = new DMImageCreator.SuccessEvent[1];
        DMImageLoader.instance().with(activity).load("file://" + file.getAbsolutePath())
                .processBitmap(new DMCropCircleBitmapProcessor())
                .succListener(new DMImageCreator.DMImageSuccListener() {
                    @Override
                    public void onSuccess(DMImageCreator.SuccessEvent successEvent) {
                        got[0] = successEvent;
                    }
                })
                .into(view);
        long end = System.currentTimeMillis() + 10000;
        while (got[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("image not loaded", got[0]);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(20, shown.getWidth());
        assertEquals(20, shown.getHeight());
        assertTrue(shown == got[0].bitmap);
    }

    @Test
    @Config(application = cn.ixtanix.DamaiApplication.class)
    public void cityListPicksTheTappedCity() throws Exception {
        BackendServer.start();
        CityListActivity activity = Robolectric.buildActivity(CityListActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(cn.ixtanix.R.id.list_view);
        long end = System.currentTimeMillis() + 20000;
        while (list.getCount() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no cities", list.getCount() > 2);
        list.performItemClick(null, 2, 0);
        assertEquals("上海", DamaiShareperfence.getCityName());
        assertEquals("872", DamaiShareperfence.getCityId());
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(application = cn.ixtanix.DamaiApplication.class)
    public void calendarShowsTheFirstMonthWithSessions() throws Exception {
        BackendServer.start();
        DamaiShareperfence.setCityId("852");
        TypeCalendarActivity activity = Robolectric.buildActivity(TypeCalendarActivity.class).setup().get();
        TextView title = (TextView) activity.findViewById(cn.ixtanix.R.id.tv_title_date);
        long end = System.currentTimeMillis() + 20000;
        while (title.getText().length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(title.getText().toString(), title.getText().toString().matches("\\d{4}年\\d{2}月"));
    }

    /** The month calendar pages only between its first and last day, and days past them can't be chosen. */
    @Test
    public void monthCalendarKeepsToItsRange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MaterialCalendarView calendar = new MaterialCalendarView(activity);
        final List<CalendarDay> picked = new ArrayList<>();
        calendar.setOnDateChangedListener((widget, date, selected) -> picked.add(date));
        calendar.setShowOtherDates(MaterialCalendarView.SHOW_OUT_OF_RANGE);
        calendar.setCurrentDate(CalendarDay.from(2027, 0, 20).getDate());
        calendar.state().edit().setMinimumDate(CalendarDay.from(2027, 0, 10))
                .setMaximumDate(CalendarDay.from(2027, 1, 5)).commit();
        assertTrue(!calendar.canGoBack());
        calendar.goToNext();
        calendar.goToNext();
        assertEquals(CalendarDay.from(2027, 1, 1), calendar.getCurrentDate());
        assertTrue(!calendar.canGoForward());
        ViewGroup weeks = (ViewGroup) calendar.getChildAt(2);
        TextView feb5 = (TextView) ((ViewGroup) weeks.getChildAt(0)).getChildAt(5);
        TextView feb6 = (TextView) ((ViewGroup) weeks.getChildAt(0)).getChildAt(6);
        feb6.performClick();
        assertTrue(picked.isEmpty());
        feb5.performClick();
        assertEquals(CalendarDay.from(2027, 1, 5), picked.get(0));
    }
}
