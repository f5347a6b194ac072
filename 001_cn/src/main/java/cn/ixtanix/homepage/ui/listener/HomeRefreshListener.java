package cn.ixtanix.homepage.ui.listener;

/**
 * A home tab's page that can be told to load its page again, or to drop the guess cards that
 * only a signed-out user gets.
 */
public interface HomeRefreshListener {
    void refreshData();

    void refreshGuessData();
}
