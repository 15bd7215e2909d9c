/*
 * Adapts a delegate to FragmentStatePagerAdapter, forwarding page count, page creation and tab
 * titles; with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the selected page is resumed.
 */
package com.vallelix.ui.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/** A ViewPager's pages as [delegate] gives them: how many, each page's fragment and tab name. */
@Suppress("DEPRECATION")
class ViewPagerAdapter(
    fragmentManager: FragmentManager,
    private val delegate: ViewPagerDelegate,
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    interface ViewPagerDelegate {
        fun getCount(): Int

        fun createFragment(position: Int): Fragment

        fun getName(position: Int): String
    }

    override fun getCount(): Int = delegate.getCount()

    /**
     * The pager saves and destroys off-screen pages and calls this again to rebuild them, so
     * createFragment should return a new fragment on each call.
     */
    override fun getItem(position: Int): Fragment = delegate.createFragment(position)

    override fun getPageTitle(position: Int): CharSequence = delegate.getName(position)
}
