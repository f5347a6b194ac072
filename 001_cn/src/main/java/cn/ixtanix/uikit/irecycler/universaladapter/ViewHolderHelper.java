package cn.ixtanix.uikit.irecycler.universaladapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.common.image.DMCropCircleBitmapProcessor;
import cn.ixtanix.common.image.DMImageLoader;

/**
 * A row of a universal adapter: finds (and keeps) the row's views by id and sets their text,
 * pictures, visibility and clicks.
 */
public class ViewHolderHelper extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final Context mContext;

    public ViewHolderHelper(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    public static ViewHolderHelper create(Context context, int layoutId, ViewGroup parent) {
        return new ViewHolderHelper(context, LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolderHelper setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolderHelper setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public ViewHolderHelper setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolderHelper setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolderHelper setImageUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        DMImageLoader.instance().with(mContext).load(url).into(view);
        return this;
    }

    /** The picture cropped to a circle (avatars). */
    public ViewHolderHelper setImageRoundUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        DMImageLoader.instance().with(mContext).load(url).processBitmap(new DMCropCircleBitmapProcessor()).into(view);
        return this;
    }

    /** A click on the view, which carries the item's position as its tag for the listener. */
    public ViewHolderHelper setOnClickListener(int viewId, int position, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setTag(position);
        view.setOnClickListener(listener);
        return this;
    }
}
