/*
 * Builds one player instance's front end and carries it for plugins to share: an event bus made at
 * construction, a layer manager loaded from the layer config URI, and a plugin manager plus event
 * poster that read the plugin config URI and create the plugins. Callers set the config URIs and
 * any custom plugin creators, then call loadPlugins once. The sync path builds everything on the
 * calling thread. The async path loads layers and the plugin config in parallel on the event bus
 * executor and joins them before creating plugins. The context subscribes itself to its own bus to
 * time plugin creation, and on player destroy it releases the layers and unregisters itself.
 */
package com.youku.oneplayer;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.layermanager.ILMLayerManager;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.EventBusBuilder;
import com.youku.kubus.NoProguard;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.api.IPlayerService;
import com.youku.oneplayer.api.IPlayerServiceProvider;
import com.youku.oneplayer.api.IPlugin;
import com.youku.oneplayer.api.IPluginCreator;
import com.youku.playerservice.IPlayerTrack;
import com.youku.playerservice.IPlayerView;
import com.youku.playerservice.Player;
import com.youku.playerservice.PlayerConfig;

import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import tb.LayerManagerLoader;
import tb.PluginConfig;

/**
 * 表示一个播放器实例，主要包含以下前端模块：
 * <p>
 * 1、{@link PluginManager} <br/>
 * 2、{@link ILMLayerManager ILMLayerManager} layer管理器
 */
@NoProguard
public class PlayerContext {

    /**
     * Log tag for the timing and failure messages below.
     */
    private final static String TAG = "PlayerContext";

    /** {@link com.youku.kubus.EventBus} 对象 */
    private EventBus mEventBus;

    /** {@link IPlayerTrack} 对象 */
    private IPlayerTrack mPlayerTrack;

    /** {@link IPlayerView} 对象 */
    private IPlayerView mPlayerView;

    /** 播放器核心对象 */
    private Player mPlayer;

    /** 视频画面和player会有关联 */
    private View mVideoView;

    /** {@link PluginManager} 对象 */
    private PluginManager mPluginManager;

    /** {@link EventPoster} 对象 */
    private EventPoster mEventPoster;

    /** Layer管理器 */
    private volatile ILMLayerManager<ViewGroup> mLayerManager;

    /**
     * Name-to-creator map that installCustomCreator copies into the plugin factory when the plugin
     * manager is built; setPluginCreators refuses changes once plugins are installed.
     */
    private Map<String, IPluginCreator> mCreators;

    /**
     * Only stored and handed back here, for code that asks for it through getDefaultCreator.
     */
    private IPluginCreator mDefaultCreator;

    /**
     * Must be non-null; the constructors read its application context, and checkState throws
     * during loading if it is null.
     */
    private Activity mActivity;

    /**
     * Application context taken from the activity and passed to LayerManagerLoader.
     */
    private Context mContext;

    /** {@link ActivityCallbackManager} */
    private ActivityCallbackManager mActivityDelegate = new ActivityCallbackManager();

    /** 当前Player使用的配置 */
    private PlayerConfig mPlayerConfig;

    /** 插件配置文件的位置 */
    private Uri mPluginConfigUri;

    /** layer配置文件的位置 */
    private Uri mLayerConfigUri;

    /** 参照数 */
    private long loadTime;
    /**
     * Set when plugin creation begins; the finish handler logs total creation cost measured from
     * it.
     */
    private long beginTime;
    private long count;
    /**
     * Moved forward after each plugin so each log line shows that plugin's own cost, while count
     * numbers the plugins in order.
     */
    private long createTime;

    /** 是否打印插件加载相关的log */
    private boolean mLoggable = true;

    /** 插件是否被加载完成 */
    private boolean mPluginInstalled;

    /** 是否允许异步发布事件 */
    private boolean mEnableAsyncPost;

    /** 提供能力的服务的提供者 */
    private IPlayerServiceProvider mServiceProvider;

    /** 透传用的extra字段 */
    private Bundle mExtras = new Bundle();

    /**
     * Leaves mEventBus null; registerSubscriber and unregisterSubscriber check for that.
     */
    private PlayerContext(){
    }

    public PlayerContext(Activity activity) {
        // No player config, debug logging on.
        this(activity, null);
    }

    public PlayerContext(Activity activity, PlayerConfig playerConfig) {
        // Async event posting stays off here; only the four-argument constructor turns it on.
        this(activity, playerConfig, true);
    }

    /**
     * @param loggable 是否打印调试日志
     */
    public PlayerContext(Activity activity, PlayerConfig playerConfig, boolean loggable) {
        mActivity = activity;
        mContext = mActivity.getApplicationContext();
        mPlayerConfig = playerConfig;
        mLoggable = loggable;
        // Built last because the builder reads mLoggable.
        initEventBus();
    }

