/*
 * Stores guide-page flags in SPUtils. The free-guide flag uses one fixed key. The rank and home
 * guide flags append the device id from DeviceUtils to their key, so each device keeps its own
 * value. Every read defaults to false until a setter runs.
 */
package com.pritania.cache.guide;

import android.content.Context;

import com.pritania.event.EventBusHelper;
import com.pritania.event.EventBusObject;
import com.pritania.util.DeviceUtils;
import com.sw.basiclib.utils.SPUtils;

/**
 * 引导页
 */
public class SpGuide {

    private static final String GUIDE_FREE = "guide_free";

    public static boolean isGuideFree() {
        boolean isFreeGuide = false;
        try{
            // A NumberFormatException while reading is printed, and the method then returns false.
            isFreeGuide = (boolean) SPUtils.get(GUIDE_FREE, false);
        }catch (NumberFormatException exception){
            exception.printStackTrace();
        }
        return isFreeGuide;
    }

    public static void setGuideFree(boolean isFree) {
        try{
            SPUtils.put(GUIDE_FREE, isFree);
        }catch (NumberFormatException exception){
            exception.printStackTrace();
        }
    }

    /**
     * 设置排名引导页状态，并通知排名引导已结束
     *
     * @param context
     * @param status  是否已使用排名引导页
     */
    public static void setRankGuideStatus(Context context, boolean status) {
        EventBusHelper.post(new EventBusObject.onRankGuideFinished());
        // The key is "RankGuideStatus" followed by the device id, and isRankGuideUsed must build
        // the same key to read the value back.
        SPUtils.put("RankGuideStatus" + DeviceUtils.getDeviceId(context), status);

    }

    public static boolean isRankGuideUsed(Context context) {
        return (boolean) SPUtils.get("RankGuideStatus" + DeviceUtils.getDeviceId(context), false);
    }


    /**
     * 设置主页的游戏列表的引导页状态
     *
     * @param context
     * @param isUsed  是否已使用主页引导页
     */
    public static void setHomeGuideStatus(Context context, boolean isUsed) {

        // Uses the same device-id suffix scheme as the rank guide, with the "HomeGuideStatus"
        // prefix.
        SPUtils.put("HomeGuideStatus" + DeviceUtils.getDeviceId(context), isUsed);

    }

    public static boolean isHomeGuideUsed(Context context) {
        return (boolean) SPUtils.get("HomeGuideStatus" + DeviceUtils.getDeviceId(context), false);
    }

}
