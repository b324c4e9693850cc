package app.zip;

import java.util.zip.ZipEntry;

/**
 * One entry of a ZipArchive; used as the key of ZipArchive.entries.
 */
public class ZipArchiveEntry extends ZipEntry {
    public ZipArchiveEntry(ZipEntry entry) {
        super(entry);
    }
}
