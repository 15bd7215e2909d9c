// Stand-in for the data store of the app's REST API server (the backend behind the Retrofit
// services in com.vallelix.api.webservice), which can't be had here. It keeps the API's objects as
// JSON, by collection ("networks", "users", "groups", "messages", "apps", ...), filled from a seed
// file and changed by what is posted; it answers queries with filters, sorts, paging and embeds.
//
// Conventions of the stored JSON (the seed file follows them):
// - each object has "EID" and "type" and the fields of its API response model;
// - "_embedded" holds what the object can embed (recipients, images, answers, ...): it is sent only
//   for the keys the request's `embed` names;
// - "_relations" holds lists the server keeps about the object and never sends: group members
//   ("users"), a message's "likers", "audience" (entries {"EID", "rsvp"}: "invited" until
//   they answer, then "attending", "maybe" or "declined"), "addressees" (entries
//   {"EID", "read"}), and one list per action a user took on it ("acknowledge", "vote", ...).
//   GET <collection>/<eid>/<relation>/ lists the objects a relation names.
package standin.api

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

class StandInStore(seed: JsonObject) {

    /** The signed-in account: its "EID", its user profile ("user") and its network ("network"). */
    val account: JsonObject = seed.getAsJsonObject("account")?.deepCopy()
        ?: throw IllegalArgumentException("The seed names no account")

    private val collections = LinkedHashMap<String, MutableList<JsonObject>>()

    init {
        seed.entrySet().filter { it.key != "account" && it.value.isJsonArray }.forEach { (name, items) ->
            collections[name] = items.asJsonArray.map { it.asJsonObject.deepCopy() }.toMutableList()
        }
    }

    val accountEid: String get() = account.get("EID").asString
    val userEid: String get() = account.get("user").asString
    val networkEid: String get() = account.get("network").asString

    @Synchronized
    fun collection(name: String): List<JsonObject> = collections[name].orEmpty().toList()

    @Synchronized
    fun get(collection: String, eid: String): JsonObject? = collections[collection]?.firstOrNull { it.eid == eid }

    /** The object with [eid] in any collection, with the collection's name. */
    @Synchronized
    fun find(eid: String): Pair<String, JsonObject>? =
        collections.entries.firstNotNullOfOrNull { (name, items) -> items.firstOrNull { it.eid == eid }?.let { name to it } }

    /** Stores a new object in [collection]; it gets an EID, its type and its creation date if it has none. */
    @Synchronized
    fun create(collection: String, fields: JsonObject): JsonObject {
        val item = fields.deepCopy()
        if (!item.has("EID")) item.addProperty("EID", "${collection.removeSuffix("s")}-${UUID.randomUUID()}")
        if (!item.has("type")) item.addProperty("type", collection.removeSuffix("s"))
        if (!item.has("created")) item.addProperty("created", now())
        collections.getOrPut(collection) { mutableListOf() }.add(item)
        return item
    }

    /** Sets the given fields of a stored object; null fields leave a field as it is. */
    @Synchronized
    fun merge(item: JsonObject, changes: JsonObject) {
        changes.entrySet().filter { !it.value.isJsonNull }.forEach { (key, value) -> item.add(key, value.deepCopy()) }
    }

    @Synchronized
    fun removeFields(item: JsonObject, vararg names: String) {
        names.forEach { item.remove(it) }
    }

    @Synchronized
    fun delete(collection: String, eid: String): Boolean = collections[collection]?.removeIf { it.eid == eid } == true

    /** The entries of an object's relation: each an object with "EID" (plain EIDs are read as such). */
    @Synchronized
    fun relation(item: JsonObject, name: String): List<JsonObject> =
        item.getAsJsonObject(RELATIONS)?.getAsJsonArray(name)?.map { entry ->
            if (entry.isJsonObject) entry.asJsonObject else JsonObject().apply { addProperty("EID", entry.asString) }
        }.orEmpty()

    /** The entries of all of an object's relations. */
    @Synchronized
    fun related(item: JsonObject): List<JsonObject> =
        item.getAsJsonObject(RELATIONS)?.keySet().orEmpty().flatMap { relation(item, it) }

