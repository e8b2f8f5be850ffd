/*
 * Retrofit suspend POST to app/getVersionInfo; the map is the request body, and Result wraps the
 * VersionBody.
 */
package com.pritania.core.update

import com.sw.basiclib.http.Result
import retrofit2.http.Body
import retrofit2.http.POST

interface UpdateService {

    @POST("app/getVersionInfo")
    suspend fun getVersionInfo(@Body map: HashMap<String, Any>): Result<VersionBody>
}
