/*
 * Serves UI templates shipped as zipped binary files in the app assets at "biz/id.gaiax", caching
 * them per business ID. A lookup tries three places in order: parsed templates held in memory,
 * then stored entities that launchDB loaded, then the raw asset. The raw asset is written to a
 * temp file, unzipped into a randomly named directory, recorded through a background task, parsed
 * to JSON and cached in memory. Subclasses implement the three abstract methods that store and
 * read entities. launchDB has to run before lookups, or stored entries are not found and assets
 * are extracted again.
 */
package com.youku.gaiax.module.data.source.assets

import android.os.SystemClock

import com.alibaba.fastjson.JSONObject
import com.youku.gaiax.ProviderCore
import com.youku.gaiax.api.proxy.IProxySource
import com.youku.gaiax.common.utils.Log
import com.youku.gaiax.module.data.parser.ParserUtils
import com.youku.gaiax.module.data.source.IAssetsBinaryDataSource
import com.youku.gaiax.module.data.source.entity.IAssetsBinaryTemplateEntity
import com.youku.gaiax.module.data.source.remote.LocalStoreUtils
import com.youku.gaiax.module.data.source.remote.UnzipExt
import com.youku.gaiax.module.data.source.utils.SourceUtils
import com.youku.gaiax.module.data.template.GTemplatePath
import com.youku.gaiax.module.utils.getStringExt

import java.io.File
import java.io.InputStream
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

