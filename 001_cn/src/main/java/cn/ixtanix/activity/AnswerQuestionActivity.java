/*
 * Runs a quiz of questions fetched by id: getData requests the questions, a callback stores the
 * parsed list and calls initUI, and initUI builds one row per answer for the current question. A
 * correct tap moves questionIndex on and, through handlerDelay, redraws the view after a short
 * pause; a wrong tap shakes the row. questionList, questionIndex and qm are shared by the
 * callback, initUI and the click listeners, all on the main thread. The activity returns RESULT_OK
 * after the last question is answered, and 101 when left through the header or back.
 */
package cn.ixtanix.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.trade.model.QuestionAnswer;
import cn.ixtanix.trade.model.QuestionModel;
import cn.ixtanix.net.DamaiHttpUtil;
import cn.ixtanix.net.HttpCallBack;
import cn.ixtanix.trade.parser.AnswerQuestionParser;
import cn.ixtanix.utils.Toastutil;

import java.util.HashMap;
import java.util.List;

public class AnswerQuestionActivity extends BaseActivity {
	private TextView tvQuestionTitle;
	private TextView tvQuestionContent;
	private LinearLayout llQuestionSelections;
	private int questionIndex;
	private List<QuestionModel> questionList;
	AnswerQuestionParser parser;
	private QuestionModel qm;
	private float density;
	MyHttpCallBack mMyHttpCallBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.answer_question_activity, LAYOUT_TYPE_HEADER);
		setTitle("确认购买");
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		density = dm.density;
		tvQuestionTitle = (TextView) findViewById(R.id.tvQuestionTitle);
		tvQuestionContent = (TextView) findViewById(R.id.tvQuestionContent);
		llQuestionSelections = (LinearLayout) findViewById(R.id.llQuestionAnswerList);
		getData();
	}

	public void getData() {
		// Needs the launching intent to carry extras; with no "id" entry getLong yields 0, which
		// is then sent as the string "0".
		long id = getIntent().getExtras().getLong("id");
		mMyHttpCallBack = new MyHttpCallBack(0);
		startProgressDialog();
		HashMap<String, String> parmas = new HashMap<String, String>();
		parmas.put("id", "" + id);
		parser = new AnswerQuestionParser();
		DamaiHttpUtil.getProjectQuestionById(this, parmas, parser,
				mMyHttpCallBack);
	}

	/**
	 * When what is 100 this shows the parsed questions from the first one; any other code gets a
	 * network-error toast. The progress dialog is hidden first in both cases.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			stopProgressDialog();
			switch (msg.what) {
			case 100:
				questionList = parser.questionList;
				questionIndex = 0;
				initUI();
				break;
			default:
				Toastutil.showToastNetError(AnswerQuestionActivity.this);
				break;
			}

		}

	};

	private void initUI() {
		try {
			// Old rows are removed first, since this method runs again on the same container for
			// each new question.
			llQuestionSelections.removeAllViews();
			if (questionList != null && questionList.size() > 0) {
				qm = questionList.get(questionIndex);

			}

			// Shown as a 1-based number, so index 0 reads as question 1.
			tvQuestionTitle.setText("问题" + (questionIndex + 1) + ":"); // 问题标题
			tvQuestionContent.setText(qm.Question); // 问题内容
			if (qm.list != null && qm.list.size() > 0) {
				for (int i = 0; i < qm.list.size(); i++) {
					QuestionAnswer qa = qm.list.get(i);
					// 动态添加答案项
					final View rl = getLayoutInflater().inflate(
							R.layout.answer_question_item, null);
					final TextView tv = (TextView) rl
							.findViewById(R.id.tvAnswer);
					final ImageView iv = (ImageView) rl
							.findViewById(R.id.ivAnswer);
					tv.setText(qa.AnswerString);// 回答内容

					// Each row gets its right or wrong icon up front; the click only makes it
					// visible.
					if (qa.IsTrue) {
						iv.setImageResource(R.drawable.y);
					} else {
						iv.setImageResource(R.drawable.x);
					}
					// The tag carries the row's correctness, so the listener reads it from the
					// view instead of from qa.
					rl.setTag(qa.IsTrue);
					rl.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							iv.setVisibility(View.VISIBLE);
							boolean isRight = (Boolean) rl.getTag();
							if (isRight) {// 回答正确跳转到下一题
								// A pending advance means this question was already answered;
								// without this guard a quick second tap would skip a question.
								if (handlerDelay.hasMessages(0)) {
									return;
								}
								questionIndex++;
								// With three questions, a right answer at index 2 makes the index
								// 3, equal to the size, so the quiz ends with RESULT_OK instead of
								// a redraw.
								if (questionIndex < questionList.size()) {// 跳转到下一题
									handlerDelay.sendEmptyMessageDelayed(0, 300);
								} else {
									setResult(RESULT_OK);
									finish();
								}
							} else {// 回答错误闪动
								Animation shake = AnimationUtils
										.loadAnimation(
												AnswerQuestionActivity.this,
												R.anim.shake);
								rl.startAnimation(shake);

							}
						}
					});
					llQuestionSelections.addView(rl);
					Log.i("aa", "tianjia~~~" + i);
					// After addView with no layout params, the LinearLayout has given the row
					// default LinearLayout params. That makes the cast hold, and the changed
					// fields apply at the next layout pass.
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl.getLayoutParams();
					params.gravity=Gravity.CENTER;
					params.width = LinearLayout.LayoutParams.MATCH_PARENT;
					params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
					// Margins are given in dp, turned into pixels and rounded: at density 2.0, 50
					// dp gives 100.5, cut to 100 px, and 40 dp gives 80 px.
					params.setMargins((int) (50 * density + 0.5f),
							(int) (40 * density + 0.5f),
							(int) (50 * density + 0.5f), 0);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Delayed message 0 redraws the view for the index the click listener has already moved on.
	 */
	private Handler handlerDelay = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			initUI();
		};
	};

	@Override
	public void dealHeaderClick(int type) {
		switch (type) {
		case HEADER_LEFT:
			setResult(101);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Set before the activity closes, so the caller sees 101 instead of a cancel.
		setResult(101);
		super.onBackPressed();
		finish();
	}

	@Override
	public void onProgressDialogDismiss(DialogInterface dialog) {

	}

	/**
	 * Type 0 is the only kind created here; it loads the question list and resets the quiz to the
	 * first question.
	 */
	public class MyHttpCallBack extends HttpCallBack {
		public MyHttpCallBack(int type) {
			this.type = type;
			readCashSuccess = false;
		}

		boolean readCashSuccess = false;
		int type = 0;

		@Override
		public void OnReadCacheSuccess(int urlid, String value) {
			super.OnReadCacheSuccess(urlid, value);
			if (type == 0) {
				readCashSuccess = true;
				stopProgressDialog();
				questionList = parser.questionList;
				questionIndex = 0;
				initUI();
			}
		}

		@Override
		public void OnNetNewDataSuccess(int urlid, String value) {
			super.OnNetNewDataSuccess(urlid, value);
			// Fresh data replaces the list and restarts from question 1, even if the cached list
			// was already shown.
			if (type == 0) {
				questionList = parser.questionList;
				questionIndex = 0;
				initUI();
			}

		}

		@Override
		public void OnNetNotModifySuccess(int urlid, String value) {
			super.OnNetNotModifySuccess(urlid, value);
		}

		@Override
		public void OnNetFail(int urlid, String value) {
			super.OnNetFail(urlid, value);
			toast();
		}

		@Override
		public void OnNetFinish(int urlid, String value) {
			// Closes the dialog once the request ends, whether it worked or failed.
			super.OnNetFinish(urlid, value);
			stopProgressDialog();
		}

	}

}
