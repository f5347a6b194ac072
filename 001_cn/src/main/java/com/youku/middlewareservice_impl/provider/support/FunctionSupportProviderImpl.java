package com.youku.middlewareservice_impl.provider.support;

import com.taobao.orange.OrangeConfig;
import com.youku.middlewareservice.provider.support.FunctionSupportProvider;

/**
 * Which of the engine's functions this app carries: the ones its remote config ("function_support")
 * switches on by name; the app ships none of them on by itself.
 */
public class FunctionSupportProviderImpl implements FunctionSupportProvider {

    @Override
    public boolean isSupported(String fun) {
        return Boolean.parseBoolean(OrangeConfig.getInstance().getConfig("function_support", fun, "false"));
    }

    @Override
    public boolean isSupportedUrl(String fun) {
        return isSupported(fun);
    }
}
