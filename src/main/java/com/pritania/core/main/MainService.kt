/*
 * Declares the two Retrofit calls MainViewModel makes. Both send the token header and a map body,
 * and return a Result wrapper from a suspend function.
 */
package com.pritania.core.main

import com.google.gson.JsonElement
import com.sw.basiclib.http.Result
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface MainService {

    @POST("config/getCommonConfig")
    suspend fun getCommonConfig(@Header("token") token: String, @Body map: HashMap<String, Any>): Result<CommonConfigBean>

    @POST("app/getWaterfallFlowGroup")
    suspend fun getWaterfallFlowGroup(@Header("token") token: String, @Body map: HashMap<String, Any>): Result<JsonElement>
}
