/*
 * Registers the activities that use dagger.android injection. Each abstract method makes Dagger
 * generate a subcomponent for the returned activity type and bind its factory into the class-keyed
 * map that AndroidInjection.inject reads at runtime. The modules named in an annotation are
 * installed only in that activity's subcomponent, so their bindings exist only while that activity
 * is injected, on top of what the parent component provides. The methods are never called by hand;
 * only their return types and annotations matter.
 */
package com.vallelix.dagger.modules;

import com.vallelix.feature.activitycontrol.LockoutActivity;
import com.vallelix.feature.compose.message.ComposeMessageActivity;
import com.vallelix.feature.compose.message.markdown.MarkDownComposerActivity;
import com.vallelix.feature.compose.news.ComposeNewsActivity;
import com.vallelix.feature.compose.poll.ComposePollActivity;
import com.vallelix.feature.event.detail.EventDetailActivity;
import com.vallelix.feature.featureannouncements.FeatureAnnouncementsActivity;
import com.vallelix.feature.groupselection.GroupSelectionActivity;
import com.vallelix.feature.journeys.center.JourneyCenterActivity;
import com.vallelix.feature.journeys.detail.JourneyDetailActivity;
import com.vallelix.feature.legaldocuments.LegalNoticeActivity;
import com.vallelix.feature.legaldocuments.PrivacyStatementActivity;
import com.vallelix.feature.legaldocuments.TermsOfUseAcceptanceActivity;
import com.vallelix.feature.moremenu.navigation.MoreMenuNavigationActivity;
import com.vallelix.feature.news.detail.NewsDetailActivity;
import com.vallelix.feature.password.SetPasswordActivity;
import com.vallelix.feature.people.PeopleActivity;
import com.vallelix.feature.poll.PollDetailActivity;
import com.vallelix.feature.reactions.ReactionsActivity;
import com.vallelix.feature.search.SearchActivity;
import com.vallelix.feature.search.global.GlobalSearchActivity;
import com.vallelix.feature.search.global.GlobalSearchDetailActivity;
import com.vallelix.feature.settings.notification.NotificationSettingsActivity;
import com.vallelix.feature.settings.privacy.PrivacySettingsActivity;
import com.vallelix.feature.settings.profile.ProfileSettingsActivity;
import com.vallelix.feature.settings.profile.selection.LanguageSelectionActivity;
import com.vallelix.feature.settings.profile.selection.PhoneIddSelectionActivity;
import com.vallelix.feature.settings.profile.selection.pronouns.PronounSelectionActivity;
import com.vallelix.feature.tasks.assignees.TaskAssigneesListActivity;
import com.vallelix.feature.tasks.tags.SelectTagsActivity;
import com.vallelix.feature.user.list.UserListActivity;
import com.vallelix.feature.user.profile.UserActivity;
import com.vallelix.ui.activities.ChatSettingsActivity;
import com.vallelix.ui.activities.ConversationActivity;
import com.vallelix.ui.activities.EditHistoryActivity;
import com.vallelix.ui.activities.ExternalWebAppActivity;
import com.vallelix.ui.activities.ForgotPasswordActivity;
import com.vallelix.ui.activities.GroupActivity;
import com.vallelix.ui.activities.InboxActivity;
import com.vallelix.ui.activities.LauncherActivity;
import com.vallelix.ui.activities.LoginActivity;
import com.vallelix.ui.activities.MainActivity;
import com.vallelix.ui.activities.OrganizationActivity;
import com.vallelix.ui.activities.ProfileWithTabsActivity;
import com.vallelix.ui.activities.ReactNativeBaseActivity;
import com.vallelix.ui.activities.SamlLoginActivity;
import com.vallelix.ui.activities.SamlWebViewActivity;
import com.vallelix.ui.activities.SelectNetworkActivity;
import com.vallelix.ui.activities.SelectRecipientActivity;
import com.vallelix.ui.activities.SelectRoleActivity;
import com.vallelix.ui.activities.SelectUsersActivity;
import com.vallelix.ui.activities.UpdateDetailActivity;
import com.vallelix.ui.activities.VideoActivity;
import com.vallelix.ui.activities.WebAppActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * The generated subcomponents become children of whatever component includes this module, and an
 * activity class with no entry here cannot be injected: AndroidInjection.inject throws for it.
 */
