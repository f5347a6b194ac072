/*
 * Builds a section inside a caller-supplied container where the user picks attendees for a ticket
 * transfer: a row of name chips and, below it, one detail row per picked entry. renderEntities
 * rebuilds the chips from a list and a selection cap, and addVerifiedEntity puts a newly verified
 * entry first and picks it while room remains. Clicking a chip goes through toggleSelection to
 * selectView or deselectView, which keep selectedEntities, selectedNameViews and infoViews in step
 * and grey out unpicked chips at the cap. Every selection change calls the OnSelectIdTypeChanged
 * listener, so it must be set before the first click or verified entry.
 */
package cn.ixtanix.ticklet.view;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.ticklet.bean.OrderIdTypes;
import cn.ixtanix.ticklet.bean.TickletContractResponse;
import cn.ixtanix.ticklet.ui.activity.TickletAttendanceActivity;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.ixtanix.common.util.ListUtil;
import cn.ixtanix.util.ToastUtil;

/**
 * 转让订单 - 选择观演人
 *
 */

public class TickletContactsViewHolder {

    /**
     * Used only as the context for toasts and for the string resource of the limit message.
     */
    private TickletAttendanceActivity activity;
    // 选中Entities中代表的‘姓名’Item
    private LinearLayout contactsContainer;
    // 选中Entities时显示的详细信息条目
    private LinearLayout infoContainer;

    /**
     * Outer wrapper, hidden when renderEntities finds no entries and shown again whenever a chip
     * is added.
     */
    private LinearLayout contactsContainerLayout;

    private LayoutInflater inflater;
    // 选中多少个other类型的证件时，会触发联系人列表的切换
    private int otherSelectedCount;
    // 选择了联系人证件 / 其它类型证件
    private boolean primaryTypeSelected = true;
    /**
     * Every chip added, selected or not; scanned to restyle the unpicked chips when the cap is
     * reached or left.
     */
    private List<View> nameViews = new ArrayList<>();

    // 使用证件信息条目作为Map的‘key’
    private Map<TickletContractResponse.IdInfosEntity, View> selectedNameViews = new HashMap<>();
    /**
     * Detail row of each selected entity, so deselectView can find and drop the right row.
     */
    private Map<TickletContractResponse.IdInfosEntity, View> infoViews = new HashMap<>();

    // 选择数量限制
    private int selectLimit;

    /**
     * Returned as the live list by getSelectedEntities, so callers see later changes.
     */
    private ArrayList<TickletContractResponse.IdInfosEntity> selectedEntities = new ArrayList<>();
    private ArrayList<OrderIdTypes> idTypes = new ArrayList<>();
    private OnSelectIdTypeChanged selectListener;

