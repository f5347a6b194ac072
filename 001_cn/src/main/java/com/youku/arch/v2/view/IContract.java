package com.youku.arch.v2.view;

import android.support.annotation.Nullable;

import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.IItem;
import com.youku.arch.v2.view.config.ComponentConfigBean;
import com.youku.style.StyleVisitor;

import java.util.List;
import java.util.Map;

/**
 * Contract joining the View, Model and Presenter of one item. The three tracker strings are fixed
 * constant keys.
 */
public interface IContract {
    String ALL_TRACKER = "all_tracker";
    String ONLY_EXP_TRACKER = "only_exp_tracker";
    String ONLY_CLICK_TRACKER = "only_click_tracker";

    /**
     * A view is typed by its presenter, and it receives that presenter through setPresenter.
     */
    interface View<P extends Presenter> {
        void setPresenter(P presenter);

        /**
         * 绑定主题
         *
         * @param visitor
         */
        void bindStyle(StyleVisitor visitor);

        /**
         * 获取visitor
         *
         * @return
         */
        StyleVisitor getStyleVisitor();

        /**
         * 设置view圆角
         *
         * @param type   左上 右上 左下 右下
         * @param radius 圆角具体数值
         */
        void setRadiusCorner(int type, float radius);

        /**
         * 设置view padding
         *
         * @param left   左边距
         * @param top    上边距
         * @param right  右边距
         * @param bottom 下边距
         */
        void setPadding(int left, int top, int right, int bottom);

        /**
         * 设置view 阴影
         *
         * @param type
         */
        void setElevation(int type);

        /**
         * 初始化视图style
         *
         * @param visitor
         */
        void initStyleVisitor(@Nullable StyleVisitor visitor);

        /**
         * The Android view that is actually shown for this item.
         */
        android.view.View getRenderView();
    }

    /**
     * A model is filled from item data by parseModel and turns a ReportExtend into a string map
     * for tracking.
     */
    interface Model<D extends IItem> {
        /**
         * 解析model
         *
         * @param data
         */
        void parseModel(D data);

        /**
         * 转换埋点参数
         *
         * @param extend
         * @return
         */
        Map<String, String> translateTrackMap(ReportExtend extend);
    }

    /**
     * A presenter builds its own model from item data and a type string. getModel returns it.
     */
    interface Presenter<M extends Model, D extends IItem> {
        /**
         * 创建presenter层model
         *
         * @param data
         * @param type
         * @return
         */
        M createModel(D data, String type);

        /**
         * 获取model
         *
         * @return
         */
        M getModel();

        /**
         * 设置一些相关修饰
         *
         * @param list
         */
        void setViewStyle(List<ComponentConfigBean.StyleBean> list);

        /**
         * 初始化
         *
         * @param data
         */
        void init(D data);

        /**
         * 接收消息
         *
         * @param event
         * @param fields
         * @return
         */
        boolean onMessage(String event, Map<String, Object> fields);

        /**
         * 保存状态
         */
        void saveState();
    }
}
