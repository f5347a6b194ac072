/*
 * Shows toasts for messages, error codes and custom views. A lazily created singleton carries the
 * Context-based methods. These map HTTP-like error codes to fixed Chinese messages, or show the
 * app's network string when offline, and keep one reusable Toast for getToast. The static methods
 * need no instance and show through the object from DamaiApplication.getInstance(); their text
 * forms go through showText, which skips empty text.
 */
package cn.ixtanix.util;

import com.ralberel.utils.NetWorkUtil;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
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
   * The holder class is initialised on the first getInstance call, and JVM class initialisation
   * creates INSTANCE once without extra locking.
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
    if (NetWorkUtil.isNetworkAvailable(context)) {
      int code = 0;
      try {
          // A code that is not an Integer fails the cast and stays 0, which lands in the default
          // branch.
          code =(Integer) errCode;
      } catch (Exception ex) {
      }

      switch (code) {
        // Redirect codes 302 and 304 show nothing.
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
        default:
          // Unlisted codes go by their first character. 5xx codes, and any code not starting with
          // 1, 2 or 4 (such as 0 or -1), show the generic failure text, while 1xx, 2xx and 4xx
          // show nothing. So 500 gives the generic text and 404 stays silent.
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
    if (NetWorkUtil.isNetworkAvailable(context)) {
      // A configured tip for the code from DamaiApplication.codeTipsPair wins; when there is none,
      // the fixed mapping in showOldErrMessage is used.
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
    // Only the offline state is reported; with a network this does nothing.
    if (!NetWorkUtil.isNetworkAvailable(c)) {
      showToast(c, c.getResources().getString(R.string.damai_base_net_toast));
    }
  }

  public void showToast(Context context, String message) {
    // A null context falls back to the application object; an empty or null message shows nothing.
    if (context == null) {
      context = DamaiApplication.getInstance();
    }
    if (!TextUtils.isEmpty(message)) {
      Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
  }

  /** Shows a toast of the given view, long when the duration is over two seconds. */
  public void showViewToast(View view, int duration) {
    Toast toast = new Toast(DamaiApplication.getInstance());
    toast.setView(view);
    // A duration of 3000 gives LENGTH_LONG, while exactly 2000 still gives LENGTH_SHORT.
    toast.setDuration(duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    toast.show();
  }

  public Toast getToast(Context context, String message) {
    if (context == null) {
      context = DamaiApplication.getInstance();
    }
    if (message == null) {
      message = "";
    }
    // One Toast is shared by every getToast call: it is built with the first context, and later
    // calls only replace its text. The caller must call show().
    if (mToast == null) {
      mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }else{
    	mToast.setText(message);
    }
    return mToast;
  }
  


  public void show(Context context, String message) {
    showToast(context, message);
  }

  public void showCenterToast(Context context, String message) {
    if (context == null) {
      context = DamaiApplication.getInstance();
    }
    // Same as showToast, but the toast is centred on screen.
    if (!TextUtils.isEmpty(message)) {
      Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
    }
  }

  /**
   * The static forms below show through the application context. Empty text shows nothing.
   */
  public static void show(CharSequence text) {
    showText(text, Toast.LENGTH_SHORT);
  }

  public static void showToast(String text) {
    showText(text, Toast.LENGTH_SHORT);
  }

  public static void showShort(CharSequence text) {
    showText(text, Toast.LENGTH_SHORT);
  }

  public static void showText(CharSequence text) {
    showText(text, Toast.LENGTH_SHORT);
  }

  public static void showText(int resId) {
    showText(DamaiApplication.getInstance().getString(resId), Toast.LENGTH_SHORT);
  }

  public static void showLongText(CharSequence text) {
    showText(text, Toast.LENGTH_LONG);
  }

  public static void showLongText(int resId) {
    showText(DamaiApplication.getInstance().getString(resId), Toast.LENGTH_LONG);
  }

  public static void showMessage(CharSequence text) {
    showText(text, Toast.LENGTH_SHORT);
  }

  public static void showSuccess(CharSequence text) {
    showText(text, Toast.LENGTH_SHORT);
  }

  /**
   * A non-empty title goes on its own line above the message.
   */
  public static void showToast(Context context, String title, String message) {
    // With an empty title the message alone is shown, and nothing appears when both are empty.
    String text = TextUtils.isEmpty(title) ? message : title + "\n" + message;
    if (context == null) {
      context = DamaiApplication.getInstance();
    }
    if (!TextUtils.isEmpty(text)) {
      Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
  }

  public static void showTextWithIcon(CharSequence text, int iconResId) {
    Context context = DamaiApplication.getInstance();
    // Stacks the icon above the text, both centred in a vertical layout.
    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.setGravity(Gravity.CENTER);
    ImageView icon = new ImageView(context);
    icon.setImageResource(iconResId);
    layout.addView(icon);
    TextView textView = new TextView(context);
    textView.setText(text);
    layout.addView(textView);
    showView(layout, Toast.LENGTH_SHORT);
  }

  /**
   * Shows the image at the given size in dp.
   */
  public static void showImage(int resId, int widthDp, int heightDp) {
    Context context = DamaiApplication.getInstance();
    ImageView image = new ImageView(context);
    image.setImageResource(resId);
    float density = context.getResources().getDisplayMetrics().density;
    // Converts dp to pixels, rounding half up: 25 dp at density 1.5 gives 37.5 + 0.5 = 38 px.
    image.setLayoutParams(new ViewGroup.LayoutParams((int) (widthDp * density + 0.5f), (int) (heightDp * density + 0.5f)));
    FrameLayout frame = new FrameLayout(context);
    frame.addView(image);
    showView(frame, Toast.LENGTH_SHORT);
  }

  public static void showView(View view, int duration) {
    Toast toast = new Toast(DamaiApplication.getInstance());
    toast.setView(view);
    // duration goes to the Toast unchanged, so it is a Toast.LENGTH_SHORT or LENGTH_LONG constant
    // rather than milliseconds.
    toast.setDuration(duration);
    toast.show();
  }

  public static void showCenterToast(View view, int duration) {
    Toast toast = new Toast(DamaiApplication.getInstance());
    toast.setView(view);
    toast.setDuration(duration);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.show();
  }

  private static void showText(CharSequence text, int duration) {
    // Every static text form ends here; null or empty text is skipped, so no empty toast appears.
    if (!TextUtils.isEmpty(text)) {
      Toast.makeText(DamaiApplication.getInstance(), text, duration).show();
    }
  }
}
