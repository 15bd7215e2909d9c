/*
 * Supplies the FileIcon values for the FileIconLibrary preview: three FileIcon.Static entries
 * followed by fifty FileIcon.Dynamic entries, fifty-three in all. Both kinds are passed as plain
 * FileIcon values.
 */
package com.vallelix.composable.library

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.vallelix.util.file.FileIcon

internal class FileIconParameterProvider : PreviewParameterProvider<FileIcon> {
    /**
     * The list is written out by hand, so a FileIcon added elsewhere gets no preview until it is
     * added here. The last five Dynamic entries, Ai through Dmg, sit after Zip rather than in the
     * alphabetical run. The getter builds a new sequence on each read.
     */
    override val values: Sequence<FileIcon>
        get() = sequenceOf(
            FileIcon.Static.Folder,
            FileIcon.Static.Audio,
            FileIcon.Static.Video,

            FileIcon.Dynamic.Avi,
            FileIcon.Dynamic.Css,
            FileIcon.Dynamic.Csv,
            FileIcon.Dynamic.Doc,
            FileIcon.Dynamic.Docx,
            FileIcon.Dynamic.Dotx,
            FileIcon.Dynamic.Eps,
            FileIcon.Dynamic.Exe,
            FileIcon.Dynamic.Fig,
            FileIcon.Dynamic.Generic,
            FileIcon.Dynamic.Gif,
            FileIcon.Dynamic.Gzip,
            FileIcon.Dynamic.Html,
            FileIcon.Dynamic.Image,
            FileIcon.Dynamic.Java,
            FileIcon.Dynamic.Jpeg,
            FileIcon.Dynamic.Js,
            FileIcon.Dynamic.Json,
            FileIcon.Dynamic.Key,
            FileIcon.Dynamic.Mkv,
            FileIcon.Dynamic.Mp3,
            FileIcon.Dynamic.Mp4,
            FileIcon.Dynamic.Mpeg,
            FileIcon.Dynamic.Num,
            FileIcon.Dynamic.Pages,
            FileIcon.Dynamic.Pdf,
            FileIcon.Dynamic.Png,
            FileIcon.Dynamic.Potx,
            FileIcon.Dynamic.Ppsx,
            FileIcon.Dynamic.Ppt,
            FileIcon.Dynamic.Pptx,
            FileIcon.Dynamic.Psd,
            FileIcon.Dynamic.Rar,
            FileIcon.Dynamic.Sql,
            FileIcon.Dynamic.Svg,
            FileIcon.Dynamic.Tiff,
            FileIcon.Dynamic.Txt,
            FileIcon.Dynamic.Wav,
            FileIcon.Dynamic.Webp,
            FileIcon.Dynamic.Xls,
            FileIcon.Dynamic.Xlsx,
            FileIcon.Dynamic.Xlt,
            FileIcon.Dynamic.Xltx,
            FileIcon.Dynamic.Xml,
            FileIcon.Dynamic.Zip,
            FileIcon.Dynamic.Ai,
            FileIcon.Dynamic.Indd,
            FileIcon.Dynamic.Aep,
            FileIcon.Dynamic.Rss,
            FileIcon.Dynamic.Dmg
        )
}
