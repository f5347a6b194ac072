// Stand-in for the IM SDK's (com.alibaba.mobileim, not served) customization point: the SDK place
// a customization class is bound to and built with.
package com.alibaba.mobileim.aop;

public class Pointcut {
}
