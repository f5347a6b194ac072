/*
 * Loads the quiz questions for a project id taken from the launching intent, then shows one
 * question at a time with a tappable row for each answer. Cached or fresh network data arrives
 * through MyHttpCallBack, which stores the parser's list, resets questionIndex to 0 and calls
 * initUI to rebuild the rows. A correct tap moves questionIndex forward and redraws through
 * handlerDelay after 300 ms. A wrong tap shakes the row. Passing the last question returns
 * RESULT_OK, while the back key or header button 4 returns 101.
 */
package cn.ixtanix.trade;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.activity.BaseActivity;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.trade.model.QuestionAnswer;
import cn.ixtanix.trade.model.QuestionModel;
import cn.ixtanix.trade.parser.AnswerQuestionParser;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.util.LogUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 回答问题activity
 */
public class AnswerQuestionActivity extends BaseActivity {

    private TextView tvQuestionTitle;
    private TextView tvQuestionContent;
    private LinearLayout llQuestionSelections;
    /**
     * Screen density factor, used to convert the dp margins of the answer rows into pixels.
     */
    private float density;
    /**
     * The list comes from the parser; questionIndex is the position of the question on screen and
     * is reset to 0 whenever a list arrives.
     */
    private List<QuestionModel> questionList;
    private int questionIndex;
    /**
     * The question currently displayed; it keeps its earlier value when the list is null or empty.
     */
    private QuestionModel qm;

