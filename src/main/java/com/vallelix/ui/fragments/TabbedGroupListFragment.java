/*
 * Shows the current network's group lists as pages of a ViewPager, with a TabLayout of tabs above
 * it. onAttach reads the network id, the list type from the fragment arguments, the user's group
 * permission and the group type labels. onViewCreated then links the tabs to the pager, builds an
 * adapter whose page count, fragments and tab titles depend on those values, colours the tabs and
 * sends a title configuration to a shared bridge view model. onAttach must therefore run first,
 * which the fragment lifecycle ensures.
 */
package com.vallelix.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.vallelix.feature.search.SearchActivity;
import com.vallelix.module.data.model.api.response.GroupTypeResponse;
import com.vallelix.storage.IDBHandler;
import com.vallelix.ui.activities.ActivityConfiguration;
import com.vallelix.ui.view.FabState;
import com.vallelix.usecase.StringProvider;
import com.vallelix.util.NetworkColors;
import com.vallelix.util.SharedStorageUtils;
import com.vallelix.util.UiUtils;
import com.vallelix.viewmodel.BridgeViewModel;
import com.vallelix.viewmodel.FragmentBridgeViewModel;

import javax.inject.Inject;

import nl.vallelix.g4sforyou.R;

/**
 * A fragment containing tabs (TabLayout) and a ViewPager with the group lists of the current
 * network.
 */
public class TabbedGroupListFragment extends Hilt_TabbedGroupListFragment {

    /**
     * Default of two pages. pageCount below starts at this value, and onAttach lowers it to one
     * for users without group access.
     */
    private static final int PAGE_COUNT = 2;
    /**
     * Position 0 is always the "my" page, and every other position is treated as the second page.
     */
    private static final int PAGE_MY_GROUPS = 0;
    private int pageCount = PAGE_COUNT;

    private TabLayout groupTabs;
    private ViewPager groupsPager;

    private FragmentBridgeViewModel fragmentBridgeViewModel;

    /**
     * Set in onAttach and read later by the view setup, the pager delegate and the search menu
     * handler.
     */
    private String networkEid;
    private boolean isExternalUser;
    private ViewPagerAdapter adapter;
    private String groupListType;
    private String businessUnitLabel;
    private String departmentLabel;
    private boolean isSingleTab;

    @Inject
    StringProvider stringProvider;

    @Inject
    SharedStorageUtils sharedStorageUtils;

    @Inject
    IDBHandler dbHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_group_list_container, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViewModel();
        setHasOptionsMenu(true);

        groupTabs = view.findViewById(R.id.groups_tab_layout);
        groupsPager = view.findViewById(R.id.groups_view_pager);
        groupTabs.setupWithViewPager(groupsPager);
        groupTabs.setVisibility(isSingleTab ? View.GONE : View.VISIBLE);

        configurePager(networkEid, groupListType);
        initElementsWithThemeColors(NetworkColors.getInstance());

        createContainerConfiguration();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The injected fields are used only after super.onAttach, because the Hilt base class
        // injects them there.
        networkEid = sharedStorageUtils.getNetworkEid();
        final Bundle args = getArguments();
        // The argument key is the text of a string resource, so the caller must store the list
        // type under that same resource value.
        groupListType = args.getString(getString(R.string.NAV_ARG_GROUP_LIST_TYPE));

        // Users without access to the network groups only get a single tab
        isExternalUser = !dbHandler.getNetwork(networkEid).hasPermission("access_network_groups");

        // Example: without "access_network_groups", isSingleTab is true and pageCount is 1. Only
        // position 0 is then built, and onViewCreated hides the tab strip.
        isSingleTab = isExternalUser;
        pageCount = isExternalUser
                ? 1
                : PAGE_COUNT;

