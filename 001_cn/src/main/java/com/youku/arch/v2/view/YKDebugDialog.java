/*
 * Shows a debug dialog with three tabs (error message, item data and component data) and a
 * scrollable text area that displays the selected one. Callers set the three values through the
 * setters, and show() opens on the error tab. A background thread, started lazily, serialises and
 * indents the two JSON tabs. It caches each result in a field and passes the text through a
 * handler to the thread that built the dialog. Dismissing the dialog quits the background thread,
 * and a later tab click starts a new one.
 */
package com.youku.arch.v2.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.R;

public class YKDebugDialog extends Dialog implements View.OnClickListener {

    /**
     * The three tab views. Their selected state marks the active tab, and changeStyle keeps
     * exactly one of them selected.
     */
    private View errorInfoTv;
    private View itemDataTv;
    private View componentDataTv;
    private TextView detailInfoTv;
    /**
     * Cached formatted texts written by the background runnable. While a cache is empty, clicking
     * its tab triggers formatting.
     */
    private String itemDataInfo;
    private String componentDataInfo;
    private String errorInfo;
    private JSONObject mItemData;
    private JSONObject mComponentData;
    private String mErrorInfo;
    /**
     * Handler on the parseInfo background thread. It is null until first needed, and null again
     * after onStop.
     */
    private Handler parseInfoHandler;

