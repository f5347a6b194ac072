/*
 * Gives access to the remote channel open, installer and channel factory services.
 */
package com.yunos.tvhelper.youku.remotechannel.api;

public interface IRchannelApi {

    RopenPublic.IRopen open();
    RinstallerPublic.IRinstaller installer();
    RchannelPublic.IRchannelFactory factory();

}
