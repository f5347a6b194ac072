/*
 * Holds a horizontal scrolling title bar that serves as an anchor index for the list. updateView
 * sets the titles once per new model and reports each title view for exposure, then highlights the
 * listener's current index. Tapping a title records a click and asks the listener to scroll to
 * that title's list position. changeTitle maps a list position back to a title index through the
 * model's indexToPos, and selectTitle writes that index to the listener, which owns the current
 * index.
 */
package cn.ixtanix.user.star.club.item.index;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import cn.ixtanix.R;
import cn.ixtanix.common.user.UserTrackManager;
import cn.ixtanix.uikit.snake.HorScrollView;
import cn.ixtanix.uikit.snake.ScrollTitleBean;
import cn.ixtanix.user.star.club.Star4ClubBaseViewHolder;
import cn.ixtanix.user.star.ut.StarClubUTHelper;

import com.android.alibaba.ip.runtime.IpChange;

import cn.ixtanix.common.util.DensityUtil;

public class Star4ClubIndexViewHolder extends Star4ClubBaseViewHolder<Star4ClubIndexModel> {
    public static transient IpChange $ipChange;
    public Star4ClubIndexModel mData;
    public OnTitleClickListener mListener;
    private StarClubUTHelper mUTHelper;
    public HorScrollView mView;

    /**
     * Callbacks supplied by the owner; the current title index is stored there, not in this
     * holder.
     */
    public interface OnTitleClickListener {
        int getCurrentIndex();

        void onTitleChanged();

        void scrollToPosition(int position);

        void setCurrentIndex(int index);
    }

    public Star4ClubIndexViewHolder(HorScrollView horScrollView, OnTitleClickListener onTitleClickListener, StarClubUTHelper uTHelper) {
        super(horScrollView);
        this.mView = horScrollView;
        this.mListener = onTitleClickListener;
        this.mUTHelper = uTHelper;
        // Bar styling: a white background and 12dp horizontal padding converted to pixels, with
        // colors, font sizes, height, spacing and line type passed to HorScrollView as given.
        horScrollView.setBackgroundColor(horScrollView.getContext().getResources().getColor(R.color.color_white));
        horScrollView.setPadding(DensityUtil.dip2px(horScrollView.getContext(), 12.0f), 0, DensityUtil.dip2px(horScrollView.getContext(), 12.0f), 0);
        horScrollView.setFontColor(R.color.color_000000, R.color.color_9C9CA5);
        horScrollView.setFontSize(16, 20);
        horScrollView.setHeight(44);
        horScrollView.setSpace(18);
        horScrollView.setLineType(2);
        horScrollView.setAutoSelect(false);
        horScrollView.setOnTitleClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                // The tapped view's tag carries its ScrollTitleBean, and nothing happens until
                // both a model and a listener exist. A bean missing from beanToPos asks for
                // position -1.
                ScrollTitleBean scrollTitleBean = (ScrollTitleBean) view.getTag();
                if (scrollTitleBean != null && Star4ClubIndexViewHolder.this.mData != null && Star4ClubIndexViewHolder.this.mListener != null) {
                    UserTrackManager.getInstance().track(Star4ClubIndexViewHolder.this.mUTHelper.getMaodianClickBuild(scrollTitleBean.name, scrollTitleBean.id));
                    if (Star4ClubIndexViewHolder.this.mData.beanToPos.containsKey(scrollTitleBean)) {
                        Star4ClubIndexViewHolder.this.mListener.scrollToPosition(Star4ClubIndexViewHolder.this.mData.beanToPos.get(scrollTitleBean).intValue());
                    } else {
                        Star4ClubIndexViewHolder.this.mListener.scrollToPosition(-1);
                    }
                }
            }
        });
    }

    @Override
    public void updateView(Star4ClubIndexModel star4ClubIndexModel) {
        boolean changeData = true;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateView.(Lcn/ixtanix/user/star/club/item/index/Star4ClubIndexModel;)V", new Object[]{this, star4ClubIndexModel});
            return;
        }
        // Titles are rebuilt only when a different model instance arrives; binding the same
        // instance again skips the rebuild and only reselects.
        if (this.mData != star4ClubIndexModel) {
            this.mView.setTitle(star4ClubIndexModel.titleBeanList).commit();
            this.mData = star4ClubIndexModel;
            for (int i = 0; i < this.mData.titleBeanList.size(); i++) {
                ScrollTitleBean scrollTitleBean = this.mData.titleBeanList.get(i);
                try {
                    LinearLayout linearLayout = null;
                    // The first child of the scroll view is read as the LinearLayout holding one
                    // child per title; a missing child or a failed cast is caught, so one bad
                    // entry does not stop the loop.
                    if (this.mView.getChildCount() > 0) {
                        linearLayout = (LinearLayout) this.mView.getChildAt(0);
                    }
                    if (!(linearLayout == null || linearLayout.getChildAt(i) == null || scrollTitleBean == null)) {
                        this.mUTHelper.setMaodianExposure(linearLayout.getChildAt(i), scrollTitleBean.name, scrollTitleBean.id);
                    }
                } catch (Exception ignored) {
                }
            }
        } else {
            changeData = false;
        }
        Log.d("StarClubAnchor", "updateView : " + this.mListener.getCurrentIndex() + "; changeData : " + changeData);
        // Runs on every bind, so the highlight follows the listener's index even when the data is
        // unchanged.
        this.mView.selectTitle(this.mListener.getCurrentIndex());
    }

    /**
     * Maps a list position to a title index and stores it only if it differs from the current one.
     * When fromRealScroll is true, it does nothing while already at the last title moving down or
     * at the first title moving up. Index 0 is the fallback even when its start lies past
     * position: starts [0, 5, 9] with position 7 give 1, and starts [4, 8] with position 2 give 0.
     */
    public void changeTitle(int position, boolean fromRealScroll, boolean goingDown) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("changeTitle.(IZZ)V", new Object[]{this, new Integer(position), new Boolean(fromRealScroll), new Boolean(goingDown)});
        } else if (this.mData != null && (!fromRealScroll || ((!goingDown || this.mListener.getCurrentIndex() != this.mData.indexToPos.size() - 1) && (goingDown || this.mListener.getCurrentIndex() != 0)))) {
            // Find the last title whose start position is not after the given position
            for (int i = this.mData.indexToPos.size() - 1; i >= 0; i--) {
                if (this.mData.indexToPos.get(i).intValue() <= position || i == 0) {
                    if (i != this.mListener.getCurrentIndex()) {
                        selectTitle(i);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Only logs the change and forwards the index; any visible effect depends on the listener's
     * setCurrentIndex.
     */
    private void selectTitle(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("selectTitle.(I)V", new Object[]{this, new Integer(index)});
            return;
        }
        Log.d("StarClubAnchor", "From " + this.mListener.getCurrentIndex() + " to " + index);
        this.mListener.setCurrentIndex(index);
    }
}
