/*
 * Full-screen popup with a translucent backdrop listing PrefixModel rows (city and prefix), with
 * the row at posIndex highlighted. The choice goes back to the caller through the Handler given to
 * setData. Tapping a row sends a message whose what is fromClickTypeSet and whose obj is the
 * position. Tapping the backdrop sends a message with default fields. setData must run before
 * show, because show does nothing without an adapter and both click paths use the handler. dismiss
 * plays a slide-out animation on the content and closes the window when that animation ends.
 */
package cn.ixtanix.login.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ixtanix.login.model.PrefixModel;
import cn.ixtanix.trade.R;

import java.util.ArrayList;
import java.util.List;

public class LoginPrefixAnimWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    private View contentView;
    private Activity activity;
    private ListView listView;
    /**
     * Row drawn highlighted by the adapter.
     */
    private int posIndex = 0;
    /**
     * Used as Message.what when a row is picked.
     */
    private int fromClickTypeSet;
    List<PrefixModel> datas = new ArrayList<PrefixModel>();
    private Context context;
    private LinearLayout llWindow, llWindowContent;
    private Handler handler;
    private TextView windowTitle;
    private View viewParent;
    /**
     * Row count used by show to estimate the list height; setData always sets it to the list size.
     */
    private int displayItemsLength;


    @SuppressWarnings("deprecation")
    public LoginPrefixAnimWindow(Context context, View v, Activity activity) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.viewParent = v;
        contentView = LayoutInflater.from(context).inflate(R.layout.login_popuwindow_list, null);
        // A semi-transparent black backdrop; with the full-screen size below, it covers everything
        // behind the list.
        this.setBackgroundDrawable(new ColorDrawable(0x66000000));
        this.setContentView(contentView);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        initView();
        // Clicks on the backdrop land on the content view; this closes the window and sends an
        // empty message, with what 0 and obj null.
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                    Message msg = handler.obtainMessage();
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * The displayItemsLength argument is not used; the row count always comes from the list size.
     */
    public void setData(List<PrefixModel> datas, int posIndex, Handler handler, String title, int fromClickTypeSet, int displayItemsLength) {
        setData(datas, posIndex, handler, title, fromClickTypeSet);
    }

    public void setData(List<PrefixModel> datahHashMap, int posIndex, Handler handler, String title, int fromClickTypeSet) {
        this.handler = handler;
        this.datas = datahHashMap;
        this.fromClickTypeSet = fromClickTypeSet;
        this.displayItemsLength = datahHashMap.size();
        this.posIndex = posIndex;
        windowTitle.setText(title);
        listView.setAdapter(new PrefixAdapter());
        listView.setOnItemClickListener(this);
        // Marks the row as checked in the ListView; the colours come from posIndex in getView.
        listView.setItemChecked(posIndex, true);
    }

    private void initView() {
        listView = (ListView) contentView.findViewById(R.id.login_window_listview);
        windowTitle = (TextView) contentView.findViewById(R.id.login_window_lv_title);
        llWindow = (LinearLayout) contentView.findViewById(R.id.login_ll_orderfill_window);
        llWindowContent = (LinearLayout) contentView.findViewById(R.id.login_ll_window_content);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The window starts closing before the caller is told of the choice.
        dismiss();
        Message msg = handler.obtainMessage();
        msg.what = fromClickTypeSet;
        // The position is boxed as an Integer in obj.
        msg.obj = position;
        handler.sendMessage(msg);

    }

    /**
     * 关闭输入法，显示window窗口
     *
     * @param v
     */
    public void show(View v) {
        // 隐藏输入法 放在显示前
        InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

        ListAdapter mAdapter = listView.getAdapter();
        if (null != mAdapter) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int height = windowManager.getDefaultDisplay().getWidth();
            // The first value is overwritten; only the display height is used.
            height = windowManager.getDefaultDisplay().getHeight();
            //测量第一个item的高度
            View v2 = mAdapter.getView(0, null, listView);
            v2.measure(0, 0);
            int mSum = v2.getMeasuredHeight() * displayItemsLength;
            if (mSum > (height / 2)) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                params.height = height / 2;
                llWindowContent.setLayoutParams(params);
            }
            Window window = activity.getWindow();
            if (window != null) {
                // Anchored to the bottom with no offset; the matching layout animation slides the
                // content in.
                showAtLocation(viewParent, Gravity.BOTTOM, 0, 0);
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.login_push_bottom_out);
                llWindowContent.startAnimation(anim);
            }
        }
    }

    /**
     * 关闭窗口
     */
    @SuppressWarnings("deprecation")
    @Override
    public void dismiss() {
        // On API 16 the window closes at once with no exit animation.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.JELLY_BEAN) {
            callSuperDismiss();
        } else {
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.login_push_top_out);
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The real close is deferred until the exit animation ends, so the content
                    // stays visible while it slides out.
                    callSuperDismiss();
                }
            });

            llWindowContent.startAnimation(anim);
        }
    }

    /**
     * Calls PopupWindow.dismiss directly, bypassing the animated override.
     */
    public void callSuperDismiss() {
        super.dismiss();
    }

    private class PrefixAdapter extends BaseAdapter {

        public PrefixAdapter() {

        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            // Row clicks use only the position, so item and id are never needed.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(parent.getContext(),
                        R.layout.login_prefix_item, null);
                holder.tv_city = (TextView) convertView
                        .findViewById(R.id.tv_city);
                holder.tv_prefix = (TextView) convertView
                        .findViewById(R.id.tv_prefix);
                holder.iv_icon = (ImageView) convertView
                        .findViewById(R.id.login_iv_choose_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_city
                    .setText(datas.get(position)
                            .getCity());
            holder.tv_prefix
                    .setText(datas.get(position).getPrefix());
            // Both branches set all three views, so a recycled row never keeps an earlier row's
            // highlight.
            if (position == posIndex) {
                holder.tv_city.setTextColor(Color.parseColor("#FA1155"));
                holder.tv_prefix.setTextColor(Color.parseColor("#FA1155"));
                holder.iv_icon.setVisibility(View.VISIBLE);
            } else {
                holder.tv_city.setTextColor(Color.parseColor("#666666"));
                holder.tv_prefix.setTextColor(Color.parseColor("#666666"));
                holder.iv_icon.setVisibility(View.GONE);
            }
            return convertView;
        }

    }

    /**
     * Caches a row's child views in the row's tag so they are looked up only once.
     */
    class ViewHolder {
        private TextView tv_city;
        private TextView tv_prefix;
        private ImageView iv_icon;

    }

}
