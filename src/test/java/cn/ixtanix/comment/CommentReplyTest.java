package cn.ixtanix.comment;

import static cn.ixtanix.ScreenHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.comment.ui.CommentDetailActivity;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.mine.activity.RelationInfoActivity;
import cn.ixtanix.mine.userprofile.UserProfileActivity;
import cn.ixtanix.repertoite.view.AttentionView;
import cn.ixtanix.trade.CommentsListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Writing on a show: replies on a comment's detail, its commenter followed, and a review's length. */
@RunWith(RobolectricTestRunner.class)
public class CommentReplyTest {

    @Before
    public void signedIn() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
        DamaiShareperfence.setLoginKey("lk-demo-1");
        cn.ixtanix.app.DamaiShareperfence.setLoginKey("lk-demo-1");
    }

    /** The detail of the show's first comment (user 3's), with its rows laid out. */
    private static CommentDetailActivity detail() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class)
                .putExtra("commentId", "1").putExtra("itemId", "101");
        CommentDetailActivity a = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
        waitFor(() -> rows(a).getChildCount() > 0);
        return a;
    }

    private static RecyclerView rows(CommentDetailActivity a) {
        RecyclerView list = (RecyclerView) a.findViewById(R.id.comment_detail_recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Taps the row's view, writes the text in the reply dialog and sends it; waits for one row more. */
    private static void reply(CommentDetailActivity a, View tap, String text) throws InterruptedException {
        int before = rows(a).getAdapter().getItemCount();
        tap.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) find((ViewGroup) dialog.getWindow().getDecorView(), EditText.class)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows(a).getAdapter().getItemCount() > before + (before == 1 ? 1 : 0));
    }

    private static View find(ViewGroup group, Class<?> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            View found = type.isInstance(v) ? v : v instanceof ViewGroup ? find((ViewGroup) v, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aReplyStandsAsItselfAndOneToAReplyQuotesIt() throws Exception {
        CommentDetailActivity a = detail();
        reply(a, rows(a).getChildAt(0).findViewById(R.id.comment_item_layout), "同感");
        RecyclerView list = rows(a);
        View first = list.getChildAt(list.getChildCount() - 1);
        assertEquals("同感", ((TextView) first.findViewById(R.id.comment_content)).getText().toString());
        assertEquals(null, first.findViewById(R.id.main_reply_content));

        reply(a, first.findViewById(R.id.comment_content), "谢谢");
        list = rows(a);
        View second = list.getChildAt(list.getChildCount() - 1);
        assertEquals("回复 @演出迷 的评论", ((TextView) second.findViewById(R.id.main_reply_title)).getText().toString());
        assertEquals("同感", ((TextView) second.findViewById(R.id.main_reply_content)).getText().toString());
    }

    /** The commenter's page opens from the comment; followed there, the commenter is in the viewer's 关注. */
    @Test
    public void commenterFollowedFromTheCommentIsInTheFollowList() throws Exception {
        CommentDetailActivity a = detail();
        rows(a).getChildAt(0).findViewById(R.id.comment_userinfo_layout).performClick();
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        waitFor(() -> profile.findViewById(R.id.at_follow) != null);
        AttentionView follow = (AttentionView) profile.findViewById(R.id.at_follow);
        follow.performClick();
        waitFor(follow::followed);

        Bundle bundle = new Bundle();
        bundle.putString("relationType", "1");
        bundle.putString("userId", "1");
        DMNav.from(a).withExtras(bundle).toUri(NavUri.page("relation"));
        RelationInfoActivity relation = Robolectric.buildActivity(RelationInfoActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        RecyclerView followed = (RecyclerView) relation.findViewById(R.id.relation_list);
        waitFor(() -> followed.getAdapter().getItemCount() > 0);
        followed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        followed.layout(0, 0, 1080, 4000);
        boolean listed = false;
        for (int i = 0; i < followed.getChildCount(); i++) {
            listed |= "话剧控".equals(((TextView) followed.getChildAt(i).findViewById(R.id.relation_item_name_tv)).getText().toString());
        }
        assertTrue(listed);
    }

    @Test
    public void aReviewTooShortAsksForTenCharacters() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsListActivity.class).putExtra("projectId", 101L);
        Activity comments = Robolectric.buildActivity(CommentsListActivity.class, intent).setup().get();
        ((RatingBar) comments.findViewById(R.id.ratingBar)).setRating(4f);
        ((EditText) comments.findViewById(R.id.et_content)).setText("好");
        comments.findViewById(R.id.btn_score_submit).performClick();
        assertEquals("点评内容不少于十个字", ShadowToast.getTextOfLatestToast());
        assertFalse(comments.isFinishing());
    }
}