    /**
     * One listener shared by every chip and every delete button, told apart by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.order_create_contacts_name_layout) {
                toggleSelection(v);
            } else if (id == R.id.order_create_contacts_info_delete_btn) {
                // The delete button's tag is its detail row (set in addInfoView), and that row's
                // tag is the entity, which leads back to its chip through selectedNameViews.
                View view = (View) v.getTag();
                infoContainer.removeView(view);
                TickletContractResponse.IdInfosEntity entity1 =
                        (TickletContractResponse.IdInfosEntity) view.getTag();
                deselectView(selectedNameViews.get(entity1));
            }
        }
    };

    public TickletContactsViewHolder(TickletAttendanceActivity activity,
                             LayoutInflater inflater, LinearLayout itemsContainer) {
        this.activity = activity;
        this.inflater = inflater;
        // Inflated with no parent, so layout params are set by hand; the same params object serves
        // both the section and its separator line.
        View contactsView = inflater.inflate(R.layout.ticklet_create_list_authen, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        contactsView.setLayoutParams(params);
        itemsContainer.addView(contactsView);
        View line = inflater.inflate(R.layout.ticklet_create_list_line, null);
        line.setLayoutParams(params);
        itemsContainer.addView(line);
        bindContainers(contactsView);
    }

    private void showToast(String message) {
        ToastUtil.getInstance().show(activity, message);
    }

    private void bindContainers(View contactsView) {
        contactsContainerLayout = (LinearLayout) contactsView.findViewById(R.id.order_create_contacts_container_layout);
        contactsContainer = (LinearLayout) contactsView.findViewById(R.id.order_create_contacts_container);
        infoContainer = (LinearLayout) contactsView.findViewById(R.id.order_create_contacts_info_container);
    }

    /**
     * Clears all chips, rows, maps and lists before rebuilding, so a second call replaces the
     * first instead of appending.
     */
    public void renderEntities(ArrayList<TickletContractResponse.IdInfosEntity> entities, int selLimit) {
        selectLimit = selLimit;

        int renderSize = ListUtil.getSize(entities);
        contactsContainer.removeAllViews();
        infoContainer.removeAllViews();
        nameViews.clear();
        selectedEntities.clear();
        selectedNameViews.clear();
        infoViews.clear();

        if (renderSize == 0) {
            contactsContainerLayout.setVisibility(View.GONE);
        } else {
            contactsContainerLayout.setVisibility(View.VISIBLE);

            for (int i = 0; i < renderSize; i++) {
                // The second flag is true only for the last index and shows that chip's trailing
                // margin view; entries skipped by addNameView still count toward the index.
                addNameView(entities.get(i), i == renderSize - 1, false);
            }
        }
    }

    /**
     * Changes the cap without restyling any chip; the new value takes effect on the next click or
     * selection.
     */
    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    /**
     * Only entries with identity type 1 get a chip; null and other types are skipped without
     * notice, which addVerifiedEntity detects by checking the chip at index 0. isFirst prepends
     * the chip instead of appending it.
     */
    private void addNameView(TickletContractResponse.IdInfosEntity entity, boolean isCorrectIdType, boolean isFirst) {
        if (entity == null || entity.getIdentityType() != 1) {
            return;
        }

        contactsContainerLayout.setVisibility(View.VISIBLE);
        View nameView = inflater.inflate(R.layout.ticklet_create_contacts_name, null);
        nameView.setTag(entity);
        nameView.setOnClickListener(clickListener);
        TextView name = (TextView) nameView.findViewById(R.id.order_create_contacts_name);
        nameView.findViewById(R.id.order_create_contact_list_last_view_margin).setVisibility(isCorrectIdType ? View.VISIBLE : View.GONE);
        name.setText(entity.getMaskedName());
        nameViews.add(nameView);
        if (isFirst) {
            contactsContainer.addView(nameView, 0);
        } else {
            contactsContainer.addView(nameView);
        }
    }

    /**
     * Builds the detail row showing masked name, type name and masked number, and registers it in
     * infoViews before adding it to the container.
     */
    private void addInfoView(TickletContractResponse.IdInfosEntity entity,boolean isFirst) {
        if (entity == null) {
            return;
        }
        View infoView = inflater.inflate(R.layout.ticklet_create_contacts_info, null);
        infoView.setTag(entity);
        TextView name = (TextView) infoView.findViewById(R.id.order_create_contacts_info_name);
        TextView type = (TextView) infoView.findViewById(R.id.order_create_contacts_id_card_type);
        TextView idNumber = (TextView) infoView.findViewById(R.id.order_create_contacts_info_id_number);
        DMIconFontTextView deleteBtn = (DMIconFontTextView) infoView.findViewById(R.id.order_create_contacts_info_delete_btn);
        deleteBtn.setOnClickListener(clickListener);
        // Tagging the button with its row lets the click listener remove the row and reach the
        // entity.
        deleteBtn.setTag(infoView);

        name.setText(entity.getMaskedName());
        type.setText(entity.getIdentityTypeName());
        idNumber.setText(entity.getMaskedIdentityNo());

        infoViews.put(entity, infoView);

        if (isFirst) {
            infoContainer.addView(infoView, 0);
        } else {
            infoContainer.addView(infoView);
        }
    }

