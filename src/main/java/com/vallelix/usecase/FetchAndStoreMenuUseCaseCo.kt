package com.vallelix.usecase

import com.vallelix.api.webservice.VallelixServiceCo
import com.vallelix.storage.IDBHandler

/** Fetches the network's own menu and stores it, so the menu tab shows it. */
class FetchAndStoreMenuUseCaseCo(
    private val vallelixServiceCo: VallelixServiceCo,
    private val dbHandler: IDBHandler,
) {

    suspend fun execute(networkEid: String) {
        dbHandler.saveMenu(networkEid, vallelixServiceCo.getMenuItems(networkEid).embedded?.menuItems.orEmpty())
    }
}
