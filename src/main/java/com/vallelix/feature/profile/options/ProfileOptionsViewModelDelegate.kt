package com.vallelix.feature.profile.options

interface ProfileOptionsViewModelDelegate {
    /**
     * Emit profile options clicked.
     *
     * @param userEid - clicked user eid.
     * @param groupEid - clicked group eid.
     */
    fun onProfileOptionsClick(userEid: String? = null, groupEid: String? = null)

    // Emit dismiss profile options.
    fun onDismissProfileOptions()

    class Impl : ProfileOptionsViewModelDelegate {

        // Must be assigned before either method runs, or reading it throws
        // UninitializedPropertyAccessException.
        lateinit var postAction: (ProfileOptionsAction) -> Unit
        // Both eids may arrive null through the interface defaults and are passed on unchanged.
        override fun onProfileOptionsClick(userEid: String?, groupEid: String?) {
            postAction(ProfileOptionsAction.OnProfileOptionsClick(userEid, groupEid))
        }

        override fun onDismissProfileOptions() {
            postAction(ProfileOptionsAction.OnDismissProfileOptions)
        }
    }
}
