/*
 * Drives a profile screen's header and tab pager inside UserIndexActivity from a UserResponse. The
 * constructor and update keep the response's data in user; fixHeaderHeight, fixRightCorner,
 * dataBinding and handleEvent then size, show, fill and wire one of three header layouts
 * (rl_header_b, rl_header_b_other, rl_header_c), chosen by user.type and user.mySelf. Clicks are
 * not handled here: they post integer codes to the click event of the UserIndexViewModel shared
 * with the activity. addFragments builds the pager pages for the same user type and picks the
 * start page, and cleanFragment removes them again. Every method except the constructor first
 * checks the static $ipChange hook, and when it is set forwards the call to it and skips its own
 * body.
 */
package cn.ixtanix.user.userprofile;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtanix.R;
import cn.ixtanix.common.util.DensityUtil;
import cn.ixtanix.evaluate.ui.EvaluateListFragment;
import cn.ixtanix.user.ShowFragment;
import cn.ixtanix.user.repertoite.ui.RepertoireDetailFragment;
import cn.ixtanix.user.repertoite.view.AttentionView;
import cn.ixtanix.user.userprofile.bean.FeedsRequest;
import cn.ixtanix.user.userprofile.bean.UserData;
import cn.ixtanix.user.userprofile.bean.UserResponse;
import cn.ixtanix.user.userprofile.ui.HeaderDataBinding;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Also serves as the click listener for tv_share and tv_publish, which fixRightCorner registers,
 * so onClick must tell them apart by view id.
 */
public class HeaderPresenter implements View.OnClickListener {
    /**
     * When non-null, each method passes its signature string and its arguments (with this first)
     * to ipc$dispatch, returns that result if it has one, and runs none of its own code.
     */
    public static transient IpChange $ipChange;
    private UserData user;
    private UserResponse response;
    public UserIndexViewModel activityViewModel;
    public static int MODIFY_AVATAR = 1;
    /**
     * Start page asked for by the caller; -1 means none, and addFragments then picks the page from
     * the view model flags and the user's data.
     */
    public int index = -1;
    public FragmentAdapter adapter;
    private UserIndexActivity activity;

    /**
     * response must be non-null because its data is read at once. The view model is scoped to the
     * activity, so it is the same instance the activity and other users of that scope get.
     */
    public HeaderPresenter(UserResponse response, UserIndexActivity activity, int pageIndex) {
        this.response = response;
        this.activity = activity;
        user = this.response.data;
        activityViewModel = ViewModelProviders.of(activity).get(UserIndexViewModel.class);
        index = pageIndex;
    }

