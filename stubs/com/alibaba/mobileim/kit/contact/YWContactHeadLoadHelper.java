// Stand-in for the IM SDK's (com.alibaba.mobileim, not served) loader of contact avatars in a
// chat page's message rows; the stand-in chat page loads its own.
package com.alibaba.mobileim.kit.contact;

public class YWContactHeadLoadHelper {
}
