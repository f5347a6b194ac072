package cn.ixtanix.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import cn.ixtanix.ScreenHelper;
import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.AppBundle;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.Perform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.PerformBase;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.PrivilegeBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.PrivilegeVerifyBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectBodyBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailMoreBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsStaticBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDynamicDataBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsReserveBaseData;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.UserVerifyBean;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.contract.GoodsRegisterContract;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.contract.ProjectDetailContract;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper.perform.DMPerformDataConfigure;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper.perform.PerformDataManager;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.model.GoodsRegisterModel;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.model.ProjectDetailModel;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.presenter.GoodsRegisterPresenter;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.presenter.ProjectDetailPresenter;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A show's detail against the backend stand-in, through the detail presenter and model: the
 * static detail, the sessions and a session's price levels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProjectDetailTest {

    /** The view callbacks the presenter made: method name -> its arguments. */
    private final Map<String, Object[]> calls = new HashMap<>();
    private ProjectDetailPresenter presenter;

    @Before
    public void setUp() {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        BackendServer.start();
        presenter = new ProjectDetailPresenter();
        presenter.mContext = RuntimeEnvironment.getApplication();
        presenter.setVM(recorder(ProjectDetailContract.View.class), new ProjectDetailModel());
    }

    /** A view that records each callback it gets. */
    private <T> T recorder(Class<T> viewType) {
        return viewType.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{viewType},
                (proxy, method, args) -> {
                    synchronized (calls) {
                        calls.put(method.getName(), args);
                    }
                    return null;
                }));
    }

    private Object[] await(String callback) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (calls) {
                if (calls.containsKey(callback)) {
                    return calls.get(callback);
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + callback + " in time, got " + calls.keySet());
    }

    @Test
    public void staticDetailOfTheShowIsLoaded() throws Exception {
        presenter.loadProjectStaticInfo("101");
        ProjectDetailsStaticBean bean = (ProjectDetailsStaticBean) await("returnProjectStaticInfo")[0];
        assertEquals("星光巡回演唱会 北京站", bean.getBasicInfo().getTitle());
        assertEquals("北京", bean.getBasicInfo().getCity());
        assertEquals("国家体育场", bean.getVenueInfo().getVenueName());
        assertTrue(bean.getTags().size() >= 3);

        presenter.loadProjectStaticInfo("999");
        Object[] error = await("onNetError");
        assertEquals("PROJECT_NOT_EXIST", error[0]);
        assertEquals("mtop.damai.wireless.project.detail", error[2]);
    }

    @Test
    public void sessionsAndTheirPriceLevelsAreLoaded() throws Exception {
        presenter.getProjectDynamicData(0, "101", new HashMap<String, String>());
        ProjectDynamicDataBean dynamic = (ProjectDynamicDataBean) await("returnProjectDynamicInfo")[0];
        assertEquals(208, dynamic.getStatus());
        assertEquals(3, dynamic.getPerformBases().size());
        PerformBase secondDay = dynamic.getPerformBases().get(1);
        assertEquals(10102L, secondDay.getPerforms().get(0).getPerformId());

        presenter.getPerformPriceList("10102");
        Perform perform = (Perform) await("returnPerformPriceList")[0];
        assertEquals("看台", perform.getPriceList().get(0).getPriceName());
        assertEquals(0, perform.getPriceList().get(0).getPriceStatus());
    }

    @Test
    public void saleReminderForASoldOutShowIsKept() throws Exception {
        GoodsRegisterPresenter register = new GoodsRegisterPresenter();
        register.mContext = RuntimeEnvironment.getApplication();
        register.setVM(recorder(GoodsRegisterContract.View.class), new GoodsRegisterModel());
        register.submitRemindByProjectId(2, "13800000000", "1", "101");
        Object[] done = await("onSubmitRemindSuccess");
        assertEquals(2, done[0]);
        assertEquals("true", ((ProjectDetailsReserveBaseData.ProjectDetailsReserveResult) done[1]).getSuccess());
        assertEquals(1, BackendServer.store().where("reservations", "targetId", 101L).size());
    }

    @Test
    public void theProjectItsSessionsAndTheRestOfItsDetailAreLoaded() throws Exception {
        presenter.getProjects(new HashMap<String, String>(), "101");
        ProjectBodyBean body = (ProjectBodyBean) await("returnResponse")[1];
        assertEquals("星光巡回演唱会 北京站", body.projectInfo.projectName);
        assertEquals("380-1680元", body.projectInfo.priceRange);
        assertTrue(body.projectInfo.buyRightNowFlag);
        assertEquals(3, body.performs.size());
        assertEquals(0, body.performs.get(1).priceList.get(0).priceStatus);

        presenter.getProjectMoreInfo(new HashMap<String, String>(), "101");
        ProjectDetailMoreBean more = (ProjectDetailMoreBean) await("returnProjectInfo")[0];
        assertEquals("国家体育场", more.venue.Name);
        assertEquals(BackendServer.store().where("questions", "projectId", 101L).size(), more.qaCount);

        calls.clear();
        presenter.getProjects(new HashMap<String, String>(), "999");
        assertEquals("getProjects", await("onNetError")[2]);
    }

    /** The privileges the show page hands its privilege list come back whole from saved state. */
    @Test
    public void theShowsPrivilegesSurviveTheSavedStateOfThePrivilegeList() throws Exception {
        presenter.getProjects(new HashMap<String, String>(), "102");
        ProjectBodyBean body = (ProjectBodyBean) await("returnResponse")[1];
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("privilegeModels", body.privileges);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(arguments);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(PrivilegeBean.class.getClassLoader());
        parcel.recycle();
        ArrayList<PrivilegeBean> privileges = restored.getParcelableArrayList("privilegeModels");
        assertEquals(2, privileges.size());
        assertEquals(702, privileges.get(1).privilegeId);
        assertEquals("实名粉丝专享", privileges.get(1).privilegeName);
        assertEquals("完成实名认证的粉丝可优先购票", privileges.get(1).privilegeDesc);
    }

    @Test
    public void aPrivilegeCodeMustMatchThePrivilege() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("privilegeId", "701");
        presenter.verifyUser("102", params);
        UserVerifyBean user = (UserVerifyBean) await("returnVerifyUserResult")[0];
        assertTrue(user.isSuccess());
        assertEquals(3, user.getPrivilegeType());

        params.put("vCode", "WRONG");
        presenter.verifyPrivilege("102", params);
        assertFalse(((PrivilegeVerifyBean) await("returnVerifyPrivilegeResult")[0]).isSuccess());
        calls.clear();
        params.put("vCode", "VIP2027");
        presenter.verifyPrivilege("102", params);
        assertTrue(((PrivilegeVerifyBean) await("returnVerifyPrivilegeResult")[0]).isSuccess());
    }

    @Test
    public void aShowWithOneSessionIsASinglePerformUnlessNoSessionTakesSeatPicks() throws Exception {
        presenter.getProjectDynamicData(0, "102", new HashMap<String, String>());
        DMPerformDataConfigure one = PerformDataManager.getInstance().getDMPerformDataConfigure(102);
        one.setPerformBases(((ProjectDynamicDataBean) await("returnProjectDynamicInfo")[0]).getPerformBases());
        assertTrue(one.isSinglePerform(false));
        assertFalse(one.isSinglePerform(true));

        calls.clear();
        presenter.getProjectDynamicData(0, "101", new HashMap<String, String>());
        DMPerformDataConfigure two = PerformDataManager.getInstance().getDMPerformDataConfigure(101);
        two.setPerformBases(((ProjectDynamicDataBean) await("returnProjectDynamicInfo")[0]).getPerformBases());
        assertFalse(two.isSinglePerform(false));
    }

    @SuppressWarnings("unchecked")
    @Test
    @Config(application = cn.ixtanix.DamaiApplication.class)
    public void theRouteOpensTheDetailPageWhoseQuestionsAndBuyButtonHandOn() throws Exception {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), AppBundle.TradeMainActivity());
        intent.putExtra("ProjectID", 101L);
        Activity page = Robolectric.buildActivity((Class<Activity>) Class.forName(AppBundle.TradeMainActivity()), intent).setup().get();
        TextView name = page.findViewById(R.id.tvProjectName1);
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end && name.getText().toString().trim().isEmpty()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("星光巡回演唱会 北京站", name.getText().toString().trim());
        // the questions block counts the show's question, with no "none yet" beside it
        TextView asked = page.findViewById(R.id.tv_kehudayi);
        ScreenHelper.waitFor(() -> "(1)".equals(asked.getText().toString()));
        assertFalse(page.findViewById(R.id.no_tiwen_text).isShown());

        page.findViewById(R.id.ll_kehudayi).performClick();
        Activity questions = Robolectric.buildActivity(QuestionListActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        android.widget.ListView list = questions.findViewById(R.id.list_view);
        end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end && (list.getAdapter() == null || list.getAdapter().getCount() == list.getHeaderViewsCount())) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(BackendServer.store().where("questions", "projectId", 101L).size(), list.getAdapter().getCount() - list.getHeaderViewsCount());
        // the answered question carries the answered mark
        TextView answered = list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.no_answer_icon);
        assertEquals(View.VISIBLE, answered.getVisibility());
        assertEquals("已回复", answered.getText().toString());
        // my questions keep one header, the back of their own layout
        ScreenHelper.clickable(questions.getWindow().getDecorView(), "我的问答").performClick();
        Activity mine = ScreenHelper.open(shadowOf(questions).getNextStartedActivity());
        assertFalse(mine.findViewById(R.id.base_header).isShown());
        assertTrue(mine.findViewById(R.id.ll_header_left).isShown());

        page.findViewById(R.id.btnBuyRightNow).performClick();
        assertEquals("cn.ixtanix.login.ui.LoginActivity", shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        cn.ixtanix.app.DamaiShareperfence.setLoginKey("key-1");
        page.findViewById(R.id.btnBuyRightNow).performClick();
        assertEquals("cn.ixtanix.trade.newtradeorder.ui.buynow.ui.activity.ProjectBuyNewTradeActivity",
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(application = cn.ixtanix.DamaiApplication.class)
    public void aShowWithNoCommentsYetOffersItsFirstReview() throws Exception {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        Activity page = ScreenHelper.open(new Intent(RuntimeEnvironment.getApplication(), TradeMainActivity.class).putExtra("ProjectID", 102L));
        View sofa = ScreenHelper.await(page, () -> ScreenHelper.clickable(page.getWindow().getDecorView(), "去抢沙发"));
        assertTrue(ScreenHelper.find(page.getWindow().getDecorView(), "讨论区").isShown());
        sofa.performClick();
        Intent review = shadowOf(page).getNextStartedActivity();
        assertEquals(CommentsListActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(102L, review.getLongExtra("projectId", 0));
    }

    @Test
    @Config(application = cn.ixtanix.DamaiApplication.class)
    public void aReviewWrittenOnTheCommentsScreenIsKeptWithItsDoubledScore() throws Exception {
        Globals.setApplication(RuntimeEnvironment.getApplication());
        cn.ixtanix.app.DamaiShareperfence.setLoginKey("lk-demo-1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsListActivity.class).putExtra("projectId", 101L);
        Activity comments = Robolectric.buildActivity(CommentsListActivity.class, intent).setup().get();
        ((android.widget.RatingBar) comments.findViewById(R.id.ratingBar)).setRating(3.5f);
        ((android.widget.EditText) comments.findViewById(R.id.et_content)).setText("舞台和音响都非常好，值得一看");
        int before = BackendServer.store().where("comments", "projectId", 101L).size();
        comments.findViewById(R.id.btn_score_submit).performClick();
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end && BackendServer.store().where("comments", "projectId", 101L).size() == before) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        java.util.List<com.alibaba.fastjson.JSONObject> rows = BackendServer.store().where("comments", "projectId", 101L);
        assertEquals(before + 1, rows.size());
        assertEquals(7, rows.get(rows.size() - 1).getIntValue("score"));
    }
}
