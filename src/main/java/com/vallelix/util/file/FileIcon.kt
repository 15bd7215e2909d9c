/*
 * Gives every file type one icon value that screens can choose and compare. A Dynamic object holds
 * the label text and an ARGB colour for the generic file picture, and a Static object holds the
 * drawable of a fixed picture. Each value is a singleton data object, so two icons of the same
 * type are equal and print as the object's name. Because FileIcon is sealed, a when with is
 * Dynamic and is Static branches covers it without an else.
 */
package com.vallelix.util.file

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import nl.vallelix.g4sforyou.R

/**
 * The icon of a file: a fixed picture ([Static]) or the generic file picture with a coloured
 * label naming the file type ([Dynamic]; no label for [Dynamic.Generic]).
 */
sealed class FileIcon {

    /**
     * Dynamic is open, not sealed, so a when over its objects needs an else branch. Each colour is
     * a Long with 0xFF as its top byte, so the colour is fully opaque. Several types share one
     * value: Avi, Css, Doc, Docx, Dotx, Mkv, Mp4, Mpeg and Psd, for example.
     */
    open class Dynamic(val label: String, val color: Color) : FileIcon() {
        data object Aep : Dynamic("AEP", Color(0xFF6941C6))
        data object Ai : Dynamic("AI", Color(0xFFE04F16))
        data object Avi : Dynamic("AVI", Color(0xFF155EEF))
        data object Css : Dynamic("CSS", Color(0xFF155EEF))
        data object Csv : Dynamic("CSV", Color(0xFF079455))
        data object Dmg : Dynamic("DMG", Color(0xFF344054))
        data object Doc : Dynamic("DOC", Color(0xFF155EEF))
        data object Docx : Dynamic("DOCX", Color(0xFF155EEF))
        data object Dotx : Dynamic("DOTX", Color(0xFF155EEF))
        data object Eps : Dynamic("EPS", Color(0xFFE04F16))
        data object Exe : Dynamic("EXE", Color(0xFF344054))
        data object Fig : Dynamic("FIG", Color(0xFF7A5AF8))
        /**
         * Generic's label is an empty string rather than null, so label is never null. Txt has the
         * same colour.
         */
        data object Generic : Dynamic("", Color(0xFF667085))
        data object Gif : Dynamic("GIF", Color(0xFF7A5AF8))
        data object Gzip : Dynamic("GZIP", Color(0xFF344054))
        data object Html : Dynamic("HTML", Color(0xFF444CE7))
        /**
         * Image is labelled IMG instead of its object name. It shares its colour with Fig, Gif,
         * Jpeg, Png, Svg, Tiff and Webp.
         */
        data object Image : Dynamic("IMG", Color(0xFF7A5AF8))
        data object Indd : Dynamic("INDD", Color(0xFFDD2590))
        data object Java : Dynamic("JAVA", Color(0xFF444CE7))
        data object Jpeg : Dynamic("JPEG", Color(0xFF7A5AF8))
        data object Js : Dynamic("JS", Color(0xFF444CE7))
        data object Json : Dynamic("JSON", Color(0xFF444CE7))
        data object Key : Dynamic("KEY", Color(0xFFDC6803))
        data object Mkv : Dynamic("MKV", Color(0xFF155EEF))
        data object Mp3 : Dynamic("MP3", Color(0xFFDD2590))
        data object Mp4 : Dynamic("MP4", Color(0xFF155EEF))
        data object Mpeg : Dynamic("MPEG", Color(0xFF155EEF))
        data object Num : Dynamic("NUM", Color(0xFF079455))
        data object Pages : Dynamic("PAGES", Color(0xFFDC6803))
        data object Pdf : Dynamic("PDF", Color(0xFFD92D20))
        data object Png : Dynamic("PNG", Color(0xFF7A5AF8))
        data object Potx : Dynamic("POTX", Color(0xFFE04F16))
        data object Ppsx : Dynamic("PPSX", Color(0xFFE04F16))
        data object Ppt : Dynamic("PPT", Color(0xFFE04F16))
        data object Pptx : Dynamic("PPTX", Color(0xFFE04F16))
        data object Psd : Dynamic("PSD", Color(0xFF155EEF))
        data object Rar : Dynamic("RAR", Color(0xFF344054))
        data object Rss : Dynamic("RSS", Color(0xFFDC6803))
        data object Sql : Dynamic("SQL", Color(0xFF444CE7))
        data object Svg : Dynamic("SVG", Color(0xFF7A5AF8))
        data object Tiff : Dynamic("TIFF", Color(0xFF7A5AF8))
        data object Txt : Dynamic("TXT", Color(0xFF667085))
        data object Wav : Dynamic("WAV", Color(0xFFDD2590))
        data object Webp : Dynamic("WEBP", Color(0xFF7A5AF8))
        data object Xls : Dynamic("XLS", Color(0xFF079455))
        data object Xlsx : Dynamic("XLSX", Color(0xFF079455))
        data object Xlt : Dynamic("XLT", Color(0xFF079455))
        data object Xltx : Dynamic("XLTX", Color(0xFF079455))
        data object Xml : Dynamic("XML", Color(0xFF444CE7))
        data object Zip : Dynamic("ZIP", Color(0xFF344054))
    }

    /**
     * Static is sealed with these three objects, so a when over Static can list Audio, Folder and
     * Video without an else. drawableRes holds a drawable resource id.
     */
    sealed class Static(@DrawableRes val drawableRes: Int) : FileIcon() {
        data object Audio : Static(R.drawable.ic_file_audio)
        data object Folder : Static(R.drawable.ic_folder)
        data object Video : Static(R.drawable.ic_file_video)
    }

    /**
     * PDF returns the existing Dynamic.Pdf object on each read. It is typed as FileIcon, so a
     * caller must check the type before reading label or color.
     */
    companion object {
        /** The icon of a PDF document. */
        val PDF: FileIcon get() = Dynamic.Pdf
    }
}
