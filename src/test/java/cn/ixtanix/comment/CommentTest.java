package cn.ixtanix.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.comment.bean.CommentsResultBean;
import cn.ixtanix.comment.model.CommentListModel;
import cn.ixtanix.comment.model.CommentPublishModel;
import cn.ixtanix.comment.ui.CommentDetailActivity;
import cn.ixtanix.comment.ui.CommentPublishActivity;
import cn.ixtanix.comment.view.PublishCommentView;
import cn.ixtanix.common.Globals;
import cn.ixtanix.comment.bean.CommentPerformInfoBean;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.nav.NavUri;
import cn.ixtanix.commonbusiness.photoselect.IssueActivity;
import cn.ixtanix.commonbusiness.photoselect.imageselected.entry.Image;
import cn.ixtanix.commonbusiness.photoselect.imageselected.utils.ImageSelectorUtils;
import cn.ixtanix.evaluate.contract.VEvaluateListContract;
import cn.ixtanix.evaluate.presenter.VEvaluateListPresenter;
import cn.ixtanix.evaluate.ui.EvaluateListActivity;
import cn.ixtanix.evaluate.ui.VEvaluateListActivity;
import cn.ixtanix.evaluate.ui.item.EvaluateItemDataBinder;
import cn.ixtanix.evaluate.ui.item.EvaluateItemView;
import cn.ixtanix.evaluate.ui.item.VEvaluateItemViewHolder;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Observable;

import tb.EvaluateItemBean;

