/*
 * Shows a project's description in a WebView, either by loading a URL passed in the launching
 * intent or by fetching HTML text over the network and placing it in a bundled asset template.
 * onCreate picks the path by whether the extras hold "url"; on the fetch path, initData's request
 * reports to the projectInfo handler, which stores the parsed text in projectTextInfoString and
 * calls showIntroduction. For fetched text, showIntroduction starts a PageTask that reads the
 * template off the main thread, substitutes the text, and posts the page to update_progress_bar,
 * which loads it into the view. The activity is exposed to page scripts under the name "javatojs".
 */
package cn.ixtanix.commonbusiness.projectdetail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ZoomButtonsController;

import cn.ixtanix.R;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.commonbusiness.parser.ProjectDetailWebDescParser;
import cn.ixtanix.commonbusiness.ut.CommonbusinessUTHelper;
import cn.ixtanix.h5container.DamaiWebView;
import cn.ixtanix.net.DamaiHttpUtil;

import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * 功能1：Android调用JS 功能2：JS调用Android 提示：用Webview加载本地资源Html，本地资源存放在Assets目录中
 */
@SuppressLint("NewApi")
public class ProjectDetailWebDescActivity extends BaseActivity {
    /**
     * WebView
     */
    public DamaiWebView webView;
    /**
     * Set only when the intent carries "url"; showIntroduction reads it to choose loadUrl over
     * template rendering.
     */
    boolean isUrl = false;
    String url = "";
    Boolean isNoMargin = false;
    private String projectTextInfoString;
    ProjectDetailWebDescParser projectParser;
    private Activity _context;
    private long projectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.project_detail_fragment_web, 1);
        setTitle(TextFormatUtil.getTextFormat(this, R.string.damai_projectdetailwebdesc_project_description_title));

        _context = this;
        // Requires the launching intent to carry extras; getExtras() is dereferenced without a
        // check.
        if (getIntent().getExtras().containsKey("url")) {
            isUrl = true;
            setTitle(getIntent().getExtras().getString("title"));
            url = getIntent().getExtras().getString("url");
            isNoMargin = getIntent().getExtras().getBoolean("isNoMargin", false);
            showIntroduction(url);
            projectId = getIntent().getExtras().getLong("projectid");
        } else {
            projectId = getIntent().getExtras().getLong("projectid");
            initData();
        }

        // Runs on both paths, after projectId has been read in either branch.
        setDamaiUTKeyBuilder(CommonbusinessUTHelper.getInstance().getProjectDetailBuilder(projectId));
    }

    public void initData() {
        startProgressDialog();
        HashMap<String, String> parmas = new HashMap<String, String>();
        parmas.put("id", projectId + "");
        projectParser = new ProjectDetailWebDescParser();
        // The parser fills its results field, and the outcome is delivered to the projectInfo
        // handler.
        DamaiHttpUtil.getProjectWebDescById(this, parmas, projectParser, projectInfo, true);
    }

    /**
     * Stops the progress dialog for every message, but renders only when what is 100; any
     * exception thrown while rendering is swallowed.
     */
    private Handler projectInfo = new Handler() {
        public void handleMessage(Message msg) {
            try {
                stopProgressDialog();
                if (msg.what == 100) {
                    // Must be stored before showIntroduction, because PageTask reads this field
                    // rather than the argument passed in.
                    projectTextInfoString = projectParser.results;
                    showIntroduction(projectTextInfoString);
                }
            } catch (Exception e) {
            }
        }
    };

    @SuppressLint("JavascriptInterface")
    private void showIntroduction(String detail) {
        webView = (DamaiWebView) findViewById(R.id.wbProjectDetail);
        // The cast assumes the WebView's layout params are RelativeLayout params; margins are
        // zeroed only when the intent asked for it.
        if (isNoMargin) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webView.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            webView.setLayoutParams(params);
        }
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // 暴露接口给JS调用
        webView.addJavascriptInterface(this, "javatojs");
        webView.setSelected(true);
        webView.setFocusable(true);

        // Returning false lets the WebView load each followed link itself instead of handing it
        // elsewhere.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

        // Returning false leaves touch handling, including zoom gestures, to the WebView.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        WebSettings webSetting = webView.getSettings();
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setJavaScriptEnabled(true); // 设置WebView属性, 能够执行javascript脚本
        webSetting.setDomStorageEnabled(true);

        webSetting.setNeedInitialFocus(true);
        webSetting.setSupportZoom(true);
        webSetting.setDefaultFontSize(30);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The 50 percent initial scale works together with the wide viewport and overview mode set
        // below.
        webView.setInitialScale(50);
        webSetting.setUseWideViewPort(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setLoadWithOverviewMode(true);
        // On the URL path detail is the address to load; on the template path it is ignored and
        // PageTask renders projectTextInfoString.
        if (isUrl) {
            webView.loadUrl(detail);
            webView.setVisibility(View.VISIBLE);
        } else {
            PageTask task = new PageTask();
            task.execute();
        }
    }

    /**
     * Uses reflection to replace the WebView's private zoom-controller field with a controller
     * whose zoom buttons are hidden; if the field is missing or inaccessible, the error is printed
     * and the view is left unchanged.
     */
    public void setZoomControlGone(View view) {
        Field field;
        try {
            field = WebView.class.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(view);
            mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
            try {
                field.set(view, mZoomButtonsController);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (SecurityException e) {
            e.printStackTrace();

        } catch (NoSuchFieldException e) {
            e.printStackTrace();

        }
    }

    /**
     * 读取输入流的全部内容
     */
    public byte[] readInputStream(InputStream inStream) throws Exception {
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024 * 4];
        int len = -1;
        // Reads at most 4096 bytes per call until read returns -1; for example, a 10000-byte
        // stream fills the buffer twice and then copies the last 1808 bytes.
        while ((len = inStream.read(buffer)) != -1) {
            outSteam.write(buffer, 0, len);
        }
        // Both streams are closed here, so the caller must not reuse inStream afterwards.
        outSteam.close();
        inStream.close();
        return outSteam.toByteArray();
    }

    /**
     * Created during activity construction, so its messages are handled on the main thread, where
     * the WebView may be touched.
     */
    Handler update_progress_bar = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // The "blogContent" key must match the key PageTask puts in the message bundle.
            LoadWebViewContent(webView, (String) message.getData().get("blogContent"));
        }
    };

    /**
     * AsyncTask异步调用
     */
    public class PageTask extends AsyncTask<String, Integer, String> {
        protected void onPreExecute() {
        }

        ;

        protected void onProgressUpdate(Integer... values) {
        }

        ;

        protected String doInBackground(String... params) {
            String _blogContent = projectTextInfoString;
            String htmlContent = "";

            InputStream in;
            byte[] temp;
            try {
                in = _context.getAssets().open("NewsDetail.html");
                temp = readInputStream(in);
                // Decodes with the platform default charset, not the utf-8 declared when the page
                // is loaded.
                htmlContent = new String(temp);
            } catch (Exception e) {
                LogUtil.e("error", e.toString());
            }

            try {
                // Every "#content#" marker in the template is replaced; if _blogContent is null,
                // replace throws and no message is sent.
                htmlContent = htmlContent.replace("#content#", _blogContent);
                Message message = new Message();
                // The handler does not check what; the payload travels in the message's data
                // bundle.
                message.what = 1;
                message.getData().putString("blogContent", htmlContent);
                update_progress_bar.sendMessage(message);// 发送消息给UI线程，更新界面
                return _blogContent;
            } catch (Exception e) {
                e.printStackTrace();
                return _blogContent;
            }
        }

        protected void onCancelled() {
            super.onCancelled();

        }

        ;

        /**
         * Runs on the UI thread after doInBackground and shows the WebView whether or not a page
         * was posted.
         */
        protected void onPostExecute(String _blogContent) {
            // 在ui线程调用
            webView.setVisibility(View.VISIBLE);
        }

        ;
    }

    private void LoadWebViewContent(WebView webView, String info) {
        webView.setVisibility(View.VISIBLE);
        // The asset base URL lets relative links in the template resolve to files bundled in
        // assets.
        webView.loadDataWithBaseURL("file:///android_asset/", info, "text/html", "utf-8", null);

    }

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {
    }

    /**
     * Only header event type 4 is handled, by closing the activity; every other type is ignored.
     */
    @Override
    public void dealHeaderClick(int type) {
        switch (type) {
            case 4:
                finish();
                break;
        }
    }
}
