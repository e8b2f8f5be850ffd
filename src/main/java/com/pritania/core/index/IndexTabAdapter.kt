/*
 * Supplies ViewPager2 with one WelfareFragment per Type, each given the type's id and its
 * position.
 */
package com.pritania.core.index

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.pritania.core.welfare.WelfareFragment
import com.pritania.entity.Type

class IndexTabAdapter(activity: FragmentActivity, var welfareTabList: List<Type>) : FragmentStateAdapter(activity) {

    private val mTabFragments = ArrayList<WelfareFragment>()

    /**
     * All fragments are built up front, so the page count is fixed here; assigning a new
     * welfareTabList later does not add or remove pages.
     */
    init {
        var i = 0
        for(type in welfareTabList){
            mTabFragments.add(WelfareFragment.newInstance(type.id,i++))
        }
    }

    override fun createFragment(position: Int): Fragment {
        return mTabFragments[position]
    }

    override fun getItemCount(): Int {
        return mTabFragments.size
    }
}
