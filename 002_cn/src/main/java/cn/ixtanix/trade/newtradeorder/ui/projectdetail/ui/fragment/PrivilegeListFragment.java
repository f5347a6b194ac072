/*
 * Shows a list of privileges passed in through the fragment arguments and, depending on the entry
 * value, lets the user pick at most one and confirm it. onCreate reads the list and the entry
 * value, and onActivityCreated binds the host activity and builds one inflated row per privilege
 * in initView. Each row's tag holds its PrivilegeBean, so the select handler,
 * clearPrivilegeSelected and notifyData all read and write the same objects held in
 * privilegeModels. The confirm button's clickable flag doubles as a lock: it is cleared after
 * confirming, which stops background taps from dismissing the dialog until setPrivilegeClickAble
 * restores it.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.activity.ProjectDetailTradeActivity;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.PrivilegeBean;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.util.ToastUtil;

import java.util.List;

public class PrivilegeListFragment extends Fragment {

    private View view;
    private ProjectDetailTradeActivity activity;
    /**
     * The same objects are stored as row tags, so toggling selection through a tag also changes
     * this list.
     */
    private List<PrivilegeBean> privilegeModels; // 所有可选特权列表信息
    /**
     * "projectdetail" means view-only, with the selection controls and the confirm button hidden;
     * any other non-empty value enables selection, and null or empty leaves the layout's own
     * visibility.
     */
    private String privilegeEntry; // 入口
    private TextView userPrivilege;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.order_choose_privilege_dialog, container, false);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments must be set with both keys, since initView iterates privilegeModels directly.
        privilegeModels = bundle.getParcelableArrayList("privilegeModels");
        privilegeEntry = bundle.getString("privilegeEntry");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a ProjectDetailTradeActivity, or this cast fails.
        activity = (ProjectDetailTradeActivity) getActivity();
        // initView needs both the inflated view and the activity, which is why it runs here rather
        // than in onCreate.
        initView();
    }

    private void initView(){
        final LinearLayout order_choose_privilege_layout = (LinearLayout) view.findViewById(R.id.order_choose_privilege_layout);
        // Removing old rows and resetting every selection means each rebuild starts with nothing
        // selected.
        order_choose_privilege_layout.removeAllViews();
        clearPrivilegeSelected(null, privilegeModels);
        for (final PrivilegeBean model : privilegeModels){
            final View item = LayoutInflater.from(activity).inflate(R.layout.order_privilege_item, null);
            TextView privilegeName = (TextView) item.findViewById(R.id.order_privilege_name);
            final TextView order_privilege_desc = (TextView) item.findViewById(R.id.order_privilege_desc);
            final RelativeLayout descLayout = (RelativeLayout) item.findViewById(R.id.order_show_privilege_desc_layout);
            final ImageView privilege_showornot = (ImageView) item.findViewById(R.id.privilege_showornot);
            final ImageView selectImg = (ImageView) item.findViewById(R.id.privilege_select_img);
            final RelativeLayout selectLayout = (RelativeLayout) item.findViewById(R.id.privilege_select_img_layout);

            privilegeName.setText(model.privilegeName);
            order_privilege_desc.setText(model.privilegeDesc);

            // Tapping the header toggles the description and swaps the arrow icon to match its new
            // state.
            descLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (order_privilege_desc.getVisibility() == View.VISIBLE) {
                        privilege_showornot.setBackgroundResource(R.drawable.detail_privilege_downicon);
                        order_privilege_desc.setVisibility(View.GONE);
                    } else {
                        privilege_showornot.setBackgroundResource(R.drawable.detail_privilege_upicon);
                        order_privilege_desc.setVisibility(View.VISIBLE);
                    }
                }
            });

            if (!StringUtil.isNullOrEmpty(privilegeEntry)) {
                if (privilegeEntry.equals("projectdetail")){
                    selectImg.setVisibility(View.GONE);
                    selectLayout.setVisibility(View.GONE);

                } else {
                    selectImg.setVisibility(View.VISIBLE);
                    selectLayout.setVisibility(View.VISIBLE);
                }
            }

            // Reads the bean from the tag at tap time; the tag is set below, before the row is
            // added, so a tap always finds it. Example: ids 1, 2, 3 with 2 selected, tap 3:
            // clearPrivilegeSelected deselects 1 and 2 and leaves 3, then the toggle selects 3.
            // Tapping 3 again deselects it, leaving none selected.
            selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrivilegeBean order_model = (PrivilegeBean) item.getTag();
                    clearPrivilegeSelected(order_model, privilegeModels);
                    order_model.setSelected(!order_model.isSelected());
                    item.setTag(order_model);
                    // Only the checkmark images are refreshed; the rows are not rebuilt.
                    notifyData(order_choose_privilege_layout);
                }
            });

            item.setTag(model);
            order_choose_privilege_layout.addView(item);
        }

        TextView titleView = (TextView) view.findViewById(R.id.choose_privilege_title);
        userPrivilege = (TextView) view.findViewById(R.id.userPrivilege);
        // The title layout is shown in both modes; only the title text and the confirm button
        // differ.
        if (!StringUtil.isNullOrEmpty(privilegeEntry)) {
            if (privilegeEntry.equals("projectdetail")){
                titleView.setText(getString(R.string.privilege));
                view.findViewById(R.id.order_choose_privilege_title_layout).setVisibility(View.VISIBLE);
                userPrivilege.setVisibility(View.GONE);
            } else {
                titleView.setText(getString(R.string.choose_privilege_title));
                view.findViewById(R.id.order_choose_privilege_title_layout).setVisibility(View.VISIBLE);
                userPrivilege.setVisibility(View.VISIBLE);
            }
        }

        view.findViewById(R.id.order_choose_privilege_dialog_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Background taps close the dialog only while confirm is still clickable, that is,
                // not after a privilege has been confirmed.
                if (userPrivilege.isClickable()) {
                    if (activity != null) {
                        activity.dismissPrivilegeDialog();
                    }
                }
            }
        });

        userPrivilege.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At most one bean is selected, so the loop normally calls verifyUser once, with
                // that privilege's id.
                if (isPrivilegeSelected(privilegeModels)) {
                    for (PrivilegeBean model : privilegeModels) {
                        if (model.isSelected()) {
                            if (activity != null) {
                                activity.verifyUser(String.valueOf(model.privilegeId));
                            }

                            //确认特权后 禁止点击事件
                            userPrivilege.setClickable(false);
                        }
                    }
                } else {
                    // Shown when nothing is selected, including when the list is empty.
                    ToastUtil.getInstance().getToast(activity, activity.getString(R.string.please_choose_privilege)).show();
                }
            }
        });

        // The close button dismisses regardless of the confirm lock.
        view.findViewById(R.id.privilege_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.dismissPrivilegeDialog();
                }
            }
        });
    }

    /**
     * Only valid after initView, which assigns userPrivilege; it lifts the lock that is set when
     * confirming.
     */
    public void setPrivilegeClickAble(boolean isClickAble) {
        userPrivilege.setClickable(isClickAble);
    }

    /**
     * With model null every bean is deselected; otherwise every bean whose privilegeId differs
     * from model's is deselected, and beans sharing its id keep their state so the caller can
     * toggle it afterwards.
     */
    private void clearPrivilegeSelected(PrivilegeBean model, List<PrivilegeBean> privilegeModels) {
        if (privilegeModels != null && privilegeModels.size() > 0) {
            for (PrivilegeBean model1 : privilegeModels) {
                if (model != null) {
                    if (model.privilegeId != model1.privilegeId) {
                        model1.setSelected(false);
                    }
                } else {
                    model1.setSelected(false);
                }
            }
        }
    }

    /**
     * Walks the child rows in order and sets each checkmark from the selected flag of its tagged
     * bean.
     */
    private void notifyData(final LinearLayout order_choose_privilege_layout) {
        for (int i = 0; i < order_choose_privilege_layout.getChildCount(); i++) {
            View item = order_choose_privilege_layout.getChildAt(i);
            ImageView selectImg = (ImageView) item.findViewById(R.id.privilege_select_img);
            PrivilegeBean model = (PrivilegeBean) item.getTag();
            if (model.isSelected()) {
                selectImg.setBackgroundResource(R.drawable.c_select_button_checked);
            } else {
                selectImg.setBackgroundResource(R.drawable.c_select_button_normal);
            }
        }
    }

    /**
     * Returns on the first selected bean; an empty list gives false.
     */
    private boolean isPrivilegeSelected(List<PrivilegeBean> privilegeModels) {
        boolean isSelected = false;
        for (PrivilegeBean model : privilegeModels) {
            if (model.isSelected()) {
                isSelected = true;
                break;
            }
        }
        return isSelected;
    }
}
