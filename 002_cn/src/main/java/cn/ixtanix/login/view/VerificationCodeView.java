/*
 * Shows a row of code boxes filled from one hidden EditText. Typed text goes into the first empty
 * box and the hidden field is then cleared, while the delete key empties the last filled box. The
 * constructor reads the box count, size, divider, text size and colour from XML attributes.
 * onFinishInflate then builds the boxes, adds them to containerEt and attaches the listeners, so
 * the boxes exist only after inflation from XML has finished. A focus drawable marks the box that
 * will be filled next, and InputCompleteListener is told of each fill and each delete.
 */
package cn.ixtanix.login.view;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.trade.R;

import java.util.Timer;
import java.util.TimerTask;

public class VerificationCodeView extends RelativeLayout {


    //输入框的内容
    private EditText et;
    /**
     * Display boxes, created as EditText but made non-focusable so that key input reaches only et.
     */
    private TextView[] mTextViews;
    private LinearLayout containerEt;
    //输入框的个数
    private int mEtNumber;
    private int mEtTextColor; // 文本的颜色
    private float mEtTextSize; // 文本的大小
    /**
     * Side length in pixels, used as both the width and the height of each box; defaults to 55.
     */
    private int mEtWidth;
    private Drawable mEtDividerDrawable;

    private InputCompleteListener inputCompleteListener;


    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.login_identifying_code, this);
        containerEt = (LinearLayout) findViewById(R.id.container_et);
        et = (EditText) findViewById(R.id.et);
        // Attributes are read in the constructor because onFinishInflate, which builds the boxes,
        // needs them. The TypedArray is recycled once all five values are read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeView, defStyleAttr, 0);
        mEtNumber = a.getInteger(R.styleable.VerificationCodeView_icv_et_number, 1);
        mEtWidth = a.getDimensionPixelSize(R.styleable.VerificationCodeView_icv_et_width, 55);
        mEtDividerDrawable = a.getDrawable(R.styleable.VerificationCodeView_icv_et_divider_drawable);
        mEtTextSize = a.getDimensionPixelSize(R.styleable.VerificationCodeView_icv_et_text_size, 23);
        mEtTextColor = a.getColor(R.styleable.VerificationCodeView_icv_et_text_color, Color.parseColor("#222222"));
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initTextViews(getContext(), mEtNumber, mEtWidth, mEtDividerDrawable, mEtTextSize, mEtTextColor);
        initEtContainer(mTextViews);
        setListener();
    }

    public void showSoftInputFromWindow() {
        et.setFocusable(true);
        // A one-shot Timer delays showing the keyboard by 500 ms, and cancelling the Timer inside
        // its own task ends its thread after that single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                timer.cancel();
                InputMethodManager inputManager =
                        (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et, 0);
            }

        }, 500);


    }

    private void initTextViews(Context context, int etNumber, int width, Drawable mEtDividerDrawable, float textsize, int textcolor) {
        et.setCursorVisible(false);
        et.setFocusable(true);
        et.requestFocus();
        // Limits et to as many characters as there are boxes; a paste up to that length reaches
        // the watcher as one string.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(etNumber)});
        if (mEtDividerDrawable != null) {
            // The bounds are set to the drawable's minimum size before it becomes the container's
            // divider.
            mEtDividerDrawable.setBounds(0, 0, mEtDividerDrawable.getMinimumWidth(), mEtDividerDrawable.getMinimumHeight());
            containerEt.setDividerDrawable(mEtDividerDrawable);
        }
        mTextViews = new TextView[etNumber];
        for (int i = 0; i < mTextViews.length; i++) {
            // Box 0 starts with the focus drawable and the rest are transparent, which is the same
            // state clearAllText restores.
            TextView tv = new EditText(context);
            tv.setTextSize(textsize);
            tv.setTextColor(textcolor);
            tv.setWidth(width);
            tv.setHeight(width);
            if (i == 0) {
                tv.setBackground(getResources().getDrawable(R.drawable.login_vercode_focus));
            } else {
                tv.setBackgroundResource(R.color.transparent);
            }
            tv.setGravity(Gravity.CENTER);
            tv.setFocusable(false);
            mTextViews[i] = tv;
        }
    }

    /**
     * Gives every box the focus drawable and shakes the row. Each mark stays until setText,
     * onKeyDelete or clearAllText sets that box's background again.
     */
    public void setTextViewBackgrround(Context context) {
        for (int i = 0; i < mTextViews.length; i++) {
            mTextViews[i].setBackground(getResources().getDrawable(R.drawable.login_vercode_focus));
        }
        setShake();
    }

    private void setShake() {
        final ObjectAnimator nope = nope(containerEt);
        // -1 is ObjectAnimator.INFINITE, so the 500 ms shake repeats until the handler cancels it
        // after 2000 ms, about four cycles.
        nope.setRepeatCount(-1);
        nope.start();
        // new Handler() binds to the calling thread's Looper, so setShake must run on a thread
        // that has one, such as the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                nope.cancel();
            }
        }, 2000);
    }

    private void initEtContainer(TextView[] mTextViews) {
        for (int i = 0; i < mTextViews.length; i++) {
            containerEt.addView(mTextViews[i]);
        }
    }

    private void setListener() {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Clearing et below fires this watcher again with empty text, and this check makes
                // that second call do nothing.
                if (content != null && !content.equals("")) {
                    setText(content);
//                    输入已分配到格子中，清空隐藏输入框
                    et.setText("");
                }
            }
        });

        et.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isDeleteDown = false;
                // Deletion needs a key listener because et is always empty, so no text change can
                // carry it. Only the key-down of delete is handled and consumed, so one press
                // clears one box and the key-up passes on.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    onKeyDelete();
                    isDeleteDown = true;
                }
                return isDeleteDown;
            }
        });
    }

    /**
     * Puts content into the first empty box, moves the focus drawable to the next box and stops.
     * With four boxes holding 1, 2, empty, empty, setText("3") fills box 2, clears its background
     * and marks box 3. With all boxes full nothing changes and the listener is not called.
     * inputComplete fires on every fill, so a listener must compare getTextContent with
     * getTextCount to know the code is complete.
     */
    public void setText(String content) {
        for (int i = 0; i < mTextViews.length; i++) {
            TextView textView = mTextViews[i];
            String text = textView.getText().toString().trim();
            if ("".equals(text)) {
                textView.setText(content);
                if (inputCompleteListener != null) {
                    inputCompleteListener.inputComplete();
                }
                textView.setBackgroundResource(R.color.transparent);
                if (i < mEtNumber - 1) {
                    mTextViews[i + 1].setBackground(getResources().getDrawable(R.drawable.login_vercode_focus));
                }
                break;
            }
        }
    }

    /**
     * The reverse of setText: it clears the last filled box, marks it as the next one to fill and
     * unmarks the box after it. With 1, 2, 3, empty it clears box 2, marks it and makes box 3
     * transparent. The i < mEtNumber - 1 check skips the unmarking for the last box, and with all
     * boxes empty nothing happens.
     */
    public void onKeyDelete() {
        for (int i = mTextViews.length - 1; i >= 0; i--) {
            TextView textView = mTextViews[i];
            String text = textView.getText().toString().trim();
            if (!"".equals(text)) {
                textView.setText("");
                if (inputCompleteListener != null) {
                    inputCompleteListener.deleteContent();
                }
                textView.setBackground(getResources().getDrawable(R.drawable.login_vercode_focus));
                if (i < mEtNumber - 1) {
                    mTextViews[i + 1].setBackgroundResource(R.color.transparent);
                }
                break;
            }
        }
    }

    /**
     * Empty boxes add nothing, so the result is shorter than getTextCount until every box is
     * filled.
     */
    public String getTextContent() {
        StringBuffer sb = new StringBuffer();
        for (TextView mTextView : mTextViews) {
            String text = mTextView.getText().toString().trim();
            sb.append(text);
        }
        return sb.toString();
    }

    /**
     * Resets text and backgrounds to the initial state without calling the listener.
     */
    public void clearAllText() {
        for (int i = 0; i < mTextViews.length; i++) {
            if (i == 0) {
                mTextViews[i].setBackground(getResources().getDrawable(R.drawable.login_vercode_focus));
            } else {
                mTextViews[i].setBackgroundResource(R.color.transparent);
            }
            mTextViews[i].setText("");
        }
    }

    public int getTextCount() {
        return mEtNumber;
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent();
    }

    /**
     * Builds a 500 ms horizontal shake. The view swings to -delta and +delta in turn at the listed
     * fractions and starts and ends at zero offset, where delta is the margin_8dp dimension in
     * pixels.
     */
    public static ObjectAnimator nope(View view) {
        int delta = view.getResources().getDimensionPixelOffset(R.dimen.margin_8dp);
        PropertyValuesHolder pvhTranslateX = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                Keyframe.ofFloat(0f, 0),
                Keyframe.ofFloat(.10f, -delta),
                Keyframe.ofFloat(.26f, delta),
                Keyframe.ofFloat(.42f, -delta),
                Keyframe.ofFloat(.58f, delta),
                Keyframe.ofFloat(.74f, -delta),
                Keyframe.ofFloat(.90f, delta),
                Keyframe.ofFloat(1f, 0f)
        );
        return ObjectAnimator.ofPropertyValuesHolder(view, pvhTranslateX).setDuration(500);
    }

}
