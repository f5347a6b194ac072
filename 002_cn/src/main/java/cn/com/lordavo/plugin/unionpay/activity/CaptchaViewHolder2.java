/*
 * Plain carrier passed as msg.obj from CaptchaImageTask2: the views to update and, on success, the
 * fetched captcha drawable, all in public mutable fields.
 */
package cn.com.lordavo.plugin.unionpay.activity;

import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.ProgressBar;

/**
 * 重置密码-验证码holder对象.<br/>
 */
final class CaptchaViewHolder2
{
     public Button refreshButton;
     public Drawable captchaDrawable;
     public Button submitButton;
     public ProgressBar progressBar;
     final UserResetPwdAnswerActivity activity;

    CaptchaViewHolder2(UserResetPwdAnswerActivity ctx) {
        this.activity = ctx;
    }
}
