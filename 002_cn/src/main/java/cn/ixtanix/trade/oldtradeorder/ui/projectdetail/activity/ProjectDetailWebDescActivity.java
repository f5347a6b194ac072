/*
 * Shows a project's introduction in a web view, either by loading a URL from the intent or by
 * fetching the project's HTML text and inserting it into an asset template. On the fetch path,
 * initData requests the text and the projectInfo handler stores it on code 100, then calls
 * showIntroduction. showIntroduction configures the web view and starts PageTask, which reads
 * NewsDetail.html off the main thread, replaces #content# and posts the page to
 * update_progress_bar for loading. projectTextInfoString and webView are shared across these
 * steps, so PageTask must only start after the text is stored.
 */
package cn.ixtanix.trade.oldtradeorder.ui.projectdetail.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ZoomButtonsController;

import cn.ixtanix.app.user.DamaiUTKeyBuilder;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.h5container.DamaiWebView;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.commonbusiness.parser.ProjectDetailWebDescParser;
import cn.ixtanix.util.TextFormatUtil;
import cn.ixtanix.util.LogUtil;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * 演出详情-演出介绍
 */
@SuppressLint("NewApi")
public class ProjectDetailWebDescActivity extends BaseActivity {

    public DamaiWebView webView;
    private Activity _context;

    private String projectTextInfoString;// 项目简介信息

    private long projectId;// 项目Id

    ProjectDetailWebDescParser projectParser;

    /**
     * Chooses between loading a URL directly and filling the template in showIntroduction.
     */
    boolean isUrl = false;

    String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.project_detail_fragment_web, 1);
        setTitle(TextFormatUtil.getTextFormat(ProjectDetailWebDescActivity.this,
                R.string.damai_projectdetailwebdesc_project_description_title));
        _context = this;
        // With a "url" extra, the title extra replaces the default title and the page loads at
        // once. projectId is then used only for the tracking builder.
        if (getIntent().getExtras().containsKey("url")) {
            isUrl = true;
            setTitle(getIntent().getExtras().getString("title"));
            url = getIntent().getExtras().getString("url");
            showIntroduction(url);
            projectId = getIntent().getExtras().getLong("projectid");
        } else {
            projectId = getIntent().getExtras().getLong("projectid");
            initData();
        }
        setDamaiUTKeyBuilder(DamaiUTKeyBuilder.getInstance().getProjectDetailBuilder(String.valueOf(projectId)));
    }

    public void initData() {
        startProgressDialog();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", "" + projectId);

        projectParser = new ProjectDetailWebDescParser();
        DamaiHttpUtil.getProjectWebDescById(this, params, projectParser, projectInfo, true);

    }

    private Handler projectInfo = new Handler() {
        public void handleMessage(Message msg) {
            try {
                stopProgressDialog();
                // Any other code, or an exception, only stops the dialog; the exception is dropped
                // silently.
                if (msg.what == 100) {
                    projectTextInfoString = projectParser.results;
                    showIntroduction(projectTextInfoString);
                }
            } catch (Exception e) {
            }
        }
    };

    private void showIntroduction(String info) {
        webView = (DamaiWebView) this.findViewById(R.id.wbProjectDetail);
        webView.getSettings().setDefaultTextEncodingName("utf-8");

        webView.setSelected(true);
        webView.setFocusable(true);
        webView.setWebViewClient(new WebViewClient() {
            // Returning false keeps link navigation inside this web view.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets touches still reach the web view's own handling.
                return false;
            }
        });
        WebSettings webSet = webView.getSettings();
        webSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSet.setJavaScriptEnabled(true);
        webSet.setDomStorageEnabled(true);
        webSet.setNeedInitialFocus(true);
        webSet.setSupportZoom(true);
        webSet.setDefaultFontSize(30);
        // -1 is the default cache mode, which uses cached data only when it is still valid.
        webSet.setCacheMode(-1);

        // 50 percent initial scale together with wide viewport and overview mode fits wide pages
        // to the screen.
        webView.setInitialScale(50);
        webSet.setUseWideViewPort(true);
        webSet.setBuiltInZoomControls(true);
        webSet.setLoadWithOverviewMode(true);
        if (isUrl) {
            webView.loadUrl(info);
            webView.setVisibility(View.VISIBLE);
        } else {
            // 启动这个异步线程
            PageTask page = new PageTask();
            page.execute(new String[]{});
        }

    }

    public void setZoomControlGone(View x) {
        Field mField;
        try {
            mField = WebView.class.getDeclaredField("mZoomButtonsController");
            mField.setAccessible(true);
            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(x);
            mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
            try {
                mField.set(x, mZoomButtonsController);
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
     * Copies the stream in 4096-byte chunks until read returns -1, then closes both streams.
     */
    public byte[] readInputStream(InputStream inStream) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len = 0;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inStream.close();
        return outStream.toByteArray();
    }

    private void LoadWebViewContent(WebView webView, String string) {
        webView.setVisibility(View.VISIBLE);
        // The asset folder as base URL lets the template reach asset files by relative paths.
        webView.loadDataWithBaseURL("file:///android_asset/", string, "text/html", "utf-8", null);
    }

    @Override
    public void dealHeaderClick(int id) {
        // Header id 4 closes the screen.
        if (id == 4) {
            finish();
        }
    }

    public class PageTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onCancelled() {

            super.onCancelled();
        }

        @Override
        protected void onPostExecute(String result) {
            // 界面显示
            webView.setVisibility(View.VISIBLE);

        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected String doInBackground(String... params) {
            // If the fetched text is null, replace throws below and the catch only prints it, so
            // no page is posted.
            String result = projectTextInfoString;
            String newsHtml = "";
            try {
                InputStream is = _context.getAssets().open("NewsDetail.html");
                byte[] buffers = readInputStream(is);
                newsHtml = new String(buffers);
            } catch (Exception e) {
                LogUtil.e("error", e.toString());
            }
            try {
                // 将获取的信息替换模板里的对应的部分
                newsHtml = newsHtml.replace("#content#", result);
                // The page goes to a handler created on the main thread, since the web view may
                // only be touched there.
                Message message = new Message();
                message.what = 1;
                message.getData().putString("blogContent", newsHtml);

                update_progress_bar.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    /**
     * Loads the filled template that PageTask posted under the "blogContent" key.
     */
    Handler update_progress_bar = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String string = (String) msg.getData().get("blogContent");
            LoadWebViewContent(webView, string);

        }
    };

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {

    }
}
