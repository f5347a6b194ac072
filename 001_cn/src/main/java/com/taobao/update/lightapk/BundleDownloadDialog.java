/*
 * Wraps a plain Dialog holding the inflated dialog_alert layout, styled as a rounded white card,
 * with an LVLineText progress bar added below the body. The constructor builds the whole view, and
 * the setters fill in the title, subtitle, body, button texts and listeners before show.
 * startDownload switches the card from confirmation mode to progress mode, and publishProgress
 * then feeds values into the bar.
 */
package com.taobao.update.lightapk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;

public class BundleDownloadDialog {
    private CardView cardView;
    private Dialog dialog;
    private TextView title;
    private TextView subTitle;
    private TextView body;
    private Button positive;
    private Button negative;
    private LinearLayout buttonsPanel;
    private LVLineText progress;

    public BundleDownloadDialog(Activity activity) {
        dialog = new Dialog(activity, 0);
        // A transparent window background leaves only the card's rounded corners and shadow
        // visible; requestFeature has to come before the setContentView at the end of the
        // constructor.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        ViewGroup bundleDialog = (ViewGroup) LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.dialog_alert, null);
        cardView = (CardView) bundleDialog.findViewById(R.id.card_view);
        title = (TextView) bundleDialog.findViewById(R.id.title);
        subTitle = (TextView) bundleDialog.findViewById(R.id.sub_title);
        body = (TextView) bundleDialog.findViewById(R.id.body);
        positive = (Button) bundleDialog.findViewById(R.id.position);
        negative = (Button) bundleDialog.findViewById(R.id.negative);
        buttonsPanel = (LinearLayout) bundleDialog.findViewById(R.id.buttons_panel);
        float density = activity.getResources().getDisplayMetrics().density;
        // Sizes are given in dp and scaled by density, e.g. at density 3.0 the radius is 24 px,
        // the elevation 30 px and the progress bar 90 px tall.
        cardView.setRadius(8 * density);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Elevation exists only from API 21; compat padding reserves room for the shadow on
            // every level.
            cardView.setElevation(10 * density);
        }
        cardView.setUseCompatPadding(true);
        cardView.setCardBackgroundColor(Color.WHITE);

        FrameLayout flContainer = (FrameLayout) bundleDialog.findViewById(R.id.fl_body_container);
        // The bar stays hidden until startDownload; it spans the container width, is 30 dp tall
        // and has an 8 dp top margin and 16 dp side margins.
        LVLineText progress = new LVLineText(flContainer.getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (30 * density));
        lp.topMargin = (int) (8 * density);
        lp.leftMargin = lp.rightMargin = (int) (16 * density);
        lp.gravity = Gravity.CENTER;
        flContainer.addView(progress, lp);
        progress.setVisibility(View.GONE);
        progress.setViewColor(Color.rgb(196, 196, 196));
        progress.setTextColor(Color.rgb(255, 69, 0));
        this.progress = progress;
        dialog.setContentView(bundleDialog);
        // Touches outside do not close it, so only the negative button or the download callbacks
        // end the dialog.
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Hiding the negative button removes the only way to cancel a running download; INVISIBLE
     * rather than GONE keeps the body's space, so the card does not shrink while the bar appears.
     */
    public void startDownload() {
        negative.setVisibility(View.GONE);
        positive.setText("请稍后");
        body.setVisibility(View.INVISIBLE);
        progress.setVisibility(View.VISIBLE);
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setOnPositiveClicked(View.OnClickListener clicked) {
        positive.setOnClickListener(clicked);
    }

    public void setOnNegativeClicked(View.OnClickListener clicked) {
        negative.setOnClickListener(clicked);
    }

    public void setPositiveButtonText(String positiveButtonText) {
        positive.setText(positiveButtonText);
    }

    public void setNegativeButtonText(String negativeButtonText) {
        negative.setText(negativeButtonText);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setSubTitle(String text) {
        subTitle.setText(text);
    }

    public void setBody(String text) {
        body.setText(text);
    }

    public void publishProgress(int progressNum) {
        // The value goes straight to the bar unchanged, in whatever range the download stage
        // reports.
        this.progress.setValue(progressNum);

    }
}
