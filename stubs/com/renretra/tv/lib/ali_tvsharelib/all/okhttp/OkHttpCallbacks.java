package com.renretra.tv.lib.ali_tvsharelib.all.okhttp;

import com.renretra.tv.lib.ali_tvsharelib.all.dataobj.IDataObj;

/** Stand-in for the TV share library's HTTP callbacks (ali_tvsharelib okhttp), which are not here: the answer as bytes, text or a data object. */
public class OkHttpCallbacks {
    public interface Callback {
        void onFailed();
    }

    public interface BytesCallback extends Callback {
        void onSucceed(byte[] data);
    }

    public interface TextCallback extends Callback {
        void onSucceed(String text);
    }

    public interface DataObjCallback extends Callback {
        Class<? extends IDataObj> dataObjClass();

        void onSucceed(IDataObj obj);
    }
}
