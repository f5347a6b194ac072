/*
 * Binds a module header: a title label plus up to two action links taken from the model's opList.
 * Each bind hides both link slots, then fills and shows one slot per non-null operation, records
 * exposure by moduleId, and sets a click listener. A click opens the operation's URL, with the
 * order link gated by login, and then records a click event chosen by moduleId and label.
 */
package cn.ixtanix.user.star.club.item.moduletitle;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.common.user.UserTrackManager;
import cn.ixtanix.login.LoginManager;
import cn.ixtanix.login.havana.HavanaProxy;
import cn.ixtanix.user.star.club.Star4ClubBaseViewHolder;
import cn.ixtanix.user.star.ut.StarClubUTHelper;

import com.android.alibaba.ip.runtime.IpChange;

public class ModuleTitleViewHolder extends Star4ClubBaseViewHolder<ModuleTitleModel> {
    public static transient IpChange $ipChange;
    /**
     * The layout has only two link slots, so any later operations in opList are not shown.
     */
    private static final int MAX_MORE_ITEM_COUNT = 2;
    /**
     * mFragment may be null, and the click handling below branches on that.
     */
    private Fragment mFragment;
    private LinearLayout mModuleTitleMoreLayout1;
    private LinearLayout mModuleTitleMoreLayout2;
    private TextView mModuleTitleMoreText1;
    private TextView mModuleTitleMoreText2;
    private TextView mModuleTitleLabel;
    private StarClubUTHelper mUTHelper;

    /**
     * Views are looked up once here and reused on every bind.
     */
    public ModuleTitleViewHolder(View view, Fragment fragment, StarClubUTHelper uTHelper) {
        super(view);
        this.mFragment = fragment;
        this.mUTHelper = uTHelper;
        this.mModuleTitleMoreText2 = (TextView) view.findViewById(R.id.module_title_more_text_2);
        this.mModuleTitleMoreLayout2 = (LinearLayout) view.findViewById(R.id.module_title_more_layout_2);
        this.mModuleTitleMoreText1 = (TextView) view.findViewById(R.id.module_title_more_text_1);
        this.mModuleTitleMoreLayout1 = (LinearLayout) view.findViewById(R.id.module_title_more_layout_1);
        this.mModuleTitleLabel = (TextView) view.findViewById(R.id.module_title_label);
    }

