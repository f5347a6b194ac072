// Stand-in for the behaviour SDK's business type marker (com.youku.behaviorsdk, not served).
package com.youku.behaviorsdk.algocall;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BizType {
}
