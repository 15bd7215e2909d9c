/*
 * Drives the alerts screen: it fetches alerts page by page through the alerts use case, keeps its
 * own list and a paging cursor, and pushes both whole lists and item-level changes to a bound
 * AlertsView. The view must be bound before initialize or load, because load returns at once when
 * no view is set. Alert fetches and the join/leave group actions share the isLoading flag, so
 * while one runs, refreshes, clicks and the other actions are ignored. If the view is unbound
 * while a request is in flight, isReloadNeeded is set so the next onViewReady fetches from
 * scratch. Clicks on an alert mark it read, then pick a navigation target from the alert type and
 * its embedded data.
 */
package com.vallelix.feature.alerts;

import com.vallelix.VallelixApplication;
import com.vallelix.api.ApiJsonResponseParsers;
import com.vallelix.controller.adapter.delegates.AlertAdapterDelegate;
import com.vallelix.feature.alerts.usecase.GetAlertsUseCase;
import com.vallelix.feature.alerts.usecase.MarkAlertReadUseCase;
import com.vallelix.feature.alerts.usecase.MarkAlertsReadUseCase;
import com.vallelix.module.data.model.ModelExtensions;
import com.vallelix.module.data.model.api.response.ApplicationResponse;
import com.vallelix.module.data.model.api.response.alerts.AlertResponse;
import com.vallelix.module.data.model.api.response.alerts.AppForAlertsResponse;
import com.vallelix.module.data.model.api.response.alerts.AppForAlertsResponseKt;
import com.vallelix.module.data.model.api.response.alerts.CommentForAlertsResponse;
import com.vallelix.module.data.model.api.response.alerts.GroupForAlertsResponse;
import com.vallelix.module.data.model.api.response.alerts.JourneyForAlertsResponse;
import com.vallelix.module.data.model.api.response.alerts.MessageForAlertsResponse;
import com.vallelix.module.data.model.api.response.alerts.UserForAlertsResponse;
import com.vallelix.module.data.model.domain.AppEntry;
import com.vallelix.module.data.model.domain.ModelMappersKt;
import com.vallelix.module.data.model.domain.UserModel;
import com.vallelix.module.data.model.error.ApiError;
import com.vallelix.storage.repository.featuretoggle.FeatureToggleRepositoryCo;
import com.vallelix.usecase.JoinGroupUseCase;
import com.vallelix.usecase.LeaveGroupUseCase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertsPresenter implements AlertAdapterDelegate.AlertClickListener {

    /**
     * Reset fetches ask for INITIAL_LIMIT items and later pages for PAGINATION_LIMIT. onItemBound
     * asks for the next page once fewer than LAZY_LOADING_TRIGGER items remain after the bound
     * position.
     */
    private static final int INITIAL_LIMIT = 12;
    private static final int PAGINATION_LIMIT = 30;
    private static final int LAZY_LOADING_TRIGGER = 2;

    private final JoinGroupUseCase joinGroupUseCase;
    private final LeaveGroupUseCase leaveGroupUseCase;
    private final GetAlertsUseCase getAlertsUseCase;
    private final MarkAlertsReadUseCase markAlertsReadUseCase;
    private final MarkAlertReadUseCase markAlertReadUseCase;
    private final FeatureToggleRepositoryCo featureToggleRepositoryCo;

    private String networkEid;

    /**
     * isLoading covers both alert fetches and group join/leave, and blocks refresh, clicks and
     * further group actions. isLoadingAlerts covers alert fetches only and gates lazy paging.
     * isListComplete comes from the last page's isLast flag.
     */
    private boolean isLoading;
    private boolean isLoadingAlerts;
    private boolean isListComplete;

    private AlertsView view;

    /**
     * Starts true so that the first onViewReady fetches instead of showing the empty cached list.
     */
    private boolean isReloadNeeded = true;

    /**
     * Paging cursor: the last alert of the most recent non-empty page, passed to the use case to
     * fetch the following page.
     */
    private AlertResponse lastAlert;
    /**
     * showAlerts stores the given list object itself, and later pages and removals then change
     * that same object in place.
     */
    private List<AlertResponse> alerts;
    /**
     * Alert types that open a comment thread instead of the message, but only when the alert
     * embeds a parent comment.
     */
    List<AlertResponse.AlertType> alertTypesForCOC = Arrays.asList(
            AlertResponse.AlertType.MENTION,
            AlertResponse.AlertType.LIKE,
            AlertResponse.AlertType.NEW_COMMENT,
            AlertResponse.AlertType.NEW_REPLY_IN_UPDATE,
            AlertResponse.AlertType.NEW_REPLY_IN_THREAD
    );

    public AlertsPresenter(
            JoinGroupUseCase joinGroupUseCase,
            LeaveGroupUseCase leaveGroupUseCase,
            GetAlertsUseCase getAlertsUseCase,
            MarkAlertsReadUseCase markAlertsReadUseCase,
            MarkAlertReadUseCase markAlertReadUseCase,
            FeatureToggleRepositoryCo featureToggleRepositoryCo
    ) {
        this.joinGroupUseCase = joinGroupUseCase;
        this.leaveGroupUseCase = leaveGroupUseCase;
        this.getAlertsUseCase = getAlertsUseCase;
        this.markAlertsReadUseCase = markAlertsReadUseCase;
        this.markAlertReadUseCase = markAlertReadUseCase;
        this.featureToggleRepositoryCo = featureToggleRepositoryCo;
        alerts = new ArrayList<>();
    }

    public void setNetworkEid(String networkEid) {
        this.networkEid = networkEid;
    }

    public void bind(AlertsView view) {
        this.view = view;
    }

    public void initialize() {
        onViewReady();
    }

    public void unbind() {
        view = null;
    }

    /**
     * Reloads when needed; otherwise it replays the cached list, or the empty state, to a newly
     * bound view without a network call.
     */
    public void onViewReady() {
        if (isReloadNeeded) {
            load(true);
        } else {
            if (alerts == null || alerts.isEmpty()) {
                updateEmptyView();
            } else {
                showAlerts(alerts);
            }
        }
    }

    /**
     * A reset uses the initial limit and replaces the list; otherwise the page is appended. A
     * reset fetch starts from the newest alert; a paging fetch starts after lastAlert.
     */
    public void load(boolean reset) {
        if (view == null) {
            return;
        }

        // Paging happens only when reset is false and a cursor exists. load(false) with no cursor
        // behaves like a reset: it uses INITIAL_LIMIT and replaces the list.
        final boolean isLoadingPages = !reset && lastAlert != null;

        isLoading = true;
        isLoadingAlerts = true;

        view.setLoadingVisible(true);

        int limit = isLoadingPages ? PAGINATION_LIMIT : INITIAL_LIMIT;
        getAlertsUseCase.getAlerts(networkEid, isLoadingPages ? lastAlert : null, limit, new GetAlertsUseCase.Listener() {
            @Override
            public void onSuccess(List<AlertResponse> alerts, boolean isLast) {
                // The flags are cleared, but the cursor and the list are left as they were; the
                // reload flag makes the next onViewReady start over.
                if (view == null) {
                    // View unbound in the meantime.
                    isReloadNeeded = true;
                    isLoading = false;
                    isLoadingAlerts = false;
                    return;
                }

                isReloadNeeded = false;
                isLoading = false;
                isLoadingAlerts = false;
                isListComplete = isLast;

                view.setLoadingVisible(false);
                view.setRefreshingVisible(false);

                // An empty later page keeps the cursor and the current list; an empty first page
                // clears both.
                if (!alerts.isEmpty()) {
                    // For example, a page of 30 makes its 30th alert the cursor for the next
                    // load(false).
                    lastAlert = alerts.get(alerts.size() - 1);

                    if (isLoadingPages) {
                        showAlertsAtEnd(alerts);
                    } else {
                        showAlerts(alerts);
                    }
                } else if (!isLoadingPages) {
                    lastAlert = null;
                    showAlerts(new ArrayList<>());
                }

                // After every successful fetch, all alerts of the network are marked read on the
                // server, not only the ones just shown.
                updateEmptyView();
                markAlertsRead();
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (view == null) {
                    // View unbound in the meantime.
                    isReloadNeeded = true;
                } else {
                    isLoading = false;
                    isLoadingAlerts = false;

                    view.setLoadingVisible(false);
                    view.setRefreshingVisible(false);
                    view.showError(throwable);
                }

                // Invalidate alerts if the API call failed because of a TOS error
                if (throwable instanceof ApiError) {
                    if (((ApiError) throwable).getCode() == ApiError.Code.TOS_NOT_ACCEPTED) {
                        isReloadNeeded = true;
                    }
                }
            }
        });
    }

    private void markAlertsRead() {
        markAlertsReadUseCase.markAlertsRead(networkEid);
    }

    private void markAlertRead(String alertEid) {
        markAlertReadUseCase.markAlertRead(networkEid, alertEid);
    }

    /**
     * Example with 12 alerts: position 11 gives 12 - 11 = 1, which is below 2, so the next page
     * loads; position 10 gives 2 and does not.
     */
    public void onItemBound(int position) {
        if (view == null || alerts == null) {
            return;
        }

        if (alerts.size() - position < LAZY_LOADING_TRIGGER && !isListComplete && !isLoadingAlerts) {
            load(false);
        }
    }

    public void onRefreshRequested() {
        if (view == null) {
            return;
        }

        if (isLoading) {
            // Don't bother with refresh requests while loading, or restart loading while refreshing.
            view.setRefreshingVisible(false);
            return;
        }

        // Clearing the cursor also makes a later load(false) act as a first-page fetch until the
        // reset completes.
        lastAlert = null;
        load(true);
    }

    @Override
    public void onAlertClicked(AlertResponse alert, int position) {
        // The position must index into the cached list, because markAlertReadLocally replaces the
        // item at that index.
        if (isLoading) {
            return;
        }

        markAlertRead(alert.getEid());
        markAlertReadLocally(position);

        GroupForAlertsResponse group = null;
        MessageForAlertsResponse message = null;
        UserForAlertsResponse user = null;
        JourneyForAlertsResponse journey = null;
        CommentForAlertsResponse.ParentComment parentComment = null;
        if (alert.getEmbedded() != null) {
            group = alert.getEmbedded().getGroup();
            message = alert.getEmbedded().getMessage();
            journey = alert.getEmbedded().getJourney();
            if (alert.getEmbedded().getComment() != null && alert.getEmbedded().getComment().getEmbedded() != null){
                parentComment = alert.getEmbedded().getComment().getEmbedded().getParentComment();
            }
            // For a message of type comment, the embedded parent message replaces it, so
            // navigation goes to the post that holds the comment.
            if (message != null && message.getMessageType() != null && message.getMessageType().equals("comment")) {
                if (message.getEmbedded() != null) message = message.getEmbedded().getParent();
            }
            List<UserForAlertsResponse> users = alert.getEmbedded().getOriginators();
            // Only the first originator is used as the user target.
            if (users != null && users.size() > 0) {
                user = users.get(0);
            }
        }

        AlertResponse.AlertType type = alert.getAlertType();
        if (type != null) {
            // Comment-thread routing takes precedence over the switch below for the listed types.
            // Types missing from both routes do nothing beyond being marked read.
            if(parentComment != null && alertTypesForCOC.contains(type)){
                openCommentThread(message, parentComment);
            } else{
                switch (type) {
                    case ALSO_COMMENTED:
                    case NEW_COMMENT:
                    case MESSAGE_ACTIVITY_COMMENT:
                    case MENTION:
                    case LIKE:
                    case NEW_UPDATE_TO_USER:
                    case VIDEO_PROCESSING_COMPLETE:
                    case EVENT_INVITATION:
                    case EVENT_CANCELED:
                    case EVENT_DETAILS_CHANGED:
                    case EVENT_DATE_TIME_CHANGED:
                    case EVENT_LOCATION_CHANGED:
                    case EVENT_REMINDER_NOTIFICATION:
                    case ALERT_MESSAGE_PIN_CHANGED:
                    case ALERT_MESSAGE_UNPINNED:
                    case ALERT_POLL_CREATED:
                    case ALERT_POLL_ENDED:
                    case SCHEDULED_NEWS_PUBLISHED:
                    case DUPLICATED_NEWS_SUCCESS:
                    case DUPLICATED_NEWS_FAILED:
                    case TASK_CREATED:
                    case TASK_COMPLETED:
                    case TASK_OVERDUE:
                    case TASK_OVERDUE_REMINDER:
                        openMessage(message);
                        return;
                    case GROUP_INVITATION_ACCEPTATION:
                    case GROUP_INVITATION_DECLINATION:
                        openUserProfile(user);
                        return;
                    case ADDED_TO_GROUPS:
                    case GROUP_MEMBERSHIP_APPROVAL:
                    case GROUP_MEMBERSHIP_DENIAL:
                    case REMOVED_FROM_GROUPS:
                    case GROUP_INVITATION:
                        // Groups of type secret are not opened from an alert.
                        if (!isHiddenGroup(group)) {
                            openGroup(group);
                        }
                        return;
                    case APP:
                        openApp(alert);
                        return;
                    case JOURNEY_PARTICIPANT_ENROLLED:
                    case JOURNEY_FAILED_TO_LAUNCH:
                        openJourney(journey);
                        return;
                }
            }
        }
    }

    @Override
    public void onGroupJoinClicked(final String groupEid, final String alertEid) {
        // groupEid must not be null, since isEmpty is called on it.
        if (view == null || isLoading || groupEid.isEmpty()) {
            return;
        }

        isLoading = true;
        view.setLoadingVisible(true);
        joinGroupUseCase.joinGroup(networkEid, groupEid, new JoinGroupUseCase.Listener() {

            @Override
            public void onSuccess(String groupName) {
                if (view == null) {
                    // View unbound in the meantime.
                    isReloadNeeded = true;
                    return;
                }

                isLoading = false;
                view.setLoadingVisible(false);

                // On success, the invite alert is removed by its eid rather than by position,
                // because the list may have changed while the request ran.
                removeAlert(alertEid);
                view.showGroupInviteAccepted(groupName);
            }

            @Override
            public void onError(Throwable throwable, String message) {
                if (view == null) {
                    // View unbound in the meantime.
                    isReloadNeeded = true;
                } else {
                    isLoading = false;

                    view.setLoadingVisible(false);
                    view.showError(throwable);
                }
            }
        });
    }

    @Override
    public void onGroupLeaveClicked(final String groupEid, final String groupType, final String alertEid) {
        if (view == null || isLoading || groupEid.isEmpty()) {
            return;
        }

        isLoading = true;
        view.setLoadingVisible(true);
        leaveGroupUseCase.leaveGroup(networkEid, groupEid, new LeaveGroupUseCase.Listener() {
            @Override
            public void onSuccess(String groupName) {
                if (view == null) {
                    // View unbound in the meantime.
                    isReloadNeeded = true;
                    return;
                }

                isLoading = false;

                view.setLoadingVisible(false);

                // A null group type counts as not a group link, the same as secret.
                boolean isGroupLink = groupType != null && !groupType.equals("secret");

                removeAlert(alertEid);
                view.showGroupInviteDeclined(groupName, isGroupLink);
            }

            @Override
            public void onError(Throwable throwable, String message) {
                if (view == null) {
                    // View unbound in the meantime.
                    isReloadNeeded = true;
                } else {
                    isLoading = false;

                    view.setLoadingVisible(false);
                    view.showError(throwable);
                }
            }
        });
    }

    public void onGroupInviteAcceptedMessageClicked(String groupEid) {
        view.navigateToGroup(groupEid);
    }

    public void onGroupInviteDeclinedMessageClicked(String groupEid) {
        view.navigateToGroup(groupEid);
    }

    private void openMessage(MessageForAlertsResponse message) {
        // Returns without navigating when the message, its type or a non-empty eid is missing, or
        // the view is unbound. Unknown message types fall through the switch and do nothing.
        if (message == null || message.getMessageType() == null || (message.getEid() == null || message.getEid().isEmpty()) || view == null) {
            return;
        }

        String eid = message.getEid();
        switch (message.getMessageType()) {
            case "update":
            case "comment":
            case "app_update":
                view.navigateToUpdate(eid);
                break;
            case "news":
                // The feature toggles are read synchronously here. A news item goes to the draft
                // screen only when the duplicate-news toggle is on and the item has DRAFT status.
                if (featureToggleRepositoryCo.getCombinedTogglesBlocking().getDuplicateNews() && message.getStatus() == MessageForAlertsResponse.Status.DRAFT) {
                    view.navigateToDraft(eid);
                } else {
                    view.navigateToNews(eid);
                }
                break;
            case "poll":
                view.navigateToPoll(eid);
                break;
            case "task":
                view.navigateToTask(eid);
                break;
            case "event":
                view.navigateToEvent(eid);
                break;
        }
    }

    /**
     * parentComment is non-null here, since the only caller checks it before routing.
     */
    private void openCommentThread(MessageForAlertsResponse message, CommentForAlertsResponse.ParentComment parentComment) {
        if (message == null || view == null) {
            return;
        }

        String eid = message.getEid();
        String commentEid = parentComment.getEid();
        view.navigateToCommentThread(eid, commentEid);
    }

    private void openGroup(GroupForAlertsResponse group) {
        if (group != null && view != null) {
            view.navigateToGroup(group.getEid());
        }
    }

    private void openUserProfile(UserForAlertsResponse user) {
        if (user == null || view == null) {
            return;
        }

        // Anonymized users are not opened; the view is told to block that navigation instead.
        UserModel.UserState userState = ModelMappersKt.mapUserState(user);
        if (userState != UserModel.UserState.ANONYMIZED) {
            view.navigateToUser(user.getEid());
        } else {
            view.blockNavigateToAnonymizedUser();
        }
    }

    /**
     * The app's entries are mapped to response entries and the best one is chosen. Navigation
     * stops if the mapping yields null or no best entry exists. The label prefers the app's local
     * name and otherwise falls back to the entry's label for the default locale tag.
     */
    private void openApp(AlertResponse alert) {
        if (view == null || alert.getEmbedded() == null || alert.getEmbedded().getApp() == null) {
            return;
        }

        final AppForAlertsResponse app = alert.getEmbedded().getApp();
        List<ApplicationResponse.Entry> applicationResponseEntries = AppForAlertsResponseKt.mapToApplicationResponseEntries(
                app.getEntries());

        if (applicationResponseEntries != null) {
            final ApplicationResponse.Entry bestAppEntry = ApiJsonResponseParsers.getBestAppEntry(
                    applicationResponseEntries,
                    false
            );

            if (bestAppEntry == null) {
                return;
            }

            final AppEntry availableAppEntry = ApiJsonResponseParsers.getAppEntry(
                    bestAppEntry,
                    app.getEid()
            );

            final String label = app.getLocalName() != null
                    ? app.getLocalName()
                    : ModelExtensions.findLabelWithFailSafe(bestAppEntry, VallelixApplication.getDefaultLocaleTag());

            view.navigateToApp(availableAppEntry, label, alert.getAppData());
        }
    }

    private void openJourney(JourneyForAlertsResponse journey) {
        String eid = journey != null ? journey.getEid() : null;
        // fromNotification is true only when the journey status is completed; with no journey, a
        // null eid and false are passed.
        boolean fromNotification = journey != null && journey.getStatus().equals("completed");
        view.navigateToJourney(eid, fromNotification);
    }

    /**
     * Reads the cached list, so it must run after that list has been replaced or changed.
     */
    private void updateEmptyView() {
        if (alerts.isEmpty()) {
            view.showEmptyView();
        } else {
            view.hideEmptyView();
        }
    }

    private void showAlerts(List<AlertResponse> alerts) {
        this.alerts = alerts;

        view.showAlerts(alerts);
    }

    /**
     * Example: 12 cached alerts plus a page of 30 give onItemsAdded(12, 30), and the list grows to
     * 42.
     */
    private void showAlertsAtEnd(List<AlertResponse> alerts) {
        int positionStart = this.alerts.size();
        this.alerts.addAll(alerts);
        view.onItemsAdded(positionStart, alerts.size());
    }

    /**
     * Only the first alert with a matching eid is removed; if none matches, neither the list nor
     * the view changes.
     */
    private void removeAlert(String alertEid) {
        int position = getFirstAlertIndex(alerts, alertEid);
        if (position >= 0) {
            alerts.remove(position);
            view.onItemRemoved(position);

            updateEmptyView();
        }
    }

    /**
     * Linear search comparing eids; returns -1 when nothing matches.
     */
    private int getFirstAlertIndex(List<AlertResponse> alerts, String alertEid) {
        for (int i = 0; i < alerts.size(); i++) {
            AlertResponse alert = alerts.get(i);
            if (alert.getEid().equals(alertEid)) {
                return i;
            }
        }

        return -1;
    }

    private int getUnreadCount(List<AlertResponse> alerts) {
        int unreadCount = 0;

        for (AlertResponse alert : alerts) {
            if (!alert.isRead()) {
                unreadCount++;
            }
        }

        return unreadCount;
    }

    /**
     * The item is replaced by a read copy from withIsRead, and only that one row is reported to
     * the view.
     */
    private void markAlertReadLocally(int index) {
        alerts.set(index, alerts.get(index).withIsRead(true));
        if (view != null) {
            view.onItemsUpdated(index, 1);
        }
    }

    /**
     * Only the type secret counts as hidden; a null group or null type is treated as not hidden.
     */
    private boolean isHiddenGroup(GroupForAlertsResponse group) {
        return group != null && group.getGroupType() != null && group.getGroupType().equals("secret");
    }
}
