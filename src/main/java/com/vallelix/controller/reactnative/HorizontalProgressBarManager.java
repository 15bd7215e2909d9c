/*
 * Supplies React Native with a native horizontal progress bar: each new instance is inflated from
 * a layout and tinted before it is returned, and JavaScript refers to it by the name that getName
 * registers.
 */
package com.vallelix.controller.reactnative;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.vallelix.util.NetworkColorUtils;

import nl.vallelix.g4sforyou.R;

public class HorizontalProgressBarManager extends SimpleViewManager<View> {

    @NonNull
    @Override
    public View createViewInstance(@NonNull ThemedReactContext reactContext) {
        final LayoutInflater inflater = (LayoutInflater) reactContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with no parent drops the root's layout attributes, so React Native does the
        // sizing itself.
        final View view = inflater.inflate(R.layout.view_horizontal_progress_bar, null);

        NetworkColorUtils.setDefaultProgressBarColor(
                view.findViewById(R.id.horizontalProgressBar)
        );
        return view;
    }

    @NonNull
    @Override
    public String getName() {
        return "RCTHorizontalProgressBar";
    }
}
