/*
 * Builds and drives the ticket-buyer picker on the order-creation screen. Each contact becomes a
 * name chip, and selecting a chip adds a detail row showing its name, ID type and number. A
 * running count of selected entities whose ID type is not 1 drives the OnSelectIdTypeChanged
 * callback. Once the selection reaches the required number, every other valid chip is greyed out,
 * and they are restored when the selection drops back below it. The chip map and the row map,
 * keyed by entity, let a click on a chip or on a row's delete button reach the other view and the
 * shared selection list.
 */
package cn.ixtanix.trade.newtradeorder.ui.order.ui.viewholder;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.common.app.AppBundle;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.util.StringUtil;
import cn.ixtanix.commonbusiness.contacts.bean.IdCardTypes;
import cn.ixtanix.commonbusiness.contacts.util.ContactsToast;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.bean.OrderIdTypes;
import cn.ixtanix.trade.newtradeorder.bean.OrderSecurityId;
import cn.ixtanix.trade.newtradeorder.ui.order.ui.activity.OrderCreateActivity;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderContactsViewHolder {

    /**
     * The chip row, the chips inside it and the detail rows are shown together, and the empty view
     * is shown in their place when there are no contacts.
     */
    private LinearLayout mContactsContainerLayout, mContactsContainer, mContactsInfoContainer;
    private LinearLayout mContactsInfoEmptyView;

    /**
     * Holds every chip whose entity was valid when loaded. Only these chips are greyed out or
     * restored when the selection fills or frees up.
     */
    private List<View> mEligibilityViewList = new ArrayList<>();
    /**
     * Maps each selected entity to its name chip, so a delete on a detail row can find and reset
     * the matching chip.
     */
    private Map<OrderSecurityId.IdInfosEntity, View> mSelectContactMap = new HashMap<>();
    /**
     * Maps each selected entity to its detail row, so unselecting a chip can remove that row.
     */
    private Map<OrderSecurityId.IdInfosEntity, View> mSelectContacInfotMap = new HashMap<>();
    private TextView mContactsCountText;
    private LinearLayout mAddContactsBtn;

    /**
     * The number of buyers that must be selected, set by handleView.
     */
    private int mContactsCount;
    private long mProjectId;
    /**
     * The number of selected entities with an ID type other than 1. mIsContainsNonIdCardUser
     * records whether onChanged(false) has already been sent, so the callback fires only when the
     * state flips.
     */
    private int mIsNonIdCardCount;
    private boolean mIsContainsNonIdCardUser;

    private List<OrderSecurityId.IdInfosEntity> mSelectContactsList = new ArrayList<>();
    private ArrayList<IdCardTypes> mIdTypes = new ArrayList<>();

    private LayoutInflater mInflater;

    private OrderCreateActivity mContext;

    /**
     * Called with no null check whenever the selection changes, so it must be set before any chip
     * can be selected or unselected.
     */
    private OnSelectIdTypeChanged mOnSelectIdTypeChanged;

    public interface OnSelectIdTypeChanged {
        void onChanged(boolean isIdCardOnly);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Chip clicks go to clickContacts, which reads the entity from the chip's tag.
            if (id == R.id.order_create_contacts_name_layout) {//观影人
                clickContacts(v);
            } else if (id == R.id.order_create_list_authen_add_contacts_btn) {//新增
                // The ID types from setIdTypes go to the add screen, and the result comes back to
                // the activity's onActivityResult with request code 666.
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getConfirmBuyPeopleClickBuild(mProjectId));
                Intent intent = new Intent();
                intent.setClassName(mContext, AppBundle.AddContactsActivity());
                intent.putExtra("contacts", mIdTypes);
                intent.putExtra("projectId", mProjectId);
                intent.putExtra("bundleName", "trade");
                mContext.startActivityForResult(intent, 666);
            } else if (id == R.id.order_create_contacts_info_delete_btn) {//删除
                // The delete button's tag is its detail row, and the row's tag is its entity. The
                // index is read before the row is removed, so the report gets the row's position.
                View contactInfoView = (View) v.getTag();
                int pos = mContactsInfoContainer.indexOfChild(contactInfoView);
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getConfirmRealNameCancelClickBuild(mProjectId, pos));
                mContactsInfoContainer.removeView(contactInfoView);
                OrderSecurityId.IdInfosEntity orderContacts = (OrderSecurityId.IdInfosEntity) contactInfoView.getTag();
                // Resets the matching chip and removes the entity from the list and both maps. The
                // row was already removed just above, so removing it again inside
                // updateUnSelectView changes nothing. If the map has no chip for the entity, the
                // null check there skips all of it.
                updateUnSelectView(mSelectContactMap.get(orderContacts));
            }
        }
    };


    public OrderContactsViewHolder(OrderCreateActivity context, LayoutInflater inflater, LinearLayout orderCreateContactsLayout) {
        mContext = context;
        mInflater = inflater;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Empties the host layout first, so building a new holder on the same layout replaces the
        // old content instead of stacking a second copy.
        orderCreateContactsLayout.removeAllViews();
        View itemView = inflater.inflate(R.layout.order_create_list_authen, null);
        itemView.setLayoutParams(layoutParams);
        orderCreateContactsLayout.addView(itemView);
        View lineView = inflater.inflate(R.layout.order_create_list_line, null);
        lineView.setLayoutParams(layoutParams);
        orderCreateContactsLayout.addView(lineView);
        initView(itemView);
    }


    private void initView(View view) {
        mContactsCountText = view.findViewById(R.id.order_create_list_authen_select_count);
        mAddContactsBtn = view.findViewById(R.id.order_create_list_authen_add_contacts_btn);
        mContactsContainerLayout = view.findViewById(R.id.order_create_contacts_container_layout);
        mContactsContainer = view.findViewById(R.id.order_create_contacts_container);
        mContactsInfoContainer = view.findViewById(R.id.order_create_contacts_info_container);
        mContactsInfoEmptyView = view.findViewById(R.id.order_create_contacts_info_empty_view);
        mAddContactsBtn.setOnClickListener(mOnClickListener);
    }

    /**
     * Copies the server's ID types into IdCardTypes, the form sent as the "contacts" extra to the
     * add screen. An empty or null list leaves mIdTypes empty.
     */
    public void setIdTypes(List<OrderIdTypes> mIdTypes) {
        this.mIdTypes.clear();
        if (StringUtil.getListSize(mIdTypes) > 0) {
            ArrayList<IdCardTypes> tmpIdCardTypes = new ArrayList<>();
            for (int i = 0; i < mIdTypes.size(); i++) {
                OrderIdTypes orderIdTypes = mIdTypes.get(i);
                tmpIdCardTypes.add(new IdCardTypes(orderIdTypes.id, orderIdTypes.name));
            }
            this.mIdTypes.addAll(tmpIdCardTypes);
        }
    }


    /**
     * 处理观影人信息
     *
     * @param infosEntityList 观影人信息
     * @param needNum         需要选择的数量
     */
    public void handleView(List<OrderSecurityId.IdInfosEntity> infosEntityList, int needNum) {
        mContactsCount = needNum;
        // %1$s formats the int needNum as text, so a needNum of 2 shows the prompt with the digit
        // 2.
        mContactsCountText.setText(String.format("请选择%1$s位购票人", mContactsCount));
        int contactsListSize = StringUtil.getListSize(infosEntityList);
        // With no contacts, only the empty view is shown. The chip row and detail rows are hidden
        // but not cleared.
        if (contactsListSize <= 0) {
            mContactsContainerLayout.setVisibility(View.GONE);
            mContactsInfoContainer.setVisibility(View.GONE);
            mContactsInfoEmptyView.setVisibility(View.VISIBLE);
        } else {
            mContactsContainerLayout.setVisibility(View.VISIBLE);
            mContactsInfoContainer.setVisibility(View.VISIBLE);
            mContactsInfoEmptyView.setVisibility(View.GONE);
            // Both containers are cleared before reloading. Each entity is loaded in order, and
            // only the final chip gets the trailing margin view.
            mContactsContainer.removeAllViews();
            mContactsInfoContainer.removeAllViews();
            for (int i = 0; i < contactsListSize; i++) {
                loadContactsList(infosEntityList.get(i), i == contactsListSize - 1, false);
            }
        }
    }

    public void setProjectId(long projectId) {
        this.mProjectId = projectId;
    }

    /**
     * @param isLocalAdd 是否本地新增（本地新增的插入到首位）
     */
    private void loadContactsList(OrderSecurityId.IdInfosEntity orderContacts, boolean isLastView, boolean isLocalAdd) {
        if (orderContacts == null) return;
        View contactView = mInflater.inflate(R.layout.order_create_contacts_name, null);
        contactView.setTag(orderContacts);
        contactView.setOnClickListener(mOnClickListener);
        TextView contactsName = contactView.findViewById(R.id.order_create_contacts_name);
        View lastView = contactView.findViewById(R.id.order_create_contact_list_last_view_margin);
        if (isLastView) {
            lastView.setVisibility(View.VISIBLE);
        } else {
            lastView.setVisibility(View.GONE);
        }

        String contactsNameText = orderContacts.getViewPeople();
        contactsName.setText(contactsNameText);
        if (!orderContacts.isValid()) {
            updateDisableView(contactView);
        } else {
            mEligibilityViewList.add(contactView);
        }
        if (isLocalAdd) {
            mContactsContainer.addView(contactView, 0);
        } else {
            mContactsContainer.addView(contactView);
        }

    }

    /**
     * Greys a chip and hides its check mark but leaves its click listener in place. clickContacts
     * then decides what a tap does: on a full selection it shows a toast, and on an invalid entity
     * it shows a different toast.
     */
    private void updateDisableView(View view) {
        if (view == null) return;
        TextView contactsName = view.findViewById(R.id.order_create_contacts_name);
        ImageView contactsSelectImage = view.findViewById(R.id.order_create_contacts_name_select_image);
        contactsSelectImage.setVisibility(View.GONE);
        contactsName.setBackgroundResource(R.drawable.bg_border_corner_cc);
        contactsName.setTextColor(Color.parseColor("#CCCCCC"));
    }

    /**
     * Restores the normal unselected look without touching any selection state.
     */
    private void updateUnDisableView(View view) {
        if (view == null) return;
        TextView contactsName = view.findViewById(R.id.order_create_contacts_name);
        ImageView contactsSelectImage = view.findViewById(R.id.order_create_contacts_name_select_image);
        contactsSelectImage.setVisibility(View.GONE);
        contactsName.setBackgroundResource(R.drawable.bg_border_corner_cc);
        contactsName.setTextColor(Color.parseColor("#666666"));
    }

    /**
     * Undoes updateSelectedView. The view must be a chip whose tag is an entity. When the last
     * entity with an ID type other than 1 is removed, the count drops to 0 and onChanged(true) is
     * sent.
     */
    private void updateUnSelectView(View view) {
        if (view == null) return;
        TextView contactsName = view.findViewById(R.id.order_create_contacts_name);
        ImageView contactsSelectImage = view.findViewById(R.id.order_create_contacts_name_select_image);
        contactsSelectImage.setVisibility(View.GONE);
        contactsName.setBackgroundResource(R.drawable.bg_border_corner_cc);
        contactsName.setTextColor(Color.parseColor("#666666"));
        OrderSecurityId.IdInfosEntity orderContacts = (OrderSecurityId.IdInfosEntity) view.getTag();
        orderContacts.setSelected(false);
        if (orderContacts.getIdType() != 1) {
            --mIsNonIdCardCount;
            if (mIsNonIdCardCount <= 0) {
                mIsContainsNonIdCardUser = false;
                mOnSelectIdTypeChanged.onChanged(true);
            }
        }
        //删除
        mSelectContactsList.remove(orderContacts);
        mSelectContactMap.remove(orderContacts);
        mContactsInfoContainer.removeView(mSelectContacInfotMap.get(orderContacts));
        mSelectContacInfotMap.remove(orderContacts);
        // Equal to count minus one only when the selection was full just before this removal. For
        // example, with 2 needed and 2 selected, removing one leaves 1, so the greyed-out chips
        // are restored. At other sizes no chip was greyed for being full, so none are touched.
        if (mSelectContactsList.size() == mContactsCount - 1) {
            int sizes = mEligibilityViewList.size();
            for (int i = 0; i < sizes; i++) {
                View contactView = mEligibilityViewList.get(i);
                OrderSecurityId.IdInfosEntity infosEntity = (OrderSecurityId.IdInfosEntity) contactView.getTag();
                //不是当前的view，并且是合法的购票人
                if (!infosEntity.isSelected() && infosEntity.isValid() && view != contactView) {
                    updateUnDisableView(contactView);
                }
            }
        }
    }

    /**
     * Marks the chip's entity as selected, highlights the chip and adds a detail row. With
     * isLocalAdd the row is inserted at the top. The callback fires with false only on the first
     * selection that makes the non-type-1 count positive.
     */
    private void updateSelectedView(View view, boolean isLocalAdd) {
        if (view == null) return;
        TextView contactsName = view.findViewById(R.id.order_create_contacts_name);
        ImageView contactsSelectImage = view.findViewById(R.id.order_create_contacts_name_select_image);
        contactsSelectImage.setVisibility(View.VISIBLE);
        contactsName.setBackgroundResource(R.drawable.bg_border_corner_fa_trans);
        contactsName.setTextColor(Color.parseColor("#FA1155"));
        OrderSecurityId.IdInfosEntity orderContacts = (OrderSecurityId.IdInfosEntity) view.getTag();
        orderContacts.setSelected(true);
        if (orderContacts.getIdType() != 1) {
            ++mIsNonIdCardCount;
        }
        if (mIsNonIdCardCount > 0 && !mIsContainsNonIdCardUser) {
            mIsContainsNonIdCardUser = true;
            mOnSelectIdTypeChanged.onChanged(false);
        }
        mSelectContactsList.add(orderContacts);
        addContactsInfoList(orderContacts, isLocalAdd);
        // The map entry is written before the fill check, and clickContacts reads the chip's index
        // from it after this method returns.
        mSelectContactMap.put(orderContacts, view);
        int sizes = mEligibilityViewList.size();
        // Once the selection reaches the required number, every unselected valid chip is greyed
        // out. For example, with 3 needed, the third selection disables the rest.
        if (mSelectContactsList.size() >= mContactsCount) {
            for (int i = 0; i < sizes; i++) {
                View contactView = mEligibilityViewList.get(i);
                OrderSecurityId.IdInfosEntity infosEntity = (OrderSecurityId.IdInfosEntity) contactView.getTag();
                if (!infosEntity.isSelected() && infosEntity.isValid()) {
                    updateDisableView(contactView);
                }
            }
        }
    }

    /**
     * Builds a detail row for a selected entity and wires the delete button. The row is stored in
     * the button's tag, and the entity is stored in the row's tag.
     */
    private void addContactsInfoList(OrderSecurityId.IdInfosEntity orderContacts, boolean isLocalAdd) {
        if (orderContacts == null) return;
        View contactInfoView = mInflater.inflate(R.layout.order_create_contacts_info, null);
        contactInfoView.setTag(orderContacts);
        TextView contactsInfoName = contactInfoView.findViewById(R.id.order_create_contacts_info_name);
        TextView contactsIdCardType = contactInfoView.findViewById(R.id.order_create_contacts_id_card_type);
        TextView contactsIdCardNumber = contactInfoView.findViewById(R.id.order_create_contacts_info_id_number);
        ImageView contactsDeleteBtn = contactInfoView.findViewById(R.id.order_create_contacts_info_delete_btn);
        contactsDeleteBtn.setOnClickListener(mOnClickListener);
        contactsDeleteBtn.setTag(contactInfoView);
        contactsInfoName.setText(orderContacts.getViewPeople());
        contactsIdCardType.setText(orderContacts.getTypeName());
        contactsIdCardNumber.setText(orderContacts.getIdCard());
        mSelectContacInfotMap.put(orderContacts, contactInfoView);
        if (isLocalAdd) {
            mContactsInfoContainer.addView(contactInfoView, 0);
        } else {
            mContactsInfoContainer.addView(contactInfoView);
        }

    }


    private void clickContacts(View v) {
        OrderSecurityId.IdInfosEntity orderContacts = (OrderSecurityId.IdInfosEntity) v.getTag();
        int pos = 0;
        // A null tag, or a tap on an unselected chip when the selection is already full, ends
        // here. Only the full case shows a toast and reports with code "3", and that report uses
        // position 0.
        if (orderContacts == null || (mSelectContactsList.size() > (mContactsCount - 1) && !orderContacts.isSelected())) {
            if (mSelectContactsList.size() > (mContactsCount - 1)) {
                ContactsToast.showToast(mContext, "购票人已经选满啦～");
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getConfirmRealNameClickBuild(mProjectId, pos, "3"));
            }
            return;
        }
        if (orderContacts.isValid()) {
            if (orderContacts.isSelected()) {
                // The index is taken before updateUnSelectView, because that call removes the map
                // entry the index is read from.
                pos = mContactsContainer.indexOfChild(mSelectContactMap.get(orderContacts));
                updateUnSelectView(v);
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getConfirmRealNameClickBuild(mProjectId, pos, "0"));
            } else {
                updateSelectedView(v, false);
                // The index is taken after updateSelectedView, because that call puts the chip
                // into the map.
                pos = mContactsContainer.indexOfChild(mSelectContactMap.get(orderContacts));
                UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getConfirmRealNameClickBuild(mProjectId, pos, "1"));
            }
        } else {
            // Invalid entities cannot be selected, and the report uses code "2" with position 0.
            ContactsToast.showToast(mContext, "该证件信息不满足购票条件，不可选择");
            UTHelper.getInstance().reportClick(TradeOrderUTHelper.getInstance().getConfirmRealNameClickBuild(mProjectId, pos, "2"));
        }
    }

    /**
     * Marks a contact added on the add screen as valid and inserts its chip first, which also adds
     * the chip to mEligibilityViewList. If there is still room, the chip is selected at once and
     * its detail row goes to the top. If the selection is full, it is shown greyed out instead.
     */
    public void addContacts(OrderSecurityId.IdInfosEntity orderContacts) {
        if (orderContacts == null) return;
        orderContacts.setValid(true);
        loadContactsList(orderContacts, false, true);
        // This check always passes after a successful load. It also makes the containers visible
        // again in case handleView had hidden them for an empty list.
        if (mContactsContainer.getChildCount() > 0) {
            mContactsContainerLayout.setVisibility(View.VISIBLE);
            mContactsInfoContainer.setVisibility(View.VISIBLE);
            mContactsInfoEmptyView.setVisibility(View.GONE);
            if (mSelectContactsList.size() < mContactsCount) {
                updateSelectedView(mContactsContainer.getChildAt(0), true);
            } else {
                updateDisableView(mContactsContainer.getChildAt(0));
            }
        }
    }

    /**
     * Returns the live selection list, not a copy, so the caller sees later selection changes.
     */
    public List<OrderSecurityId.IdInfosEntity> getSelectContactsList() {
        return mSelectContactsList;
    }

    public void setOnSelectIdTypeChanged(OnSelectIdTypeChanged onSelectIdCardType) {
        this.mOnSelectIdTypeChanged = onSelectIdCardType;
    }
}
