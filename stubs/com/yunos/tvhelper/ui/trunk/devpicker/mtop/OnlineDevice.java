package com.yunos.tvhelper.ui.trunk.devpicker.mtop;

import java.io.Serializable;

/** Stand-in for the casting SDK's online device entry (the online-device answer), which is not here: no caller reads a field. */
public class OnlineDevice implements Serializable {
}
