package com.vallelix.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.vallelix.feature.groupselection.GroupSelectionActivity
import com.vallelix.feature.groupselection.GroupSelectionCollectionType
import com.vallelix.module.data.model.domain.MessageModel
import nl.vallelix.g4sforyou.R

/**
 * Picks the group a message of the legacy composers goes to: it opens the group picker with the
 * groups the user can post that type of message to, and hands the picked group back as
 * RECIPIENT_EID. Going back picks nothing.
 */
class SelectRecipientActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the picker is still open: its result comes here again.
        if (savedInstanceState == null) {
            val type = MessageModel.Type.fromLegacy(intent.getStringExtra(EXTRA_MESSAGE_TYPE))
            startActivityForResult(GroupSelectionActivity.getIntent(this, collectionType(type)), REQUEST_SELECT_GROUP)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_SELECT_GROUP) return
        val group = GroupSelectionActivity.getSelectedRecipient(data) as? GroupSelectionActivity.SelectedRecipientExtra.Group
        if (resultCode == RESULT_OK && group != null) {
            setResult(RESULT_OK, Intent().putExtra(EXTRA_RECIPIENT_EID, group.groupEid))
        }
        finish()
    }

    private fun collectionType(type: MessageModel.Type): GroupSelectionCollectionType {
        val title = getString(R.string.COMPOSE_GROUP_PICKER_TITLE)
        return when (type) {
            MessageModel.Type.POLL -> GroupSelectionCollectionType.RecipientPickerForPolls(title)
            MessageModel.Type.EVENT -> GroupSelectionCollectionType.RecipientPickerForEvents(title)
            MessageModel.Type.NEWS -> GroupSelectionCollectionType.RecipientPickerForNews(title)
            else -> GroupSelectionCollectionType.RecipientPickerForUpdates(title)
        }
    }

    companion object {
        private const val EXTRA_MESSAGE_TYPE = "MESSAGE_TYPE"
        private const val EXTRA_RECIPIENT_EID = "RECIPIENT_EID"
        private const val REQUEST_SELECT_GROUP = 1

        /**
         * Picks a recipient for a message of the legacy type name [messageType]. The picker lists
         * the groups of the active network, which is [networkEid].
         */
        @Suppress("UNUSED_PARAMETER")
        fun getStartIntent(context: Context, networkEid: String, messageType: String): Intent =
            Intent(context, SelectRecipientActivity::class.java).putExtra(EXTRA_MESSAGE_TYPE, messageType)
    }
}
