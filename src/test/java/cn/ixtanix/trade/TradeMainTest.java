package cn.ixtanix.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.ScreenHelper;
import cn.ixtanix.app.AppBundle;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.mine.activity.MineMainActivity;
import cn.ixtanix.trade.oldtradeorder.ui.projectdetail.activity.ProjectDetailVenueDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The new trade's show page: the route of the category, sport and home lists opens
 * TradeMainActivity, which puts up the show's detail fragment for the project it names, from the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = cn.ixtanix.DamaiApplication.class)
public class TradeMainTest {
    private Activity page;

    @Before
    public void openTheShow() throws Exception {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
        DamaiShareperfence.setLoginKey("lk-demo-1");
        page = ScreenHelper.open(new Intent().setClassName(RuntimeEnvironment.getApplication(), AppBundle.TradeMainActivity()).putExtra("ProjectID", 101L));
    }

    @Test
    public void theShowPageShowsTheProjectWithItsVenueIntroductionAndEvaluations() throws Exception {
        TextView name = ScreenHelper.await(page, () -> {
            TextView shown = (TextView) page.findViewById(R.id.project_detail_project_name);
            return shown.getText().length() > 0 ? shown : null;
        });
        assertEquals("星光巡回演唱会 北京站", name.getText().toString());
        assertEquals("北京·国家体育场", ((TextView) page.findViewById(R.id.project_detail_project_venue_name_tv)).getText().toString());
        TextView introduction = (TextView) page.findViewById(R.id.project_detail_extend_info);
        assertEquals("演出介绍", introduction.getText().toString().split("\n")[0]);
        // the show's evaluation, under its module title
        assertNotNull(ScreenHelper.await(page, () -> ScreenHelper.find(page.getWindow().getDecorView(), "舞美和灯光都很用心，值得一看")));
    }

    @Test
    public void buyingOpensTheSessionsAndPricesOfTheShowAndBackClosesThem() throws Exception {
        ScreenHelper.await(page, () -> ScreenHelper.clickable(page.getWindow().getDecorView(), "立即购买")).performClick();
        assertNotNull(ScreenHelper.await(page, () -> ScreenHelper.find(page.getWindow().getDecorView(), "19:30 (2027-05-01 周六 19:30)")));
        assertNotNull(ScreenHelper.find(page.getWindow().getDecorView(), "内场"));
        // back closes the panel and keeps the show page
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotNull(ScreenHelper.await(page, () -> page.findViewById(R.id.trade_project_detail_popup_layer_container_flv).getVisibility() == View.GONE ? page : null));
        assertFalse(page.isFinishing());
    }

