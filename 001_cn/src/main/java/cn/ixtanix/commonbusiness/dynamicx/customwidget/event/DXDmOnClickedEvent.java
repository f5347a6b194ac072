/*
 * Turns a template tap event into a call on an OnTemplateViewClickListener. handleEvent reads
 * positional arguments and converts the second one into an Object array. If syncEnabled was set in
 * the constructor, it passes the optional third and fourth arrays to gj.a before notifying the
 * listener. Any exception raised while unpacking or dispatching is printed and swallowed, so a bad
 * template never propagates an error.
 */
package cn.ixtanix.commonbusiness.dynamicx.customwidget.event;

import cn.ixtanix.util.LogUtil;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.DXRuntimeContext;

import tb.ahg;
import tb.gj;

/**
 * 监听动态化item点击事件
 */
public class DXDmOnClickedEvent extends com.taobao.android.dinamicx.a {

    private boolean syncEnabled;
    public static final long DX_EVENT_DMONCLICKED = 1465641429484546632L;
    private static transient IpChange ipChange;

    public DXDmOnClickedEvent(OnTemplateViewClickListener clickListener, boolean syncEnabled) {
        this.clickListener = clickListener;
        this.syncEnabled = syncEnabled;
    }

    @Override
    public void handleEvent(ahg dxWidgetNode, Object[] args, DXRuntimeContext context) {
        if (AndroidInstantRuntime.support(ipChange, "13340")) {
            ipChange.ipc$dispatch("13340", new Object[]{this, dxWidgetNode, args, context});
            return;
        }
        try {
            // A click argument and click data are both required; with fewer arguments the event is
            // logged and dropped.
            if (args == null || args.length < 2) {
                //请检查模板参数onTap={@dmOnClicked{...}}
                LogUtil.log("DXDmOnClickedEvent.handleEvent", "请检查模板参数onTap={@dmOnClicked{...}}");
                return;
            }
            // A first argument that is not a String throws ClassCastException, which the catch
            // below prints.
            String itemClickArgum = (String) args[0];
            Object[] clickData;
            // A second argument that is not a JSONArray gives null click data instead of an error,
            // so the listener must accept null.
            if( args[1] instanceof JSONArray) {
                JSONArray clickDataJsonArray = (JSONArray) args[1];
                clickData = clickDataJsonArray.toArray();
            }else {
                clickData = null;
            }
            JSONArray extraDataJsonArray = null;
            // The third and fourth arguments are optional and stay null when absent or not
            // JSONArrays.
            if (args.length >= 3 && args[2] instanceof JSONArray) {
                extraDataJsonArray = (JSONArray) args[2];
            }
            JSONArray syncKeyJsonArray = null;
            if (args.length >= 4 && args[3] instanceof JSONArray) {
                syncKeyJsonArray = (JSONArray) args[3];
            }

            // With no listener nothing happens, including the sync call.
            if (clickListener != null) {
                if(syncEnabled){
                    gj.a(extraDataJsonArray, syncKeyJsonArray);
                }
                clickListener.onClick(itemClickArgum, clickData);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnTemplateViewClickListener {
        void onClick(String itemClickArgum, Object[] clickData);
    }

    private OnTemplateViewClickListener clickListener;
}
