/*
 * Shows a loading indicator whose form depends on the tag passed to show. The base show runs
 * first. For the create-order and help-pay tags, the animation view is revealed and the circular
 * spinner hidden; for any other tag, it is the reverse. Both views are looked up in the layout
 * that inflateContentView loads.
 */
package com.taobao.tao.purchase.ext;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.ixtanix.R;

import com.taobao.tao.purchase.ui.holder.ProgressViewHolder;
import com.taobao.uikit.extend.component.TBCircularProgress;

public class ProgressExtViewHolder extends ProgressViewHolder {

    private TBCircularProgress progress;
    private View animationView;

    public ProgressExtViewHolder(Context context) {
        super(context);
    }

    @Override
    protected View inflateContentView(){
        // With a non-null parent, View.inflate attaches the layout and returns the parent itself,
        // so both lookups search inside it.
        View view = View.inflate(context, R.layout.taobao_progress_bar, parent);
        animationView = view.findViewById(R.id.purchase_animation_parent_view);
        progress = (TBCircularProgress) view.findViewById(R.id.purchase_progress_view);
        return view;
    }

    @Override
    public void show(String tag){
        super.show(tag);
        // TextUtils.equals accepts a null tag, which matches neither name and falls to the spinner
        // branch.
        if(TextUtils.equals("createOrder", tag)){
            showCreatOrderAnimation();
        }else if(TextUtils.equals("createHelpPay", tag)){
            showHelpPayAnimation();
        }else{
            // These null checks keep show from failing when the views were not found or not yet
            // inflated.
            if (animationView != null) {
                animationView.setVisibility(View.GONE);
            }
            if (progress != null) {
                progress.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showCreatOrderAnimation(){
        if (animationView != null) {
            animationView.setVisibility(View.VISIBLE);
        }
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
    }

    /**
     * This performs the same visibility switch as the create-order case.
     */
    private void showHelpPayAnimation(){
        if (animationView != null) {
            animationView.setVisibility(View.VISIBLE);
        }
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
