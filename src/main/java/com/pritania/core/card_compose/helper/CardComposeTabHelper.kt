/*
 * Wires a TabLayout to a ViewPager2 whose pages come from CardComposeTabAdapter, one page per
 * CardComposeType in cardTabList. init adds a selection listener, sizes the pager, sets the
 * adapter only if none is set, then attaches a TabLayoutMediator that gives each tab an inflated
 * custom view titled with that entry's cardType. The listener restyles each tab's TextView as it
 * gains or loses selection, and the first tab is selected last.
 */
package com.pritania.core.card_compose.helper

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pritania.R
import com.pritania.core.card_compose.adpater.CardComposeTabAdapter
import com.pritania.core.card_compose.bean.CardComposeType

class CardComposeTabHelper(private val mActivity: FragmentActivity,
                           private var cardTabList: List<CardComposeType>,
                           private var fromSelectSkin: Boolean = false) {

    fun init(tab_layout: TabLayout, view_pager: ViewPager2) {

        // The listener is added before the mediator attaches, so selections made during attach and
        // by the selectTab call below already reach updateTabTextView.
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabTextView(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabTextView(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

        // ViewPager2 rejects a limit below 1 other than the default, so the limit is kept at 1 or
        // more; two or more tabs keep every page loaded.
        view_pager.offscreenPageLimit = (cardTabList.size - 1).coerceAtLeast(1)  //预加载,全部加载
        view_pager.isUserInputEnabled = true //允许用户滑动
        // An adapter already on the pager is kept, so calling init again, even from a helper
        // holding another list, does not replace the pages.
        if (view_pager.adapter == null) {
            view_pager.adapter = CardComposeTabAdapter(mActivity, cardTabList, fromSelectSkin)
        }
        TabLayoutMediator(tab_layout, view_pager) { tab, position ->
            tab.customView = getTabItemLayout(position)
        }.attach()
        tab_layout.selectTab(tab_layout.getTabAt(0))

    }

    private fun getTabItemLayout(position: Int): View {
        // Inflated with no parent, so layout_* attributes on the item layout's root view are not
        // applied here.
        val view: View = LayoutInflater.from(mActivity).inflate(R.layout.item_card_compose_tab, null)
        view.findViewById<TextView>(R.id.tv_tab).text = getTabTitle(position)
        return view
    }

    /**
     * The title is the cardType of the list entry at this position; tab 1 shows
     * cardTabList[1].cardType.
     */
    private fun getTabTitle(position: Int): String {
        return when (position) {
            position -> cardTabList[position].cardType
            else -> throw IndexOutOfBoundsException()
        }
    }

    /**
     * Tabs without a custom view are skipped by the null checks; the text stays white in both
     * states, and only the typeface and background change.
     */
    private fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {
        val tvTitle = tab.customView?.findViewById<TextView>(R.id.tv_tab)
        if (isSelect) {
            tvTitle?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tvTitle?.setTextColor(ContextCompat.getColor(mActivity, R.color.white))
            tvTitle?.setBackgroundResource(R.drawable.card_compose_tab_text_bg)
        } else {
            tvTitle?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            tvTitle?.setTextColor(ContextCompat.getColor(mActivity, R.color.white))
            tvTitle?.setBackgroundResource(R.color.transparent)
        }
    }

}
