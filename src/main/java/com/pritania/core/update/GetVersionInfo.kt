/*
 * Sends the app's channel, optional sub-channel, app id and version code to the update service.
 * When the reply carries resultCode 1 and a body, it passes the body to UpdateHelper and then
 * publishes it through the model's updateResult. Because it is a suspend function, it must be
 * called from a coroutine.
 */
package com.pritania.core.update

import android.text.TextUtils
import com.pritania.BaseActivity
import com.pritania.MyApplication
import com.pritania.config.ConfigManager
import com.pritania.http.RetrofitUtils
import com.pritania.util.AppUtils
import com.sw.basiclib.utils.ChannelHelper

suspend fun getVersionInfo(activity: BaseActivity, model: UpdateViewModel) {
    // Any failure, including the request itself, is silently ignored
    try {
        val map: HashMap<String, Any> = HashMap()
        map["channel"] = ChannelHelper.getChannel(MyApplication.getAppContext())
        // childChannel is sent only when the sub-channel is non-empty.
        if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(MyApplication.getAppContext()))) {
            map["childChannel"] = ChannelHelper.getSubChannel(MyApplication.getAppContext())
        }
        map["appId"] = ConfigManager.getInstance().aD_ID
        map["version"] = AppUtils.getVersionCode(activity)
        val result = RetrofitUtils.getService(UpdateService::class.java)
            .getVersionInfo(map)
        // Any other result code, or a missing body, returns quietly and leaves updateResult
        // unchanged.
        if (result != null && result.resultCode == 1 && result.resultBody != null) {
            val updateHelper = UpdateHelper(activity)
            updateHelper.update(result.resultBody!!)
            model.updateResult.value = result.resultBody
        }
    } catch (_: Exception) {
    }
}
