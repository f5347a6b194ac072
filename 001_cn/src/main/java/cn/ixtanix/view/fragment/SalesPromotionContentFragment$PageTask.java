package cn.ixtanix.view.fragment;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import java.io.InputStream;

public class SalesPromotionContentFragment$PageTask extends AsyncTask<String, Integer, String> {
    final SalesPromotionContentFragment fragment;

    public SalesPromotionContentFragment$PageTask(SalesPromotionContentFragment salesPromotionContentFragment) {
        this.fragment = salesPromotionContentFragment;
    }

    protected void onPreExecute() {
    }

    protected void onProgressUpdate(Integer[] values) {
    }

    protected void onPostExecute(String html) {
        if (html != null) {
            this.fragment.webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
        }
        this.fragment.webView.setVisibility(View.VISIBLE);
    }

    protected String doInBackground(String[] params) {
        String htmlTemplate;
        String html;
        String htmlContent = this.fragment.content;
        try {
            InputStream htmlMemoryStream = this.fragment.getActivity().getAssets().open("NewsDetail2.html");
            byte[] htmlBuffer = this.fragment.readInputStream(htmlMemoryStream);
            htmlTemplate = new String(htmlBuffer);
        } catch (Exception e) {
            htmlTemplate = "";
            Log.e("error", e.toString());
        }
        try {
            htmlTemplate = htmlTemplate.replace("#content#", htmlContent);
            html = htmlTemplate;
            return html;
        } catch (Exception e2) {
            Log.e("error", e2.toString());
        }
        return null;
    }

    protected void onCancelled() {
        super.onCancelled();
    }
}
