/* Stand-in for the GaiaX render core's remote template source (com.youku.gaiax.module.data.source.
 * remote.BaseRemoteDataSource): the template server can't be had, so no remote template is
 * found and every lookup falls through to the local sources. */
package com.youku.gaiax.module.data.source.remote

import com.youku.gaiax.api.proxy.IProxySource
import com.youku.gaiax.module.data.source.IRemoteDataSource
import com.youku.gaiax.module.data.template.GTemplatePath

open class BaseRemoteDataSource : IProxySource, IRemoteDataSource {
    override fun obtain(templateBiz: String, templateId: String, templateVersion: String): GTemplatePath? = null
}
