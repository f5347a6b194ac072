package cn.ixtanix.uikit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.common.image.ImageLoader2;

/**
 * A user's round picture with its marks: a border and a crown for members, and the "V" of a
 * verified account.
 */
public class DMAvatar extends FrameLayout {

    public enum DMAvatarSize {
        SIZE_30x30(30),
        SIZE_50x50(50);

        final int dp;

        DMAvatarSize(int dp) {
            this.dp = dp;
        }
    }

    private final ImageView mAvatar;
    private final View mBorder;
    private final TextView mCrown;
    private final TextView mVTag;
    private int mPlaceholder;

    public DMAvatar(Context context) {
        this(context, null);
    }

    public DMAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAvatar = new ImageView(context);
        mAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mAvatar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setStroke(dp(2), Color.parseColor("#F8D2B2"));
        mBorder = new View(context);
        mBorder.setBackground(ring);
        addView(mBorder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCrown = mark(context, "♛", Gravity.TOP | Gravity.END);
        mVTag = mark(context, "V", Gravity.BOTTOM | Gravity.END);
    }

    private TextView mark(Context context, String text, int gravity) {
        TextView mark = new TextView(context);
        mark.setText(text);
        mark.setTextSize(10);
        mark.setTextColor(Color.parseColor("#FF2D79"));
        addView(mark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return mark;
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setAvatarSize(DMAvatarSize size) {
        LayoutParams params = (LayoutParams) mAvatar.getLayoutParams();
        params.width = dp(size.dp);
        params.height = dp(size.dp);
        mAvatar.setLayoutParams(params);
        mBorder.setLayoutParams(new LayoutParams(params.width, params.height));
    }

    public void setAvatarPlaceholder(int resId) {
        mPlaceholder = resId;
    }

    public void setAvatar(int resId) {
        mAvatar.setImageResource(resId);
    }

    public void setAvatar(Bitmap bitmap) {
        mAvatar.setImageBitmap(bitmap);
    }

    public void setAvatar(String url) {
        ImageLoader2.Creator creator = ImageLoader2.getInstance().load(url);
        if (mPlaceholder != 0) {
            creator.placeholder(mPlaceholder).error(mPlaceholder);
        }
        creator.into(mAvatar);
    }

    public void setAvatarBorderVisibility(int visibility) {
        mBorder.setVisibility(visibility);
    }

    public void setAvatarCrownVisibility(int visibility) {
        mCrown.setVisibility(visibility);
    }

    public void setAvatarVTagVisibility(int visibility) {
        mVTag.setVisibility(visibility);
    }
}
