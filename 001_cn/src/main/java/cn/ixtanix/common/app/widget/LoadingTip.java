/*
 * An overlay that shows one empty, error or loading state at a time. initView inflates
 * dialog_loading_tip, binds its child views and hides the widget. setLoadingTip then sets the
 * visibility, text and image of each child for the chosen LoadStatus. The reload and add-address
 * buttons forward clicks to optional listeners, and setTips replaces the main text.
 */
package cn.ixtanix.common.app.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ixtanix.R;

public class LoadingTip extends LinearLayout {

    private ImageView img_tip_logo;//提示图片
    private ProgressBar progress;//加载动画
    private TextView tv_tips;//错误之后的文字提示
    private TextView tv_sub_tips;//错误之后的文字提示
    private Button bt_operate;//按钮，目前是 重新加载
    private TextView bt_add_address;//添加新地址
    private onReloadListener onReloadListener;

    public enum LoadStatus {
        sereverError, error, project_empty, category_empty,
        search_empty, likedAndRecentViews_empty, address_empty,
        loading, finish
    }


    private String errorMsg;

    public LoadingTip(Context context) {
        super(context);
        initView(context);
    }

    public LoadingTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingTip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * This constructor relies on a superclass constructor that exists only from API 21, so it may
     * be called only on those versions.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoadingTip(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }


    /**
     * Every constructor calls this. The casts assume that each id in the layout has the matching
     * view type.
     */
    private void initView(Context context){
        inflate(context, R.layout.dialog_loading_tip, this);
        img_tip_logo= (ImageView) findViewById(R.id.img_tip_logo);
        progress= (ProgressBar) findViewById(R.id.progress);
        tv_tips= (TextView) findViewById(R.id.tv_tips);
        tv_sub_tips= (TextView) findViewById(R.id.tv_sub_tips);
        bt_add_address= (TextView) findViewById(R.id.bt_add_address);
        bt_operate= (Button) findViewById(R.id.bt_operate);
        // With no reload listener set, the click does nothing at all. With one, the main text is
        // hidden first, so the loading state that usually follows shows no stale message.
        bt_operate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReloadListener != null) {
                    tv_tips.setVisibility(GONE);
                    onReloadListener.reload();
                }
            }
        });
        bt_add_address.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddAddressListener != null) {
                    onAddAddressListener.addAddress();
                }
            }
        });
        // The widget stays hidden until setLoadingTip picks a visible state.
        setVisibility(GONE);
    }

    /**
     * 自定义文字
     * @param tips
     */
    public void setTips(String tips) {
        // The text set here lasts only until a state that sets its own text. loading leaves the
        // text as it is.
        if (tv_tips != null) {
            tv_tips.setText(tips);
        }
    }

    public void setLoadingTip(LoadStatus tip) {
        // tip must not be null, because switching on a null enum throws NullPointerException.
        switch (tip) {
            // This case does not set the image, so it keeps whatever the previous state showed.
            // For example, after project_empty it still shows ic_project_empty.
            case category_empty:
                setVisibility(VISIBLE);
                img_tip_logo.setVisibility(VISIBLE);
                progress.setVisibility(GONE);
                tv_tips.setVisibility(VISIBLE);
                tv_tips.setText(getContext().getText(R.string.str_category_empty) .toString());
                tv_sub_tips.setVisibility(GONE);
                bt_add_address.setVisibility(View.GONE);
                bt_operate.setVisibility(GONE);
                break;
            case project_empty:
                setVisibility(VISIBLE);
                img_tip_logo.setVisibility(VISIBLE);
                progress.setVisibility(GONE);
                tv_tips.setVisibility(VISIBLE);
                tv_tips.setText(getContext().getText(R.string.str_project_empty).toString());
                tv_sub_tips.setVisibility(GONE);
                bt_add_address.setVisibility(View.GONE);
                bt_operate.setVisibility(GONE);
                img_tip_logo.setImageResource(R.drawable.ic_project_empty);
                break;
            // search_empty is the only state that shows the sub tip text.
            case search_empty: // 搜索无结果
                setVisibility(VISIBLE);
                img_tip_logo.setVisibility(VISIBLE);
                progress.setVisibility(GONE);
                tv_tips.setVisibility(VISIBLE);
                tv_tips.setText(getContext().getText(R.string.str_search_empty_tips).toString());
                tv_sub_tips.setVisibility(VISIBLE);
                tv_sub_tips.setText(getContext().getString(R.string.str_search_empty_subtips));
                bt_add_address.setVisibility(View.GONE);
                bt_add_address.setVisibility(View.GONE);
                bt_operate.setVisibility(GONE);
                img_tip_logo.setImageResource(R.drawable.ic_search_empty);
                break;
            case likedAndRecentViews_empty:
                setVisibility(VISIBLE);
                img_tip_logo.setVisibility(VISIBLE);
                tv_tips.setVisibility(VISIBLE);
                progress.setVisibility(GONE);
                tv_sub_tips.setVisibility(GONE);
                bt_add_address.setVisibility(View.GONE);
                bt_operate.setVisibility(GONE);
                tv_tips.setText(getContext().getText(R.string.str_liked_recentlyviews_empty).toString());
                img_tip_logo.setImageResource(R.drawable.ic_likedandrecentview_empty);
                break;
            // address_empty is the only state that shows the add-address button.
            case address_empty:
                setVisibility(VISIBLE);
                img_tip_logo.setVisibility(VISIBLE);
                progress.setVisibility(GONE);
                tv_sub_tips.setVisibility(GONE);
                bt_add_address.setVisibility(VISIBLE);
                bt_operate.setVisibility(GONE);
                tv_tips.setVisibility(VISIBLE);
                tv_tips.setText(getContext().getText(R.string.str_addresslist_empty).toString());
                img_tip_logo.setImageResource(R.drawable.ic_addresslist_empty);
                break;
            case sereverError:
                setVisibility(VISIBLE);
                img_tip_logo.setVisibility(VISIBLE);
                progress.setVisibility(GONE);
                tv_sub_tips.setVisibility(GONE);
                bt_add_address.setVisibility(View.GONE);
                bt_operate.setVisibility(GONE);
                tv_tips.setVisibility(VISIBLE);
                // An empty or null errorMsg falls back to the generic net_error string.
                if (TextUtils.isEmpty(errorMsg)) {
                    tv_tips.setText(getContext().getText(R.string.net_error).toString());
                } else {
                    tv_tips.setText(errorMsg);
                }
                img_tip_logo.setImageResource(R.drawable.ic_net_error);
                break;
            // error is the only state that shows the reload button. sereverError shows the same
            // image but hides the button.
            case error:
                setVisibility(VISIBLE);
                img_tip_logo.setVisibility(VISIBLE);
                progress.setVisibility(GONE);
                tv_tips.setVisibility(VISIBLE);
                tv_sub_tips.setVisibility(GONE);
                bt_add_address.setVisibility(View.GONE);
                bt_operate.setVisibility(VISIBLE);
                tv_tips.setText(getContext().getText(R.string.net_error).toString());
                img_tip_logo.setImageResource(R.drawable.ic_net_error);
                break;
            // loading changes neither the main text's visibility nor its content. For example,
            // calling it straight after error leaves the net_error text visible beside the
            // progress bar, unless the reload click has already hidden it.
            case loading:
                setVisibility(VISIBLE);
                img_tip_logo.setVisibility(GONE);
                tv_sub_tips.setVisibility(GONE);
                progress.setVisibility(VISIBLE);
                bt_add_address.setVisibility(View.GONE);
                bt_operate.setVisibility(GONE);
                break;
            // Only the container is hidden; the children keep their last settings until the next
            // call.
            case finish:
                setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    public void setOnReloadListener(onReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
    }

    public interface onReloadListener {
        public abstract void reload();
    }

    private onAddAddressListener onAddAddressListener;

    public void setOnAddAddressListener(onAddAddressListener onAddAddressListener) {
        this.onAddAddressListener = onAddAddressListener;
    }

    public interface onAddAddressListener {
        public abstract void addAddress();
    }

}