    // 取消选中View
    private void deselectView(View view) {
        // Undoes selectView: restores the normal look, clears the entity's selected flag and
        // removes it from all three collections and the info container.
        if (view == null) {
            return;
        }
        TextView name = (TextView) view.findViewById(R.id.order_create_contacts_name);
        ImageView selectedIcon = (ImageView) view.findViewById(R.id.order_create_contacts_name_select_image);
        selectedIcon.setVisibility(View.GONE);
        name.setBackgroundResource(R.drawable.bg_border_corner_cc);
        name.setTextColor(Color.parseColor("#666666"));

        TickletContractResponse.IdInfosEntity entity = (TickletContractResponse.IdInfosEntity) view.getTag();
        entity.setSelected(false);

        if (entity.getIdentityType() != 1) {
            otherSelectedCount--;
            if (otherSelectedCount <= 0) {
                primaryTypeSelected = true;
                selectListener.onChanged(true);
            }
        }

        selectedEntities.remove(entity);
        selectedNameViews.remove(entity);
        infoContainer.removeView(infoViews.get(entity));
        infoViews.remove(entity);

        // 取消选中View前，如果当前选中数量已达上限，则将其他联系人列表的Views状态设为正常状态
        if (selectedNameViews.size() == selectLimit - 1 || selectedEntities.size() == selectLimit - 1 || infoViews.size() == selectLimit - 1) {
            // Equal to cap minus one means the cap was just left: with a cap of 3 and three
            // picked, removing one leaves 2, so every other unpicked chip goes back from disabled
            // to normal.
            for (View v : nameViews) {
                if (!((TickletContractResponse.IdInfosEntity) v.getTag()).isSelected() && view != v) {
                    setNormalStyle(v);
                }
            }
        }
        // Runs last, so the listener's final value reflects the count after removal.
        notifySelectionChanged();
    }

    /**
     * Reports true when the number picked is at or above the cap and false otherwise, through the
     * same callback that reports type changes.
     */
    private void notifySelectionChanged() {
        if (selectedEntities.size() >= selectLimit) {
            selectListener.onChanged(true);
        } else {
            selectListener.onChanged(false);
        }
    }

    // 选中数量达到上限时设置Disabled状态
    private void setDisabledStyle(View view) {
        // Same as the normal style except for the lighter text color; no click handling changes,
        // toggleSelection enforces the cap.
        if (view == null) {
            return;
        }
        TextView name = (TextView) view.findViewById(R.id.order_create_contacts_name);
        ImageView selectedIcon = (ImageView) view.findViewById(R.id.order_create_contacts_name_select_image);
        selectedIcon.setVisibility(View.GONE);
        name.setBackgroundResource(R.drawable.bg_border_corner_cc);
        name.setTextColor(Color.parseColor("#CCCCCC"));
    }

    // 恢复正常状态
    private void setNormalStyle(View view) {
        // Same look deselectView applies to the chip being deselected.
        if (view == null) {
            return;
        }
        TextView name = (TextView) view.findViewById(R.id.order_create_contacts_name);
        ImageView selectedIcon = (ImageView) view.findViewById(R.id.order_create_contacts_name_select_image);
        selectedIcon.setVisibility(View.GONE);
        name.setBackgroundResource(R.drawable.bg_border_corner_cc);
        name.setTextColor(Color.parseColor("#666666"));
    }

