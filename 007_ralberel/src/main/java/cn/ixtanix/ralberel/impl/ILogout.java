/*
 * Callback that signals logout and carries no result data.
 */
package cn.ixtanix.ralberel.impl;

public interface ILogout {
    void getLogoutResult();
}
