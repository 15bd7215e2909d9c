/*
 * Hosts a React Native root view inside a fragment and forwards the fragment's lifecycle, back
 * presses and key presses to the injected ReactInstanceManager. onCreateView builds a full-screen
 * ReactRootView and starts the JS app with the fragment arguments as props. onDestroyView unmounts
 * that view, and onAttach and onDetach hook it into or out of the manager. The fragment publishes
 * a fixed ActivityConfiguration with a single CONVERSATION FAB, either to a receiver handed in
 * through onUpdateRequired or to a shared FragmentBridgeViewModel, which also relays FAB clicks
 * and key-ups back here. A FAB click opens a user picker with request code 8, and the ids it
 * returns are emitted to JS as a "startConversation" event.
 */
package com.vallelix.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.vallelix.VallelixApplication;
import com.vallelix.controller.reactnative.VallelixReactPackage;
import com.vallelix.ui.activities.ActivityConfiguration;
import com.vallelix.ui.activities.ActivityConfigurationReceiver;
import com.vallelix.ui.activities.FragmentContainerActionListener;
import com.vallelix.ui.activities.ReactNativeActivity;
import com.vallelix.ui.activities.SelectUsersActivity;
import com.vallelix.ui.view.FabAction;
import com.vallelix.ui.view.FabState;
import com.vallelix.util.Logger;
import com.vallelix.viewmodel.BridgeViewModel;
import com.vallelix.viewmodel.FragmentBridgeViewModel;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;

import javax.inject.Inject;

import nl.vallelix.g4sforyou.R;

public class ReactNativeFragment extends Fragment implements FragmentContainerActionListener {
    /**
     * Matched in onActivityResult to the branch that checks overlay permission.
     */
    private static final int OVERLAY_PERMISSION_REQ_CODE = 1;
    /**
     * Created in onCreateView and nulled in onDestroyView; whether it is non-null decides if
     * onAttach and onDetach attach it to or detach it from the manager.
     */
    protected ReactRootView reactRootView;
    public static final String TAG = ReactNativeFragment.class.getSimpleName();
    public static final String FULL_TAG = ReactNativeFragment.class.getName();

    /**
     * Null until onUpdateRequired(receiver) runs; until then the configuration reaches the
     * activity only through the view model.
     */
    private ActivityConfigurationReceiver activityConfigurationReceiver;
    /**
     * Set by initViewModel only when the activity implements BridgeViewModel; while null, the
     * bridge observer and the configuration updates through it are skipped.
     */
    private FragmentBridgeViewModel fragmentBridgeViewModel;

    /**
     * Marked nullable: hasRegisteredReactActivity, onBackPressed, onKeyUp and onResume all return
     * early or skip when it is null.
     */
    @Inject
    @Nullable
    ReactInstanceManager reactInstanceManager;

    @Inject
    ViewModelProvider.Factory viewModelsFactory;
    @Inject
    VallelixApplication.Companion.ApplicationMode applicationMode;

    /**
     * The arguments become the props in onCreateView; a fragment built with a null bundle starts
     * no JS app.
     */
    public static ReactNativeFragment newInstance(Bundle props) {
        ReactNativeFragment fragment = new ReactNativeFragment();
        fragment.setArguments(props);
        return fragment;
    }

    /**
     * Locale string from the last configuration seen; it is set in onCreate and compared in
     * onConfigurationChanged.
     */
    private String currentLocale;

