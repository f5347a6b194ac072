/*
 * Base class for the callbacks of one HTTP request, typed by T but parsing the body to a String.
 * The before, after and progress hooks do nothing by default. responseCode shows a
 * connection-error toast for the code it is given. Subclasses must supply parsing, error handling
 * and handling of the parsed result.
 */
package cn.ixtanix.net.okhttp.callback;

import cn.ixtanix.common.Globals;
import cn.ixtanix.util.ToastUtil;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T>
{
    public void onBefore(Request request)
    { }

    public void onAfter()
    {    }

    public void inProgress(float progress)
    {

    }

    /**
     * Shows a network connection error toast for the given response code.
     * @param code
     */
    public void responseCode(int code)
    {
        ToastUtil.getInstance().showNetConnectionErr(Globals.getApplication(), code);
    }

    public void onNetLimit(Response response)
    { }

    public abstract String parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(String response);

    /**
     * Shared callback that does nothing: it also overrides responseCode, so no toast appears, and
     * its parse step yields null.
     */
    public static Callback CALLBACK_DEFAULT = new Callback()
    {
        @Override
        public void responseCode(int code)
        {

        }

        @Override
        public String parseNetworkResponse(Response response) throws Exception
        {
            return null;
        }

        @Override
        public void onError(Call call, Exception e)
        {

        }

        @Override
        public void onResponse(String response)
        {

        }
    };
}
