/*
 * Keeps API objects in SQLite as Gson JSON rows keyed by their EID, with link tables (timelines,
 * user_collections) and the comments table carrying order in a position column. Reads go through
 * queryOne/queryAll or joins that decode the json column of each matched row. Writes that touch
 * several rows run in one transaction, and dbUpdateTrigger fires for each changed part only after
 * the transaction ends. Appended rows take MAX(position) + 1, and a prepended timeline row takes
 * MIN(position) - 1. Raising DATABASE_VERSION makes onUpgrade drop and recreate every table, so
 * all stored data is lost.
 */
package com.vallelix.storage

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.google.gson.Gson
import com.vallelix.module.data.model.api.response.MenuItemResponse
import com.vallelix.module.data.model.api.response.ApplicationResponse
import com.vallelix.module.data.model.api.response.GroupResponse
import com.vallelix.module.data.model.api.response.GroupTypeResponse
import com.vallelix.module.data.model.api.response.MessageResponse
import com.vallelix.module.data.model.api.response.NetworkResponse
import com.vallelix.module.data.model.api.response.UserResponse
import com.vallelix.storage.repository.DBUpdateTrigger
import com.vallelix.storage.repository.DBUpdateTriggerIndex
import com.vallelix.storage.repository.featuretoggle.LocalFeatureToggleRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.Json

/**
 * [IDBHandler] on Android's SQLite. Each object is kept as its API JSON (through [gson]) in a row
 * keyed by its EID; every value reaches SQLite as a bound parameter. Each write tells
 * [dbUpdateTrigger] which part changed.
 */