    /** The activity the fragment is attached to, or null while it is not. */
    @Nullable
    private FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    /**
     * True only when there is a manager, it has a current React context, and that context has a
     * current activity; onPause and onDestroy forward host events only in that case.
     */
    private boolean hasRegisteredReactActivity() {
        if (reactInstanceManager == null) return false;
        ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
        if (reactContext == null) return false;

        return reactContext.getCurrentActivity() != null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On API 23 (M) and later a denied overlay permission only shows a toast; below M nothing
        // happens.
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getLifecycleActivity())) {
                Toast.makeText(getLifecycleActivity(), "React Native debugging blocked", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
            // 8 is the request code used when opening the participant picker
            ArrayList<String> eidsArrayList = data.getStringArrayListExtra("SELECTED_USERS_EIDS");
            // A null list, for example when the extra is missing, is dropped inside
            // emitStartConversationEvent.
            emitStartConversationEvent(eidsArrayList);
        }
    }

    @Override
    public void onAttach(Context context) {
        // Injection fills reactInstanceManager, so it must run before the manager is used below.
        AndroidSupportInjection.inject(this);

        super.onAttach(context);

        // The host must be a ReactNativeActivity because onResume later casts the activity to it;
        // any other host gets an Error, not an exception.
        if (context instanceof ReactNativeActivity) {
            // On the first attach this is still null because onCreateView runs later, so only a
            // view that still exists is reattached.
            if (reactRootView != null)
                reactInstanceManager.attachRootView(reactRootView);
        } else {
            throw new Error("ReactNativeFragment can only be attached to activities implementing ReactNativeActivity");
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning false with no manager lets the caller handle the back press; otherwise the
        // manager takes it and it is reported as consumed.
        if (reactInstanceManager == null) return false;

        reactInstanceManager.onBackPressed();
        return true;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The React context is recreated only when the locale string changes, for example from
        // "en_US" to "nl_NL"; a rotation with the same locale keeps the context.
        String locale = newConfig.locale.toString();
        if (!locale.equals(currentLocale)) {
            VallelixReactPackage.recreateReactContext(reactInstanceManager);
            currentLocale = locale;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A retained instance keeps this object and its fields across activity recreation, while
        // its view is still destroyed and rebuilt.
        setRetainInstance(true);
        currentLocale = getResources().getConfiguration().locale.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        reactRootView = new ReactRootView(getLifecycleActivity());
        reactRootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Bundle props = getArguments();
        // Starts the JS component registered under this name with the arguments as its initial
        // props; without arguments the view stays empty and only a warning is logged.
        if (props != null)
            reactRootView.startReactApplication(reactInstanceManager, "VallelixReactNativeApp", props);
        else
            Logger.reportWarning(TAG, "No props available; don't know how to start React Native view. You might've forgot to call setProps() inside your activity.");

        return reactRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViewModel must run first so the initial configuration also reaches the view model.
        initViewModel();
        onUpdateRequired();

        if (fragmentBridgeViewModel != null) {
            // Observed for the view's lifecycle only; a CONVERSATION action opens the picker and
            // any non-null key code goes to onKeyUp, so one event can do both.
            fragmentBridgeViewModel.observeActivityCalls(getViewLifecycleOwner(), activityEvents -> {
                FabAction fabAction = activityEvents.getFabAction().get(activityEvents);
                if (fabAction == FabAction.CONVERSATION) onFabClicked(fabAction);

                Integer keyCode = activityEvents.getKeyUp().get(activityEvents);
                if (keyCode != null) onKeyUp(keyCode);
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hasRegisteredReactActivity()) {
            reactInstanceManager.onHostDestroy(getLifecycleActivity());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (reactRootView != null) {
            // onDestroyView runs before onDetach, so nulling the field here makes onDetach skip
            // detachRootView after a normal teardown.
            reactRootView.unmountReactApplication();
            reactRootView = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (reactRootView != null)
            reactInstanceManager.detachRootView(reactRootView);
    }

    @Override
    public void onFabClicked(FabAction fabAction) {
        openStartConversationActivity();
    }

    @Override
    public boolean onKeyUp(int keycode) {
        if (reactInstanceManager == null) return false;

        // Only TAB opens the React Native dev options dialog and reports the key as handled; every
        // other key returns false.
        switch (keycode) {
            case KeyEvent.KEYCODE_TAB:
                reactInstanceManager.showDevOptionsDialog();
                return true;
        }

        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (hasRegisteredReactActivity()) {
            reactInstanceManager.onHostPause(getLifecycleActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reactInstanceManager != null) {
            FragmentActivity activity = getLifecycleActivity();
            // Unlike pause and destroy, resume is forwarded whenever a manager exists, with the
            // activity also serving as the default back-button handler.
            reactInstanceManager.onHostResume(activity, (ReactNativeActivity) activity);
        }
    }

    @Override
    public void onReshown() {
    }

    @Override
    public void onShown() {
    }

    private void initViewModel() {
        // Scoped to the activity, so the fragment and its activity share one
        // FragmentBridgeViewModel instance.
        ViewModelProvider viewModelProvider = new ViewModelProvider(requireActivity(), viewModelsFactory);

        if (requireActivity() instanceof BridgeViewModel)
            fragmentBridgeViewModel = viewModelProvider.get(FragmentBridgeViewModel.class);
    }

    @Override
    public void onUpdateRequired(ActivityConfigurationReceiver activityConfigurationReceiver) {
        // Stores the receiver, then reuses the no-argument overload so the receiver gets the
        // configuration at once.
        this.activityConfigurationReceiver = activityConfigurationReceiver;
        onUpdateRequired();
    }

    public void onUpdateRequired() {
        // The same fixed configuration is rebuilt on each call and sent to whichever of the
        // receiver and view model are present; neither is required.
        ActivityConfiguration activityConfiguration = new ActivityConfiguration(
                getString(R.string.MENU_ITEM_PRIVATE_MESSAGES),
                4.0F,
                new FabState.SINGLE(FabAction.CONVERSATION),
                false);

        if (activityConfigurationReceiver != null) {
            activityConfigurationReceiver.update(activityConfiguration);
        }

        if (fragmentBridgeViewModel != null) {
            fragmentBridgeViewModel.updateActivityConfiguration(R.id.inboxScreen, activityConfiguration);
        }
    }

    public void openStartConversationActivity() {
        // Returns silently while detached, since getString and requireActivity need an attached
        // activity.
        if (getLifecycleActivity() == null) return;

        JavaOnlyMap params = new JavaOnlyMap();
        params.putBoolean("selectMultiple", true);
        params.putString("title", getString(R.string.CONVERSATION_SELECT_PARTICIPANTS));
        // The network id is read from app-wide shared storage through the application component.
        String networkEid = VallelixApplication.getAppComponent().getSharedStorageUtils().getNetworkEid();


        // Request code 8 must match the branch in onActivityResult that reads SELECTED_USERS_EIDS.
        startActivityForResult(SelectUsersActivity.Companion.newIntent(requireActivity(), networkEid, params), 8);
        requireActivity().overridePendingTransition(R.anim.activity_slide_in, R.anim.activity_slide_out);
    }

    public void emitStartConversationEvent(ArrayList<String> eids) {
        // A null list emits nothing, while an empty list emits an event whose participantIds array
        // is empty.
        if (eids == null) return;

        WritableArray eidWritableArray = new WritableNativeArray();
        for (String eid : eids) {
            eidWritableArray.pushString(eid);
        }

        WritableMap params = new WritableNativeMap();
        params.putArray("participantIds", eidWritableArray);

        // With no current React context the event is dropped, not queued; ids ["a","b"] become
        // {participantIds: ["a","b"]}.
        ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
        if (reactContext != null) {
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("startConversation", params);
        }
    }
}
