/*
 * Read-only description of a template stored on local disk.
 */
package com.youku.gaiax.module.data.source.entity

interface IAssetsBinaryTemplateEntity {

    val templateId: String

    val templateBiz: String

    val templateAppVersion: Long

    val templateLocalPath: String
}
