/*
 * Wraps the TopOn/AnyThink ad SDK through TopOnPlug for splash, banner, reward, info-flow and
 * interstitial ads. Nearly every entry point returns early when AdConfig.OPEN_AD is off, and all
 * slot ids come from AdConfigManager. For a reward request, showRewardVideoAd wraps the caller's
 * callback and then picks the highest-eCPM ready ad among the default reward slot, the configured
 * extra slots and the half and full reward-insert slots. The reward ad is then shown through
 * RewardApi or TopOnPlug. initAutoAd registers those slots for automatic loading, which is what
 * lets checkAdStatus report ready ads for that comparison. Access goes through the lazily created
 * singleton from getInstance.
 */
package com.pritania.advertisement

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.ViewGroup
import com.anythink.core.api.ATAdInfo
import com.anythink.interstitial.api.ATInterstitialAutoAd
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd
import com.pritania.util.log.KLog
import com.pritania.activity.EmulatorActivity
import com.pritania.advertisement.config.AdConfigManager
import com.pritania.util.risk.RiskStrategyHelper
import com.sw.advertisement.topon.TopOnPlug
import com.sw.basiclib.advertisement.cache.SpInitConfig
import com.sw.basiclib.advertisement.callback.BaseAdCallBack
import com.sw.basiclib.advertisement.callback.InfoFlowAdCallBack
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack
import com.sw.basiclib.advertisement.callback.SplashAdCallBack
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.entity.RewardInfoBean
import com.sw.basiclib.utils.AppStoreHelper
import com.sw.risk.api.RiskApi
import com.sw.risk.api.callback.RiskCallBack

class AdManage {

    /**
     * 初始化Toupon广告
     */
    fun init(context: Context) {
        if (!AdConfig.OPEN_AD) return
        // TopOnPlug.getInstance() may return null, and then the safe call skips initialisation
        // without any error.
        TopOnPlug.getInstance()?.init(context, AdConfigManager.getInstance().topOnAppId,
            AdConfigManager.getInstance().topOnAppKey)
    }

    /**
     * 开屏广告
     */
    fun showSplashAd(
        context: Activity,
        container: ViewGroup,
        callBack: SplashAdCallBack,
    ) {
        if (!AdConfig.OPEN_AD) {
            // Even with ads off, splash callers still get onAdDismissed, so flows waiting for the
            // splash to close go on.
            callBack.onAdDismissed()
            return
        }
        TopOnPlug.getInstance()?.showSplashAd(
            context,
            AdConfigManager.getInstance().topOnSplash,
            AdConfigManager.getInstance().topOnAppId,
            AdConfigManager.getInstance().topOnDefaultSplashConfig,
            container, callBack
        )
    }

    /**
     * 显示横幅广告
     */
    fun showBannerAd(
        context: Activity,
        container: ViewGroup,
        height: Int,
        callBack: BaseAdCallBack? = null,
    ) {
        if (!AdConfig.OPEN_AD) {
            return
        }
        TopOnPlug.getInstance()?.showBannerAd(
            context,
            AdConfigManager.getInstance().topOnBanner,
            container,
            height * 2,
            callBack
        )
    }


    /**
     * 显示激励视频广告
     */
    fun showRewardVideoAd(
        context: Activity, callBack: RewardVideoAdCallBack,
    ) {
        if (!AdConfig.OPEN_AD) return
        // When ads are off or the activity is finishing or destroyed, no callback fires at all, so
        // the caller gets no signal.
        if (!context.isDestroyed && !context.isFinishing) {
            // The wrapper forwards every callback unchanged, and only onReward adds work after
            // passing the reward on.
            showAutoDiyRewardVideoAd(context, object : RewardVideoAdCallBack {
                override fun onReward() {
                    callBack.onReward()
                    // After the reward, when risk strategy 4 is enabled, RiskApi.reward runs. If
                    // the returned state is dangerous, EmulatorActivity is started on top of the
                    // current activity, and errors from the risk call are ignored.
                    if (AdConfig.OPEN_AD && RiskStrategyHelper.openStrategy(4)) {
                        RiskApi.reward(object : RiskCallBack {
                            override fun onError(message: String) {
                            }

                            override fun onCall(code: Int) {
                                if (RiskApi.isDanger()) {
                                    KLog.e("sw_riskrisk danger limit. score:${RiskApi.getScore()}")
                                    context.startActivity(
                                        Intent(
                                            context,
                                            EmulatorActivity::class.java
                                        )
                                    )
                                }
                            }
                        })
                    }
                }

                override fun onAdComplete() {
                    callBack.onAdComplete()
                }

                override fun onAdShow(rewardInfoBean: RewardInfoBean) {
                    callBack.onAdShow(rewardInfoBean)
                }

                override fun onAdClicked() {
                    callBack.onAdClicked()
                }

                override fun onError(errorMessage: String) {
                    callBack.onError(errorMessage)
                }
            })
        }
    }

