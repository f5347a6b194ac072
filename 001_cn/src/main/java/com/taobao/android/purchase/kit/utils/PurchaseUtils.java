/*
 * Collects helpers for the order page. They cover dp and screen-size conversion, per-user storage
 * and prefilling of the contact phone number in default shared preferences, keyboard dismissal,
 * and the divider logic used while filtering components. addLine looks ahead from a component to
 * the next visible one. Based on the current component's view type and tag, it appends a gray
 * line, a bold gray background, a white line or a divider component to the filtered list. The
 * phone number is stored under the user id followed by a fixed suffix, so saving and reading meet
 * only under the same user id.
 */
package com.taobao.android.purchase.kit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.ixtanix.purchase.view.component.DmDividerComponent;

import com.taobao.android.purchase.kit.model.BoldGrayLineComponent;
import com.taobao.android.purchase.kit.model.ItemSyntheticComponent;
import com.taobao.android.purchase.kit.model.NormalGrayLineComponent;
import com.taobao.android.purchase.kit.model.WhiteLineComponent;
import com.taobao.android.purchase.kit.view.PurchaseViewFactory;
import com.taobao.android.purchase.protocol.inject.wrapper.ComponentRuleSetting;
import com.taobao.android.purchase.protocol.inject.wrapper.MiscInfoWrapper;
import com.taobao.wireless.trade.mbuy.sdk.co.Component;
import com.taobao.wireless.trade.mbuy.sdk.co.ComponentStatus;
import com.taobao.wireless.trade.mbuy.sdk.co.ComponentType;
import com.taobao.wireless.trade.mbuy.sdk.co.basic.BridgeComponent;
import com.taobao.wireless.trade.mbuy.sdk.co.basic.InputComponent;
import com.taobao.wireless.trade.mbuy.sdk.co.basic.InputComponentPlugin;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.InstallmentPickerComponent;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.InstallmentToggleComponent;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.ItemComponent;
import com.taobao.wireless.trade.mbuy.sdk.co.biz.OverseaFeeDescComponent;

import java.util.List;

/**
 * Desc: 购物车内部工具类
 */
public class PurchaseUtils {

    /**
     * dp转px
     *
     * @param context 上下文
     * @param dp      dp
     * @return px
     */
    public static int dp2px(Context context, float dp) {
        // A null context yields 0 rather than throwing.
        if (context == null) {
            return 0;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The product is truncated, not rounded: 1.5dp at density 3.0 gives 4 px, and 1dp at
        // density 1.5 gives 1 px.
        return (int) (dp * dm.density);
    }

    /**
     * 获取屏幕实际宽度（像素😮）
     *
     * @param context 上下文
     * @return 屏幕宽度
     */
    public static int screenWidth(Context context) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Configuration conf = context.getResources().getConfiguration(); // 获取设置的配置信息
        // In landscape the metrics' height is returned instead, so the result is the portrait
        // width; metrics of 2340x1080 in landscape give 1080.
        return conf.orientation == Configuration.ORIENTATION_PORTRAIT ? dm.widthPixels : dm.heightPixels;
    }

