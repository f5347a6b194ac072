// Stand-in for the IM SDK's (com.alibaba.mobileim, not served) smiley cache, which turns smiley
// codes in a message into images; the stand-in keeps none.
package com.alibaba.mobileim.utility;

public class IMSmilyCache {
}
