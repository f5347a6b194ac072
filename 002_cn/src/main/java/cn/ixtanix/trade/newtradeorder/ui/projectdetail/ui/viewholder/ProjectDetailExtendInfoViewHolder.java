/*
 * Renders one piece of parsed HTML detail content, either text or an image, as a RecyclerView row,
 * and keeps the list collapsed behind a "more" button until the user expands it. handleView reads
 * the item, its index and the item count from a DetailDataHolder. It then refreshes the collapse
 * flag and button position from a ProjectExtendInfoParseHelper obtained from the click listener.
 * displayItemContentByType then decides whether this row carries the button, hides rows past the
 * button position, applies alignment and padding, and fills the text or image view. The expand
 * state is written back to that helper rather than kept per row, and image rows resize themselves
 * when their asynchronous load succeeds.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.common.image.DMImageCreator;
import cn.ixtanix.common.image.DMImageLoader;
import cn.ixtanix.common.image.DMImageTicket;
import cn.ixtanix.common.image.DMRoundedCornersBitmapProcessor;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.LogUtil;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.dataholder.DetailDataHolder;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper.ProjectExtendInfoParseHelper;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.htmlparser.HtmlParserManager;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnExtendInfoImageItemClickListener;

import com.taobao.phenix.animate.AnimatedImageDrawable;

/**
 * 详情html渲染型item ViewHolder
 */

public class ProjectDetailExtendInfoViewHolder extends RecyclerView.ViewHolder {

    private Context mActivity;
    private TextView mTvExtendText;
    private ImageView mIvExtendImage;
    private TextView mTvExtendInfoMore;
    private ImageView mIvExtendInfoMoreMask;
    private LinearLayout mLvProjectExtendInfo;
    /**
     * Total number of converted items; setItemPadding uses it to find the last row, and the expand
     * click moves the button position to this count.
     */
    private int mItemNum;
    private ProjectExtendInfoParseHelper mProjectExtendInfoManager;
    private static final String TAG = ProjectDetailExtendInfoViewHolder.class.getSimpleName();
    private OnExtendInfoImageItemClickListener mOnExtendInfoImageItemClickListener;
    private HtmlParserManager.ConvertedItem mConvertedItem;//转换后的item对象封装
    private int mPosition;//item所处的position
    private int mMoreBtnPosition;//收起详情显示更多按钮的position
    private boolean mCheckIsDisplayMoreBtn;//是否显示更多按钮

    public ProjectDetailExtendInfoViewHolder(Context activity, ViewGroup parent, OnExtendInfoImageItemClickListener
            onExtendInfoImageItemClickListener) {
        super(LayoutInflater.from(activity).inflate(R.layout.trade_project_detail_extend_info, parent, false));
        mActivity = activity;
        mOnExtendInfoImageItemClickListener = onExtendInfoImageItemClickListener;
        mTvExtendText = (TextView) itemView.findViewById(R.id.project_detail_extend_info);
        // LinkMovementMethod lets links inside the spanned HTML text respond to taps.
        mTvExtendText.setMovementMethod(LinkMovementMethod.getInstance());
        mIvExtendImage = (ImageView) itemView.findViewById(R.id.project_detail_extend_info_iv);
        mTvExtendInfoMore = (TextView) itemView.findViewById(R.id.project_detail_more_extend_info_tv);
        mTvExtendInfoMore.setVisibility(View.GONE);
        mIvExtendInfoMoreMask = (ImageView) itemView.findViewById(R.id.project_extend_info_more_mask_iv);
        mIvExtendInfoMoreMask.setVisibility(View.GONE);
        // The root view is itself the LinearLayout whose gravity and padding are changed for each
        // item.
        mLvProjectExtendInfo = (LinearLayout) itemView;
        mTvExtendInfoMore.setClickable(true);
    }

