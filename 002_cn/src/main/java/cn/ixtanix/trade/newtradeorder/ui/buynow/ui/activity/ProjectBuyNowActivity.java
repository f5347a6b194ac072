/*
 * Runs the ticket selection step of a purchase: it shows the chosen session, loads that session's
 * price tiers through the presenter, and lets the user pick tiers and quantities before opening an
 * order screen. Project and session state is read from and written back to the ProjectHelper
 * singleton. A pull-to-refresh or a pick in the session picker fragment replaces the selection and
 * reloads prices. Each chosen tier is a row in mPerformPriceContainer whose tag is its
 * PerformPrice, and totals, limits and the order payload are all computed from those rows. On
 * confirm, the project's B2B2C flag, category and the trade mode decide between
 * OrderCreateActivity with an OrderPreview and OrderConfirmActivity with an sd string.
 */
package cn.ixtanix.trade.newtradeorder.ui.buynow.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixtanix.app.DamaiShareperfence;
import cn.ixtanix.common.user.UTHelper;
import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;
import cn.ixtanix.baseview.abcpullrefresh.ActionBarPullRefresh;
import cn.ixtanix.baseview.abcpullrefresh.actionbarcompat.PullToRefreshLayout;
import cn.ixtanix.baseview.abcpullrefresh.library.listeners.OnRefreshListener;
import cn.ixtanix.commonbusiness.zoomimage.ZoomImageActivity;
import cn.ixtanix.login.ui.LoginActivity;
import cn.ixtanix.uikit.flowlayout.FlowLayout;
import cn.ixtanix.trade.AnswerQuestionActivity;
import cn.ixtanix.trade.GoodsRegisterActivity;
import cn.ixtanix.trade.R;
import cn.ixtanix.trade.TradeManager;
import cn.ixtanix.trade.newtradeorder.bean.OrderPreview;
import cn.ixtanix.trade.newtradeorder.helper.ProjectHelper;
import cn.ixtanix.trade.newtradeorder.ui.buynow.contract.ProjectBuyNowContract;
import cn.ixtanix.trade.newtradeorder.ui.buynow.model.ProjectBuyNowModel;
import cn.ixtanix.trade.newtradeorder.ui.buynow.presenter.ProjectBuyNowPresenter;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.Perform;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.PerformBase;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.PerformPrice;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDynamicDataBean;
import cn.ixtanix.trade.newtradeorder.ui.order.ui.activity.OrderCreateActivity;
import cn.ixtanix.trade.newtradeorder.ui.projectdetail.ui.fragment.ProjectDetailPerformFragment;
import cn.ixtanix.trade.oldtradeorder.model.Price;
import cn.ixtanix.trade.oldtradeorder.model.Project;
import cn.ixtanix.trade.oldtradeorder.ui.buynow.activity.OrderConfirmActivity;
import cn.ixtanix.trade.ut.TradeOrderUTHelper;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity is the view for ProjectBuyNowPresenter, receiving price lists and refreshed session
 * data through the contract callbacks. It is also the listener that the session picker fragment
 * calls when another session is chosen.
 */
