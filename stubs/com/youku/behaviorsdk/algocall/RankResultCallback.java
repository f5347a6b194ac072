// Stand-in for the behaviour SDK's algorithm-call type RankResultCallback (com.youku.behaviorsdk, not served):
// only the type the AI behaviour provider names; no behaviour SDK runs here.
package com.youku.behaviorsdk.algocall;

public interface RankResultCallback {
}
