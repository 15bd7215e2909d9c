/*
 * Holds singleton objects, each storing one or two composable lambdas that call a UI component
 * with fixed sample arguments, so each lambda draws that component in one hard-coded state. The
 * lambdas take no parameters and are kept as fields, so each one is created once and then reused.
 * The EmptyState object is the only one whose lambdas are linked: the second passes the first into
 * EmptyState's last slot, so the button is drawn inside the empty state.
 */
package com.vallelix.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.vallelix.composable.button.ButtonSize
import com.vallelix.composable.button.primary.PrimaryButton
import com.vallelix.composable.navigation.BottomBarNavController
import com.vallelix.composable.navigation.RootNavController
import com.vallelix.feature.comment.CommentUiMocks
import com.vallelix.feature.feed.FeedUiMocks
import com.vallelix.module.data.model.domain.UserModel
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.HasAuthor
import com.vallelix.ui.models.HasAuthorPronoun
import com.vallelix.util.file.FileIcon
import nl.vallelix.g4sforyou.R

object `ComposableSingletons$AuthorNameKt` {

    internal val `lambda$-301682722`: @Composable () -> Unit = {
        AuthorName(
            object : HasAuthor, HasAuthorPronoun {
                override val authorEid: String = "123"
                override val authorName: String = "John Doe"
                override val pronoun: String = "he/him"
            },
            true,
        )
    }
}

object `ComposableSingletons$BadgeCountKt` {

    internal val `lambda$1144081820`: @Composable () -> Unit = {
        BadgeCount(Modifier, 5)
    }
}

object `ComposableSingletons$BodyKt` {

    internal val `lambda$-1940290766`: @Composable () -> Unit = {
        Body(
            Modifier.padding(horizontal = VallelixTheme.spacing.spacingLg),
            CommentUiMocks.createCommentUiModel(false),
        )
    }
}

object `ComposableSingletons$EmptyStateKt` {

    internal val `lambda$-1076562011`: @Composable () -> Unit = {
        PrimaryButton(
            text = "Create",
            icon = painterResource(R.drawable.ic_plus),
            size = ButtonSize.SM,
            onClick = {},
        )
    }

    /**
     * The button lambda is passed by its field name, so every call reuses the same lambda
     * instance.
     */
    internal val `lambda$-1688635248`: @Composable () -> Unit = {
        EmptyState(
            Modifier.background(VallelixTheme.colorScheme.bgPrimary),
            painterResource(R.drawable.image_empty_comments),
            "No Comments Yet",
            "Be the first to comment on this post.",
            `lambda$-1076562011`,
        )
    }
}

object `ComposableSingletons$FailedToLoadKt` {

    internal val `lambda$-1210577482`: @Composable () -> Unit = {
        FailedToLoad(Modifier.background(VallelixTheme.colorScheme.bgTertiaryAlt)) {}
    }
}

object `ComposableSingletons$FeedInteractionsKt` {

    internal val `lambda$-1366850859`: @Composable () -> Unit = {
        FeedInteractions(Modifier.fillMaxWidth(), FeedUiMocks.createUpdateTileUiModel())
    }
}

object `ComposableSingletons$FileItemKt` {

    /**
     * All arguments are positional, so their order must match FileItem's parameter list, and the
     * empty trailing lambda makes a click do nothing.
     */
    internal val `lambda$-1308002171`: @Composable () -> Unit = {
        FileItem(
            Modifier.background(VallelixTheme.colorScheme.bgPrimaryAlt),
            FileIcon.Dynamic.Pdf,
            "Project Plan.pdf",
            "1.2 MB",
            "Jan 15, 2024",
            "https://randomuser.me/api/portraits",
            "Jane Doe",
            UserModel.UserState.ACTIVE,
        ) {}
    }
}

object `ComposableSingletons$MainBottomBarKt` {

    /**
     * Both navigation controllers come from their remember functions while this lambda composes.
     * The flag and the counts 1, 99 and 3 are positional, so their meaning depends on
     * MainBottomBar's parameter order.
     */
    internal val `lambda$-1488628181`: @Composable () -> Unit = {
        MainBottomBar(
            RootNavController.rememberRootNavController(),
            BottomBarNavController.rememberBottomBarNavController(),
            true,
            1,
            99,
            3,
        )
    }
}

object `ComposableSingletons$MoreCountKt` {

    internal val `lambda$-1614131904`: @Composable () -> Unit = {
        MoreCount(count = 2)
    }
}

object `ComposableSingletons$TabRowKt` {

    /**
     * The index 0 and the list of four labels are passed positionally, and the empty trailing
     * lambda makes the callback a no-op.
     */
    internal val `lambda$-238824273`: @Composable () -> Unit = {
        TabRow(Modifier.fillMaxWidth(), 0, listOf("Feed", "Featured", "Members", "Files")) {}
    }
}
