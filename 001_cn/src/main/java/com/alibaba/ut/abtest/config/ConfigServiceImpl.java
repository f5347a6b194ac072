/*
 * Holds the runtime switches of the A/B testing SDK and refreshes them from JSON config text.
 * syncConfig picks that text and hands it to handleConfig, which skips text it has already applied
 * by comparing MD5 versions. For new text, handleConfig caches it, parses it and hashes the device
 * utdid to decide whether the SDK is on and whether it pulls or pushes. It then copies the flags
 * into the fields the getters read. startIntervalSyncConfig repeats syncConfig on a background
 * task every configRefreshDuration milliseconds until stopIntervalSyncConfig cancels it.
 */
package com.alibaba.ut.abtest.config;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.ut.abtest.UTABMethod;
import com.alibaba.ut.abtest.bucketing.decision.DataUpdateService;
import com.alibaba.ut.abtest.internal.ABConstants;
import com.alibaba.ut.abtest.internal.ABContext;
import com.alibaba.ut.abtest.internal.config.UTSystemConfigDO;
import com.alibaba.ut.abtest.internal.config.UTSystemConfigDao;
import com.alibaba.ut.abtest.internal.database.WhereCondition;
import com.alibaba.ut.abtest.internal.util.Analytics;
import com.alibaba.ut.abtest.internal.util.LogUtils;
import com.alibaba.ut.abtest.internal.util.Md5;
import com.alibaba.ut.abtest.internal.util.Preferences;
import com.alibaba.ut.abtest.internal.util.SystemInformation;
import com.alibaba.ut.abtest.internal.util.TaskExecutor;
import com.alibaba.ut.abtest.internal.util.hash.HashCode;
import com.alibaba.ut.abtest.internal.util.hash.HashFunction;
import com.alibaba.ut.abtest.internal.util.hash.Hashing;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public class ConfigServiceImpl implements ConfigService {

    /** 禁用SDK */
    private boolean sdkDowngrade = false;

    /** SDK开关 */
    private boolean sdkEnabled = true;

    /** API请求模式 */
    private UTABMethod method = UTABMethod.Pull;

    /** 自埋点开关 */
    private boolean autoTrackEnabled = true;

    /** 从文件中获取分桶结果开关 */
    private boolean dbReadEnabled = true;

    /** 存储分桶结果开关 */
    private boolean dbWriteEnabled = true;

    /** 缓存分桶结果开关 */
    private boolean cacheEnabled = true;

    /** 实验自动触发开关 */
    private boolean triggerEnabled = true;

    /** 页面跳转开关 */
    private boolean navEnabled = true;

    /** 上次配置的版本 */
    private String configVersion;

    /** CDN更新开关 */
    public boolean cdnEnabled = false;

    /** 页面跳转忽略列表 */
    private Set<String> navIgnores = buildNavIgnores();

    /** 配置刷新时间 */
    private long configRefreshDuration = 300000L;

    /**
     * Guards navIgnores, because handleConfig clears and refills the set in place while
     * isNavIgnored may be reading it on another thread.
     */
    private final Object navIgnoredLock = new Object();

    /** 实验更新服务 */
    private DataUpdateService dataUpdateService;

    {
        // handleConfig passes triggerEnabled into this service as its last step, so it tracks the
        // experiment trigger switch of the latest applied config.
        dataUpdateService = new DataUpdateService();
    }

    /**
     * Default ignore set, kept until a config supplies a non-empty navIgnores list; it must be
     * mutable because handleConfig replaces its contents rather than the reference.
     */
    private Set<String> buildNavIgnores() {
        Set<String> navIgnoredSet = new HashSet<String>();
        navIgnoredSet.add("http://m.taobao.com/channel/act/other/taobao_android");
        navIgnoredSet.add("http://m.taobao.com/index.htm");
        navIgnoredSet.add("taobao://message/root");
        navIgnoredSet.add("http://h5.m.taobao.com/we/index.htm");
        navIgnoredSet.add("http://h5.m.taobao.com/awp/base/newcart.htm");
        navIgnoredSet.add("http://h5.m.taobao.com/awp/mtb/mtb.htm");

        return navIgnoredSet;
    }

    /**
     * Precedence is the database row first, then the cached configData if that row is empty, then
     * ABContext's value; if all three are empty the current flags stay as they are.
     */
    @Override
    public void syncConfig() {
        LogUtils.logD("ConfigServiceImpl", "syncConfig");

        try {
            String configValue = ABContext.getInstance().getConfig();
            LogUtils.logD("ConfigServiceImpl", "user.configValue=" + configValue);
            String configValueInDatabase = getABConfigFromDatabase();
            LogUtils.logD("ConfigServiceImpl", "utdb.configValue=" + configValueInDatabase);
            if (TextUtils.isEmpty(configValueInDatabase)) {
                configValueInDatabase = getConfigDataFromCache();
                LogUtils.logD("ConfigServiceImpl", "cache.configValue=" + configValueInDatabase);
            }

            if (!TextUtils.isEmpty(configValueInDatabase)) {
                configValue = configValueInDatabase;
            }

            if (!TextUtils.isEmpty(configValue)) {
                handleConfig(configValue);
            }
        } catch (Throwable t) {
            Analytics.commitFail("ConfigService", "syncConfig", t.getMessage(), Log.getStackTraceString(t));
            LogUtils.logE("ConfigServiceImpl", t.getMessage(), t);
        }
    }

    /**
     * Equal config text always yields an equal version, which is what lets handleConfig skip
     * unchanged input.
     */
    private String generateConfigVersion(String configValue) {
        return Md5.md5Hex(configValue);
    }

    @Override
    public UTABMethod getMethod() {
        return this.method;
    }

    @Override
    public void setMethod(UTABMethod method) {
        this.method = method;
    }

    @Override
    public boolean isSdkDowngrade() {
        return sdkDowngrade;
    }

    @Override
    public void setSdkDowngrade(boolean sdkDowngrade) {
        this.sdkDowngrade = sdkDowngrade;
    }

    @Override
    public boolean isSdkEnabled() {
        // A downgrade overrides the sampled sdkEnabled value.
        return !isSdkDowngrade() && sdkEnabled;
    }

    @Override
    public boolean isAutoTrackEnabled() {
        return autoTrackEnabled;
    }

    @Override
    public boolean isNavEnabled() {
        return this.navEnabled;
    }

    @Override
    public boolean isCdnEnabled() {
        return this.cdnEnabled;
    }

    @Override
    public boolean isNavIgnored(String uri) {
        synchronized (navIgnoredLock) {
            return this.navIgnores.contains(uri);
        }
    }

    /**
     * 处理配置数据
     * 
     * @param configValue 配置值
     */
    private synchronized void handleConfig(String configValue) {
        if (LogUtils.isLogDebugEnable()) {
            LogUtils.logD("ConfigServiceImpl", "handleConfig.");
        }

        // handleConfig is synchronized so overlapping syncConfig calls cannot interleave their
        // field updates.
        String newConfigVersion = generateConfigVersion(configValue);

        // 如果版本号相同，那么无需再初始化
        if (TextUtils.equals(newConfigVersion, configVersion)) {
            LogUtils.logD("ConfigServiceImpl", "配置未发生变化");
            return;
        }

        // After a restart configVersion is null but the preferences may already hold this version;
        // the write is then skipped so identical text is not stored again.
        String localConfigVersion = getConfigVersionFromCache();

        if (!TextUtils.equals(newConfigVersion, localConfigVersion)) {
            saveConfigToCache(newConfigVersion, configValue);
        }

        if (ABContext.getInstance().isDebugMode()) {
            LogUtils.logConfigAndReport("ConfigServiceImpl", "SDK配置发生变化。\n" + configValue);
        }

        Config config = JSONObject.parseObject(configValue, Config.class);
        // configVersion is only updated past this point, so text that parses to null is processed
        // again on the next sync.
        if (config == null) {
            return;
        }

        // Set before sampling, so a later sync with the same text returns early even if this run
        // turns the SDK off.
        configVersion = newConfigVersion;

        String utdid = SystemInformation.getInstance().getUtdid();
        HashFunction hashFunction = Hashing.getMurmur3_32();

        // SDK Sample
        HashCode hashCode = hashFunction.hashString(utdid + Calendar.getInstance().get(Calendar.WEEK_OF_YEAR)
            + "SDK", ABConstants.BasicConstants.DEFAULT_CHARSET);
        // The hash mixes in the week of the year, so the on/off bucket changes weekly;
        // config.enabled acts as a share of 10000, e.g. enabled=2500 turns the SDK on for samples
        // 0 to 2499.
        int sample = Math.abs(hashCode.asInt()) % 10000;
        LogUtils.logD("ConfigServiceImpl", "enabled sample=" + sample);
        // On the off path the remaining flags keep their previous values.
        sdkEnabled = sample < config.enabled;
        if (!sdkEnabled) {
            LogUtils.logEAndReport("ConfigServiceImpl", "ABTEST已关闭。sample=" + sample + ", enabled=" + config.enabled);
            return;
        }

        // Method sample
        hashCode = hashFunction.hashString(utdid, ABConstants.BasicConstants.DEFAULT_CHARSET);
        // Hashing the utdid alone keeps the method bucket the same every week and separate from
        // the on/off sample.
        sample = Math.abs(hashCode.asInt()) % 10000;
        LogUtils.logD("ConfigServiceImpl", "method sample=" + sample);
        UTABMethod method = null;

        // Bounds are inclusive and pull is checked first, so if the ranges overlap pull wins; e.g.
        // pullRange [0,4999] and pushRange [5000,9999] give Push for sample 5000, and an array
        // without exactly two entries is ignored.
        if (config.pullRange != null && config.pullRange.length == 2) {
            if (sample >= config.pullRange[0] && sample <= config.pullRange[1]) {
                method = UTABMethod.Pull;
            }
        }

        if (method == null && config.pushRange != null && config.pushRange.length == 2) {
            if (sample >= config.pushRange[0] && sample <= config.pushRange[1]) {
                method = UTABMethod.Push;
            }
        }

        // A sample that falls in neither range disables the SDK and unbinds the push service.
        if (method == null) {
            sdkEnabled = false;

            ABContext.getInstance().getPushService().unbindService();
            LogUtils.logEAndReport("ConfigServiceImpl", "ABTEST已关闭，API请求方式为空");
            return;
        } else {
            LogUtils.logDAndReport("ConfigServiceImpl", "API请求方式：" + method);
        }

        autoTrackEnabled = config.autoTrackEnabled;
        dbReadEnabled = config.dbReadEnabled;
        dbWriteEnabled = config.dbWriteEnabled;
        cacheEnabled = config.cacheEnabled;
        triggerEnabled = config.triggerEnabled;
        navEnabled = config.navEnabled;
        // A null or empty list leaves the current ignore set untouched.
        if (config.navIgnores != null && !config.navIgnores.isEmpty()) {
            synchronized (navIgnoredLock) {
                navIgnores.clear();
                navIgnores.addAll(config.navIgnores);
            }
        }
        cdnEnabled = config.cdnEnabled;
        // The new duration only affects the next scheduling; a value of zero or less ends the
        // interval loop after its current run.
        configRefreshDuration = config.configRefreshDuration;

        // The method is applied last, after every flag has been copied.
        this.method = method;
        ABContext.getInstance().setCurrentApiMethod(method);
        dataUpdateService.setEnabled(triggerEnabled);
    }

    /**
     * 从数据库中获取配置
     * 
     * @return 配置值
     */
    private String getABConfigFromDatabase() {
        String configValue = null;
        try {
            // Looks up the single row keyed "utABTest"; any exception yields null so syncConfig
            // falls back to the cache.
            WhereCondition whereCondition = new WhereCondition("key=?", "utABTest");
            UTSystemConfigDao utSystemConfigDao = new UTSystemConfigDao();
            UTSystemConfigDO utSystemConfigDO = utSystemConfigDao.uniqueResult(null, whereCondition.getText(),
                whereCondition.getValues());
            if (utSystemConfigDO != null) {
                configValue = utSystemConfigDO.getValue();
            }
        } catch (Exception e) {
            LogUtils.logE("ConfigServiceImpl", e.getMessage(), e);
        }

        return configValue;
    }

    private String getConfigVersionFromCache() {
        return Preferences.getInstance().getString("configVersion", null);
    }

    private String getConfigDataFromCache() {
        return Preferences.getInstance().getString("configData", null);
    }

    /**
     * Both keys are written asynchronously, and getConfigVersionFromCache compares against the
     * version stored here.
     */
    private void saveConfigToCache(String configVersion, String configData) {
        Preferences.getInstance().putStringAsync("configVersion", configVersion);
        Preferences.getInstance().putStringAsync("configData", configData);
    }

    @Override
    public void startIntervalSyncConfig() {
        // Clearing first means calling start twice leaves only one pending schedule.
        TaskExecutor.removeBackgroundCallbacks(1000);

        // The first sync runs one full period after start, not immediately.
        if (configRefreshDuration > 0) {
            TaskExecutor.executeBackgroundDelayed(1000, new Runnable() {
                @Override
                public void run() {
                    syncConfig();

                    // The task posts itself again after each run and reads configRefreshDuration
                    // afresh, so a config can change the period or stop the loop.
                    if (configRefreshDuration > 0) {
                        TaskExecutor.removeBackgroundCallbacks(1000);
                        TaskExecutor.executeBackgroundDelayed(1000, this,
                            configRefreshDuration);
                    }
                }
            }, configRefreshDuration);
        }
    }

    @Override
    public void stopIntervalSyncConfig() {
        TaskExecutor.removeBackgroundCallbacks(1000);
    }

}
