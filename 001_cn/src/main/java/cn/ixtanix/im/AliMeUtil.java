package cn.ixtanix.im;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.common.app.DamaiShareperfence;
import cn.ixtanix.common.nav.DMNav;
import cn.ixtanix.commonbusiness.model.AliMeTokenInfo;
import cn.ixtanix.net.retrofit1.DamaiMapi;
import retrofit2.adapter.rxjava.Result;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Online customer service (AliMe, an outside IM service): its web page, told which entry opened
 * it.
 */
public class AliMeUtil {

    private static final String ALIME_URL = "https://alime.service.example/customer";

    public interface UserCodeListener {
        void onSuccess(int userCode);

        void onFailed();
    }

    public interface AliMeTokenListener {
        void onSuccess(String token);

        void onFailed();
    }

    /** The token listener of the show page, which also hears why a request failed. */
    public interface OnAliMeTokenListener {
        void onSuccess(String token);

        void onFailed(String errorCode, String errorMsg);
    }

    public static void getAliMeToken(int userCode, String from, final OnAliMeTokenListener listener) {
        getAliMeToken(userCode, from, new AliMeTokenListener() {
            @Override
            public void onSuccess(String token) {
                listener.onSuccess(token);
            }

            @Override
            public void onFailed() {
                listener.onFailed("", "");
            }
        });
    }

    /** The entry parameters of a show's service chat: source, token, the show and the asked problem. */
    public static String getAliMeUrl(String from, String token, String itemId, String problem) {
        return formatAliMeParams(from, token) + "&itemId=" + Uri.encode(itemId) + "&question=" + Uri.encode(problem == null ? "" : problem);
    }

    public static void startCustomerService(Context context, String from) {
        DMNav.from(context).toUri(ALIME_URL + "?from=" + from);
    }

    /** The signed-in user's code, as the login stored it. */
    public static void getUserCode(UserCodeListener listener) {
        String userCode = DamaiShareperfence.getUserCode();
        try {
            listener.onSuccess(Integer.parseInt(userCode));
        } catch (NumberFormatException e) {
            listener.onFailed();
        }
    }

    /** Asks the backend for the user's AliMe token (DamaiService.getAliMeToken). */
    public static void getAliMeToken(int userCode, String from, final AliMeTokenListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("userCode", String.valueOf(userCode));
        params.put("from", from);
        DamaiMapi.getDefault(1).getAliMeToken(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result<AliMeTokenInfo>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onFailed();
                    }

                    @Override
                    public void onNext(Result<AliMeTokenInfo> result) {
                        AliMeTokenInfo info = result.isError() || result.response() == null
                                ? null : result.response().body();
                        if (info == null || TextUtils.isEmpty(info.token)) {
                            listener.onFailed();
                        } else {
                            listener.onSuccess(info.token);
                        }
                    }
                });
    }

    public static String formatAliMeParams(String from, String token) {
        return "from=" + Uri.encode(from) + "&token=" + Uri.encode(token);
    }

    public static void entryAliMe(Activity activity, String params) {
        DMNav.from(activity).toUri(ALIME_URL + "?" + params);
    }

    public static void toastError() {
        Toast.makeText(DamaiApplication.getInstance(), "客服暂时无法连接，请稍后再试", Toast.LENGTH_SHORT).show();
    }
}