    /**
     * Called on every bind; a null holder leaves the views showing whatever the previous item set.
     */
    public void handleView(DetailDataHolder dataHolder){
        if (dataHolder != null){
            mConvertedItem = dataHolder.getConvertedItem();
            mPosition = dataHolder.getConvertedItemPosition();
            // The helper must be in place before isDisplayAllItems and getMoreBtnPosition are read
            // just below.
            initExtendInfoManager();
            mItemNum = dataHolder.getConvertedItemSize();
            boolean isDisplayAllItems = mProjectExtendInfoManager.isDisplayAllItems();
            mMoreBtnPosition = mProjectExtendInfoManager.getMoreBtnPosition();
            LogUtil.d(TAG,  "isDisplayAllItems = "+isDisplayAllItems+", mMoreBtnPosition = "+mMoreBtnPosition);
            if (!isDisplayAllItems) {
                mCheckIsDisplayMoreBtn = true;
            }else {
                mCheckIsDisplayMoreBtn = false;
                // Once everything is expanded, the text view drops any fixed height so the full
                // text shows.
                mTvExtendText.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            displayItem();
        }
    }

    private void initExtendInfoManager() {
        if (mProjectExtendInfoManager == null) {
            // Fetched only on the first bind; later binds of this holder reuse the same reference.
            mProjectExtendInfoManager = mOnExtendInfoImageItemClickListener.getProjectExtendInfoManager();
        }
    }

    private void displayItem(){
        Log.d(TAG, "mCheckIsDisplayMoreBtn = "+mCheckIsDisplayMoreBtn);
        if (mConvertedItem != null) {
            int type = mConvertedItem.getType();
            displayItemContentByType(type);
        }else {
            // A row with no converted item shows neither text, image nor more button.
            mTvExtendText.setVisibility(View.GONE);
            mIvExtendImage.setVisibility(View.GONE);
            hideMoreInfoBtn();
        }

    }

    /**
     * 根据item的type展示不同类型的控件
     * @param type 展示内容类型（1：文字，2：图片）
     */
    private void displayItemContentByType(int type) {
        // This block only settles the more button and the hiding of rows past it; the type switch
        // below then sets the content views, so both blocks decide visibility in turn.
        if (isShowMoreBtn(mPosition)) {
            if (mPosition == mMoreBtnPosition) {//需要展示更多按钮
                // Even at the button position, the final item gets no button because nothing lies
                // beyond it to reveal.
                if (!mProjectExtendInfoManager.isLastExtendInfoItem(mPosition)) {
                    if (type == 1){
                        showMoreInfoBtn();
                        setMoreInfoClickListener();
                    }else if (type == 2){
                        // An image row shows the button text without the mask overlay that text
                        // rows get.
                        mIvExtendInfoMoreMask.setVisibility(View.GONE);
                        mTvExtendInfoMore.setVisibility(View.VISIBLE);
                        setMoreInfoClickListener();
                    }else {//其他类型的item不支持展示更多按钮
                        hideMoreInfoBtn();
                    }
                }else {//如果是最后一个item，也不给显示更多按钮
                    hideMoreInfoBtn();
                }
            }else if (mPosition > mMoreBtnPosition) {//大于展示更多按钮的item有显示状态，需要隐藏所有itemView图片和文字
                mTvExtendText.setVisibility(View.GONE);
                mIvExtendImage.setVisibility(View.GONE);
                hideMoreInfoBtn();
            }else {//小于mMoreBtnPosition，只需要隐藏MoreBtn
                hideMoreInfoBtn();
            }

        }else {
            hideMoreInfoBtn();
        }

        // Type 1 carries spanned text and type 2 carries an image URL in the content.
        if (type == 1){
            displayTextContent(mConvertedItem.getContent());
        }else if (type == 2){
            displayImageContent(mConvertedItem.getContent().toString());
        }else {// unknown type
            mTvExtendText.setVisibility(View.GONE);
            mIvExtendImage.setVisibility(View.GONE);
            hideMoreInfoBtn();
        }
    }

    /**
     * 展示文字内容
     * @param content 待展示的文字
     */
    private void displayTextContent(Spanned content) {
        mTvExtendText.setVisibility(View.VISIBLE);
        mTvExtendText.setText(content);
        mIvExtendImage.setVisibility(View.GONE);
        // Records the text view's current measured height, from its last measure pass, on the
        // converted item.
        int tvHeight = mTvExtendText.getMeasuredHeight();
        mConvertedItem.setHeight(tvHeight);

        // While collapsed, rows past the button stay empty: with the button at 3, a row at
        // position 5 renders nothing.
        if (mPosition > mMoreBtnPosition) {//大于展示更多按钮的item有显示状态，需要隐藏所有itemView图片和文字
            mTvExtendText.setVisibility(View.GONE);
            mIvExtendImage.setVisibility(View.GONE);
        }else {//不超过展示更多按钮的所有item设置padding
            setItemPadding();
            mTvExtendText.setVisibility(View.VISIBLE);
            mIvExtendImage.setVisibility(View.GONE);
        }
    }

    /**
     * 展示图片内容
     * @param imageSrc 待展示的图片路径
     */
    private void displayImageContent(String imageSrc) {
        // Gravity is applied on every bind, whether or not the row ends up hidden.
        setImageAlign();
        if (mPosition > mMoreBtnPosition) {
            mTvExtendText.setVisibility(View.GONE);
            mIvExtendImage.setVisibility(View.GONE);
        }else {
            setItemPadding();
            mTvExtendText.setVisibility(View.GONE);
            mIvExtendImage.setVisibility(View.VISIBLE);
        }
        // The image request is made even for rows hidden past the button position.
        loadImage(imageSrc);
    }

    /**
     * 设置展示图片的大小
     * @param imageDisplayWidth 展示宽
     * @param imageDisplayHeight 展示高
     */
    private void setImageViewWidthHeight(int imageDisplayWidth, int imageDisplayHeight) {
        LogUtil.d(TAG, "imageDisplayWidth = "+imageDisplayWidth+", imageDisplayHeight = "+imageDisplayHeight);
        mIvExtendImage.getLayoutParams().width = imageDisplayWidth;
        mIvExtendImage.getLayoutParams().height = imageDisplayHeight;
    }

    /**
     * 设置图片对齐方式
     */
    private void setImageAlign() {
        // Align codes 0, 1 and 2 map to left, center and right; any other value falls back to
        // left.
        int align = mConvertedItem.getAlign();
        if (align == 0){// 左对齐
            mLvProjectExtendInfo.setGravity(Gravity.LEFT);
        }else if (align == 1){// 居中对齐
            mLvProjectExtendInfo.setGravity(Gravity.CENTER);
        }else if (align == 2){// 右对齐
            mLvProjectExtendInfo.setGravity(Gravity.RIGHT);
        }else {// 默认左对齐
            mLvProjectExtendInfo.setGravity(Gravity.LEFT);
        }
    }

    /**
     * Returns true only when the collapse flag is set, the position equals the button position and
     * the item is not the last one; with the button at 3 among six items, only position 3 gets
     * true.
     */
    private boolean isShowMoreBtn(int position) {
        boolean showMoreBtn = false;
        if (mCheckIsDisplayMoreBtn) {
            if (position == mMoreBtnPosition) {
                showMoreBtn = true;
            }else if (position > mMoreBtnPosition){
                showMoreBtn = false;
            }
            if (mProjectExtendInfoManager.isLastExtendInfoItem(position)) {
                showMoreBtn = false;
            }
        }else {
            showMoreBtn = false;
        }
        return showMoreBtn;
    }

    private void setMoreInfoClickListener() {
        mTvExtendInfoMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding clears the fixed text height, and setLayoutParams is called again so
                // the view requests a new layout.
                mTvExtendText.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mTvExtendText.setLayoutParams(mTvExtendText.getLayoutParams());
                mProjectExtendInfoManager.setIsDisplayAllItems(true);
                // Moving the button position to the item count puts every index from 0 to count
                // minus 1 below it, so on the next bind no row is hidden or carries the button.
                mProjectExtendInfoManager.setMoreBtnPosition(mItemNum);
                if (mOnExtendInfoImageItemClickListener != null){
                    // The listener is notified only after the shared state is updated, so any
                    // rebind it causes sees the expanded state.
                    mOnExtendInfoImageItemClickListener.onExtendInfoMoreBtnClick();
                }
                hideMoreInfoBtn();
            }
        });
    }

    private void hideMoreInfoBtn() {
        mIvExtendInfoMoreMask.setVisibility(View.GONE);
        mTvExtendInfoMore.setVisibility(View.GONE);
    }

    private void showMoreInfoBtn() {
        mIvExtendInfoMoreMask.setVisibility(View.VISIBLE);
        mTvExtendInfoMore.setVisibility(View.VISIBLE);
    }

    /**
     * 加载图片
     * @param url 待加载图片路径
     */
    private void loadImage(final String url) {
        // The view's tag holds the ticket of its previous request; cancelling it keeps an earlier
        // load for a recycled row from landing on this item.
        if (mIvExtendImage.getTag() instanceof DMImageTicket) {
            ((DMImageTicket) mIvExtendImage.getTag()).cancel();
        }

        DMImageTicket ticket = DMImageLoader.instance().load(url)
                .placeholder(R.drawable.project_detail_image_transparent_icon)
                .processBitmap(new DMRoundedCornersBitmapProcessor(6, 0))
                .succListener(new DMImageCreator.DMImageSuccListener() {
                    @Override
                    public void onSuccess(DMImageCreator.SuccessEvent event) {
                        if (event != null && event.drawable != null) {
                            LogUtil.d(TAG, "load image success, url = "+url);
                            // The image is scaled to the helper's display width while keeping its
                            // aspect ratio: intrinsic 360x240 with a display width of 720 gives
                            // scale 2.0 and height 480.
                            int imageDisplayWidth = mProjectExtendInfoManager.getImageDisplayWidth();
                            float scale = imageDisplayWidth * 1.0f / event.drawable.getIntrinsicWidth();
                            int imageDisplayHeight = (int) (event.drawable.getIntrinsicHeight() * scale);
                            LogUtil.d(TAG, "imageIntrinsicWidth = "+event.drawable.getIntrinsicWidth()+", imageIntrinsicHeight = "+event.drawable.getIntrinsicHeight()+", scale = "+scale);
                            setImageViewWidthHeight(imageDisplayWidth, imageDisplayHeight);
                            try {
                                // The cast fails for drawables that are not animated, and the
                                // catch then shows the drawable as is. Only those static images
                                // forward taps to the listener with the item's href and image URL;
                                // animated ones clear any click listener.
                                AnimatedImageDrawable animatedImageDrawable = (AnimatedImageDrawable) event.drawable;
                                animatedImageDrawable.start();
                                mIvExtendImage.setImageDrawable(animatedImageDrawable);
                                mIvExtendImage.setOnClickListener(null);
                            } catch (Exception e) {
                                mIvExtendImage.setImageDrawable(event.drawable);
                                mIvExtendImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mOnExtendInfoImageItemClickListener != null){
                                            mOnExtendInfoImageItemClickListener.onExtendInfoImageItemClick(v, mConvertedItem.getHref(), mConvertedItem.getContent().toString());
                                        }
                                    }
                                });
                            }
                        }
                    }
                })
                .failListener(new DMImageCreator.DMImageFailListener() {
                    @Override
                    public void onFail(DMImageCreator.FailEvent failEvent) {
                        // A failure is only logged; the view keeps its current size and drawable.
                        LogUtil.d(TAG, "load image failure");
                    }
                }).fetch();
        // Stored so the next loadImage on this view can cancel it.
        mIvExtendImage.setTag(ticket);
    }

    /**
     * 设置item的padding，给最后一条内容（文字／图片）添加paddingBottom
     */
    private void setItemPadding(){
        // Only the last row gets the 21dp bottom padding. With three items, index 0 gets zero top
        // and bottom, index 1 gets only the computed top, and index 2 gets the computed top plus
        // 21dp bottom. A single item gets top 0 and bottom 21dp, and an item count of 0 leaves
        // padding untouched.
        int mNum = mItemNum;
        int padding = DensityUtil.dip2px(mActivity, 21);
        if (mNum > 0){
            if (mNum == 1){// 只有一条
                mLvProjectExtendInfo.setPadding(mLvProjectExtendInfo.getPaddingLeft(), 0, mLvProjectExtendInfo.getPaddingRight(), padding);
            }else {
                if (mPosition == mNum - 1){
                    // Must run before the bottom is set, because setCurItemTopPadding resets the
                    // bottom padding to 0.
                    setCurItemTopPadding();
                    mLvProjectExtendInfo.setPadding(mLvProjectExtendInfo.getPaddingLeft(), mLvProjectExtendInfo.getPaddingTop(), mLvProjectExtendInfo.getPaddingRight(), padding);
                }else {//不是最后一个item，不用处理paddingBottom
                    if (mPosition == 0){//第一个item topPadding = 0dp
                        mLvProjectExtendInfo.setPadding(mLvProjectExtendInfo.getPaddingLeft(), 0, mLvProjectExtendInfo.getPaddingRight(), 0);
                    }else{
                        setCurItemTopPadding();
                    }
                }
            }
        }
    }

    /**
     * 设置当前item布局的paddingTop
     */
    private void setCurItemTopPadding() {
        // Each branch also zeroes the bottom padding; a current type other than 1 or 2 leaves the
        // padding unchanged.
        int curType = mConvertedItem.getType();
        int previousType = mProjectExtendInfoManager.getPreviousItemType(mPosition);
        // 图片前为图片时topPadding=18dp，否则8dp；文字前为图片时topPadding=18dp，否则0dp
        if (curType == 2){
            if (previousType == 2){
                mLvProjectExtendInfo.setPadding(mLvProjectExtendInfo.getPaddingLeft(), DensityUtil.dip2px(mActivity, 18), mLvProjectExtendInfo.getPaddingRight(), 0);
            }else {
                mLvProjectExtendInfo.setPadding(mLvProjectExtendInfo.getPaddingLeft(), DensityUtil.dip2px(mActivity, 8), mLvProjectExtendInfo.getPaddingRight(), 0);
            }
        }else if (curType == 1){
            if (previousType == 2){
                mLvProjectExtendInfo.setPadding(mLvProjectExtendInfo.getPaddingLeft(), DensityUtil.dip2px(mActivity, 18), mLvProjectExtendInfo.getPaddingRight(), 0);
            }else {
                mLvProjectExtendInfo.setPadding(mLvProjectExtendInfo.getPaddingLeft(), 0, mLvProjectExtendInfo.getPaddingRight(), 0);
            }
        }
    }
}
