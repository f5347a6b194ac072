/*
 * Renders one parsed piece of a project's extended description in a RecyclerView row, either a
 * block of styled text or a remotely loaded image. handleView copies the item, its index and the
 * total count from the data holder and takes the parse helper from the click listener, then
 * displayItem dispatches on the item type to the text or image path. Both paths set the row's
 * padding from its index and, through the helper, from the type of the item before it, so spacing
 * depends on neighbours. Images are scaled to the helper's display width once loaded, and only
 * non-animated images respond to taps.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.ui.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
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
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.helper.ProjectExtendInfoParseHelper;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.htmlparser.HtmlParserManager;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners.OnExtendInfoImageItemClickListener;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.projectdetailitem.dataholder.ProjectDataHolder;
import cn.ixtanix.uikit.view.RoundImageView;

import com.taobao.phenix.animate.AnimatedImageDrawable;
import com.taobao.phenix.bitmap.BitmapProcessor;

public class ProjectExtendInfoViewHolder extends RecyclerView.ViewHolder{
    private static final String TAG = ProjectExtendInfoViewHolder.class.getSimpleName();
    private TextView mTvExtendText;
    private RoundImageView mIvExtendImage;
    private LinearLayout mLvProjectExtendInfo;
    private ImageView mIvMask;
    private Context mContext;
    private ProjectExtendInfoParseHelper mProjectExtendInfoHelper;
    private OnExtendInfoImageItemClickListener mOnExtendInfoImageItemClickListener;
    private HtmlParserManager.ConvertedItem mConvertedItem;
    /**
     * Count of converted items and this item's index among them, refreshed on every bind;
     * setItemPadding compares them to choose the only-item, first, middle or last spacing.
     */
    private int mItemNum;
    private int mPosition;
    private int mMorePosition;

    public ProjectExtendInfoViewHolder(Context context, ViewGroup parent, OnExtendInfoImageItemClickListener onExtendInfoImageItemClickListener) {
        // The row is inflated without attaching to the parent, as the RecyclerView adds it itself
        // when laying out.
        super(LayoutInflater.from(context).inflate(R.layout.project_item_detail_introduce_item_layout, parent, false));
        mContext = context;
        mOnExtendInfoImageItemClickListener = onExtendInfoImageItemClickListener;
        mTvExtendText = itemView.findViewById(R.id.project_item_detail_intro_text_tv);
        // Lets clickable spans in the parsed text react to taps instead of rendering as plain
        // styled text.
        mTvExtendText.setMovementMethod(LinkMovementMethod.getInstance());
        mIvExtendImage = itemView.findViewById(R.id.project_item_detail_intro_image_iv);
        mIvMask = itemView.findViewById(R.id.project_item_extend_info_mask_iv);
        // The mask view is hidden once here and no other code in this class changes it.
        mIvMask.setVisibility(View.GONE);
        // The layout's root view must be a LinearLayout, since its gravity and padding are changed
        // directly for alignment and spacing.
        mLvProjectExtendInfo = (LinearLayout) itemView;
    }

    public void handleView(ProjectDataHolder dataHolder){
        if (dataHolder != null){
            mConvertedItem = dataHolder.getConvertedItem();
            mPosition = dataHolder.getConvertedItemPosition();
            // The listener given to the constructor must be non-null, as it is dereferenced here
            // without a check to reach the shared parse helper.
            mProjectExtendInfoHelper = mOnExtendInfoImageItemClickListener.getProjectExtendInfoManager();
            mItemNum = dataHolder.getConvertedItemSize();
            mMorePosition = mProjectExtendInfoHelper.getMoreBtnPosition();
            displayItem();
        }
    }

    private void displayItem(){
        if (mConvertedItem != null){
            int type = mConvertedItem.getType();
            displayItemContentByType(type);
        }
    }

    // type 1: text, type 2: image
    private void displayItemContentByType(int type){
        if (type == 1){
            displayTextContent(mConvertedItem.getContent());
        }else if (type == 2){
            displayImageContent(mConvertedItem.getContent().toString());
        }else {
            // Any type other than text or image hides both views, leaving an empty row whose
            // padding is not updated.
            mTvExtendText.setVisibility(View.GONE);
            mIvExtendImage.setVisibility(View.GONE);
        }
    }


    private void displayTextContent(Spanned spanned){
        mTvExtendText.setVisibility(View.VISIBLE);
        mTvExtendText.setText(spanned);
        mIvExtendImage.setVisibility(View.GONE);
        // Records the text view's current measured height on the item, so the stored height is
        // whatever the last measure pass produced.
        int tvHeight = mTvExtendText.getMeasuredHeight();
        mConvertedItem.setHeight(tvHeight);
        setItemPadding();
        mTvExtendText.setVisibility(View.VISIBLE);
        mIvExtendImage.setVisibility(View.GONE);
    }

    private void displayImageContent(String imageUrl){
        setImageAlign();
        setItemPadding();
        mTvExtendText.setVisibility(View.GONE);
        mIvExtendImage.setVisibility(View.VISIBLE);
        loadImage(imageUrl);
    }

    private void setImageViewWidthHeight(int imageWidth, int imageHeight){
        mIvExtendImage.getLayoutParams().width = imageWidth;
        mIvExtendImage.getLayoutParams().height = imageHeight;
    }

    // align 0: left, 1: center, 2: right
    private void setImageAlign(){
        int align = mConvertedItem.getAlign();
        if (align == 0){
            mLvProjectExtendInfo.setGravity(Gravity.LEFT);
        }else if (align == 1){
            mLvProjectExtendInfo.setGravity(Gravity.CENTER);
        }else if (align == 2){
            mLvProjectExtendInfo.setGravity(Gravity.RIGHT);
        }else {
            // Any align value outside 0 to 2 falls back to left, and the gravity is set on the
            // whole row rather than on the image view.
            mLvProjectExtendInfo.setGravity(Gravity.LEFT);
        }
    }

    private void loadImage(String url){
        // Cancels the load stored in the tag by an earlier bind of this recycled holder before
        // starting a new one.
        if (mIvExtendImage.getTag() instanceof DMImageTicket) {
            ((DMImageTicket) mIvExtendImage.getTag()).cancel();
        }
        DMImageTicket ticket = DMImageLoader.instance().load(url).placeholder(R.drawable.project_detail_image_transparent_icon)
                .processBitmap(new BitmapProcessor[]{new DMRoundedCornersBitmapProcessor(DensityUtil.sp2px(mContext,2),
                        0)}).succListener(new DMImageCreator.DMImageSuccListener() {
                    @Override
                    public void onSuccess(DMImageCreator.SuccessEvent event) {
                        if (event != null) {
                            if(event.drawable != null){
                                int imageWidth = mProjectExtendInfoHelper.getImageDisplayWidth();
                                // Scales the height by the same ratio as the width: with a display
                                // width of 300 and a 600 by 400 image, scale is 0.5 and the view
                                // becomes 300 by 200.
                                float scale = mProjectExtendInfoHelper.getImageDisplayWidth() * 1.0f / event.drawable.getIntrinsicWidth();
                                int imageHeight = (int) (event.drawable.getIntrinsicHeight() * scale);
                                setImageViewWidthHeight(imageWidth, imageHeight);
                                try {
                                    // The cast fails for a non-animated drawable, so the catch
                                    // branch is the normal path for still images.
                                    AnimatedImageDrawable animatedImageDrawable = (AnimatedImageDrawable)event.drawable;
                                    animatedImageDrawable.start();
                                    mIvExtendImage.setImageDrawable(animatedImageDrawable);
                                    // Animated images are started and get no click handling.
                                    mIvExtendImage.setOnClickListener(null);
                                } catch (Exception e) {
                                    mIvExtendImage.setImageDrawable(event.drawable);
                                    // Still images pass the item's link and image URL to the
                                    // listener when tapped.
                                    mIvExtendImage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (mOnExtendInfoImageItemClickListener != null){
                                                mOnExtendInfoImageItemClickListener
                                                        .onExtendInfoImageItemClick(v, mConvertedItem.getHref(), mConvertedItem.getContent().toString());
                                            }
                                        }
                                    });
                                }
                            }

                        }

                    }
                }).failListener(new DMImageCreator.DMImageFailListener() {
                    @Override
                    public void onFail(DMImageCreator.FailEvent failEvent) {
                    }
                }).fetch();
        // Stored after fetch so the next bind of this holder can cancel it.
        mIvExtendImage.setTag(ticket);

    }

    private void setItemPadding(){
        final int mNum = mItemNum;
        final int padding = DensityUtil.dip2px(mContext,21);
        // Nothing is changed when the count is zero or negative.
        if (mNum > 0){
            if (mNum == 1){
                // An only item gets no top padding and 21dp at the bottom.
                mLvProjectExtendInfo.setPadding(mLvProjectExtendInfo.getPaddingLeft(), 0, mLvProjectExtendInfo.getPaddingRight(), padding);
            }else {
                if (mPosition == mNum - 1){
                    // The top padding is set first because setCurItemTopPadding also resets the
                    // bottom to 0; the next line then restores the 21dp bottom for the last item.
                    setCurItemTopPadding();
                    mLvProjectExtendInfo.setPadding(mLvProjectExtendInfo.getPaddingLeft(), mLvProjectExtendInfo.getPaddingTop(), mLvProjectExtendInfo.getPaddingRight(), padding);
                }else {
                    if (mPosition == 0){
                        // The first of several items has no top or bottom padding.
                        mLvProjectExtendInfo.setPadding(mLvProjectExtendInfo.getPaddingLeft(), 0, mLvProjectExtendInfo.getPaddingRight(), 0);
                    }else {
                        setCurItemTopPadding();
                    }
                }
            }
        }
    }

    /**
     * Picks the top gap from the current and previous item types and zeroes the bottom whenever it
     * sets padding: image after image 18dp, image after anything else 8dp, text after image 18dp,
     * text after anything else 0. Other current types leave the padding as it was.
     */
    private void setCurItemTopPadding(){
        int curType = mConvertedItem.getType();
        int previousType = mProjectExtendInfoHelper.getPreviousItemType(mPosition);
        if (curType == 2){
            if (previousType == 2){
                mLvProjectExtendInfo.setPadding(mLvProjectExtendInfo.getPaddingLeft(), DensityUtil.dip2px(mContext, 18), mLvProjectExtendInfo.getPaddingRight(), 0);
            }else {
                mLvProjectExtendInfo.setPadding(mLvProjectExtendInfo.getPaddingLeft(), DensityUtil.dip2px(mContext, 8), mLvProjectExtendInfo.getPaddingRight(), 0);
            }
        }else if(curType == 1){
            if (previousType == 2){
                mLvProjectExtendInfo.setPadding(mLvProjectExtendInfo.getPaddingLeft(), DensityUtil.dip2px(mContext, 18), mLvProjectExtendInfo.getPaddingRight(), 0);
            }else {
                mLvProjectExtendInfo.setPadding(mLvProjectExtendInfo.getPaddingLeft(), 0, mLvProjectExtendInfo.getPaddingRight(), 0);
            }
        }
    }

}
