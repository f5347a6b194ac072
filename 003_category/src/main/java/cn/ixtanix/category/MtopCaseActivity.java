/*
 * Sends the same kind of request through several client paths and only logs each outcome. onCreate
 * builds one params map and passes it to each case in turn. getMtopRequest adds cityid to that
 * shared map every time it is called, so the order of calls decides which keys each case sees. The
 * Rx case keeps its subscription in mRxSubscription, which onDestroy releases. The other cases
 * report through listeners, Handlers or callbacks that write only to the log.
 */
package cn.ixtanix.category;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;

import cn.ixtanix.common.AppConfig;
import cn.ixtanix.common.app.BaseActivity;
import cn.ixtanix.common.net.mtop.ResultFunMap;
import cn.ixtanix.common.net.mtop.RxSubscriberAdapter;
import cn.ixtanix.common.parser.JsonParser;
import cn.ixtanix.net.DMHttpApi;
import cn.ixtanix.net.DMHttpConnectionNew;
import cn.ixtanix.net.DamaiConnection;
import cn.ixtanix.net.DamaiConnectionNew;
import cn.ixtanix.net.HttpApi;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.net.okhttp.OkHttpUtils;
import cn.ixtanix.net.okhttp.callback.Callback;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.ReflectUtil;

import okhttp3.Call;
import okhttp3.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MtopCaseActivity extends BaseActivity {
    private String TAG = MtopCaseActivity.class.getName();

    /**
     * Set by damaiConnectionCase2 and read from its Handler, which logs whatever re holds when a
     * message arrives.
     */
    MyParser parser;

    private CompositeSubscription mRxSubscription;

    /**
     * Keeps the last string it was given in re and always reports 1 as the parse result.
     */
    class MyParser implements JsonParser {
        public String re;

        @Override
        public int parser(String obj) {
            re = obj;
            Log.e(TAG, " parser :" + re);
            return 1;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initTab();
        getResources().getString(R.string.helpcenter);

        // One map is shared by every case below, and getMtopRequest mutates it.
        Map<String, String> params = new HashMap<>();
        params.put("name", "收");

        // Runs before any getMtopRequest call, so at this point the map holds only name; later
        // calls add cityid to the same map.
        mvpRxMtopCase(params);

        // Each case gets its own new MtopRequest, so setData in one case does not touch another
        // case's request object.
        damaiConnectionCase1(params, getMtopRequest(params));
        damaiConnectionCase2(params, getMtopRequest(params));

        mtopOriginCase(params, getMtopRequest(params));


        dmHttpRequest(params, getMtopRequest(params));
        // Only the request is passed on; okhttpRequest builds a separate map, so the shared map
        // with name is not given to it.
        okhttpRequest(getMtopRequest(params));

    }

    /**
     * Issues a GET with a local map that starts with only cityid 852 and headers from
     * DMHttpApi.getHeaderMap. The MtopRequest is passed as an extra argument to execute.
     */
    private void okhttpRequest(MtopRequest request) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cityid", "852");
        String url = "https://gw.ixtanix.cn/project/1/list.json";
        // Runs before build, so any change it makes to params is part of the request.
        DamaiConnection.getaddParmas(this, url, params);
        OkHttpUtils.get()
                .url(url)
                .headers(DMHttpApi.getHeaderMap(false, null))
                .params(params)
                .build()
                .execute(new Callback<String>() {
                    @Override
                    public String parseNetworkResponse(Response response) throws Exception {
                        String response2;
                        // A null Response yields a null string for onResponse; otherwise the
                        // string comes from HttpApi.getGzipFun with the same url.
                        if (response == null) {
                            response2 = null;
                        } else {
                            response2 = HttpApi.getGzipFun(url, response, false);
                            Log.e("hahe", response + " , -------------- ss : " + response2);
                        }
                        return response2;
                    }

                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e("hahe", "-------------- response : " + response);

                    }
                }, request);

    }

    /**
     * Returns a new request on each call, with version 1.0 and neither ecode nor session. As a
     * side effect it puts cityid 852 into the caller's map; repeated calls overwrite that key, so
     * it stays a single entry. The request's data is left unset, so a caller that needs the params
     * must set it, as mtopOriginCase does.
     */
    private MtopRequest getMtopRequest(Map<String, String> params) {
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.damai.wireless.search.hotwords");
        request.setVersion("1.0");
        request.setNeedEcode(false);
        request.setNeedSession(false);
        params.put("cityid", "852");
        return request;
    }

    /**
     * Sends the request through MtopBusiness on the Mtop instance named INNER with the app ttid.
     * Whichever of the three listener methods fires logs the return code and the full response.
     */
    private void mtopOriginCase(Map<String, String> params, MtopRequest request) {
        MtopRequest mMtopRequest;
        mMtopRequest = request;
        // Serialized here, after getMtopRequest has run, so the data string holds both name and
        // cityid.
        mMtopRequest.setData(ReflectUtil.converMapToDataStr(params));
        MtopBusiness business = MtopBusiness.build(Mtop.instance("INNER", this,
                AppConfig.getTtid()), mMtopRequest);
        business.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                Log.e(TAG, " ========== 11: " + mtopResponse.getRetCode() + mtopResponse.toString());
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                Log.e(TAG, " ========== 12: " + mtopResponse.getRetCode() + mtopResponse.toString());
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                Log.e(TAG, " ========== 13: " + mtopResponse.getRetCode() + mtopResponse.toString());
            }
        }).startRequest(MtopResponse.class);
    }

    /**
     * Passes a new MyParser and a Handler. The Handler logs msg.what together with parser.re.
     */
    private void damaiConnectionCase2(Map<String, String> params, MtopRequest request) {
        parser = new MyParser();
        DamaiConnectionNew.getData(this, "",
                params, parser, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        int what = msg.what;
                        Log.e(TAG, " result code :" + what + " parser.re : " + parser.re);
                    }
                }, false, request);
    }

    /**
     * Callback form of the same getData call: the result code and string arrive through
     * ICallback.onResponse and are only logged.
     */
    private void damaiConnectionCase1(Map<String, String> params, MtopRequest request) {
        DamaiConnectionNew.getData(this, "", params, new
                DamaiConnection.ICallback() {
                    @Override
                    public void onResponse(int resultCode, String s) {
                        Log.e(TAG, " onResponse: " + resultCode + " , s : " + s);
                    }
                }, request);

    }

    /**
     * Runs GetTestData's request on the io scheduler, delivers on the main thread and maps each
     * MtopResponse through ResultFunMap. The adapter, typed with TestData.class, hands _onNext the
     * parsed data and _onError a retCode and message. Returns the params map it was given.
     */
    private Map<String, String> mvpRxMtopCase(Map<String, String> params) {
        // Replaced on every call; onDestroy unsubscribes whatever is stored here, which stops
        // these callbacks.
        mRxSubscription = new CompositeSubscription();
        Observable<MtopResponse> observable =
                new GetTestData().request(params, this)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new ResultFunMap());
        mRxSubscription.add(observable
                .subscribe(new RxSubscriberAdapter<GetTestData.TestData>(
                        this, GetTestData.TestData.class) {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    protected void _onNext(GetTestData.TestData data) {
                        // Assumes getData() is non-null; a response without a data object would
                        // throw NullPointerException here.
                        Log.d(TAG, " data.getData().availableName: " + data.getData().availableName + ",--");
                    }

                    @Override
                    protected void _onError(String retCode, String errorInfo) {
                        Log.d(TAG, " errorCode: " + retCode + ", msg :" + errorInfo);
                    }
                }));
        return params;
    }

    private void dmHttpRequest(Map<String, String> params, MtopRequest request) {
        // The result field cannot be reached through the JsonParser type, so toString returns it
        // and the Handler reads it that way. Before any parse it is null and is logged as the text
        // null.
        JsonParser jsonParser = new JsonParser() {

            public String result;

            @Override
            public int parser(String s) {
                result = s;
                return 1;
            }

            @Override
            public String toString() {
                return result;
            }

        };
        DMHttpConnectionNew.getData(this, "url", params, jsonParser, new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 100: success, 101: failed, 1001: network finished
                switch (msg.what) {
                    case 100:
                        Log.e(TAG, " ==========s DMHttpConnectionNew handleMessage: SUCCESS" + jsonParser.toString());
                        break;
                    case 101:
                        Log.e(TAG, " ========== DMHttpConnectionNew handleMessage: FAILED" + jsonParser.toString());
                        break;
                    case 1001:
                        Log.e(TAG, " ========== DMHttpConnectionNew handleMessage: NET_FINISH" + jsonParser.toString());
                        break;
                }
            }
        }, new HttpCallBack() {
            @Override
            public void OnNetNewDataSuccess(int resultCode, String s) {
                super.OnNetNewDataSuccess(resultCode, s);
                Log.e(TAG, " ========== DMHttpConnectionNew OnNetNewDataSuccess: " + s);
            }

            @Override
            public void OnNetFail(int resultCode, String description) {
                super.OnNetFail(resultCode, description);
                Log.e(TAG, " ========== DMHttpConnectionNew OnNetFail: " + description);
            }

            @Override
            public void OnNetFinish(int resultCode, String s) {
                super.OnNetFinish(resultCode, s);
                Log.e(TAG, " ========== DMHttpConnectionNew OnNetFinish: " + s);
            }
        }, request);
    }

    private void initTab() {

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before mvpRxMtopCase has set the field.
        if (mRxSubscription != null) {
            mRxSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "classify_mainactivity";
    }
}