    /**
     * Only swaps the stored response and user; nothing on screen changes until dataBinding or the
     * other setup methods run again. Click listeners read user when clicked, so they see the new
     * counts at once.
     */
    public void update(UserResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("update.(Lcn/ixtanix/user/userprofile/bean/UserResponse;)V", new Object[]{this, response});
            return;
        }
        this.response = response;
        this.user = this.response.data;
    }

    /**
     * Picks the header layout for the user and sets the toolbar height h to fit it. For a type
     * other than 1, h = USER_HEADER_HB + NAVBAR_H + status bar height; with 200, 48 and 24 px that
     * gives 272 px.
     */
    public void fixHeaderHeight(int statuHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange == null) {
            View toolbar = findViewById(R.id.toolbar);
            int h;
            if (user.type != 1) {
                h = getDimen(R.dimen.USER_HEADER_HB) + getDimen(R.dimen.NAVBAR_H) + statuHeight;
                if (user.mySelf) {
                    findViewById(R.id.rl_header_b).setVisibility(View.VISIBLE);
                    findViewById(R.id.rl_header_b_other).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.rl_header_b).setVisibility(View.GONE);
                    findViewById(R.id.rl_header_b_other).setVisibility(View.VISIBLE);
                    // The description click listener is added only when both coordinates are
                    // strictly positive, so a user at zero or negative coordinates gets no tap
                    // action on it.
                    if (user.lat > 0.0d && user.lng > 0.0d) {
                        findViewById(R.id.rl_header_b_other).findViewById(R.id.user_tv_desc).setOnClickListener(new View.OnClickListener() {
                            public static transient IpChange $ipChange;

                            @Override
                            public void onClick(View view) {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                                    return;
                                }
                                HeaderPresenter.this.activityViewModel.getClickEvent().setValue(15);
                            }
                        });
                    }
                }
                // The c layout is hidden in this branch so that only one b variant shows.
                findViewById(R.id.rl_header_c).setVisibility(View.GONE);
            } else {
                View iv = findViewById(R.id.user_iv_header);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv.getLayoutParams();
                if (!user.mySelf) {
                    h = getDimen(R.dimen.USER_HEADER_HC) + getDimen(R.dimen.NAVBAR_H) + statuHeight;
                    // When viewing someone else's type 1 profile, the avatar margins are cleared,
                    // and the height uses USER_HEADER_HC instead of HB.
                    params.setMargins(0, 0, 0, 0);
                } else {
                    // For the user's own type 1 profile the height is a fixed 322 dp converted to
                    // pixels. rl_header_c gets the same height and a top margin that clears the
                    // nav bar, the status bar and 6 dp more. At density 2 that is h = 644 px and a
                    // margin of NAVBAR_H + status + 12 px.
                    h = DensityUtil.dpToPx(this.activity, 322.0f);
                    findViewById(R.id.user_tv_add).setVisibility(View.GONE);
                    findViewById(R.id.ll_div).setVisibility(View.GONE);
                    RelativeLayout.LayoutParams cParams = (RelativeLayout.LayoutParams) findViewById(R.id.rl_header_c).getLayoutParams();
                    cParams.setMargins(0, getDimen(R.dimen.NAVBAR_H) + statuHeight + DensityUtil.dpToPx(this.activity, 6.0f), 0, 0);
                    cParams.height = h;
                    findViewById(R.id.rl_header_c).setLayoutParams(cParams);
                }
                findViewById(R.id.rl_header_b).setVisibility(View.GONE);
                findViewById(R.id.rl_header_b_other).setVisibility(View.GONE);
                findViewById(R.id.rl_header_c).setVisibility(View.VISIBLE);
                // The avatar params are written back in both type 1 branches, but they were
                // changed only in the branch for other users.
                iv.setLayoutParams(params);
            }
            // The cast needs the toolbar's layout params to be AppBarLayout.LayoutParams, so the
            // toolbar must sit directly in an AppBarLayout, or a ClassCastException is thrown.
            AppBarLayout.LayoutParams toolbarParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
            toolbarParams.height = h;
            toolbar.setLayoutParams(toolbarParams);
        } else {
            ipChange.ipc$dispatch("fixHeaderHeight.(I)V", new Object[]{this, new Integer(statuHeight)});
        }
    }

    /**
     * getDimensionPixelOffset converts the dimension to pixels and truncates the result to an int.
     */
    private int getDimen(int value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getDimen.(I)I", new Object[]{this, new Integer(value)})).intValue();
        }
        return this.activity.getResources().getDimensionPixelOffset(value);
    }

    /**
     * On the user's own profile it shows publish and share, with share set to the edit icon, and
     * hides follow and chat. For other users it hides publish, shows share with the share icon and
     * sets up the follow view. Both paths register this object on share and publish, and onClick
     * then decides by view id and mySelf.
     */
    public void fixRightCorner() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("fixRightCorner.()V", new Object[]{this});
        } else {
            if (user.mySelf) {
                findViewById(R.id.tv_publish).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_share).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_attention).setVisibility(View.GONE);
                findViewById(R.id.tv_navchat).setVisibility(View.GONE);
                findViewById(R.id.tv_attention).setClickable(false);
                ((TextView) findViewById(R.id.tv_share)).setText(this.activity.getResources().getString(R.string.iconfont_bianji24));
            } else {
                findViewById(R.id.tv_publish).setVisibility(View.GONE);
                findViewById(R.id.tv_share).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_share)).setText(this.activity.getResources().getString(R.string.iconfont_fenxiang18));
                AttentionView tv2 = (AttentionView) findViewById(R.id.tv_attention);
                // The follow view gets the view model's id and type only once user info is loaded
                // there. updateAttention still runs with the presenter's own user either way.
                if (this.activityViewModel.getUserInfoValue() != null) {
                    tv2.setUser(this.activityViewModel.userid, this.activityViewModel.usertype, this.activityViewModel.getUserInfoValue().mySelf);
                }
                if (user.type != 1 && user.userId > 0) {
                    findViewById(R.id.tv_navchat).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.tv_navchat).setVisibility(View.GONE);
                }
                HeaderDataBinding.updateAttention(user, tv2);
            }
            findViewById(R.id.tv_share).setOnClickListener(this);
            findViewById(R.id.tv_publish).setOnClickListener(this);
        }
    }

    /**
     * One avatar listener, which posts 6, is attached to whichever header variant matches the
     * type. The rl_header_c and rl_header_b count areas are wired whatever the type, so both
     * layouts must exist in the activity, or findViewById returns null and the calls throw.
     */
    public void handleEvent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("handleEvent.()V", new Object[]{this});
            return;
        }
        View.OnClickListener onClickListener = new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // The posted code is read by the view model's observers, so any change to the
                // numbers here must match them.
                HeaderPresenter.this.activityViewModel.getClickEvent().setValue(6);
            }
        };
        if (user.type != 1) {
            findViewById(R.id.rl_header_b).findViewById(R.id.user_iv_header).setOnClickListener(onClickListener);
        } else {
            findViewById(R.id.rl_header_c).findViewById(R.id.user_iv_header).setOnClickListener(onClickListener);
        }
        findViewById(R.id.toolbar).setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                HeaderPresenter.this.activityViewModel.getClickEvent().setValue(8);
            }
        });
        findViewById(R.id.rl_header_c).findViewById(R.id.user_c_follow).setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // A follow count of zero makes the tap do nothing, so an empty follow list never
                // opens.
                if (HeaderPresenter.this.user != null && HeaderPresenter.this.user.focusNum > 0) {
                    HeaderPresenter.this.activityViewModel.getClickEvent().setValue(10);
                }
            }
        });
        findViewById(R.id.rl_header_c).findViewById(R.id.user_c_fans).setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                if (HeaderPresenter.this.user != null && HeaderPresenter.this.user.fansNum > 0) {
                    HeaderPresenter.this.activityViewModel.getClickEvent().setValue(11);
                }
            }
        });
        findViewById(R.id.rl_header_b).findViewById(R.id.ll_left).setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // In the b layout the fans area acts only if all four hold: fansNum > 0, vaccount,
                // mySelf and a non-null user. Otherwise taps are silently ignored.
                if (HeaderPresenter.this.user != null && HeaderPresenter.this.user.fansNum > 0 && HeaderPresenter.this.user.vaccount && HeaderPresenter.this.user.mySelf) {
                    HeaderPresenter.this.activityViewModel.getClickEvent().setValue(11);
                }
            }
        });
        findViewById(R.id.rl_header_b).findViewById(R.id.ll_mid).setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // Mirrors the fans area above but checks focusNum and posts 10, the same code the
                // c layout's follow area posts.
                if (HeaderPresenter.this.user != null && HeaderPresenter.this.user.focusNum > 0 && HeaderPresenter.this.user.vaccount && HeaderPresenter.this.user.mySelf) {
                    HeaderPresenter.this.activityViewModel.getClickEvent().setValue(10);
                }
            }
        });
    }

    /**
     * Uses the same type and mySelf choice as fixHeaderHeight, so HeaderDataBinding fills the
     * layout that is visible. The status bar height is passed through unchanged.
     */
    public void dataBinding(int statusBarH) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dataBinding.(I)V", new Object[]{this, new Integer(statusBarH)});
        } else if (user.type != 1) {
            if (user.mySelf) {
                HeaderDataBinding.updateHeader(this.activity, user, findViewById(R.id.rl_header_b), statusBarH);
            } else {
                HeaderDataBinding.updateHeader(this.activity, user, findViewById(R.id.rl_header_b_other), statusBarH);
            }
        } else {
            HeaderDataBinding.updateHeader(this.activity, user, findViewById(R.id.rl_header_c), statusBarH);
        }
    }

    /**
     * tv_share posts 5 on the user's own profile and 4 for others, tv_publish posts 2, and any
     * other id is ignored.
     */
    @Override
    public void onClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        int id = view.getId();
        if (id != R.id.tv_share) {
            if (id == R.id.tv_publish) {
                this.activityViewModel.getClickEvent().setValue(2);
            }
        } else if (user.mySelf) {
            this.activityViewModel.getClickEvent().setValue(5);
        } else {
            this.activityViewModel.getClickEvent().setValue(4);
        }
    }

    /**
     * Makes a new UnDestoryAdapter on every call and sets it on the pager before pages are added.
     * Type 1 gets one DONGTAI feed. Type 5 gets repertoire detail, a QUANZI feed and the
     * evaluation list. Any other type gets the show page, a QUANZI feed and a DONGTAI feed. Ids
     * reach the Bundles as strings made by joining with "".
     */
    public void addFragments() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addFragments.()V", new Object[]{this});
            return;
        }
        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        this.adapter = new UnDestoryAdapter(this.activity.getSupportFragmentManager());
        pager.setAdapter(this.adapter);
        if (user.type == 1) {
            FeedsFragment fragment = FeedsFragment.newInstance(user.type, user.userId, user.bid, FeedsRequest.FEED_TYPE_DONGTAI);
            this.adapter.addFragment(fragment);
        } else if (user.type == 5) {
            Bundle datas = new Bundle();
            RepertoireDetailFragment repertoireFragment = new RepertoireDetailFragment();
            datas.putString("repertoireId", "" + user.bid);
            datas.putString("userType", "" + user.type);
            datas.putBoolean("myself", user.mySelf);
            repertoireFragment.setArguments(datas);
            FeedsFragment feedsFragment = FeedsFragment.newInstance(user.type, user.userId, user.bid, FeedsRequest.FEED_TYPE_QUANZI);
            EvaluateListFragment evalutateFragment = new EvaluateListFragment();
            evalutateFragment.setEvalutateItemClickUTData(this.activity);
            Bundle data = new Bundle();
            data.putString("ipId", "" + user.bid);
            data.putBoolean("refreshAble", false);
            // Sets fromWhere to the repertoire source, and refreshAble is false, so the evaluation
            // list is built for this pager context.
            data.putInt("fromWhere", EvaluateListFragment.EVALUATELIST_REPERTOIRE);
            evalutateFragment.setArguments(data);
            this.adapter.addFragment(repertoireFragment);
            this.adapter.addFragment(feedsFragment);
            this.adapter.addFragment(evalutateFragment);
        } else {
            ShowFragment showFragment = new ShowFragment();
            Bundle datas2 = new Bundle();
            datas2.putInt("type", user.type);
            datas2.putString("id", "" + user.bid);
            showFragment.setArguments(datas2);
            FeedsFragment feedsFragment2 = FeedsFragment.newInstance(user.type, user.userId, user.bid, FeedsRequest.FEED_TYPE_QUANZI);
            this.adapter.addFragment(showFragment);
            this.adapter.addFragment(feedsFragment2);
            FeedsFragment feedsFragment3 = FeedsFragment.newInstance(user.type, user.userId, user.bid, FeedsRequest.FEED_TYPE_DONGTAI);
            this.adapter.addFragment(feedsFragment3);
        }
        // A start page is chosen only when there is more than one page. The order is: a caller
        // index wins, then isShowCircle gives page 1, then showComment with exactly three pages
        // gives 2. Otherwise a type other than 5 with projectCount 0 opens at 1, and type 5 opens
        // at 0. Example: type 3, index -1, no flags and projectCount 0 open on the QUANZI feed,
        // page 1.
        if (this.adapter.getCount() > 1) {
            int i = this.index;
            if (i > -1) {
                pager.setCurrentItem(i);
            } else if (this.activityViewModel.isShowCircle()) {
                pager.setCurrentItem(1);
            } else if (this.activityViewModel.showComment && this.adapter.getCount() == 3) {
                pager.setCurrentItem(2);
            } else if (user.type != 5) {
                if (user != null && user.projectCount == 0) {
                    pager.setCurrentItem(1);
                }
            } else {
                pager.setCurrentItem(0);
            }
        }
    }

    /**
     * Removes every fragment the adapter holds in one transaction and does nothing if addFragments
     * has not run. commitAllowingStateLoss lets it run after the activity has saved state, but the
     * removal may then not be kept on restore.
     */
    public void cleanFragment() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("cleanFragment.()V", new Object[]{this});
        } else if (this.adapter != null) {
            FragmentTransaction ft = this.activity.getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : this.adapter.getFragments()) {
                ft.remove(fragment);
            }
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Looks the id up in the whole activity's view tree, not in one header, and returns null when
     * there is no activity. The unchecked cast means a wrong view type fails with
     * ClassCastException where the caller uses the result.
     */
    private <T extends View> T findViewById(@IdRes int id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (T) ipChange.ipc$dispatch("findViewById.(I)Landroid/view/View;", new Object[]{this, new Integer(id)});
        }
        UserIndexActivity userIndexActivity = this.activity;
        if (userIndexActivity != null) {
            return (T) userIndexActivity.findViewById(id);
        }
        return null;
    }
}