    /**
     * 在激励视频与激励插屏（半屏/全屏）中选出 eCPM 最高的广告位进行展示
     */
    private fun showAutoDiyRewardVideoAd(context: Activity, callBack: RewardVideoAdCallBack) {
        // Starts with the default reward slot as the candidate. Its top ad info is null when
        // nothing is ready to show.
        var rewardId: String = AdConfigManager.getInstance().topOnRewardVideo
        var rewardTopAdInfo: ATAdInfo? =
            ATRewardVideoAutoAd.checkAdStatus(AdConfigManager.getInstance().topOnRewardVideo).aTTopAdInfo
        if (SpInitConfig.openDiyAutoReward()) {
            // Each configured slot with a ready ad replaces the candidate only on a strictly
            // higher eCPM, so ties keep the earlier one. For example, default 5.0, slot A 7.2 and
            // slot B 6.0 leaves slot A.
            for (bean in SpInitConfig.getInitConfig().adList) {
                val topAdInfo: ATAdInfo? =
                    ATRewardVideoAd(context, bean.posId).checkAdStatus()?.aTTopAdInfo
                if (topAdInfo != null) {
                    if (rewardTopAdInfo == null || topAdInfo.ecpm > rewardTopAdInfo.ecpm) {
                        rewardId = bean.posId
                        rewardTopAdInfo = topAdInfo
                    }
                }
            }
        }
        var showedInsert = false
        // With no half-insert slot configured, only reward video is considered and interstitials
        // are never compared.
        if (TextUtils.isEmpty(AdConfigManager.getInstance().topOnRewardHalfInsert)) {
            // When TOP_CLOSE or CONTENT_MASK is set, the ad goes through RewardApi with true, and
            // otherwise TopOnPlug shows it.
            if (AdConfig.TOP_CLOSE || AdConfig.CONTENT_MASK) {
                RewardApi.getInstance().startRewardVideo(context, true, rewardId, callBack)
            } else {
                TopOnPlug.getInstance()?.showRewardVideoAd(
                    context, rewardId,
                    AdConfigManager.getInstance().topOnInsert, "", callBack
                )
            }
        } else {
            val insertHalfTopAdInfo =
                ATInterstitialAutoAd.checkAdStatus(AdConfigManager.getInstance().topOnRewardHalfInsert).aTTopAdInfo
            val insertFullTopAdInfo =
                ATInterstitialAutoAd.checkAdStatus(AdConfigManager.getInstance().topOnRewardFullInsert).aTTopAdInfo
            var insertId = AdConfigManager.getInstance().topOnRewardHalfInsert
            var insertTopAdInfo: ATAdInfo? = insertHalfTopAdInfo
            // The full insert wins only when it is ready and strictly beats the half insert, so an
            // equal eCPM keeps the half slot.
            if (insertFullTopAdInfo != null && (insertHalfTopAdInfo == null || insertFullTopAdInfo.ecpm > insertHalfTopAdInfo.ecpm)) {
                insertId = AdConfigManager.getInstance().topOnRewardFullInsert
                insertTopAdInfo = insertFullTopAdInfo
            }
            // True whenever the half slot was kept, including when neither insert slot has a ready
            // ad.
            val superiorInsertHalf =
                !TextUtils.equals(insertId, AdConfigManager.getInstance().topOnRewardFullInsert)
            // Reward video wins when no insert is ready or its eCPM is at least the insert's. For
            // example, reward 8.0 against insert 8.0 shows reward video, and if nothing is ready
            // at all it still takes this branch.
            if (insertTopAdInfo == null || (rewardTopAdInfo != null && rewardTopAdInfo.ecpm >= insertTopAdInfo.ecpm)) {
                if (AdConfig.TOP_CLOSE || AdConfig.CONTENT_MASK) {
                    RewardApi.getInstance().startRewardVideo(context, true, rewardId, callBack)
                } else {
                    TopOnPlug.getInstance()?.showRewardVideoAd(
                        context, rewardId,
                        AdConfigManager.getInstance().topOnInsert, "", callBack
                    )
                }
            } else if (!superiorInsertHalf && (AdConfig.TOP_CLOSE || AdConfig.CONTENT_MASK)) {
                showedInsert = true
                RewardApi.getInstance().startRewardVideo(context, false, insertId, callBack)
            } else {
                showedInsert = true
                TopOnPlug.getInstance()?.showInsertFullAd(context,
                    insertId,
                    "",
                    callBack,
                    false,
                    true,
                    superiorInsertHalf)
            }
        }

        // Applies only when a configured extra slot, not the default one, was shown as reward
        // video. That slot's cacheTime is set to 0 and the ad list is saved back.
        if (SpInitConfig.openDiyAutoReward() && !TextUtils.equals(rewardId, AdConfigManager.getInstance().topOnRewardVideo) && !showedInsert) {
            val list = SpInitConfig.getInitConfig().adList
            for (bean in list) {
                if (TextUtils.equals(rewardId, bean.posId)) {
                    bean.cacheTime = 0
                    break
                }
            }
            SpInitConfig.saveInitConfig(SpInitConfig.getInitConfig().setAdList(list))
        }
    }

