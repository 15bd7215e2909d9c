// Stand-in for the app's REST API server (the backend behind the Retrofit services in
// com.vallelix.api.webservice), which can't be had here. It runs in-process on the JDK's HTTP
// server, on a free local port, and serves the paths those services declare from a StandInStore
// filled by a seed file (standin/api/seed.json). Sign-in is a plain stand-in: signIn() (or
// POST auth/token) hands out a session for the seeded user; every other call needs its access token.
// It also stands in for the file storage: the seeded files' bytes download from /files/<name> (stubs/standin/api/files),
// an uploaded file's from /files/<EID>/<name>.
//
//     val server = StandInApiServer.start()
//     System.setProperty("vallelix.api.baseUrl", server.baseUrl)   // Environment.API_BASE_URL_PROPERTY
//     val s = server.signIn()
//     SharedStorageUtils(context).saveSession(s.networkEid, s.accountId, s.accessToken, s.accessTokenExpiry, s.refreshToken, s.refreshTokenExpiry)
package standin.api

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class StandInApiServer private constructor(val store: StandInStore) {

    /** A session as the app keeps it; expiry times are epoch milliseconds. */
    data class Session(
        val networkEid: String,
        val accountId: String,
        val userEid: String,
        val accessToken: String,
        val accessTokenExpiry: Long,
        val refreshToken: String,
        val refreshTokenExpiry: Long
    )

    private class ApiException(val status: Int, val code: String, message: String) : Exception(message)

    private val gson = Gson()
    private val accessTokens = ConcurrentHashMap<String, Long>()
    private val refreshTokens = ConcurrentHashMap<String, Long>()
    private val uploads = ConcurrentHashMap<String, ByteArray>()
    private lateinit var server: HttpServer
    private lateinit var executor: ExecutorService

    /** The API's base URL, e.g. "http://127.0.0.1:41234/api/". */
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}$PREFIX"

    /** Hands out a new session for the seeded user. */
    fun signIn(): Session {
        val now = System.currentTimeMillis()
        val session = Session(
            networkEid = store.networkEid,
            accountId = store.accountEid,
            userEid = store.userEid,
            accessToken = "standin-access-${UUID.randomUUID()}",
            accessTokenExpiry = now + ACCESS_TOKEN_LIFETIME_MS,
            refreshToken = "standin-refresh-${UUID.randomUUID()}",
            refreshTokenExpiry = now + REFRESH_TOKEN_LIFETIME_MS
        )
        accessTokens[session.accessToken] = session.accessTokenExpiry
        refreshTokens[session.refreshToken] = session.refreshTokenExpiry
        return session
    }

    fun stop() {
        server.stop(0)
        executor.shutdownNow()
    }

    private fun begin(): StandInApiServer {
        executor = Executors.newCachedThreadPool { runnable -> Thread(runnable, "standin-api").apply { isDaemon = true } }
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.executor = executor
        server.createContext(PREFIX) { exchange -> try { handle(exchange) } finally { exchange.close() } }
        server.createContext(FILES) { exchange -> try { download(exchange) } finally { exchange.close() } }
        server.start()
        // The seeded files download from this server: their URLs keep only their name under FILES.
        store.collection("files").forEach { file ->
            file.get("url")?.asString?.substringAfter(FILES, "")?.takeIf { it.isNotEmpty() }
                ?.let { name -> store.merge(file, JsonObject().apply { addProperty("url", "http://127.0.0.1:${server.address.port}$FILES$name") }) }
        }
        return this
    }

    /**
     * `GET /files/<name>`: the bytes of a seeded file (standin/api/files/<name> on the class path, else
     * stubs/standin/api/files/<name> under the working directory), or `GET /files/<EID>/<name>` those of an
     * uploaded file, as a download address answers; 404 when there are none.
     */
    private fun download(exchange: HttpExchange) {
        val name = decode(exchange.requestURI.rawPath.removePrefix(FILES))
        val bytes = uploads[name.substringBefore('/')]
            ?: StandInApiServer::class.java.classLoader?.getResourceAsStream("standin/api/files/$name")?.use { it.readBytes() }
            ?: File("stubs/standin/api/files/$name").takeIf { name.isNotEmpty() && !name.contains("..") && it.isFile }?.readBytes()
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1)
            return
        }
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun handle(exchange: HttpExchange) {
        val (status, body) = try {
            200 to route(exchange)
        } catch (e: ApiException) {
            e.status to JsonObject().apply { addProperty("code", e.code); addProperty("message", e.message) }
        } catch (e: Exception) {
            500 to JsonObject().apply { addProperty("code", "server_error"); addProperty("message", e.toString()) }
        }
        val bytes = gson.toJson(body).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun route(exchange: HttpExchange): JsonObject {
        val path = exchange.requestURI.rawPath.removePrefix(PREFIX).split('/').filter { it.isNotEmpty() }.map { decode(it) }
        val params = parseForm(exchange.requestURI.rawQuery)
        val method = exchange.requestMethod.uppercase()
        val body = readBody(exchange)
        if (path == listOf("auth", "token") && method == "POST") return token(body)
        authorize(exchange)
        val embed = params["embed"].orEmpty().split(',').filter { it.isNotBlank() }.toSet()
        if (path == listOf("whoami") && method == "GET") return whoAmI(embed)
        if (path.size < 2 || path[0] != "networks") throw notFound(path)
        val network = store.get("networks", path[1]) ?: throw notFound(path)
        val rest = path.drop(2)
        return when {
            rest.isEmpty() && method == "GET" -> store.shape(network, embed)
            rest == listOf("aggregate") && method == "GET" -> aggregate(network, embed)
            rest == listOf("chat", "token") && method == "GET" -> chatToken()
            rest == listOf("chat", "users", "sync") && method == "POST" -> syncChatUsers(body)
            rest == listOf("status") && method == "POST" -> {
                store.merge(item("users", store.userEid), JsonObject().apply { add("_status", body.get("status")); addProperty("_statusChanged", StandInStore.now()) })
                feedback()
            }
            rest == listOf("pronouns") && method == "GET" -> pronouns(params["language"])
            rest.size == 2 && rest[0] == "timelines" && method == "GET" -> timeline(rest[1], params, embed)
            rest.size == 3 && rest[0] == "timelines" && rest[2] == "pinned" && method == "GET" -> pinned(rest[1], params, embed)
            rest.size == 2 && rest[0] == "tracking" && method == "POST" -> tracking(rest[1])
            rest.size == 3 && rest[0] == "users" && rest[2] == "timeline" && method == "GET" -> userTimelineGroup(item("users", rest[1]))
            rest.size == 3 && rest[0] == "users" && rest[2] == "status" && method == "GET" -> userStatus(item("users", rest[1]))
            rest == listOf("featured") && method == "GET" -> featured(params["group"]?.takeIf { it.isNotEmpty() }?.let { item("groups", it) } ?: network)
            rest == listOf("alerts") && method == "GET" -> alerts(network, params, embed)
            rest == listOf("search") && method == "GET" -> search(params)
            rest == listOf("chats") && method == "GET" -> chats(params, embed)
            rest == listOf("chats") && method == "POST" -> chatShape(chatWith(body), embed)
            rest.size == 2 && rest[0] == "chats" && method == "GET" -> chatShape(item("chats", rest[1]), embed)
            rest.size == 3 && rest[0] == "chats" && rest[2] == "messages" && method == "GET" -> chatMessages(item("chats", rest[1]), params)
            rest.size == 3 && rest[0] == "chats" && rest[2] == "messages" && method == "POST" -> postChatMessage(item("chats", rest[1]), body)
            // The replies to a comment are asked for with the post as "parent" and the comment as "parentCommentEID": a reply's parent is the comment.
            rest == listOf("messages") && method == "GET" && !params["parentCommentEID"].isNullOrEmpty() ->
                list("messages", store.collection("messages"), params - "parentCommentEID" + ("parent" to params.getValue("parentCommentEID")), embed, "messages")
            rest.size == 1 && method == "GET" -> list(rest[0], store.collection(rest[0]), params, embed, rest[0])
            rest == listOf("messages") && method == "POST" -> store.shape(createMessage(body), embed)
            rest == listOf("alerts", "read") && method == "POST" -> markAlertsRead(network, store.collection("alerts"))
            rest.size == 3 && rest[0] == "alerts" && rest[2] == "read" && method == "POST" ->
                markAlertsRead(network, listOf(item("alerts", rest[1])))
            rest.size == 3 && rest[0] == "files" && rest[2] == "files" && method == "GET" -> folderFiles(rest[1], params, embed)
            rest.size == 3 && rest[0] == "files" && rest[2] == "viewable" && method == "GET" ->
                JsonObject().apply { add("url", item("files", rest[1]).get("url")) }
            rest.size == 3 && rest[0] == "messages" && rest[2] == "completed" && method == "POST" -> completeTask(item("messages", rest[1]), body)
            rest.size == 2 && rest[0] == "messages" && method == "POST" -> {
                store.merge(item("messages", rest[1]), body.deepCopy().apply { addProperty("edited", StandInStore.now()) })
                feedback()
            }
            rest == listOf("files") && method == "POST" && body.get("file")?.isJsonObject == true -> uploadFile(body)
            rest.size == 1 && method == "POST" -> store.shape(store.create(rest[0], body), embed)
            rest.size == 2 && rest[0] == "groups" && method == "GET" -> group(item("groups", rest[1]), embed)
            rest.size == 3 && rest[0] == "groups" && rest[2] == "notifications" && method == "POST" -> groupNotifications(item("groups", rest[1]), body)
            rest.size == 4 && rest[0] == "groups" && rest[2] == "users" && (method == "POST" || method == "DELETE") ->
                groupMembership(item("groups", rest[1]), item("users", rest[3]).get("EID").asString, method)
            rest.size == 2 && rest[0] == "devices" && method == "PUT" -> putDevice(rest[1], body)
            rest.size == 2 && rest[0] == "users" && method == "POST" -> updateUser(item("users", rest[1]), body)
            rest.size == 2 -> item(method, rest[0], rest[1], body, params, embed)
            rest.size == 3 -> subResource(method, item(rest[0], rest[1]), rest[2], body, params, embed)
            rest.size == 4 && rest[0] == "apps" && rest[2] == "saml" && rest[3] == "bridge" && method == "GET" -> samlBridge(item("apps", rest[1]))
            rest.size == 4 && rest[3] == "reset" && method == "POST" -> {
                // A cover ("background") is sent as headerBackgroundUrl.
                val fields = if (rest[2] == "background") arrayOf("background", "headerBackgroundUrl") else arrayOf(rest[2], "${rest[2]}Url", "${rest[2]}ThumbnailUrl")
                store.removeFields(item(rest[0], rest[1]), *fields)
                feedback()
            }
            else -> throw notFound(path)
        }
    }

    // ---- devices ----

    /** `devices/<id>` PUT: stores the device under its id (the push token), new or not. */
    private fun putDevice(id: String, body: JsonObject): JsonObject {
        val device = store.get("devices", id)?.also { store.merge(it, body) }
            ?: store.create("devices", body.deepCopy().apply { addProperty("EID", id) })
        return device.deepCopy()
    }

    // ---- sign-in ----

    /** grant_type=password hands out a session for the seeded user; grant_type=refresh_token renews one. */
    private fun token(body: JsonObject): JsonObject {
        when (body.get("grant_type")?.asString) {
            "password" -> Unit
            "refresh_token" -> {
                val refreshToken = body.get("refresh_token")?.asString
                val expiry = refreshToken?.let { refreshTokens.remove(it) }
                if (expiry == null || expiry <= System.currentTimeMillis()) throw ApiException(401, "invalid_grant", "Unknown or expired refresh token")
            }
            else -> throw ApiException(400, "unsupported_grant_type", "grant_type must be password or refresh_token")
        }
        return gson.toJsonTree(signIn()).asJsonObject
    }

    private fun authorize(exchange: HttpExchange) {
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val expiry = token?.let { accessTokens[it] }
        if (expiry == null || expiry <= System.currentTimeMillis()) throw ApiException(401, "unauthorized", "No valid access token")
    }

    // ---- the calls with answers of their own shape ----

    private fun whoAmI(embed: Set<String>): JsonObject = JsonObject().apply {
        addProperty("EID", store.accountEid)
        val embedded = JsonObject()
        if ("networks" in embed) embedded.add("networks", array(store.collection("networks").map { store.shape(it, emptySet()) }))
        if ("profiles" in embed) embedded.add("profiles", array(listOfNotNull(store.get("users", store.userEid)).map { store.shape(it, emptySet()) }))
        add(StandInStore.EMBEDDED, embedded)
    }

    /** The network, the user's profile, their groups and account, each as the embed list asks. */
    private fun aggregate(network: JsonObject, embed: Set<String>): JsonObject = JsonObject().apply {
        val user = store.get("users", store.userEid) ?: throw ApiException(404, "not_found", "No profile")
        if ("network" in embed) add("network", store.shape(network, StandInStore.nested("network", embed)))
        if ("networkProfile" in embed) add("networkProfile", store.shape(user, StandInStore.nested("networkProfile", embed)))
        if ("myGroups" in embed) {
            val groups = store.relatedTo("groups", store.userEid)
            add("myGroups", array(groups.map { store.shape(it, StandInStore.nested("myGroups", embed)) }))
        }
        addProperty("userAccountId", store.accountEid)
    }

    /**
     * A user's presence as their app last posted it (POST status): "online" or "offline" (never
     * posted: offline), with when it was posted as lastOnline of a user not online.
     */
    private fun userStatus(user: JsonObject): JsonObject = JsonObject().apply {
        val status = user.get("_status")?.asString ?: "offline"
        addProperty("status", status)
        if (status != "online") user.get("_statusChanged")?.let { add("lastOnline", it) }
    }

    /**
     * An uploaded file (multipart part "file", optional part "type", e.g. "avatar"): kept in "files"
     * by the signed-in user, its bytes downloading from its URL on this server, and answered as uploaded.
     */
    private fun uploadFile(body: JsonObject): JsonObject {
        val part = body.getAsJsonObject("file")
        val eid = "file-${UUID.randomUUID()}"
        val name = part.get("fileName")?.asString ?: eid
        uploads[eid] = part.get("content").asString.toByteArray(Charsets.ISO_8859_1)
        val user = item("users", store.userEid)
        val file = store.create("files", JsonObject().apply {
            addProperty("EID", eid)
            addProperty("type", "file")
            addProperty("name", name)
            add("mimeType", part.get("mimeType"))
            add("size", part.get("size"))
            addProperty("url", "http://127.0.0.1:${server.address.port}$FILES$eid/${URLEncoder.encode(name, Charsets.UTF_8).replace("+", "%20")}")
            add("_purpose", body.get("type"))
            add("author", JsonObject().apply { addProperty("EID", store.userEid); add("name", user.get("fullName")) })
        })
        return store.shape(file, emptySet())
    }

    /**
     * A profile change: the fields sent are kept; an "avatar" or "background" that names an uploaded
     * file ({EID}) becomes the user's avatar (avatarUrl, avatarThumbnailUrl) or cover (headerBackgroundUrl).
     */
    private fun updateUser(user: JsonObject, body: JsonObject): JsonObject {
        val fields = body.deepCopy()
        fun fileUrl(name: String) = fields.remove(name)?.takeIf { it.isJsonObject }?.asJsonObject?.get("EID")?.asString
            ?.let { item("files", it).get("url") }
        fileUrl("avatar")?.let { url -> fields.add("avatarUrl", url); fields.add("avatarThumbnailUrl", url) }
        fileUrl("background")?.let { url -> fields.add("headerBackgroundUrl", url) }
        store.merge(user, fields)
        return feedback()
    }

    /**
     * The chat accounts of the named profiles are brought up to date: their name and picture are set on the
     * chat service (the in-process Stream stand-in of the API key the app is set to, as StreamApiKeyProvider reads it).
     */
    private fun syncChatUsers(body: JsonObject): JsonObject {
        val profiles = body.getAsJsonArray("profile_eids")?.map { item("users", it.asString) }.orEmpty()
        val apiKey = com.vallelix.feature.stream.chat.StreamApiKeyProvider().getApiKey(com.vallelix.Environment.fromSettings())
        val chat = io.getstream.chat.android.client.internal.ChatServer.forApiKey(apiKey)
        profiles.forEach { store.merge(it, JsonObject().apply { addProperty("_chatSynced", StandInStore.now()) }) }
        profiles.forEach { chat.syncUser(it.get("EID").asString, it.get("fullName")?.asString.orEmpty(), it.get("avatarThumbnailUrl")?.takeUnless { u -> u.isJsonNull }?.asString.orEmpty()) }
        return feedback()
    }

    /** The network's pronouns, each labelled in [language] (else the user's language, else English). */
    private fun pronouns(language: String?): JsonObject {
        val wanted = language ?: store.get("users", store.userEid)?.get("language")?.asString
        val options = store.collection("pronouns").map { pronoun ->
            val labels = pronoun.getAsJsonObject("labels")
            val label = labels.get(wanted) ?: labels.get("en") ?: labels.entrySet().first().value
            JsonObject().apply { add("EID", pronoun.get("EID")); add("label", label) }
        }
        return JsonObject().apply { add("options", array(options)) }
    }

    /**
     * A page of the timeline of [containerEid]: all messages but comments and tasks in the network, else
     * those whose recipients or groups name the group or user; newest activity first (`sort=newest`:
     * newest created first), older than `before` when given. A poll comes with its answers.
     */
    private fun timeline(containerEid: String, params: Map<String, String>, embed: Set<String>): JsonObject {
        val field = if (params["sort"] == "newest") "created" else "latest"
        val before = params["before"]?.takeIf { it.isNotEmpty() }
        val items = store.collection("messages")
            .filter { it.get("messageType")?.asString !in setOf("comment", "task") }
            .filter { containerEid == store.networkEid || addresses(it, containerEid) }
            .filter { before == null || store.isBefore(it.get(field), before) }
        return list("messages", items, params - "sort" - "before" + ("sort[$field]" to "desc"), embed + "messages.answers", "messages")
    }

    /** The pinned messages (`pinned`, until `pinEndDate` when set) of the timeline of [containerEid], chosen and embedded as for [timeline]. */
    private fun pinned(containerEid: String, params: Map<String, String>, embed: Set<String>): JsonObject {
        val items = store.collection("messages").filter { it.get("pinned")?.asBoolean == true && !store.isBefore(it.get("pinEndDate"), StandInStore.now()) }
            .filter { containerEid == store.networkEid || addresses(it, containerEid) }
        return list("messages", items, params, embed + "messages.answers", "messages")
    }

    private fun addresses(message: JsonObject, eid: String): Boolean {
        val embedded = message.getAsJsonObject(StandInStore.EMBEDDED) ?: return false
        return listOf("recipients", "groups").any { key -> embedded.getAsJsonArray(key)?.any { it.asJsonObject.get("EID")?.asString == eid } == true }
    }

    /**
     * The group holding a user's timeline (kept in "timelineGroups", made on first ask), with the
     * signed-in user's place in it. An external user may see no timeline but their own (403).
     */
    private fun userTimelineGroup(user: JsonObject): JsonObject {
        val userEid = user.get("EID").asString
        val viewer = item("users", store.userEid)
        if (viewer.get("external")?.asBoolean == true && userEid != store.userEid) {
            throw ApiException(403, "forbidden", "No access to the timeline of $userEid")
        }
        val group = store.collection("timelineGroups").firstOrNull { it.get("_owner")?.asString == userEid }
            ?: store.create("timelineGroups", JsonObject().apply {
                addProperty("EID", "tlg-$userEid")
                addProperty("type", "group")
                add("name", user.get("fullName"))
                addProperty("groupType", "restricted")
                addProperty("restricted", false)
                addProperty("_owner", userEid)
            })
        return store.shape(group, emptySet()).apply {
            val own = userEid == store.userEid
            add("endUserMetadata", JsonObject().apply {
                addProperty("isMember", own)
                if (own) addProperty("role", "admin") else add("role", null)
            })
        }
    }

    /**
     * A message posted by the signed-in user: they are its author and may edit, delete and pin it; it takes
     * comments and reactions unless it says otherwise. The recipients, files (pictures as "images") and
     * poll answers it names are embedded as the API sends them, its mentions get their names. A comment
     * raises its parent's count (numComments, or numReplies of a comment).
     */
    private fun createMessage(body: JsonObject): JsonObject {
        val user = item("users", store.userEid)
        val fields = body.deepCopy()
        val embedded = JsonObject()
        fun refs(name: String) = fields.remove(name)?.takeIf { it.isJsonArray }?.asJsonArray
            ?.mapNotNull { it.asJsonObject.get("EID")?.asString }
        refs("recipients")?.let { eids -> embedded.add("recipients", array(eids.map { reference(it) })) }
        refs("files")?.mapNotNull { store.get("files", it)?.let { file -> store.shape(file, emptySet()) } }
            ?.groupBy { if (it.get("mimeType")?.asString.orEmpty().startsWith("image/")) "images" else "files" }
            ?.forEach { (key, files) -> embedded.add(key, array(files)) }
        fields.remove("answers")?.takeIf { it.isJsonArray }?.asJsonArray?.let { answers ->
            embedded.add("answers", array(answers.map { answer ->
                JsonObject().apply {
                    addProperty("EID", "ans-${UUID.randomUUID()}")
                    addProperty("type", "answer")
                    add("answer", answer.asJsonObject.get("answer"))
                    addProperty("numVotes", 0)
                }
            }))
        }
        refs("mentions")?.let { eids -> fields.add("mentions", array(eids.map { reference(it) })) }
        val now = StandInStore.now()
        fields.addProperty("created", now)
        fields.addProperty("latest", now)
        listOf("isCommentable", "isReactable").filterNot { fields.has(it) }.forEach { fields.addProperty(it, true) }
        fields.add("author", JsonObject().apply {
            addProperty("EID", store.userEid)
            add("name", user.get("fullName"))
            user.get("avatarThumbnailUrl")?.let { add("avatarUrl", it) }
        })
        fields.add("endUserMetadata", JsonObject().apply { add("permissions", JsonArray().apply { listOf("like", "comment", "edit", "delete").forEach { add(it) } }) })
        if (embedded.size() > 0) fields.add(StandInStore.EMBEDDED, embedded)
        fields.get("parent")?.asString?.let { store.get("messages", it) }?.let { parent ->
            val count = if (parent.get("messageType")?.asString == "comment") "numReplies" else "numComments"
            store.merge(parent, JsonObject().apply { addProperty(count, (parent.get(count)?.asInt ?: 0) + 1); addProperty("latest", now) })
        }
        return store.create("messages", fields).also { grantPin(it) }
    }

    // ---- the older chat ----

    /**
     * A page of the signed-in user's conversations (the chats whose "users" name them), latest
     * activity first ("latest", else "created"), after the conversation `after` when given, at
     * most `limit`; each with its participants when `embed` names "chats.users".
     */
    private fun chats(params: Map<String, String>, embed: Set<String>): JsonObject {
        val sorted = store.relatedTo("chats", store.userEid)
            .sortedWith { a, b -> store.compareDates(b.get("latest") ?: b.get("created"), a.get("latest") ?: a.get("created")) }
        val after = params["after"]?.takeIf { it.isNotEmpty() }
        val start = if (after == null) 0 else sorted.indexOfFirst { it.get("EID").asString == after } + 1
        val limit = params["limit"]?.toIntOrNull()?.takeIf { it > 0 } ?: Int.MAX_VALUE
        val nested = StandInStore.nested("chats", embed)
        return JsonObject().apply {
            addProperty("total", sorted.size)
            add(StandInStore.EMBEDDED, JsonObject().apply { add("chats", array(sorted.drop(start).take(limit).map { chatShape(it, nested) })) })
        }
    }

    /** The conversation of the signed-in user with exactly the users in the body's "users"; made (untitled) when there is none. */
    private fun chatWith(body: JsonObject): JsonObject {
        val users = (body.getAsJsonArray("users")?.map { it.asString }.orEmpty() + store.userEid).toSet()
        users.forEach { item("users", it) }
        return store.collection("chats").firstOrNull { chat -> store.relation(chat, "users").map { it.get("EID").asString }.toSet() == users }
            ?: store.create("chats", JsonObject().apply {
                add(StandInStore.RELATIONS, JsonObject().apply { add("users", JsonArray().apply { users.forEach { add(it) } }) })
            })
    }

    /** A conversation as the API sends it; with "users" in [embed], its participants (name, picture, do-not-disturb). */
    private fun chatShape(chat: JsonObject, embed: Set<String>): JsonObject = store.shape(chat, embed).apply {
        if ("users" !in embed) return@apply
        val users = store.relation(chat, "users").mapNotNull { store.get("users", it.get("EID").asString) }
            .map { store.shape(it, emptySet(), setOf("fullName", "avatarThumbnailUrl", "dndEnabled", "deleted", "userState")) }
        val embedded = getAsJsonObject(StandInStore.EMBEDDED) ?: JsonObject().also { add(StandInStore.EMBEDDED, it) }
        embedded.add("users", array(users))
    }

    /** A page of the conversation's messages ("chatMessages" whose "_chat" is it), newest first, older than the message `before`, at most `limit`. */
    private fun chatMessages(chat: JsonObject, params: Map<String, String>): JsonObject {
        val chatEid = chat.get("EID").asString
        val sorted = store.collection("chatMessages").withIndex()
            .filter { it.value.get("_chat")?.asString == chatEid }
            .sortedWith { a, b -> store.compareDates(b.value.get("created"), a.value.get("created")).takeIf { it != 0 } ?: b.index.compareTo(a.index) }
            .map { it.value }
        val before = params["before"]?.takeIf { it.isNotEmpty() }
        val start = if (before == null) 0 else sorted.indexOfFirst { it.get("EID").asString == before } + 1
        val limit = params["limit"]?.toIntOrNull()?.takeIf { it > 0 } ?: Int.MAX_VALUE
        return JsonObject().apply {
            addProperty("total", sorted.size)
            add(StandInStore.EMBEDDED, JsonObject().apply { add("messages", array(sorted.drop(start).take(limit).map { store.shape(it, emptySet()) })) })
        }
    }

    /** The signed-in user's message ("body") in the conversation, which becomes its latest activity. */
    private fun postChatMessage(chat: JsonObject, body: JsonObject): JsonObject {
        val text = body.get("body")?.asString?.takeIf { it.isNotBlank() } ?: throw ApiException(400, "bad_request", "body is missing")
        val user = item("users", store.userEid)
        val message = store.create("chatMessages", JsonObject().apply {
            addProperty("type", "chatMessage")
            add("_chat", chat.get("EID"))
            addProperty("body", text)
            add("author", JsonObject().apply {
                addProperty("EID", store.userEid)
                add("name", user.get("fullName"))
                user.get("avatarThumbnailUrl")?.let { add("avatarUrl", it) }
            })
        })
        store.merge(chat, JsonObject().apply { add("latest", message.get("created")) })
        return store.shape(message, emptySet())
    }

    /**
     * What a group (or the network) features: its stored "featuredLinks" ({EID, title, url}) and the
     * files its "featuredFiles" name, in that order.
     */
    private fun featured(container: JsonObject): JsonObject = JsonObject().apply {
        add("links", container.getAsJsonArray("featuredLinks")?.deepCopy() ?: JsonArray())
        val files = container.getAsJsonArray("featuredFiles")?.mapNotNull { store.get("files", it.asString) }.orEmpty()
        add("files", array(files.map { store.shape(it, emptySet()) }))
    }

    /**
     * A page of the files and folders whose "parent" is [folderEid] (a folder, a group or the
     * network: its top folder), folders first and then by name; "recent_files" gives all files (no
     * folders), newest first.
     */
    private fun folderFiles(folderEid: String, params: Map<String, String>, embed: Set<String>): JsonObject {
        val files = store.collection("files")
        if (folderEid == "recent_files") {
            val recent = files.filter { it.get("mimeType")?.asString != "directory" }
            return list("files", recent, params + ("sort[created]" to "desc"), embed, "files")
        }
        // A network's root folder holds the files at the network's top.
        val parent = store.collection("networks").firstOrNull { it.get("rootFolder")?.asString == folderEid }?.get("EID")?.asString ?: folderEid
        val items = files.filter { it.get("parent")?.asString == parent }
            .sortedWith(compareBy({ it.get("mimeType")?.asString != "directory" }, { it.get("name")?.asString?.lowercase() }))
        return list("files", items, params, embed, "files")
    }

    /** A page of the signed-in user's alerts, newest first, created before `before` when given. */
    private fun alerts(network: JsonObject, params: Map<String, String>, embed: Set<String>): JsonObject {
        val before = params["before"]?.takeIf { it.isNotEmpty() }
        val items = store.collection("alerts").filter { before == null || store.isBefore(it.get("created"), before) }
        return list("alerts", items, params - "before" + ("sort[created]" to "desc"), embed, "alerts")
    }

    /** Marks [alerts] read; the network's count of unread alerts follows. */
    private fun markAlertsRead(network: JsonObject, alerts: List<JsonObject>): JsonObject {
        alerts.forEach { store.merge(it, JsonObject().apply { addProperty("read", true) }) }
        val unread = store.collection("alerts").count { it.get("read")?.asBoolean != true }
        val metaData = network.getAsJsonObject("endUserMetaData")?.deepCopy() ?: JsonObject()
        metaData.addProperty("numUnreadAlertsCoalesced", unread)
        store.merge(network, JsonObject().apply { add("endUserMetaData", metaData) })
        return feedback()
    }

    /** The address that opens an app signed in: its web entry with a one-time stand-in ticket. */
    private fun samlBridge(app: JsonObject): JsonObject {
        val web = app.getAsJsonArray("entries")?.map { it.asJsonObject }?.firstOrNull { it.get("platform")?.asString == "web" }
            ?: throw ApiException(404, "not_found", "No web entry of ${app.get("EID").asString}")
        return JsonObject().apply { addProperty("url", "${web.get("url").asString}?saml_ticket=standin-${UUID.randomUUID()}") }
    }

    /**
     * The signed-in user completes a task (or takes that back): it is completed, by them and now,
     * and its count of completions follows.
     */
    private fun completeTask(task: JsonObject, body: JsonObject): JsonObject {
        val completed = body.get("completed")?.asBoolean ?: throw ApiException(400, "bad_request", "completed is missing")
        val wasCompleted = task.get("completed")?.asBoolean == true
        val count = (task.get("numCompleted")?.asInt ?: 0) + when {
            completed && !wasCompleted -> 1
            !completed && wasCompleted -> -1
            else -> 0
        }
        store.merge(task, JsonObject().apply { addProperty("completed", completed); addProperty("numCompleted", count) })
        if (completed) {
            val user = item("users", store.userEid)
            store.merge(task, JsonObject().apply {
                addProperty("completedAt", StandInStore.now())
                add("completedBy", JsonObject().apply { addProperty("EID", store.userEid); add("name", user.get("fullName")) })
            })
        } else {
            store.removeFields(task, "completedAt", "completedBy")
        }
        return feedback()
    }

    /** Another object named by its EID, as messages embed it: its EID, type and name. */
    private fun reference(eid: String): JsonObject {
        val (collection, found) = store.find(eid) ?: throw ApiException(400, "bad_request", "No object $eid")
        return JsonObject().apply {
            addProperty("EID", eid)
            add("type", found.get("type") ?: JsonPrimitive(collection.removeSuffix("s")))
            add("name", found.get("fullName") ?: found.get("name") ?: found.get("title"))
        }
    }

    private fun chatToken(): JsonObject = JsonObject().apply {
        add("data", JsonObject().apply {
            addProperty("token", "standin-chat-${store.userEid}-${UUID.randomUUID()}")
            addProperty("expiration", System.currentTimeMillis() + ACCESS_TOKEN_LIFETIME_MS)
        })
    }

    /** The user's tracking consent is kept on their profile; accepting it answers with the tracking settings. */
    private fun tracking(decision: String): JsonObject {
        val behaviour = when (decision) {
            "accept" -> "accepted"
            "decline" -> "declined"
            else -> throw ApiException(404, "not_found", "No tracking/$decision")
        }
        val user = item("users", store.userEid)
        store.merge(user, JsonObject().apply { addProperty("trackingBehaviour", behaviour) })
        return JsonObject().apply {
            add("data", JsonObject().apply {
                if (behaviour == "accepted") add("trackingInfo", JsonObject().apply {
                    add("mixpanel", JsonObject().apply {
                        addProperty("token", "standin-tracking-${store.networkEid}")
                        addProperty("distinctId", store.userEid)
                    })
                })
            })
        }
    }

    /**
     * What in the network matches `q` (case ignored), of the one `type` when given: users (by name
     * and job title), groups (by name), posts (by title and text; not comments or private
     * messages), files (by name; not folders) and pages (by title); those whose title starts with
     * `q` first, then in store order; `offset` and `limit` page. An empty `q` matches nothing.
     */
    private fun search(params: Map<String, String>): JsonObject {
        val query = params["q"]?.trim().orEmpty()
        val type = params["type"]?.takeIf { it.isNotEmpty() }
        val matches = if (query.isEmpty()) emptyList() else listOf("user", "group", "message", "file", "page")
            .filter { type == null || it == type }
            .flatMap { searchable(it) }
            .filter { (_, texts) -> texts.any { it.contains(query, ignoreCase = true) } }
            .sortedBy { (result, _) -> if (result.get("title")?.asString.orEmpty().startsWith(query, ignoreCase = true)) 0 else 1 }
            .map { it.first }
        val offset = params["offset"]?.toIntOrNull() ?: 0
        val limit = params["limit"]?.toIntOrNull()?.takeIf { it > 0 } ?: Int.MAX_VALUE
        return JsonObject().apply {
            addProperty("total", matches.size)
            add(StandInStore.EMBEDDED, JsonObject().apply { add("results", array(matches.drop(offset).take(limit))) })
        }
    }

    /** The stored objects of a search result type, each as a result with the texts searched. */
    private fun searchable(type: String): List<Pair<JsonObject, List<String>>> {
        fun JsonObject.text(name: String) = get(name)?.takeIf { it.isJsonPrimitive }?.asString
        fun result(item: JsonObject, title: String?, subtitle: String?, vararg extra: Pair<String, String?>) = JsonObject().apply {
            add("EID", item.get("EID"))
            addProperty("type", type)
            addProperty("title", title)
            subtitle?.let { addProperty("subtitle", it) }
            extra.forEach { (key, value) -> value?.let { addProperty(key, it) } }
        }
        return when (type) {
            "user" -> store.collection("users").filter { it.get("deleted")?.asBoolean != true }.map {
                result(it, it.text("fullName"), it.text("jobTitle"), "imageUrl" to it.text("avatarThumbnailUrl")) to
                    listOfNotNull(it.text("fullName"), it.text("jobTitle"))
            }
            "group" -> store.collection("groups").map { result(it, it.text("name"), null) to listOfNotNull(it.text("name")) }
            "message" -> store.collection("messages").filter { it.text("messageType") !in setOf("comment", "private") }.map {
                val body = it.text("body")
                result(it, it.text("title") ?: body?.lineSequence()?.firstOrNull(), body.takeIf { _ -> it.has("title") }, "messageType" to it.text("messageType")) to
                    listOfNotNull(it.text("title"), body)
            }
            "file" -> store.collection("files").filter { it.text("mimeType") != "directory" }.map {
                result(it, it.text("name"), null, "mimeType" to it.text("mimeType"), "url" to it.text("url")) to listOfNotNull(it.text("name"))
            }
            else -> store.collection("${type}s").map { result(it, it.text("title"), null, "url" to it.text("url")) to listOfNotNull(it.text("title")) }
        }
    }

    // ---- the generic calls ----

    /** A page of [items] from [collection] as `{total, _embedded: {key: [...]}}`. */
    private fun list(collection: String, items: List<JsonObject>, params: Map<String, String>, embed: Set<String>, key: String): JsonObject {
        val (total, page) = store.query(collection, items, params)
        val properties = params["properties[$key]"]?.split(',')?.map { it.trim() }?.toSet()
        val repliesLimit = params["repliesLimit"]?.toIntOrNull()
        return JsonObject().apply {
            addProperty("total", total)
            add(StandInStore.EMBEDDED, JsonObject().apply {
                add(key, array(page.map { store.shape(it, StandInStore.nested(key, embed), properties, repliesLimit) }))
            })
        }
    }

    private fun item(method: String, collection: String, eid: String, body: JsonObject, params: Map<String, String>, embed: Set<String>): JsonObject {
        val item = item(collection, eid)
        return when (method) {
            "GET" -> store.shape(item, embed, null, params["repliesLimit"]?.toIntOrNull())
            "POST", "PUT", "PATCH" -> { store.merge(item, body); feedback() }
            "DELETE" -> {
                store.delete(collection, eid)
                // A comment lowers its parent's count, as posting it raised it.
                item.get("parent")?.asString?.takeIf { collection == "messages" }?.let { store.get("messages", it) }?.let { parent ->
                    val count = if (parent.get("messageType")?.asString == "comment") "numReplies" else "numComments"
                    store.merge(parent, JsonObject().apply { addProperty(count, maxOf((parent.get(count)?.asInt ?: 0) - 1, 0)) })
                }
                feedback()
            }
            else -> throw ApiException(405, "method_not_allowed", "$method $collection/$eid")
        }
    }

    /**
     * `<collection>/<eid>/<name>`: a translation, an e-mail confirmation, fields sent as a form
     * (`commentable`, `reactable`), or a relation: GET lists the objects it names (its entries'
     * own fields, e.g. `rsvp` or `read`, filter them; without such a relation, `<name>` is a collection
     * and it lists those whose relations name the object, e.g. a user's groups), POST adds the signed-in user to it, DELETE
     * takes them out.
     */
    private fun subResource(method: String, item: JsonObject, name: String, body: JsonObject, params: Map<String, String>, embed: Set<String>): JsonObject =
        when {
            name == "translation" && method == "GET" -> translation(item)
            name == "confirm" && method == "POST" -> confirmEmail(item, body)
            name == "dnd" -> dnd(item, method, body)
            name == "rsvp" && method == "POST" -> rsvp(item, body)
            name == "reminders" -> reminders(item, method, body)
            name == "vote" && (method == "POST" || method == "DELETE") -> vote(item, body.get("answer")?.asString)
            name == "reaction" && (method == "POST" || method == "DELETE") -> react(item, body.get("reactionType")?.asString)
            name == "pinned" && method == "POST" -> pin(item, body)
            method == "POST" && (name == "icon" || body.has("fileEID")) -> {
                // The picture [name] (e.g. a chat's icon) becomes the uploaded file's; without a file it is removed.
                val file = body.get("fileEID")?.let { item("files", it.asString) }
                if (file != null) store.merge(item, JsonObject().apply { add("${name}Url", file.get("url")) })
                else store.removeFields(item, "${name}Url")
                store.shape(item, embed)
            }
            method == "GET" && store.relation(item, name).isEmpty() && store.collection(name).isNotEmpty() ->
                list(name, store.relatedTo(name, item.get("EID").asString), params, embed, name)
            method == "GET" -> {
                val entries = store.relation(item, name).filter { entry ->
                    params.all { (key, value) -> value.isEmpty() || !entry.has(key) || entry.get(key).asString == value }
                }
                val found = entries.mapNotNull { store.find(it.get("EID").asString) }
                val collection = found.firstOrNull()?.first ?: "users"
                val key = embed.firstOrNull { '.' !in it } ?: collection
                list(collection, found.map { it.second }, params.filterKeys { key -> entries.none { it.has(key) } }, embed, key)
            }
            method == "POST" && body.size() > 0 -> { store.merge(item, body); feedback() }
            method == "POST" -> {
                store.addToRelation(item, name, JsonObject().apply { addProperty("EID", store.userEid); addProperty("created", StandInStore.now()) })
                if (name == "acknowledge") {
                    store.merge(item, JsonObject().apply { add("endUserMetadata", (item.getAsJsonObject("endUserMetadata")?.deepCopy() ?: JsonObject()).apply { addProperty("acknowledged", true) }) })
                    store.relation(item, "addressees").firstOrNull { it.get("EID").asString == store.userEid }?.let {
                        store.addToRelation(item, "addressees", it.deepCopy().apply { addProperty("read", true) })
                    }
                }
                feedback()
            }
            method == "DELETE" -> feedback(store.removeFromRelation(item, name, store.userEid))
            else -> throw ApiException(405, "method_not_allowed", "$method .../$name")
        }

    /** Pins the message (`isPinned`, until `endDate` when sent) as `pinned`/`pinEndDate`, or unpins it. */
    private fun pin(message: JsonObject, body: JsonObject): JsonObject {
        val pinned = body.get("isPinned")?.asBoolean ?: throw ApiException(400, "bad_request", "isPinned is missing")
        store.removeFields(message, "pinEndDate")
        store.merge(message, JsonObject().apply { addProperty("pinned", pinned); if (pinned) add("pinEndDate", body.get("endDate")) })
        grantPin(message)
        return feedback()
    }

    /** The poster may pin their post while it is not pinned, and unpin it while it is. */
    private fun grantPin(message: JsonObject) {
        if (message.getAsJsonObject("author")?.get("EID")?.asString != store.userEid || message.get("messageType")?.asString == "comment") return
        val metadata = message.getAsJsonObject("endUserMetadata")?.deepCopy() ?: JsonObject()
        val permissions = metadata.getAsJsonArray("permissions")?.map { it.asString }.orEmpty() - "pin" - "unpin"
        metadata.add("permissions", JsonArray().apply { (permissions + if (message.get("pinned")?.asBoolean == true) "unpin" else "pin").forEach { add(it) } })
        store.merge(message, JsonObject().apply { add("endUserMetadata", metadata) })
    }

    /**
     * The signed-in user's answer to an event invitation ("attend", "maybe", "decline"): kept as
     * their endUserMetadata.rsvp and as their entry in the event's audience ("attending", "maybe",
     * "declined", the audience's filter values).
     */
    private fun rsvp(event: JsonObject, body: JsonObject): JsonObject {
        val response = body.get("response")?.asString ?: throw ApiException(400, "bad_request", "response is missing")
        val audienceValue = when (response) {
            "attend" -> "attending"
            "decline" -> "declined"
            "maybe" -> "maybe"
            else -> throw ApiException(400, "bad_request", "Unknown response $response")
        }
        val metadata = event.getAsJsonObject("endUserMetadata")?.deepCopy() ?: JsonObject()
        metadata.addProperty("rsvp", response)
        store.merge(event, JsonObject().apply { add("endUserMetadata", metadata) })
        store.addToRelation(event, "audience", JsonObject().apply { addProperty("EID", store.userEid); addProperty("rsvp", audienceValue) })
        return feedback()
    }

    /**
     * The signed-in user's reminders for an event (minutes before its start): kept as their entry in
     * the event's "reminders" relation ({EID, minutesBefore}); a POST replaces them.
     */
    private fun reminders(event: JsonObject, method: String, body: JsonObject): JsonObject {
        if (method == "POST") {
            val minutes = body.getAsJsonArray("minutesBefore") ?: throw ApiException(400, "bad_request", "minutesBefore is missing")
            store.addToRelation(event, "reminders", JsonObject().apply { addProperty("EID", store.userEid); add("minutesBefore", minutes.deepCopy()) })
            return feedback()
        }
        val entry = store.relation(event, "reminders").firstOrNull { it.get("EID").asString == store.userEid }
        return JsonObject().apply { add("minutesBefore", entry?.getAsJsonArray("minutesBefore")?.deepCopy() ?: JsonArray()) }
    }

    /**
     * The signed-in user votes for the poll answer [answerEid] (in place of an earlier vote), or
     * takes their vote back (null): kept in the poll's "vote" relation ({EID, answer}), as their
     * endUserMetadata.vote, and in each embedded answer's numVotes.
     */
    private fun vote(poll: JsonObject, answerEid: String?): JsonObject {
        val answers = poll.getAsJsonObject(StandInStore.EMBEDDED)?.getAsJsonArray("answers")?.map { it.asJsonObject }.orEmpty()
        if (answerEid != null && answers.none { it.get("EID").asString == answerEid }) throw ApiException(400, "bad_request", "No answer $answerEid")
        val hadVote = store.removeFromRelation(poll, "vote", store.userEid)
        if (answerEid != null) store.addToRelation(poll, "vote", JsonObject().apply { addProperty("EID", store.userEid); addProperty("answer", answerEid) })
        val votes = store.relation(poll, "vote")
        answers.forEach { answer ->
            val count = votes.count { it.get("answer")?.asString == answer.get("EID").asString }
            store.merge(answer, JsonObject().apply { addProperty("numVotes", count) })
        }
        val metadata = poll.getAsJsonObject("endUserMetadata")?.deepCopy() ?: JsonObject()
        if (answerEid != null) metadata.addProperty("vote", answerEid) else metadata.remove("vote")
        store.merge(poll, JsonObject().apply { add("endUserMetadata", metadata) })
        return feedback(answerEid != null || hadVote)
    }

    /**
     * The signed-in user's reaction [type] (e.g. "like") on a message in place of an earlier one, or
     * taking it back (null): kept in its "reactions" relation ({EID, reactionType}), as their
     * endUserMetadata.reaction and in the message's reactionCounts (per type).
     */
    private fun react(message: JsonObject, type: String?): JsonObject {
        val previous = store.relation(message, "reactions").firstOrNull { it.get("EID").asString == store.userEid }?.get("reactionType")?.asString
        val hadReaction = store.removeFromRelation(message, "reactions", store.userEid)
        if (type != null) store.addToRelation(message, "reactions", JsonObject().apply { addProperty("EID", store.userEid); addProperty("reactionType", type) })
        val metadata = message.getAsJsonObject("endUserMetadata")?.deepCopy() ?: JsonObject()
        if (type != null) metadata.addProperty("reaction", type) else metadata.remove("reaction")
        val counts = message.getAsJsonObject("reactionCounts")?.deepCopy() ?: JsonObject()
        previous?.let { counts.addProperty(it, ((counts.get(it)?.asInt ?: 1) - 1).coerceAtLeast(0)) }
        type?.let { counts.addProperty(it, (counts.get(it)?.asInt ?: 0) + 1) }
        store.merge(message, JsonObject().apply { add("endUserMetadata", metadata); add("reactionCounts", counts) })
        return feedback(type != null || hadReaction)
    }

    /** The stored translation into the user's language (else the first stored one). */
    private fun translation(item: JsonObject): JsonObject {
        val language = store.get("users", store.userEid)?.get("language")?.asString
        val translations = item.getAsJsonArray("translations")?.map { it.asJsonObject }.orEmpty()
            .filter { it.get("status")?.asString == "success" && it.has("fields") }
        val translation = translations.firstOrNull { it.get("languageCode")?.asString == language } ?: translations.firstOrNull()
            ?: throw ApiException(404, "not_found", "No translation of ${item.get("EID").asString}")
        return JsonObject().apply {
            add("EID", item.get("EID"))
            add("translation", translation.getAsJsonObject("fields").deepCopy())
        }
    }

    /** A user's do-not-disturb setting, kept as their dndEnabled (and when it ends, if it does). */
    private fun dnd(user: JsonObject, method: String, body: JsonObject): JsonObject {
        if (method == "POST") {
            val enabled = body.get("enabled")?.asBoolean ?: throw ApiException(400, "bad_request", "enabled is missing")
            store.merge(user, JsonObject().apply { addProperty("dndEnabled", enabled) })
            store.removeFields(user, "_dndUntil")
        }
        return JsonObject().apply {
            add("enabled", user.get("dndEnabled") ?: JsonPrimitive(false))
            user.get("_dndUntil")?.let { add("until", it) }
        }
    }

    private fun confirmEmail(user: JsonObject, body: JsonObject): JsonObject {
        val email = body.get("email")?.asString
        val confirmed = !email.isNullOrBlank() && !body.get("confirm_token")?.asString.isNullOrBlank()
        if (confirmed) store.merge(user, JsonObject().apply { addProperty("primaryEmail", email) })
        return JsonObject().apply { addProperty("confirmed", confirmed); addProperty("email", email) }
    }

    // ---- groups ----

    /**
     * A group with its number of members, and (embed endUserMetadata) the signed-in user's place in
     * it: a member or not, their role (the "users" entry's role, else "member"), whether they get its
     * notifications (members do unless they turned them off) and whether their request to join waits.
     */
    private fun group(group: JsonObject, embed: Set<String>): JsonObject = store.shape(group, embed).apply {
        val members = store.relation(group, "users")
        addProperty("numMembers", members.size)
        if ("endUserMetadata" in embed) {
            val entry = members.firstOrNull { it.get("EID").asString == store.userEid }
            add("endUserMetadata", JsonObject().apply {
                addProperty("isMember", entry != null)
                if (entry != null) addProperty("role", entry.get("role")?.asString ?: "member") else add("role", null)
                addProperty("notifications", entry != null && store.userEid !in privateList(group, NOTIFICATIONS_OFF))
                addProperty("membershipRequested", store.userEid in privateList(group, MEMBERSHIP_REQUESTS))
            })
        }
    }

    /**
     * [userEid] joins the group (POST): a private or restricted group records their request to wait
     * for approval instead; DELETE takes them out of it, or takes back their request.
     */
    private fun groupMembership(group: JsonObject, userEid: String, method: String): JsonObject {
        val isMember = store.relation(group, "users").any { it.get("EID").asString == userEid }
        if (method == "POST") {
            when {
                isMember -> Unit
                group.get("groupType")?.asString in setOf("private", "restricted") ->
                    setPrivateList(group, MEMBERSHIP_REQUESTS, privateList(group, MEMBERSHIP_REQUESTS) + userEid)
                else -> store.addToRelation(group, "users", JsonObject().apply { addProperty("EID", userEid); addProperty("created", StandInStore.now()) })
            }
            return feedback()
        }
        val requests = privateList(group, MEMBERSHIP_REQUESTS)
        setPrivateList(group, MEMBERSHIP_REQUESTS, requests - userEid)
        return feedback(store.removeFromRelation(group, "users", userEid) || userEid in requests)
    }

    /** The signed-in user turns their notifications of the group on or off (`enabled`). */
    private fun groupNotifications(group: JsonObject, body: JsonObject): JsonObject {
        val enabled = body.get("enabled")?.asBoolean ?: throw ApiException(400, "bad_request", "enabled is missing")
        val off = privateList(group, NOTIFICATIONS_OFF)
        setPrivateList(group, NOTIFICATIONS_OFF, if (enabled) off - store.userEid else off + store.userEid)
        return feedback()
    }

    /** A list of user EIDs the server keeps on [item] and never sends. */
    private fun privateList(item: JsonObject, name: String): Set<String> =
        item.getAsJsonArray(name)?.map { it.asString }?.toSet().orEmpty()

    private fun setPrivateList(item: JsonObject, name: String, eids: Set<String>) {
        store.merge(item, JsonObject().apply { add(name, JsonArray().apply { eids.forEach { add(it) } }) })
    }

    // ---- helpers ----

    private fun item(collection: String, eid: String): JsonObject =
        store.get(collection, eid) ?: throw ApiException(404, "not_found", "No $collection/$eid")

    private fun feedback(success: Boolean = true) = JsonObject().apply { addProperty("success", success) }

    private fun notFound(path: List<String>) = ApiException(404, "not_found", "No resource /${path.joinToString("/")}")

    private fun array(items: List<JsonObject>) = JsonArray().apply { items.forEach { add(it) } }

    /** The request's JSON object or form fields ("true"/"false" and numbers as such). */
    private fun readBody(exchange: HttpExchange): JsonObject {
        val bytes = exchange.requestBody.readBytes()
        val text = bytes.toString(Charsets.UTF_8)
        if (text.isBlank()) return JsonObject()
        val contentType = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        if (contentType.startsWith("multipart/form-data")) return readMultipart(bytes.toString(Charsets.ISO_8859_1), contentType)
        if (contentType.startsWith("application/json")) {
            return runCatching { JsonParser.parseString(text).asJsonObject }.getOrElse { throw ApiException(400, "bad_request", "Body is not a JSON object") }
        }
        return JsonObject().apply {
            parseForm(text).forEach { (key, value) ->
                add(key, value.toBooleanStrictOrNull()?.let { JsonPrimitive(it) } ?: value.toLongOrNull()?.let { JsonPrimitive(it) } ?: JsonPrimitive(value))
            }
        }
    }

    /**
     * A multipart body: each text part by its name; a file part (with a filename) as
     * {fileName, mimeType, size, content}, its content one character per byte. [text] is the body read as ISO-8859-1,
     * one character per byte.
     */
    private fun readMultipart(text: String, contentType: String): JsonObject = JsonObject().apply {
        val boundary = contentType.substringAfter("boundary=", "").trim('"')
        text.split("--$boundary").forEach { part ->
            val headers = part.substringBefore("\r\n\r\n", "").trim()
            val content = part.substringAfter("\r\n\r\n", "").removeSuffix("\r\n")
            val disposition = headers.lines().firstOrNull { it.startsWith("Content-Disposition", ignoreCase = true) } ?: return@forEach
            val name = Regex("""\bname="([^"]*)"""").find(disposition)?.groupValues?.get(1) ?: return@forEach
            val fileName = Regex("""filename="([^"]*)"""").find(disposition)?.groupValues?.get(1)
            if (fileName == null) {
                addProperty(name, String(content.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8))
            } else {
                add(name, JsonObject().apply {
                    addProperty("fileName", fileName)
                    addProperty("mimeType", headers.lines().firstOrNull { it.startsWith("Content-Type", ignoreCase = true) }?.substringAfter(':')?.trim())
                    addProperty("size", content.length)
                    addProperty("content", content)
                })
            }
        }
    }

    private fun parseForm(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            decode(it.substringBefore('=')) to decode(it.substringAfter('=', ""))
        }

    private fun decode(text: String) = URLDecoder.decode(text, Charsets.UTF_8)

    companion object {
        private const val PREFIX = "/api/"
        private const val FILES = "/files/"
        private const val MEMBERSHIP_REQUESTS = "_membershipRequests"
        private const val NOTIFICATIONS_OFF = "_notificationsOff"
        private val ACCESS_TOKEN_LIFETIME_MS = TimeUnit.HOURS.toMillis(1)
        private val REFRESH_TOKEN_LIFETIME_MS = TimeUnit.DAYS.toMillis(30)
        private const val SEED_RESOURCE = "standin/api/seed.json"
        private const val SEED_PROPERTY = "standin.api.seed"

        /** Starts a server on a free local port, its store filled from [seed]. */
        fun start(seed: JsonObject = loadSeed()): StandInApiServer = StandInApiServer(StandInStore(seed)).begin()

        /**
         * The seed file: the file the system property `standin.api.seed` names, else
         * standin/api/seed.json on the class path, else stubs/standin/api/seed.json under the
         * working directory (the project's root in builds).
         */
        fun loadSeed(): JsonObject {
            val text = System.getProperty(SEED_PROPERTY)?.let { File(it).readText() }
                ?: StandInApiServer::class.java.classLoader?.getResourceAsStream(SEED_RESOURCE)?.use { it.readBytes().toString(Charsets.UTF_8) }
                ?: File("stubs/$SEED_RESOURCE").takeIf { it.exists() }?.readText()
                ?: throw IllegalStateException("No seed file: set -D$SEED_PROPERTY or put $SEED_RESOURCE on the class path")
            return JsonParser.parseString(text).asJsonObject
        }
    }
}
