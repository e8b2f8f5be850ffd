// Stands for the maker's ad library SpInitConfig: the start config (OpenAdBean) kept as JSON through SPUtils.
package com.sw.basiclib.advertisement.cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.sw.basiclib.entity.OpenAdBean;
import com.sw.basiclib.utils.SPUtils;

public class SpInitConfig {
    private static final String INIT_CONFIG = "sw_init_config";

    public static void saveInitConfig(OpenAdBean bean) {
        SPUtils.put(INIT_CONFIG, new Gson().toJson(bean));
    }

    /**
     * Never null: before the first config arrives an empty one comes back.
     */
    public static OpenAdBean getInitConfig() {
        String json = (String) SPUtils.get(INIT_CONFIG, "");
        OpenAdBean bean = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, OpenAdBean.class);
        return bean != null ? bean : new OpenAdBean();
    }

    /**
     * The extra reward slots are used when the config lists any.
     */
    public static boolean openDiyAutoReward() {
        return !getInitConfig().getAdList().isEmpty();
    }
}