    /** The objects of [collection] whose relations name [eid] (a user's groups are those listing the user). */
    @Synchronized
    fun relatedTo(collection: String, eid: String): List<JsonObject> =
        collections[collection].orEmpty().filter { owner -> related(owner).any { it.eid == eid } }

    /** Adds [entry] to the relation, replacing an entry with the same EID. */
    @Synchronized
    fun addToRelation(item: JsonObject, name: String, entry: JsonObject) {
        val relations = item.getAsJsonObject(RELATIONS) ?: JsonObject().also { item.add(RELATIONS, it) }
        val list = JsonArray()
        relation(item, name).filter { it.eid != entry.eid }.forEach { list.add(it) }
        list.add(entry)
        relations.add(name, list)
    }

    /** Removes the entries with [eid] from the relation; whether there was one. */
    @Synchronized
    fun removeFromRelation(item: JsonObject, name: String, eid: String): Boolean {
        val entries = relation(item, name)
        val kept = entries.filter { it.eid != eid }
        if (kept.size == entries.size) return false
        item.getAsJsonObject(RELATIONS).add(name, JsonArray().apply { kept.forEach { add(it) } })
        return true
    }

    /**
     * The query's page of [items] (all from [collection]) and the total before paging. Each query
     * parameter that names a field of the collection's objects filters by it (a comma-separated
     * value allows each of its values; `eid` is the EID); a parameter naming another collection in
     * the singular (`group=<eid>`) keeps the objects that the named object's relations list; `q`
     * searches the texts; `sort[field]=asc|desc` sorts; `offset` and `limit` page. Empty values and
     * parameters that name nothing the store knows are ignored.
     */
    @Synchronized
    fun query(collection: String, items: List<JsonObject>, params: Map<String, String>): Pair<Int, List<JsonObject>> {
        var result = items
        val known = collections[collection].orEmpty()
        params.filter { (key, value) -> value.isNotEmpty() && key !in RESERVED && !key.startsWith("sort[") && !key.startsWith("properties[") }
            .forEach { (key, value) ->
                val field = if (key == "eid") "EID" else key
                val values = value.split(',').map { it.trim() }.toSet()
                val owner = collections["${key}s"]?.firstOrNull { it.eid in values }
                result = when {
                    known.any { it.has(field) } -> result.filter { it.get(field)?.asText() in values }
                    owner != null -> {
                        val related = related(owner).map { it.eid }.toSet()
                        result.filter { it.eid in related }
                    }
                    else -> result
                }
            }
        params["q"]?.takeIf { it.isNotBlank() }?.let { q -> result = result.filter { it.texts().any { text -> text.contains(q, ignoreCase = true) } } }
        params.filterKeys { it.startsWith("sort[") }.entries.reversed().forEach { (key, direction) ->
            val field = key.removePrefix("sort[").removeSuffix("]")
            val sorted = result.sortedWith { a, b -> compareValues(a.get(field), b.get(field)) }
            result = if (direction.equals("desc", ignoreCase = true)) sorted.reversed() else sorted
        }
        val offset = params["offset"]?.toIntOrNull() ?: 0
        val limit = params["limit"]?.toIntOrNull()?.takeIf { it > 0 } ?: Int.MAX_VALUE
        return result.size to result.drop(offset).take(limit)
    }

