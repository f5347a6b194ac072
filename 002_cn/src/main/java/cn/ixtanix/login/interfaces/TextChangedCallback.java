/*
 * One-method callback that receives an error message string.
 */
package cn.ixtanix.login.interfaces;

public interface TextChangedCallback {
    void onTextChanged(String errorMsg);
}
