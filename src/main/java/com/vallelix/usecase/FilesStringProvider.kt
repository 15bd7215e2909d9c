/*
 * Builds the display text for a file-browser location and for file sizes, using the Context for
 * strings, drawables and colours. formatPath first normalises the path: an unnamed root gets a
 * title, and a long middle collapses to "...". It then hands the shorter list to
 * formatNormalisedPath, which joins the names with arrow image spans.
 */
package com.vallelix.usecase

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.format.Formatter
import com.vallelix.extensions.getColorCompat
import com.vallelix.extensions.getDrawableCompat
import com.vallelix.extensions.setTintCompat
import com.vallelix.module.data.model.domain.FileModel.PathItem
import com.vallelix.ui.view.customView.CenteredImageSpan
import nl.vallelix.g4sforyou.R

class FilesStringProvider(private val context: Context) {
    fun formatPath(path: List<PathItem>): CharSequence {
        if (path.isEmpty()) {
            return ""
        }

        val normalisePath = ArrayList<PathItem>(path.size)

        // An unnamed root is shown with the network title string and keeps its eid.
        if (path[0].name.isEmpty()) {
            normalisePath.add(PathItem(path[0].eid, context.getString(R.string.FILE_VIEWER_NETWORK_TITLE)))
        } else {
            normalisePath.add(path[0])
        }

        // Long paths are shortened to: first / ... / last
        if (path.size > 3) {
            // Example: [A, B, C, D, E] becomes [A, ..., E], and four items become [A, ..., D].
            normalisePath.add(PathItem("", "..."))
            normalisePath.add(path[path.size - 1])
        } else {
            // With three items or fewer nothing is dropped; a one-item path adds an empty sublist
            // here.
            normalisePath.addAll(path.subList(1, path.size))
        }

        return formatNormalisedPath(normalisePath)
    }

    private fun formatNormalisedPath(path: List<PathItem>): SpannableStringBuilder {
        val builder = SpannableStringBuilder()

        for (i in path.indices) {
            val item = path[i]
            builder.append(item.name)

            // Only items before the last get a separator. The span from length-3 to length-2
            // covers the middle of the five spaces, leaving two spaces on each side of the arrow.
            if (i != path.size - 1) {
                builder.append("     ")
                context.getDrawableCompat(R.drawable.arrow_right)
                    ?.apply {
                        setTintCompat(context.getColorCompat(R.color.silver_chalice))
                    }
                // Arrow replaces one of the separator spaces
                builder.setSpan(CenteredImageSpan(context, R.drawable.arrow_right), builder.length - 3, builder.length - 2, 0)
            }
        }
        return builder
    }

    /**
     * Gives a human-readable size string from a byte count; the result is asserted non-null.
     */
    fun getFileSize(size: Long) = Formatter.formatFileSize(context, size)!!
}
