/*
 * Shows a swipe-to-refresh list of alerts whose content and state belong to an injected presenter,
 * with this fragment as its view. onViewCreated looks up the views, builds the adapter, hands the
 * presenter the network eid and this view, then calls initialize; onDestroyView unbinds before
 * dropping the views. The presenter drives the screen through the AlertsView callbacks, and the
 * adapter reports every bound position back to it.
 */
package com.vallelix.feature.alerts

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.vallelix.controller.adapter.delegates.AlertAdapterDelegate
import com.vallelix.error.ErrorHandler
import com.vallelix.feature.main.MainViewModel
import com.vallelix.module.data.model.api.response.alerts.AlertResponse
import com.vallelix.module.data.model.domain.AppEntry
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo
import com.vallelix.storage.repository.network.NetworkRepositoryCo
import com.vallelix.ui.navigation.NavigateToBrowser
import com.vallelix.ui.navigation.NavigateToGroup
import com.vallelix.ui.navigation.NavigateToJourneyCenter
import com.vallelix.ui.navigation.NavigateToUser
import com.vallelix.usecase.kvi.AnalyticsWrapper
import com.vallelix.util.SharedStorageUtils
import com.vallelix.util.bridge.ComposeLegacyBridgeViewModel
import com.vallelix.util.helpers.NavigationHelpers
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import nl.vallelix.g4sforyou.R

/**
 * The signed-in user's alerts (the notifications tab's list), driven by [AlertsPresenter]. What an
 * alert opens goes to the compose screen hosting this fragment: messages through the activity's
 * [ComposeLegacyBridgeViewModel], people, groups and journeys through the main screen's
 * navigation ([MainViewModel]), other apps and web pages directly.
 */
@AndroidEntryPoint
class AlertsFragment : Hilt_AlertsFragment(), AlertsView {

    /**
     * Hilt fills these fields when the fragment attaches; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var alertsPresenter: AlertsPresenter

    @Inject
    lateinit var sharedStorageUtils: SharedStorageUtils

    @Inject
    lateinit var networkRepositoryCo: NetworkRepositoryCo

    /**
     * Read for the current toggles when opening a group or a person, to pick the profile design.
     */
    @Inject
    lateinit var featureToggleRepository: FeatureToggleRepositoryCo

    @Inject
    lateinit var analyticsWrapper: AnalyticsWrapper

    /**
     * Scoped to the activity, not this fragment, so they outlive this view and are shared across
     * the activity.
     */
    private val bridgeViewModel: ComposeLegacyBridgeViewModel by activityViewModels()
    private val mainViewModel: MainViewModel by activityViewModels()

    /**
     * Set in onViewCreated and null after onDestroyView, so callbacks arriving then do nothing
     * through the safe calls.
     */
    private var refreshLayout: SwipeRefreshLayout? = null
    private var emptyView: TextView? = null
    private var loadingView: ProgressBar? = null
    private var adapter: AlertsAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_alerts, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshLayout = ViewCompat.requireViewById<SwipeRefreshLayout>(view, R.id.alertsRefresh).apply {
            setOnRefreshListener { alertsPresenter.onRefreshRequested() }
        }
        emptyView = ViewCompat.requireViewById(view, R.id.alertsEmpty)
        loadingView = ViewCompat.requireViewById(view, R.id.alertsLoading)
        // The adapter needs the presenter too, to report bound positions; the delegate builds and
        // binds each row.
        adapter = AlertsAdapter(AlertAdapterDelegate(alertsPresenter), alertsPresenter)
        ViewCompat.requireViewById<RecyclerView>(view, R.id.alertsList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@AlertsFragment.adapter
        }

