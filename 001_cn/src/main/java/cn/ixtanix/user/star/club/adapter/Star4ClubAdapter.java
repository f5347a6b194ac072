/*
 * Builds a multi-section list for a fan club screen on top of a DelegateAdapter. Each section is a
 * module object that wraps a child adapter, and the adapter shows the child adapters that
 * updateAdapterList collects from mModuleList. initModuleList creates a type pool that maps each
 * row model class to its delegate. It then appends, in order, a sticky index section, a section of
 * titles and module rows, a non-VIP content section, a VIP content section and two NullBean rows,
 * and records in the index model the position of each title. The add methods later feed rows into
 * the VIP section, and the countdown timer made in the constructor is shared with the ticket
 * activity delegate. Whenever $ipChange is set, every method except the constructor passes its
 * call to ipc$dispatch with its signature string and arguments instead of running its own body.
 */
package cn.ixtanix.user.star.club.adapter;

import android.support.v4.app.Fragment;
import android.view.View;

import cn.ixtanix.user.star.Star4ClubFragment;
import cn.ixtanix.user.star.club.ModuleContent;
import cn.ixtanix.user.star.club.ModuleContentVip;
import cn.ixtanix.user.star.club.ModuleDefault;
import cn.ixtanix.user.star.club.ModuleSticky;
import cn.ixtanix.user.star.club.MultiTypePool;
import cn.ixtanix.user.star.club.bean.ArtistVipBean;
import cn.ixtanix.user.star.club.bean.ArtistVipModule;
import cn.ixtanix.user.star.club.bean.ModuleBean;
import cn.ixtanix.user.star.club.item.activity_button.ActivityButtonDelegate;
import cn.ixtanix.user.star.club.item.content.ContentBean;
import cn.ixtanix.user.star.club.item.content.ContentDelegate;
import cn.ixtanix.user.star.club.item.content.ContentModuleBean;
import cn.ixtanix.user.star.club.item.content.ContentVIPDelegate;
import cn.ixtanix.user.star.club.item.content_vip_title.ContentVipTitleDelegate;
import cn.ixtanix.user.star.club.item.content_vip_title.ContentVipTitleModuleBean;
import cn.ixtanix.user.star.club.item.fans.FansLoveDelegate;
import cn.ixtanix.user.star.club.item.fans.FansLoveModuleBean;
import cn.ixtanix.user.star.club.item.index.Star4ClubIndexDelegate;
import cn.ixtanix.user.star.club.item.index.Star4ClubIndexModel;
import cn.ixtanix.user.star.club.item.index.Star4ClubIndexViewHolder;
import cn.ixtanix.user.star.club.item.moduletitle.ModuleTitleDelegate;
import cn.ixtanix.user.star.club.item.moduletitle.ModuleTitleModel;
import cn.ixtanix.user.star.club.item.nullContent.NullBean;
import cn.ixtanix.user.star.club.item.nullContent.NullDelegate;
import cn.ixtanix.user.star.club.item.product.ItemModuleBean;
import cn.ixtanix.user.star.club.item.product.ProductShopDelegate;
import cn.ixtanix.user.star.club.item.ticketactivity.ActivityBtnBean;
import cn.ixtanix.user.star.club.item.ticketactivity.ActivityDownTimer;
import cn.ixtanix.user.star.club.item.ticketactivity.ActivityModuleModel;
import cn.ixtanix.user.star.club.item.ticketactivity.TicketActivityDelegate;
import cn.ixtanix.user.star.ut.StarClubUTHelper;
import cn.ixtanix.common.util.ListUtil;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 粉丝俱乐部 adapter
 */
public class Star4ClubAdapter extends DelegateAdapter implements StickyLayoutHelper.StickyListener {

    /**
     * Checked at the top of every method; while it is null, each method runs its own body.
     */
    public static transient IpChange $ipChange;
    private static final int ITEM_OFFSET_BY_DM_RECYCLER_VIEW = 2;
    //所有模块
    private List<ModuleDefault> mModuleList = new ArrayList<ModuleDefault>();
    /**
     * Gets every non-empty content module found by initModuleList through setContentList; it is
     * added to mModuleList as its own section after the title rows.
     */
    private ModuleContent mContentNoVipModule;
    /**
     * Declared as ModuleDefault but created as a ModuleContentVip in initModuleList; both add
     * methods append VIP rows to it, so they must not be called before initModuleList has set it.
     */
    private ModuleDefault mContentVipModule;
    //索引模块adapter的位置
    private int mIndexModulePosition = -1;
    //索引模块是否处于悬浮状态
    private boolean mIsSticky = false;
    //承载Fragment
    private Fragment mFragment;
    //埋点帮助类
    private StarClubUTHelper mUTHelper;
    //顶部索引点击监听
    private Star4ClubIndexViewHolder.OnTitleClickListener mListener;
    //活动倒计时类
    private ActivityDownTimer mActivityDownTimer;