    /**
     * @param loggable 是否打印调试日志
     * @param enableAsyncPost 是否允许异步发布事件，默认是false
     */
    public PlayerContext(Activity activity, PlayerConfig playerConfig, boolean loggable, boolean enableAsyncPost) {
        mActivity = activity;
        mContext = mActivity.getApplicationContext();
        mPlayerConfig = playerConfig;
        mLoggable = loggable;
        // Read later when initPluginManagerAndPoster builds the EventPoster.
        mEnableAsyncPost = enableAsyncPost;
        initEventBus();
    }

    private void initEventBus() {
        // All four diagnostic switches follow mLoggable, so a quiet context neither logs nor posts
        // no-subscriber or subscriber-exception events.
        mEventBus = new EventBusBuilder()
                .loggable(mLoggable)
                .logNoSubscriberMessages(mLoggable)
                .sendNoSubscriberEvent(mLoggable)
                .sendSubscriberExceptionEvent(mLoggable).build();
    }

    private void initFramework(){

        // Runs first so checkState validates the activity and delegate before anything is loaded.
        initDefaultManager();

        // Layers are loaded before the plugin manager is made, so they exist by the time
        // initPluginsFromConfig creates plugins.
        initLayers();

        initPluginManagerAndPoster();

    }

    private void initDefaultManager() {
        //先检查那些manager有没有初始化
        if(mActivityDelegate == null){
            mActivityDelegate = new ActivityCallbackManager();
        }

        if(mServiceProvider == null){
            mServiceProvider = new DefaultPlayerServiceProvider();
        }

        // Signals a bad state by throwing IllegalStateException; the returned value is not read.
        checkState();
    }

    public void loadPlugins(boolean async){
        // With async true this returns before plugins exist; mPluginInstalled is set later on an
        // executor thread.
        if (async) {
            loadPluginsAsync();
        } else {
            loadPluginsSync();
        }
    }

    private void loadPluginsSync(){
        // One-time guard: once the flag is set, any further load call throws.
        if(mPluginInstalled){
            throw new IllegalStateException("plugins has been inited, don't reload again");
        }

        // Start point for every "cost loadTime" log of this load.
        loadTime = SystemClock.uptimeMillis();

        initFramework();

        initPluginsFromConfig();

        mPluginInstalled = true;

    }

    /**
     * Defaults to loading on the calling thread.
     */
    public void loadPlugins(){
        loadPlugins(false);
    }

