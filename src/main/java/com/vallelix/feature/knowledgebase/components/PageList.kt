/*
 * Shows a scrollable, pull-to-refresh list of custom page cards that loads more pages as the user
 * scrolls. The caller owns all state: it passes in the pages and the hasMore, isLoading,
 * isRefreshing and isEmpty flags, and receives refresh requests, load-more offsets and page clicks
 * back. PageList turns `listState.shouldLoadMore` into a derived flag, and each time that flag
 * turns true it asks for the next batch, using the current page count as the offset. Each row is
 * drawn by PageListItem, which measures its header image after layout so that the page icon can
 * sit across the image's bottom edge.
 */
package com.vallelix.feature.knowledgebase.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.vallelix.extensions.shouldLoadMore
import com.vallelix.feature.knowledgebase.pages.PageContainerForAnalytics
import com.vallelix.ui.compose.theme.VallelixTheme
import com.vallelix.ui.models.CustomPageTileUiModel
import com.vallelix.util.compositionlocal.LocalAnalyticsWrapper
import nl.vallelix.g4sforyou.R

/**
 * One page card with a header image, a title, a body of at most two lines and an icon that
 * overlaps the image's lower edge.
 */
@Composable
private fun PageListItem(
    modifier: Modifier = Modifier,
    imageUrl: String,
    title: String,
    body: String,
    onClick: () -> Unit = {},
) {
    val density = LocalDensity.current
    // Stays 0.dp until the image's first layout pass reports a height, so the icon starts at the
    // top of the card.
    var imageHeight by remember { mutableStateOf(0.dp) }
    // Padding comes before clickable, so the 16dp outer margin is not part of the touch area.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp)
            .clickable(onClick = onClick)
            .clip(RoundedCornerShape(12.dp))
            .background(VallelixTheme.colorScheme.bgSecondary)
            .border(0.2.dp, VallelixTheme.colorScheme.utilityGray500, RoundedCornerShape(12.dp)),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // The gray background shows behind the image area, for example while the image is
            // still loading.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.Gray)
                    .clip(RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)),
                contentAlignment = Alignment.TopStart,
            ) {
                // The 2.8 aspect ratio fixes the height from the width. For example, 1080px wide
                // at density 3 is 360dp wide and about 128.6dp (385.7px) tall.
                // onGloballyPositioned converts that pixel height to dp for the icon offset.
                AsyncImage(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(2.8f)
                        .onGloballyPositioned { containerCoordinates ->
                            imageHeight = with(density) { containerCoordinates.size.height.toDp() }
                        },
                    model = imageUrl,
                    contentDescription = "Page Image",
                    alignment = Alignment.Center,
                    contentScale = ContentScale.FillWidth,
                )
            }
            Column(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
            ) {
                Text(
                    text = title,
                    color = VallelixTheme.colorScheme.textPrimary,
                    style = VallelixTheme.typography.textMdSemibold,
                )
                Spacer(modifier = Modifier.height(4.dp))
                // A long body is cut to two lines and ends with an ellipsis.
                Text(
                    text = body,
                    color = VallelixTheme.colorScheme.textSecondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = VallelixTheme.typography.textXsRegular,
                )
            }
        }
        // Icon overlaps the bottom edge of the header image
        Box(
            modifier = Modifier
                .size(40.dp)
                .align(Alignment.TopStart)
                .offset(
                    x = 12.dp,
                    y = if (imageHeight > 20.dp) {
                        // The 40dp box is moved up by half its size so it sits centred on the
                        // image's bottom edge. A 128.6dp image gives y = 108.6dp.
                        imageHeight - 20.dp
                    } else {
                        // This branch is used before the image has been measured, or when the
                        // image is 20dp tall or less, so the offset is never negative.
                        0.dp
                    },
                ),
            contentAlignment = Alignment.Center,
        ) {
            // Color.Unspecified draws the drawable in its own colours instead of tinting it.
            Icon(
                painter = painterResource(R.drawable.ic_page),
                contentDescription = "Page Icon",
                modifier = Modifier.size(20.dp),
                tint = Color.Unspecified,
            )
        }
    }
}

/**
 * Stateless list screen body. The caller updates pages and the flags in response to onRefresh and
 * onLoadMore, and this function only reads them.
 */