    /** A scored review written from the discussion's more lists among the show's evaluations. */
    @Test
    public void theDiscussionsMoreWritesAReviewThatListsAmongTheShowsEvaluations() throws Exception {
        View title = ScreenHelper.await(page, () -> ScreenHelper.find(page.getWindow().getDecorView(), "讨论区（3条）"));
        ((View) title.getParent()).findViewById(R.id.project_sub_title_more_rv).performClick();
        Intent list = shadowOf(page).getNextStartedActivity();
        assertEquals(CommentsListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(101L, list.getLongExtra("projectId", 0));
        cn.ixtanix.app.DamaiShareperfence.setLoginKey("lk-demo-1");
        Activity review = ScreenHelper.open(list);
        ((android.widget.RatingBar) review.findViewById(R.id.ratingBar)).setRating(4f);
        ((TextView) review.findViewById(R.id.et_content)).setText("灯光和音响都很震撼，还想再看");
        review.findViewById(R.id.btn_score_submit).performClick();
        ScreenHelper.waitFor(review::isFinishing);

        Activity again = ScreenHelper.open(page.getIntent());
        assertNotNull(ScreenHelper.await(again, () -> ScreenHelper.find(again.getWindow().getDecorView(), "讨论区（4条）")));
        assertNotNull(ScreenHelper.find(again.getWindow().getDecorView(), "灯光和音响都很震撼，还想再看"));
    }

    @Test
    public void theShowsArtistRowOpensTheArtistsPage() throws Exception {
        View artist = ScreenHelper.await(page, () -> ScreenHelper.clickable(page.getWindow().getDecorView(), "星光乐队"));
        artist.performClick();
        Intent profile = shadowOf(page).getNextStartedActivity();
        assertEquals("cn.ixtanix.mine.userprofile.UserProfileActivity", profile.getComponent().getClassName());
        assertEquals("501", profile.getStringExtra("artistid"));
    }

    @Test
    public void wantToSeeCountsOnTheMineTabAndIsOnTheWantedList() throws Exception {
        TextView want = page.findViewById(R.id.trade_project_detail_project_want_to_see_tv);
        ScreenHelper.await(page, () -> want.getTag());
        want.performClick();
        assertNotNull(ScreenHelper.await(page, () -> want.isSelected() ? want : null));
        cn.ixtanix.app.DamaiShareperfence.setLoginKey("lk-demo-1"); // sign-in keeps the key for the older screens too
        Activity mine = Robolectric.buildActivity(MineMainActivity.class).setup().get();
        TextView wanted = mine.findViewById(R.id.mine_followed_perform_count_tv);
        assertNotNull(ScreenHelper.await(mine, () -> "1".equals(wanted.getText().toString()) ? wanted : null));
        mine.findViewById(R.id.mine_followed_performs_rv).performClick();
        Activity list = ScreenHelper.open(shadowOf(mine).getNextStartedActivity());
        assertNotNull(ScreenHelper.await(list, () -> ScreenHelper.find(list.findViewById(R.id.lv_list), "星光巡回演唱会 北京站")));
    }

    @Test
    public void aRecommendedShowOpensItsOwnPage() throws Exception {
        RecyclerView list = page.findViewById(R.id.project_detail_recyclerview);
        ScreenHelper.await(page, () -> ScreenHelper.find(page.getWindow().getDecorView(), "相关推荐"));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TextView recommended = ScreenHelper.await(page, () -> (TextView) page.findViewById(R.id.project_recommend_name_tv));
        assertEquals("星光巡回演唱会 上海站", recommended.getText().toString());
        ScreenHelper.clickable(list, "星光巡回演唱会 上海站").performClick();
        // the page route (damai://projectdetail), which hands the id on as text, opens the project detail page
        Activity other = ScreenHelper.open(shadowOf(page).getNextStartedActivity());
        TextView name = ScreenHelper.await(other, () -> {
            TextView shown = (TextView) other.findViewById(R.id.tvProjectName1);
            return shown != null && shown.getText().toString().trim().length() > 0 ? shown : null;
        });
        assertEquals("星光巡回演唱会 上海站", name.getText().toString().trim());
    }

    @Test
    public void sharingPutsUpTheSharePanel() throws Exception {
        ScreenHelper.await(page, () -> ScreenHelper.find(page.getWindow().getDecorView(), "讨论区（3条）"));
        page.findViewById(R.id.project_details_black_share).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void customerServiceOpensTheServiceChatAboutTheShow() throws Exception {
        DamaiShareperfence.setUserCode("1");
        ScreenHelper.await(page, () -> ScreenHelper.find(page.getWindow().getDecorView(), "讨论区（3条）"));
        page.findViewById(R.id.trade_project_detail_project_customer_service_tv).performClick();
        Intent chat = ScreenHelper.await(page, () -> shadowOf(page).getNextStartedActivity());
        assertEquals("cn.ixtanix.h5container.H5MainActivity", chat.getComponent().getClassName());
        assertTrue(chat.getStringExtra("url").contains("token=alime-1-damai_itemdetail&itemId=101"));
    }

    @Test
    public void theVenueOpensTheVenuePage() throws Exception {
        ScreenHelper.await(page, () -> ScreenHelper.find(page.getWindow().getDecorView(), "北京·国家体育场"));
        page.findViewById(R.id.project_detail_venue_info_rv).performClick();
        Intent venue = shadowOf(page).getNextStartedActivity();
        assertEquals(ProjectDetailVenueDetailActivity.class.getName(), venue.getComponent().getClassName());
        assertEquals("国家体育场", venue.getStringExtra("name"));
        assertEquals(11L, venue.getLongExtra("venueid", 0));
    }
}
