/*
 * Fetches the common config and the waterfall flow group in viewModelScope, and writes successful
 * results into SpConfig and Constant. Both requests send the saved token and the same appId and
 * channel body. Each result is applied only when resultCode is 1 and the body is present. Any
 * exception is swallowed, leaving the earlier cached values in place.
 */
package com.pritania.core.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritania.MyApplication
import com.pritania.cache.config.SpConfig
import com.pritania.cache.token.SpToken
import com.pritania.config.ConfigManager
import com.pritania.config.Constant
import com.pritania.http.RetrofitUtils
import com.sw.basiclib.utils.ChannelHelper
import kotlinx.coroutines.launch

/**
 * Loads the common config and the info-flow order into the caches the app reads; nothing
 * observes it.
 */
class MainViewModel : ViewModel() {

    /**
     * A new map is built per request, holding the platform id and the channel of the application
     * context.
     */
    private fun params(): HashMap<String, Any> {
        val map: HashMap<String, Any> = HashMap()
        map["appId"] = ConfigManager.getInstance().getPLATFORM_ID()
        map["channel"] = ChannelHelper.getChannel(MyApplication.getAppContext())
        return map
    }

    fun getCommonConfig() {
        viewModelScope.launch {
            try {
                val result = RetrofitUtils.getService(MainService::class.java)
                    .getCommonConfig(SpToken.getToken(), params())
                // Only a complete success is applied; any other reply leaves needActive,
                // riskStrategy and OPEN_SHARE as they were.
                if (result != null && result.resultCode == 1 && result.resultBody != null) {
                    val config = result.resultBody
                    SpConfig.saveNeedActive(config.needActive)
                    SpConfig.saveRiskStrategy(config.riskStrategy)
                    // OPEN_SHARE is a global flag, so the new share setting applies to code that
                    // reads it after this point.
                    Constant.OPEN_SHARE = config.openShare
                }
            } catch (_: Exception) {
            }
        }
    }

    fun getWaterfallFlowGroup() {
        viewModelScope.launch {
            try {
                val result = RetrofitUtils.getService(MainService::class.java)
                    .getWaterfallFlowGroup(SpToken.getToken(), params())
                if (result != null && result.resultCode == 1 && result.resultBody != null) {
                    // The JSON element is stored as its JSON text, so readers must parse the
                    // string back.
                    SpConfig.saveWaterfallFlowGroup(result.resultBody.toString())
                }
            } catch (_: Exception) {
            }
        }
    }
}
