package tb;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.layermanager.ILMLayerManager;
import com.alibaba.layermanager.bean.LMLayerInfo;
import com.alibaba.layermanager.load.datasource.LMInputStreamSource;
import com.alibaba.layermanager.parser.LMXmlLayerParser;
import com.youku.oneplayer.layer.ParentViewGroupLayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a player's layers from a layer config file (read by {@link LMXmlLayerParser}): each layer's
 * class is made with (Context, LMLayerInfo) and its container stacked in a root FrameLayout, lowest
 * priority first. A null Uri or an unreadable file gives null.
 */
public class LayerManagerLoader {
    private static final String TAG = "LayerManagerLoader";
    private final Context mContext;

    public LayerManagerLoader(Context context) {
        mContext = context;
    }

    public ILMLayerManager<ViewGroup> load(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            LMXmlLayerParser parser = new LMXmlLayerParser();
            parser.load(new LMInputStreamSource(mContext.getContentResolver().openInputStream(uri)));
            List<LMLayerInfo> infos = new ArrayList<>(parser.getParsedPlugins());
            Collections.sort(infos, new Comparator<LMLayerInfo>() {
                @Override
                public int compare(LMLayerInfo a, LMLayerInfo b) {
                    return a.getPriority() - b.getPriority();
                }
            });
            Layers layers = new Layers(new FrameLayout(mContext));
            for (LMLayerInfo info : infos) {
                ParentViewGroupLayer layer = (ParentViewGroupLayer) Class.forName(info.getViewClass())
                        .getConstructor(Context.class, LMLayerInfo.class).newInstance(mContext, info);
                layers.containers.put(info.getPluginId(), layer.getUIContainer());
                layers.root.addView(layer.getUIContainer());
            }
            return layers;
        } catch (Exception e) {
            Log.e(TAG, "load " + uri + " failed", e);
            return null;
        }
    }

    private static class Layers implements ILMLayerManager<ViewGroup> {
        final ViewGroup root;
        final Map<String, ViewGroup> containers = new LinkedHashMap<>();

        Layers(ViewGroup root) {
            this.root = root;
        }

        @Override
        public ViewGroup getRootUIContainer() {
            return root;
        }

        @Override
        public ViewGroup getLayerContainer(String layerId) {
            return containers.get(layerId);
        }

        @Override
        public void removeAllLayers() {
            root.removeAllViews();
            containers.clear();
        }

        @Override
        public void release() {
            removeAllLayers();
        }
    }
}