@Composable
fun PageList(
    pageContainerForAnalytics: PageContainerForAnalytics,
    pages: List<CustomPageTileUiModel>,
    hasMore: Boolean,
    isLoading: Boolean,
    isRefreshing: Boolean,
    isEmpty: Boolean,
    onRefresh: () -> Unit,
    onLoadMore: (offset: Int) -> Unit,
    onPageClick: (pageId: String) -> Unit,
    headerContent: @Composable ((isEmpty: Boolean) -> Unit)? = null,
    emptyStateContent: (@Composable () -> Unit)? = null,
) {
    val analyticsWrapper = LocalAnalyticsWrapper.current

    val listState = rememberLazyListState()

    // The keys rebuild the derived state whenever hasMore or isLoading changes, so the lambda
    // never holds old flag values. The derived state reads listState, so scrolling re-evaluates
    // it, but readers recompose only when the Boolean result changes.
    val loadMore = remember(hasMore, isLoading) {
        derivedStateOf {
            listState.shouldLoadMore(hasMore = hasMore, isLoading = isLoading)
        }
    }

    // This reads only captured values, not observable state, so it updates only through the
    // hasMore and pages keys.
    val showLoadingMore = remember(hasMore, pages) {
        derivedStateOf {
            hasMore && pages.isNotEmpty()
        }
    }

    val pullToRefreshState = rememberPullToRefreshState()

    // The effect is keyed on the Boolean, so it runs only when the value changes. A true value
    // sends one request. No further request goes out until the value turns false and then true
    // again.
    LaunchedEffect(loadMore.value) {
        if (loadMore.value) {
            // The offset is the number of pages already shown. With 20 pages loaded,
            // onLoadMore(20) asks for items from index 20 onward.
            onLoadMore(pages.size)
        }
    }

    // The refresh indicator is drawn by this function with a white container at the top centre.
    // isRefreshing, which the caller controls, decides when it hides.
    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        state = pullToRefreshState,
        indicator = {
            PullToRefreshDefaults.Indicator(
                state = pullToRefreshState,
                isRefreshing = isRefreshing,
                modifier = Modifier.align(Alignment.TopCenter),
                containerColor = Color.White,
            )
        },
    ) {
        LazyColumn(
            state = listState,
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(0.dp),
            verticalArrangement = Arrangement.spacedBy(0.dp),
        ) {
            // The header is always the first item and receives isEmpty, so it can change its
            // content when there are no pages.
            headerContent?.let { composable ->
                item {
                    composable(isEmpty)
                }
            }

            // When isEmpty is true, no page rows are shown even if pages is not empty. A blank
            // item is still added when emptyStateContent is null.
            if (isEmpty) {
                item {
                    if (emptyStateContent != null) {
                        emptyStateContent()
                    }
                }
            } else {
                // Each page's eid is used as the stable key. Lazy lists throw an error on
                // duplicate keys, so every eid in pages must be unique.
                items(
                    items = pages,
                    key = { it.eid },
                ) { page ->
                    PageListItem(
                        imageUrl = page.headerImageUrl ?: "",
                        title = page.title,
                        body = page.body,
                        onClick = {
                            analyticsWrapper.trackCustomPageOpened(pageContainerForAnalytics, page)
                            onPageClick(page.eid)
                        },
                    )
                }
            }

            // This footer depends only on hasMore and a non-empty list, not on isLoading. Its 92dp
            // bottom padding leaves space below the spinner.
            if (showLoadingMore.value) {
                item {
                    LoadingIndicator(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp, bottom = 92.dp),
                    )
                }
            }
        }
    }
}

/**
 * Preview with every flag set to false, so the loading footer is never shown and the callbacks do
 * nothing.
 */
@AppPreview
@Composable
private fun PreviewProfessionalPathList(pages: List<CustomPageTileUiModel>) {
    VallelixTheme {
        PageList(
            pageContainerForAnalytics = PageContainerForAnalytics.HOME_PAGE,
            pages = pages,
            hasMore = false,
            isLoading = false,
            isRefreshing = false,
            isEmpty = false,
            onRefresh = {},
            onLoadMore = {},
            onPageClick = {},
            emptyStateContent = { },
        )
    }
}
