/*
 * Retrofit declaration for loading collected cards; each map entry becomes a query parameter on
 * the GET request.
 */
package com.pritania.core.card_collect

import com.pritania.model.bean.CardBean
import com.sw.basiclib.http.Result

import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * 集卡api服务
 */
interface CardCollectService {

    @GET("card/get_cache_cards")
    suspend fun getCardCollect(@QueryMap map: HashMap<String, Any>): Result<List<CardBean.Data>>
}