    /**
     * Stays -1 until initModuleList gets a non-empty module list; reset does not set it back.
     */
    public int getIndexModulePosition() {
        IpChange ipChange = $ipChange;
        return (ipChange == null) ? this.mIndexModulePosition : ((Number) ipChange.ipc$dispatch("getIndexModulePosition.()I", new Object[]{this})).intValue();
    }

    /**
     * The timer is created once per adapter, so the delegate pool from every initModuleList call
     * drives this same instance, and cancelTimer and recoverTimer reach it.
     */
    public Star4ClubAdapter(Fragment fragment, FullWidthVirtualLayoutManager fullWidthVirtualLayoutManager, StarClubUTHelper uTHelper, boolean hasConsistItemType, Star4ClubIndexViewHolder.OnTitleClickListener onTitleClickListener) {
        super(fullWidthVirtualLayoutManager, hasConsistItemType);
        this.mFragment = fragment;
        this.mUTHelper = uTHelper;
        this.mListener = onTitleClickListener;
        this.mActivityDownTimer = new ActivityDownTimer();
    }

    /**
     * Each model class is bound to the delegate that renders it, so a row's Java class alone
     * decides its view. The argument fragment goes only to FansLoveDelegate, while
     * ModuleTitleDelegate gets the fragment given to the constructor.
     */
    private MultiTypePool initTypePool(Star4ClubFragment star4ClubFragment) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MultiTypePool) ipChange.ipc$dispatch("initTypePool.(Lcn/ixtanix/user/star/Star4ClubFragment;)Lcn/ixtanix/user/star/club/MultiTypePool;", new Object[]{this, star4ClubFragment});
        }
        MultiTypePool multiTypePool = new MultiTypePool();
        multiTypePool.register(Star4ClubIndexModel.class, new Star4ClubIndexDelegate(this.mListener, this.mUTHelper));
        multiTypePool.register(ModuleTitleModel.class, new ModuleTitleDelegate(this.mFragment, this.mUTHelper));
        multiTypePool.register(ActivityModuleModel.class, new TicketActivityDelegate(this.mActivityDownTimer, this.mUTHelper));
        multiTypePool.register(ItemModuleBean.class, new ProductShopDelegate(this.mUTHelper));
        multiTypePool.register(FansLoveModuleBean.class, new FansLoveDelegate(star4ClubFragment, this.mUTHelper));
        multiTypePool.register(ContentModuleBean.class, new ContentDelegate(this.mUTHelper));
        multiTypePool.register(ContentVipTitleModuleBean.class, new ContentVipTitleDelegate());
        multiTypePool.register(ActivityBtnBean.class, new ActivityButtonDelegate(this.mUTHelper));
        multiTypePool.register(ContentBean.class, new ContentVIPDelegate(this.mUTHelper));
        multiTypePool.register(NullBean.class, new NullDelegate());
        return multiTypePool;
    }

    /**
     * Does nothing, and does not refresh the adapters, when the bean or its module list is null or
     * empty. mModuleList is only appended to here, so a rebuild needs reset() first, or the
     * sections are added a second time.
     */
    public void initModuleList(ArtistVipModule artistVipModule, Star4ClubFragment star4ClubFragment, int offset) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initModuleList.(Lcn/ixtanix/user/star/club/bean/ArtistVipModule;Lcn/ixtanix/user/star/Star4ClubFragment;I)V", new Object[]{this, artistVipModule, star4ClubFragment, new Integer(offset)});
         } else if (artistVipModule != null && artistVipModule.module != null && !artistVipModule.module.isEmpty()) {
            // One pool is shared by all modules built in this call, so every section resolves row
            // types the same way.
            MultiTypePool initTypePool = initTypePool(star4ClubFragment);
            ModuleSticky moduleSticky = new ModuleSticky(initTypePool, offset);
            // Registering this adapter as the listener is what makes onSticky and onUnSticky
            // update mIsSticky.
            moduleSticky.getStickyLayoutHelper().setStickyListener(this);
            ArrayList arrayList = new ArrayList();
            Star4ClubIndexModel star4ClubIndexModel = new Star4ClubIndexModel();
            arrayList.add(star4ClubIndexModel);
            // With the single index row, this stores 1 + 1 = 2.
            this.mIndexModulePosition = arrayList.size() + 1;
            moduleSticky.setData(arrayList);
            this.mModuleList.add(moduleSticky);
            ModuleDefault moduleDefault = new ModuleDefault(initTypePool, 0);
            ArrayList moduleRows = new ArrayList();
            // Base for title positions: 1 + 2 = 3, so the title at index i of moduleRows is
            // registered as position 3 + i.
            int size = arrayList.size() + 2;
            // idToModuleMap is read only after parse() has been called on the bean.
            artistVipModule.parse();
            this.mContentNoVipModule = new ModuleContent(initTypePool, 0);
            if (artistVipModule.idToModuleMap != null) {
                // Titles and index entries follow the key iteration order of idToModuleMap.
                Iterator it = artistVipModule.idToModuleMap.keySet().iterator();
                while (it.hasNext()) {
                    int intValue = ((Integer) it.next()).intValue();
                    ModuleBean moduleBean = artistVipModule.idToModuleMap.get(Integer.valueOf(intValue));
                    if (moduleBean instanceof ContentModuleBean) {
                        ContentModuleBean contentModuleBean = (ContentModuleBean) moduleBean;
                        // A content module with no contents is skipped entirely: no title row and
                        // no index entry.
                        if (!ListUtil.isEmpty(contentModuleBean.contents)) {
                            moduleRows.add(ModuleTitleModel.create(moduleBean.name, moduleBean.getOptionList()));
                            // The position is taken after the title is added, so it points at that
                            // title row; the module's contents go to the separate non-VIP section
                            // instead of to moduleRows.
                            star4ClubIndexModel.addTitleBean(moduleBean.id + "", moduleBean.name, size + moduleRows.size() + -1);
                            this.mContentNoVipModule.setContentList(contentModuleBean);
                        }
                    } else {
                        // A non-content module adds two rows, its title and the module itself. For
                        // example, if the first two modules are of this kind, the titles sit at
                        // indexes 0 and 2 and are registered as positions 3 and 5.
                        moduleRows.add(ModuleTitleModel.create(moduleBean.name, moduleBean.getOptionList()));
                        star4ClubIndexModel.addTitleBean(moduleBean.id + "", moduleBean.name, size + moduleRows.size() + -1);
                        moduleRows.add(moduleBean);
                    }
                }
            }
            moduleDefault.setData(moduleRows);
            this.mModuleList.add(moduleDefault);
            // The order of these add calls sets the order of the sections on screen: titles and
            // modules first, then non-VIP content, then VIP content.
            this.mModuleList.add(this.mContentNoVipModule);
            this.mContentVipModule = new ModuleContentVip(initTypePool, 0);
            this.mModuleList.add(this.mContentVipModule);
            // Each of the two NullBean rows gets its own single-row section, appended after the
            // VIP section.
            ModuleDefault moduleDefault2 = new ModuleDefault(initTypePool, 0);
            ArrayList firstNullRow = new ArrayList();
            firstNullRow.add(new NullBean());
            moduleDefault2.setData(firstNullRow);
            ModuleDefault moduleDefault3 = new ModuleDefault(initTypePool, 0);
            ArrayList secondNullRow = new ArrayList();
            secondNullRow.add(new NullBean());
            moduleDefault3.setData(secondNullRow);
            this.mModuleList.add(moduleDefault2);
            this.mModuleList.add(moduleDefault3);
            // Pushes the freshly built sections to the adapter at once; later VIP rows go through
            // addData on the existing VIP section.
            updateAdapterList();
        }
    }

    /**
     * Rows are added only when there are contents or a button. A VIP title row always comes first.
     * If artistVip is set, only the contents follow, so a button alone then gives just the title.
     * Otherwise the button follows, with its artistVip and damaiVip copied from artistVipBean when
     * that is not null.
     */
    public void addFirstVipContent(ContentModuleBean contentModuleBean, ArtistVipBean artistVipBean) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addFirstVipContent.(Lcn/ixtanix/user/star/club/item/content/ContentModuleBean;Lcn/ixtanix/user/star/club/bean/ArtistVipBean;)V", new Object[]{this, contentModuleBean, artistVipBean});
            return;
        }
        ArrayList arrayList = new ArrayList();
        if (!ListUtil.isEmpty(contentModuleBean.contents) || contentModuleBean.button != null) {
            arrayList.add(new ContentVipTitleModuleBean());
            if (contentModuleBean.artistVip) {
                if (!ListUtil.isEmpty(contentModuleBean.contents)) {
                    for (int i = 0; i < contentModuleBean.contents.size(); i++) {
                        ContentBean contentBean = contentModuleBean.contents.get(i);
                        // Each row is marked as VIP content and takes the module's artistVip flag
                        // before it is added, so the delegate for ContentBean sees these flags.
                        contentBean.endIndex = false;
                        contentBean.vipContent = true;
                        contentBean.artistVip = contentModuleBean.artistVip;
                        arrayList.add(contentBean);
                    }
                }
            } else if (contentModuleBean.button != null) {
                if (artistVipBean != null) {
                    contentModuleBean.button.artistVip = artistVipBean.artistVip;
                    contentModuleBean.button.damaiVip = artistVipBean.damaiVip;
                }
                arrayList.add(contentModuleBean.button);
            }
            this.mContentVipModule.addData(arrayList);
        }
    }

    /**
     * Unlike addFirstVipContent, this adds no title row and never a button; it appends rows only
     * when artistVip is set and contents is not empty, otherwise it does nothing.
     */
    public void addNoFirstVipContent(ContentModuleBean contentModuleBean) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addNoFirstVipContent.(Lcn/ixtanix/user/star/club/item/content/ContentModuleBean;)V", new Object[]{this, contentModuleBean});
        } else if (contentModuleBean.artistVip && !ListUtil.isEmpty(contentModuleBean.contents)) {
            ArrayList arrayList = new ArrayList();
            if (!ListUtil.isEmpty(contentModuleBean.contents)) {
                for (int i = 0; i < contentModuleBean.contents.size(); i++) {
                    ContentBean contentBean = contentModuleBean.contents.get(i);
                    contentBean.endIndex = false;
                    contentBean.vipContent = true;
                    contentBean.artistVip = contentModuleBean.artistVip;
                    arrayList.add(contentBean);
                }
                this.mContentVipModule.addData(arrayList);
            }
        }
    }

    /**
     * Rebuilds the whole child adapter list from mModuleList in order, skipping null modules, then
     * refreshes all rows; it must run after sections are added or removed for the change to show.
     */
    public void updateAdapterList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateAdapterList.()V", new Object[]{this});
            return;
        }
        ArrayList<DelegateAdapter.Adapter> arrayList = new ArrayList<DelegateAdapter.Adapter>();
        if (this.mModuleList != null) {
            for (ModuleDefault moduleDefault : this.mModuleList) {
                if (moduleDefault != null) {
                    arrayList.add(moduleDefault.getAdapter());
                }
            }
        }
        setAdapters(arrayList);
        notifyDataSetChanged();
    }

    public void forceStickyLayoutUpdate() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("forceStickyLayoutUpdate.()V", new Object[]{this});
        } else if (this.mModuleList.size() > 0) {
            this.mModuleList.get(0).getAdapter().notifyItemChanged(0);
        }
    }

    /**
     * Only empties mModuleList; the adapters on screen stay until updateAdapterList runs, and the
     * index position and the two content sections keep their values.
     */
    public void reset() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("reset.()V", new Object[]{this});
        } else {
            this.mModuleList.clear();
        }
    }

    /**
     * The position and view passed in are not used; only the flag is set.
     */
    @Override
    public void onSticky(int pos, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSticky.(ILandroid/view/View;)V", new Object[]{this, new Integer(pos), view});
        } else {
            this.mIsSticky = true;
        }
    }

    @Override
    public void onUnSticky(int pos, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onUnSticky.(ILandroid/view/View;)V", new Object[]{this, new Integer(pos), view});
        } else {
            this.mIsSticky = false;
        }
    }

    /**
     * Stops the timer shared with TicketActivityDelegate.
     */
    public void cancelTimer() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("cancelTimer.()V", new Object[]{this});
        } else if (this.mActivityDownTimer != null) {
            this.mActivityDownTimer.stopTimer();
        }
    }

    /**
     * Hands the shared timer to autoStartAndStop rather than starting it outright.
     */
    public void recoverTimer() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("recoverTimer.()V", new Object[]{this});
        } else if (this.mActivityDownTimer != null) {
            this.mActivityDownTimer.autoStartAndStop();
        }
    }
}
