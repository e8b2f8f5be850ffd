/*
 * Builds the form body that LoginActivity posts to app/appLogin. It takes the identity fields from
 * the platform entity and adds the device id, channel, optional sub-channel, platform id and
 * version code. Every value is a string, and missing identity fields are sent as empty strings.
 */
package com.pritania.core.login;

import android.content.Context;
import android.text.TextUtils;

import com.pritania.config.ConfigManager;
import com.pritania.plugs.login.ThreePlatformUserInfoEntity;
import com.pritania.util.AppUtils;
import com.pritania.util.DeviceUtils;
import com.sw.basiclib.utils.ChannelHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录参数
 */
public class LoginUtil {

    /**
     * Body of app/appLogin: the platform identity (uid, name, iconUrl, loginPlatform) plus device
     * id, channel, appId and version code.
     */
    public static Map<String, String> getLoginParameter(ThreePlatformUserInfoEntity entity, Context context) {
        Map<String, String> map = new HashMap<>();
        // Null identity fields become "" so the uid, name, iconUrl and loginPlatform keys are
        // always present in the body.
        map.put("uid", entity.getUid() == null ? "" : entity.getUid());
        map.put("name", entity.getName() == null ? "" : entity.getName());
        map.put("iconUrl", entity.getIconUrl() == null ? "" : entity.getIconUrl());
        // The platform is sent as its enum constant name, for example Tourist for tourist login.
        map.put("loginPlatform", entity.getLoginPlatform() == null ? "" : entity.getLoginPlatform().name());
        map.put("deviceId", DeviceUtils.getDeviceId(context));
        map.put("channel", ChannelHelper.getChannel(context));
        // childChannel is added only when a sub-channel exists; otherwise the key is left out
        // entirely rather than sent empty.
        if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(context))) {
            map.put("childChannel", ChannelHelper.getSubChannel(context));
        }
        map.put("appId", ConfigManager.getInstance().getPLATFORM_ID());
        // The version code is sent as a decimal string, for example 105 becomes "105".
        map.put("version", String.valueOf(AppUtils.getVersionCode(context)));
        return map;
    }
}
