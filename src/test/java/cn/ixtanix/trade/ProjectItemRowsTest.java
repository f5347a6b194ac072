package cn.ixtanix.trade;

import static cn.ixtanix.ScreenHelper.await;
import static cn.ixtanix.ScreenHelper.clickable;
import static cn.ixtanix.ScreenHelper.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailCommentBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper.ProjectExtendInfoParseHelper;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnExtendInfoImageItemClickListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.bean.ProjectStaticDataBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.dataholder.ProjectDataHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.helper.ProjectDataHolderManager;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.viewholder.ProjectExtendInfoViewHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.viewholder.ProjectMyCommentViewHolder;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The newer item page's rows (no built screen hosts them): its sections, extended info and my comment's circle sync. */
@RunWith(RobolectricTestRunner.class)
public class ProjectItemRowsTest {

    @Test
    public void itemRowsShowTheIntroductionAndMyCommentSharesToItsCircle() throws Exception {
        BackendServer.start();
        JSONObject mine = BackendServer.store().insert("comments", new JSONObject().fluentPut("targetId", 101)
                .fluentPut("projectId", 101).fluentPut("commentType", "20").fluentPut("userId", 1).fluentPut("text", "很棒"));
        TradeMainActivity host = Robolectric.buildActivity(TradeMainActivity.class, new Intent().putExtra("ProjectID", 101L)).setup().get();
        DamaiShareperfence.setLoginKey("lk-demo-1");
        LinearLayout rows = new LinearLayout(host);
        rows.setOrientation(LinearLayout.VERTICAL);
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        page.setContentView(rows);

        final ProjectDataHolderManager manager = new ProjectDataHolderManager(host);
        ProjectStaticDataBean staticData = new Gson().fromJson("{\"itemExtendInfo\":{\"itemExtend\":\"<p>一场献给夏夜的摇滚</p><img src=\\\"https://img.example/p1.jpg\\\"/><p>第二段</p>\"},"
                + "\"noticeMatter\":{\"title\":\"购票须知\",\"noticeList\":[{\"noteTitle\":\"限购\",\"ticketNoteList\":[{\"title\":\"限购说明\"}]}]}}",
                ProjectStaticDataBean.class);
        ProjectDetailCommentBean comments = new Gson().fromJson("{\"config\":{\"showModule\":true},\"userComments\":[{\"commentId\":\""
                + mine.get("id") + "\",\"textDOList\":[{\"value\":\"很棒\"}],\"syncStatus\":\"2\",\"syncCircle\":[{\"circleId\":\"501\","
                + "\"circleName\":\"星光乐队\"}]}]}", ProjectDetailCommentBean.class);
        List<ProjectDataHolder> holders = manager.getProjectDetailDataList(staticData, null, comments, null, null, null);
        List<Integer> types = new ArrayList<>();
        OnExtendInfoImageItemClickListener images = new OnExtendInfoImageItemClickListener() {
            public void onExtendInfoImageItemClick(View v, String text, String aid) {
            }

            public void onExtendInfoMoreBtnClick() {
            }

            public ProjectExtendInfoParseHelper getProjectExtendInfoManager() {
                return manager.getProjectExtendInfoManager();
            }
        };
        for (ProjectDataHolder holder : holders) {
            types.add(holder.getModuleType());
            if (holder.getModuleType() == 3) {
                ProjectExtendInfoViewHolder row = new ProjectExtendInfoViewHolder(host, rows, images);
                row.handleView(holder);
                rows.addView(row.itemView);
            } else if (holder.getModuleType() == 0) {
                ProjectMyCommentViewHolder row = new ProjectMyCommentViewHolder(host, null, 101L, rows);
                row.handlerView(holder);
                rows.addView(row.itemView);
            }
        }
        // introduction: title, text, image and text rows, divider; my comment, divider; notice: title, group, note; problems: title, list, divider
        assertEquals(Arrays.asList(6, 3, 3, 3, 20, 0, 20, 6, 19, 14, 6, 4, 20), types);
        TextView lastText = rows.getChildAt(2).findViewById(R.id.project_item_detail_intro_text_tv);
        assertEquals("第二段", lastText.getText().toString().trim());

        clickable(rows, "分享到星光乐队").performClick();
        assertNotNull(await(page, () -> find(rows, "星光乐队")));
        assertEquals("1", BackendServer.store().find("comments", "id", mine.get("id")).getString("syncStatus"));
    }
}
