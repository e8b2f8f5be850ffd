/*
 * Launches the version check in viewModelScope, so it is cancelled when the ViewModel is cleared.
 * It calls the package-level getVersionInfo with the activity and this ViewModel.
 */
package com.pritania.core.update

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritania.BaseActivity
import kotlinx.coroutines.launch

class UpdateViewModel : ViewModel() {

    val updateResult = MutableLiveData<VersionBody?>()

    fun getVersionInfo(activity: BaseActivity) {
        viewModelScope.launch {
            com.pritania.core.update.getVersionInfo(activity, this@UpdateViewModel)
        }
    }
}
