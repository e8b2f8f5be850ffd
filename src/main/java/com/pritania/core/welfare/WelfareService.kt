/*
 * Retrofit interface for two welfare product list endpoints. Both are suspend GET calls that send
 * the token as a header and the map entries as query parameters. Both return the same Result of
 * WelfareProductBean.
 */
package com.pritania.core.welfare

import com.pritania.entity.WelfareProductBean
import com.sw.basiclib.http.Result
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.QueryMap

interface WelfareService {

    @GET("app/getNewIntegralActivities")
    suspend fun getWelfareList(@Header("token") token: String, @QueryMap map: HashMap<String, String>): Result<WelfareProductBean>

    @GET("app/getSkinNewIntegralActivitiesByStyle")
    suspend fun getSkinWelfareList(@Header("token") token: String, @QueryMap map: HashMap<String, String>): Result<WelfareProductBean>
}
