/*
 * Fills the shared table DamaiApplication.codeTipsPair, which maps error codes to message text,
 * from a server list. loadErrorTipDatas picks the transport: a plain HTTPS GET on an AsyncTask
 * when AppConfig.MtopEnabled() is false, otherwise a synchronous Mtop POST on a PriorityExecutor
 * task. Both paths parse the JSON body into CodeTipsPairResponse and put each entry's errorCode
 * and crrorCodeDesc. The table is never cleared, so existing codes are overwritten and codes the
 * server leaves out keep their old text. Network and parse failures are logged and leave the table
 * as it was.
 */
package cn.ixtanix.launcher.splash;

import android.os.AsyncTask;
import android.text.TextUtils;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.common.AppConfig;
import cn.ixtanix.common.util.PriorityExecutor;
import cn.ixtanix.common.util.PriorityTask;
import cn.ixtanix.launcher.splash.model.CodeTipsPair;
import cn.ixtanix.launcher.splash.model.CodeTipsPairResponse;
import cn.ixtanix.net.DMHttpApi;
import cn.ixtanix.net.DamaiMtopHelper;
import cn.ixtanix.util.LogUtil;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.util.ReflectUtil;

public class SplashHelper {
    private static final String TAG = "SplashHelper";

    /**
     * Returns at once; the load finishes later on a background thread, so callers must not expect
     * the table to be filled when this returns.
     */
    public void loadErrorTipDatas() {
        if (!AppConfig.MtopEnabled()) {
            loadCodeTipsPairFromServer();
        } else {
            loadMtopCodeTipsPairFromServer();
        }
    }

    private void loadCodeTipsPairFromServer() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                StringBuilder sb = new StringBuilder();
                HttpURLConnection urlConnection = null;
                try {
                    URL url = new URL("https://gw.ticketsite.example/errorCode/1/list.json");
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("GET");

                    // Each header the API helper supplies is copied onto the request before
                    // connecting, since request properties must be set before connect().
                    Map<String, String> headers = DMHttpApi.getHeaderMap(false, null);
                    for (Map.Entry<String, String> item : headers.entrySet()) {
                        urlConnection.setRequestProperty(item.getKey(), item.getValue());
                    }

                    // 30 000 ms applies separately to connecting and to each read, so a stalled
                    // server can hold the task for longer than 30 seconds overall.
                    int timeout = 30 * 1000;
                    urlConnection.setConnectTimeout(timeout);
                    urlConnection.setReadTimeout(timeout);
                    urlConnection.setDoInput(true);
                    urlConnection.connect(); // 连接，开始链接
                    int code = urlConnection.getResponseCode();

                    // Any status other than 200 skips reading, and the table stays unchanged.
                    if (code == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = urlConnection.getInputStream(); // 得到ｈｔｔｐ流信息
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        try {
                            int length = -1;
                            byte[] bytes = new byte[1024];
                            // Reads 1024-byte chunks until read returns -1 at end of stream, so
                            // bodies of any length are gathered whole.
                            while ((length = inputStream.read(bytes)) != -1) {
                                bos.write(bytes, 0, length);
                            }
                        } finally {
                            // The inner finally closes the stream even if a read throws; the
                            // exception still reaches the outer catch.
                            inputStream.close();
                        }
                        // ByteArrayOutputStream.toString() decodes with the platform default
                        // charset, unlike the Mtop path, which names UTF-8.
                        sb.append(bos.toString());
                        String result = sb.toString().trim();
                        LogUtil.i(TAG, "sb = " + result);
                        if (!TextUtils.isEmpty(result)) {
                            // Malformed JSON makes Gson throw, and the outer catch logs it without
                            // touching the table.
                            CodeTipsPairResponse codePareResponse = new Gson().fromJson(result, CodeTipsPairResponse.class);
                            if (codePareResponse != null && codePareResponse.data != null) {
                                for (CodeTipsPair code2Tips : codePareResponse.data) {
                                    // Entries are applied one by one, so if an entry fails part
                                    // way, the entries already put stay in the table.
                                    DamaiApplication.codeTipsPair.put(code2Tips.errorCode, code2Tips.crrorCodeDesc);
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The connection is released in finally, whether the request succeeded,
                    // returned a non-200 status or threw.
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
                return null;
            }
        }.execute();

    }

    private void loadMtopCodeTipsPairFromServer() {
        PriorityExecutor.execute(new PriorityTask("Utanalytics", this) {

            @Override
            public void doTask() {
                MtopRequest mtopRequest = new MtopRequest();
                mtopRequest.setVersion("1.0");
                mtopRequest.setNeedEcode(false);
                mtopRequest.setNeedSession(false);
                mtopRequest.setApiName("mtop.damai.wireless.home.errorCode");
                Map<java.lang.String, java.lang.String> keyVList = new HashMap<>();
                keyVList.put("apiVersion", "1");
                // The request body is the map {apiVersion: 1} turned into the data string the Mtop
                // request carries.
                mtopRequest.setData(ReflectUtil.converMapToDataStr(keyVList));

                // Both the Mtop instance and the request are built with the app's ttid.
                MtopBuilder mtopBuilder = Mtop.instance("INNER", DamaiApplication.getInstance(), AppConfig.getTtid()).build(mtopRequest, AppConfig.getTtid());

                // syncRequest blocks this executor thread until the gateway answers, which is why
                // it runs inside a task and not on the caller's thread.
                MtopResponse mtopResponse = mtopBuilder.reqMethod(MethodEnum.POST).syncRequest();
                // A null response or a failed API result adds nothing to the table.
                if (mtopResponse != null && mtopResponse.isApiSuccess()) {
                    try {
                        String tmpData = new String(mtopResponse.getBytedata(), "UTF-8");
                        // The raw UTF-8 body goes through DamaiMtopHelper.parseResult, and only
                        // its result is treated as the JSON list.
                        String result = DamaiMtopHelper.getInstance().parseResult(tmpData);
                        if (!TextUtils.isEmpty(result)) {
                            CodeTipsPairResponse codePareResponse = new Gson().fromJson(result, CodeTipsPairResponse.class);
                            if (codePareResponse != null && codePareResponse.data != null) {
                                for (CodeTipsPair code2Tips : codePareResponse.data) {
                                    DamaiApplication.codeTipsPair.put(code2Tips.errorCode, code2Tips.crrorCodeDesc);
                                }
                            }
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }
}