    /**
     * Marks the chip as picked, records the entity in selectedEntities, infoViews and
     * selectedNameViews, and adds its detail row at the front when isAddFirst is set.
     */
    private void selectView(View view,boolean isAddFirst) {
        if (view == null) {
            return;
        }
        TextView name = (TextView) view.findViewById(R.id.order_create_contacts_name);
        ImageView selectedIcon = (ImageView) view.findViewById(R.id.order_create_contacts_name_select_image);
        selectedIcon.setVisibility(View.VISIBLE);
        name.setBackgroundResource(R.drawable.bg_border_corner_fa_trans);
        name.setTextColor(Color.parseColor("#FA1155"));

        TickletContractResponse.IdInfosEntity entity = (TickletContractResponse.IdInfosEntity) view.getTag();
        entity.setSelected(true);

        boolean isCorrectIdType = false;
        if (entity.getIdentityType() != 1) {
            otherSelectedCount++;
        } else {
            isCorrectIdType = true;
        }

        // The listener hears about a type change only when the kind of the latest pick differs
        // from the previous one.
        if (primaryTypeSelected != isCorrectIdType) {
            primaryTypeSelected = isCorrectIdType;
            selectListener.onChanged(isCorrectIdType);
        }

        selectedEntities.add(entity);
        addInfoView(entity,isAddFirst);
        selectedNameViews.put(entity, view);
        // With a cap of 2, the second pick makes the sizes reach 2, so every chip not yet picked
        // gets the disabled style.
        if (selectedNameViews.size() >= selectLimit || selectedEntities.size() >= selectLimit || infoViews.size() >= selectLimit) {
            for (View v : nameViews) {
                if (!((TickletContractResponse.IdInfosEntity) v.getTag()).isSelected()) {
                    setDisabledStyle(v);
                }
            }
        }
        notifySelectionChanged();
    }

    private void toggleSelection(View v) {
        TickletContractResponse.IdInfosEntity entity = (TickletContractResponse.IdInfosEntity) v.getTag();
        if (entity == null) {
            return;
        }
        // Stops a new pick once all three collections are full; with a cap of 0 every size exceeds
        // -1, so nothing can be picked, while deselecting still works.
        if (selectedNameViews.size() > selectLimit - 1
                && selectedEntities.size() > selectLimit - 1
                && infoViews.size() > selectLimit - 1
                && !entity.isSelected()) {
            return;
        }
        if (entity.isSelected()) {
            deselectView(v);
        } else if (selectedEntities.size() < selectLimit) {
            selectView(v,false);
        } else {
            // Toast with the cap inserted into the string resource, shown when selectedEntities
            // alone has reached the cap.
            showToast(activity.getResources().getString(R.string.ticklet_transfer_attendance_choose_num,
                    String.valueOf(selectLimit)));
        }
    }

    /**
     * Marks the entity as user-verified, then puts its chip first; the trailing margin shows only
     * when the chip row was empty, since the new chip is then also the last one.
     */
    public void addVerifiedEntity(TickletContractResponse.IdInfosEntity entity) {
        if (entity == null) {
            return;
        }
        entity.setIsUserVerified(1);
        if (contactsContainer != null && contactsContainer.getChildCount() == 0) {
            addNameView(entity, true, true);
        } else {
            addNameView(entity, false, true);
        }
        // If room remains and addNameView accepted it, the chip just prepended at index 0 is
        // selected. Its info row is also placed first.
        if (selectedEntities.size() < selectLimit && contactsContainer.getChildCount() > 0
                && contactsContainer.getChildAt(0).getTag() == entity) {
            selectView(contactsContainer.getChildAt(0), true);
        }
    }

    /**
     * Replaces the stored types with a copy of the given list; a null list throws from addAll.
     */
    public void setIdTypes(List<OrderIdTypes> idTypes) {
        this.idTypes.clear();
        this.idTypes.addAll(idTypes);
    }

    public ArrayList<TickletContractResponse.IdInfosEntity> getSelectedEntities() {
        return selectedEntities;
    }

    /**
     * Receives both type changes from selectView and deselectView and the at-cap state from
     * notifySelectionChanged, in that order within one change.
     */
    public interface OnSelectIdTypeChanged {
        void onChanged(boolean isConformId);
    }

    /**
     * Must be called before any selection, because the listener is called with no null check.
     */
    public void setOnSelectIdTypeChanged(OnSelectIdTypeChanged listener) {
        this.selectListener = listener;
    }
}
