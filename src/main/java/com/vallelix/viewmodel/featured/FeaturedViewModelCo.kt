package com.vallelix.viewmodel.featured

import android.util.Patterns
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.vallelix.dagger.IoDispatcher
import com.vallelix.storage.repository.SharedPreferenceRepository
import com.vallelix.ui.models.FileUiModel
import com.vallelix.usecase.featured.GetFeaturedContentUseCase
import com.vallelix.usecase.featured.GetFileViewableUrlUseCase
import com.vallelix.util.SharedStorageUtils
import com.vallelix.viewmodel.rx.OneShot
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The featured links and files of a group (of the network when no group is given), and what
 * opening one of them leads to.
 */
class FeaturedViewModelCo(
    private val getFeaturedContentUseCase: GetFeaturedContentUseCase,
    private val getFileViewableUrlUseCase: GetFileViewableUrlUseCase,
    private val sharedPreferenceRepository: SharedPreferenceRepository,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    private val uiState = MutableStateFlow(FeaturedState())
    private var groupEid: String? = null

    @Composable
    fun observeUiState(): State<FeaturedState> = uiState.collectAsState()

    /** Starts over for [groupEid]: nothing shown until its content is loaded. */
    fun initialize(groupEid: String?) {
        this.groupEid = groupEid
        uiState.value = FeaturedState(isLoading = true)
    }

    fun loadData(groupEid: String?) {
        viewModelScope.launch {
            uiState.update { it.copy(isLoading = true) }
            runCatching {
                withContext(ioDispatcher) { getFeaturedContentUseCase.execute(networkEid(), groupEid) }
            }.onSuccess { content ->
                uiState.update { it.copy(isLoading = false, links = content.links, files = content.files) }
            }.onFailure {
                uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    /** Opens the link in the browser, or says it cannot be opened when it is no web address. */
    fun openLink(link: LinkUiModel) {
        uiState.update {
            if (Patterns.WEB_URL.matcher(link.url).matches()) it.copy(navigateToUrl = OneShot(link.url))
            else it.copy(nonValidUrl = OneShot(link.url))
        }
    }

    /** Opens the file's preview with the address it can be viewed at (none when the server has none). */
    fun previewFile(file: FileUiModel) {
        viewModelScope.launch {
            runCatching {
                withContext(ioDispatcher) { networkEid().let { Triple(file, getFileViewableUrlUseCase.execute(it, file.fileEid), it) } }
            }.onSuccess { preview ->
                uiState.update { it.copy(navigateToFilePreview = OneShot(preview)) }
            }.onFailure { error ->
                uiState.update { it.copy(fileDownloadFailed = OneShot(error)) }
            }
        }
    }

    private suspend fun networkEid(): String =
        sharedPreferenceRepository.getStringFlow(SharedStorageUtils.KEY_NETWORK_EID).filterNotNull().first()
}