    /**
     * For what code 100, loads the parsed questions starting at the first one; any other code
     * shows a network error toast. The progress dialog is dismissed in both cases.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            stopProgressDialog();
            if (msg.what == 100) {
                questionList = parser.questionList;
                questionIndex = 0;
                initUI();
            } else {
                ToastUtil.getInstance().showNetError(AnswerQuestionActivity.this);
            }
        }
    };
    /**
     * Redraws the screen for questionIndex, which has already been advanced. Messages use what 0,
     * and the click listener checks for that code to ignore taps while one is pending.
     */
    private Handler handlerDelay = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            initUI();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.answer_question_activity, 1);
        setTitle(getResources().getString(R.string.damai_answerquestion_confirmation_purchase_title));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        density = displayMetrics.density;
        tvQuestionTitle = (TextView) findViewById(R.id.tvQuestionTitle);
        tvQuestionContent = (TextView) findViewById(R.id.tvQuestionContent);
        llQuestionSelections = (LinearLayout) findViewById(R.id.llQuestionAnswerList);

        // Loading starts only after the views are found, because the callbacks call initUI, which
        // writes into them.
        getData();
    }

    /**
     * Reads the project id from the intent extras (key "id") and requests its questions. A new
     * parser is created for each request, and the callbacks later read questionList from it.
     */
    public void getData() {
        long projectId = getIntent().getExtras().getLong("id");
        mMyHttpCallBack = new MyHttpCallBack(0);
        startProgressDialog();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", projectId + "");
        parser = new AnswerQuestionParser();
        DamaiHttpUtil.getProjectQuestionById(this, map, parser, mMyHttpCallBack);
    }

    public void onProgressDialogDismiss(DialogInterface dialog) {
    }

    /**
     * Shared between getData and the callbacks: the request fills the parser, and the callbacks
     * read its questionList.
     */
    AnswerQuestionParser parser;
    MyHttpCallBack mMyHttpCallBack;

    /**
     * 接口请求网络回调
     */
    public class MyHttpCallBack extends HttpCallBack {

        /**
         * Set once cached questions have been shown; type 0 is the value getData passes for the
         * question request.
         */
        boolean readCacheSuccess = false;
        int type = 0;

        public MyHttpCallBack(int i) {
            type = i;
            readCacheSuccess = false;
        }

        /**
         * Cached data is drawn at once and the progress dialog is dismissed early, without waiting
         * for the network.
         */
        public void OnReadCacheSuccess(int code, String result) {
            super.OnReadCacheSuccess(code, result);
            if (type == 0) {
                readCacheSuccess = true;
                stopProgressDialog();
                questionList = parser.questionList;
                questionIndex = 0;
                initUI();
            }
        }

        /**
         * Fresh data replaces the list and restarts at the first question, even if cached
         * questions were already on screen.
         */
        public void OnNetNewDataSuccess(int code, String result) {
            super.OnNetNewDataSuccess(code, result);

            if (type == 0) {
                questionList = parser.questionList;
                questionIndex = 0;
                initUI();
            }
        }

        public void OnNetNotModifySuccess(int code, String result) {
            super.OnNetNotModifySuccess(code, result);
        }

        public void OnNetFail(int code, String result) {
            super.OnNetFail(code, result);
            toast();
        }

        /**
         * Dismissing the dialog here covers the failure path, which does not dismiss it itself.
         */
        public void OnNetFinish(int code, String result) {
            super.OnNetFinish(code, result);
            stopProgressDialog();
        }
    }

    /**
     * Rebuilds the answer rows for questionList[questionIndex]. The title shows the 1-based number
     * (index 0 shows "1:"), and each answer gets a row tagged with its correctness. Any exception
     * during the rebuild is caught and printed.
     */
    private void initUI() {
        try {
            // Old rows must be removed first, or the previous question's answers would stay under
            // the new one.
            llQuestionSelections.removeAllViews();
            if (questionList != null && questionList.size() > 0) {
                qm = questionList.get(questionIndex);
            }
            tvQuestionTitle.setText(getResources().getString(R.string.damai_answerquestion_problem) + (questionIndex + 1) + ":");
            tvQuestionContent.setText(qm.Question);

            if (qm.list != null && qm.list.size() > 0) {
                for (int i = 0; i < qm.list.size(); i++) {
                    final QuestionAnswer qa = qm.list.get(i);
                    final View rl = getLayoutInflater().inflate(R.layout.answer_question_item, null);
                    TextView tvAnswer = (TextView) rl.findViewById(R.id.tvAnswer);
                    final ImageView ivAnswer = (ImageView) rl.findViewById(R.id.ivAnswer);
                    tvAnswer.setText(qa.AnswerString);
                    // The right/wrong icon is chosen up front; tapping the row only makes it
                    // visible.
                    if (qa.IsTrue) {
                        ivAnswer.setImageResource(R.drawable.y);
                    } else {
                        ivAnswer.setImageResource(R.drawable.x);
                    }
                    // The tag carries the answer's correctness to the click listener below.
                    rl.setTag(qa.IsTrue);
                    rl.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ivAnswer.setVisibility(View.VISIBLE);
                            boolean isTrue = (Boolean) (rl.getTag());
                            if (isTrue) {
                                // A pending delayed redraw means a correct answer was already
                                // tapped. Without this return, a second quick tap would increment
                                // questionIndex again and skip a question.
                                if (handlerDelay.hasMessages(0)) {
                                    return;
                                }
                                //下一题
                                if (questionList != null) {
                                    questionIndex++;
                                    // If more questions remain, the redraw waits 300 ms so the
                                    // tick is seen first; past the last question, the activity
                                    // reports RESULT_OK.
                                    if (questionIndex < questionList.size()) {
                                        handlerDelay.sendEmptyMessageDelayed(0, 300);
                                    } else {
                                        setResult(Activity.RESULT_OK);
                                        finish();
                                    }
                                } else {
                                    // With no list there is nothing to advance to, so the quiz
                                    // counts as passed.
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }
                            } else {
                                Animation shake = AnimationUtils.loadAnimation(AnswerQuestionActivity.this, R.anim.shake);//加载动画资源文件
                                rl.startAnimation(shake); //给组件播放动画效果
                            }

                        }
                    });

                    llQuestionSelections.addView(rl);
                    LogUtil.i("aa", "tianjia~~~" + i);
                    // Layout params are read only after addView, because a view inflated with a
                    // null parent has none until the LinearLayout assigns them.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl.getLayoutParams();
                    params.gravity = Gravity.CENTER;
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    // Converts dp to px with rounding: at density 2.0, 50 dp gives (int)100.5 =
                    // 100 px for the sides and 40 dp gives 80 px for the top.
                    params.setMargins((int) (50 * density + 0.5f), (int) (40 * density + 0.5f), (int) (50 * density + 0.5f), 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //重写这个虚函数 这样可以捕获到按钮的点击的点击事件
    public void dealHeaderClick(int index) {
        // Header button 4 leaves with result code 101, the same code as the back key and distinct
        // from RESULT_OK.
        if (index == 4) {
            setResult(101);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed so the caller receives 101 rather than a
        // plain cancel.
        setResult(101);
        super.onBackPressed();
        finish();
    }
}
