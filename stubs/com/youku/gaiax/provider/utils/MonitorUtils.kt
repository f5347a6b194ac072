/* Stand-in for the GaiaX host's usage monitor (com.youku.gaiax.provider.utils.MonitorUtils): an
 * analytics counter of which templates a page shows; nothing is sent here. */
package com.youku.gaiax.provider.utils

object MonitorUtils {
    fun monitorCommonPluginBase(templateId: String?, templateBiz: String?) {}
    fun monitorCommonPluginAuto(templateId: String?, templateBiz: String?) {}
}
