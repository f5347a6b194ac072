/*
 * Process-wide relay that lets one part of the order screen register two item-click listeners, a
 * Context and a dialog listener, and lets another part fetch or trigger them later. getInstance
 * creates the single instance on first use with double-checked locking. dialogOk and dialogCancel
 * forward to the registered dialog listener, and do nothing when none is set.
 */
package cn.ixtanix.trade.utils;

import android.content.Context;

import cn.ixtanix.trade.ZWOrderSelectYhzcItemAdapter;
import cn.ixtanix.trade.oldtradeorder.adapter.OrderSelectYhzcItemAdapter;

public class OrderSelectYhzcClickUtils {
	
	private static OrderSelectYhzcClickUtils instance;
	private OrderSelectYhzcItemAdapter.OnSelectYhzcItemClickListener listener;
	private ZWOrderSelectYhzcItemAdapter.OnSelectYhzcItemClickListener zwlistener;
	private Context context;

	private OrderSelectDialogLinistener dialoglinistener;
	
	/**
	 * Replaces any earlier dialog listener. Passing null turns both dialog calls into no-ops.
	 */
	public void setDialoglinistener(OrderSelectDialogLinistener Listener) {
    	this.dialoglinistener = Listener;
    }
	
	public static OrderSelectYhzcClickUtils getInstance() {
		if (instance == null) {
			synchronized (OrderSelectYhzcClickUtils.class) {
				if (instance == null) {
					instance = new OrderSelectYhzcClickUtils();
				}
			}
		}
		return instance;
	}
	
	public void setListener(OrderSelectYhzcItemAdapter.OnSelectYhzcItemClickListener listener) {
		this.listener = listener;
	}
	
	public void setZWListener(ZWOrderSelectYhzcItemAdapter.OnSelectYhzcItemClickListener listener) {
		this.zwlistener = listener;
	}
	
	public OrderSelectYhzcItemAdapter.OnSelectYhzcItemClickListener getLitener() {
		return listener;
	}
	
	public ZWOrderSelectYhzcItemAdapter.OnSelectYhzcItemClickListener getZWLitener() {
		return zwlistener;
	}
	
	
	
	public void setContext(Context context) {
		this.context = context;
	}
	
	public Context getContext() {
		return context;
	}
	
	private void OK() {
        if (dialoglinistener != null) {
            dialoglinistener.dialogOk();
        }
    }

    private void CanCel() {
        if (dialoglinistener != null) {
            dialoglinistener.dialogCancel();
        }
    }

    public void dialogOk() {
        OK();
    }

    public void dialogCancel() {
        CanCel();
    }

	
	
	/**
	 * Callback pair the registered listener implements. It is reached only through dialogOk and
	 * dialogCancel above.
	 */
	public interface OrderSelectDialogLinistener {
        void dialogOk();
        void dialogCancel();
    }

	
	
}
