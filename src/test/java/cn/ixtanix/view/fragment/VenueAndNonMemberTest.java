package cn.ixtanix.view.fragment;

import static cn.ixtanix.ScreenHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.util.SharedPreferenceUtil;
import cn.ixtanix.view.activity.MainFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The old venue page and the non-member sign-in, which no built screen opens: shown over the old
 * main page (MainFragmentActivity) as its other pages are.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VenueAndNonMemberTest {

    private MainFragmentActivity activity;

    @Before
    public void setUp() throws InterruptedException {
        SharedPreferenceUtil.setLoginKey(null);
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedPreferences_name", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirst", false).commit();
        activity = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        waitFor(() -> shown("main") != null);
    }

    private Fragment shown(String tag) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isVisible() ? f : null;
    }

    private void showOverMain(Fragment page, String tag, Bundle arguments) throws InterruptedException {
        page.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction()
                .hide(activity.getSupportFragmentManager().findFragmentByTag("main"))
                .add(R.id.maincontainer, page, tag).addToBackStack(tag).commit();
        waitFor(() -> shown(tag) != null);
    }

    @Test
    public void aNonMemberSignsInWithAPhoneNumberAndGoesBack() throws InterruptedException {
        Bundle arguments = new Bundle();
        arguments.putBoolean("isNeedToGoBack", true);
        showOverMain(new NotMemberFragment(), "notMember", arguments);
        ((EditText) activity.findViewById(R.id.edit_email)).setText("13900001111");
        activity.findViewById(R.id.button_confirm).performClick();
        waitFor(() -> shown("notMember") == null);
        assertTrue(SharedPreferenceUtil.isLogin(activity));
        assertEquals(BackendServer.store().find("users", "mobile", "13900001111").getString("loginKey"),
                SharedPreferenceUtil.getLoginKey(activity));
    }

    @Test
    public void theVenuePageShowsTheVenueAndListsItsShows() throws InterruptedException {
        Bundle arguments = new Bundle();
        arguments.putLong("venueId", 12L);
        showOverMain(new VenueDetailFragment(), "venueDetail", arguments);
        TextView title = (TextView) activity.findViewById(R.id.detail_venue_title);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("北京保利剧院", title.getText().toString());
        assertEquals("北京市东城区东四十条14号", ((TextView) activity.findViewById(R.id.detail_venue_address)).getText().toString());
        activity.findViewById(R.id.detail_venue_project_base).performClick();
        waitFor(() -> shown("venueProject") != null);
        ListView shows = (ListView) activity.findViewById(R.id.project_effect_listview);
        waitFor(() -> shows.getAdapter() != null && shows.getAdapter().getCount() > 0);
        assertEquals(BackendServer.store().where("projects", "venueId", 12L).size(), shows.getAdapter().getCount());
    }
}