/**
 * A show's comments: listing them and posting one, against the backend stand-in; a post with a
 * picture from the issue page.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    @Before
    public void setUp() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
    }

    private static <T> T await(Observable<T> o, AtomicReference<Throwable> error) throws InterruptedException {
        final AtomicReference<T> result = new AtomicReference<T>();
        o.subscribe(result::set, error::set);
        long end = System.currentTimeMillis() + 20000;
        while (result.get() == null && error.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    private static Map<String, String> show(String targetId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("targetId", targetId);
        params.put("commentType", "20");
        params.put("pageIndex", "1");
        return params;
    }

    @Test
    public void postedCommentLeadsTheShowsListAndNeedsALoginKey() throws Exception {
        AtomicReference<Throwable> error = new AtomicReference<Throwable>();
        CommentsResultBean before = await(new CommentListModel().getCommentsList(show("101")), error);
        assertNotNull(String.valueOf(error.get()), before);

        DamaiShareperfence.setLoginKey("lk-demo-3");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PublishCommentView button = new PublishCommentView(host);
        button.setData(true, 101, "星光巡回演唱会 北京站", null, null);
        button.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        CommentPublishActivity publish = Robolectric.buildActivity(CommentPublishActivity.class, started).setup().get();
        ((EditText) publish.findViewById(R.id.comment_content)).setText("第二场更精彩");
        publish.findViewById(R.id.comment_publish_submit).performClick();
        long end = System.currentTimeMillis() + 20000;
        while (!publish.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(publish.isFinishing());

        CommentsResultBean after = await(new CommentListModel().getCommentsList(show("101")), error);
        assertEquals(before.getTotal() + 1, after.getTotal());
        assertEquals("101", after.getData().get(0).getTargetId());
        assertTrue(!after.getData().get(0).getCommentId().equals(before.getData().get(0).getCommentId()));

        // without a stored login key the gateway sends no session: the post is refused
        DamaiShareperfence.setLoginKey("");
        Map<String, String> params = show("101");
        params.put("text", "第二场更精彩");
        AtomicReference<Throwable> denied = new AtomicReference<Throwable>();
        assertEquals(null, await(new CommentPublishModel().publishComment(params), denied));
        assertNotNull(denied.get());
    }

    @Test
    public void evaluationListShowsTitleRowEvaluationsAndBottomRowAndOpensTheCommentDetail() throws Exception {
        final List<EvaluateItemBean> rows = new ArrayList<EvaluateItemBean>();
        VEvaluateListPresenter presenter = new VEvaluateListPresenter();
        presenter.mContext = RuntimeEnvironment.getApplication();
        presenter.setVM(new VEvaluateListContract.View() {
            public void renturnVEvaluateList(List<EvaluateItemBean> list) { rows.addAll(list); }
            public void addAndRefreshVEvaluateList(List<EvaluateItemBean> list) { }
            public void refreshCommentProjectHeader(CommentsResultBean bean) { }
            public void stopRefreshing() { }
            public void showTip(String tip) { throw new AssertionError(tip); }
            public void returnVEvaluateListError(String error, String code) { }
            public void hideEmptyView() { }
            public void showEntryView(CommentPerformInfoBean info) { }
            public void showLoading(String title) { }
            public void stopLoading() { }
            public void showErrorTips(String msg) { }
            public void showEmptyView() { }
            public void onNetSuccess() { }
        }, null);
        presenter.initExtras(101, null);
        presenter.fetchData();
        long end = System.currentTimeMillis() + 20000;
        while (rows.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(3, rows.size());
        assertEquals(1, rows.get(0).getType());
        assertEquals(101L, rows.get(1).getProjectId());
        assertEquals(0, rows.get(1).getType());
        assertEquals(2, rows.get(2).getType());

        // tapping the evaluation's text opens its detail, which shows the backend's comment
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VEvaluateItemViewHolder row = new VEvaluateItemViewHolder(host);
        new EvaluateItemDataBinder(host, "101").handleItemData(row, rows.get(1), 1);
        row.commentContent.performClick();
        CommentDetailActivity detail = Robolectric.buildActivity(CommentDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.comment_detail_recyclerview);
        end = System.currentTimeMillis() + 20000;
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        TextView text = (TextView) list.getChildAt(0).findViewById(R.id.comment_content);
        assertEquals(row.commentContent.getText().toString(), text.getText().toString());
        assertEquals("101", detail.getItemId());
    }

    @Test
    public void evaluationScreenListsTheShowsEvaluations() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluateListActivity.class);
        intent.putExtra("itemId", 101L);
        EvaluateListActivity screen = Robolectric.buildActivity(EvaluateListActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.evaluate_recyclerview);
        long end = System.currentTimeMillis() + 20000;
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("演出评价(1)", ((TextView) list.getChildAt(0).findViewById(R.id.comment_list_title_content)).getText().toString());
        assertEquals("舞美和灯光都很用心，值得一看",
                ((TextView) list.getChildAt(1).findViewById(R.id.v_comment_content)).getText().toString());
    }

    @Test
    public void evaluationItemViewSizesAndPlacesItsRow() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluateListActivity.class);
        intent.putExtra("itemId", 101L);
        EvaluateItemView item = new EvaluateItemView(Robolectric.buildActivity(EvaluateListActivity.class, intent).setup().get());
        item.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        item.layout(0, 0, 1080, item.getMeasuredHeight());
        assertEquals(1080, item.getChildAt(0).getWidth());
        assertTrue(item.findViewById(R.id.v_comment_userinfo_layout).getWidth() > 0);
    }

    @Test
    public void evaluationItemViewIsAsTallAsItsRowInAList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluateListActivity.class);
        intent.putExtra("itemId", 101L);
        EvaluateItemView item = new EvaluateItemView(Robolectric.buildActivity(EvaluateListActivity.class, intent).setup().get());
        // a list measures its rows with no height limit
        item.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertTrue(item.getChildAt(0).getMeasuredHeight() > 0);
        assertEquals(item.getChildAt(0).getMeasuredHeight(), item.getMeasuredHeight());
    }

    @Test
    public void performanceEvaluationScreenShowsTheShowCardAndItsEvaluations() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VEvaluateListActivity.class);
        intent.putExtra("projectId", "101");
        VEvaluateListActivity screen = Robolectric.buildActivity(VEvaluateListActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.v_evaluate_recyclerview);
        TextView name = (TextView) screen.findViewById(R.id.comment_project_card_name);
        long end = System.currentTimeMillis() + 20000;
        while (name.getText().length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(name.getText().length() > 0);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        TextView text = null;
        for (int i = 0; i < list.getChildCount() && text == null; i++) {
            text = (TextView) list.getChildAt(i).findViewById(R.id.v_comment_content);
        }
        assertEquals("舞美和灯光都很用心，值得一看", text.getText().toString());
    }

    @Test
    public void postFromTheIssuePageUploadsItsPictureAndKeepsItsUrl() throws Exception {
        DamaiShareperfence.setLoginKey("lk-demo-3");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putBoolean("isPersonal", true);
        DMNav.from(host).withExtras(extras).toUri(NavUri.page("issue"));
        IssueActivity issue = Robolectric.buildActivity(IssueActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        File picture = File.createTempFile("social-", ".jpg");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[]{1, 2, 3, 4});
        out.close();
        ImageSelectorUtils.openPhoto(issue, 17, false, 9, new ArrayList<String>());
        Intent picker = shadowOf(issue).getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(picture.getAbsolutePath());
        ArrayList<Image> images = new ArrayList<Image>();
        images.add(new Image(picture.getAbsolutePath(), 0, picture.getName()));
        shadowOf(issue).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", paths).putParcelableArrayListExtra("imagelist", images));

        ((EditText) issue.findViewById(R.id.edit)).setText("周末看剧去");
        issue.findViewById(R.id.selected).performClick();
        long end = System.currentTimeMillis() + 20000;
        while (!issue.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("发布成功", shadowOf(issue).getResultIntent().getStringExtra("issueResult"));
        List<JSONObject> posts = BackendServer.store().where("comments", "commentType", "23");
        JSONObject post = posts.get(posts.size() - 1);
        assertEquals("周末看剧去", post.getString("text"));
        assertTrue(post.getString("images"), post.getString("images").contains("oss.ticketing.example/upload/"));
    }
}
