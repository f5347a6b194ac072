package cn.ixtanix.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.ixtanix.DamaiApplication;
import cn.ixtanix.R;

/**
 * 
 * ToastUtil
 * 
 *  
 */
public class ToastUtil {

  private Toast mToast;

  /**
   * The holder class defers creating the instance until the first getInstance call, and JVM class
   * initialization makes that creation thread-safe.
   */
  private static class ToastHolder {
    private static final ToastUtil INSTANCE = new ToastUtil();
  }

  private ToastUtil() {
  }

  public static final ToastUtil getInstance() {
    return ToastHolder.INSTANCE;
  }

  public void showOldErrMessage(Context context, Object errCode) {
    if (NetworkUtil.isNetworkAvailable(context)) {
      int code = 0;
      try {
          // A non-Integer errCode is left as 0, which falls to the default branch and shows the
          // generic message.
          code =(Integer) errCode;
      } catch (Exception ex) {
      }

      switch (code) {
        case 302:
        case 304:
          break;
        case 403:
          showToast(context, "目前抢票人数较多，请稍后再试");
          break;
        case 503:
          showToast(context, "麦麦很忙，系统很累，请稍后再试");
          break;
        case 504:
          showToast(context, "麦麦很忙，系统很累，请稍后再试");
          break;
        case 540:
        case 541:
        case 542:
          showToast(context, "目前系统繁忙，请您稍后再试");
          break;
        case 550:
        case 551:
        case 552:
          showToast(context, "异常请求，请您联系客服");
          break;
        // Decides by the first character of the code. 1xx, 2xx and 4xx stay silent, while 5xx, 0
        // and negative codes show the generic message.
        default:
          String strCode = code + "";
          char firstStr = strCode.charAt(0);
          if (firstStr == '5') {
            showToast(context, "数据加载失败，请检查网络后，刷新重试");
          } else if (firstStr == '4') {
          } else if (firstStr == '2') {
          } else if (firstStr == '1') {
          } else {
            showToast(context, "数据加载失败，请检查网络后，刷新重试");
          }
          break;
      }
    } else {
      showToast(context, context.getResources().getString(R.string.damai_base_net_toast));
    }
  }

  public void showNetConnectionErr(Context context, Object errCode) {
    if (NetworkUtil.isNetworkAvailable(context)) {
      // A server-supplied tip for this code takes precedence over the built-in messages.
      String str = DamaiApplication.codeTipsPair.get(errCode);
      if (str == null || str.equals("")) {
        showOldErrMessage(context, errCode);
      } else {
        showToast(context, str);
      }
    } else {
      showToast(context, context.getResources().getString(R.string.damai_base_net_toast));
    }
  }

  public void showNetError(Context c) {
    if (!NetworkUtil.isNetworkAvailable(c)) {
      showToast(c, c.getResources().getString(R.string.damai_base_net_toast));
    }
  }

  public void showToast(Context context, String message) {
    // A null context falls back to the application context. An empty message shows nothing.
    if (context == null) {
      context = DamaiApplication.getInstance();
    }
    if (!TextUtils.isEmpty(message)) {
      Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
  }

  public Toast getToast(Context context, String message) {
    if (context == null) {
      context = DamaiApplication.getInstance();
    }
    if (message == null) {
      message = "";
    }
    // A single Toast is reused, so the context only matters on first creation. The caller must
    // call show().
    if (mToast == null) {
      mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }else{
    	mToast.setText(message);
    }
    return mToast;
  }
  


}
