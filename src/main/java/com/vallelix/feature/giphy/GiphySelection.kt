/*
 * Runs two dialogs in turn. A search dialog sends the typed query to Giphy, and when results come
 * back a second dialog lists them by title, or by id when untitled. In each dialog, the cancel
 * button and backing out report Cancelled.
 */
package com.vallelix.feature.giphy

import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.giphy.sdk.core.GPHCore
import com.giphy.sdk.core.models.Media
import nl.vallelix.g4sforyou.R

/**
 * Lets the user search Giphy and pick one GIF; [onResult] gets the chosen GIF, or
 * [GiphyResult.Cancelled] when the user leaves without one (a failed search counts as that too).
 */
fun launchGiphySelection(activity: FragmentActivity, onResult: (GiphyResult) -> Unit) {
    // The field is created outside the builder so the search button can read its text when tapped.
    val queryInput = EditText(activity).apply { setHint(R.string.GIPHY_SEARCH_HINT) }
    AlertDialog.Builder(activity)
        .setTitle(R.string.GIPHY_SELECT_TITLE)
        .setView(queryInput)
        .setPositiveButton(R.string.GIPHY_SEARCH) { _, _ ->
            GPHCore.search(queryInput.text.toString()) { response, error ->
                val results = response?.data.orEmpty()
                // An error and an empty result are both reported as Cancelled, so the caller sees
                // them the same way.
                if (error != null || results.isEmpty()) {
                    onResult(GiphyResult.Cancelled)
                } else {
                    showResults(activity, results, onResult)
                }
            }
        }
        .setNegativeButton(android.R.string.cancel) { _, _ -> onResult(GiphyResult.Cancelled) }
        .setOnCancelListener { onResult(GiphyResult.Cancelled) }
        .show()
}

/**
 * The tapped index maps straight back into results, so the labels are built in the same order as
 * the list.
 */
private fun showResults(activity: FragmentActivity, results: List<Media>, onResult: (GiphyResult) -> Unit) {
    AlertDialog.Builder(activity)
        .setTitle(R.string.GIPHY_SELECT_TITLE)
        .setItems(results.map { it.title ?: it.id }.toTypedArray()) { _, which -> onResult(GiphyResult.Success(results[which])) }
        .setNegativeButton(android.R.string.cancel) { _, _ -> onResult(GiphyResult.Cancelled) }
        .setOnCancelListener { onResult(GiphyResult.Cancelled) }
        .show()
}
