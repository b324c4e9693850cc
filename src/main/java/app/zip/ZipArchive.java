package app.zip;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A zip file opened for reading. entries maps each entry, in archive order, to the JDK entry it
 * reads from; archive is closed by the caller when done.
 */
public class ZipArchive {
    public final ZipFile archive;
    public final Map<ZipArchiveEntry, ZipEntry> entries = new LinkedHashMap<>();

    public ZipArchive(String path) throws IOException {
        this.archive = new ZipFile(path);
        Enumeration<? extends ZipEntry> e = this.archive.entries();
        while (e.hasMoreElements()) {
            ZipEntry entry = e.nextElement();
            this.entries.put(new ZipArchiveEntry(entry), entry);
        }
    }

    public InputStream getInputStream(ZipArchiveEntry entry) throws IOException {
        return this.archive.getInputStream(this.entries.get(entry));
    }
}
