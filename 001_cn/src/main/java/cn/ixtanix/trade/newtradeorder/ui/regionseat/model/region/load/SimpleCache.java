/*
 * Two-tier memory cache for loaded resources keyed by Option.key(). Every put stores a soft
 * reference in softMap. strongMap keeps strong references only for options that share the most
 * recent strongRefId, and a put with a different id clears strongMap first. get reads only
 * softMap. While strongMap still holds a value, the soft reference to it cannot be cleared by the
 * garbage collector, so entries of the current group survive memory pressure. All public methods
 * are synchronized on the cache.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load;

import android.support.annotation.Nullable;
import android.taobao.windvane.util.FixedSizeLinkedHashMap;

import cn.ixtanix.common.AppConfig;
import cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.option.Option;
import cn.ixtanix.trade.utils.Logger;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.ref.SoftReference;
import java.util.Map;

public class SimpleCache<T> {
    public static transient IpChange $ipChange;

    /**
     * Capacities passed to the two FixedSizeLinkedHashMap instances.
     */
    private static final int MAX_STRONG_REF_SIZE = 3;
    private static final int MAX_SOFT_REF_SIZE = 5;
    /**
     * 最新的强引用id
     */
    private long strongRefId = -1;
    /**
     * 强引用缓存
     */
    private final FixedSizeLinkedHashMap<String, T> strongMap = new FixedSizeLinkedHashMap<String, T>(MAX_STRONG_REF_SIZE);
    /**
     * 软引用缓存
     */
    private final FixedSizeLinkedHashMap<String, SoftReference<T>> softMap = new FixedSizeLinkedHashMap<>(MAX_SOFT_REF_SIZE);

    /**
     * Example: put keys A and B with strongRefId 7, then key C with id 8. strongMap ends up
     * holding only C, while softMap holds A, B and C, and A and B are now only softly reachable.
     */
    public synchronized void put(Option option, T data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("put.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/load/option/Option;Ljava/lang/Object;)V", new Object[]{this, option, data});
            return;
        }
        long strongRefId = option.strongRefId();
        String key = option.key();
        //如果是同一个强引用id，只需要将最新的item remove后添加，实现最新原理
        if (strongRefId == this.strongRefId) {
            //强引用
            strongMap.remove(key);
            strongMap.put(key, data);
        } else {
            //清除原有的强引用,应该为新的赋值强引用
            this.strongRefId = strongRefId;
            // The id starts at -1, so the first put with any other id takes this branch.
            strongMap.clear();
            strongMap.put(key, data);
        }
        //软引用
        softMap.remove(key);
        softMap.put(key, new SoftReference<T>(data));
        // The dump runs only when AppConfig.isDebug() is true.
        if (AppConfig.isDebug()) {
            log();
        }
    }

    private void log() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("log.()V", new Object[]{this});
            return;
        }
        StringBuilder builder = new StringBuilder();
        int size = softMap.size();
        builder.append("软引用count=").append(size).append(",").append("{");
        for (Map.Entry<String, SoftReference<T>> entry : softMap.entrySet()) {
            //只打印hashcode
            builder.append("hash_").append(entry.getValue().hashCode()).append(",");
        }
        Logger.log(builder.toString());
    }

    public synchronized void remove(Option option) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("remove.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/load/option/Option;)V", new Object[]{this, option});
            return;
        }
        long strongRefId = option.strongRefId();
        String key = option.key();
        //强引用缓存id一致，清理强引用缓存
        if (strongRefId == this.strongRefId) {
            // When the option belongs to the current group, the whole strong group is cleared, not
            // just this key. strongRefId stays, so later puts with that id refill the group.
            this.strongMap.clear();
        }
        //只移除缓存，不移除listener，也不释放资源
        softMap.remove(key);
    }

    public synchronized void clear(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("clear.()V", new Object[]{this});
            return;
        }
        // Reset to -1, so the next put starts a new strong group unless its option's id is itself
        // -1.
        strongRefId = -1;
        strongMap.clear();
        softMap.clear();
    }
    @Nullable
    public synchronized T get(Option option) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (T) ipChange.ipc$dispatch("get.(Lcn/ixtanix/trade/newtradeorder/ui/regionseat/model/region/load/option/Option;)Ljava/lang/Object;", new Object[]{this, option});
        }
        String key = option.key();
        SoftReference<T> tSoftReference = softMap.get(key);
        // Null when the key was never stored, was removed, or its data has been collected.
        return tSoftReference != null ? tSoftReference.get() : null;
    }
    /**
     * 释放强引用
     */
    public synchronized void releaseStrongRef() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("releaseStrongRef.()V", new Object[]{this});
            return;
        }
        // strongRefId is kept, so a later put with the same id refills strongMap through the
        // same-id branch instead of resetting it.
        strongMap.clear();
    }
}
