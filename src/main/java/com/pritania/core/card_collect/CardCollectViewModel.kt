/*
 * Loads collected cards through CardCollectService on viewModelScope and publishes them through
 * cardCollectResult. A result code of 1 with a body delivers the list, even an empty one. Any
 * other code, a null body or a thrown exception delivers null, so observers treat null as failure.
 */
package com.pritania.core.card_collect

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritania.http.RetrofitUtils
import com.pritania.model.bean.CardBean
import kotlinx.coroutines.launch

class CardCollectViewModel : ViewModel() {

    val cardCollectResult = MutableLiveData<List<CardBean.Data>?>()

    fun getCardCollect(map: HashMap<String, Any>) {
        viewModelScope.launch {
            try {
                val api = RetrofitUtils.getService(CardCollectService::class.java)
                val resultBean = api.getCardCollect(map)
                if (resultBean != null && resultBean.resultCode == 1 && resultBean.resultBody != null) {
                    // viewModelScope runs on the main dispatcher, so assigning value directly is
                    // allowed here.
                    cardCollectResult.value = resultBean.resultBody
                } else {
                    cardCollectResult.value = null
                }
            } catch (e: Exception) {
                //比较泛泛的错误我这里直接返回null
                cardCollectResult.value = null
            }
        }
    }
}