public class ProjectBuyNowActivity extends DamaiBaseActivity<ProjectBuyNowPresenter, ProjectBuyNowModel>
        implements ProjectDetailPerformFragment.OnPerformChangedListener, ProjectBuyNowContract.View {
    //产品选择行
    private RelativeLayout mChooseProductView;
    /**
     * Wrapper around the chosen-rows list; the code keeps it visible only while that list holds at
     * least one row.
     */
    private LinearLayout mPerformPriceChooseContainer;
    /**
     * Total price and count area; calculateTicketPrice shows it only when one or more rows are
     * chosen, swapping it with the choose-a-price prompt.
     */
    private LinearLayout mPriceChooseLayout;
    //实际选择数据
    private LinearLayout mPerformPriceContainer;
    /**
     * Host for the session picker fragment; it is visible only while the picker is shown, and
     * tapping it dismisses the picker.
     */
    private FrameLayout mPerformContainer;
    /**
     * Flow of price tier tags, rebuilt from the current perform's price list by
     * refreshPriceFlowView each time a price list arrives.
     */
    private FlowLayout mPriceFlowLayout;
    /**
     * Seat map entry; shown only when the project has a non-empty Seating value, which showSeatPic
     * appends to an image address.
     */
    private RelativeLayout mShowSeatPic;
    /**
     * Cover over the confirm area, visible whenever no row is chosen, together with the disabled
     * confirm button.
     */
    private View mConfirmCover;

    private ImageView mTitleBackImageView;
    private TextView mTitleView;
    private TextView mChooseProductTimeTextView;
    /**
     * Besides display, buynowButton parses this text back to compare the total count with the
     * per-order limit.
     */
    private TextView mTicketNumSum;//选择数量
    private TextView mTicketTips;
    private TextView mChoosePriceView;//价格选择提示
    private TextView mTicketPriceSum;//购票总价格
    private Button mTicketChooseBtn;
    /**
     * Session groups from ProjectHelper, replaced by each pull-to-refresh response;
     * refreshPerformPriceData searches them for the selected group.
     */
    private ArrayList<PerformBase> performBases;
    /**
     * Each tag TextView added by refreshPriceFlowView, tagged with its PerformPrice, so
     * refreshPerformPriceView can restyle every tag after a selection change.
     */
    private List<TextView> mPriceList = new ArrayList<TextView>();
    /**
     * Picker fragment created anew by each showPerformFragment call; the back key and container
     * taps dismiss whichever one is current.
     */
    private ProjectDetailPerformFragment mPerfromFragment;
    /**
     * Project read from ProjectHelper; its p fields supply ids, category, city, seat map and the
     * B2B2C mode for most branches below.
     */
    private Project project;
    /**
     * Selected session; replaced by the price-list response, so its price list is the one that the
     * flow tags and chosen rows refer to.
     */
    private Perform mPerform;
    /**
     * Selected session group; its type picks the title format, and its time span is what a refresh
     * matches against.
     */
    private PerformBase mSelectedPerformBase;
    private PullToRefreshLayout mPullToRefreshLayout;
    private ScrollView mScrollView;
    /**
     * Payload handed to OrderCreateActivity in the new trade mode; invokeBundle fills its fields.
     */
    private OrderPreview mOrderPreview = new OrderPreview();
    /**
     * Intent extra key for the privilege id; initExtras reads it with getInt, which yields 0 when
     * the extra is absent.
     */
    public static final String PRIVILEGEID = "privilegeid";
    private int privilegeId;

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.project_buynow_layout;
    }

    @Override
    public void initPresenter() {
        // Hands this activity and the model to the presenter; request results come back through
        // contract methods such as returnPerformPriceList and onNetError.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // Extras and the shared selection load first, because every later step reads project,
        // mPerform or mSelectedPerformBase.
        initExtras();
        initTitleView();
        initPullToRefreshView();
        // The price list request starts here, before login is checked; its result arrives in
        // returnPerformPriceList.
        initData();
        checkLogin();
        initChooseProductTitle();
        initPerformChooseView();
        initBottomView();
        // Runs after initChooseProductTitle because it writes into the time TextView that method
        // looks up.
        refreChooseProductTitleView();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the tracking key builder made from project for this page;
        // dismissPerformFragment reports the same builder again when the picker closes.
        setDamaiUTKeyBuilder(TradeOrderUTHelper.getInstance().getProjectGoodsMapBuilder(project));
    }

    private void initPullToRefreshView() {
        // Wires the pull gesture on the scroll view to pullToRefresh; returnProjectDynamicData or
        // onNetError ends the refresh animation.
        mScrollView = (ScrollView) findViewById(R.id.project_buynow_scrollview);
        mPullToRefreshLayout = (PullToRefreshLayout) this.findViewById(R.id.project_buynow_pulltorefresh);
        ActionBarPullRefresh actionBarPullRefresh = new ActionBarPullRefresh();
        actionBarPullRefresh.init(ProjectBuyNowActivity.this,
                mPullToRefreshLayout, mScrollView, new OnRefreshListener() {
                    @Override
                    public void onRefreshStarted(View view) {
                        pullToRefresh();
                    }
                });
    }

    private void pullToRefresh() {
        initProjectDynamicRequest();

    }

    private void initProjectDynamicRequest() {
        // Asks the presenter for the project's session data by the project id p.i; the answer goes
        // to returnProjectDynamicData and errors go to onNetError.
        mPresenter.getProjectDynamicData(
                String.valueOf(project.p.i));
    }


    //初始化intent参数
    private void initExtras() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, project and the selection fields stay null and privilegeId stays 0.
        if (bundle != null) {
            initProject();
            // The selection comes from the ProjectHelper singleton, not from the intent; only the
            // privilege id is read from the bundle.
            mPerform = ProjectHelper.getInstance().getSelectedPerform();
            performBases = ProjectHelper.getInstance().getPerformBases();
            mSelectedPerformBase = ProjectHelper.getInstance().getSelectedPerformBase();
            privilegeId = bundle.getInt(PRIVILEGEID);
            verifyData();
        }
    }

    private void verifyData() {
        // Closes the screen with a toast when either the selected session or the session group
        // list is missing.
        if (mPerform == null || performBases == null) {
            Toast.makeText(ProjectBuyNowActivity.this, getString(R.string.project_perform_isnull_choose_again),
                    Toast.LENGTH_SHORT).show();
            finish();
        }
    }



    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadFinish() {

    }

    private void initData() {
        // The progress dialog started here is stopped by returnPerformPriceList or onNetError.
        startProgressDialog();
        if (mPerform != null) {
            // Requests tiers for the selected session by perform id; this runs again after every
            // session change or refresh.
            mPresenter.getPerformPriceList(String.valueOf(mPerform.getPerformId()));
        }
    }

    public void checkLogin() {
        // A stored login key other than the two values checked here counts as logged in and goes
        // straight to checkAnswer. Otherwise LoginActivity opens with request code 10, which
        // onActivityResult handles.
        if (!DamaiShareperfence.getLoginKey().equals("0") && !DamaiShareperfence.getLoginKey().equals("")) {
            checkAnswer();
        } else {
            Intent intent = new Intent(ProjectBuyNowActivity.this, LoginActivity.class);
            startActivityForResult(intent, 10);
        }
    }

    public void checkAnswer() {
        // Only projects flagged IsAnswer open AnswerQuestionActivity with the project id; request
        // code 20 makes a cancelled answer close this screen.
        if (project != null && project.IsAnswer) {
            Intent i = new Intent(ProjectBuyNowActivity.this, AnswerQuestionActivity.class);
            i.putExtra("id", project.p.i);
            startActivityForResult(i, 20);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10 is login: success continues to checkAnswer, and anything else closes the
        // screen. Request 20 is the question screen: only RESULT_OK keeps this screen open.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                checkAnswer();
            } else {
                finish();
            }
        } else if (requestCode == 20) {
            if (resultCode != RESULT_OK) {
                finish();
            }
        }

        // Request 2000 is the order screen: result 1000 is passed back to this screen's caller and
        // this screen finishes.
        if (requestCode == 2000 && resultCode == 1000) {
            setResult(1000);
            finish();
        }
    }

    private void initProject() {
        project = ProjectHelper.getInstance().getProject();
    }

    private void initTitleView() {
        hideBaseLayout();
        mTitleBackImageView = (ImageView) findViewById(R.id.buynow_left_icon);
        mTitleView = (TextView) findViewById(R.id.buynow_header_title);
        // The back icon's clicks go through onClick, which finishes the screen.
        mTitleBackImageView.setOnClickListener(this);
        mTitleView.setText(getString(R.string.damai_projectbuynew_select_goods_title));
    }

    private void initPerformChooseView() {
        mPerformContainer = (FrameLayout) findViewById(R.id.perform_container);
        // Container clicks route to onClick, which dismisses the picker; showPerformFragment later
        // replaces this with a direct listener that does the same.
        mPerformContainer.setOnClickListener(this);
    }

    private void initChooseProductTitle() {
        mChooseProductView = (RelativeLayout) findViewById(R.id.project_buynow_price_title);
        mChooseProductTimeTextView = (TextView) findViewById(R.id.project_buynow_performtime);
        mChooseProductView.setOnClickListener(this);
        // The session row is hidden for parent category 190 and shown otherwise, including when
        // project or p is null.
        if (project != null && project.p != null && project.p.parentCategoryID == 190) {
            mChooseProductView.setVisibility(View.GONE);
        } else {
            mChooseProductView.setVisibility(View.VISIBLE);
        }
    }

    private void initBottomView() {
        mPerformPriceChooseContainer = (LinearLayout) findViewById(R.id.project_buynow_price_choose_layout);
        mPerformPriceContainer = (LinearLayout) findViewById(R.id.project_buynow_price_container);
        mConfirmCover = findViewById(R.id.project_buynow_confirm_order_cover);
        mShowSeatPic = (RelativeLayout) findViewById(R.id.project_buynow_showseat);
        if (project != null && project.p != null && !TextUtils.isEmpty(project.p.Seating)) {
            mShowSeatPic.setVisibility(View.VISIBLE);
        } else {
            mShowSeatPic.setVisibility(View.GONE);
        }
        mShowSeatPic.setOnClickListener(this);
        mTicketChooseBtn = (Button) findViewById(R.id.buynow_choose_already);
        // The confirm button, like the other clickable views here, dispatches through onClick by
        // view id.
        mTicketChooseBtn.setOnClickListener(this);
        mTicketNumSum = (TextView) findViewById(R.id.ticket_num_sum);
        mTicketTips = (TextView) findViewById(R.id.ticket_num_sum_unite);
        mTicketPriceSum = (TextView) findViewById(R.id.ticket_price_sum);
        mChoosePriceView = (TextView) findViewById(R.id.please_choose_price);
        mPriceChooseLayout = (LinearLayout) findViewById(R.id.project_buynow_price_sum_layout);
    }

    /*****
     * 刷新产品选择view
     */
    private void refreChooseProductTitleView() {
        // Returns early when either selection is null, leaving the row text as it was.
        if (mSelectedPerformBase == null || mPerform == null) {
            return;
        }
        // Session group types 0 and 1 prefix the perform name with its date as year.month.day,
        // weekday and hour:minute in the default locale; other types show the name alone.
        if (mSelectedPerformBase.getType() == 0 || mSelectedPerformBase.getType() == 1) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd E  HH:mm");
            String date = simpleDateFormat.format(new Date(mPerform.getPerformDate()));
            mChooseProductTimeTextView.setText(date + "  " + mPerform.getPerformName());
        } else {
            mChooseProductTimeTextView.setText(mPerform.getPerformName());
        }
    }

    //刷新已选项view
    private void refreshPerformPriceContainer(final PerformPrice price) {
        // Toggles the tier's row: a tier already in the chosen list is removed, and any other tier
        // gets a new row. A fresh row is inflated on every call, even when the removal branch
        // discards it.
        mPerformPriceChooseContainer.setVisibility(View.VISIBLE);
        View ticketPriceItemView;
        final TextView ticketPriceTextView;
        TextView ticketNumTextView;
        ImageView subImageView;
        ImageView plusImageView;
        ImageView closeImageView;
        final LayoutInflater layoutInflater = LayoutInflater.from(ProjectBuyNowActivity.this);
        ticketPriceItemView = layoutInflater.inflate(R.layout.project_buynow_price_layout, null);
        ticketPriceTextView = (TextView) ticketPriceItemView.findViewById(R.id.project_buynow_price);
        ticketNumTextView = (TextView) ticketPriceItemView.findViewById(R.id.buynow_num);
        subImageView = (ImageView) ticketPriceItemView.findViewById(R.id.buynow_sub);
        plusImageView = (ImageView) ticketPriceItemView.findViewById(R.id.buynow_plus);
        closeImageView = (ImageView) ticketPriceItemView.findViewById(R.id.buynow_close);
        // The row's own view is captured so its buttons act on this row. In
        // refreshTicketPriceItemView, flag 2 decrements, flag 1 increments and flag 3 removes the
        // row.
        final View finalView = ticketPriceItemView;
        subImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                refreshTicketPriceItemView(finalView, 2);
            }
        });

        plusImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                refreshTicketPriceItemView(finalView, 1);
            }
        });

        closeImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                refreshTicketPriceItemView(finalView, 3);
            }
        });
        // Rows are matched by price id, not by object identity, so a tier whose PerformPrice comes
        // from a newer list still finds its old row.
        if (priceIsChoose(price)) {
            for (int i = 0; i < mPerformPriceContainer.getChildCount(); i++) {
                PerformPrice tempPrice = (PerformPrice) mPerformPriceContainer.getChildAt(i).getTag();
                if (tempPrice.getPriceId() == price.getPriceId()) {
                    mPerformPriceContainer.removeViewAt(i);
                    break;
                }
            }
        } else {
            // The tag holds the PerformPrice, and totals and the order payload later read its
            // price, id, num and package flag. The starting count is the number text that the row
            // layout ships with.
            ticketPriceItemView.setTag(price);
            price.setNum(Integer.parseInt(ticketNumTextView.getText().toString()));
            ticketPriceTextView.setText(String.valueOf(price.getPriceName()));
            // In B2B2C mode only one row may exist, so earlier rows are dropped before the new one
            // is added.
            if (isB2B2C()) {
                mPerformPriceContainer.removeAllViews();
            }
            mPerformPriceContainer.addView(ticketPriceItemView);
        }
        if (mPerformPriceContainer.getChildCount() == 0) {
            mPerformPriceChooseContainer.setVisibility(View.GONE);
        } else {
            mPerformPriceChooseContainer.setVisibility(View.VISIBLE);
        }

        // Minus starts disabled when the row begins at 1; plus starts disabled when that starting
        // count already reaches the tier's getBuyNowSum limit.
        if (Integer.parseInt(ticketNumTextView.getText().toString()) == 1) {
            subImageView.setImageResource(R.drawable.project_buynow_price_sub_default);
            subImageView.setClickable(false);
        } else {
            subImageView.setImageResource(R.drawable.project_buynow_price_sub_selected);
            subImageView.setClickable(true);
        }
        if (Integer.parseInt(ticketNumTextView.getText().toString()) >= price.getBuyNowSum()) {
            plusImageView.setImageResource(R.drawable.project_buynow_plus_default);
            plusImageView.setClickable(false);
        }
    }

    private boolean isB2B2C() {
        // False whenever project or p is null.
        return project != null && project.p != null && project.p.IsB2B2C;
    }

    //清空view
    private void clearPerformPriceContainer() {
        // Also used after a session change or refresh, because the rows belong to the old
        // session's prices. Totals are recomputed so the prompt and the disabled confirm state
        // come back.
        if (mPerformPriceContainer != null) {

            if (mPerformPriceContainer.getChildCount() > 0) {
                mPerformPriceContainer.removeAllViews();
            }
        }
        mPerformPriceChooseContainer.setVisibility(View.GONE);
        //计算价格
        calculateTicketPrice();

    }

    //刷新已选项选项View
    private void refreshTicketPriceItemView(View ticketPriceItemView, int flag) {
        // The count lives both in the row's number text and in the tag's num; both are updated
        // together for plus and minus.
        PerformPrice price = (PerformPrice) ticketPriceItemView.getTag();
        TextView ticketNumTextView = (TextView) ticketPriceItemView.findViewById(R.id.buynow_num);
        ImageView subImageView = (ImageView) ticketPriceItemView.findViewById(R.id.buynow_sub);
        ImageView plusImageView = (ImageView) ticketPriceItemView.findViewById(R.id.buynow_plus);
        // The count is parsed from the displayed text, which acts as the row's record of its
        // quantity.
        int num = Integer.parseInt(ticketNumTextView.getText().toString());
        if (flag == 1) {
            num += 1;
            price.setNum(num);

            UTHelper.getInstance().reportClick(
                    TradeOrderUTHelper.getInstance().getGoodsSelectedIncClickBuild(project, mPerform, price));
        } else if (flag == 2) {
            num -= 1;
            price.setNum(num);
            UTHelper.getInstance().reportClick(
                    TradeOrderUTHelper.getInstance().getGoodsSelectedDescClickBuild(project, mPerform, price));
        } else if (flag == 3) {
            // Removal reuses the tap path. refreshPerformPriceView runs first, while the row still
            // exists, because in B2B2C mode it checks priceIsChoose to choose between toggling and
            // exclusive selection. Then refreshPerformPriceContainer finds the row by id and
            // removes it.
            refreshPerformPriceView((PerformPrice) ticketPriceItemView.getTag());
            refreshPerformPriceContainer((PerformPrice) ticketPriceItemView.getTag());
            //计算总价格
            calculateTicketPrice();
            if (mPerformPriceContainer.getChildCount() == 0) {
                mPerformPriceChooseContainer.setVisibility(View.GONE);
            }

            UTHelper.getInstance().reportClick(
                    TradeOrderUTHelper.getInstance().getGoodsSelectedDeleteClickBuild(project, mPerform, price));
            // Returns before the stepper code, which would otherwise update a row that is no
            // longer in the list.
            return;
        }

        ticketNumTextView.setText(String.valueOf(num));

        // Example with getBuyNowSum 4: at 1 only plus is active, at 2 or 3 both buttons are
        // active, and at 4 only minus is active.
        if (num == 1) {
            subImageView.setImageResource(R.drawable.project_buynow_price_sub_default);
            subImageView.setClickable(false);
        } else {
            subImageView.setImageResource(R.drawable.project_buynow_price_sub_selected);
            subImageView.setClickable(true);
        }

        if (num >= price.getBuyNowSum()) {
            plusImageView.setImageResource(R.drawable.project_buynow_plus_default);
            plusImageView.setClickable(false);
        } else {
            plusImageView.setImageResource(R.drawable.project_buynow_plus_selected);
            plusImageView.setClickable(true);
        }
        //计算总价格
        calculateTicketPrice();
    }

    //计算总价格
    private void calculateTicketPrice() {
        // With no rows, the choose-a-price prompt and the cover show and confirm is disabled;
        // otherwise the totals are summed over every row.
        if (mPerformPriceContainer.getChildCount() == 0) {
            mChoosePriceView.setVisibility(View.VISIBLE);
            mPriceChooseLayout.setVisibility(View.GONE);
            mConfirmCover.setVisibility(View.VISIBLE);
            mTicketChooseBtn.setEnabled(false);
        } else {
            mChoosePriceView.setVisibility(View.GONE);
            mPriceChooseLayout.setVisibility(View.VISIBLE);
            mConfirmCover.setVisibility(View.GONE);
            mTicketChooseBtn.setEnabled(true);

            double price = 0;
            int num = 0;
            // Each row adds its tier price times its displayed count; for example, rows of 180 x 2
            // and 380 x 1 give 740 and a count of 3.
            for (int i = 0; i < mPerformPriceContainer.getChildCount(); i++) {
                View itemContainer = mPerformPriceContainer.getChildAt(i);
                TextView ticketNumTextView = (TextView) itemContainer.findViewById(R.id.buynow_num);
                price += ((PerformPrice) itemContainer.getTag()).getPrice()
                        * Integer.parseInt(ticketNumTextView.getText().toString());
                num += Integer.parseInt(ticketNumTextView.getText().toString());
            }
            mTicketPriceSum.setText(StringUtil.getFormatPriceText(price));
            mTicketNumSum.setText(String.valueOf(num));
            if (isContainPackageTicket()) {
                mTicketTips.setText("张(含套票)");
            } else {
                mTicketTips.setText("张");
            }
        }
    }

    //是否包含套票
    //只要含有一张套票,就认为是套票
    private boolean isContainPackageTicket() {
        // Checks each row's tag flag and returns true at the first package row; an empty list
        // gives false.
        boolean result = false;
        for (int i = 0; i < mPerformPriceContainer.getChildCount(); i++) {
            View itemContainer = mPerformPriceContainer.getChildAt(i);
            TextView ticketNumTextView = (TextView) itemContainer.findViewById(R.id.buynow_num);
            if (((PerformPrice) itemContainer.getTag()).isPackagesFlag()) {
                result = true;
                break;
            }
        }
        return result;
    }

    //当前已选项是否含有已选项的票
    private boolean priceIsChoose(PerformPrice price) {
        // Linear scan by price id over the chosen rows; an empty list gives false. Used both to
        // toggle rows and, in B2B2C mode, to decide how selection flags change.
        boolean result = false;
        for (int i = 0; i < mPerformPriceContainer.getChildCount(); i++) {
            PerformPrice performPrice = (PerformPrice) mPerformPriceContainer.getChildAt(i).getTag();
            if (performPrice.getPriceId() == price.getPriceId()) {
                result = true;
                break;
            }
        }
        return result;
    }

    private void refreshPriceFlowView() {
        // Rebuilds the tier tags from scratch each time a price list arrives; tiers whose status
        // is neither 0 nor 1 are left out.
        mPriceFlowLayout = (FlowLayout) findViewById(R.id.project_buynow_price_flowlayout);
        if (mPriceFlowLayout.getChildCount() > 0) {
            mPriceFlowLayout.removeAllViews();
        }

        // With no perform or no prices, a toast appears and the flow stays empty.
        if (mPerform == null || mPerform.getPriceList() == null || mPerform.getPriceList().size() == 0) {
            Toast.makeText(ProjectBuyNowActivity.this, getString(R.string.project_perform_null), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        DisplayMetrics dm = DensityUtil.getScreenInfo(ProjectBuyNowActivity.this);
        List<PerformPrice> items = mPerform.getPriceList();
        for (int i = 0; i < items.size(); i++) {
            final PerformPrice price = items.get(i);
            if (price.getPriceStatus() == 0 || price.getPriceStatus() == 1) {
                View performItemView = null;
                TextView performTextView = null;

                final LayoutInflater layoutInflater = LayoutInflater.from(ProjectBuyNowActivity.this);
                performItemView = layoutInflater.inflate(R.layout.project_detail_perfrom, null);
                performTextView = (TextView) performItemView.findViewById(R.id.perform_textView);
                // Minimum width is the screen width, minus what DensityUtil.dip2px returns for 36,
                // divided by three. For example, if that value is 108 on a 1080-pixel screen, each
                // tag is at least 324 pixels wide.
                performTextView.setMinWidth((dm.widthPixels - DensityUtil.dip2px(ProjectBuyNowActivity.this, 36)) / 3);
                performTextView.setText(String.valueOf(price.getPriceName()));
                performTextView.setTag(price);
                performTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        performPriceClick(price);
                    }
                });

                // Status 0 tags are greyed but still clickable, leading to the register screen in
                // performPriceClick; status 1 tags show the selection flag carried by the price
                // data.
                if (price.getPriceStatus() == 0) {
                    performTextView.setBackgroundResource(R.drawable.project_detail_perform_bg_unable);
                    performTextView.setTextColor(getResources().getColor(R.color.color_cccccc));

                } else {
                    if (price.isSelected()) {
                        performTextView.setBackgroundResource(R.drawable.project_detail_perform_bg_selected);
                        performTextView.setTextColor(getResources().getColor(R.color.main_color));
                    } else {
                        performTextView.setBackgroundResource(R.drawable.project_detail_perform_bg_defalut);
                        performTextView.setTextColor(getResources().getColor(R.color.color_666666));
                    }
                }
                // Each tag is also appended to mPriceList so later selection changes can restyle
                // it.
                mPriceList.add(performTextView);
                mPriceFlowLayout.addView(performItemView);
            }
        }

        // A second toast appears when no price in the list has status 1, even if status 0 tags
        // were drawn.
        if (!hasSalePrices()) {
            Toast.makeText(ProjectBuyNowActivity.this, getString(R.string.project_perform_null), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    //检查是否含有可售的价格
    private boolean hasSalePrices() {
        boolean result = false;
        List<PerformPrice> items = mPerform.getPriceList();
        for (PerformPrice price : items) {
            if (price.getPriceStatus() == 1) {
                result = true;
                break;
            }
        }
        return result;
    }

    //价位点击
    private void performPriceClick(PerformPrice price) {
        // Status 0 opens GoodsRegisterActivity with the price id, project name, the project's t
        // field and the price as strings; no row is added.
        if (price.getPriceStatus() == 0) {
            //用户抢购
            Intent registerIntent = new Intent(mContext, GoodsRegisterActivity.class);
            registerIntent.putExtra("priceId", price.getPriceId() + "");
            registerIntent.putExtra("title", project.p.n);
            registerIntent.putExtra("time", project.p.t);
            registerIntent.putExtra("price", price.getPrice() + "");
            startActivity(registerIntent);
        } else {
            // Selection flags are updated before the row toggle because refreshPerformPriceView
            // checks priceIsChoose against the rows as they were before this tap.
            refreshPerformPriceView(price);
            refreshPerformPriceContainer(price);
            calculateTicketPrice();

            UTHelper.getInstance().reportClick(
                    TradeOrderUTHelper.getInstance().getGoodsSelectPriceClickBuild(project, price, mPerform.getPriceList()));
        }
    }

    private void refreshPerformPriceView(PerformPrice performPrice) {
        // B2B2C: tapping the chosen tier deselects it, while tapping another tier selects it and
        // clears every other flag in the perform's price list, matching the single row kept by
        // refreshPerformPriceContainer. Other projects just flip the tapped tier's flag.
        if (isB2B2C()) {
            if (priceIsChoose(performPrice)) {
                performPrice.setSelected(!performPrice.isSelected());
            } else {
                for (PerformPrice price : mPerform.getPriceList()) {
                    if (performPrice.getPriceId() == price.getPriceId()) {
                        price.setSelected(true);
                    } else {
                        price.setSelected(false);
                    }
                }
            }
        } else {
            performPrice.setSelected(!performPrice.isSelected());
        }

        // Restyles every tag from its PerformPrice's status and selection flag, so all tags
        // reflect the flags changed above.
        for (TextView view : mPriceList) {
            PerformPrice price = (PerformPrice) view.getTag();
            if (price.getPriceStatus() == 0) {
                view.setBackgroundResource(R.drawable.project_detail_perform_bg_unable);
                view.setTextColor(getResources().getColor(R.color.color_cccccc));
            } else {
                if (price.isSelected()) {
                    view.setBackgroundResource(R.drawable.project_detail_perform_bg_selected);
                    view.setTextColor(getResources().getColor(R.color.color_fa1155));
                } else {
                    view.setBackgroundResource(R.drawable.project_detail_perform_bg_defalut);
                    view.setTextColor(getResources().getColor(R.color.color_666666));
                }
            }
        }

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showErrorTips(String text) {

    }

    @Override
    public void handleError(int errorCode) {
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id after the base class handles the click: the session row opens the
        // picker, the back icon closes, the picker container dismisses, confirm submits and the
        // seat row opens the map.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.project_buynow_price_title) {
            UTHelper.getInstance().reportClick(
                    TradeOrderUTHelper.getInstance().getGoodsSelectedDayClickBuild(project, mPerform));
            showPerformFragment();
        } else if (id == R.id.buynow_left_icon) {
            finish();
        } else if (id == R.id.perform_container) {
            dismissPerformFragment(mPerfromFragment);
        } else if (id == R.id.buynow_choose_already) {
            buynowButton();
        } else if (id == R.id.project_buynow_showseat) {
            showSeatPic();
        }
    }

    private void showSeatPic() {
        Intent intent = new Intent(ProjectBuyNowActivity.this, ZoomImageActivity.class);
        // The seat image is opened through an image address with the project's Seating value
        // appended as its url parameter.
        String seating = "https://mapi.example/pic.aspx?w=600&m=1&url=" + project.p.Seating;
        intent.putExtra("imageurl", seating);
        startActivity(intent);
    }

    //确定按钮

    private void buynowButton() {
        // Blocks an empty selection with a toast. It also blocks when the summed count in
        // mTicketNumSum exceeds the perform's per-order limit: with a limit of 6, rows of 4 and 3
        // make 7 and are refused. The payload builders run only after both checks, so they see at
        // least one row.
        if (mPerformPriceContainer.getChildCount() == 0) {
            Toast.makeText(this, getString(R.string.project_buynow_tips), Toast.LENGTH_SHORT).show();
        } else if (Integer.parseInt(mTicketNumSum.getText().toString()) > mPerform.getBuyNuwSum()) {
            Toast.makeText(this, "购买数量超出限制,每单限购" + mPerform.getBuyNuwSum() + "件商品", Toast.LENGTH_SHORT).show();
        } else {
            UTHelper.getInstance().reportClick(
                    TradeOrderUTHelper.getInstance().getGoodsConfirmClickBuild(project));
            Intent intent;
            // Branch order decides the confirm screen. B2B2C is checked first, then category 192,
            // then the new trade mode. Only the new trade mode uses OrderCreateActivity and
            // the OrderPreview payload.
            if (isB2B2C()) {
                intent = new Intent(ProjectBuyNowActivity.this, OrderConfirmActivity.class);
                invokeB2b2cBundle(intent, isB2B2C());
            } else if (project.p.CategoryID == 192) {
                intent = new Intent(ProjectBuyNowActivity.this, OrderConfirmActivity.class);
                intent.putExtra("categoryId", project.p.CategoryID);
                invokeB2b2cBundle(intent, isB2B2C());
            } else if (TradeManager.getInstance().isNewTradeMode()) {
                intent = new Intent(ProjectBuyNowActivity.this, OrderCreateActivity.class);
                invokeBundle(intent);
            } else {
                intent = new Intent(ProjectBuyNowActivity.this, OrderConfirmActivity.class);
                invokeB2b2cBundle(intent, isB2B2C());
            }
            // IsB2B2C is added on every branch; the result comes back under request code 2000,
            // whose result 1000 closes this screen too.
            intent.putExtra("IsB2B2C", isB2B2C());
            startActivityForResult(intent, 2000);
        }
    }

    private void invokeBundle(Intent intent) {
        // subBusinessType is "3" for a prepay perform and "2" otherwise.
        if (mPerform.isPrePayFlag()) {
            mOrderPreview.subBusinessType = "3";
        } else {
            mOrderPreview.subBusinessType = "2";
        }
        intent.putExtra(OrderPreview.class.getName(), mOrderPreview);
        StringBuilder priceStringBuilder = new StringBuilder();
        //sd
        List<Price> list = new ArrayList<>();
        for (int i = 0; i < mPerformPriceContainer.getChildCount(); i++) {
            View itemContainer = mPerformPriceContainer.getChildAt(i);
            PerformPrice performPrice = (PerformPrice) (itemContainer.getTag());
            // One hash-joined entry per row: 0, price id, perform id, project id, city id and
            // count. For example, prices 11 x 2 and 12 x 1 for perform 5, project 7 and city 3
            // give "0#11#5#7#3#2,0#12#5#7#3#1".
            priceStringBuilder
                    .append("0#" + performPrice.getPriceId() + "#" + mPerform.getPerformId() + "#" + project.p.i + "#" + project.p.CityId + "#"
                                    + performPrice.getNum()
                                    + ",");
            list.add(ProjectHelper.getInstance().converProjectPerformPriceData(performPrice));
        }
        // Drops the trailing comma; buynowButton guarantees at least one row, so the builder is
        // not empty here.
        String sd = priceStringBuilder.deleteCharAt(priceStringBuilder.length() - 1).toString();
        intent.putExtra("sd", sd);
        mOrderPreview.sd = sd;
        mOrderPreview.orderId = "";
        mOrderPreview.priceList = list;
        // A missing privilege extra arrives here as 0 and is sent as "0".
        mOrderPreview.privilegeId = String.valueOf(privilegeId);
        intent.putExtra("categoryId", project.p.CategoryID);
    }

    private void invokeB2b2cBundle(Intent intent, boolean isB2B2C) {
        // Builds sd as the comma-joined price ids, a caret, then the matching counts in row order;
        // for example, rows 11 x 2 and 12 x 1 give "11,12^2,1".
        StringBuilder priceStringBuilder = new StringBuilder();
        StringBuilder priceNumStringBuilder = new StringBuilder();
        PerformPrice performPrice = null;
        for (int i = 0; i < mPerformPriceContainer.getChildCount(); i++) {
            View itemContainer = mPerformPriceContainer.getChildAt(i);
            performPrice = (PerformPrice) (itemContainer.getTag());
            priceStringBuilder.append(performPrice.getPriceId()).append(",");
            priceNumStringBuilder.append(performPrice.getNum()).append(",");
        }
        priceStringBuilder.deleteCharAt(priceStringBuilder.length() - 1);
        priceNumStringBuilder.deleteCharAt(priceNumStringBuilder.length() - 1);
        intent.putExtra("sd", priceStringBuilder.toString() + "^" + priceNumStringBuilder.toString());

        // In B2B2C mode only one row exists, so priceid and buysum come from the last row the loop
        // read, which is that single row.
        if (isB2B2C) {
            intent.putExtra("priceid", performPrice.getPriceId());
            intent.putExtra("buysum", performPrice.getNum());
        }
    }

    @Override
    public void dealHeaderClick(int id) {

    }

    //---------------------------屏幕----------------------------------------------

    private void showPerformFragment() {
        // Does nothing when the shared session list is missing or empty.
        List<PerformBase> performBaseList = ProjectHelper.getInstance().getPerformBases();
        if (performBaseList == null || performBaseList.size() == 0) {
            return;
        }
        // A new fragment is made per call and told through the from argument that it was opened
        // from this screen. It is committed with commitAllowingStateLoss, which does not throw if
        // state was already saved.
        mPerfromFragment = new ProjectDetailPerformFragment();
        FragmentManager manager =
                getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.replace(R.id.perform_container, mPerfromFragment);
        Bundle bundle = new Bundle();
        bundle.putString("from", "from_buynow");
        mPerfromFragment.setArguments(bundle);
        fragmentTransaction.commitAllowingStateLoss();
        mPerformContainer.setVisibility(View.VISIBLE);
        // performChanged receives the user's choice from the picker.
        mPerfromFragment.setOnPerformChangedListener(this);
        mPerformContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPerformFragment(mPerfromFragment);
            }
        });
    }

    //移除fragment
    private void dismissPerformFragment(Fragment fragment) {
        // Reports this page to tracking again with the same builder used in onCreate, then removes
        // the fragment and hides its container.
        UTHelper.getInstance().onActivityResume(this, TradeOrderUTHelper.getInstance().getProjectGoodsMapBuilder(project));
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commit();
        mPerformContainer.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes a visible picker and consumes the key; when no picker is visible, the case
        // falls through to default and the base handling runs.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mPerfromFragment != null && mPerfromFragment.isVisible()) {
                    dismissPerformFragment(mPerfromFragment);
                    return true;
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onNetError(String flag, String value) {
        // Any network error stops the progress dialog and ends a pull-to-refresh, whichever
        // request failed.
        stopProgressDialog();
        mPullToRefreshLayout.setRefreshComplete();
    }

    @Override
    public void onNetSuccess() {

    }

    @Override
    public void returnPerformPriceList(Perform data) {
        stopProgressDialog();
        // The returned perform replaces the selection so the tags and rows use its price objects;
        // totals are recomputed so an empty selection shows the prompt.
        mPerform = data;
        refreshPriceFlowView();
        calculateTicketPrice();
    }

    @Override
    public void returnProjectDynamicData(ProjectDynamicDataBean data) {
        // The refreshed groups are stored here and in ProjectHelper, so the next picker opened by
        // showPerformFragment reads them.
        performBases = data.performBases;
        ProjectHelper.getInstance().setPerformBases(data.performBases);
        refreshPerformPriceData();
        mPullToRefreshLayout.setRefreshComplete();
    }

    /**
     * If the selected session is gone after a refresh, selection falls back to the first perform
     * of the first base, whose first entry must hold a perform. With an empty base list only the
     * chosen rows are cleared. Chosen rows are cleared because their prices belong to the old list.
     */
    private void refreshPerformPriceData() {
        if (!isPerformContained()) {
            if (performBases.isEmpty()) {
                clearPerformPriceContainer();
                return;
            }
            mPerform = performBases.get(0).getPerforms().get(0);
            mSelectedPerformBase = performBases.get(0);
        }

        // The chosen session is written back to ProjectHelper before initData requests its price
        // list.
        ProjectHelper.getInstance().setSelectedPerform(mPerform);
        ProjectHelper.getInstance().setSelectedPerformBase(mSelectedPerformBase);
        initData();
        clearPerformPriceContainer();
        refreChooseProductTitleView();

    }

    /**
     * Matches groups by time span value only; an empty group list gives false.
     */
    private boolean isPerformContained() {
        boolean result = false;
        for (PerformBase performBase : performBases) {
            if (performBase.getTimeSpan() == mSelectedPerformBase.getTimeSpan()) {
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    public void performChanged(int performBasePosition, Perform perform, PerformBase performBase) {
        dismissPerformFragment(mPerfromFragment);
        ProjectHelper.getInstance().setSelectedPerformBase(performBase);
        ProjectHelper.getInstance().setSelectedPerform(perform);
        mSelectedPerformBase = performBase;
        mPerform = perform;
        initData();
        clearPerformPriceContainer();
        refreChooseProductTitleView();
    }
}