@Module
public abstract class ActivityModule {
    /**
     * The map key is the returned class, not the method name. The method name does fix the
     * generated module's name, as with ActivityModule_ContributeMarkDownComposerActivity for the
     * markdown composer method further down, so renaming a method renames that class.
     */
    @ContributesAndroidInjector(modules = MainActivityModule.class)
    abstract MainActivity contributeMainActivityInjector();

    @ContributesAndroidInjector(modules = LauncherActivityModule.class)
    abstract LauncherActivity contributeLauncherActivityInjector();

    @ContributesAndroidInjector(modules = InboxActivityModule.class)
    abstract InboxActivity contributeInboxActivityInjector();

    @ContributesAndroidInjector(modules = GroupActivityModule.class)
    abstract GroupActivity contributeGroupActivityInjector();

    @ContributesAndroidInjector(modules = UserActivityModule.class)
    abstract UserActivity contributeUserActivityInjector();

    @ContributesAndroidInjector(modules = OrganizationActivityModule.class)
    abstract OrganizationActivity contributeOrganizationActivityInjector();

    /**
     * The subcomponent is created anew on each inject call, so unscoped bindings from
     * ComposeMessageActivityModule are new for every ComposeMessageActivity instance, including
     * after recreation.
     */
    @ContributesAndroidInjector(modules = ComposeMessageActivityModule.class)
    abstract ComposeMessageActivity contributeComposeMessageActivity();

    @ContributesAndroidInjector(modules = SelectRecipientActivityModule.class)
    abstract SelectRecipientActivity contributeSelectRecipientActivity();

    @ContributesAndroidInjector(modules = SelectRoleActivityModule.class)
    abstract SelectRoleActivity contributeSelectRoleActivity();

    /**
     * Empty parentheses and a bare annotation mean the same thing. The subcomponent gets no extra
     * modules, only the parent's bindings plus the activity instance, which the generated factory
     * binds.
     */
    @ContributesAndroidInjector()
    abstract ExternalWebAppActivity contributeExternalWebAppActivityActivityInjector();

    @ContributesAndroidInjector(modules = ReactNativeBaseActivityModule.class)
    abstract ReactNativeBaseActivity contributeReactNativeBaseActivity();

    @ContributesAndroidInjector()
    abstract ConversationActivity contributeConversationActivityInjector();

    @ContributesAndroidInjector()
    abstract SelectUsersActivity contributeSelectUsersActivity();

    @ContributesAndroidInjector(modules = VideoActivityModule.class)
    abstract VideoActivity contributeVideoActivityInjector();

    @ContributesAndroidInjector(modules = WebAppActivityModule.class)
    abstract WebAppActivity contributeWebAppActivityInjector();

    @ContributesAndroidInjector(modules = SetPasswordActivityModule.class)
    abstract SetPasswordActivity contributeSetPasswordActivityInjector();

    @ContributesAndroidInjector(modules = SelectNetworkActivityModule.class)
    abstract SelectNetworkActivity contributeSelectNetworkActivityInjector();

    @ContributesAndroidInjector()
    abstract GroupSelectionActivity contributeGroupSelectionActivity();

    @ContributesAndroidInjector()
    abstract ForgotPasswordActivity contributeForgotPasswordActivityInjector();

    /**
     * The method name mentions user settings, but the key, and so the activity served, is
     * ProfileSettingsActivity; renaming the method only changes the generated module class name.
     */
    @ContributesAndroidInjector()
    abstract ProfileSettingsActivity contributeUserSettingsActivityInjector();

    @ContributesAndroidInjector()
    abstract UserListActivity contributeUserListActivityInjector();

    @ContributesAndroidInjector(modules = LoginActivityModule.class)
    abstract LoginActivity contributeLoginActivityInjector();

    @ContributesAndroidInjector(modules = LockoutActivityModule.class)
    abstract LockoutActivity contributeLockoutActivity();

    @ContributesAndroidInjector()
    abstract ProfileWithTabsActivity contributeProfileWithTabsActivityInjector();

    @ContributesAndroidInjector()
    abstract UpdateDetailActivity contributeUpdateDetailActivity();

    @ContributesAndroidInjector()
    abstract ComposeNewsActivity contributeComposeNewsActivityInjector();

    @ContributesAndroidInjector()
    abstract PollDetailActivity contributePollDetailActivity();

    @ContributesAndroidInjector()
    abstract ComposePollActivity contributeComposePollActivityInjector();

    @ContributesAndroidInjector()
    abstract PrivacyStatementActivity contributePrivacyStatementActivityInjector();