class DBHandler(
    context: Context,
    @Suppress("unused") private val localFeatureToggleRepository: LocalFeatureToggleRepository,
    private val dbUpdateTrigger: DBUpdateTrigger,
    private val gson: Gson,
    @Suppress("unused") private val json: Json
) : IDBHandler {

    /**
     * The helper opens the database file on the first readableDatabase or writableDatabase call,
     * and onCreate runs only when the file has no schema yet.
     */
    private val helper = object : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE $T_NETWORKS (eid TEXT PRIMARY KEY, json TEXT NOT NULL)")
            // active_profile holds 0 or 1; the reads bind "1" as text, which SQLite converts to
            // match this INTEGER column.
            db.execSQL("CREATE TABLE $T_USERS (eid TEXT PRIMARY KEY, active_profile INTEGER NOT NULL DEFAULT 0, json TEXT NOT NULL)")
            db.execSQL("CREATE TABLE $T_MESSAGES (eid TEXT PRIMARY KEY, json TEXT NOT NULL)")
            // A top-level comment has parent_comment_eid NULL and a reply has it set; position
            // orders the rows under a parent.
            db.execSQL(
                "CREATE TABLE $T_COMMENTS (eid TEXT PRIMARY KEY, parent_eid TEXT, parent_comment_eid TEXT, " +
                    "position INTEGER NOT NULL, json TEXT NOT NULL)"
            )
            // Keying group types by network and id lets two networks use the same id without one
            // overwriting the other.
            db.execSQL("CREATE TABLE $T_GROUP_TYPES (network_eid TEXT NOT NULL, id TEXT NOT NULL, json TEXT NOT NULL, PRIMARY KEY (network_eid, id))")
            // Only links are kept here; the user data lives in the users table and is joined on
            // read. The key allows a user only once per collection.
            db.execSQL(
                "CREATE TABLE $T_USER_COLLECTIONS (collection_eid TEXT NOT NULL, user_eid TEXT NOT NULL, " +
                    "position INTEGER NOT NULL, PRIMARY KEY (collection_eid, user_eid))"
            )
            // user_timeline (0 or 1) keeps a user's timeline apart from another timeline with the
            // same container EID; message JSON lives in the messages table.
            db.execSQL(
                "CREATE TABLE $T_TIMELINES (container_eid TEXT NOT NULL, user_timeline INTEGER NOT NULL, " +
                    "message_eid TEXT NOT NULL, position INTEGER NOT NULL, PRIMARY KEY (container_eid, user_timeline, message_eid))"
            )
            db.execSQL("CREATE TABLE $T_GROUPS (eid TEXT PRIMARY KEY, json TEXT NOT NULL)")
            db.execSQL("CREATE TABLE $T_MENUS (network_eid TEXT NOT NULL, position INTEGER NOT NULL, json TEXT NOT NULL, PRIMARY KEY (network_eid, position))")
            db.execSQL("CREATE TABLE $T_APPS (network_eid TEXT NOT NULL, eid TEXT NOT NULL, json TEXT NOT NULL, PRIMARY KEY (network_eid, eid))")
        }

        // Nothing is migrated: going from version 5 to 6 drops all ten tables and recreates them
        // empty.
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            ALL_TABLES.forEach {
                db.execSQL("DROP TABLE IF EXISTS $it")
            }
            // onCreate uses CREATE TABLE without IF NOT EXISTS, so every table it makes must be in
            // ALL_TABLES or this call fails on the leftover table.
            onCreate(db)
        }
    }

    /**
     * A null EID returns null without touching the database.
     */
    override fun getNetwork(networkEid: String?): NetworkResponse? =
        networkEid?.let { queryOne(T_NETWORKS, "eid = ?", arrayOf(it), NetworkResponse::class.java) }

    override fun saveNetwork(network: NetworkResponse) {
        replace(T_NETWORKS, ContentValues().apply {
            put("eid", network.eid)
            put("json", gson.toJson(network))
        })
        // The network's group types are kept by network and id; a network sent without them keeps the stored ones.
        network.groupTypes?.let { groupTypes ->
            helper.writableDatabase.delete(T_GROUP_TYPES, "network_eid = ?", arrayOf(network.eid))
            // Because of CONFLICT_REPLACE, two group types with the same id in one list leave only
            // the later one.
            groupTypes.forEach { groupType ->
                replace(T_GROUP_TYPES, ContentValues().apply {
                    put("network_eid", network.eid)
                    put("id", groupType.id)
                    put("json", gson.toJson(groupType))
                })
            }
        }
        // Group types have no trigger index of their own; their observers listen on Network.
        dbUpdateTrigger.trigger(DBUpdateTriggerIndex.Network)
    }

    /**
     * No ORDER BY is given, so the list comes back in whatever order SQLite returns the rows.
     */
    override fun getGroupTypes(networkEid: String?): List<GroupTypeResponse> =
        if (networkEid == null) emptyList()
        else queryAll(T_GROUP_TYPES, "network_eid = ?", arrayOf(networkEid), null, GroupTypeResponse::class.java)

    override fun getGroup(groupEid: String): GroupResponse? =
        queryOne(T_GROUPS, "eid = ?", arrayOf(groupEid), GroupResponse::class.java)

    override fun saveGroup(group: GroupResponse) {
        replace(T_GROUPS, ContentValues().apply {
            put("eid", group.eid)
            put("json", gson.toJson(group))
        })
        dbUpdateTrigger.trigger(DBUpdateTriggerIndex.Group)
    }

    /**
     * If either EID is null, the method returns null without querying.
     */
    override fun getNetworkAppById(networkEid: String?, appEid: String?): ApplicationResponse? =
        if (networkEid == null || appEid == null) null
        else queryOne(T_APPS, "network_eid = ? AND eid = ?", arrayOf(networkEid, appEid), ApplicationResponse::class.java)

    /**
     * The query returns at most one row because of the limit of 1.
     */
    override fun getActiveProfileUser(): UserResponse? =
        queryOne(T_USERS, "active_profile = ?", arrayOf("1"), UserResponse::class.java)

    override fun getUser(userEid: String?): UserResponse? =
        userEid?.let { queryOne(T_USERS, "eid = ?", arrayOf(it), UserResponse::class.java) }

    /**
     * Clearing the old mark and writing the new row share one transaction, so a failure leaves the
     * previous profile still marked.
     */
    override fun replaceUser(user: UserResponse, isActiveProfile: Boolean) {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            // CONFLICT_REPLACE rewrites the whole row, so storing the marked user again with
            // isActiveProfile false clears its mark.
            if (isActiveProfile) {
                // Only one stored user is the signed-in user's profile.
                db.update(T_USERS, ContentValues().apply { put("active_profile", 0) }, "active_profile = ?", arrayOf("1"))
            }
            db.insertWithOnConflict(T_USERS, null, ContentValues().apply {
                put("eid", user.eid)
                put("active_profile", if (isActiveProfile) 1 else 0)
                put("json", gson.toJson(user))
            }, SQLiteDatabase.CONFLICT_REPLACE)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        // The trigger fires after endTransaction, so observers reading on the change see the
        // committed row.
        dbUpdateTrigger.trigger(DBUpdateTriggerIndex.User)
    }

    /**
     * Because this is an inner join, a collection link whose user row is missing yields nothing.
     */
    override fun getUsersByCollection(collectionEid: String): List<UserResponse> =
        helper.readableDatabase.rawQuery(
            "SELECT u.json FROM $T_USER_COLLECTIONS c JOIN $T_USERS u ON u.eid = c.user_eid " +
                "WHERE c.collection_eid = ? ORDER BY c.position",
            arrayOf(collectionEid)
        ).use { cursor ->
            buildList {
                while (cursor.moveToNext()) add(gson.fromJson(cursor.getString(0), UserResponse::class.java))
            }
        }

    /**
     * Positions continue across pages: a first page of three users gets 0, 1 and 2, and a next
     * page of two gets 3 and 4.
     */
    override fun saveUsersToCollection(collectionEid: String, users: List<UserResponse>, isFirstPage: Boolean) {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            // Only the links are deleted; the user rows stay for other collections and lookups.
            if (isFirstPage) db.delete(T_USER_COLLECTIONS, "collection_eid = ?", arrayOf(collectionEid))
            // COALESCE with -1 makes an empty collection start at position 0.
            var position = db.rawQuery(
                "SELECT COALESCE(MAX(position), -1) + 1 FROM $T_USER_COLLECTIONS WHERE collection_eid = ?",
                arrayOf(collectionEid)
            ).use { cursor -> if (cursor.moveToFirst()) cursor.getLong(0) else 0L }
            users.forEach { user ->
                // A stored user keeps its active-profile mark.
                val isActiveProfile = db.query(
                    T_USERS, arrayOf("active_profile"), "eid = ?", arrayOf(user.eid), null, null, null
                ).use { cursor -> cursor.moveToFirst() && cursor.getInt(0) == 1 }
                db.insertWithOnConflict(T_USERS, null, ContentValues().apply {
                    put("eid", user.eid)
                    put("active_profile", if (isActiveProfile) 1 else 0)
                    put("json", gson.toJson(user))
                }, SQLiteDatabase.CONFLICT_REPLACE)
                // A user already in the collection has its link replaced with the new position, so
                // it moves to where this page places it, and the counter still advances.
                db.insertWithOnConflict(T_USER_COLLECTIONS, null, ContentValues().apply {
                    put("collection_eid", collectionEid)
                    put("user_eid", user.eid)
                    put("position", position++)
                }, SQLiteDatabase.CONFLICT_REPLACE)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        dbUpdateTrigger.trigger(DBUpdateTriggerIndex.User)
    }

    override fun getMessage(messageEid: String?): MessageResponse? =
        messageEid?.let { queryOne(T_MESSAGES, "eid = ?", arrayOf(it), MessageResponse::class.java) }

    /**
     * Only the messages row changes; timelines linking this EID show the new JSON on their next
     * read.
     */
    override fun addMessage(message: MessageResponse?) {
        if (message == null) return
        replace(T_MESSAGES, ContentValues().apply {
            put("eid", message.eid)
            put("json", gson.toJson(message))
        })
        dbUpdateTrigger.trigger(DBUpdateTriggerIndex.Message)
    }

    /**
     * All three deletes share one transaction, so the message never stays in one table after
     * leaving another.
     */
    override fun deleteMessage(messageEid: String) {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            db.delete(T_MESSAGES, "eid = ?", arrayOf(messageEid))
            db.delete(T_TIMELINES, "message_eid = ?", arrayOf(messageEid))
            db.delete(T_COMMENTS, "eid = ?", arrayOf(messageEid))
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        // All three parts are signalled whether or not any row matched.
        dbUpdateTrigger.trigger(DBUpdateTriggerIndex.Message)
        dbUpdateTrigger.trigger(DBUpdateTriggerIndex.Timeline)
        dbUpdateTrigger.trigger(DBUpdateTriggerIndex.Comment)
    }

    /**
     * Ascending position puts prepended rows, which can have negative positions, before the saved
     * pages.
     */
    override fun getTimeline(containerEid: String, isUserTimeline: Boolean): List<MessageResponse> =
        helper.readableDatabase.rawQuery(
            "SELECT m.json FROM $T_TIMELINES t JOIN $T_MESSAGES m ON m.eid = t.message_eid " +
                "WHERE t.container_eid = ? AND t.user_timeline = ? ORDER BY t.position",
            arrayOf(containerEid, if (isUserTimeline) "1" else "0")
        ).use { cursor ->
            buildList {
                while (cursor.moveToNext()) add(gson.fromJson(cursor.getString(0), MessageResponse::class.java))
            }
        }

    override fun saveTimeline(containerEid: String, isUserTimeline: Boolean, messages: List<MessageResponse>, replace: Boolean) {
        val db = helper.writableDatabase
        val userTimeline = if (isUserTimeline) "1" else "0"
        db.beginTransaction()
        try {
            // Only the links of this container and kind are removed; the message rows stay.
            if (replace) db.delete(T_TIMELINES, "container_eid = ? AND user_timeline = ?", arrayOf(containerEid, userTimeline))
            var position = db.rawQuery(
                "SELECT COALESCE(MAX(position), -1) + 1 FROM $T_TIMELINES WHERE container_eid = ? AND user_timeline = ?",
                arrayOf(containerEid, userTimeline)
            ).use { cursor -> if (cursor.moveToFirst()) cursor.getLong(0) else 0L }
            // The message JSON is refreshed even when its timeline link is kept as it was.
            messages.forEach { message ->
                db.insertWithOnConflict(T_MESSAGES, null, ContentValues().apply {
                    put("eid", message.eid)
                    put("json", gson.toJson(message))
                }, SQLiteDatabase.CONFLICT_REPLACE)
                // A message already in this timeline keeps its place.
                db.insertWithOnConflict(T_TIMELINES, null, ContentValues().apply {
                    put("container_eid", containerEid)
                    put("user_timeline", if (isUserTimeline) 1 else 0)
                    put("message_eid", message.eid)
                    // The counter advances even when CONFLICT_IGNORE skips the link. With stored 0
                    // to 4 and a page whose first message is already present, the other two get 6
                    // and 7; the order still holds.
                    put("position", position++)
                }, SQLiteDatabase.CONFLICT_IGNORE)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        dbUpdateTrigger.trigger(DBUpdateTriggerIndex.Message)
        dbUpdateTrigger.trigger(DBUpdateTriggerIndex.Timeline)
    }

    /**
     * With positions 0 to 19 stored, the new row gets -1 and the next prepend gets -2; an empty
     * timeline gives 0.
     */
    override fun prependToTimeline(containerEid: String, isUserTimeline: Boolean, message: MessageResponse) {
        val db = helper.writableDatabase
        val userTimeline = if (isUserTimeline) "1" else "0"
        db.beginTransaction()
        try {
            val position = db.rawQuery(
                "SELECT COALESCE(MIN(position), 1) - 1 FROM $T_TIMELINES WHERE container_eid = ? AND user_timeline = ?",
                arrayOf(containerEid, userTimeline)
            ).use { cursor -> if (cursor.moveToFirst()) cursor.getLong(0) else 0L }
            db.insertWithOnConflict(T_MESSAGES, null, ContentValues().apply {
                put("eid", message.eid)
                put("json", gson.toJson(message))
            }, SQLiteDatabase.CONFLICT_REPLACE)
            // CONFLICT_REPLACE on the key moves a message already in this timeline to the front.
            db.insertWithOnConflict(T_TIMELINES, null, ContentValues().apply {
                put("container_eid", containerEid)
                put("user_timeline", if (isUserTimeline) 1 else 0)
                put("message_eid", message.eid)
                put("position", position)
            }, SQLiteDatabase.CONFLICT_REPLACE)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        dbUpdateTrigger.trigger(DBUpdateTriggerIndex.Message)
        dbUpdateTrigger.trigger(DBUpdateTriggerIndex.Timeline)
    }

    /**
     * Only the link rows go; the messages stay readable through getMessage.
     */
    override fun clearTimelines() {
        helper.writableDatabase.delete(T_TIMELINES, null, null)
        dbUpdateTrigger.trigger(DBUpdateTriggerIndex.Timeline)
    }

    override fun getUpdateTriggerFlow(index: DBUpdateTriggerIndex): Flow<Unit> =
        dbUpdateTrigger.getUpdateTriggerFlow(index)

    /**
     * Comments are keyed by EID alone, so there is one row per comment whatever its parent.
     */
    override fun getComment(commentEid: String): MessageResponse? =
        queryOne(T_COMMENTS, "eid = ?", arrayOf(commentEid), MessageResponse::class.java)

    /**
     * A bound null never matches "= ?", so the top-level case needs IS NULL.
     */
    override fun getComments(parentEid: String, parentCommentEid: String?): List<MessageResponse> =
        if (parentCommentEid == null) {
            queryAll(T_COMMENTS, "parent_eid = ? AND parent_comment_eid IS NULL", arrayOf(parentEid), "position", MessageResponse::class.java)
        } else {
            queryAll(T_COMMENTS, "parent_eid = ? AND parent_comment_eid = ?", arrayOf(parentEid, parentCommentEid), "position", MessageResponse::class.java)
        }

    /**
     * The first branch takes rows under parentEid that have a parent comment; the second takes
     * rows whose parent_eid is one of parentEid's top-level comments. Both branches are sorted
     * together by position.
     */
    override fun getAllRepliesByParent(parentEid: String): List<MessageResponse> =
        queryAll(
            T_COMMENTS,
            "(parent_eid = ? AND parent_comment_eid IS NOT NULL) OR " +
                "parent_eid IN (SELECT eid FROM $T_COMMENTS WHERE parent_eid = ? AND parent_comment_eid IS NULL)",
            arrayOf(parentEid, parentEid),
            "position",
            MessageResponse::class.java
        )

    /**
     * Each null argument becomes IS NULL and adds no bind value, so placeholders and values stay
     * aligned. For example, "P" and null give "parent_eid = ? AND parent_comment_eid IS NULL" with
     * the argument list containing only "P".
     */
    override fun saveComments(comments: List<MessageResponse>, parentEid: String?, parentCommentEid: String?) {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            val where = StringBuilder()
            val args = mutableListOf<String>()
            where.append(if (parentEid == null) "parent_eid IS NULL" else "parent_eid = ?")
            parentEid?.let(args::add)
            where.append(if (parentCommentEid == null) " AND parent_comment_eid IS NULL" else " AND parent_comment_eid = ?")
            parentCommentEid?.let(args::add)
            db.delete(T_COMMENTS, where.toString(), args.toTypedArray())
            // These comments get positions 0 to n-1 under this parent. Because rows are replaced
            // by EID, a comment stored under another parent is moved here.
            comments.forEachIndexed { index, comment -> insertComment(db, comment, parentEid, parentCommentEid, index.toLong()) }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        dbUpdateTrigger.trigger(DBUpdateTriggerIndex.Comment)
    }

    /**
     * An empty list returns before the database is opened or any trigger fires.
     */
    override fun addComments(comments: List<MessageResponse>) {
        if (comments.isEmpty()) return
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            // The start position is read once inside the transaction and then counted up locally
            // for each new comment.
            var position = nextCommentPosition(db)
            comments.forEach { comment ->
                // A stored comment keeps its place under its parent; a new one goes last.
                val existing = db.query(
                    T_COMMENTS, arrayOf("parent_eid", "parent_comment_eid", "position"),
                    "eid = ?", arrayOf(comment.eid), null, null, null
                ).use { cursor ->
                    if (cursor.moveToFirst()) Triple(cursor.getString(0), cursor.getString(1), cursor.getLong(2)) else null
                }
                if (existing != null) {
                    insertComment(db, comment, existing.first, existing.second, existing.third)
                } else {
                    // A comment not yet stored is saved under its own parentEid with no parent
                    // comment, as a top-level comment.
                    insertComment(db, comment, comment.parentEid, null, position++)
                }
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        dbUpdateTrigger.trigger(DBUpdateTriggerIndex.Comment)
    }

    /**
     * The table contents are removed in one transaction, while the schema stays.
     */
    override fun clear() {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            ALL_TABLES.forEach { db.delete(it, null, null) }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        // Every part is signalled, so each observer reloads from the now empty store.
        DBUpdateTriggerIndex.entries.forEach(dbUpdateTrigger::trigger)
    }

    override fun getMenu(networkEid: String): List<MenuItemResponse> =
        queryAll(T_MENUS, "network_eid = ?", arrayOf(networkEid), "position", MenuItemResponse::class.java)

    /**
     * Positions are the list indices 0 to n-1, and a plain insert is enough because the delete
     * just emptied this network's menu.
     */
    override fun saveMenu(networkEid: String, items: List<MenuItemResponse>) {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            db.delete(T_MENUS, "network_eid = ?", arrayOf(networkEid))
            items.forEachIndexed { index, item ->
                db.insert(T_MENUS, null, ContentValues().apply {
                    put("network_eid", networkEid)
                    put("position", index)
                    put("json", gson.toJson(item))
                })
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        dbUpdateTrigger.trigger(DBUpdateTriggerIndex.Menu)
    }

    /**
     * nextCommentPosition is the highest position in the whole table plus 1, so the new comment
     * sorts after every stored comment under its parent.
     */
    override fun addComment(comment: MessageResponse, parentEid: String, parentCommentEid: String?) {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            insertComment(db, comment, parentEid, parentCommentEid, nextCommentPosition(db))
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        dbUpdateTrigger.trigger(DBUpdateTriggerIndex.Comment)
    }

    /**
     * CONFLICT_REPLACE on the EID moves an existing comment to the given parent and position; null
     * parents are stored as SQL NULL.
     */
    private fun insertComment(db: SQLiteDatabase, comment: MessageResponse, parentEid: String?, parentCommentEid: String?, position: Long) {
        db.insertWithOnConflict(T_COMMENTS, null, ContentValues().apply {
            put("eid", comment.eid)
            put("parent_eid", parentEid)
            put("parent_comment_eid", parentCommentEid)
            put("position", position)
            put("json", gson.toJson(comment))
        }, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * The maximum is taken over every comment in the table, not per parent; an empty table gives
     * 0.
     */
    private fun nextCommentPosition(db: SQLiteDatabase): Long =
        db.rawQuery("SELECT COALESCE(MAX(position), -1) + 1 FROM $T_COMMENTS", null).use { cursor ->
            if (cursor.moveToFirst()) cursor.getLong(0) else 0L
        }

    /**
     * Each call runs as its own statement unless the caller already holds a transaction.
     */
    private fun replace(table: String, values: ContentValues) {
        helper.writableDatabase.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * The limit of 1 returns at most one row, which is decoded from JSON into type; no row gives
     * null.
     */
    private fun <T> queryOne(table: String, selection: String, args: Array<String>, type: Class<T>): T? =
        helper.readableDatabase.query(table, arrayOf("json"), selection, args, null, null, null, "1").use { cursor ->
            if (cursor.moveToFirst()) gson.fromJson(cursor.getString(0), type) else null
        }

    /**
     * A null orderBy leaves the row order to SQLite.
     */
    private fun <T> queryAll(table: String, selection: String, args: Array<String>, orderBy: String?, type: Class<T>): List<T> =
        helper.readableDatabase.query(table, arrayOf("json"), selection, args, null, null, orderBy).use { cursor ->
            buildList {
                while (cursor.moveToNext()) add(gson.fromJson(cursor.getString(0), type))
            }
        }

    private companion object {
        const val DATABASE_NAME = "app_store.db"
        /**
         * Any increase of this number runs onUpgrade, which discards all stored data.
         */
        const val DATABASE_VERSION = 5
        const val T_NETWORKS = "networks"
        const val T_USERS = "users"
        const val T_MESSAGES = "messages"
        const val T_COMMENTS = "comments"
        const val T_GROUP_TYPES = "group_types"
        const val T_APPS = "apps"
        const val T_USER_COLLECTIONS = "user_collections"
        const val T_TIMELINES = "timelines"
        const val T_GROUPS = "groups"
        const val T_MENUS = "menus"
        /**
         * onUpgrade and clear both work from this list, so a new table must be added here as well
         * as in onCreate.
         */
        val ALL_TABLES = listOf(T_NETWORKS, T_USERS, T_MESSAGES, T_COMMENTS, T_GROUP_TYPES, T_APPS, T_USER_COLLECTIONS, T_TIMELINES, T_GROUPS, T_MENUS)
    }
}
