/*
 * Collects a name, an ID type and an ID number, sends them in one add-contact request and, on
 * success, hands the saved masked record back as the activity result. The launching intent
 * supplies the list of ID types under "contacts" and a chooseType flag. When chooseType is
 * nonzero, tapping the type button opens a bottom wheel dialog. The wheel listener stores the
 * highlighted type as the type button's tag and its list index in mCurrentTypePosition. Confirm
 * shows that tag's name through mHandler, and cancel restores the tag and index held when the
 * dialog opened. requestAddContacts checks the input, reads that tag, sends the request and routes
 * the reply to returnContactsInfo or addContactsInfoError.
 */
package cn.ixtanix.ticklet.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.app.SessionHelper;
import cn.ixtanix.common.net.mtop.netfit.DMMtopRequestListener;
import cn.ixtanix.commonbusiness.contacts.bean.AddContactsBean;
import cn.ixtanix.ticklet.bean.OrderIdTypes;
import cn.ixtanix.ticklet.bean.TickletContractResponse;
import cn.ixtanix.ticklet.net.TickletAddContactPersonRequest;
import cn.ixtanix.ticklet.view.WheelView;
import cn.ixtanix.uikit.iconfont.DMIconFontTextView;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

import cn.ixtanix.common.util.ListUtil;
import cn.ixtanix.common.util.DensityUtil;
import tb.ErrorReporter;
import tb.ResourceUtil;
import cn.ixtanix.util.ToastUtil;

