package cn.ixtanix.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.ixtanix.backend.BackendServer;
import cn.ixtanix.common.Globals;
import cn.ixtanix.common.app.baserx.ResultFuncImpl;
import cn.ixtanix.common.net.mtop.CommonMtopRequest;
import cn.ixtanix.common.net.mtop.ResultFunMap;
import cn.ixtanix.common.net.mtop.RxMtopSubscriber;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.common.parser.CommonParser;
import cn.ixtanix.commonbusiness.api.CommonBusinessApi;
import cn.ixtanix.homepage.bean.HomePageData;
import cn.ixtanix.homepage.net.HomePageGuessRequest;
import cn.ixtanix.im.bean.UserDataBean;
import cn.ixtanix.model.AfterLoginObject;
import cn.ixtanix.net.retrofit.DamaiHostType;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.MtopResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's three request paths (DMHttpConnection, DMBaseMtopRequest, Retrofit) against the
 * backend stand-in, and its error paths.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Globals.setApplication(app);
        BackendServer.start();
    }

    private static void await(AtomicBoolean done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.get() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer in time", done.get());
    }

    /** Records the last network outcome of a DMHttpConnection call. */
    private static class Recorder extends HttpCallBack {
        final AtomicBoolean done = new AtomicBoolean();
        int code;
        String content;

        @Override
        public void OnNetNewDataSuccess(int sequenceCode, String c) {
            code = sequenceCode;
            content = c;
        }

        @Override
        public void OnNetFail(int sequenceCode, String c) {
            code = sequenceCode;
            content = c;
        }

        @Override
        public void OnNetFinish(int sequenceCode, String c) {
            done.set(true);
        }
    }

    private static Map<String, String> pushTokenParams(String cityId) {
        Map<String, String> params = new HashMap<>();
        params.put("token", "tok-" + cityId);
        params.put("loginKey", "lk-demo-1");
        params.put("cityId", cityId);
        return params;
    }

    @Test
    public void dmHttpConnectionAnswerIsParsedIntoTheBean() throws Exception {
        CommonParser<AfterLoginObject> parser = new CommonParser<>(AfterLoginObject.class);
        Recorder recorder = new Recorder();
        DMHttpConnection.getData(app, "https://mapi.ticketing.example/message/settokenV1.aspx",
                pushTokenParams("852"), parser, recorder);
        await(recorder.done);
        assertEquals(DMHttpConnection.SUCCESS, recorder.code);
        assertTrue(parser.t.os);
        assertEquals(1, parser.t.us);
    }

    @Test
    public void serverErrorReachesOnNetFail() throws Exception {
        Recorder recorder = new Recorder();
        DMHttpConnection.getData(app, "https://mapi.ticketing.example/message/settokenV1.aspx",
                pushTokenParams("not-a-city"), new CommonParser<>(AfterLoginObject.class), recorder);
        await(recorder.done);
        assertEquals(500, recorder.code);
    }

    @Test
    public void dmBaseMtopRequestAnswerIsParsedForTheCity() throws Exception {
        HomePageGuessRequest request = new HomePageGuessRequest();
        request.cityId = "872";
        request.pageNum = 1;
        final HomePageData[] result = new HomePageData[1];
        final AtomicBoolean done = new AtomicBoolean();
        request.request(new DMMtopRequestListener<HomePageData>(HomePageData.class) {
            @Override
            public void onSuccess(HomePageData data) {
                result[0] = data;
                done.set(true);
            }

            @Override
            public void onFail(String code, String msg) {
                done.set(true);
            }
        });
        await(done);
        JSONObject recommend = result[0].sections.get(0).getJSONArray("items").getJSONObject(0);
        JSONArray content = recommend.getJSONArray("content");
        assertTrue(content.size() > 0);
        for (int i = 0; i < content.size(); i++) {
            JSONObject project = BackendServer.store().find("projects", "id", content.getJSONObject(i).getString("projectId"));
            assertEquals(872L, project.getLongValue("cityId"));
        }
    }

    @Test
    public void unknownMtopApiReachesTheErrorPath() {
        final String[] error = new String[1];
        new CommonMtopRequest("mtop.damai.wireless.no.such.api", "1.0", false)
                .request(new HashMap<String, String>(), app)
                .map(new ResultFunMap<MtopResponse>())
                .subscribe(new RxMtopSubscriber<Object>(app, Object.class) {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    protected void _onNext(Object o) {
                    }

                    @Override
                    protected void _onError(String errorCode, String errorMsg) {
                        error[0] = errorCode;
                    }
                });
        assertEquals("FAIL_SYS_API_NOT_FOUNDED", error[0]);
    }

    @Test
    public void retrofitAnswerIsParsedIntoTheBean() {
        Map<String, String> params = new HashMap<>();
        params.put("loginkey", "lk-demo-1");
        UserDataBean user = CommonBusinessApi.getDefault(DamaiHostType.MAPI_HOST).getUserData(params)
                .map(new ResultFuncImpl<UserDataBean>()).toBlocking().first();
        assertEquals("演出迷", user.getName());
    }
}
