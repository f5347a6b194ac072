package cn.ixtanix.mine;

import static cn.ixtanix.ScreenHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.mine.brand.BrandActivity;
import cn.ixtanix.mine.brand.bean.BrandResponse;
import cn.ixtanix.user.brand.BrandObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The brand page, started from its intent (nothing in the app opens it): the brand's head, its
 * sections and shows from the backend stand-in, the nearby shows after them, and a best project
 * opening the project's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class BrandPageTest {

    @Before
    public void setUp() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
    }

    private static String text(BrandActivity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    @Test
    public void showsTheBrandAndOpensABestProject() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandActivity.class).putExtra("brandid", "901");
        final BrandActivity activity = Robolectric.buildActivity(BrandActivity.class, intent).setup().get();
        final RecyclerView list = activity.findViewById(R.id.brand_best_shows);
        // the brand's own shows in Beijing (101-103), the nearby title row, then the city's other shows
        waitFor(() -> activity.showdapter.getItemCount() > 4);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertEquals("星光演艺", text(activity, R.id.tv_nick_name));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.brand_headother).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.brand_errorpage).getVisibility());
        View best = activity.findViewById(R.id.mine_brand_project_1);
        assertEquals("星光巡回演唱会 北京站", String.valueOf(((TextView) best.findViewById(R.id.brand_you_proj_title)).getText()));
        assertEquals(2, ((android.support.v4.view.ViewPager) activity.findViewById(R.id.banner)).getAdapter().getCount());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.mine_brand_album_scroll)).getAdapter().getItemCount());
        assertTrue(((android.view.ViewGroup) activity.findViewById(R.id.mine_brand_talk)).getChildCount() > 0);
        assertEquals(3 + 1 + 5, activity.showdapter.getItemCount());

        best.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("101", next.getStringExtra("ProjectID"));

        // a banner opens the page it names: the second project's detail
        android.support.v4.view.ViewPager banner = activity.findViewById(R.id.banner);
        banner.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        banner.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(cn.ixtanix.common.app.AppBundle.TradeMainActivity(), next.getComponent().getClassName());
        assertEquals("102", next.getData().getQueryParameter("id"));
    }

    @Test
    public void anUnknownBrandShowsTheBackendsErrorOverAnEmptyPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandActivity.class).putExtra("brandid", "999");
        final BrandActivity activity = Robolectric.buildActivity(BrandActivity.class, intent).setup().get();
        final android.view.ViewGroup error = activity.findViewById(R.id.brand_errorpage);
        waitFor(() -> "用户不存在".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.brand_headother).getVisibility());
    }

    @Test
    public void aBrandWithNothingNearbyOrAnEmptyAnswerKeepsItsPage() throws Exception {
        DamaiShareperfence.setCityId("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandActivity.class).putExtra("brandid", "901");
        final BrandActivity activity = Robolectric.buildActivity(BrandActivity.class, intent).setup().get();
        // the city has no other shows: the nearby page comes back empty, without a message
        waitFor(() -> activity.pageIndex == 0);
        // an answer with neither data nor a message
        new BrandObserver(activity).onChanged(new BrandResponse());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.brand_headother).getVisibility());
    }
}
