/*
 * Chooses the main screen's tab titles and page factories from the app flavour, then wires them to
 * a TabLayout and a non-swipeable ViewPager2. init sets the adapter, adds a listener that bolds
 * and enlarges the selected title, attaches a mediator that inflates a custom view per tab, and
 * selects the first tab. titles and pages are index-aligned, and getTabItemLayout reads titles by
 * the pager's position.
 */
package com.pritania.core.main

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pritania.R
import com.pritania.config.APP
import com.pritania.config.ConfigManager
import com.pritania.core.index.IndexFragment
import com.pritania.express.ExpressDeliveryFragment
import com.pritania.fragment.FreeCarFragment
import com.pritania.fragment.FreeFragment
import com.pritania.fragment.GameListFragment
import com.pritania.fragment.MineFragment

/**
 * 主页tab: each flavour has three tabs, home first and mine (page 2) last; the SpendMoney flavours
 * page them with MoneyAdapter.
 */
class MainTabHelper(private val activity: FragmentActivity) {

    private val titles: List<String>
    /**
     * Factories rather than fragments, because FragmentStateAdapter must get a new fragment from
     * each createFragment call. Each list must match titles in length, or getTabItemLayout indexes
     * past titles.
     */
    private val pages: List<() -> Fragment>

    init {
        when (ConfigManager.app) {
            APP.IdolStar -> {
                titles = listOf("首页", "免费领", "我的")
                pages = listOf({ IndexFragment() }, { FreeFragment.newInstance() }, { MineFragment() })
            }
            APP.FanFanStarClub -> {
                titles = listOf("首页", "游戏", "我的")
                pages = listOf({ IndexFragment() }, { GameListFragment.newInstance() }, { MineFragment() })
            }
            APP.DailyGetSkin234 -> {
                titles = listOf("首页", "赛车", "我的")
                pages = listOf({ IndexFragment() }, { FreeCarFragment.newInstance() }, { MineFragment() })
            }
            APP.DailyDismantleExpress -> {
                titles = listOf("首页", "拆快递", "我的")
                pages = listOf({ IndexFragment() }, { ExpressDeliveryFragment.newInstance() }, { MineFragment() })
            }
            else -> {
                titles = listOf("首页", "撒钱", "我的")
                // An empty page list is the signal init uses to pick MoneyAdapter instead of
                // MainTabAdapter.
                pages = emptyList()
            }
        }
    }

    fun init(tabLayout: TabLayout, viewPager: ViewPager2) {
        // Swiping is disabled, so pages change only through the tabs.
        viewPager.isUserInputEnabled = false
        // The adapter is set only when the pager has none, so a repeated call keeps the existing
        // adapter and its fragments.
        if (viewPager.adapter == null) {
            viewPager.adapter = if (pages.isEmpty()) MoneyAdapter(activity) else MainTabAdapter(activity, pages)
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabTextView(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabTextView(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // autoRefresh false means the tabs are not rebuilt when the adapter's data changes.
        // smoothScroll false makes a tab tap jump straight to its page.
        TabLayoutMediator(tabLayout, viewPager, false, false) { tab, position ->
            tab.customView = getTabItemLayout(position)
        }.attach()
        // If tab 0 is already selected, selectTab triggers only onTabReselected, which does
        // nothing. The explicit update makes sure the first title starts bold at 15sp.
        tabLayout.getTabAt(0)?.let {
            tabLayout.selectTab(it)
            updateTabTextView(it, true)
        }
    }

    private fun getTabItemLayout(position: Int): View {
        val view: View = LayoutInflater.from(activity).inflate(R.layout.item_tab, null)
        view.findViewById<TextView>(R.id.tv_tab)?.text = titles[position]
        return view
    }

    /**
     * Selected titles are bold at 15sp and others normal at 13sp. Tabs without the custom view are
     * left unchanged through the null-safe calls.
     */
    private fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {
        val tvTitle = tab.customView?.findViewById<TextView>(R.id.tv_tab)
        if (isSelect) {
            tvTitle?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tvTitle?.textSize = 15f
        } else {
            tvTitle?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            tvTitle?.textSize = 13f
        }
    }

    private class MainTabAdapter(activity: FragmentActivity, private val pages: List<() -> Fragment>) :
        FragmentStateAdapter(activity) {

        override fun getItemCount(): Int = pages.size

        override fun createFragment(position: Int): Fragment = pages[position].invoke()
    }
}
