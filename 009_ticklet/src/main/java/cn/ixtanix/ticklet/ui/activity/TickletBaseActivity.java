package cn.ixtanix.ticklet.ui.activity;

import cn.ixtanix.commonbusiness.base.DamaiBaseActivity;

/**
 * Base of the ticket wallet's own screens: a DamaiBaseActivity with its own title bar in the
 * layout (the base header hidden), no presenter, and back closing the screen.
 */
public abstract class TickletBaseActivity extends DamaiBaseActivity {

    @Override
    public void initPresenter() {
    }

    @Override
    protected String setTitle() {
        return "";
    }

    @Override
    public void dealHeaderClick(int id) {
        if (id == HEADER_LEFT) {
            finish();
        }
    }

    @Override
    public void handleError(int id) {
    }
}