    public YKDebugDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.debug_info_layout);
        initView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    private void initView() {
        errorInfoTv = findViewById(R.id.debug_error_info);
        itemDataTv = findViewById(R.id.debug_item_data);
        componentDataTv = findViewById(R.id.debug_component_data);
        detailInfoTv = (TextView) findViewById(R.id.debug_detail_info);
        detailInfoTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        errorInfoTv.setOnClickListener(this);
        itemDataTv.setOnClickListener(this);
        componentDataTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == errorInfoTv) {
            detailInfoTv.setText(!TextUtils.isEmpty(mErrorInfo) ? mErrorInfo : "no data");
            // The indices 0, 1 and 2 used here match changeStyle, the index passed to generateInfo
            // and the msg.what set by the runnable.
            changeStyle(0);
        } else if (v == itemDataTv) {
            if (!TextUtils.isEmpty(itemDataInfo)) {
                detailInfoTv.setText(itemDataInfo);
            } else {
                // The text area keeps its previous content until the background result arrives
                // through mHandler.
                generateInfo(mItemData, 1);
            }
            changeStyle(1);
        } else if (v == componentDataTv) {
            if (!TextUtils.isEmpty(componentDataInfo)) {
                detailInfoTv.setText(componentDataInfo);
            } else {
                generateInfo(mComponentData, 2);
            }
            changeStyle(2);
        }
    }

    public void setErrorInfo(String errorInfo) {
        mErrorInfo = errorInfo;
    }

    public void setItemData(JSONObject itemData) {
        mItemData = itemData;
    }

    public void setComponentData(JSONObject componentData) {
        mComponentData = componentData;
    }

    @Override
    public void show() {
        // Here the error string is serialised as a JSON string, so it appears quoted and escaped,
        // whereas the error-tab click shows it unchanged.
        detailInfoTv.setText(mErrorInfo != null ? JSON.toJSONString(mErrorInfo) : "no data");
        changeStyle(0);
        super.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The worker thread is quit on dismiss and started again by the next request.
        if (parseInfoHandler != null) {
            parseInfoHandler.getLooper().quit();
            parseInfoHandler = null;
        }
    }

    private void changeStyle(int viewType) {
        // Any value other than 0, 1 or 2 leaves the selection unchanged.
        switch (viewType) {
            case 0:
                errorInfoTv.setSelected(true);
                itemDataTv.setSelected(false);
                componentDataTv.setSelected(false);
                break;
            case 1:
                errorInfoTv.setSelected(false);
                itemDataTv.setSelected(true);
                componentDataTv.setSelected(false);
                break;
            case 2:
                errorInfoTv.setSelected(false);
                itemDataTv.setSelected(false);
                componentDataTv.setSelected(true);
                break;
        }
    }

    /**
     * Indents serialised JSON with one tab per nesting level in a single character scan. Braces
     * and brackets open and close levels with line breaks, commas start a new line, and colons get
     * a trailing space. Empty arrays stay on one line. For example, {"a":[],"b":1} becomes four
     * lines: {, then a tab and "a": [], then a tab and "b": 1, then }.
     */
    public static String stringToJSON(String strJson) {
        int tabSize = 0;
        int strLen = strJson.length();
        char previous = 0;
        StringBuffer jsonFormat = new StringBuffer();
        for (int i = 0; i < strLen; i++) {
            char curChar = strJson.charAt(i);
            if (curChar == '{') {
                tabSize++;
                jsonFormat.append(curChar + "\n");
                jsonFormat.append(getSpaceOrTab(tabSize));
            } else if (curChar == '}') {
                tabSize--;
                jsonFormat.append("\n");
                jsonFormat.append(getSpaceOrTab(tabSize));
                jsonFormat.append(curChar);
            } else if (curChar == ',') {
                jsonFormat.append(curChar + "\n");
                jsonFormat.append(getSpaceOrTab(tabSize));
            } else if (curChar == ':') {
                jsonFormat.append(curChar + " ");
            } else if (curChar == '[') {
                tabSize++;
                // Looks one character ahead so that an empty array is written as [] without a line
                // break.
                char nextChar = strJson.charAt(i + 1);
                if (nextChar == ']') {
                    jsonFormat.append(curChar);
                } else {
                    jsonFormat.append(curChar + "\n");
                    jsonFormat.append(getSpaceOrTab(tabSize));
                }
            } else if (curChar == ']') {
                tabSize--;
                // Pairs with the look-ahead above, so the closing bracket of an empty array
                // follows its opening bracket directly.
                if (previous == '[') {
                    jsonFormat.append(curChar);
                } else {
                    jsonFormat.append("\n" + getSpaceOrTab(tabSize) + curChar);
                }
            } else {
                jsonFormat.append(curChar);
            }

            previous = curChar;
        }

        return jsonFormat.toString();
    }

    private static String getSpaceOrTab(int tabSize) {
        StringBuffer sbTab = new StringBuffer();
        for (int i = 0; i < tabSize; i++) {
            sbTab.append('\t');
        }
        return sbTab.toString();
    }

    private void generateInfo(JSONObject jsonObject, int index) {
        // The worker thread is started on demand and reused until the dialog is dismissed.
        if (parseInfoHandler == null) {
            HandlerThread mThreadHandler = new HandlerThread("parseInfo");
            mThreadHandler.start();
            parseInfoHandler = new Handler(mThreadHandler.getLooper());
        }
        // A fresh runnable per request carries the data and its tab index to the worker thread.
        ParseInfoRunnable runnable = new ParseInfoRunnable();
        runnable.jsonObject = jsonObject;
        runnable.index = index;
        parseInfoHandler.post(runnable);

    }

    /**
     * Created with the no-argument constructor while the dialog is being constructed, so it is
     * bound to the looper of the thread that builds the dialog. It only replaces the text with the
     * message's string.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            detailInfoTv.setText((String) msg.obj);
        }
    };

    public class ParseInfoRunnable implements Runnable {
        public JSONObject jsonObject;
        public int index;

        ParseInfoRunnable() {}

        @Override
        public void run() {
            try {
                // Runs on the parseInfo thread in four steps: serialise, indent, cache by index,
                // then hand the text to mHandler. Any exception drops the result silently.
                String info = JSON.toJSONString(jsonObject);
                info = stringToJSON(info);
                switch (index) {
                    case 1:
                        itemDataInfo = info;
                        break;
                    case 2:
                        componentDataInfo = info;
                        break;
                    default:
                        break;
                }
                // The message is obtained through the worker handler, but sending it via mHandler
                // delivers it to mHandler, so the text is set on the dialog's thread.
                Message msg = parseInfoHandler.obtainMessage();
                msg.what = index;
                msg.obj = info;
                mHandler.sendMessage(msg);
            } catch (Exception e) {
                //ignore
            }
        }
    }
}
