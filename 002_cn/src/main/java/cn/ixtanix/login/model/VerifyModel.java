package cn.ixtanix.login.model;

import cn.ixtanix.login.contract.VerifyMobileContract;

public class VerifyModel implements VerifyMobileContract.Model {
}
