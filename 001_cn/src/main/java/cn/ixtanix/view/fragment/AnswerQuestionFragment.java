/*
 * Presents a project's questions one at a time. onActivityCreated requests the question list for
 * the "projectId" argument, with questionListHandler as the callback. The static setters let other
 * classes store that list and the current index. showCurrentQuestion then rebuilds the option rows
 * for the question at that index. Each row shows its IsTrue value as an icon and as a tag, and
 * gets a QuestionOptionClickListener. answerHandler and the fragment manager are exposed the same
 * way for outside classes.
 */
package cn.ixtanix.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.controller.CommonController;
import cn.ixtanix.model.QuestionAnswer;
import cn.ixtanix.model.QuestionModel;
import cn.ixtanix.common.util.DensityUtil;

import java.util.List;

import unnamed.AnswerHandler;
import unnamed.QuestionConfirmClickListener;
import unnamed.QuestionListHandler;
import unnamed.QuestionOptionClickListener;

/**
 *  *  @类名: AnswerQuestionFragment
 *   * @功能描述: 参与活动的问题
 *
 */
public class AnswerQuestionFragment extends DamaiSuperFragment {

    private View rootView;

    /**
     * The display density, used to turn dp values into pixels.
     */
    private float screenDensity;

    /** 问题列表 */
    private List<QuestionModel> questions;

    /** 当前问题的索引 */
    private int currentIndex;

    /** 当前活动的问题 */
    private QuestionModel currentQuestion;

    /** 活动的fragmentManager */
    private FragmentManager fragmentManager;

    private TextView questionNumberView;

    private TextView questionView;

    private LinearLayout optionContainer;

    /** 获取问题列表的回调 */
    private Handler questionListHandler = new QuestionListHandler(this);

    private Handler answerHandler = new AnswerHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getFragmentManager();
        // By onCreate the fragment is attached, so getActivity returns its activity here.
        screenDensity = DensityUtil.getScreenInfo(getActivity()).density;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.question_answer_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        questionNumberView = (TextView) rootView.findViewById(R.id.question_index_container);
        questionView = (TextView) rootView.findViewById(R.id.question_container);
        optionContainer = (LinearLayout) rootView.findViewById(R.id.options_container);
        // getLong returns 0 when the key is missing, but the arguments Bundle itself must be
        // present.
        CommonController.getInstance().getQuestionListByProjectId(getArguments().getLong("projectId"),
                getActivity(), questionListHandler);
        rootView.findViewById(R.id.confirm_button).setOnClickListener(new QuestionConfirmClickListener(this));
    }

    public static FragmentManager getFragmentManagerOf(AnswerQuestionFragment instance) {
        return instance.fragmentManager;
    }

    public static void setQuestions(AnswerQuestionFragment instance, List questions) {
        instance.questions = questions;
    }

    public static List getQuestions(AnswerQuestionFragment instance) {
        return instance.questions;
    }

    public static void setCurrentIndex(AnswerQuestionFragment instance, int currentIndex) {
        instance.currentIndex = currentIndex;
    }

    public static int getCurrentIndex(AnswerQuestionFragment instance) {
        return instance.currentIndex;
    }

    public static Handler getAnswerHandler(AnswerQuestionFragment instance) {
        return instance.answerHandler;
    }

    /**
     * 显示当前问题
     *
     * @param instance
     */
    public static void showCurrentQuestion(AnswerQuestionFragment instance) {
        instance.optionContainer.removeAllViews();
        // With a null or empty list, currentQuestion keeps its previous value. Otherwise
        // currentIndex must be below the list size for get to succeed.
        if (instance.questions != null && instance.questions.size() > 0) {
            instance.currentQuestion = instance.questions.get(instance.currentIndex);
        }
        // The label counts from one: index 0 shows "问题1:".
        instance.questionNumberView.setText("问题" + (instance.currentIndex + 1) + ":");
        instance.questionView.setText(instance.currentQuestion.Question);

        // A question with no options updates only the number and the text.
        if (instance.currentQuestion.list != null && instance.currentQuestion.list.size() > 0) {
            for (int j = 0; j < instance.currentQuestion.list.size(); j++) {
                QuestionAnswer answer = instance.currentQuestion.list.get(j);
                // The row is inflated without a parent, so it has no layout params until addView
                // supplies default LinearLayout ones.
                RelativeLayout relativeLayout = (RelativeLayout) instance.getActivity().getLayoutInflater()
                        .inflate(R.layout.question_item, null);
                TextView tvOption = (TextView) relativeLayout.findViewById(R.id.option_container);
                ImageView icon = (ImageView) relativeLayout.findViewById(R.id.option_icon);
                tvOption.setText(answer.AnswerString);
                if (answer.IsTrue) {
                    icon.setImageResource(R.drawable.radiobutton_selected);
                } else {
                    icon.setImageResource(R.drawable.radiobutton_normal);
                }
                // The boxed IsTrue value stays on the row for any code that reads its tag.
                relativeLayout.setTag(answer.IsTrue);
                relativeLayout.setOnClickListener(new QuestionOptionClickListener(instance, icon, relativeLayout));
                instance.optionContainer.addView(relativeLayout);
                // The params are read after addView because before then the row has none. After
                // addView they are LinearLayout.LayoutParams, which makes the cast hold.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
                params.gravity = Gravity.CENTER;
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                // Margins of 50 and 40 dp are converted by scaling and rounding. At density 1.5
                // this gives 50 × 1.5 + 0.5 = 75.5, truncated to 75 px, and 40 × 1.5 + 0.5 = 60.5,
                // truncated to 60 px.
                params.setMargins((int) (50 * instance.screenDensity + 0.5f),
                        (int) (40 * instance.screenDensity + 0.5f), (int) (50 * instance.screenDensity + 0.5f), 0);
            }
        }
    }
}
