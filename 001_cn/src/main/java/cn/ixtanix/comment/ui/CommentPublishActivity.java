/*
 * Lets a user write a text comment of at most maxNum characters on an item whose id and titles
 * arrive as intent extras, and publish it. Submitting runs submitComments, which requires a login,
 * builds the request map and hands it to CommentPublishPresenter. The outcome returns through
 * publishCommentSuccess or publishCommentFailed, which re-enable the submit button that
 * submitComments disabled. On success the share page opens, a delayed comment_publish_success
 * event carries itemId, and the screen closes. Leaving with unsent text, by back or cancel, first
 * asks for confirmation in a custom dialog.
 */
package cn.ixtanix.comment.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.R;
import cn.ixtanix.comment.bean.CommentPublishResultBean;
import cn.ixtanix.comment.bean.CommentShareBean;
import cn.ixtanix.comment.bean.CommentUserDoBean;
import cn.ixtanix.comment.contract.CommentsPublishContract;
import cn.ixtanix.comment.model.CommentPublishModel;
import cn.ixtanix.comment.presenter.CommentPublishPresenter;
import cn.ixtanix.comment.ut.CommentUTHelper;
import cn.ixtanix.comment.util.CommentShareUtil;
import cn.ixtanix.comment.util.SoftInputUtils;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.login.LoginManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CommentPublishActivity extends DamaiBaseActivity<CommentPublishPresenter, CommentPublishModel> implements View.OnClickListener, CommentsPublishContract.View {

    /**
     * Stays 0 when the extras lack it; the analytics reports below are skipped for 0, but the
     * request still sends "0" as both target and item id.
     */
    private long itemId;
    private String projectName, projectSubtitle, projectPoster;

    private EditText mCommentContent;

    private TextView mCommentLeftTips;

    private TextView submitTextView;

    private TextView title;

    /**
     * Picks commentType 20 when true and 22 when false, and sets the share page's project flag.
     */
    private boolean fromProject;

    /**
     * Snapshot of the editor text taken on success, which gotoCommentSharePage copies into the
     * share bean.
     */
    private String commentContent;

    /**
     * Character limit enforced by the text watcher and shown after the slash in the counter.
     */
    private int maxNum = 200;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands the publish page builder from CommentUTHelper to the base activity.
        setDamaiUTKeyBuilder(CommentUTHelper.getInstance().getCommentPublishBuilder());
    }

    @Override
    public int getLayoutId() {
        return R.layout.comment_publish_layout;
    }

    @Override
    public void initPresenter() {
        // Binds this activity as the view and the inherited mModel to the presenter, so later
        // callbacks reach publishCommentSuccess and publishCommentFailed.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // Extras are read first because initTitle and later requests use them; submitTextView is
        // assigned before initCommentContentListener, whose watcher recolors it.
        initExtras();
        dontHideContent();
        hideBaseLayout();
        findViewById(R.id.comment_publish_cancel).setOnClickListener(this);
        submitTextView = (TextView) findViewById(R.id.comment_publish_submit);
        submitTextView.setOnClickListener(this);
        initTitle();
        initCommentContentListener();
    }

    private void dontHideContent() {
        final View decorView = getWindow().getDecorView();
        final View contentView = findViewById(android.R.id.content);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(getGlobalLayoutListener(decorView, contentView));
    }

    /**
     * Pads the content view's bottom by the part of the screen that the visible window frame does
     * not reach, such as under an open soft keyboard, so the editor and buttons stay visible. For
     * example, heightPixels 1920 and r.bottom 1200 give a padding of 720 px, while r.bottom 1920
     * gives 0.
     */
    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(final View decorView, final View contentView) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int height = decorView.getContext()
                        .getResources()
                        .getDisplayMetrics().heightPixels;
                int diff = height - r.bottom;
                if (diff != 0) {
                    // Skips setPadding when the padding already matches, so a layout pass with no
                    // change does not request another one.
                    if (contentView.getPaddingBottom() != diff) {
                        // This also sets the left, top and right padding to zero.
                        contentView.setPadding(0, 0, 0, diff);
                    }
                } else {
                    if (contentView.getPaddingBottom() != 0) {
                        contentView.setPadding(0, 0, 0, 0);
                    }
                }

            }
        };
    }

    private void initTitle() {

        title = (TextView) findViewById(R.id.comment_publish_title);
        // The subtitle takes precedence over the name; if both are empty, the title keeps its
        // layout text.
        if (!TextUtils.isEmpty(projectSubtitle)) {
            title.setText(projectSubtitle);
        } else if (!TextUtils.isEmpty(projectName)) {
            title.setText(projectName);
        }
    }

    private void initExtras() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras every field keeps its default: itemId 0, the strings null and fromProject
        // false. Bundle.getLong also returns 0 for a missing key.
        if (bundle != null) {
            itemId = bundle.getLong("itemId");
            projectName = bundle.getString("projectName");
            projectSubtitle = bundle.getString("projectSubtitle");
            projectPoster = bundle.getString("projectPoster");
            fromProject = bundle.getBoolean("fromProject");
        }
    }

    private void initCommentContentListener() {
        mCommentContent = (EditText) findViewById(R.id.comment_content);
        mCommentLeftTips = (TextView) findViewById(R.id.comment_left_tips);
        mCommentContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Submit is colored as active only while there is text; the click handler still
                // checks for emptiness itself.
                if (s.toString().length() != 0) {
                    submitTextView.setTextColor(getResources().getColor(R.color.main_color));
                } else {
                    submitTextView.setTextColor(getResources().getColor(R.color.color_dddddd));
                }

                // Over the limit, the text is cut to its first maxNum characters, so a
                // 205-character paste becomes 200. That setText re-enters this watcher with
                // exactly maxNum characters, which shows the highlighted tip, and setSelection
                // moves the cursor back to the end after setText has reset it.
                if (s.toString().length() > maxNum) {
                    showLeftTips();
                    Toast.makeText(CommentPublishActivity.this, "最多可写200字哦", Toast.LENGTH_SHORT).show();
                    mCommentContent.setText(s.toString().substring(0, maxNum));
                    mCommentContent.setSelection(maxNum);
                } else if (s.toString().length() == maxNum) {
                    showLeftTips();
                } else {
                    // Below the limit the counter reads the length, a full-width slash and then
                    // maxNum, e.g. 37／200.
                    mCommentLeftTips.setText(s.length()+"／" + maxNum);
                }
            }
        });
        // Requests the soft keyboard 200 ms later through a Handler created on the main thread
        // during initView.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftInputUtils.showSoftInput(CommentPublishActivity.this);
            }
        }, 200);


    }

    private void showLeftTips() {
        SpannableString spanString = new SpannableString("200／" + maxNum);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ff1268"));
        // Colors characters 0 to 3, the leading 200, in the highlight color once the limit is
        // reached.
        spanString.setSpan(span, 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mCommentLeftTips.setText(spanString);
    }

    /**
     * Cancel discards the draft, reports the cancel click when itemId is non-zero, and finishes;
     * the other button keeps the user editing and reopens the keyboard. The dialog is created
     * before its listeners so that both can capture and dismiss it.
     */
    public void showDeleteCustomerDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog alertDialog = builder.create();
        View view = LayoutInflater.from(this).inflate(R.layout.comment_delete_customer_alert, null);

        TextView cancel_btn = (TextView) view.findViewById(R.id.comment_cancel);
        TextView confirm_btn = (TextView) view.findViewById(R.id.comment_goon_confirm);

        cancel_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                SoftInputUtils.hideSoftInput(CommentPublishActivity.this);
                if (itemId != 0){
                    UTHelper.getInstance().reportClick(CommentUTHelper.getInstance().getCommentPublishCancleClickBuilder(DamaiShareperfence.getUserCode(), String.valueOf(itemId)));

                }
                finish();
            }
        });
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                SoftInputUtils.showSoftInput(CommentPublishActivity.this);
            }
        });

        alertDialog.setView(view);
        alertDialog.show();

    }

    @Override
    public void onBackPressed() {
        // Only a non-empty draft triggers the confirmation; otherwise back behaves as the default.
        if (!TextUtils.isEmpty(mCommentContent.getText()
                .toString())){
            showDeleteCustomerDialog();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(final View v) {
        // Base class handling runs before this screen's own ids are checked.
        super.onClick(v);
        int resId = v.getId();
        if (resId == R.id.comment_publish_cancel) {
            if (!TextUtils.isEmpty(mCommentContent.getText()
                    .toString())) {
                showDeleteCustomerDialog();
            } else {
                SoftInputUtils.hideSoftInput(this);
                if (itemId != 0){
                    UTHelper.getInstance().reportClick(CommentUTHelper.getInstance().getCommentPublishCancleClickBuilder(DamaiShareperfence.getUserCode(), String.valueOf(itemId)));
                }

                finish();
            }
        } else if (resId == R.id.comment_publish_submit) {
            // Text made only of spaces passes this check; submitComments then trims it and shows a
            // toast instead of sending.
            if (mCommentContent.getText()
                    .toString()
                    .length() == 0) {
                return;
            }
            SoftInputUtils.hideSoftInput(this);
            submitComments();
        }
    }

    private void submitComments() {
        // Without a login, the login flow starts with request code 100, and onActivityResult calls
        // this method again on success, so the draft is sent without a second tap.
        if (LoginManager.getInstance().isLogin()){
            String content = mCommentContent.getText().toString().trim();
            if (!TextUtils.isEmpty(content)){
                Map<String, String> params = new HashMap<String, String>();
                params.put("targetId", String.valueOf(itemId));
                params.put("itemId", String.valueOf(itemId));
                params.put("targetType", String.valueOf(0));
                params.put("commentType", fromProject ? String.valueOf(20) : String.valueOf(22));
                // The emptiness check used the trimmed text, but the untrimmed text is what gets
                // sent.
                params.put("text", mCommentContent.getText().toString());
                params.put("loginKey", DamaiShareperfence.getLoginKey());
                mPresenter.publishComment(params);
                // disabled until the request returns
                submitTextView.setTextColor(getResources().getColor(R.color.color_dddddd));
                submitTextView.setClickable(false);
            } else {
                Toast.makeText(CommentPublishActivity.this,"不能发布空白内容哦",Toast.LENGTH_SHORT).show();
            }
        }else {
            LoginManager.getInstance().notifyLoginForResult(this,new Intent(),100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request code 100 from the login flow here, or 1005, retries the submit only on
            // RESULT_OK, and the login check inside runs again.
            if (requestCode == 100) {
                submitComments();
            } else if (requestCode == 1005){
                submitComments();
            }
        }
    }

    @Override
    public void dealHeaderClick(final int id) {

    }

    @Override
    protected String setTitle() {
        return null;
    }

    /**
     * These base view callbacks do nothing here; publish errors reach the screen through
     * publishCommentFailed from the presenter's subscriber.
     */
    @Override
    public void onNetError(final String resultCode, final String resultMsg) {

    }

    @Override
    public void onNetSuccess() {

    }

    @Override
    public void showLoading(final String msg) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTips(final String errorMsg) {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public void handleError(final int errCode) {

    }

    @Override
    public void publishCommentSuccess(final CommentPublishResultBean commentPublishResultBean) {
        // A null result is ignored: nothing is shown, and the button keeps the state that
        // submitComments gave it.
        if (commentPublishResultBean != null){
            submitTextView.setTextColor(getResources().getColor(R.color.main_color));
            submitTextView.setClickable(true);
            Toast.makeText(CommentPublishActivity.this,"发布成功",Toast.LENGTH_SHORT).show();
            // Captured before gotoCommentSharePage, which reads it into the share bean.
            commentContent = mCommentContent.getText().toString();
            if (itemId != 0){
                UTHelper.getInstance().reportClickSetResult(CommentUTHelper.getInstance().getCommentPublishSubmitClickBuilder(DamaiShareperfence.getUserCode(), String.valueOf(itemId)));
            }
            // The order is share page first, then the delayed event, then finish.
            gotoCommentSharePage(commentPublishResultBean.getUserDO());
            notifyPublishSuccess();
            finish();

        }
    }

    private void notifyPublishSuccess() {
        // The event is posted 1000 ms later through mRxManager with itemId as its payload, so it
        // runs after finish() has already been called.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRxManager.post("comment_publish_success",itemId);
            }
        },1000);
    }

    private void gotoCommentSharePage(CommentUserDoBean commentUserDoBean) {
        SoftInputUtils.hideSoftInput(this);
        CommentShareBean shareBean = new CommentShareBean();
        shareBean.setProjectId(String.valueOf(itemId));
        // The creation time is today's date, formatted as year, month and day with dots and a
        // four-digit year.
        SimpleDateFormat sdf  =   new  SimpleDateFormat( "yyyy.MM.dd" ,Locale.getDefault());
        String createTime  =  sdf.format( new  Date());
        shareBean.setCommentCreateTime(createTime);
        shareBean.setProjectName(projectName);
        shareBean.setProjectPoster(projectPoster);
        shareBean.setProjectSubTitle(projectSubtitle);
        shareBean.setCommentContent(commentContent);
        // The name and avatar come from the returned user object, so getUserDO() is expected to be
        // non-null here.
        shareBean.setUserName(commentUserDoBean.getNickname());
        shareBean.setUserHeader(commentUserDoBean.getHeaderImage());
        shareBean.setShareUrl("https://p.ixtanix.cn/wow/special/act/downloaddamaiapp");
        shareBean.setIsProject(fromProject);
        CommentShareUtil.getInstance().showSharePage(this,shareBean);

    }

    @Override
    public void publishCommentFailed(String resultCode, String resultMsg) {
        // An empty message means no toast, and the session-expired code swaps in a re-login
        // prompt. The button is re-enabled in every case so the user can retry.
        if (!TextUtils.isEmpty(resultMsg)){
            if (resultCode.equals("FAIL_SYS_SESSION_EXPIRED")) {
                resultMsg = "登录超时，请重新登录";
            }

            Toast.makeText(this,resultMsg,Toast.LENGTH_SHORT).show();
        }
        submitTextView.setTextColor(getResources().getColor(R.color.main_color));
        submitTextView.setClickable(true);
    }
}
