/*
 * Connects a TabLayout to a ViewPager2 that shows one WelfareFragment per Type through
 * IndexTabAdapter, and keeps a shared icon ImageView in step with the selected tab. init adds a
 * selection listener, sizes the pager, sets the adapter only when none is set, and attaches a
 * TabLayoutMediator that gives each tab a custom view titled with that Type's title. On selection
 * the tab's iconUrl loads into the icon and its title turns bold at 15 sp; on unselection it goes
 * back to normal at 13 sp.
 */
package com.pritania.core.index

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pritania.R
import com.pritania.entity.Type
import com.pritania.util.ImageUtils

class IndexTabHelper(private val fragment: IndexFragment, var welfareTabList: List<Type>) {

    fun init(tab_layout: TabLayout, view_pager: ViewPager2, mIvIcon: ImageView) {
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The icon follows the list entry at the tab's position; selecting tab 2 loads
                // welfareTabList[2].iconUrl.
                ImageUtils.loadImg(mIvIcon, welfareTabList[tab.position].iconUrl)
                updateTabTextView(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabTextView(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        // The limit is kept at 1 or more, as ViewPager2 requires;
        // otherwise every page stays loaded.
        view_pager.offscreenPageLimit = (welfareTabList.size -1).coerceAtLeast(1)  //预加载,全部加载
        view_pager.isUserInputEnabled = true //允许用户滑动
        if (view_pager.adapter == null) {
            // requireActivity throws if the fragment is not attached to an activity, so init must
            // run while it is attached.
            view_pager.adapter = IndexTabAdapter(fragment.requireActivity(),welfareTabList)
        }
        val strategy = TabLayoutMediator.TabConfigurationStrategy { tab, position ->
            tab.customView = getTabItemLayout(position)
        }
        TabLayoutMediator(tab_layout, view_pager,strategy).attach()
        tab_layout.selectTab(tab_layout.getTabAt(0))

    }

    private fun getTabItemLayout(position: Int): View {
        val view: View = LayoutInflater.from(fragment.context).inflate(R.layout.item_tab, null)
        view.findViewById<TextView>(R.id.tv_tab).text = getTabTitle(position)
        return view
    }

    private fun getTabTitle(position: Int): String {
        return when (position) {
            position -> welfareTabList[position].title
            else -> throw IndexOutOfBoundsException()
        }
    }

    /**
     * Internal, so other code in the module can restyle a tab directly; the textSize values are in
     * sp.
     */
    internal fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {
        val tvTitle = tab.customView?.findViewById<TextView>(R.id.tv_tab)
        if (isSelect) {
            tvTitle?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tvTitle?.textSize = 15f
        } else {
            tvTitle?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            tvTitle?.textSize = 13f
        }
    }
}
