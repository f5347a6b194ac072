/*
 * Shows and edits the real-name contacts picked for one product. The list starts hidden behind an
 * empty tip, the add button opens the add-contacts activity for a result, and each contact that
 * comes back is appended to the ContactsAdapter. Deleting is a chain of steps sharing the hashId
 * field: the adapter's delete button records the hash and opens a confirm popup, confirming sends
 * the hash and login key to the presenter, and the success callback removes the row with that
 * hash. Visibility changes go to an OnContactsChangedListener, and the finish button notifies the
 * parent fragment.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.common.app.AppBundle;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.commonbusiness.base.DamaiBaseMvpFragment;
import cn.ixtanix.commonbusiness.contacts.bean.AddContactsBean;
import cn.ixtanix.commonbusiness.contacts.bean.IdCardTypes;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.newtradeorder.bean.OrderSecurityId;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.contract.ContactsManagerContract;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.model.ProjectDetailContactsModel;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.presenter.ProjectDetailContactsPresenter;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.adapter.ContactsAdapter;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.view.PopAnimWindow;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;
import cn.ixtanix.uikit.irecycler.IRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description:联系人Fragment
 */
public class ContactsManagerFragment extends DamaiBaseMvpFragment<ProjectDetailContactsPresenter, ProjectDetailContactsModel> implements ContactsManagerContract.View
        , ContactsAdapter.IonSlidingViewClickListener, PopAnimWindow.ICustomDialogEventListener {
    /**
     * Request code for the add-contacts activity; onActivityResult acts only on results carrying
     * this code together with RESULT_OK.
     */
    public static final int PROJECT_DETAIL_ADD_CONTACT = 0x01;
    /**
     * Index passed to the parent's onCompleteClick when the finish button is pressed.
     */
    public static final int TYPE_ADDCONTACTS = 0x04;
    private IRecyclerView mContactsIrc;
    private ContactsAdapter mAdapter;
    private TextView mContactsFinished;
    private TextView mContactsEmptyTips;
    private TextView mAddContacts;
    /**
     * Kept as the String from the arguments and parsed with Long.parseLong wherever a report or
     * the intent needs it, so a non-numeric value throws NumberFormatException at those points.
     */
    private String projectId;
    private String subtitle;
    /**
     * Taken from the arguments and only forwarded to the add-contacts activity; it is not loaded
     * into the adapter here.
     */
    private ArrayList<IdCardTypes> contacts;
    private OnCompleteClickListener mOnCompleteClickListener;
    private OnContactsChangedListener mOnContactsChangedListener;
    private PopAnimWindow mPopAnimWindow;
    /**
     * Written by onDeleteBtnClick and read by the delete report, the confirm handler and the
     * success callback; a cancelled delete leaves it set until the next delete click replaces it.
     */
    private String hashId;//要删除的temp


    @Override
    public void onAttach(Context context) {
        // A parent fragment must implement OnCompleteClickListener or this cast throws
        // ClassCastException; with no parent the listener stays null and finish does nothing.
        super.onAttach(context);
        if (getParentFragment() != null) {
            mOnCompleteClickListener = (OnCompleteClickListener) getParentFragment();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.project_detail_contactsmanager;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        init();
    }

    private void init() {
        // Arguments must have been set, or the first getString call fails on a null Bundle.
        Bundle b = getArguments();
        projectId = b.getString("projectId");
        contacts = (ArrayList<IdCardTypes>) b.getSerializable("contacts");
        subtitle = b.getString("subtitle");
        mContactsFinished = rootView.findViewById(R.id.project_detail_contacts_finish);
        mAddContacts = rootView.findViewById(R.id.project_detail_contacts_add);
        mContactsEmptyTips = rootView.findViewById(R.id.project_detail_contacts_empty_tips);
        TextView mSubtitle = rootView.findViewById(R.id.contact_subtitle);
        // The subtitle line is shown only for a non-empty subtitle and removed from layout
        // otherwise.
        if (!TextUtils.isEmpty(subtitle)) {
            mSubtitle.setVisibility(View.VISIBLE);
            mSubtitle.setText(subtitle);
        } else {
            mSubtitle.setVisibility(View.GONE);
        }
        // 拦截空提示的点击
        mContactsEmptyTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        initRecyclerView();
        mContactsFinished.setOnClickListener(this);
        mAddContacts.setOnClickListener(this);
    }

    private void initRecyclerView() {
        mContactsIrc = rootView.findViewById(R.id.project_detail_contacts_list);
        mContactsIrc.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ContactsAdapter(getActivity(), this);
        mContactsIrc.setAdapter(mAdapter);
        // The empty state is forced here whatever the contacts argument holds; the list only
        // becomes visible when refreshContactsView adds a row.
        mContactsIrc.setVisibility(View.GONE);
        mContactsEmptyTips.setVisibility(View.VISIBLE);
        // Pull-to-refresh and load-more are switched off and the footer hidden, so rows change
        // through the addData and removeData calls in this fragment.
        mContactsIrc.setRefreshEnabled(false);
        mContactsIrc.setIsAutoToDefault(false);
        mContactsIrc.setOnLoadMoreListener(null);
        mContactsIrc.setLoadMoreEnabled(false);
        mContactsIrc.getLoadMoreFooterView().setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Dispatches the finish and add buttons registered in init; clicks from any other view are
        // ignored.
        int id = view.getId();
        if (id == R.id.project_detail_contacts_finish) {
            submitRealNameUTClickReport();
            finish();
        } else if (id == R.id.project_detail_contacts_add) {
            addContacts();
        }
    }

    private void submitRealNameUTClickReport() {
        // Skipped for an empty projectId, which also keeps Long.parseLong from seeing an empty
        // string.
        if (!TextUtils.isEmpty(projectId)) {
            UTHelper.getInstance().reportClick(
                    TradeOrderUTHelper.getInstance().getProjectSubmitRealNamePerson(Long.parseLong(projectId))
            );
        }
    }

    private void addContacts() {
        addRealNameUTClickReport();
        // The click report runs first either way, but with no projectId no activity is started;
        // the id travels as a long extra with bundleName set to "trade".
        if (!TextUtils.isEmpty(projectId)) {
            Intent intent = new Intent();
            intent.setClassName(mActivity, AppBundle.AddContactsActivity());
            intent.putExtra("contacts", contacts);
            intent.putExtra("projectId", Long.parseLong(projectId));
            intent.putExtra("bundleName", "trade");
            startActivityForResult(intent, PROJECT_DETAIL_ADD_CONTACT);
        }
    }

    private void addRealNameUTClickReport() {
        if (!TextUtils.isEmpty(projectId)) {
            UTHelper.getInstance().reportClick(
                    TradeOrderUTHelper.getInstance().getProjectAddRealNamePerson(Long.parseLong(projectId))
            );
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PROJECT_DETAIL_ADD_CONTACT && resultCode == Activity.RESULT_OK) {
            // Converts the AddContactsBean returned under "contacts" into the entity type the
            // adapter stores; the identity type must be a numeric string for Integer.parseInt.
            AddContactsBean contactsBean = data.getParcelableExtra("contacts");
            if (contactsBean != null) {
                OrderSecurityId.IdInfosEntity idCardTypes = new OrderSecurityId.IdInfosEntity();
                idCardTypes.setHashIdCard(contactsBean.getIdentityHash());
                idCardTypes.setIdCard(contactsBean.getMaskedIdentityNo());
                idCardTypes.setViewPeople(contactsBean.getMaskedName());
                idCardTypes.setIdType(Integer.parseInt(contactsBean.getIdentityType()));
                idCardTypes.setTypeName(contactsBean.getIdentityTypeName());
                refreshContactsView(idCardTypes);
            }
        }
    }

    private void finish() {
        // Nothing is closed here; it only tells the attached parent, if any, that the contacts
        // step is done, using TYPE_ADDCONTACTS (4).
        if (mOnCompleteClickListener != null) {
            mOnCompleteClickListener.onCompleteClick(TYPE_ADDCONTACTS);
        }
    }

    /**
     * Each call appends one contact, swaps the empty tip for the list and asks the listener to
     * hide the credential layout; being public, it also accepts an entity built by the caller.
     */
    public void refreshContactsView(OrderSecurityId.IdInfosEntity idInfosEntity) {
        //新增联系人
        mContactsIrc.setVisibility(View.VISIBLE);
        mContactsEmptyTips.setVisibility(View.GONE);
        //已有联系人：添加
        mAdapter.addData(idInfosEntity);
        if (mOnContactsChangedListener != null) {
            mOnContactsChangedListener.showCredentialLayout(false);
        }
    }

    /**
     * The loading, error and empty callbacks are no-ops; deletion shows its own progress dialog
     * through startProgressDialog and stopProgressDialog instead.
     */
    @Override
    public void showLoading(String text) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTips(String msg) {

    }

    @Override
    public void showEmptyView() {

    }

    /**
     * Runs after a successful delete: stops the dialog started in deleteIdCard, removes the row
     * whose hash equals hashId, and when no rows remain returns to the empty tip and asks the
     * listener to show the credential layout again. With two rows, deleting one leaves the list
     * visible; deleting the last one brings the size to 0 and flips the view back.
     */
    @Override
    public void deleteSecurityIdCard() {
        stopProgressDialog();
        Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
        mAdapter.removeData(getDeleteItemIndex());
        List<OrderSecurityId.IdInfosEntity> data = mAdapter.getData();
        if (data != null && data.size() == 0) {
            mContactsIrc.setVisibility(View.GONE);
            mContactsEmptyTips.setVisibility(View.VISIBLE);
            if (mOnContactsChangedListener != null) {
                mOnContactsChangedListener.showCredentialLayout(true);
            }
        }
    }

    @Override
    public void handleError(int requestType) {

    }

    /**
     * On failure the row is kept and the server's message is shown as a toast.
     */
    @Override
    public void deleteSecurityIdCardFailed(String errorCode, String errorMsg) {
        stopProgressDialog();
        Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    /**
     * Linear search for the first row whose hash equals hashId, returning -1 when none matches;
     * for hashes [a, b, c] and hashId b it returns 1. equals is called on each row's hash, so
     * those hashes must be non-null.
     */
    private int getDeleteItemIndex() {
        List<OrderSecurityId.IdInfosEntity> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            OrderSecurityId.IdInfosEntity entity = data.get(i);
            if (entity.getHashIdCard().equals(hashId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only records the hash and shows a new confirm popup; nothing is deleted until
     * dialogConfirmEvent. The hash is stored before the report so that the reported index is the
     * row being deleted.
     */
    @Override
    public void onDeleteBtnClick(View view, String hashId) {
        this.hashId = hashId;
        delRealNamePersonUTClickReport();
        mPopAnimWindow = new PopAnimWindow(getContext(), rootView, getActivity(), this);
        mPopAnimWindow.show();
    }

    private void delRealNamePersonUTClickReport() {
        if (!TextUtils.isEmpty(projectId)) {
            UTHelper.getInstance().reportClick(
                    TradeOrderUTHelper.getInstance().getProjectDelRealNamePerson(Long.parseLong(projectId), getDeleteItemIndex())
            );
        }
    }

    /**
     * The request carries the stored login key and the identity hash; the progress dialog started
     * here is stopped in both result callbacks.
     */
    private void deleteIdCard(String hashId) {
        startProgressDialog();
        Map<String, String> map = new HashMap<>();
        map.put("loginKey", DamaiShareperfence.getLoginKey());
        map.put("identityHash", hashId);
        mPresenter.deleteSecurityIdCard(map);
    }

    public void setOnContactsChangedListener(OnContactsChangedListener onContactsChangedListener) {
        mOnContactsChangedListener = onContactsChangedListener;
    }

    @Override
    public void dialogConfirmEvent() {
        // Uses the hash saved by the most recent onDeleteBtnClick.
        deleteIdCard(hashId);
    }

    /**
     * Cancelling sends no request, so the row stays in the list.
     */
    @Override
    public void dialogCancelEvent() {

    }

}
