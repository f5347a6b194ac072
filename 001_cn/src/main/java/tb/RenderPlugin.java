package tb;

import android.content.Context;
import android.view.View;

import com.alibaba.kaleidoscope.dto.KaleidoscopeConfigDTO;
import com.alibaba.kaleidoscope.view.OnLoadListener;

import java.util.Map;

/**
 * Renders one template type inside a Kaleidoscope view and reports to its load listener.
 */
public abstract class RenderPlugin {
    protected View hostView;
    protected OnLoadListener onLoadListener;

    public RenderPlugin bind(View hostView) {
        this.hostView = hostView;
        return this;
    }

    public void setLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public abstract void render(Context context, KaleidoscopeConfigDTO config);

    public abstract void bindData(Context context, KaleidoscopeConfigDTO config, Object data);

    public void fireEvent(String eventType, Map<String, Object> params) {
    }

    public void destroy() {
    }
}