    private void loadPluginsAsync(){

        if(mPluginInstalled){
            throw new IllegalStateException("plugins has been inited, don't reload again");
        }

        loadTime = SystemClock.uptimeMillis();

        // Only the default managers are set up on the caller's thread; layers and the plugin
        // manager are built on the executor.
        initDefaultManager();

        Future<?> future;

        // Submitted as a Future so the plugin task can wait for it; the result value passed here
        // is ignored, because the task writes the volatile mLayerManager itself.
        future = mEventBus.getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                mLayerManager = new LayerManagerLoader(mContext).load(mLayerConfigUri);
            }
        },mLayerManager);

        // Runs alongside the layer load: builds the plugin manager and reads the plugin config,
        // then waits for the layers.
        mEventBus.getExecutorService().execute(new Runnable() {
            @Override
            public void run() {

                try {

                    initPluginManagerAndPoster();

                    mPluginManager.loadPluginConfig(mPluginConfigUri);
                    if(mLoggable) {
                        Log.v(TAG, "loadPluginConfig cost loadTime " + (SystemClock.uptimeMillis() - loadTime) + " ms in " +
                                Thread.currentThread());
                    }

                    // Blocks until the layer task ends; if that load threw, the ExecutionException
                    // is caught below, no plugins are created and mPluginInstalled stays false.
                    future.get();

                    // A null layer manager is logged and plugin creation is skipped, yet the
                    // context is still marked installed below.
                    if(mLayerManager != null){
                        mPluginManager.setLayerManager(mLayerManager);
                        mPluginManager.createRealPlugin();
                    } else {
                        Log.e(TAG, "loadLayersConfig result is null in "+Thread.currentThread());
                    }

                    if(mLoggable) {
                        Log.v(TAG, "initPluginsFromConfig cost loadTime " + (SystemClock.uptimeMillis() - loadTime) + " ms in " +
                                Thread.currentThread());
                    }


                    // Reached only after every step above completes on the executor thread.
                    mPluginInstalled = true;


                } catch (InterruptedException e) {
                    // Interruption and layer-load failure are only printed; no event or exception
                    // reaches the caller.
                    ThrowableExtension.printStackTrace(e);
                } catch (ExecutionException e) {
                    ThrowableExtension.printStackTrace(e);
                }

            }
        });


    }

    public void registerSubscriber(Object o){
        // The isRegistered check makes repeated registration harmless.
        if(mEventBus != null && !mEventBus.isRegistered(o)) {
            mEventBus.register(o);
        }
    }

    public void unregisterSubscriber(Object o){
        // Unregistering an object that is not registered is ignored.
        if(mEventBus != null && mEventBus.isRegistered(o)) {
            mEventBus.unregister(o);
        }
    }
    /**
     * ILMLayerManager
     *
     * @return ILMLayerManager
     */
    public ILMLayerManager getLayerManager() {
        // Null before loading, while an async load is pending, or if layer loading fails.
        return mLayerManager;
    }

    /**
     * IPlayerTrack
     *
     * @return IPlayerTrack
     */
    public IPlayerTrack getPlayerTrack() {
        return mPlayerTrack;
    }

    public void setPlayerTrack(IPlayerTrack playerTrack) {
        this.mPlayerTrack = playerTrack;
    }

    public IPlayerView getPlayerView() {
        return mPlayerView;
    }

    public void setPlayerView(IPlayerView playerView) {
        this.mPlayerView = playerView;
    }

    /**
     * PlayerConfig
     *
     * @return PlayerConfig
     */
    public PlayerConfig getPlayerConfig() {
        return mPlayerConfig;
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
        this.mPlayerConfig = playerConfig;
    }

    /**
     * 播放器最外层的容器
     *
     * @return ViewGroup
     */
    public ViewGroup getPlayerContainerView() {
        //开发者不需要设置播放容器，直接通过layerManager指定
        return mLayerManager != null ? mLayerManager.getRootUIContainer():null;
    }

    /**
     * 用于放在UI层，视频渲染和接收用户输入
     *
     * @return View
     */
    public View getVideoView() {
        return mVideoView;
    }

    public View setVideoView(View view){
        mVideoView = view;
        // Returns the view it was given, so calls can be chained.
        return mVideoView;
    }

    /**
     * 播放器核心对象
     *
     * @return Player
     */
    public Player getPlayer() {
        return mPlayer;
    }

    public void setPlayer(Player player) {
        this.mPlayer = player;
    }

    /**
     * 播放器本身的EventBus
     *
     * @return EventBus
     */
    public EventBus getEventBus() {
        return mEventBus;
    }

    private void initLayers() {
        // Loads synchronously on the calling thread; used by the sync path through initFramework.
        mLayerManager = new LayerManagerLoader(mContext).load(mLayerConfigUri);
    }

    private void initPluginsFromConfig() {
        if (mPluginManager != null) {
            mPluginManager.loadPluginConfig(mPluginConfigUri);
            // These timing logs ignore mLoggable, unlike the ones in the async path.
            Log.v(TAG, "loadPluginConfig cost loadTime " + (SystemClock.uptimeMillis() - loadTime) + " ms in " +
                    Thread.currentThread());
            mPluginManager.createRealPlugin();
            Log.v(TAG, "initPluginsFromConfig cost loadTime " + (SystemClock.uptimeMillis() - loadTime) + " ms in " +
                    Thread.currentThread());
        }
    }

    private void initPluginManagerAndPoster() {
        // Each call builds a new manager and poster and replaces the previous ones.
        mPluginManager = new PluginManager(this);
        mEventPoster = new EventPoster(mEventBus, mEnableAsyncPost);

        //auto register to event callback
        if(mActivityDelegate != null) {
            // Feeds activity lifecycle callbacks to the poster.
            mActivityDelegate.addActivityLifeCycleListener(mEventPoster);
        }
        // Registers this context's @Subscribe handlers before any plugin is created.
        mEventBus.register(this);

        //将定制的creator注册到默认的creators里面
        installCustomCreator();
    }

    private void installCustomCreator() {
        // A null or empty map registers nothing.
        if(mCreators != null && mCreators.size() > 0){
            for(Map.Entry<String, IPluginCreator> entry:mCreators.entrySet()){
                // Each key is the name the creator is registered under in the plugin factory.
                mPluginManager.getPluginFactory().register(entry.getKey(), entry.getValue());
            }
        }

    }

    public ActivityCallbackManager getActivityCallbackManager() {
        return mActivityDelegate;
    }

    public void setActivityCallbackManager(ActivityCallbackManager mActivityCallbackManager) {
        // May be null; initDefaultManager then puts in a new ActivityCallbackManager.
        this.mActivityDelegate = mActivityCallbackManager;
    }

    /**
     * Runs on the posting thread; it releases the layers, drops sticky events and unregisters this
     * context, but the bus itself stays alive.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_destroy", priority = 0, threadMode = ThreadMode.POSTING)
    public void onDestroy(Event event) {
        if (mLayerManager != null) {
            mLayerManager.removeAllLayers();
            mLayerManager.release();
        }
        mEventBus.removeAllStickyEvents();
        mEventBus.unregister(this);
    }


    @Subscribe(eventType = "kubus://player/notification/on_plugins_create_begin", priority = 2, threadMode = ThreadMode.BACKGROUND)
    public void onPluginCreateBegin(Event event) {
        // Resets both timers and the plugin counter, so a second round of creation is timed from
        // zero.
        createTime = beginTime = SystemClock.uptimeMillis();
        count = 0;
    }

    @Subscribe(eventType = "kubus://player/notification/on_plugins_create_finish", priority = 2, threadMode = ThreadMode.BACKGROUND)
    public void onPluginCreateFinish(Event event) {
        if(mLoggable) {
            // Total time since the begin event.
            Log.v(TAG, String.format("cost %6d ms for create plugins", SystemClock.uptimeMillis() - beginTime));
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_plugin_created", priority = 1, threadMode = ThreadMode.BACKGROUND)
    public void onPluginCreated(Event event) {
        if(event != null && event.data != null) {
            // Expects a map holding an IPlugin under "plugin" and a PluginConfig under "config";
            // any other types cause a ClassCastException.
            Map<String, Object> data = (Map<String, Object>) event.data;

            if(data != null) {
                IPlugin plugin = (IPlugin) data.get("plugin");
                PluginConfig config = (PluginConfig) data.get("config");
                // A missing plugin is thrown as IllegalStateException on the background thread,
                // naming the config when there is one.
                if (plugin == null ) {
                    if(config != null){
                        throw new IllegalStateException("plugin [" + config.getName() + "] create failed, plugin is null");
                    } else {
                        throw new IllegalStateException("plugin create failed, plugin and config is null");
                    }
                }

                if(TextUtils.isEmpty(plugin.getName())){
                    throw new IllegalStateException("must be some thing wrong, the plugin has no name");
                }

                if(mLoggable) {
                    // Example: begin at 1000 ms and the first event at 1040 ms logs 40 ms for
                    // plugin 0 and sets createTime to 1040; the next event at 1055 ms logs 15 ms
                    // for plugin 1.
                    Log.v(TAG, String.format("cost %5d ms for create plugin [%2d:%s] ", SystemClock.uptimeMillis() - createTime, count++, plugin.getName()));
                }
                createTime = SystemClock.uptimeMillis();
            }
        }
    }

    public EventPoster getEventPoster() {
        return mEventPoster;
    }

    /**
     * PluginManager
     *
     * @return PluginManager
     */
    public PluginManager getPluginManager() {
        return mPluginManager;
    }

    public Context getContext() {
        return mContext;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public Map<String, IPluginCreator> gePluginCreators() {
        return mCreators;
    }

    public void setPluginCreators(Map<String, IPluginCreator> creators) {
        // Custom creators are copied into the factory while plugins load, so later changes would
        // have no effect.
        if(mPluginInstalled) {
            throw new IllegalStateException("setPluginCreators only can be called before loadPlugins!!!");
        }
        this.mCreators = creators;
    }

    private boolean checkState(){

        if(checkNull(mActivity, "mActivity should not be null")){
            return false;
        }

        if(checkNull(mActivityDelegate, "mActivityCallbackManager should not be null")){
            return false;
        }

        return false;
    }

    private boolean checkNull(Object o, String msg){
        if(o == null){
            // Every validation failure surfaces as this exception with the given message.
            throw new IllegalStateException(msg);
        }
        return false;
    }

    public Uri getPluginConfigUri() {
        return mPluginConfigUri;
    }

    public void setPluginConfigUri(Uri mPluginConfigUri) {
        // Must be set before loadPlugins; the plugin manager reads it in loadPluginConfig.
        this.mPluginConfigUri = mPluginConfigUri;
    }

    public Uri getLayerConfigUri() {
        return mLayerConfigUri;
    }

    public void setLayerConfigUri(Uri mLayerConfigUri) {
        // Must be set before loadPlugins; both the sync and async paths read it.
        this.mLayerConfigUri = mLayerConfigUri;
    }

    public IPlayerService getServices(String name){
        // Created lazily so services can be used before loadPlugins.
        if(mServiceProvider == null){
            mServiceProvider = new DefaultPlayerServiceProvider();
        }
        return mServiceProvider.getService(name);
    }

    public void setServices(String name, IPlayerService service){
        if(mServiceProvider == null){
            // Same lazy creation as getServices; a service set here stays in that provider when
            // loading runs, since initDefaultManager only fills a null provider.
            mServiceProvider = new DefaultPlayerServiceProvider();
        }
        mServiceProvider.setService(name, service);
    }

    public Bundle getExtras() {
        // The bundle is made with the context and is never reassigned; callers change it in place.
        return mExtras;
    }

    public void setDefaultCreator(IPluginCreator creator){
        // Only stored; nothing in this class calls it.
        mDefaultCreator = creator;
    }

    public IPluginCreator getDefaultCreator(){
        return mDefaultCreator;
    }
}
