// Stand-in for the behaviour SDK's algorithm-call subtype (com.youku.behaviorsdk, not served):
// only the type the AI behaviour provider names.
package com.youku.behaviorsdk.algocall.subtype;

public interface ISubType {
}
