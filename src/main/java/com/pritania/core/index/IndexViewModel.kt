/*
 * Loads the welfare type list and a random image from a Retrofit service inside viewModelScope and
 * publishes each result to its LiveData field. Both loaders post the response body only when
 * resultCode is 1 and the body parts they need are non-null. Any other response, or a thrown
 * exception, posts null, so observers must treat null as failure.
 */
package com.pritania.core.index

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritania.cache.token.SpToken
import com.pritania.config.Constant
import com.pritania.entity.RandomImgBean
import com.pritania.entity.Type
import com.pritania.http.RetrofitUtils
import com.sw.basiclib.advertisement.config.AdConfig
import kotlinx.coroutines.launch

class IndexViewModel : ViewModel() {

    /**
     * Holds the type list after title filtering, or null when loading failed.
     */
    val welfareTypeResult = MutableLiveData<List<Type>>()

    val randomImgBeanResult = MutableLiveData<RandomImgBean>()

    fun getWelfareType(map: HashMap<String, Any>) {
        viewModelScope.launch {
            try {
                val api = RetrofitUtils.getService(IndexService::class.java)
                // IS_SKIN picks which endpoint supplies the list, and below it also decides
                // whether the third group of title filters runs.
                val resultBean = if (!Constant.IS_SKIN) {
                    api.getWelfareIconType(map)
                } else {
                    api.getWelfareType(map)
                }
                if (resultBean != null && resultBean.resultCode == 1 && resultBean.resultBody != null
                        && resultBean.resultBody.list != null) {
                    val list = resultBean.resultBody.list
                    // Titles are filtered only when ads are off; with OPEN_AD true the list is
                    // posted unchanged.
                    if (!AdConfig.OPEN_AD) {
                        // Walks backwards so removeAt never shifts an item not yet visited: with
                        // size 3, removing index 2 leaves indices 0 and 1 where they were.
                        for (i in list.size - 1 downTo 0) {
                            val title = list[i].title
                            if (title.contains("手机") || title.contains("电脑")) {
                                list.removeAt(i)
                            } else if (title.contains("推荐")) {
                                list.removeAt(i)
                            } else if (!Constant.IS_SKIN) {
                                if (title.contains("王者") || title.contains("和平精英") || title.contains("原神") || title.contains("QQ") || title.contains("金铲铲") || title.contains("英雄") || title.contains("穿越") || title.contains("吃鸡")) {
                                    list.removeAt(i)
                                }
                            }
                        }
                    }
                    welfareTypeResult.value = list
                } else {
                    welfareTypeResult.value = null
                }
            } catch (e: Exception) {
                //比较泛泛的错误我这里直接返回null
                welfareTypeResult.value = null
            }
        }
    }

    fun getRandomImg() {
        viewModelScope.launch {
            try {
                val api = RetrofitUtils.getService(IndexService::class.java)
                // The token is read at call time, so each request uses the currently stored value.
                val token = SpToken.getToken()
                val resultBean = api.getRandomImg(token)
                if (resultBean != null && resultBean.resultCode == 1 && resultBean.resultBody != null) {
                    randomImgBeanResult.value = resultBean.resultBody
                } else {
                    randomImgBeanResult.value = null
                }
            } catch (e: Exception) {
                //比较泛泛的错误我这里直接返回null
                randomImgBeanResult.value = null
            }
        }
    }

}