    /**
     * 显示信息流广告
     */
    fun showInfoFlowAd(
        context: Activity, container: ViewGroup,
        callBack: InfoFlowAdCallBack?, width: Int, height: Int,
    ) {
        if (!AdConfig.OPEN_AD) {
            return
        }
        TopOnPlug.getInstance()?.loadInfoFlowAd(
            context,
            AdConfigManager.getInstance().topOnInfoFlow, container, callBack, width, height
        )
    }

    /**
     * 插屏广告
     */
    fun showInsertAd(context: Activity, callBack: RewardVideoAdCallBack?) {
        // Interstitials are also skipped when AppStoreHelper.isAppStore returns true for this
        // context.
        if (!AdConfig.OPEN_AD || AppStoreHelper.isAppStore(context)) {
            return
        }
        TopOnPlug.getInstance()?.showInsertFullAd(
            context, AdConfigManager.getInstance().topOnInsert, "", callBack
        )
    }

    /**
     * Unlike the other entry points, this one is not gated by AdConfig.OPEN_AD.
     */
    fun initDiyAutoAd(context: Context, adPosId: String) {
        TopOnPlug.getInstance()?.initDiyAutoAd(context, adPosId)
    }

    fun initAutoAd(context: Context) {
        // Needs both ads on and a non-empty TopOn app id. It registers the default reward slot and
        // the normal, half and full insert slots for automatic loading.
        if (!AdConfig.OPEN_AD || TextUtils.isEmpty(AdConfigManager.getInstance().topOnAppId)) {
            return
        }
        TopOnPlug.getInstance()?.initAutoAd(context,
            arrayOf(AdConfigManager.getInstance().topOnRewardVideo),
            arrayOf(AdConfigManager.getInstance().topOnInsert,
                AdConfigManager.getInstance().topOnRewardHalfInsert,
                AdConfigManager.getInstance().topOnRewardFullInsert)
        )
        // Each configured extra slot is set up on its own. It is the same list that
        // showAutoDiyRewardVideoAd scans.
        if (SpInitConfig.openDiyAutoReward()) {
            for (bean in SpInitConfig.getInitConfig().adList) {
                initDiyAutoAd(context, bean.posId)
            }
        }

    }

    companion object {
        private var instance: AdManage? = null

        /**
         * Double-checked creation under the class lock. The first call builds the instance, and
         * later calls return that same object.
         */
        @JvmStatic
        fun getInstance(): AdManage? {
            if (instance == null) {
                synchronized(AdManage::class.java) {
                    if (instance == null) {
                        instance = AdManage()
                    }
                }
            }
            return instance
        }

        /**
         * Base banner heights for showBannerAd, which doubles whatever height it receives.
         */
        @JvmField
        var BANNER_BIG_HEIGHT = 200
        @JvmField
        var BANNER_SMALL_HEIGHT = 80
    }
}
