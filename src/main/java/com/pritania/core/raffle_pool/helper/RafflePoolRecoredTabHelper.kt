/*
 * Builds a tab strip over a ViewPager2 whose tabs are custom views styled by the matching entry's
 * status in the list. Tabs 0 to 5 show values derived from 6 down to 1 days before now, and tab 6
 * shows a fixed label. A selection listener swaps each tab between selected and unselected
 * backgrounds. init must run once after the views exist, and the list needs an entry for every tab
 * position used.
 */
package com.pritania.core.raffle_pool.helper

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pritania.R
import com.pritania.core.raffle_pool.activity.RafflePoolRecordActivity
import com.pritania.core.raffle_pool.adapter.RafflePoolRecordAdapter
import com.pritania.core.raffle_pool.bean.RafflePoolRecordTitleBean
import com.pritania.util.DateUtil
import java.util.ArrayList
import java.util.Date

class RafflePoolRecoredTabHelper(private val activity: RafflePoolRecordActivity, private val list: ArrayList<RafflePoolRecordTitleBean>) {

    fun init(tab_layout: TabLayout, view_pager: ViewPager2) {
        view_pager.isUserInputEnabled = true
        // A limit of 7 keeps the neighbouring pages alive once created, so swiping between nearby
        // days does not rebuild them.
        view_pager.offscreenPageLimit = 7
        view_pager.adapter = RafflePoolRecordAdapter(activity)

        // The mediator calls this for each tab, and the tab count follows the adapter's item
        // count, but getTabText only handles positions 0 to 6.
        TabLayoutMediator(tab_layout, view_pager) { tab, position ->
            tab.customView = getTabItemLayout(position)
        }.attach()

        // Registered before the initial selection below, so that selection also reaches these
        // callbacks.
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The non-null assertions assume TabLayout never passes a null tab here.
                updateTabTextView(tab!!, tab.position, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabTextView(tab!!, tab.position, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
        // The last tab (today) is selected initially
        tab_layout.selectTab(tab_layout.getTabAt(6))
        // When tab 6 is already selected, selectTab only triggers onTabReselected, which does
        // nothing, so this call styles the tab as selected in every case.
        updateTabTextView(tab_layout.getTabAt(6)!!, 6, true)
    }

    /**
     * Builds the unselected look; updateTabTextView's unselected branch must stay in step with it,
     * because it restores these same styles.
     */
    private fun getTabItemLayout(position: Int): View {
        val view: View =
            LayoutInflater.from(activity).inflate(R.layout.item_raffle_pool_record_tab_layout, null)
        val tabText = view.findViewById<TextView>(R.id.tab_text)
        // A true status picks the have_draw background, and false picks have_not_draw.
        if (list[position].status) {
            tabText?.setTextColor(ContextCompat.getColor(activity, R.color.black))
            tabText?.setBackgroundResource(R.mipmap.ic_raffle_pool_record_have_draw)
        } else {
            tabText?.setTextColor(ContextCompat.getColor(activity, R.color.black))
            tabText?.setBackgroundResource(R.mipmap.ic_raffle_pool_record_have_not_draw)
        }
        // If the text is empty, the layout's own default text stays in place.
        if (!TextUtils.isEmpty(getTabText(position))) {
            tabText.text = getTabText(position)
        }
        return view
    }

    /**
     * Positions count forward to today, so position 0 is six days back and position 5 is one day
     * back.
     */
    private fun getTabText(position: Int): String {
        return when (position) {
            0 -> {
                // Reads the date property of the value beforeDay returns for six days before the
                // current time.
                DateUtil.beforeDay(Date(System.currentTimeMillis()), 6)?.date.toString()
            }
            1 -> {
                DateUtil.beforeDay(Date(System.currentTimeMillis()), 5)?.date.toString()
            }
            2 -> {
                DateUtil.beforeDay(Date(System.currentTimeMillis()), 4)?.date.toString()
            }
            3 -> {
                DateUtil.beforeDay(Date(System.currentTimeMillis()), 3)?.date.toString()
            }
            4 -> {
                DateUtil.beforeDay(Date(System.currentTimeMillis()), 2)?.date.toString()
            }
            5 -> {
                DateUtil.beforeDay(Date(System.currentTimeMillis()), 1)?.date.toString()
            }
            6 -> {
                "今"
            }
            else -> {
                throw IndexOutOfBoundsException()
            }
        }
    }

    /**
     * The selected state uses white text and a select_* background chosen by status, whereas the
     * unselected state uses black text and the have_* backgrounds.
     */
    private fun updateTabTextView(tab: TabLayout.Tab, position: Int, isSelect: Boolean) {
        if (isSelect) {
            val tabText = tab.customView?.findViewById<TextView>(R.id.tab_text)
            tabText?.setTextColor(ContextCompat.getColor(activity, R.color.white))
            if (list[position].status) {
                tabText?.setBackgroundResource(R.mipmap.ic_raffle_pool_record_select_draw)
            } else {
                tabText?.setBackgroundResource(R.mipmap.ic_raffle_pool_record_select_not_draw)
            }
        } else {
            val tabText = tab.customView?.findViewById<TextView>(R.id.tab_text)
            if (list[position].status) {
                tabText?.setTextColor(ContextCompat.getColor(activity, R.color.black))
                tabText?.setBackgroundResource(R.mipmap.ic_raffle_pool_record_have_draw)
            } else {
                tabText?.setTextColor(ContextCompat.getColor(activity, R.color.black))
                tabText?.setBackgroundResource(R.mipmap.ic_raffle_pool_record_have_not_draw)
            }
        }
    }
}