    /**
     * An object as the API sends it: without what the server keeps to itself, with only the
     * "_embedded" keys that [embed] names (a name "a.b" embeds "b" inside each "a"), "replies"
     * made from the messages whose parent it is (at most `repliesLimit`), and, where [properties]
     * is given, only those fields.
     */
    @Synchronized
    fun shape(item: JsonObject, embed: Set<String>, properties: Set<String>? = null, repliesLimit: Int? = null): JsonObject {
        val out = JsonObject()
        item.entrySet()
            .filter { (key, _) -> !key.startsWith("_") || key == EMBEDDED }
            .filter { (key, _) -> properties == null || key in properties || key == "EID" || key == "type" || key == EMBEDDED }
            .forEach { (key, value) -> out.add(key, value.deepCopy()) }
        // A group's member count follows its members.
        item.getAsJsonObject("_relations")?.getAsJsonArray("users")
            ?.takeIf { item.get("type")?.asText() == "group" && (properties == null || "numMembers" in properties) }
            ?.let { out.addProperty("numMembers", it.size()) }
        val embedded = JsonObject()
        item.getAsJsonObject(EMBEDDED)?.entrySet()?.filter { it.key in embed.map { name -> name.substringBefore('.') } }
            ?.forEach { (key, value) -> embedded.add(key, shapeEmbedded(key, value, embed, repliesLimit)) }
        if ("replies" in embed) {
            val replies = collection("messages").filter { it.get("parent")?.asText() == item.eid }
                .sortedWith { a, b -> compareValues(a.get("created"), b.get("created")) }
                .take(repliesLimit ?: Int.MAX_VALUE)
            embedded.add("replies", JsonArray().apply { replies.forEach { add(shape(it, nested("replies", embed))) } })
        }
        out.remove(EMBEDDED)
        if (embedded.size() > 0) out.add(EMBEDDED, embedded)
        return out
    }

    private fun shapeEmbedded(key: String, value: JsonElement, embed: Set<String>, repliesLimit: Int?): JsonElement = when {
        value.isJsonArray -> JsonArray().apply {
            value.asJsonArray.forEach { add(if (it.isJsonObject) shape(it.asJsonObject, nested(key, embed), null, repliesLimit) else it) }
        }
        value.isJsonObject -> shape(value.asJsonObject, nested(key, embed), null, repliesLimit)
        else -> value
    }

    private val JsonObject.eid: String? get() = get("EID")?.takeIf { it.isJsonPrimitive }?.asString

    private fun JsonElement.asText(): String? = if (isJsonPrimitive) asString else null

    /** The object's texts that `q` searches: its string fields and those of its name. */
    private fun JsonObject.texts(): List<String> =
        (entrySet() + (getAsJsonObject("name")?.entrySet().orEmpty()))
            .mapNotNull { (_, value) -> value.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isString }?.asString }

    /** Whether [value], an API date, is earlier than [date]. */
    fun isBefore(value: JsonElement?, date: String): Boolean {
        val time = (value as? JsonPrimitive)?.asString?.let { parseDate(it) } ?: return false
        return time < (parseDate(date) ?: return false)
    }

    private fun parseDate(text: String): Long? =
        runCatching { OffsetDateTime.parse(text, DateTimeFormatter.ISO_OFFSET_DATE_TIME).toInstant().toEpochMilli() }.getOrNull()

    /** Orders two stored values (API dates by time, numbers, texts); a missing value comes last. */
    fun compareDates(a: JsonElement?, b: JsonElement?): Int = compareValues(a, b)

    private fun compareValues(a: JsonElement?, b: JsonElement?): Int {
        if (a == null || a is JsonNull) return if (b == null || b is JsonNull) 0 else 1
        if (b == null || b is JsonNull) return -1
        val pa = a as? JsonPrimitive
        val pb = b as? JsonPrimitive
        return when {
            pa == null || pb == null -> 0
            pa.isNumber && pb.isNumber -> pa.asDouble.compareTo(pb.asDouble)
            pa.isBoolean && pb.isBoolean -> pa.asBoolean.compareTo(pb.asBoolean)
            parseDate(pa.asString) != null && parseDate(pb.asString) != null -> parseDate(pa.asString)!!.compareTo(parseDate(pb.asString)!!)
            else -> pa.asString.compareTo(pb.asString, ignoreCase = true)
        }
    }

    companion object {
        const val EMBEDDED = "_embedded"
        const val RELATIONS = "_relations"

        /** Query parameters that do not filter. */
        private val RESERVED = setOf("offset", "limit", "embed", "q", "timezone", "repliesLimit", "expect")

        /** The embeds inside [key]: "a.b" in [embed] gives "b" for "a". */
        fun nested(key: String, embed: Set<String>): Set<String> =
            embed.filter { it.startsWith("$key.") }.map { it.removePrefix("$key.") }.toSet()

        /** Now, in the API's date format. */
        fun now(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date())
    }
}
