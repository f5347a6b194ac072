package com.youku.gaiax.module.data.source.entity

/**
 * Binary asset template: id, biz, app version and local file path.
 */
interface IAssetsBinaryTemplateEntity {

    fun getTemplateId(): String

    fun getTemplateBiz(): String

    fun getTemplateAppVersion(): Long

    fun getTemplateLocalPath(): String
}
