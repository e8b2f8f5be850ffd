/*
 * Sends analytics events through Umeng's MobclickAgent from one shared object that keeps the user
 * id given to init. The onEventObject overloads build a map with ad_show_times set to 1 and the
 * stored user_id, while the onEvent overloads pass their arguments straight through. Call init
 * first, or every user_id sent is the empty default. Each method swallows any exception, so a
 * failing analytics call never reaches the caller.
 */
package com.lanrotro.umeng.statistics

import android.content.Context
import android.text.TextUtils
import com.umeng.analytics.MobclickAgent

object StatisticsHelper {
    /**
     * Read by every method that builds a map. It stays empty until init sets it.
     */
    var deviceId: String = ""

    /**
     * @param deviceId: 传入用户id(唯一标识：关联分析)
     */
    @JvmStatic
    fun init(deviceId: String) {
        StatisticsHelper.deviceId = deviceId
    }

    ///////////////////////////////////// event /////////////////////////////////////

    @JvmStatic
    fun onEventObject(context: Context, eventId: String, videoType: String) {
        val map = HashMap<String, Any>()
        map["ad_show_times"] = 1
        map["user_id"] = deviceId
        if (!TextUtils.isEmpty(videoType)) {
            // The video type itself becomes a key with the value 1. For example, videoType
            // "reward" adds "reward"=1, and an empty type adds no key.
            map["$videoType"] = 1
        }
        try {
            MobclickAgent.onEventObject(context, eventId, map)
        } catch (ignored: Exception) {
        }
    }

    @JvmStatic
    fun onEventObject(context: Context, eventId: String) {
        val map = HashMap<String, Any>()
        map["ad_show_times"] = 1
        map["user_id"] = deviceId
        try {
            MobclickAgent.onEventObject(context, eventId, map)
        } catch (ignored: Exception) {
        }
    }

    @JvmStatic
    fun onEvent(context: Context, eventId: String, extra: Map<String, String>) {
        try {
            MobclickAgent.onEvent(context, eventId, extra)
        } catch (ignored: Exception) {
        }
    }

    @JvmStatic
    fun onEvent(context: Context, eventId: String, extra: String) {
        try {
            MobclickAgent.onEvent(context, eventId, extra)
        } catch (ignored: Exception) {
        }
    }

    @JvmStatic
    fun onEvent(context: Context, eventId: String) {
        try {
            MobclickAgent.onEvent(context, eventId)
        } catch (ignored: Exception) {
        }
    }


    @JvmStatic
    fun onEventTouFangReportActive(context: Context, videoCount: Int, score: Double, active: Int) {
        val map = HashMap<String, Any>()
        map["video_count"] = videoCount.toString()
        map["score"] = score.toString()
        map["active"] = active.toString()
        map["user_id"] = deviceId
        try {
            MobclickAgent.onEventObject(context, StatisticsValue.TOU_FANG_REPORT_ACTIVE, map)
        } catch (ignored: Exception) {
        }
    }

}
