// Stand-in for the panorama VR SDK's render types (a renderer: outside code).
package com.alibaba.ais.vrsdk.panovr.common;

public enum VRRenderType {
    VR, PANORAMA
}
