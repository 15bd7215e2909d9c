/*
 * Shows a screen that lists people, optionally limited to one group. Callers build the launch
 * intent with getIntent. onCreate reads the group id back from that extra, styles the toolbar, and
 * then passes the id to a PeopleListFragment added into the layout's fragment container.
 */
package com.vallelix.feature.people

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.vallelix.feature.people.peoplelist.PeopleListFragment
import com.vallelix.util.NetworkColorUtils
import nl.vallelix.g4sforyou.R
import nl.vallelix.vallelix.databinding.ActivityPeopleBinding

class PeopleActivity : Hilt_PeopleActivity() {
    private var filterGroupEid: String? = null

    private lateinit var binding: ActivityPeopleBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPeopleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This is null when the extra is absent or was stored as null; the fragment then receives
        // null as its group filter.
        filterGroupEid = intent.getStringExtra(EXTRA_GROUP_EID)
        initializeToolbar()
        addPeopleListFragment()
    }

    private fun initializeToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        NetworkColorUtils.updateToolbarAndStatusBarColors(this, binding.toolbar)
        // Set after setDisplayHomeAsUpEnabled, which can install its own up indicator, so this
        // white arrow is the icon that stays.
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        binding.toolbar.title = getString(R.string.MENU_ITEM_PERSONS)
    }

    private fun addPeopleListFragment() {
        supportFragmentManager.beginTransaction()
            .add(
                R.id.fragmentContainer,
                PeopleListFragment.newInstance(filterGroupEid)
            )
            .commit()
    }

    companion object {
        fun getIntent(context: Context, groupEid: String?): Intent =
            Intent(context, PeopleActivity::class.java).apply {
                putExtra(EXTRA_GROUP_EID, groupEid)
            }

        /**
         * getIntent and onCreate both use this key, so changing it in one place alone would drop
         * the group id.
         */
        private const val EXTRA_GROUP_EID = "GROUP_EID"
    }
}