    /**
     * 获取屏幕实际高度（像素😮）
     *
     * @param context 上下文
     * @return 屏幕高度
     */
    public static int screenHeight(Context context) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Configuration conf = context.getResources().getConfiguration(); // 获取设置的配置信息
        // This mirrors screenWidth: in landscape the metrics' width is returned, so metrics of
        // 2340x1080 in landscape give 2340.
        return conf.orientation == Configuration.ORIENTATION_PORTRAIT ? dm.heightPixels : dm.widthPixels;
    }

    /**
     * 获取缓存的联系方式
     */
    public static String getCellPhoneNum(Context context) {
        String userId = MiscInfoWrapper.getUserId();
        // Without a user id the key has no user prefix; saveCellPhoneNum applies the same
        // fallback, so the two methods still build matching keys.
        if (userId == null) {
            userId = "";
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The empty-string default lets callers test isEmpty when nothing has been stored.
        return preferences.getString(userId + "purchaseCellPhoneNum", "");
    }

    /**
     * Keeps the phone number the buyer typed on the order page, under the user, where
     * getCellPhoneNum fills it in next time.
     */
    public static void saveCellPhoneNum(Context context, List<Component> components) {
        if (components == null) {
            return;
        }
        String userId = MiscInfoWrapper.getUserId();
        if (userId == null) {
            userId = "";
        }
        // Each contacts input with a non-empty value is written under the same key, so if several
        // exist the last in list order wins; an empty value leaves the stored number as it was.
        for (Component component : components) {
            if (component instanceof InputComponent
                    && ((InputComponent) component).getPlugin() == InputComponentPlugin.CONTACTS
                    && !TextUtils.isEmpty(((InputComponent) component).getValue())) {
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so a following getCellPhoneNum already sees the value.
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putString(userId + "purchaseCellPhoneNum", ((InputComponent) component).getValue()).apply();
            }
        }
    }

    /**
     * 填充默认联系方式
     *
     * @param component 结算单数据组件对象
     */
    public static void populateDefaultCellPhoneNum(Context context, Component component) {
        // Only INPUT components go further, and the cast below relies on that type check.
        if (component.getType() != ComponentType.INPUT)
            return;

        InputComponent input = (InputComponent) component;
        // A stored number is filled in only while the value is still null, so a value the page
        // already holds is never overwritten, and an empty stored number changes nothing.
        if (input.getPlugin() == InputComponentPlugin.CONTACTS && input.getValue() == null) {
            String phoneNum = getCellPhoneNum(context);
            if (!phoneNum.isEmpty()) {
                input.setValue(phoneNum);
            }
        }
    }

    /**
     * 根据当前组件和下一个可见组件的类型，在过滤后的列表中添加分割线
     */
    public static void addLine(Context context, int currentIndex, List<Component> components, List<Component> filterList) {
        // currentIndex points into the unfiltered list, and the component there may itself be
        // hidden when called from the hidden-component branch of the filter.
        Component currentComp = components.get(currentIndex);
        Component nextComp = null;

        int nextType = 0;

        // Scans forward for the first visible component, skipping collapsed type-33 ones as the
        // filter does; if none follows, nothing is added, so the last visible component gets no
        // divider.
        for (int i = currentIndex + 1, size = components.size(); i < size; i++) {
            Component component = components.get(i);
            if (component.getStatus() != ComponentStatus.HIDDEN) {
                int ret = PurchaseViewFactory.getItemViewType(component);
                //类型33且为非展开状态，则跳过
                if (ret == 33 && !ComponentRuleSetting.isExpandComponent(component))
                    continue;

                nextComp = component;
                nextType = ret;
                break;
            }
        }

        if (nextComp != null) {
            //获取当前条目的类型
            int currentType = PurchaseViewFactory.getItemViewType(currentComp);
            // The current component's type chooses the divider; types 11 and 24 and the overseas
            // cases also look at the next component, and types not listed add nothing.
            switch (currentType) {
                case 4:
                    if (null != currentComp) {//隐藏的村淘分区下面添加背景
                        String tag = currentComp.getTag();
                        // A hidden cuntaoSection gets a bold gray background; a visible type-4
                        // component fails this test.
                        if (currentComp.getStatus().equals(ComponentStatus.HIDDEN) && !TextUtils.isEmpty(tag) && tag.equals("cuntaoSection")) {
                            filterList.add(new BoldGrayLineComponent(context));
                        }
                        // The three lease tags and the deposit-free tips tag get a normal gray
                        // line; other type-4 components get none unless they match the check
                        // above.
                        if ("leaseDeposit".equals(tag) || "leaseDuration".equals(tag) || "leaseFirstRental".equals(tag) || "sesameFreeDepositTips".equals(tag)) {
                            filterList.add(new NormalGrayLineComponent(context));
                        }
                    }
                    break;
                case 0:
                    //[横线][背景]
                    if (currentComp != null) {
                        String tag = currentComp.getTag();
                        // An overseasDelivery component lets the next component decide between a
                        // thin and a bold line; any other type-0 component gets a normal gray
                        // line.
                        if (!TextUtils.isEmpty(tag) && tag.equals("overseaDelivery")) {
                            overSeaDeliveryItem(context, nextComp, filterList);
                        } else {
                            filterList.add(new NormalGrayLineComponent(context));
                        }
                    }
                    break;
                case 9:
                case 15:
                case 22:
                    //[背景]
                    filterList.add(new BoldGrayLineComponent(context));
                    break;
                case 11:
                    //[白色分割线]
                    if (currentType == nextType) {
                        filterList.add(new WhiteLineComponent(context));
                        break;
                    }
                    ItemSyntheticComponent itemSyntheticComponent = (ItemSyntheticComponent) currentComp;
                    ItemComponent itemComponent = itemSyntheticComponent.itemComponent;
                    if (!itemComponent.isValid()) {
                        //1.非可购买商品添加一个背景
                        filterList.add(new BoldGrayLineComponent(context));
                    }
                    break;
                case 24:
                    // 需要判断nextComp是不是加分期
                    if (currentComp instanceof InstallmentToggleComponent && !(nextComp instanceof InstallmentPickerComponent)) {
                        filterList.add(new NormalGrayLineComponent(context));
                    }
                    break;
                case 6:
                case 40:
                    // Types 6, 40, 41, 42, 44 and 46 each append a new divider component.
                    filterList.add(new DmDividerComponent());
                    break;

                case 41:
                    filterList.add(new DmDividerComponent());
                    break;
                case 42:
                    filterList.add(new DmDividerComponent());
                    break;

                case 44:
                    filterList.add(new DmDividerComponent());
                    break;

                case 46:
                    filterList.add(new DmDividerComponent());
                    break;
                case 37:
                    // Type 37 always goes through the overseas helper, whatever its tag.
                    overSeaDeliveryItem(context, nextComp, filterList);
                    break;
            }
        }
    }

    /**
     * 隐藏键盘
     *
     * @param context 能获取当前焦点视图的上下文
     */
    public static void dismissKeyboard(Context context) {
        // Only an Activity can report the focused view; any other context, or no focused view,
        // makes this a no-op.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            View targetView = activity.getCurrentFocus();
            if (targetView != null) {
                InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
                manager.hideSoftInputFromWindow(targetView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private static void overSeaDeliveryItem(Context context, Component nextComp, List<Component> filterList) {
        // An input, bridge or overseas fee description as the next component gets a normal gray
        // line; any other next component gets a bold gray background.
        boolean isNextOverSea =
                (nextComp instanceof InputComponent) || (nextComp instanceof BridgeComponent) || (nextComp instanceof OverseaFeeDescComponent);
        if (isNextOverSea) {
            filterList.add(new NormalGrayLineComponent(context));
        } else {
            filterList.add(new BoldGrayLineComponent(context));
        }
    }
}
