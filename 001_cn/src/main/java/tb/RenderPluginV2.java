package tb;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.kaleidoscope.v2.view.OnLoadListener;

import java.util.Map;

/**
 * Renders one view type: makes its view from the config, binds each data item to it and reports
 * to its load listener.
 */
public abstract class RenderPluginV2<D, C> {
    protected C kaleidoscopeConfigDTO;
    protected D data;
    protected OnLoadListener onLoadListener;

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public abstract View creatView(Context context, C config, ViewGroup parent);

    public void bindData(Context context, D data) {
        this.data = data;
    }

    public void fireEvent(String event, Map<String, Object> params) {
    }

    public void destroyPlugin() {
    }
}
