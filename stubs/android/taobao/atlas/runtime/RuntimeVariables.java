// Stand-in for the Atlas bundle runtime's globals (android.taobao.atlas.runtime, outside code): the
// running application.
package android.taobao.atlas.runtime;

import android.app.Application;

import com.taobao.update.framework.UpdateRuntime;

public class RuntimeVariables {
    public static Application androidApplication = UpdateRuntime.getContext();
}
