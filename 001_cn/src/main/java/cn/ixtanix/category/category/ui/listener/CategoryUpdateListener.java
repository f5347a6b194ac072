/*
 * Callback interface with seven view hooks; only reSetPage takes an argument, a search flag.
 */
package cn.ixtanix.category.category.ui.listener;

public interface CategoryUpdateListener {
    void hidePop();

    void chufaRecyclerView();

    void reSetPage(boolean isSearch);

    void updateCityView();

    void updatePerformView();

    void updateSubView();

    void updateCalendarView();
}
