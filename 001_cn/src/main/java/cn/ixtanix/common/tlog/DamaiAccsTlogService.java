/*
 * Subclass of TaoBaseService that acts only on incoming data. onData turns the payload bytes into
 * UTF-8 text and hands it to b.a, together with the application context, userId and serviceId. The
 * other callbacks have no body of their own. When $ipChange is set, every override forwards its
 * arguments to ipc$dispatch and does nothing else.
 */
package cn.ixtanix.common.tlog;

import com.android.alibaba.ip.runtime.IpChange;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.taobao.accs.base.TaoBaseService;
import com.taobao.tao.log.b;

import java.io.UnsupportedEncodingException;

public class DamaiAccsTlogService extends TaoBaseService {
    public static transient IpChange $ipChange;

    @Override // com.taobao.accs.base.TaoBaseService
    public void onData(String serviceId, String userId, String dataId, byte[] data, TaoBaseService.ExtraInfo extraInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onData.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;[BLcom/taobao/accs/base/TaoBaseService$ExtraInfo;)V", new Object[]{this, serviceId, userId, dataId, data, extraInfo});
        } else if (data != null) {
            // A null payload skips this whole branch. If decoding throws, content stays null and
            // null is still passed on below.
            String content = null;
            try {
                content = new String(data, "utf-8");
            } catch (UnsupportedEncodingException e) {
                ThrowableExtension.printStackTrace(e);
            }
            b.a(getApplicationContext(), content, userId, serviceId);
        }
    }

    /**
     * Bind, unbind, send and response callbacks do nothing unless $ipChange is set.
     */
    @Override // com.taobao.accs.base.TaoBaseService
    public void onBind(String serviceId, int errorCode, TaoBaseService.ExtraInfo extraInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onBind.(Ljava/lang/String;ILcom/taobao/accs/base/TaoBaseService$ExtraInfo;)V", new Object[]{this, serviceId, new Integer(errorCode), extraInfo});
        }
    }

    @Override // com.taobao.accs.base.TaoBaseService
    public void onUnbind(String serviceId, int errorCode, TaoBaseService.ExtraInfo extraInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onUnbind.(Ljava/lang/String;ILcom/taobao/accs/base/TaoBaseService$ExtraInfo;)V", new Object[]{this, serviceId, new Integer(errorCode), extraInfo});
        }
    }

    @Override // com.taobao.accs.base.TaoBaseService
    public void onSendData(String serviceId, String dataId, int errorCode, TaoBaseService.ExtraInfo extraInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSendData.(Ljava/lang/String;Ljava/lang/String;ILcom/taobao/accs/base/TaoBaseService$ExtraInfo;)V", new Object[]{this, serviceId, dataId, new Integer(errorCode), extraInfo});
        }
    }

    @Override // com.taobao.accs.base.TaoBaseService
    public void onResponse(String serviceId, String dataId, int errorCode, byte[] response, TaoBaseService.ExtraInfo extraInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onResponse.(Ljava/lang/String;Ljava/lang/String;I[BLcom/taobao/accs/base/TaoBaseService$ExtraInfo;)V", new Object[]{this, serviceId, dataId, new Integer(errorCode), response, extraInfo});
        }
    }
}
