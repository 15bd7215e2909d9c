// Stand-in for Giphy's Android SDK (com.giphy.sdk), which no registry here serves: instead of
// Giphy's web service, a small local catalogue of GIF entries (id, title, tags, a local image).
// Each entry's image is a small solid-colour GIF, served as Giphy's media host serves them (from
// /media/<id>/giphy.gif) by a small in-process HTTP server on a free local port, started on first use.
package com.giphy.sdk.core

import com.giphy.sdk.core.models.Image
import com.giphy.sdk.core.models.Images
import com.giphy.sdk.core.models.Media
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress

internal object LocalGifCatalogue {

    private class Entry(
        val id: String,
        val title: String,
        val tags: List<String>,
        val rgb: Int,
        val width: Int,
        val height: Int
    )

    private val entries = listOf(
        Entry("XJKZdpk8bzdJH8vn1E", "Celebration", listOf("celebrate", "party", "yay"), 0xF4B400, 48, 32),
        Entry("gph-thumbs-up", "Thumbs Up", listOf("thumbs up", "like", "yes", "ok"), 0x0F9D58, 32, 32),
        Entry("gph-applause", "Applause", listOf("clap", "applause", "bravo", "well done"), 0x4285F4, 48, 27),
        Entry("gph-hello", "Hello Wave", listOf("hi", "hello", "wave", "welcome"), 0xDB4437, 40, 40),
        Entry("gph-thank-you", "Thank You", listOf("thanks", "thank you", "grateful"), 0xAB47BC, 48, 36),
        Entry("gph-coffee", "Coffee Time", listOf("coffee", "morning", "break"), 0x795548, 32, 48),
        Entry("gph-confetti", "Confetti", listOf("confetti", "party", "congratulations"), 0x00ACC1, 48, 48),
        Entry("gph-sad", "Sad Face", listOf("sad", "sorry", "oh no"), 0x607D8B, 40, 30)
    )

    private val server: HttpServer by lazy {
        HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/media/") { exchange ->
                val id = exchange.requestURI.path.removePrefix("/media/").substringBefore('/')
                val bytes = entries.firstOrNull { it.id == id }?.let { solidGif(it.width, it.height, it.rgb) }
                if (bytes == null) exchange.sendResponseHeaders(404, -1) else {
                    exchange.sendResponseHeaders(200, bytes.size.toLong())
                    exchange.responseBody.write(bytes)
                }
                exchange.close()
            }
            start()
        }
    }

    /** All entries, in catalogue order. */
    fun all(): List<Media> = entries.map { it.toMedia() }

    /** The entry with this id, or null. */
    fun byId(id: String): Media? = entries.firstOrNull { it.id == id }?.toMedia()

    /**
     * Entries whose title or tags contain every word of [query] (ignoring case). A blank query
     * matches nothing, as a search needs a term.
     */
    fun search(query: String): List<Media> {
        val words = query.lowercase().split(Regex("\\s+")).filter { it.isNotEmpty() }
        if (words.isEmpty()) return emptyList()
        return entries.filter { entry ->
            val text = (listOf(entry.title) + entry.tags).joinToString(" ").lowercase()
            words.all { text.contains(it) }
        }.map { it.toMedia() }
    }

    private fun Entry.toMedia(): Media = Media(
        id = id,
        title = title,
        tags = tags,
        images = Images(original = Image(gifUrl = "http://127.0.0.1:${server.address.port}/media/$id/giphy.gif", width = width, height = height))
    )

    /**
     * A valid GIF of one colour. The LZW stream sends a clear code before each pixel, so the code
     * size stays at three bits and no table is needed.
     */
    private fun solidGif(width: Int, height: Int, rgb: Int): ByteArray {
        val out = ByteArrayOutputStream()
        fun short(v: Int) { out.write(v and 0xFF); out.write((v shr 8) and 0xFF) }
        out.write("GIF89a".toByteArray(Charsets.US_ASCII))
        short(width); short(height)
        out.write(0x80) // global colour table of two entries
        out.write(0); out.write(0)
        out.write((rgb shr 16) and 0xFF); out.write((rgb shr 8) and 0xFF); out.write(rgb and 0xFF)
        out.write(0); out.write(0); out.write(0)
        out.write(0x2C); short(0); short(0); short(width); short(height); out.write(0)
        out.write(2) // minimum code size
        val data = ByteArrayOutputStream()
        var bitBuffer = 0
        var bitCount = 0
        fun code(c: Int) {
            bitBuffer = bitBuffer or (c shl bitCount)
            bitCount += 3
            while (bitCount >= 8) {
                data.write(bitBuffer and 0xFF)
                bitBuffer = bitBuffer shr 8
                bitCount -= 8
            }
        }
        repeat(width * height) { code(4); code(0) }
        code(5)
        if (bitCount > 0) data.write(bitBuffer and 0xFF)
        val bytes = data.toByteArray()
        var index = 0
        while (index < bytes.size) {
            val length = minOf(255, bytes.size - index)
            out.write(length)
            out.write(bytes, index, length)
            index += length
        }
        out.write(0)
        out.write(0x3B)
        return out.toByteArray()
    }
}
