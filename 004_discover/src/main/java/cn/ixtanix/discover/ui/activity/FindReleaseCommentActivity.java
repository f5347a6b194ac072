/*
 * Lets the user write and publish a comment on the special column that the intent carries as a
 * VerticalItem. The header's left button closes the screen. Its right button checks that the
 * trimmed text is 10 to 120 characters long before commitCommentData posts it. A failed reply
 * whose us field is 0 opens a page for result under LOGIN_RESULT, and onActivityResult posts the
 * field's text again when that page returns RESULT_OK. A successful reply finishes the screen with
 * RESULT_OK.
 */
package cn.ixtanix.discover.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.model.SatrSubscribe;
import cn.ixtanix.commonbusiness.view.CommonScrollView;
import cn.ixtanix.discover.FindPageManager.FindPageManager;
import cn.ixtanix.discover.R;
import cn.ixtanix.discover.model.DiscoveryItem;
import cn.ixtanix.net.DMHttpApi;
import cn.ixtanix.net.HttpApi;
import cn.ixtanix.net.okhttp.OkHttpUtils;
import cn.ixtanix.net.okhttp.callback.Callback;
import cn.ixtanix.util.ToastUtil;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FindReleaseCommentActivity extends BaseActivity {

    private CommonScrollView pull_down_listview;
    private PullToRefreshLayout pull_refresh_layout;
    private TextView tv_main_tile;
    private ImageView imageView_right;
    private ImageView iv_city;
    private TextView tv_city;
    private LinearLayout lay_city;
    private EditText release_comment_et;
    private LinearLayout lay_right;
    private TextView lay_right_tv;
    private DiscoveryItem.VerticalItem verticalItem;
    private InputMethodManager inputMethodManager;
    /**
     * Request code 17, which links the jump in onResponse to the second post in onActivityResult.
     */
    private static final int LOGIN_RESULT = 0x0011;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.release_comment_activity_layout);

        // Order matters, because initData and setListener use the views that initView looks up.
        initView();
        initData();
        setListener();
    }


    private void setListener() {
        lay_city.setOnClickListener(clickListener);
        lay_right.setOnClickListener(clickListener);
    }

    private void initView() {
        pull_down_listview = (CommonScrollView) findViewById(R.id.pull_down_listview);
        // Because the cast goes through Object, the compiler accepts it whatever the class's
        // relation to View, and a mismatch would show only as a ClassCastException at runtime.
        pull_refresh_layout = (PullToRefreshLayout) (Object) findViewById(R.id.pull_refresh_layout);
        tv_main_tile = (TextView) findViewById(R.id.tv_main_tile);
        imageView_right = (ImageView) findViewById(R.id.imageView_right);
        iv_city = (ImageView) findViewById(R.id.iv_city);
        tv_city = (TextView) findViewById(R.id.tv_city);
        lay_city = (LinearLayout) findViewById(R.id.lay_city);
        lay_right = (LinearLayout) findViewById(R.id.lay_right);
        lay_right_tv = (TextView) findViewById(R.id.lay_right_tv);
        release_comment_et = (EditText) findViewById(R.id.release_comment_et);
    }

    private void initData() {
        // Without this extra, verticalItem stays null, and the publish button then hides the
        // keyboard without posting.
        if (getIntent() != null && getIntent().getSerializableExtra(DiscoveryItem.VerticalItem.class.getName()) != null) {
            verticalItem = (DiscoveryItem.VerticalItem) getIntent().getSerializableExtra(DiscoveryItem.VerticalItem.class.getName());
        }

        iv_city.setImageResource(R.drawable.btn_top_back);
        tv_city.setVisibility(View.GONE);
        tv_main_tile.setText("发表评论");
        imageView_right.setVisibility(View.GONE);

        lay_right_tv.setText("发布");
        lay_right_tv.setTextColor(Color.WHITE);
        lay_right_tv.setVisibility(View.VISIBLE);

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.lay_city) {
                finish();
            } else if (id == R.id.lay_right) {
                String str = release_comment_et.getText().toString().trim();
                // Length rule on the trimmed text: an empty field or 9 characters gets the
                // too-short toast, 121 characters gets the too-long toast, and 10 to 120
                // characters is posted.
                if (str == null || str.length() == 0) {
                    ToastUtil.getInstance().showToast(FindReleaseCommentActivity.this, "点评不能少于10个字");
                } else if (str.length() >= 10){
                    if (str.length() > 120) {
                        ToastUtil.getInstance().showToast(FindReleaseCommentActivity.this, "文本超出120个字符");
                    } else {
                        if (verticalItem != null) {
                            commitCommentData("" + verticalItem.specialColId, str);
                        }
                        // The keyboard is hidden whether or not a post was made.
                        inputMethodManager.hideSoftInputFromWindow(FindReleaseCommentActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                } else {
                    ToastUtil.getInstance().showToast(FindReleaseCommentActivity.this, "点评不能少于10个字");
                }
            }
        }
    };

    @Override
    public void dealHeaderClick(int clickViewId) {

    }

    @Override
    public void onProgressDialogDismiss(DialogInterface dialog) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for the LOGIN_RESULT request posts again; the text is read from
        // the field anew, so any edits made in the meantime are included.
        if (requestCode == LOGIN_RESULT && resultCode == RESULT_OK) {
            String str = release_comment_et.getText().toString().trim();
            if (verticalItem != null) {
                commitCommentData("" + verticalItem.specialColId, str);
            }
        }
    }

    private void commitCommentData(String specialColId, String content) {
        ToastUtil.getInstance().showNetError(this);
        // Both onError and onResponse stop this dialog.
        startProgressDialog();
        final String temd_url = "https://gw.shows.example/comment/specialcolumn/1/publish.json";
        // Form fields: the column id, the stored login key, the comment text, and osType "2" for
        // the device source.
        Map<String, String> commonParams = new HashMap<>();
        commonParams.put("specialColId", specialColId);// 专栏ID
        commonParams.put("loginkey", DamaiShareperfence.getLoginKey());
        commonParams.put("content", content);
        commonParams.put("osType", "2");// 设备来源

        OkHttpUtils.post().url(temd_url).headers(
                DMHttpApi.getHeaderMap(false, null)).params(commonParams).build().execute(new Callback() {

            @Override
            public String parseNetworkResponse(Response response) throws Exception {
                // A null response yields null, which the isEmpty check in onResponse would skip;
                // otherwise HttpApi.getGzipFun turns the body into a string.
                return response == null ? null : HttpApi.getGzipFun(temd_url, response, false);
            }

            @Override
            public void onError(Call call, Exception e) {
                // A failure only closes the dialog, and no message is shown.
                stopProgressDialog();
            }

            @Override
            public void onResponse(String response) {
                stopProgressDialog();

                // An empty body is ignored once the dialog has closed.
                if (!TextUtils.isEmpty(response)) {
                    SatrSubscribe satrSubscribe = new Gson().fromJson(response, SatrSubscribe.class);
                    // When os is false, us equal to 0 opens the page that findJumpPageForResult
                    // gives for the argument 1 under LOGIN_RESULT, and any error text is shown as
                    // a toast; when os is true, RESULT_OK goes back to the caller and the screen
                    // closes.
                    if (!satrSubscribe.os) {
                        if (satrSubscribe.us == 0) {
                            FindPageManager.findJumpPageForResult(FindReleaseCommentActivity.this,1,0,"","",LOGIN_RESULT);
                        }

                        if (satrSubscribe.error != null) {
                            ToastUtil.getInstance().getToast(mContext, satrSubscribe.error).show();
                        }
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard on the way out using the edit field's window token, which does not
        // depend on which view has focus.
        inputMethodManager.hideSoftInputFromWindow(release_comment_et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