abstract class BaseAssetsBinarySource :
    IProxySource, IAssetsBinaryDataSource {

    companion object {

        private const val TAG = "[GaiaX]"

    }

    /**
     * Existence results keyed by biz and id joined with no separator, e.g. "home" + "card" gives
     * "homecard"; false results are kept too.
     */
    private val assetsExistCache = ConcurrentHashMap<String, Boolean>()
    /**
     * Parsed templates per business ID; obtain and getAllAssetsBinaryTemplates read it, and only
     * addTemplateToTemplateCache writes it.
     */
    private val assetTemplateCache = ConcurrentHashMap<String, CopyOnWriteArraySet<GTemplatePath>>()
    /**
     * Stored entities per business ID, filled only by launchDB; entities recorded during obtain
     * are not added here.
     */
    private val assetDBCache = ConcurrentHashMap<String, CopyOnWriteArraySet<IAssetsBinaryTemplateEntity>>()

    override fun sourceInit() {
        super.sourceInit()
    }

    /**
     * The checks short-circuit from cheapest to most costly, so assets are opened only when
     * neither cache knows the ID. After the first asset check the answer, even false, comes from
     * assetsExistCache without opening the asset again.
     */
    override fun templateExistWithAssetsBinary(templateBiz: String, templateId: String): Boolean {
        return assetTemplateCache[templateBiz]?.find { it.id == templateId } != null ||
                assetDBCache[templateBiz]?.find { it.templateId == templateId } != null ||
                if (assetsExistCache[templateBiz + templateId] != null) {
                    assetsExistCache[templateBiz + templateId]!!
                } else {
                    val result = assetsExist(templateBiz, templateId)
                    assetsExistCache[templateBiz + templateId] = result
                    result
                }
    }

    /**
     * Opens the asset only to learn whether it exists. A missing file or a null context chain
     * gives false, and the stream is closed in finally.
     */
    private fun assetsExist(templateBiz: String, templateId: String): Boolean {
        var result = false
        var inputStream: InputStream? = null
        try {
            inputStream = ProviderCore.instance.app?.applicationContext()?.resources?.assets?.open("$templateBiz/$templateId.gaiax")
            if (inputStream != null) {
                result = true
            }
        } catch (e: Exception) {
        } finally {
            inputStream?.close()
        }
        return result
    }

    /**
     * Reads the whole asset into memory; a missing asset, or a null from the context chain hitting
     * the !!, is swallowed and gives null.
     */
    private fun getAssetsContent(templateBiz: String, templateId: String): ByteArray? {
        var result: ByteArray? = null
        try {
            val inputStream =
                ProviderCore.instance.app?.applicationContext()?.resources?.assets?.open("$templateBiz/$templateId.gaiax")
            result = inputStream!!.use { it.readBytes() }
        } catch (e: Exception) {
        }
        return result
    }

    /**
     * Decodes the binary template file into JSON through the features provider and copies its
     * layer, css, databinding and js strings into a template. The result is null when there are no
     * features, the parser returns null, or parsing throws; a throw also raises monitor alarm
     * 5001.
     */
    private fun parseEntityToTemplate(
        templateBiz: String,
        templateId: String,
        templateLocalPath: String
    ): GTemplatePath.GTemplatePathAssetsBinary? {
        val templatePathFile = File(templateLocalPath)
        var result: GTemplatePath.GTemplatePathAssetsBinary? = null
        try {
            val jsonObject =
                ProviderCore.instance.features?.parseTemplateBinaryToJson(templatePathFile.absoluteFile)
            if (jsonObject != null) {
                val layer = jsonObject.getStringExt("layer")
                val css = jsonObject.getStringExt("css")
                val dataBinding = jsonObject.getStringExt("databinding")
                val js = jsonObject.getStringExt("js")
                result = GTemplatePath.GTemplatePathAssetsBinary(
                    templateId,
                    templateBiz,
                    -1,
                    layer,
                    css,
                    dataBinding,
                    js
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ProviderCore.instance.monitor?.alarm(
                "5001",
                msg = "YKPhoneAssetsBinaryDataSource 二进制模板解析错误 消息 = ${e.message}"
            )
        }
        return result
    }

    /**
     * forceTemplateLocal is ignored, and the three-argument overload below ignores templateVersion
     * too.
     */
    override fun obtain(
        templateBiz: String,
        templateId: String,
        templateVersion: String,
        forceTemplateLocal: Boolean
    ): GTemplatePath? {
        return obtain(templateBiz, templateId, templateVersion)
    }

    override fun obtain(
        templateBiz: String,
        templateId: String,
        templateVersion: String
    ): GTemplatePath? {
        return obtainWithDB(templateBiz, templateId)
    }

    private fun obtainWithDB(
        templateBiz: String,
        templateId: String
    ): GTemplatePath? {
        return try {
            // When several cached templates share the ID, the highest version wins; a cache hit
            // skips all disk and asset work.
            val result: GTemplatePath? = assetTemplateCache[templateBiz]?.filter {
                it.id == templateId
            }?.maxByOrNull {
                it.version
            }
            if (result != null) {
                return result
            }
            // 第一层缓存中没有，那就从磁盘缓存中看看
            val templatePathEntity =
                assetDBCache[templateBiz]?.find { it.templateId == templateId }
            // An entity whose file no longer parses falls through to extracting the asset again
            // rather than returning null.
            if (templatePathEntity != null) {
                // 从磁盘中查到了本地
                val entityTemplate = parseEntityToTemplate(
                    templatePathEntity.templateBiz,
                    templatePathEntity.templateId,
                    templatePathEntity.templateLocalPath
                )
                if (entityTemplate != null) {
                    addTemplateToTemplateCache(entityTemplate)
                    return entityTemplate
                }
            }
            // 磁盘中还没有，那就赶紧把binary拷贝到DB中才行
            val byteArrayContent = getAssetsContent(templateBiz, templateId)
            if (byteArrayContent != null) {
                // Random UUID names for the temp zip and the extraction directory keep concurrent
                // calls from writing to the same path.
                val zipBinaryMD5Temp = UUID.randomUUID().toString()
                val zipBinaryFileTemp = LocalStoreUtils.genTemplateFile(zipBinaryMD5Temp)
                zipBinaryFileTemp.writeBytes(byteArrayContent)
                val zipBinaryFileDir = UUID.randomUUID().toString()
                val unzipBinaryFileDir = LocalStoreUtils.genTemplateFile(zipBinaryFileDir)
                if (zipBinaryFileTemp.exists()) {
                    val unzipBinaryFileDirPath = unzipBinaryFileDir.absolutePath
                    UnzipExt.unzip(zipBinaryFileTemp, unzipBinaryFileDirPath)
                    // The temp zip is deleted once unzipped; only the extracted directory stays on
                    // disk.
                    zipBinaryFileTemp.delete()
                }
                if (unzipBinaryFileDir.isDirectory && unzipBinaryFileDir.exists()) {
                    // Only the first extracted file is used, so the zip is expected to hold a
                    // single template file.
                    val targetBinaryFile = unzipBinaryFileDir.listFiles().firstOrNull()
                    val targetBinaryFilePath = targetBinaryFile?.absolutePath
                    if (targetBinaryFilePath != null) {
                        // The insert runs asynchronously, so it may finish after this method
                        // returns; the parse below reads the extracted file directly and does not
                        // wait for it.
                        ProviderCore.task.executeTask {
                            insertAssetsBinaryTemplateEntityToDB(
                                templateId,
                                templateBiz,
                                targetBinaryFilePath,
                                SourceUtils.appVersion
                            )
                        }
                        // 磁盘缓存之后，再取出一次，返回给调用者添加到缓存中
                        // 1. 添加到数据库中
                        // 2. 解析二进制
                        // 3. 添加到内存缓存中
                        val binaryTemplate = parseEntityToTemplate(
                            templateBiz,
                            templateId,
                            targetBinaryFilePath
                        )
                        if (binaryTemplate != null) {
                            addTemplateToTemplateCache(binaryTemplate)
                            return binaryTemplate
                        }
                    }
                }
            }
            // Reached when the asset is missing, extraction yields no file, or parsing fails.
            null
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception during lookup or extraction is reported as alarm 5001, and the caller
            // gets null instead of an exception.
            ProviderCore.instance.monitor?.alarm(
                "5001",
                msg = "YKPhoneAssetsBinaryDataSource obtain templateBiz = $templateBiz templateId = $templateId msg = ${e.message}"
            )
            null
        }
    }

    /**
     * Grouped by biz with getOrPut; the set drops a template that is equal to one already held.
     */
    private fun addTemplateToTemplateCache(template: GTemplatePath.GTemplatePathAssetsBinary?) {
        if (template != null) {
            assetTemplateCache.getOrPut(template.biz) {
                CopyOnWriteArraySet<GTemplatePath>()
            }.add(template)
        }
    }

    private fun addTemplateToPathCache(templatePath: IAssetsBinaryTemplateEntity?) {
        if (templatePath != null) {
            assetDBCache.getOrPut(templatePath.templateBiz) {
                CopyOnWriteArraySet<IAssetsBinaryTemplateEntity>()
            }.add(templatePath)
        }
    }

    /**
     * Fills assetDBCache from the entities stored for the current app version. Entries whose path
     * is missing or is not a regular file are skipped, so obtain never hands parseEntityToTemplate
     * a dead path.
     */
    override fun launchDB() {
        val startTime =
            if (Log.isLaunchLog) {
                Log.d(TAG, "GaiaX本地模板初始化逻辑[二进制] - 开始")
                // Timing uses the calling thread's own clock; startTime stays 0 when launch
                // logging is off, and it is only subtracted when logging is on.
                SystemClock.currentThreadTimeMillis()
            } else {
                0L
            }
        try {
            // One exception stops loading of the remaining entities; those already added stay
            // cached.
            getAllAssetsBinaryTemplatesWithAppVersionFromDB(SourceUtils.appVersion).filter { entity ->
                // 这里过滤下文件路径是无效的出现的情况
                val file = File(entity.templateLocalPath)
                file.exists() && file.isFile
            }.forEach { entity ->
                addTemplateToPathCache(entity)
                if (Log.isLaunchLog) {
                    Log.d(
                        TAG,
                        "GaiaX本地模板初始化逻辑[二进制] - 二进制业务ID = ${entity.templateBiz} 模板ID = ${entity.templateId} 版本 = ${entity.templateAppVersion} 路径 = ${entity.templateLocalPath}"
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (Log.isLaunchLog) {
                Log.d(TAG, "GaiaX本地模板初始化逻辑[二进制] - 异常 = ${e.message}")
            }
            ProviderCore.instance.monitor?.alarm(
                "5001",
                msg = "YKPhoneAssetsBinaryDataSource 加载本地的二进制模板 消息 = ${e.message}"
            )
        }
        if (Log.isLaunchLog) {
            Log.d(
                TAG,
                "GaiaX本地模板初始化逻辑[二进制] - 结束 耗时(${SystemClock.currentThreadTimeMillis() - startTime})"
            )
            // 刷分隔线
            Log.d(TAG, "\r\n")
        }
    }

    /**
     * Called on the task executor with the path of the extracted binary file and the current app
     * version.
     */
    abstract fun insertAssetsBinaryTemplateEntityToDB(
        templateId: String,
        templateBiz: String,
        templateInfoPath: String,
        appVersion: Long
    )

    /**
     * launchDB expects this to return the entities recorded under the given app version.
     */
    abstract fun getAllAssetsBinaryTemplatesWithAppVersionFromDB(
        appVersion: Long
    ): List<IAssetsBinaryTemplateEntity>

    /**
     * Used only by getAssetsBinaryTemplate, which reads storage directly and does not touch the
     * in-memory caches.
     */
    abstract fun getAssetsBinaryTemplateFromDB(
        templateBiz: String,
        templateId: String
    ): IAssetsBinaryTemplateEntity?

    override fun getAssetsBinaryTemplate(
        templateBiz: String,
        templateId: String
    ): JSONObject {
        // Returns an empty object when no entity is stored or its file fails to parse. Otherwise
        // the four parsed parts are nested under "template", next to ID, biz and the type
        // "assets_binary".
        val resultObj = JSONObject()
        val templateEntity = getAssetsBinaryTemplateFromDB(templateBiz, templateId)
        if (templateEntity != null) {
            val result =
                parseEntityToTemplate(
                    templateEntity.templateBiz,
                    templateEntity.templateId,
                    templateEntity.templateLocalPath
                )

            if (result != null) {
                val obj = JSONObject()
                obj["index.json"] = ParserUtils.parseLayer(result)
                obj["index.css"] = ParserUtils.parseCSS(result)
                obj["index.databinding"] = ParserUtils.parseDataBinding(result)
                obj["index.js"] = ParserUtils.parseJS(result)
                resultObj["template"] = obj
                resultObj["templateId"] = templateEntity.templateId
                resultObj["templateBiz"] = templateEntity.templateBiz
                resultObj["templateType"] = "assets_binary"
                return resultObj
            } else {
                return JSONObject()
            }
        } else {
            return JSONObject()
        }
    }

    /**
     * Lists only templates held in assetTemplateCache, which are those obtained since startup;
     * entities loaded by launchDB but never obtained are not listed.
     */
    override fun getAllAssetsBinaryTemplates(): Map<String, List<JSONObject>> {
        val result = HashMap<String, List<JSONObject>>()
        assetTemplateCache.forEach { entry ->
            val list = mutableListOf<JSONObject>()
            entry.value.forEach { res ->
                val map = JSONObject()
                map["templateId"] = res.id
                map["templateVersion"] = res.version
                map["templateBiz"] = res.biz
                list.add(map)
            }
            result[entry.key] = list
        }
        return result
    }
}
