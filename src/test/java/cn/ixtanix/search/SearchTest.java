package cn.ixtanix.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.activity.SearchActivity;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.AppBundle;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.commonbusiness.search.bean.BaccountInfo;
import cn.ixtanix.search.ui.viewholder.SearchAccountViewHolder;
import cn.ixtanix.model.ProjectListItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The search screen opened from its route: hot shows, a keyword search and a result's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchTest {

    @Before
    public void setUp() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
    }

    @Test
    public void keywordFindsMatchingShowsAndOpensTheDetail() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        DMNav.from(home).toUri(NavUri.page("home_search"));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
        ListView list = (ListView) search.findViewById(R.id.list_view);

        // the city's hot shows first: the hottest on top opens its detail
        waitForRows(list);
        list.performItemClick(null, 1, 0);
        assertEquals(101L, shadowOf(search).getNextStartedActivity().getLongExtra("ProjectID", 0));

        ((EditText) search.findViewById(R.id.et_keyword)).setText("星光");
        search.findViewById(R.id.ll_search).performClick();
        long end = System.currentTimeMillis() + 20000;
        while (!(list.getAdapter().getItem(1) instanceof ProjectListItem) && System.currentTimeMillis() < end) {
            idle();
        }
        ListAdapter results = list.getAdapter();
        assertEquals(3, results.getCount()); // the header and the two shows the keyword names
        assertTrue(((ProjectListItem) results.getItem(1)).n.contains("星光"));
        assertTrue(((ProjectListItem) results.getItem(2)).n.contains("星光"));

        list.performItemClick(null, 2, 0);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(AppBundle.TradeMainActivity(), detail.getComponent().getClassName());
        assertEquals(((ProjectListItem) results.getItem(2)).i, detail.getLongExtra("ProjectID", 0));
    }

    @Test
    public void accountCardCountsFollowersInTenThousands() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SearchAccountViewHolder holder = new SearchAccountViewHolder(host, LayoutInflater.from(host));
        TextView fans = (TextView) holder.itemView.findViewById(R.id.tv_account_count);
        BaccountInfo account = new BaccountInfo();
        account.name = "星光乐队";
        account.fansCount = 15300;
        holder.handleView(account);
        assertEquals("1.5万粉丝", fans.getText().toString());
        account.fansCount = 0;
        holder.handleView(account);
        assertEquals(View.GONE, fans.getVisibility());
    }

    private static void waitForRows(ListView list) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while ((list.getAdapter() == null || list.getAdapter().getCount() < 2) && System.currentTimeMillis() < end) {
            idle();
        }
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }
}
