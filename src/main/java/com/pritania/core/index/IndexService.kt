/*
 * Retrofit endpoints for the index screen, each a suspend call returning a Result wrapper;
 * getRandomImg posts with a token header.
 */
package com.pritania.core.index

import com.pritania.entity.RandomImgBean
import com.pritania.entity.TypeListBean
import com.sw.basiclib.http.Result

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * api服务
 */
interface IndexService {

    @POST("config/randomImg")
    suspend fun getRandomImg(@Header("token") token: String): Result<RandomImgBean>

    /**
     * This Cache-Control request header accepts a cached response up to 432000 seconds (five days)
     * old when a cache is configured.
     */
    @GET("app/getIntegralCacheTypeAndIconNew")
    @Headers("Cache-Control: public, max-age=432000")
    suspend fun getWelfareIconType(@QueryMap map: HashMap<String, Any>): Result<TypeListBean>


    @GET("app/getSkinIntegralCacheType")
    @Headers("Cache-Control: public, max-age=432000")
    suspend fun getWelfareType(@QueryMap map: HashMap<String, Any>): Result<TypeListBean>
}
