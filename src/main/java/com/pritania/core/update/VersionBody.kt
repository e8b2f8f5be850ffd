package com.pritania.core.update

/**
 * Body of app/getVersionInfo: the newest version of the app.
 */
class VersionBody(
    val versionCode: Int = 0,
    val versionName: String? = null,
    /** 更新内容 */
    val content: String? = null,
    /** 下载地址 */
    val url: String? = null,
    /** 强制更新 */
    val force: Boolean = false
)