public class TickletAddNewContactsActivity extends TickletBaseActivity {
    /**
     * When non-null, each method that checks it passes its arguments to it and returns without
     * running its own body. The inner classes each have a separate field of their own.
     */
    public static transient IpChange $ipChange;
    private Button btConfirm;
    /**
     * 0 fixes the ID type to id 1 and hides the picker; any other value enables the picker. Read
     * from the intent in onCreate, default 0.
     */
    private int chooseType = 0;
    private ImageView mBackIcon;
    /**
     * Any message triggers the same work, since the message contents are ignored. The only sender
     * is the dialog's confirm button.
     */
    private Handler mHandler = new Handler() {
        public static transient IpChange $ipChange;

        @Override
        public void handleMessage(Message message) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)V", new Object[]{this, message});
                return;
            }
            super.handleMessage(message);
            // With no selection made yet the tag is null and the text stays as it was.
            OrderIdTypes orderIdTypes = (OrderIdTypes) TickletAddNewContactsActivity.this.mIdTypeBtn.getTag();
            if (orderIdTypes != null) {
                TickletAddNewContactsActivity.this.mIdTypeBtn.setText(orderIdTypes.name);
            }
        }
    };
    /**
     * Its tag, not its text, holds the selected OrderIdTypes, and requestAddContacts reads the
     * tag. The text is refreshed only on confirm, so the two can briefly differ while the wheel is
     * open.
     */
    TextView mIdTypeBtn;
    private DMIconFontTextView mIdTypeMoreBtn;
    /**
     * Names of mDatas in the same order, so wheel item k, once the offset is removed, is mDatas
     * entry k.
     */
    private List<String> mIdTypeNames;
    private EditText mInputUserIdNumber;
    private EditText mInputUserName;
    /**
     * ID types from the intent; replaced by an empty list in onCreate if the extra is missing, so
     * it is non-null afterwards.
     */
    List<OrderIdTypes> mDatas;
    private TextView mSaveBtn;
    private TextView mTitle;
    /**
     * Index into mDatas of the last highlighted type. It starts at 0 and is passed to the wheel as
     * its initial selection.
     */
    int mCurrentTypePosition;
    /**
     * Runs while the user scrolls, before any confirm, so it changes the tag and index at once.
     * The cancel path in show undoes this.
     */
    private WheelView.OnWheelSelectListener OnWheelViewListener = new WheelView.OnWheelSelectListener() {
        public static transient IpChange $ipChange;

        @Override
        public void onSelected(int i, String str) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.(ILjava/lang/String;)V", new Object[]{this, Integer.valueOf(i), str});
                return;
            }
            super.onSelected(i, str);
            // the wheel is shown with an offset of one item
            TickletAddNewContactsActivity.this.mCurrentTypePosition = i - 1;
            // Example: highlighting the first type gives i = 1, so mDatas.get(0) becomes the tag
            // and mCurrentTypePosition becomes 0.
            TickletAddNewContactsActivity.this.mIdTypeBtn.setTag(TickletAddNewContactsActivity.this.mDatas.get(i - 1));
        }
    };

    @Override
    public int getLayoutId() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getLayoutId.()I", new Object[]{this})).intValue() : R.layout.ticklet_add_new_contacts_layout;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        super.onCreate(bundle);
        if (getIntent() != null) {
            // A missing "contacts" extra gives null here, which is handled below.
            this.mDatas = (List) getIntent().getSerializableExtra("contacts");
            this.chooseType = getIntent().getIntExtra("chooseType", 0);
        }
        // A chooseType of 0 means the ID type is fixed and no picker is offered. The views must
        // already be bound by super.onCreate, because they are used right away.
        if (this.chooseType == 0) {
            this.mIdTypeMoreBtn.setVisibility(View.GONE);
        } else {
            this.mIdTypeMoreBtn.setVisibility(View.VISIBLE);
            this.mIdTypeBtn.setOnClickListener(this);
            this.mIdTypeMoreBtn.setOnClickListener(this);
        }
        // Built once here from mDatas, so the wheel items come from the list as it stood at
        // creation.
        this.mIdTypeNames = new ArrayList();
        if (this.mDatas == null) {
            this.mDatas = new ArrayList();
        }
        for (int i = 0; i < ListUtil.size(this.mDatas); i++) {
            this.mIdTypeNames.add(this.mDatas.get(i).name);
        }
    }

    @Override
    public void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        // Binds the views and wires back, save and confirm. The two type buttons get their click
        // listener only in onCreate, and only when chooseType is nonzero.
        hideBaseLayout();
        this.mBackIcon = (ImageView) findViewById(R.id.ticklet_add_new_contacts_back_icon);
        this.mTitle = (TextView) findViewById(R.id.ticklet_add_new_contacts_title);
        this.mSaveBtn = (TextView) findViewById(R.id.ticklet_add_new_contacts_save_btn);
        this.btConfirm = (Button) findViewById(R.id.ticklet_attendance_add_confirm);
        this.mInputUserName = (EditText) findViewById(R.id.add_new_contacts_name);
        this.mIdTypeBtn = (TextView) findViewById(R.id.add_new_contacts_id_type_btn);
        this.mIdTypeMoreBtn = (DMIconFontTextView) findViewById(R.id.add_new_contacts_id_type_more_btn);
        this.mInputUserIdNumber = (EditText) findViewById(R.id.add_new_contacts_idcard_number);
        this.mTitle.setText(ResourceUtil.getString(this, R.string.ticklet_create_add_new_contacts_text));
        this.mBackIcon.setOnClickListener(this);
        this.mSaveBtn.setOnClickListener(this);
        this.btConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        // Save and confirm both submit the same request. The type buttons open the picker only
        // when mDatas holds at least one entry, so the wheel never opens on an empty list.
        int id = view.getId();
        if (id == R.id.ticklet_add_new_contacts_back_icon) {
            finish();
        } else if (id == R.id.ticklet_add_new_contacts_save_btn || id == R.id.ticklet_attendance_add_confirm) {
            requestAddContacts();
        } else if ((id == R.id.add_new_contacts_id_type_btn || id == R.id.add_new_contacts_id_type_more_btn) && ListUtil.size(this.mDatas) > 0) {
            show();
        }
    }

    /**
     * Checks name, then type, then ID number, stopping at the first failure with a toast. An empty
     * name is therefore reported even when the number is empty too. Input is trimmed first, so
     * only spaces counts as empty.
     */
    private void requestAddContacts() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("requestAddContacts.()V", new Object[]{this});
            return;
        }
        String trim = this.mInputUserName.getText().toString().trim();
        String trim2 = this.mInputUserIdNumber.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            ToastUtil.getInstance().showToast(this, "\u8bf7\u8f93\u5165\u63a5\u6536\u4eba\u59d3\u540d");
            return;
        }
        OrderIdTypes orderIdTypes = null;
        // With a fixed type the tag is ignored and a new type with id 1 is used.
        if (this.chooseType == 0) {
            orderIdTypes = new OrderIdTypes();
            orderIdTypes.id = 1;
        } else {
            OrderIdTypes orderIdTypes2 = (OrderIdTypes) this.mIdTypeBtn.getTag();
            // A tag whose id is -1 counts the same as no selection.
            if (orderIdTypes2 == null || orderIdTypes2.id == -1) {
                ToastUtil.getInstance().showToast(this, "\u8bf7\u9009\u62e9\u8bc1\u4ef6\u7c7b\u578b");
                return;
            }
            orderIdTypes = orderIdTypes2;
        }
        if (TextUtils.isEmpty(trim2)) {
            ToastUtil.getInstance().showToast(this, "\u8bf7\u8f93\u5165\u8bc1\u4ef6\u53f7\u7801");
            return;
        }
        TickletAddContactPersonRequest tickletAddContactPersonRequest = new TickletAddContactPersonRequest();
        tickletAddContactPersonRequest.idNumber = trim2;
        tickletAddContactPersonRequest.cardType = "" + orderIdTypes.id;
        // Read at send time, so the current session's key is sent.
        tickletAddContactPersonRequest.loginkey = SessionHelper.getLoginKey();
        tickletAddContactPersonRequest.idName = trim;
        // Both callbacks stop the progress dialog started just after this call, then pass the
        // reply on.
        tickletAddContactPersonRequest.request(new DMMtopRequestListener<AddContactsBean>(AddContactsBean.class) {
            public static transient IpChange $ipChange;

            @Override
            public void onSuccess(AddContactsBean addContactsBean) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.(Lcn/ixtanix/commonbusiness/contacts/bean/AddContactsBean;)V", new Object[]{this, addContactsBean});
                    return;
                }
                TickletAddNewContactsActivity.this.stopProgressDialog();
                TickletAddNewContactsActivity.this.returnContactsInfo(addContactsBean);
            }

            @Override
            public void onFail(String str, String errorMsg) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onFail.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, str, errorMsg});
                    return;
                }
                TickletAddNewContactsActivity.this.stopProgressDialog();
                TickletAddNewContactsActivity.this.addContactsInfoError(str, errorMsg);
            }
        });
        startProgressDialog();
    }

    /**
     * Reuses the launching intent, so the result also carries the original extras, and "contacts"
     * is overwritten: the list of types it held is replaced by one IdInfosEntity built from the
     * masked reply. The screen then closes with RESULT_OK.
     */
    public void returnContactsInfo(AddContactsBean addContactsBean) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("returnContactsInfo.(Lcn/ixtanix/commonbusiness/contacts/bean/AddContactsBean;)V", new Object[]{this, addContactsBean});
            return;
        }
        ToastUtil.getInstance().showToast(this, getResources().getString(R.string.ticklet_person_add_success));
        Intent intent = getIntent();
        TickletContractResponse.IdInfosEntity idInfosEntity = new TickletContractResponse.IdInfosEntity();
        idInfosEntity.setMaskedName(addContactsBean.getMaskedName());
        idInfosEntity.setMaskedIdentityNo(addContactsBean.getMaskedIdentityNo());
        idInfosEntity.setIdentityType(Integer.valueOf(addContactsBean.getIdentityType()));
        idInfosEntity.setIdentityTypeName(addContactsBean.getIdentityTypeName());
        idInfosEntity.setIdentityHash(addContactsBean.getIdentityHash());
        intent.putExtra("contacts", idInfosEntity);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Runs from the request's onFail. The screen is not closed, so the user can edit the input and
     * submit again.
     */
    public void addContactsInfoError(String str, String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addContactsInfoError.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, str, errorMsg});
            return;
        }
        // errorMsg is shown to the user as the failure text. Both strings also go to the error report.
        ToastUtil.getInstance().showToast(this, errorMsg);
        reportAddContactXFlushError(str, errorMsg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent});
            return;
        }
        // Only forwards to the base class; this screen starts no activity for a result itself.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Builds a new bottom dialog on every call, so no dialog state is kept between openings.
     */
    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("show.()V", new Object[]{this});
            return;
        }
        // Snapshots the tag and index so a cancel can roll back what the wheel listener changes
        // while scrolling.
        final OrderIdTypes confirmedType = (OrderIdTypes) this.mIdTypeBtn.getTag();
        final int confirmedPosition = this.mCurrentTypePosition;
        View inflate = LayoutInflater.from(this).inflate(R.layout.ticklet_add_contacts_select_id_type_layout, null);
        TextView cancelButton = (TextView) inflate.findViewById(R.id.add_contacts_cancel_btn);
        TextView confirmButton = (TextView) inflate.findViewById(R.id.add_contacts_confirm_btn);
        WheelView wheelView = (WheelView) inflate.findViewById(R.id.add_contacts_idtype_list);
        wheelView.setOffset(1);
        wheelView.setItems(this.mIdTypeNames);
        // Opens the wheel on the last highlighted type, index 0 the first time.
        wheelView.setSeletion(this.mCurrentTypePosition);
        wheelView.setOnWheelViewListener(this.OnWheelViewListener);
        // The dialog style comes from the app resources.
        Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The sheet spans the full screen width and is 245 dp high.
        window.setGravity(Gravity.BOTTOM);
        attributes.width = DensityUtil.getDisplayMetrics(this).widthPixels;
        attributes.height = DensityUtil.dp2px(this, 245.0f);
        window.setAttributes(attributes);
        // Touching outside cancels the dialog, which runs the cancel listener below just as the
        // cancel button does.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Restores the snapshot taken when the dialog opened, discarding any scrolling
                // done since.
                TickletAddNewContactsActivity.this.mIdTypeBtn.setTag(confirmedType);
                TickletAddNewContactsActivity.this.mCurrentTypePosition = confirmedPosition;
            }
        });
        // Both buttons share one listener class, which tells them apart by view id.
        cancelButton.setOnClickListener(new DialogDismissListener(dialog));
        confirmButton.setOnClickListener(new DialogDismissListener(dialog));
        dialog.show();
    }

    /**
     * Builds a report from fixed labels, the same API name the request uses, and the failure code
     * and message, then files it under the fixed code -5810.
     */
    private void reportAddContactXFlushError(String str, String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("reportAddContactXFlushError.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, str, errorMsg});
            return;
        }
        ErrorReporter.report(ErrorReporter.buildMessage("\u6dfb\u52a0\u89c2\u6f14\u4eba", "mtop.damai.wireless.user.customer.add", str, errorMsg, ""), "-5810", "\u89c2\u6f14\u4eba\u63a5\u53e3\u5931\u8d25");
    }

    /**
     * Closes the picker dialog in two ways that decide whether the wheel's selection is kept.
     */
    public class DialogDismissListener implements View.OnClickListener {
        public static transient IpChange $ipChange;
        private Dialog dialog;

        public DialogDismissListener(Dialog dialog2) {
            this.dialog = dialog2;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                return;
            }
            int id = view.getId();
            if (id == R.id.add_contacts_cancel_btn) {
                Dialog dialog2 = this.dialog;
                if (dialog2 != null) {
                    // cancel, unlike dismiss, runs the dialog's cancel listener, which rolls back
                    // the tag and index.
                    dialog2.cancel();
                }
            } else if (id == R.id.add_contacts_confirm_btn) {
                // Confirm posts to mHandler, which copies the tag chosen on the wheel into the
                // button text. Cancel restores the tag held when the picker was opened.
                TickletAddNewContactsActivity.this.mHandler.sendEmptyMessage(0);
                // dismiss does not run the cancel listener, so the tag set by the wheel stays. The
                // button text changes once the handler processes the message posted above.
                Dialog dialog3 = this.dialog;
                if (dialog3 != null) {
                    dialog3.dismiss();
                }
            }
        }
    }
}
