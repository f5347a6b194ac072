package com.youku.arch.v2.page;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.R;
import com.youku.arch.RequestBuilder;
import com.youku.arch.event.ActivityEventPoster;
import com.youku.arch.page.DelegateConfigure;
import com.youku.arch.page.DelegateManager;
import com.youku.arch.page.GenericOnPagerChangeListener;
import com.youku.arch.page.IDelegate;
import com.youku.arch.util.ReflectionUtil;
import com.youku.arch.v2.core.ActivityContext;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.loader.ActivityLoader;
import com.youku.arch.v2.view.OneRecycledViewPool;
import com.youku.middlewareservice.provider.darkmode.DarkModeProviderProxy;
import com.youku.responsive.page.ResponsiveActivity;
import com.youku.responsive.util.ResponsiveUtil;
import com.youku.style.IStyleContainer;
import com.youku.style.IStyleManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base screen that wires a pager, a loader, and reflection-built delegates to one shared
 * ActivityContext, and forwards every lifecycle callback it overrides to the event poster after
 * calling super.
 */
public abstract class GenericActivity extends ResponsiveActivity implements IStyleContainer {

    protected ActivityLoader mActivityLoader;

    /**
     * Created by the field initializer, before the constructor body runs, so the constructor can
     * already use its event bus, worker thread and task group.
     */
    private final ActivityContext mActivityContext = new ActivityContext();

    /**
     * Built on the context's event bus, so delegates, the pager listener and the adapter all
     * receive lifecycle signals through this one poster.
     */
    private final ActivityEventPoster mInterceptor;

    protected ViewPager mViewPager;
    protected GenericViewPagerAdapter mViewPagerAdapter;
    protected GenericOnPagerChangeListener mOnPageChangeListener;

    /**
     * Filled once in onCreate and read again in onDestroy to unregister each delegate from the
     * event bus; it stays null when no delegates are configured.
     */
    private List<IDelegate<GenericActivity>> mDelegateList;

    /**
     * Used as the topic for initDelegates in onCreate, so setDelegatePathPrefix only takes effect
     * if it is called before onCreate.
     */
    protected String mDelegatePathPrefix;

    protected LayoutInflater.Factory2 customedInflater;
    private RecyclerView.RecycledViewPool mRecycledViewPool;
    private boolean mIsFront;
    protected IStyleManager mStyleManager;

    public void setCustomedInflater(LayoutInflater.Factory2 customedInflater) {
        this.customedInflater = customedInflater;
    }

    /**
     * getPageName is abstract but is called here, while the superclass constructs, before subclass
     * field initializers run, so an override can only return values available at that point.
     */
    public GenericActivity() {
        mActivityContext.setPageName(getPageName());
        mInterceptor = new ActivityEventPoster(this.mActivityContext.getEventBus());
        mActivityContext.initWorkerThread();
        mDelegatePathPrefix = getPageName();
        mActivityContext.initTaskGroup(getPageName(), 10);
        getStyleManager();

    }


    // 获取提取的事件拦截器
    public ActivityEventPoster getInterceptor() {
        return mInterceptor;
    }


    @Override
    public IStyleManager getStyleManager() {
        return mStyleManager;
    }

    public IContext getActivityContext() {
        return mActivityContext;
    }


    /**
     * Delegates from getDelegates win when that list is non-empty; otherwise the DelegateManager
     * configuration for the topic is read and every enabled class is instantiated by reflection.
     * Classes that are not IDelegate are skipped without error, and a missing configuration yields
     * null.
     */
    public List<IDelegate<GenericActivity>> initDelegates(String topic) {
        List<IDelegate<GenericActivity>> delegates = getDelegates();
        if (delegates != null && delegates.size() > 0) {
            return delegates;
        }
        // Runs before the bundle location is read below, so a subclass can override this hook to
        // set the location that picks the class loader.
        initBundleLocation();
        DelegateManager delegateManager = new DelegateManager(topic, this);
        DelegateConfigure delegateConfigure = delegateManager.getDelegateConfigure();
        if (delegateConfigure != null) {
            List<IDelegate<GenericActivity>> delegateList = new ArrayList<>();
            DelegateConfigure.DelegatesBean cellContainerDelegate;
            Object delegateInstance;
            for (DelegateConfigure.DelegatesBean mDelegate : delegateConfigure.getDelegates()) {
                if (mDelegate.isEnable()) {
                    cellContainerDelegate = mDelegate;
                    String bundleLocation = mActivityContext.getBundleLocation();
                    // The location is fetched inside the loop, but nothing in the loop changes it,
                    // so all entries share one class loader.
                    delegateInstance = ReflectionUtil.newInstance(cellContainerDelegate.getClassX(), ReflectionUtil.tryGetClassLoader(bundleLocation));
                    if (delegateInstance instanceof IDelegate) {
                        delegateList.add((IDelegate) delegateInstance);
                    }
                }
            }
            return delegateList;
        }
        return null;
    }


    public abstract RequestBuilder getRequestBuilder();

    protected abstract GenericViewPagerAdapter initViewPageAdapter(FragmentManager fragmentManager);

    protected abstract int getViewPagerResId();

    protected abstract int getLayoutResId();

    protected abstract String getPageName();

    protected abstract List parseTabData(JSONObject tabModel);

    public List<IDelegate<GenericActivity>> getDelegates() {
        return null;
    }

