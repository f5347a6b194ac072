/*
 * Registers a stick preprocessor and an exception handler with DMNav in init; if registering
 * throws, the exception is printed and startup continues.
 */
package cn.ixtanix.commonbusiness.nav;

import cn.ixtanix.common.nav.DMNav;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/*
 * 统一路由失败处理
 */
public class NavLauncher {
    public void init() {
        try {
            DMNav.registerStickPreprocessor(new UnSkipProcessor());
            DMNav.setExceptionHandler(new NavHandler());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
