package com.youku.arch.v2.page;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.youku.arch.RequestBuilder;
import com.youku.arch.event.FragmentEventPoster;
import com.youku.arch.v2.IContainer;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.ActivityContext;
import com.youku.arch.v2.core.ConfigManager;
import com.youku.arch.v2.core.GenericContainer;
import com.youku.arch.v2.core.PageContext;
import com.youku.responsive.page.ResponsiveFragment;
import com.youku.style.IStyleContainer;
import com.youku.style.IStyleManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the component engine: its context, config and container; it shows the container's
 * modules, their components' adapters one after another, in one list, and loads the page's data
 * when its view is made. The arguments may name the page ("pageName") and its component config
 * file ("component_config_file").
 */
public class GenericFragment extends ResponsiveFragment implements IStyleContainer {

    public static final String PAGE_NAME = "pageName";
    public static final String COMPONENT_CONFIG_FILE = "component_config_file";

    protected PageContext mPageContext;
    protected IContainer mPageContainer;
    protected RecyclerView mRecyclerView;
    protected DelegateAdapter mContentAdapter;
    protected IStyleManager mStyleManager;
    protected RequestBuilder mRequestBuilder;
    protected FragmentEventPoster mInterceptor;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPageContext = getActivity() instanceof GenericActivity
                ? new PageContext(((GenericActivity) getActivity()).getActivityContext())
                : new PageContext(new ActivityContext());
        mPageContext.setApp(getActivity().getApplication());
        mPageContext.setActivity(getActivity());
        mPageContext.setPageName(getPageName());
        mPageContext.setFragment(this);
        mPageContext.setConfigManager(createConfigManager());
        mPageContext.initWorkerThread();
        mPageContainer = new GenericContainer(mPageContext);
        mPageContainer.setRequestBuilder(getRequestBuilder());
        mPageContext.setPageContainer(mPageContainer);
        mInterceptor = new FragmentEventPoster(mPageContext.getEventBus());
        mInterceptor.onFragmentCreate(savedInstanceState);
    }

    protected String getPageName() {
        Bundle arguments = getArguments();
        return arguments != null && arguments.getString(PAGE_NAME) != null
                ? arguments.getString(PAGE_NAME) : getClass().getSimpleName();
    }

    protected ConfigManager createConfigManager() {
        ConfigManager configManager = new ConfigManager();
        Bundle arguments = getArguments();
        if (arguments != null && arguments.getString(COMPONENT_CONFIG_FILE) != null) {
            configManager.setPathConfig(COMPONENT_CONFIG_FILE, arguments.getString(COMPONENT_CONFIG_FILE));
        }
        return configManager;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRecyclerView = new RecyclerView(inflater.getContext());
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(inflater.getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mContentAdapter = new DelegateAdapter(layoutManager, false);
        mRecyclerView.setAdapter(mContentAdapter);
        if (getActivity() instanceof GenericActivity) {
            mRecyclerView.setRecycledViewPool(((GenericActivity) getActivity()).getRecycledViewPool());
        }
        return mRecyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mInterceptor.onViewCreated(view, savedInstanceState);
        load();
    }

    @Override
    public void onResume() {
        super.onResume();
        mInterceptor.onFragmentResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mInterceptor.onFragmentPause();
    }

    /** Loads the page's first page from the start. */
    public void load() {
        if (mPageContainer.getRequestBuilder() != null) {
            mPageContainer.getPageLoader().reload();
        }
    }

    /** Shows the adapters of every module's components, in order. */
    public void updateContentAdapter() {
        if (mContentAdapter == null) {
            return;
        }
        List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
        for (IModule<?> module : new ArrayList<IModule>(mPageContainer.getModules())) {
            for (VBaseAdapter adapter : new ArrayList<VBaseAdapter>(module.getAdapters())) {
                adapters.add(adapter);
            }
        }
        mContentAdapter.setAdapters(adapters);
    }

    public RequestBuilder getRequestBuilder() {
        return mRequestBuilder;
    }

    public void setRequestBuilder(RequestBuilder requestBuilder) {
        mRequestBuilder = requestBuilder;
        if (mPageContainer != null) {
            mPageContainer.setRequestBuilder(requestBuilder);
        }
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public PageContext getPageContext() {
        return mPageContext;
    }

    public IContainer getPageContainer() {
        return mPageContainer;
    }

    @Override
    public IStyleManager getStyleManager() {
        return mStyleManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mInterceptor.onFragmentDestroy();
        mPageContext.release();
    }
}