    protected String getSkinPath() {
        return "";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DarkModeProviderProxy.onConfigureChanged();
        mInterceptor.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        int viewId = getViewPagerResId();
        // Zero and -1 both mean the layout has no pager; in that case mViewPager stays null and no
        // pager listener is attached.
        if (viewId != 0 && viewId != -1) {
            mViewPager = (ViewPager) findViewById(viewId);
            initViewPager();
        }
        // The loader is created before the delegates, so a delegate can reach getActivityLoader
        // once it has its container.
        initLoader();
        // delegates 初始化完毕，只调用一次
        mDelegateList = initDelegates(mDelegatePathPrefix);
        if (mDelegateList != null) {
            for (IDelegate<GenericActivity> delegate : mDelegateList) {
                if (delegate != null) {
                    // Null entries in the list are tolerated here but are still passed to
                    // unregister in onDestroy.
                    delegate.setDelegatedContainer(this);
                }
            }
        }
    }

    protected void initViewPager() {
        if (mViewPager != null) {
            // The adapter is set inside refreshViewPager, which a subclass may call again to
            // rebuild the adapter, while the page listener is added only here, once.
            refreshViewPager();
            mOnPageChangeListener = new GenericOnPagerChangeListener(mInterceptor);
            mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        }
    }

    protected void refreshViewPager() {
        if (!ResponsiveUtil.isSupportResponsiveLayout()) {
            // Margin and divider are applied only when responsive layout is unsupported; otherwise
            // the pager keeps its default spacing.
            mViewPager.setPageMargin(16);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(getResources().getColor(R.color.onearch_primary_background));
            mViewPager.setPageMarginDrawable(drawable);
        }
        mViewPagerAdapter = initViewPageAdapter(getSupportFragmentManager());
        // A null adapter from the subclass leaves the pager with no adapter, and onTabDataLoaded
        // then needs a non-null mViewPagerAdapter.
        if (mViewPagerAdapter != null) {
            mViewPagerAdapter.setInterceptor(mInterceptor);
            mViewPager.setAdapter(mViewPagerAdapter);
        }
    }

    protected void initLoader() {
        mActivityLoader = new ActivityLoader(this);
    }

    protected void initBundleLocation() {

    }

    public ActivityLoader getActivityLoader() {
        return mActivityLoader;
    }

    /*
     转发loader信号给mActivityLoader.load
     */
    public void load(Map<String, Object> classParams) {
        // mActivityLoader is created in onCreate through initLoader, so this must not be called
        // before onCreate.
        mActivityLoader.load(classParams);
    }


    public ViewPager getViewPager() {
        return mViewPager;
    }

    public GenericViewPagerAdapter getViewPagerAdapter() {
        return mViewPagerAdapter;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The interceptor is notified first, then the activity and each delegate are removed from
        // the event bus before the context is released.
        mInterceptor.onDestroy();
        mActivityContext.getEventBus().unregister(this);
        if (mDelegateList != null) {
            for (IDelegate delegate : mDelegateList) {
                mActivityContext.getEventBus().unregister(delegate);
            }
        }
        mActivityContext.release();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mInterceptor.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mInterceptor.onStop();
    }

    @Override
    protected void onResume() {
        // Set before super.onResume so isFront already reports true during the rest of the resume
        // work; the paused context tasks are resumed only after the interceptor runs.
        mIsFront = true;
        super.onResume();
        setResumeOrientation();

        mInterceptor.onResume();
        if (mActivityContext != null) {
            mActivityContext.resumeTasks();
        }
    }

    private void setResumeOrientation() {
        if (!ResponsiveUtil.isSupportResponsiveLayout()) {
            try {
                // On API level 26 the orientation is reset to unspecified rather than locked; on
                // other levels portrait is forced only when it is not already requested. Any
                // exception is printed and ignored.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                    // 适配8.0
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                } else if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, mirroring onResume, so isFront is false while the
        // context's tasks are paused.
        mIsFront = false;
        super.onPause();
        mInterceptor.onPause();
        if (mActivityContext != null) {
            mActivityContext.pauseTasks();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mInterceptor.onNewIntent(intent);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mInterceptor.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mInterceptor.onDetachedFromWindow();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mInterceptor.onConfigurationChanged(newConfig);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        mInterceptor.onMultiWindowModeChanged(isInMultiWindowMode);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mInterceptor.onBackPressed();
    }

    public void onTabDataLoaded(JSONObject tabModel) {
        // Parsing runs on the calling thread; only the adapter update is handed to the context to
        // run on the UI thread.
        final List dataset = parseTabData(tabModel);
        mActivityContext.runOnUIThreadLocked(new Runnable() {
            @Override
            public void run() {
                mViewPagerAdapter.setDataset(dataset);
                mViewPagerAdapter.notifyDataSetChanged();
            }
        });
    }

    // 设置委托路径前缀
    public void setDelegatePathPrefix(String pathPrefix) {
        this.mDelegatePathPrefix = pathPrefix;
    }

    public RecyclerView.RecycledViewPool getRecycledViewPool() {
        // Created lazily, and the same instance is returned to every later caller on this
        // activity.
        if (mRecycledViewPool == null) {
            mRecycledViewPool = new OneRecycledViewPool();
        }
        return mRecycledViewPool;
    }

    public boolean isFront() {
        return mIsFront;
    }

    public View getRootView() {
        // Returns null when no view with the content id exists, for example before setContentView
        // has run.
        View content = findViewById(R.id.content);
        if (content == null) {
            return null;
        }
        return content.getRootView();
    }
}
