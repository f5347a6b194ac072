package cn.ixtanix.login.presenter;

import cn.ixtanix.login.contract.VerifyMobileContract;

/**
 * 短信模块Presenter
 */
public class VerifyPresenter extends VerifyMobileContract.Presenter {
}
