/*
 * Receives pushed data on an ACCS service channel, decodes each payload as UTF-8 text and passes
 * it, with the data and service ids, to the TLog command parser. Bind, unbind, send and response
 * events are ignored.
 */
package cn.ixtanix.tlog;

import com.taobao.accs.base.TaoBaseService;
import com.taobao.tao.log.TLogCommandPareser;

import java.io.UnsupportedEncodingException;

public class DamaiAccsTlogService extends TaoBaseService {

    @Override
    public void onData(String serviceId, String dataId, String msgId, byte[] message, ExtraInfo extraInfo) {
        // A null payload is dropped and never reaches the parser.
        if (null != message) {
            // tlog指令
            String content = null;
            try {
                content = new String(message, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // 解析指令
            TLogCommandPareser.a(getApplicationContext(), content, dataId, serviceId);
        }
    }

    @Override
    public void onBind(String serviceId, int errorCode, ExtraInfo extraInfo) {

    }

    @Override
    public void onUnbind(String serviceId, int errorCode, ExtraInfo extraInfo) {

    }

    @Override
    public void onSendData(String serviceId, String dataId, int errorCode, ExtraInfo extraInfo) {

    }

    @Override
    public void onResponse(String serviceId, String dataId, int requestType, byte[] responeseBody, ExtraInfo extraInfo) {

    }

}
