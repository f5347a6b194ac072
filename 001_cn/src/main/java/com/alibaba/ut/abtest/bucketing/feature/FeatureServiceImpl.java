/*
 * Stores crowd feature records that arrive as pushed JSON, and answers whether a feature applies.
 * saveFeatures hands the parsing to a background task. That task reads the "service.crowd" items
 * and keeps only entries that are missing locally or carry a higher version than the cached one.
 * It then applies "add" or "del" to both the in-memory FeatureCache and the FeatureDao store.
 * isFeature answers crowd questions through the push service and other types from the cache;
 * initialize must run first, because the cache and DAO fields stay null until it does.
 */
package com.alibaba.ut.abtest.bucketing.feature;

import android.util.Log;

import com.alibaba.ut.abtest.UTABMethod;
import com.alibaba.ut.abtest.internal.ABContext;
import com.alibaba.ut.abtest.internal.database.WhereCondition;
import com.alibaba.ut.abtest.internal.database.WhereConditionCollector;
import com.alibaba.ut.abtest.internal.feature.FeatureCache;
import com.alibaba.ut.abtest.internal.feature.FeatureDO;
import com.alibaba.ut.abtest.internal.feature.FeatureDao;
import com.alibaba.ut.abtest.internal.util.Analytics;
import com.alibaba.ut.abtest.internal.util.LogUtils;
import com.alibaba.ut.abtest.internal.util.TaskExecutor;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 特征数据服务
 */
public class FeatureServiceImpl implements FeatureService {

    private AtomicBoolean isSyncFeatures = new AtomicBoolean(false);

    private FeatureCache featureCache;

    private FeatureDao featureDao;

    /**
     * Builds the cache before the DAO, so if cache setup throws, the DAO is never created; the
     * error is reported to analytics and logged instead of being rethrown.
     */
    @Override
    public void initialize() {
        try {
            this.featureCache = new FeatureCache();
            this.featureCache.initialize();

            this.featureDao = new FeatureDao();
        } catch (Throwable t) {
            Analytics.commitFail("FeatureService", "initialize", t.getMessage(), Log.getStackTraceString(t));
            LogUtils.logE("FeatureServiceImpl", "initialize failure", t);
        }
    }

    @Override
    public void syncFeatures() {
        LogUtils.logDAndReport("FeatureServiceImpl", "开始同步特征数据");

        if (!ABContext.getInstance().getConfigService().isSdkEnabled()) {
            LogUtils.logWAndReport("FeatureServiceImpl", "UTABTest SDK 已关闭.");
        }
    }

    /**
     * Returns at once, so callers see neither a result nor an exception; only FeatureType.Crowd
     * data is handled, and any throwable inside the task is reported and logged.
     */
    @Override
    public void saveFeatures(final FeatureType featureType, final String featureData) {
        TaskExecutor.executeBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    if (featureType == FeatureType.Crowd) {
                        saveCrowdFeatures(featureData);
                    }
                } catch (Throwable t) {
                    Analytics.commitFail("FeatureService", "saveFeatures", t.getMessage(), Log.getStackTraceString(t));
                    LogUtils.logE("FeatureServiceImpl", "saveFeatures failure", t);
                }
            }
        });
    }

    private void saveCrowdFeatures(String featureData) throws Exception {
        JSONObject jsonObject = new JSONObject(featureData);
        if (jsonObject == null) {
            LogUtils.logW("FeatureServiceImpl", "人群特征数据不合法, featureData=" + featureData);
            return;
        }

        // Expected shape is {"service.crowd": {"items": [{key, action, version, expireTime},
        // ...]}}; a missing object or array logs a warning and stops without changing anything.
        JSONObject crowdObject = jsonObject.optJSONObject("service.crowd");
        if (crowdObject == null) {
            LogUtils.logW("FeatureServiceImpl", "人群特征数据不合法, featureData=" + featureData);
            return;
        }

        JSONArray crowdArray = crowdObject.optJSONArray("items");
        if (crowdArray == null) {
            LogUtils.logW("FeatureServiceImpl", "人群特征数据为空, featureData=" + featureData);
            return;
        }

        for (int i = 0; i < crowdArray.length(); i++) {
            JSONObject object = crowdArray.optJSONObject(i);
            String key = object.optString("key");
            if (key != null) {
                // Strips the prefix, so "uid.dm.123" is cached and stored under the key "123".
                key = key.replace("uid.dm.", "");
            }
            String action = object.optString("action");
            // A missing version or expireTime reads as 0. Example: with cached version 3, a pushed
            // version 5 is applied, while a pushed 3 or a missing version is skipped.
            long version = object.optLong("version");
            long expireTime = object.optLong("expireTime");

            FeatureDO featureDO = featureCache.getItem(FeatureType.Crowd, key);
            // 仅在本地不存在或推送版本更新时处理
            if (featureDO == null || version > featureDO.getVersion()) {
                // When a record is already cached, its fields are updated in place on that cached
                // object, before addFeature or removeFeature runs.
                if (featureDO == null) {
                    featureDO = new FeatureDO();
                }
                featureDO.setFeatureType(FeatureType.Crowd.name());
                featureDO.setFeatureValue(key);
                featureDO.setExpiredTime(expireTime);
                featureDO.setVersion(version);

                // Any action other than "add" or "del" writes nothing and sends no counter, though
                // an existing cached record has already been changed above.
                if ("add".equals(action)) {
                    addFeature(featureDO);
                    // The counter label joins type, value and action; for example, "Crowd_123Add".
                    Analytics.commitCounter("FeatureDataPushCounter", featureDO.getFeatureType() + "_" + featureDO.getFeatureValue() + "Add");
                } else if ("del".equals(action)) {
                    removeFeature(featureDO);
                    Analytics.commitCounter("FeatureDataPushCounter", featureDO.getFeatureType() + "_" + featureDO.getFeatureValue() + "Del");
                }
            }
        }
    }

    /**
     * Updates the cache first and then persists through the DAO; a null record is ignored.
     */
    private void addFeature(FeatureDO featureDO) {
        if (featureDO != null) {
            featureCache.addItem(featureDO);
            featureDao.save(featureDO);
        }
    }

    /**
     * Deletes stored rows whose feature_type and feature_value both match, combined with AND,
     * through deleteByCurrentUser.
     */
    private void removeFeature(FeatureDO featureDO) {
        if (featureDO != null) {
            featureCache.removeItem(featureDO);

            WhereConditionCollector whereConditionCollector = new WhereConditionCollector();
            whereConditionCollector.whereAnd(new WhereCondition("feature_type=?", featureDO.getFeatureType()));
            whereConditionCollector.whereAnd(new WhereCondition("feature_value=?", featureDO.getFeatureValue()));

            featureDao.deleteByCurrentUser(whereConditionCollector);
        }
    }

    /**
     * For crowds, the answer comes only from the push service, and only while the current API
     * method is Push; any other mode logs an error and returns false. Other types are true
     * whenever the cache holds an entry for the feature.
     */
    @Override
    public boolean isFeature(FeatureType featureType, String feature) {
        boolean result = false;
        if (featureType == FeatureType.Crowd) {
            if (ABContext.getInstance().getCurrentApiMethod() == UTABMethod.Push) {
                result = ABContext.getInstance().getPushService().isCrowd(feature);
            } else {
                LogUtils.logE("FeatureServiceImpl", "警告：拉模式出现人群判断！人群ID=" + feature);
            }
        } else {
            FeatureDO featureDO = featureCache.getItem(featureType, feature);
            if (featureDO != null) {
                result = true;
            }
        }

        return result;
    }
}
