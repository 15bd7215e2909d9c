/*
 * Maps a MIME type to a FileIcon in two stages: the subtype after the slash is looked up in a
 * fixed table of labelled icons, and when that gives nothing usable the main type before the slash
 * picks a broader picture (image, audio, video) or the generic icon. Parameters after ';',
 * surrounding spaces and letter case are dropped first, so "Application/PDF; charset=x" is read as
 * application/pdf.
 */
package com.vallelix.util.file

/** Chooses the [FileIcon] for a file from its MIME type. */
object FileIconUtils {

    /**
     * Keyed by subtype only, so the main type plays no part in the lookup: "text/xml" and
     * "application/xml" both give Xml, and "video/mpeg" gives Mpeg. Several subtypes share one
     * icon, e.g. both ZIP spellings give Zip and both RAR spellings give Rar.
     */
    private val iconsBySubtype = mapOf(
        "pdf" to FileIcon.Dynamic.Pdf,
        "msword" to FileIcon.Dynamic.Doc,
        "vnd.openxmlformats-officedocument.wordprocessingml.document" to FileIcon.Dynamic.Docx,
        "vnd.openxmlformats-officedocument.wordprocessingml.template" to FileIcon.Dynamic.Dotx,
        "vnd.ms-excel" to FileIcon.Dynamic.Xls,
        "vnd.openxmlformats-officedocument.spreadsheetml.sheet" to FileIcon.Dynamic.Xlsx,
        "vnd.openxmlformats-officedocument.spreadsheetml.template" to FileIcon.Dynamic.Xltx,
        "vnd.ms-powerpoint" to FileIcon.Dynamic.Ppt,
        "vnd.openxmlformats-officedocument.presentationml.presentation" to FileIcon.Dynamic.Pptx,
        "vnd.openxmlformats-officedocument.presentationml.slideshow" to FileIcon.Dynamic.Ppsx,
        "vnd.openxmlformats-officedocument.presentationml.template" to FileIcon.Dynamic.Potx,
        "zip" to FileIcon.Dynamic.Zip,
        "x-zip-compressed" to FileIcon.Dynamic.Zip,
        "gzip" to FileIcon.Dynamic.Gzip,
        "vnd.rar" to FileIcon.Dynamic.Rar,
        "x-rar-compressed" to FileIcon.Dynamic.Rar,
        "json" to FileIcon.Dynamic.Json,
        "xml" to FileIcon.Dynamic.Xml,
        "sql" to FileIcon.Dynamic.Sql,
        "rss+xml" to FileIcon.Dynamic.Rss,
        "javascript" to FileIcon.Dynamic.Js,
        "postscript" to FileIcon.Dynamic.Eps,
        "vnd.adobe.photoshop" to FileIcon.Dynamic.Psd,
        "x-apple-diskimage" to FileIcon.Dynamic.Dmg,
        "vnd.microsoft.portable-executable" to FileIcon.Dynamic.Exe,
        "x-msdownload" to FileIcon.Dynamic.Exe,
        "csv" to FileIcon.Dynamic.Csv,
        "html" to FileIcon.Dynamic.Html,
        "css" to FileIcon.Dynamic.Css,
        "plain" to FileIcon.Dynamic.Txt,
        "gif" to FileIcon.Dynamic.Gif,
        "png" to FileIcon.Dynamic.Png,
        "jpeg" to FileIcon.Dynamic.Jpeg,
        "svg+xml" to FileIcon.Dynamic.Svg,
        "tiff" to FileIcon.Dynamic.Tiff,
        "webp" to FileIcon.Dynamic.Webp,
        "wav" to FileIcon.Dynamic.Wav,
        "x-msvideo" to FileIcon.Dynamic.Avi,
        "x-matroska" to FileIcon.Dynamic.Mkv,
        "mpeg" to FileIcon.Dynamic.Mpeg,
        "mp4" to FileIcon.Dynamic.Mp4,
    )

    /**
     * The icon for [mimeType]: the type's own label where one is known ("application/pdf" gives
     * PDF), else by the kind of file (other images, audio, video), else the generic file icon.
     */
    fun getFileIcon(mimeType: String?): FileIcon {
        // A null type ends at the generic icon at once; otherwise "Image/PNG ; q=1" becomes
        // "image/png" before any lookup.
        val type = mimeType?.substringBefore(';')?.trim()?.lowercase() ?: return FileIcon.Dynamic.Generic
        // With no slash the whole string becomes the main type, e.g. "image" alone.
        val mainType = type.substringBefore('/')
        // The empty default makes a slashless type miss the table, so "image" falls through to the
        // image picture instead of matching a subtype.
        val subtype = type.substringAfter('/', "")
        // For audio only Wav is kept: "audio/mpeg" finds Mpeg but is passed over and gets the
        // audio picture, while "video/mp4" keeps Mp4 and "audio/wav" keeps Wav.
        iconsBySubtype[subtype]?.let { icon ->
            // Audio and video files keep their picture unless a label names their format.
            if (mainType != "audio" || icon == FileIcon.Dynamic.Wav) return icon
        }
        // Reached when the subtype is unknown or was passed over: "image/bmp" gives Image,
        // "audio/ogg" gives Audio, "font/woff" gives Generic.
        return when (mainType) {
            "image" -> FileIcon.Dynamic.Image
            "audio" -> FileIcon.Static.Audio
            "video" -> FileIcon.Static.Video
            else -> FileIcon.Dynamic.Generic
        }
    }
}
