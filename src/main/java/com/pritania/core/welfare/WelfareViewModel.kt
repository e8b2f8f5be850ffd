/*
 * Loads the welfare product list in viewModelScope and publishes it through welfareList. It uses
 * the skin endpoint when Constant.IS_SKIN is set. Each call to queryWelfareList publishes exactly
 * one value: the list on success, otherwise null.
 */
package com.pritania.core.welfare

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritania.cache.token.SpToken
import com.pritania.config.Constant
import com.pritania.entity.Product
import com.pritania.http.RetrofitUtils
import kotlinx.coroutines.launch

class WelfareViewModel : ViewModel() {

    /**
     * One page of products per query; null on any failure.
     */
    val welfareList = MutableLiveData<List<Product>?>()

    fun queryWelfareList(map: HashMap<String, String>) {
        viewModelScope.launch {
            try {
                val api = RetrofitUtils.getService(WelfareService::class.java)
                val token = SpToken.getToken()
                // The flag only picks the endpoint. The token and the query map are the same for
                // both.
                val resultBean = if (Constant.IS_SKIN) {
                    api.getSkinWelfareList(token, map)
                } else {
                    api.getWelfareList(token, map)
                }
                // Success requires a resultCode of 1 with a non-null body and a non-null list. An
                // empty list still counts as success and is published as a list, not as null.
                if (resultBean != null && resultBean.resultCode == 1 && resultBean.resultBody != null
                        && resultBean.resultBody.list != null) {
                    welfareList.value = resultBean.resultBody.list
                } else {
                    welfareList.value = null
                }
            } catch (e: Exception) {
                // Exceptions from the request or parsing also publish null, so an observer gets a
                // value for a failed query too.
                welfareList.value = null
            }
        }
    }
}
