/*
 * Compares a VersionBody from the version check with the installed version code. When the body is
 * newer, it shows an update AlertDialog on the given activity. A forced update has no dismiss
 * button and cannot be cancelled. The update button opens the url in a browser and, for a forced
 * update, finishes the activity.
 */
package com.pritania.core.update

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import com.lanrotro.toast.ToastUtil
import com.pritania.BaseActivity
import com.pritania.util.AppUtils

/**
 * 版本更新: asks to update when the server's version is newer; a forced update cannot be put off.
 * The update opens the download address.
 */
class UpdateHelper(private val activity: BaseActivity) {

    fun update(body: VersionBody) {
        // Equal or older versions do nothing. For example, installed 12 and server 12 returns
        // here; the dialog shows only when the server's code is 13 or higher.
        if (body.versionCode <= AppUtils.getVersionCode(activity)) {
            return
        }
        // Avoids showing a dialog on an activity that is closing or gone, where adding its window
        // would fail.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        val title = if (TextUtils.isEmpty(body.versionName)) "发现新版本" else "发现新版本 v${body.versionName}"
        val builder = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(if (TextUtils.isEmpty(body.content)) "新版本已发布，快去更新吧~" else body.content)
            .setCancelable(!body.force)
            .setPositiveButton("立即更新") { _, _ -> download(body) }
        // Only an optional update gets a dismiss button; a forced one offers the update button
        // alone.
        if (!body.force) {
            builder.setNegativeButton("以后再说", null)
        }
        builder.show()
    }

    private fun download(body: VersionBody) {
        // A null or empty url shows a toast, and the activity stays open even for a forced update.
        if (TextUtils.isEmpty(body.url)) {
            ToastUtil.show("下载地址有误")
            return
        }
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(body.url)))
        } catch (e: Exception) {
            ToastUtil.show("未找到可用的浏览器")
        }
        // A forced update finishes the activity even when the browser failed to open, so the
        // outdated screen cannot be used.
        if (body.force) {
            activity.finish()
        }
    }
}
