/*
 * Abstract description of one load request, typed by its extra configuration. Subclasses supply
 * the URL, a cache key, whether to force the memory cache, an id for strong references, and the
 * extra object. The one concrete method, toString, renders the option as JSON text through
 * JSON.toJSONString unless the static $ipChange hook takes the call.
 */
package cn.ixtanix.trade.newtradeorder.ui.regionseat.model.region.load.option;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * Description : 数据请求Option
 */
public abstract class Option<E> {
    public static transient IpChange $ipChange;

    /**
     * 是否使用内存缓存
     * @return true 强制开启内存缓存
     */
    public abstract boolean useMemoryCache();

    /**
     * 请求地址
     * @return url
     */
    public abstract @NonNull String url();

    /**
     * 获取缓存key
     * @return 缓存key
     */
    public abstract @NonNull String key();

    /**
     * 强引用Id
     * @return id
     */
    public abstract long strongRefId();

    /**
     * 额外参数 配置
     */
    public abstract E extra();

    @Override
    public String toString() {
         final IpChange $ipChange = Option.$ipChange;
         return $ipChange != null ? ((String)$ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[] { this })) : JSON.toJSONString((Object)this);
    }
}