    @ContributesAndroidInjector()
    abstract LegalNoticeActivity contributeLegalNoticeActivityInjector();

    @ContributesAndroidInjector()
    abstract TermsOfUseAcceptanceActivity contributeTermsOfUseAcceptanceActivityInjector();

    @ContributesAndroidInjector()
    abstract SearchActivity contributeSearchActivityInjector();

    @ContributesAndroidInjector()
    abstract ReactionsActivity contributeReactionsActivity();

    @ContributesAndroidInjector(modules = FeatureAnnouncementModule.class)
    abstract FeatureAnnouncementsActivity contributeFafActivity();

    /**
     * SamlLoginActivity gets its own module while SamlWebViewActivity below gets none, so the web
     * view screen sees only parent bindings and its own instance.
     */
    @ContributesAndroidInjector(modules = SamlLoginActivityModule.class)
    abstract SamlLoginActivity contributeSamlLoginActivityInjector();

    @ContributesAndroidInjector()
    abstract SamlWebViewActivity contributeSamlWebViewActivityInjector();

    @ContributesAndroidInjector()
    abstract PhoneIddSelectionActivity contributePhoneIddSelectionActivityInjector();

    @ContributesAndroidInjector()
    abstract LanguageSelectionActivity contributeLanguageSelectionActivityInjector();

    @ContributesAndroidInjector(modules = PeopleActivityModule.class)
    abstract PeopleActivity contributePeopleActivity();

    @ContributesAndroidInjector(modules = NotificationsActivityModule.class)
    abstract NotificationSettingsActivity contributeNotificationsActivityInjector();

    @ContributesAndroidInjector(modules = EventDetailActivityModule.class)
    abstract EventDetailActivity contributeEventDetailActivity();

    /**
     * Generates ActivityModule_ContributeMarkDownComposerActivity, whose subcomponent supplies the
     * markwon and viewModelProviderFactory values that MarkDownComposerActivity_MembersInjector
     * writes into the activity.
     */
    @ContributesAndroidInjector(modules = MarkDownComposerActivityModule.class)
    abstract MarkDownComposerActivity contributeMarkDownComposerActivity();

    /**
     * Each activity gets a distinct subcomponent, so a binding declared in one activity module,
     * such as EditHistoryActivityModule, is invisible to every other activity; bindings needed by
     * several activities belong in the parent component.
     */
    @ContributesAndroidInjector(modules = EditHistoryActivityModule.class)
    abstract EditHistoryActivity contributeEditHistoryActivity();

    @ContributesAndroidInjector(modules = NewsDetailActivityModule.class)
    abstract NewsDetailActivity contributeNewsDetailActivity();

    @ContributesAndroidInjector(modules = JourneyCenterActivityModule.class)
    abstract JourneyCenterActivity contributeJourneyCenterActivity();

    /**
     * Dagger matches on the activity type, so the method name leaving out part of the class name
     * has no effect on lookup.
     */
    @ContributesAndroidInjector(modules = TaskAssigneesListActivityModule.class)
    abstract TaskAssigneesListActivity contributeAssigneeListActivity();

    @ContributesAndroidInjector(modules = SelectTagsActivityModule.class)
    abstract SelectTagsActivity contributeSelectTagsActivity();

    @ContributesAndroidInjector(modules = JourneyDetailActivityModule.class)
    abstract JourneyDetailActivity contributeJourneyDetailActivity();

    /**
     * GlobalSearchActivity and GlobalSearchDetailActivity get separate subcomponents with no extra
     * modules, so Dagger shares state between them only through what the parent component scopes.
     */
    @ContributesAndroidInjector
    abstract GlobalSearchActivity contributeGlobalSearchActivity();

    @ContributesAndroidInjector(modules = ChatSettingsActivityModule.class)
    abstract ChatSettingsActivity contributeChatSettingsActivity();

    @ContributesAndroidInjector()
    abstract MoreMenuNavigationActivity contributeMoreMenuNavigationActivity();


    @ContributesAndroidInjector
    abstract GlobalSearchDetailActivity contributeGlobalSearchDetailActivity();

    @ContributesAndroidInjector()
    abstract PrivacySettingsActivity contributePrivacySettingsActivity();

    /**
     * A new injectable activity needs a method like this one. Two methods returning the same type
     * would make Dagger reject the build, because both bindings would share one class key.
     */
    @ContributesAndroidInjector()
    abstract PronounSelectionActivity contributePronounSelectionActivity();
}
