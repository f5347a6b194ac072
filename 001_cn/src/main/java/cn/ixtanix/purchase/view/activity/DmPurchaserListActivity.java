/*
 * Lets the user choose which saved ticket buyers go with an order and returns the chosen ones to
 * the caller. On start it reads a DmPurchaserTmpBean from the "dm_bundle_purchaser" extra, which
 * carries id types, rule list, required count and earlier choices. It then fetches the account's
 * buyer list through PurchaserManager, marks earlier choices by identity number, and hands the
 * list to a DmPurchaserAdapter. The adapter reports each selection change through onSelect, which
 * refreshes the title and the remembered choices. Confirm returns the chosen buyers in the same
 * extra name, and only when their count equals the required total. Adding a buyer, any return from
 * that page, and a login broadcast all fetch the list again.
 */
package cn.ixtanix.purchase.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.app.AppBundle;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.util.ToastUtil;
import cn.ixtanix.commonbusiness.contacts.bean.IdCardTypes;
import cn.ixtanix.commonbusiness.contacts.bean.PurchaserBean;
import cn.ixtanix.commonbusiness.contacts.bean.PurchaserListBean;
import cn.ixtanix.commonbusiness.contacts.manager.PurchaserListener;
import cn.ixtanix.commonbusiness.contacts.manager.PurchaserManager;
import cn.ixtanix.purchase.utils.DmLoginReceiver;
import cn.ixtanix.purchase.utils.DmPurchaseUTHelper;
import cn.ixtanix.purchase.utils.DmPurchaseUtils;
import cn.ixtanix.purchase.view.adapter.DmPurchaserAdapter;
import cn.ixtanix.purchase.view.bean.DmPurchaserBean;
import cn.ixtanix.purchase.view.bean.DmPurchaserRuleBean;
import cn.ixtanix.purchase.view.bean.DmPurchaserTmpBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 购票人选择
 */
public class DmPurchaserListActivity extends DmPurchaseBaseActivity implements View.OnClickListener, DmLoginReceiver.OnLoginListener, DmPurchaserAdapter.OnSelectListener {

    /**
     * Shows how many buyers are still needed; written only by updateTitle.
     */
    private TextView titleText;
    private View addLayout;
    /**
     * 传递进来的购票人数据
     */
    private List<DmPurchaserBean> selectPurchaserList;
    /**
     * 购票人规则协议
     */
    public List<DmPurchaserRuleBean> dmPurchaserRuleBeanList;
    private View topLayout;

    /**
     * 当前选择的购票人的id类型
     */
    private String idTypes;
    /**
     * 选择的数量
     */
    private int totalNum;

    /**
     * 购票人列表
     */
    private RecyclerView recyclerView;
    /**
     * 购票人列表adapter
     */
    private DmPurchaserAdapter dmPurchaserAdapter;

    /**
     * 当前选择的数量
     */
    private int currentNum;
    /**
     * 确认按钮
     */
    private Button confirmBtn;

    /**
     * 登录状态监听
     */
    private DmLoginReceiver dmLoginReceiver;
    /**
     * 购票人列表
     */
    private List<DmPurchaserBean> dmPurchaserBeanList;

    /**
     * Shown when the fetch fails or returns no buyers, hidden after a non-empty fetch.
     */
    private View errorLayout;

    /**
     * Plays the entry animation on open and the exit animation before every finish.
     */
    private RelativeLayout layout_bottom;
    private TextView errorText;

