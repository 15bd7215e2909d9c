package com.vallelix.controller.adapter.delegates.renderers

import android.view.View

import com.vallelix.ui.models.HasBody
import com.vallelix.ui.models.Message
import com.vallelix.ui.view.html.HtmlBodyTextView

/**
 * Shows an HTML body in [view]. [attachmentNameToMimeTypeMap] gives the mime type of each file
 * attached to the message by its name, for the icons of file links in the body. An empty body
 * hides [container] (the view around the body), or the body view itself when there is none.
 */
class HtmlBodyRenderer(
    private val view: HtmlBodyTextView,
    private val container: View?,
) {

    var attachmentNameToMimeTypeMap: Map<String, String?> = emptyMap()

    fun render(model: HasBody) {
        val html = model.body.fullText.toString()
        val shownView = container ?: view
        view.messageType = (model as? Message)?.type
        if (html.isBlank()) {
            view.setHtml("")
            shownView.visibility = View.GONE
            return
        }
        view.setHtml(html, attachmentNameToMimeTypeMap)
        shownView.visibility = View.VISIBLE
    }
}
