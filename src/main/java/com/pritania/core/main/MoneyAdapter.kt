/*
 * Supplies the pages of a ViewPager2 by mapping each position from 0 to 2 to a factory lambda, so
 * a fresh fragment is built every time the adapter asks for that page.
 */
package com.pritania.core.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pritania.core.index.IndexFragment
import com.pritania.fragment.MineFragment
import com.pritania.fragment.SpendMoneyFragment

class MoneyAdapter(activity: FragmentActivity) :
    FragmentStateAdapter(activity) {

    /**
     * The page count comes from this map's size, so adding a page means adding an entry with the
     * next consecutive key.
     */
    private val tabFragmentsCreators: Map<Int, () -> Fragment> = mapOf(
        0 to { IndexFragment() },
        1 to { SpendMoneyFragment.newInstance() },
        2 to { MineFragment() }
    )

    override fun getItemCount(): Int {
        return tabFragmentsCreators.size
    }

    override fun createFragment(position: Int): Fragment {
        // A position with no key, such as 3, has no factory and throws instead of returning a
        // fragment.
        return tabFragmentsCreators[position]?.invoke() ?: throw IndexOutOfBoundsException()
    }

}
