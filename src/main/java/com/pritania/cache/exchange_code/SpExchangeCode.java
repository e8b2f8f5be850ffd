/*
 * Keeps an ExchangeCardListBean as Gson JSON in SPUtils. The key is built by StringUtil.append
 * from the base name and today's date formatted as yyyyMMdd, so every read and write touches only
 * the current day's entry. Once the date changes, earlier lists are no longer returned.
 */
package com.pritania.cache.exchange_code;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pritania.entity.ExchangeCardListBean;
import com.pritania.util.DateUtil;
import com.pritania.util.StringUtil;
import com.sw.basiclib.utils.SPUtils;

import java.util.ArrayList;
import java.util.Date;

//卡片缓存类
public class SpExchangeCode {
    private final static String EXCHANGE_CODE = "exchange_code";
    private static Gson mGson = new Gson();

    public static void saveExchangeCodes(ExchangeCardListBean cardList) {
        SPUtils.put(StringUtil.append(EXCHANGE_CODE,
                DateUtil.format("yyyyMMdd", new Date())), mGson.toJson(cardList));
    }

    public static ExchangeCardListBean getExchangeCardList() {
        // Returns a new bean with an empty list when nothing is stored for today, so callers never
        // get null from this path.
        String json = (String) SPUtils.get(StringUtil.append(EXCHANGE_CODE,
                DateUtil.format("yyyyMMdd", new Date())), "");
        if (!TextUtils.isEmpty(json)) {
            return mGson.fromJson(json, ExchangeCardListBean.class);
        } else {
            return new ExchangeCardListBean().setList(new ArrayList<>());
        }
    }

    /**
     * Reads today's list, changes one item's show flag and writes the list back. It does nothing
     * when nothing is stored for today. position must be a valid index in the stored list.
     */
    public static void setExchangeCardListShow(int position, boolean isShow) {
        String key = StringUtil.append(EXCHANGE_CODE, DateUtil.format("yyyyMMdd", new Date()));

        String json = (String) SPUtils.get(key, "");
        if (!TextUtils.isEmpty(json)) {
            ExchangeCardListBean exchangeLists = mGson.fromJson(json, ExchangeCardListBean.class);
            exchangeLists.getList().get(position).setShow(isShow);
            SPUtils.put(key, mGson.toJson(exchangeLists));
        }
    }

    public static void clear() {
        // Removes the base key without a date and today's dated entry written above.
        SPUtils.remove(EXCHANGE_CODE);
        SPUtils.remove(StringUtil.append(EXCHANGE_CODE, DateUtil.format("yyyyMMdd", new Date())));
    }
}
