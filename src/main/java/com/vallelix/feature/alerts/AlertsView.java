/*
 * Callbacks the alerts presenter uses to drive its screen: loading and refresh indicators, errors,
 * empty state, the list and its item-level changes, group-invite feedback, and navigation to
 * whatever a clicked alert points at.
 */
package com.vallelix.feature.alerts;

import com.vallelix.module.data.model.api.response.alerts.AlertResponse;
import com.vallelix.module.data.model.domain.AppEntry;

import java.util.List;

public interface AlertsView {

    // View utils
    void setLoadingVisible(boolean isLoading);
    void setRefreshingVisible(boolean isRefreshing);
    void showError(Throwable throwable);
    void showEmptyView();
    void hideEmptyView();

    // List related
    void showAlerts(List<AlertResponse> alerts);
    /**
     * Positions refer to the list last passed to showAlerts, extended by appended pages.
     */
    void onItemsAdded(int positionStart, int itemCount);
    void onItemsUpdated(int positionStart, int itemCount);
    void onItemRemoved(int position);

    void showGroupInviteAccepted(String groupName);
    void showGroupInviteDeclined(String groupName, boolean isGroupLink);

    // Navigation
    void navigateToGroup(String groupEid);
    void navigateToUser(String userEid);
    void navigateToCommentThread(String parentEid, String commentEid);
    /**
     * Called in place of navigateToUser when the user is anonymized.
     */
    void blockNavigateToAnonymizedUser();
    void navigateToUpdate(String updateEid);
    void navigateToNews(String newsEid);
    void navigateToDraft(String draftEid);
    void navigateToPoll(String pollEid);
    void navigateToTask(String taskEid);
    void navigateToEvent(String eventEid);
    /**
     * appData is taken from the clicked alert.
     */
    void navigateToApp(AppEntry appEntry, String appTitle, String appData);
    void navigateToJourney(String journeyEid, boolean fromNotification);
}