    @Override // cn.ixtanix.user.star.club.Star4ClubBaseViewHolder
    public void updateView(ModuleTitleModel moduleTitleModel) {
        TextView textView;
        View view;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateView.(Lcn/ixtanix/user/star/club/item/moduletitle/ModuleTitleModel;)V", new Object[]{this, moduleTitleModel});
        } else if (moduleTitleModel != null) {
            // The title is set even when opList is null, in which case both links stay hidden.
            this.mModuleTitleLabel.setText(moduleTitleModel.title);
            // Both slots start hidden so a recycled row shows no link left over from earlier data;
            // for example, an opList with one entry leaves slot 2 hidden.
            this.mModuleTitleMoreLayout1.setVisibility(View.GONE);
            this.mModuleTitleMoreLayout2.setVisibility(View.GONE);
            if (moduleTitleModel.opList != null) {
                // Index 0 fills slot 1 and index 1 fills slot 2; a null entry leaves its slot
                // hidden without shifting the next one into it.
                for (int i = 0; i < Math.min(moduleTitleModel.opList.size(), MAX_MORE_ITEM_COUNT); i++) {
                    final ModuleTitleModel.OperationBean operationBean = moduleTitleModel.opList.get(i);
                    if (operationBean != null) {
                        if (i == 0) {
                            view = this.mModuleTitleMoreLayout1;
                            textView = this.mModuleTitleMoreText1;
                        } else {
                            view = this.mModuleTitleMoreLayout2;
                            textView = this.mModuleTitleMoreText2;
                        }
                        // opName is shown as given; a null label leaves the text empty while the
                        // slot still becomes visible.
                        textView.setText(operationBean.opName);
                        view.setVisibility(View.VISIBLE);
                        // Copied to a final local so the click listener created below can capture
                        // it.
                        final View moreLayout = view;
                        // For moduleId 2, the matching label selects order or more exposure on
                        // this link; moduleId 3 registers exposure on the whole row; other ids
                        // record none.
                        switch (operationBean.moduleId) {
                            case 2:
                                // Labels are compared by exact text, so any other wording records
                                // no exposure.
                                if (operationBean.opName != null && "我的订单".equals(operationBean.opName)) {
                                    this.mUTHelper.setStarMyOrderExposure(moreLayout);
                                }
                                if (operationBean.opName != null && "全部".equals(operationBean.opName)) {
                                    this.mUTHelper.setStarMoreExposure(moreLayout);
                                }
                                break;
                            case 3:
                                // This exposure is tied to itemView rather than the link, so it
                                // follows the row.
                                this.mUTHelper.setShouhuMoreExposure(this.itemView);
                                break;
                        }
                        // A new listener is set on every bind, replacing the one from the previous
                        // data.
                        moreLayout.setOnClickListener(new View.OnClickListener() {
                            public static transient IpChange $ipChange;

                            @Override
                            public void onClick(View view) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                                    return;
                                }
                                // Links other than "我的订单" go straight to opUrl. That label needs a
                                // login. A logged-out user with a fragment is sent to login with
                                // request code 1000. Without a fragment the link opens directly.
                                // Otherwise trust login runs first, and navigation happens only
                                // on success.
                                if (operationBean.opName == null || !"我的订单".equals(operationBean.opName)) {
                                    DMNav.from(ModuleTitleViewHolder.this.itemView.getContext()).toUri(operationBean.opUrl);
                                } else if (!LoginManager.getInstance().isLogin() && ModuleTitleViewHolder.this.mFragment != null) {
                                    // Request code 1000 is passed for the login result; the link
                                    // itself is not opened here.
                                    LoginManager.getInstance().notifyLoginForResult(ModuleTitleViewHolder.this.mFragment, new Intent(), 1000);
                                } else if (ModuleTitleViewHolder.this.mFragment == null) {
                                    // With no fragment to start a login from, the link opens even
                                    // for a logged-out user.
                                    DMNav.from(ModuleTitleViewHolder.this.itemView.getContext()).toUri(operationBean.opUrl);
                                } else {
                                    // Runs against the fragment's activity; onFail does nothing,
                                    // so a failed trust login opens nothing.
                                    HavanaProxy.getInstance().trustLogin(ModuleTitleViewHolder.this.mFragment.getActivity(), new HavanaProxy.UccTrustLoginListener() {
                                        public static transient IpChange $ipChange;

                                        @Override // cn.ixtanix.login.havana.HavanaProxy.UccTrustLoginListener
                                        public void onSuccess() {
                                            IpChange ipChange = $ipChange;
                                            if (ipChange != null) {
                                                ipChange.ipc$dispatch("onSuccess.()V", new Object[]{this});
                                            } else {
                                                // Navigation uses the row's context at callback
                                                // time, and opUrl is the one captured for this click
                                                // even if the row has since been rebound.
                                                DMNav.from(ModuleTitleViewHolder.this.itemView.getContext()).toUri(operationBean.opUrl);
                                            }
                                        }

                                        @Override // cn.ixtanix.login.havana.HavanaProxy.UccTrustLoginListener
                                        public void onFail() {
                                            IpChange ipChange = $ipChange;
                                            if (ipChange != null) {
                                                ipChange.ipc$dispatch("onFail.()V", new Object[]{this});
                                            }
                                        }
                                    });
                                }
                                // The click is recorded right after the navigation branch, whether
                                // or not a login step is still pending.
                                switch (operationBean.moduleId) {
                                    // Ids 1 and 4 record clicks although binding records no
                                    // exposure for them; ids outside 1 to 4 record nothing.
                                    case 1:
                                        UserTrackManager.getInstance().track(ModuleTitleViewHolder.this.mUTHelper.getQiangGouGuizeClickBuild());
                                        return;
                                    // For moduleId 2, only the two known labels are tracked, and
                                    // any other label records nothing.
                                    case 2:
                                        if (operationBean.opName != null && "我的订单".equals(operationBean.opName)) {
                                            UserTrackManager.getInstance().track(ModuleTitleViewHolder.this.mUTHelper.getStarMyOrderClickBuild());
                                        }
                                        if (operationBean.opName != null && "全部".equals(operationBean.opName)) {
                                            UserTrackManager.getInstance().track(ModuleTitleViewHolder.this.mUTHelper.getStarMoreClickBuild());
                                            return;
                                        }
                                        return;
                                    case 3:
                                        UserTrackManager.getInstance().track(ModuleTitleViewHolder.this.mUTHelper.getShouhuMoreClickBuild());
                                        return;
                                    case 4:
                                        UserTrackManager.getInstance().track(ModuleTitleViewHolder.this.mUTHelper.getDujiaMoreClickBuild());
                                        return;
                                    default:
                                        return;
                                }
                            }
                        });
                    }
                }
            }
        }
    }
}
