package com.vallelix.controller.adapter

/** The lists of users the app shows in its legacy screens. */
class UserListAdapter {

    /** Which list a user row is in: [MENTIONS], the users suggested while a mention is typed. */
    enum class ItemType {
        MENTIONS,
    }
}
