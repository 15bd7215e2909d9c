/*
 * Renders selectable language rows in a RecyclerView as one delegate among several. isForViewType
 * claims any LanguageWrapper, and onCreateViewHolder inflates a row and gives it the shared
 * listener. onBindViewHolder stores the wrapper in the holder and shows its label and checkmark. A
 * tap hands the listener whichever wrapper was last bound to that holder, so the listener's owner
 * decides what selection means and must rebind rows to move the checkmark.
 */
package com.vallelix.controller.adapter.delegates;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.vallelix.module.data.model.ui.LanguageUiModel;
import com.vallelix.module.data.model.ui.SelectableWrapperUiModel;

import nl.vallelix.g4sforyou.R;

public class LanguageDelegateAdapter implements AdapterDelegate<LanguageDelegateAdapter.LanguageWrapper, LanguageDelegateAdapter.LanguageViewHolder> {
    public interface LanguageSelectedListener {
        void onLanguageSelected(LanguageWrapper wrapper);
    }

    public static class LanguageWrapper extends SelectableWrapperUiModel<LanguageUiModel> {
        public LanguageWrapper(LanguageUiModel item, boolean isSelected) {
            super(item, isSelected);
        }
    }

    public static class LanguageViewHolder extends RecyclerView.ViewHolder {

        private final ImageView countryFlag;
        private final TextView countryName;
        private final ImageView preselectedCheckmark;
        /**
         * Set only by bind. It is the value the click handler reports, so it changes each time the
         * holder is recycled onto another item.
         */
        private LanguageWrapper language;

        public LanguageViewHolder(View itemView, LanguageSelectedListener listener) {
            super(itemView);
            countryFlag = itemView.findViewById(R.id.country_flag);
            countryName = itemView.findViewById(R.id.country_name);
            preselectedCheckmark = itemView.findViewById(R.id.country_preselected_checkmark);

            // The lambda reads the field when the tap happens, not when the holder is built. A
            // recycled holder therefore reports the item from its latest bind, and a tap before
            // any bind would pass null.
            itemView.setOnClickListener(v -> listener.onLanguageSelected(language));
        }

        public void bind(LanguageWrapper language) {
            this.language = language;

            final Context context = itemView.getContext();

            @ColorInt
            int green = ContextCompat.getColor(context, R.color.green);

            // The flag image is hidden in every row, because language rows show only a label and a
            // checkmark.
            countryFlag.setVisibility(View.GONE);
            countryName.setText(language.getItem().getHumanReadableLabel());
            // INVISIBLE rather than GONE keeps the checkmark's space, so selected and unselected
            // rows keep the same layout width.
            preselectedCheckmark.setVisibility(language.isSelected() ? View.VISIBLE : View.INVISIBLE);
            preselectedCheckmark.setColorFilter(green, PorterDuff.Mode.SRC_ATOP);
        }
    }

    private final LanguageSelectedListener listener;

    public LanguageDelegateAdapter(LanguageSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getViewType() {
        // Class does not override hashCode, so this is the class's identity hash. It is the same
        // for every instance of this adapter within one process, but it is not a fixed number
        // across runs.
        return LanguageDelegateAdapter.class.hashCode();
    }

    @Override
    public boolean isForViewType(Object item, int viewType) {
        // viewType is ignored here, and an item is matched by its runtime type alone.
        return item instanceof LanguageWrapper;
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // applies the row's layout params.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_country_idd, parent, false);
        return new LanguageViewHolder(rootView, listener);
    }

    @Override
    public void onBindViewHolder(LanguageWrapper item, LanguageViewHolder holder) {
        holder.bind(item);
    }
}
