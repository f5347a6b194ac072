package cn.ixtanix.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.activity.ProjectDetailsMediaGalleryActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The show page's own screens, opened as the show page opens them. */
@RunWith(RobolectricTestRunner.class)
public class ProjectDetailSheetsTest {

    @Before
    public void backend() throws Exception {
        BackendServer.start();
    }

    @Test
    public void galleryRouteShowsThePostersFromTheTappedOneAndPagesOn() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putStringArrayList("images", new ArrayList<>(Arrays.asList(
                "https://img.ixtanix.cn/film/7001.jpg", "https://img.ixtanix.cn/film/7002.jpg", "https://img.ixtanix.cn/film/7003.jpg")));
        args.putInt("type", 2);
        args.putInt("location", 1);
        DMNav.from(from).withExtras(args).toUri(NavUri.page("gallery_images"));
        Activity gallery = Robolectric.buildActivity(ProjectDetailsMediaGalleryActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        assertFalse(gallery.isFinishing());
        ViewPager viewer = gallery.findViewById(R.id.poster_viewer);
        TextView cursor = gallery.findViewById(R.id.location);
        assertEquals(3, viewer.getAdapter().getCount());
        assertEquals("2/3", cursor.getText().toString());
        viewer.setCurrentItem(2);
        assertEquals("3/3", cursor.getText().toString());
    }
}
