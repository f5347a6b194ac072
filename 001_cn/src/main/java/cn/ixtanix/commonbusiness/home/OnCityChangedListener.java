package cn.ixtanix.commonbusiness.home;

/**
 * A home tab that reloads its page for the city the user picked.
 */
public interface OnCityChangedListener {
    void onCityIdChanged();
}