        // The network eid is read once per view creation, and the presenter gets it and this view
        // before initialize runs.
        alertsPresenter.setNetworkEid(sharedStorageUtils.getNetworkEid())
        alertsPresenter.bind(this)
        alertsPresenter.initialize()
    }

    /**
     * Unbinding comes first so the presenter holds no reference to this view once the views below
     * are dropped.
     */
    override fun onDestroyView() {
        alertsPresenter.unbind()
        refreshLayout = null
        emptyView = null
        loadingView = null
        adapter = null
        super.onDestroyView()
    }

    // ---- view utils ----

    override fun setLoadingVisible(isLoading: Boolean) {
        // The pull-to-refresh spinner stands for loading while the user pulled.
        loadingView?.visibility = if (isLoading && refreshLayout?.isRefreshing != true) View.VISIBLE else View.GONE
    }

    override fun setRefreshingVisible(isRefreshing: Boolean) {
        refreshLayout?.isRefreshing = isRefreshing
    }

    /**
     * Only the text from ErrorHandler is used, shown in a snackbar instead of its alert or toast.
     */
    override fun showError(throwable: Throwable) {
        showMessage(ErrorHandler.errorMessage(requireContext(), throwable))
    }

    override fun showEmptyView() {
        emptyView?.visibility = View.VISIBLE
    }

    override fun hideEmptyView() {
        emptyView?.visibility = View.GONE
    }

    // ---- list ----

    override fun showAlerts(alerts: List<AlertResponse>) {
        // Replaces the whole list; later edits to it arrive through the range calls below.
        adapter?.setAlerts(alerts)
    }

    /**
     * Each call must match the change already made, e.g. 20 alerts appended to 40 is
     * onItemsAdded(40, 20), or RecyclerView falls out of step.
     */
    override fun onItemsAdded(positionStart: Int, itemCount: Int) {
        adapter?.notifyItemRangeInserted(positionStart, itemCount)
    }

    override fun onItemsUpdated(positionStart: Int, itemCount: Int) {
        adapter?.notifyItemRangeChanged(positionStart, itemCount)
    }

    override fun onItemRemoved(position: Int) {
        adapter?.notifyItemRemoved(position)
    }

    override fun showGroupInviteAccepted(groupName: String?) {
        showMessage(getString(R.string.alert_group_joined, groupName.orEmpty()))
    }

    override fun showGroupInviteDeclined(groupName: String?, isGroupLink: Boolean) {
        showMessage(getString(R.string.alert_group_declined, groupName.orEmpty()))
    }

    // ---- navigation ----

    override fun navigateToGroup(groupEid: String) {
        // The group flag of the current toggles picks which profile design opens.
        mainViewModel.handleStreamChatNavigation(
            NavigateToGroup(groupEid, featureToggleRepository.getCombinedTogglesBlocking().groupProfileRedesign)
        )
    }

    override fun navigateToUser(userEid: String) {
        mainViewModel.handleStreamChatNavigation(
            NavigateToUser(userEid, featureToggleRepository.getCombinedTogglesBlocking().userProfileRedesign)
        )
    }

    override fun navigateToCommentThread(parentEid: String, commentEid: String) {
        bridgeViewModel.navigateToCommentThread(parentEid, commentEid)
    }

    override fun blockNavigateToAnonymizedUser() {
        showMessage(getString(R.string.alert_user_anonymized))
    }

    override fun navigateToUpdate(updateEid: String) {
        bridgeViewModel.navigateToUpdateDetails(updateEid)
    }

    override fun navigateToNews(newsEid: String) {
        bridgeViewModel.navigateToNewsDetails(newsEid)
    }

    override fun navigateToDraft(draftEid: String) {
        bridgeViewModel.navigateToEditNews(draftEid)
    }

    override fun navigateToPoll(pollEid: String) {
        bridgeViewModel.navigateToPollDetails(pollEid)
    }

    /** A task opens as a link of the network, so the app's link handling decides where. */
    override fun navigateToTask(taskEid: String) {
        // Without an active network there is no base URL and the tap does nothing.
        val baseUrl = networkRepositoryCo.getActiveNetwork()?.baseUrl ?: return
        // trimEnd removes every trailing slash, so "base/" with eid e1 still gives
        // "base/tasks/e1".
        mainViewModel.handleNavigationFromUrl(baseUrl.trimEnd('/') + "/tasks/" + taskEid)
    }

    override fun navigateToEvent(eventEid: String) {
        bridgeViewModel.navigateToEventDetails(eventEid)
    }

    /** The app itself when it is installed, else its web address. */
    override fun navigateToApp(appEntry: AppEntry, appTitle: String?, appData: String?) {
        val context = requireContext()
        // Null when the package is not installed or has no launcher entry; a null package name
        // skips the lookup.
        val launchIntent = appEntry.packageName?.let { context.packageManager.getLaunchIntentForPackage(it) }
        if (launchIntent != null) {
            // NEW_TASK starts the other app in its own task rather than on top of this one.
            startActivity(launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } else {
            // Without a launch intent the entry's URL opens in the browser; with no URL nothing
            // happens.
            appEntry.url?.let { NavigationHelpers.handleNavigateToLegacy(context, NavigateToBrowser(it), analyticsWrapper) }
        }
    }

    override fun navigateToJourney(journeyEid: String?, fromNotification: Boolean) {
        mainViewModel.handleStreamChatNavigation(NavigateToJourneyCenter)
    }

    /**
     * After onDestroyView there is no view to anchor the snackbar, so the message is dropped.
     */
    private fun showMessage(message: String) {
        view?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).show() }
    }

    /** The presenter's list of alerts (the same list object, which it changes and then reports). */
    private class AlertsAdapter(
        private val delegate: AlertAdapterDelegate,
        private val presenter: AlertsPresenter,
    ) : RecyclerView.Adapter<AlertAdapterDelegate.AlertViewHolder>() {

        private var alerts: List<AlertResponse> = emptyList()

        /**
         * A new list replaces everything, so a full refresh is wanted and the lint warning is
         * suppressed.
         */
        @android.annotation.SuppressLint("NotifyDataSetChanged")
        fun setAlerts(alerts: List<AlertResponse>) {
            this.alerts = alerts
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = alerts.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlertAdapterDelegate.AlertViewHolder =
            delegate.onCreateViewHolder(parent)

        override fun onBindViewHolder(holder: AlertAdapterDelegate.AlertViewHolder, position: Int) {
            // position must lie inside the list held here; an unreported change to that list can
            // put this index out of range.
            delegate.onBindViewHolder(holder, alerts[position])
            // Tells the presenter which position was just bound, after the row has its data.
            presenter.onItemBound(position)
        }
    }
}