    /**
     * setContentView must run before initView looks up views, and initView must run before
     * initData, because updatePurchaserList configures the adapter that initView creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dm_purchaser_list);
        setDamaiUTKey(DmPurchaseUTHelper.getInstance().getDmPurchaserListBuild());
        initView();
        initData();
    }

    /**
     * 界面初始化
     */
    private void initView() {
        titleText = (TextView) findViewById(R.id.text_title);
        addLayout = findViewById(R.id.layout_add);
        layout_bottom = (RelativeLayout) findViewById(R.id.layout_bottom);
        addLayout.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        confirmBtn = (Button) findViewById(R.id.bt_confirm);
        confirmBtn.setOnClickListener(this);
        topLayout =  findViewById(R.id.layout_top);
        topLayout.setOnClickListener(this);
        errorLayout = findViewById(R.id.layout_error);

        errorText = (TextView) findViewById(R.id.text_error);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is attached to the RecyclerView only after the first non-empty fetch, so
        // until then the list area stays empty.
        dmPurchaserAdapter = new DmPurchaserAdapter(this);
        dmPurchaserAdapter.setPurchaseType(DmPurchaserAdapter.PurchaseType.EDIT);
        dmPurchaserAdapter.setOnSelectListener(this);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.activity_item_animshow);
        layout_bottom.startAnimation(animation);

    }

    /**
     * 数据初始化
     */
    private void initData() {
        // Registers this activity to hear login results; the returned receiver is kept so
        // onDestroy can unregister it.
        dmLoginReceiver = DmPurchaseUtils.registerLogin(this,this);

        initPurchaserList();
    }

    /**
     * 解析传递过来的购票人数据
     */
    private void initPurchaserList() {
        // The extra is required: without it purchaserTmpBean is null and the next line throws.
        DmPurchaserTmpBean purchaserTmpBean = (DmPurchaserTmpBean) getIntent().getSerializableExtra("dm_bundle_purchaser");
        idTypes = purchaserTmpBean.idTypes;
        dmPurchaserRuleBeanList = purchaserTmpBean.dmPurchaserRuleBeanList;
        totalNum = purchaserTmpBean.totalNum;
        selectPurchaserList = purchaserTmpBean.purchaserBeanList;
        updatePurchaserList();
    }

    /**
     * 更新购票人列表
     */
    private void updatePurchaserList() {
        // Counts buyers already marked used so the title is right before the fetch returns. For
        // example, totalNum 3 with one used buyer shows 2 still needed and keeps confirm disabled.
        currentNum = 0;
        if (selectPurchaserList != null) {
            for(DmPurchaserBean dmPurchaserBean : selectPurchaserList){
                if(dmPurchaserBean.isUsed){
                    currentNum++;
                }
            }
        }
        updateTitle(currentNum);
        dmPurchaserAdapter.setTotalNum(totalNum);
        dmPurchaserAdapter.setIdTypes(idTypes);
        dmPurchaserAdapter.setDmPurchaserRuleBeanList(dmPurchaserRuleBeanList);
        // Asynchronous. A null result or an empty list shows the error layout, and a failure also
        // shows the server message as a toast.
        PurchaserManager.getInstance().getPurchaserList(DamaiShareperfence.getLoginKey(), new PurchaserListener() {
            @Override
            public void onPurchaserListSuccess(PurchaserListBean purchaserListBean) {
                if(purchaserListBean != null && purchaserListBean.result != null && purchaserListBean.result.size() > 0) {
                    errorLayout.setVisibility(View.GONE);
                    dmPurchaserBeanList = convertPurchaserBean(purchaserListBean);
                    if(dmPurchaserBeanList != null){
                        // 更新选中状态
                        if(selectPurchaserList != null){
                            for (DmPurchaserBean dmPurchaserBean : dmPurchaserBeanList){
                                for (DmPurchaserBean dmPurchaserBeanTmp : selectPurchaserList){
                                    // Matching ignores case. A buyer absent from the earlier
                                    // choices keeps the isUsed value set by convertPurchaserBean.
                                    // If two entries share an identity number, the last one wins.
                                    if(dmPurchaserBeanTmp.identityNo.equalsIgnoreCase(dmPurchaserBean.identityNo)){
                                        dmPurchaserBean.isUsed = dmPurchaserBeanTmp.isUsed;
                                    }
                                }
                            }
                        }
                        // Runs on every non-empty fetch, so a new list replaces the old one and is
                        // rebound to the view.
                        dmPurchaserAdapter.setPurchaserList(dmPurchaserBeanList);
                        recyclerView.setAdapter(dmPurchaserAdapter);
                    }
                }else{
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPurchaserListFail(String errorCode, String errorMsg) {
                ToastUtil.showShort(errorMsg);
                errorLayout.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * 购票人转换
     */
    private List<DmPurchaserBean> convertPurchaserBean(PurchaserListBean purchaserListBean){
        List<DmPurchaserBean> purchaserBeanList = new ArrayList<DmPurchaserBean>();
        for (PurchaserBean purchaserBean : purchaserListBean.result){
            DmPurchaserBean dmPurchaserBean = new DmPurchaserBean();
            dmPurchaserBean.hashIdentityNo = purchaserBean.maskedIdentityNo;
            dmPurchaserBean.idType = purchaserBean.identityType;
            dmPurchaserBean.idTypeDesc = purchaserBean.identityTypeName;
            dmPurchaserBean.identityNo = purchaserBean.identityNo;
            dmPurchaserBean.ticketBuyerName = purchaserBean.name;
            if(purchaserBean.identityHash != null){
                dmPurchaserBean.ticketBuyerId = purchaserBean.identityHash;
            }
            purchaserBeanList.add(dmPurchaserBean);
        }
        return purchaserBeanList;
    }

    /**
     * 跳转到购票人编辑页面
     */
    private void gotoAddPurchaserPage(){
        UTHelper.getInstance().reportClick(DmPurchaseUTHelper.getInstance().getDmAddPurchaserBuild(this));
        ArrayList<IdCardTypes> idCardTypes = new ArrayList<>();
        if(!TextUtils.isEmpty(idTypes)){
            String[] strings = idTypes.split(",");
            for (int i = 0; i < strings.length; i++){
                IdCardTypes idCard = DmPurchaseUtils.getIdTypes(Integer.parseInt(strings[i]));
                idCardTypes.add(idCard);
            }
        }
        Intent intent = new Intent();
        intent.setClassName(this, AppBundle.AddContactsActivity());
        if(idCardTypes != null && idCardTypes.size() > 0){
            intent.putExtra("contacts",idCardTypes);
        }
        intent.putExtra("bundleName","purchase");
        startActivityForResult(intent,36);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refetches on every return from the add page, whatever the result code, so a cancelled
        // add still reloads the list.
        if(requestCode == 36){
            updatePurchaserList();
        }
    }

    @Override
    public void onClick(View v) {
        // Confirm works only on the fetched list: if no fetch has succeeded, dmPurchaserBeanList
        // is null and the tap does nothing beyond the click report. The returned
        // DmPurchaserTmpBean carries only the chosen buyers; its other fields keep their defaults.
        int id = v.getId();
        if (id == R.id.layout_add) {
            gotoAddPurchaserPage();
        } else if (id == R.id.bt_confirm) {
            UTHelper.getInstance().reportClick(DmPurchaseUTHelper.getInstance().getDmCommitPurchaserBuild(this));
            List<DmPurchaserBean> finalPurchaserList = new ArrayList<>();
            if(dmPurchaserBeanList != null) {
                for (DmPurchaserBean dmPurchaserBean : dmPurchaserBeanList) {
                    if (dmPurchaserBean.isUsed) {
                        finalPurchaserList.add(dmPurchaserBean);
                    }
                }
                if (finalPurchaserList != null && finalPurchaserList.size() > 0) {
                    // The count must match exactly. For example, totalNum 2 with 1 or 3 chosen
                    // only shows a toast.
                    if(finalPurchaserList.size() == totalNum) {
                        DmPurchaserTmpBean dmPurchaserTmpBean = new DmPurchaserTmpBean();
                        dmPurchaserTmpBean.purchaserBeanList = finalPurchaserList;
                        Intent mIntent = new Intent();
                        mIntent.putExtra("dm_bundle_purchaser", dmPurchaserTmpBean);
                        setResult(RESULT_OK, mIntent);
                        finishActivity();
                    }else{
                        ToastUtil.showShort("请选择正确数量购票人");
                    }
                } else {
                    ToastUtil.showShort("请选择购票人");
                }
            }
        } else if (id == R.id.layout_top) {
            finishActivity();
        }
    }

    /**
     * 更新标题
     */
    private void updateTitle(int num){
        StringBuffer stringBuffer = new StringBuffer();
        if(totalNum - num >= 0) {
            stringBuffer.append("还需选择 ");
            stringBuffer.append("<font color=\"#ff1268\">");
            stringBuffer.append(totalNum - num);
            stringBuffer.append("</font>");
            stringBuffer.append(" 位购票人");
            titleText.setText(Html.fromHtml(stringBuffer.toString()));
        }else{
            titleText.setText("购票人数量正确");
        }
        if(num == totalNum){
            confirmBtn.setAlpha(1.0f);
            confirmBtn.setEnabled(true);
        }else{
            confirmBtn.setAlpha(0.4f);
            confirmBtn.setEnabled(false);
        }
    }

    @Override
    public void onSelect(int num) {
        updateTitle(num);
        if(dmPurchaserAdapter.getPurchaserList() != null){
            if(selectPurchaserList == null){
                selectPurchaserList = new ArrayList<>();
            }
            selectPurchaserList.clear();
            for(DmPurchaserBean dmPurchaserBean : dmPurchaserAdapter.getPurchaserList()){
                if(dmPurchaserBean.isUsed){
                    selectPurchaserList.add(dmPurchaserBean);
                }
            }
        }
    }

    @Override
    public void onLoginSuccess() {
        // Reloads the buyer list for the newly logged-in account.
        updatePurchaserList();
    }

    @Override
    public void onLoginFail() {

    }

    /**
     * The activity finishes only when the exit animation ends. overridePendingTransition(0,0) then
     * turns off the default window transition. The listener is set right after startAnimation,
     * still before the first animated frame, so onAnimationEnd is reached.
     */
    public void finishActivity(){
        Animation animation = AnimationUtils.loadAnimation(DmPurchaserListActivity.this, R.anim.activity_item_animexit);
        layout_bottom.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                DmPurchaserListActivity.this.finish();
                overridePendingTransition(0,0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    @Override
    public void onBackPressed() {
        finishActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips unregistering when registerLogin returned no receiver.
        if(dmLoginReceiver != null){
            unregisterReceiver(dmLoginReceiver);
        }
    }
}