        // Picks tab labels by group type id. A type that is absent leaves its label null, and a
        // later duplicate id overwrites an earlier one.
        for (GroupTypeResponse team : dbHandler.getGroupTypes(networkEid)) {
            if (team.getId().equals("business_unit")) {
                businessUnitLabel = team.getName();
            } else if (team.getId().equals("department")) {
                departmentLabel = team.getName();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            startActivity(SearchActivity.getGroupsSearchIntent(requireActivity(), networkEid));
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The title and the destination both follow the list type: exactly "basic" gives the groups
     * title and groupsScreen, and any other value gives the organization ones. The second
     * configuration argument is 4 when the tabs are hidden and 0 otherwise.
     */
    private void createContainerConfiguration() {
        boolean isBasic = groupListType.equals("basic");
        String titleFragment = getString(isBasic ? R.string.MENU_ITEM_GROUPS : R.string.MENU_ITEM_ORGANIZATION);

        ActivityConfiguration configuration;
        configuration = new ActivityConfiguration(
                titleFragment,
                isSingleTab ? 4f : 0f,
                FabState.NONE.INSTANCE,
                false,
                true
        );

        int destinationId = isBasic ? R.id.groupsScreen : R.id.organizationScreen;
        // The bridge view model is set only when the host activity implements BridgeViewModel;
        // otherwise the configuration is built but never sent.
        if (fragmentBridgeViewModel != null) {
            fragmentBridgeViewModel.updateActivityConfiguration(
                    destinationId,
                    configuration
            );
        }
    }

    private void initElementsWithThemeColors(NetworkColors networkColors) {
        int fgColor = networkColors.getToolbarFgColor();
        int bgColor = networkColors.getToolbarBgColor();

        groupTabs.setBackgroundColor(bgColor);
        // Selected tabs use a colour that UiUtils derives from the toolbar foreground, and
        // unselected tabs use the foreground itself, on the toolbar background.
        groupTabs.setTabTextColors(UiUtils.getTabTextSelectedColor(fgColor), fgColor);
    }

    private void configurePager(final String networkEid, final String listType) {
        // The delegate reads the pageCount and isExternalUser fields each time the adapter asks,
        // while networkEid and listType stay fixed to the values passed here.
        adapter = new ViewPagerAdapter(getChildFragmentManager(), new ViewPagerAdapter.ViewPagerDelegate() {
            @Override
            public int getCount() {
                return pageCount;
            }

            @Override
            public Fragment createFragment(int position) {
                // Only "organization" selects the enterprise fragments; "basic" and every other
                // value fall through to the basic ones.
                switch (listType) {
                    case "organization":
                        return createEnterpriseGroupFragment(networkEid, position);
                    case "basic":
                    default:
                        return createBasicGroupFragment(networkEid, position, isExternalUser);
                }
            }

            @Override
            public String getName(int position) {
                return getTabName(listType, position);
            }
        });

        groupsPager.setAdapter(adapter);
    }

    /**
     * Position 0 shows the user's own groups, using the general my-groups list for external users
     * and the basic one for everyone else. Any other position shows all network groups.
     */
    private Fragment createBasicGroupFragment(String networkEid, int position, boolean isExternalUser) {
        if (position == PAGE_MY_GROUPS) {
            return isExternalUser
                    ? GroupsListFragment.ofMyGroups(networkEid)
                    : GroupsListFragment.ofMyBasicGroups(networkEid);
        } else {
            return GroupsListFragment.ofNetwork(networkEid);
        }
    }

    /**
     * Position 0 lists the user's enterprise groups, and every other position lists their
     * enterprise teams.
     */
    private Fragment createEnterpriseGroupFragment(String networkEid, int position) {
        return position == PAGE_MY_GROUPS
                ? GroupsListFragment.ofMyEnterpriseGroups(networkEid)
                : GroupsListFragment.ofMyEnterpriseTeams(networkEid);
    }

    private String getTabName(String listType, int position) {
        switch (listType) {
            case "organization":
                // Organization tabs are named from the business unit and department labels found
                // in onAttach. Each label goes to the string provider, which receives null if that
                // group type was missing.
                return position == PAGE_MY_GROUPS
                        ? stringProvider.getMyOrganizationLabel(businessUnitLabel)
                        : stringProvider.getMyOrganizationLabel(departmentLabel);
            case "basic":
            default:
                return position == PAGE_MY_GROUPS
                        ? getString(R.string.GROUP_SEARCH_MY_SEGMENT)
                        : getString(R.string.GROUP_SEARCH_ALL_SEGMENT);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Scoping the provider to the activity makes the FragmentBridgeViewModel the same instance the
     * activity uses, not a copy local to this fragment.
     */
    private void initViewModel() {
        ViewModelProvider viewModelProvider = new ViewModelProvider(requireActivity());

        if (requireActivity() instanceof BridgeViewModel) {
            fragmentBridgeViewModel = viewModelProvider.get(FragmentBridgeViewModel.class);
        }
    }
}
