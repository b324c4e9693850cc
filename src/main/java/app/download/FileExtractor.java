/*
 * Unpacks a zip archive through ZipArchive, copying each file entry's bytes into one target named
 * dbPrefix inside outputFolder. It returns true after every entry is processed and the archive is
 * closed, and false after an IOException.
 */
package app.download;

import app.reader.ui.AppCodes;
import app.zip.ZipArchive;
import app.zip.ZipArchiveEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Enumeration;

public class FileExtractor {
    public ZipArchive zipFile;
    public int bufferSize = 4096;
    /**
     * buf is sized from bufferSize once, at construction; changing bufferSize later does not
     * resize it.
     */
    public byte[] buf = new byte[this.bufferSize];

    public FileExtractor() {
    }

    public boolean extractZip(String archiveFilePath, String outputFolder, String dbPrefix) {
        boolean result = false;
        try {
            this.zipFile = new ZipArchive(archiveFilePath);
            // The keys of the archive's entries map are the ZipArchiveEntry objects walked here,
            // so the order follows that map's iteration.
            Enumeration e = Collections.enumeration(this.zipFile.entries.keySet());
            while (e.hasMoreElements()) {
                ZipArchiveEntry zipEntry = (ZipArchiveEntry) e.nextElement();
                // every entry is written to the same target file
                File file = new File(outputFolder + File.separator + dbPrefix);
                try {
                    int logLevel = AppCodes.logLevel;
                    int debugLevel = AppCodes.debugLevel;
                } catch (Exception e2) {
                }
                // A name ending in "/" is a directory entry, so only the target's folder is created
                // and no data is copied.
                if (zipEntry.getName().endsWith("/")) {
                    file.getParentFile().mkdirs();
                } else {
                    File parentFile = file.getParentFile();
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    InputStream bis = this.zipFile.getInputStream(zipEntry);
                    FileOutputStream fos = new FileOutputStream(file);
                    while (true) {
                        int readByte = bis.read(this.buf);
                        // Copying of an entry stops at the first read that returns 0 or -1.
                        if (readByte <= 0) {
                            break;
                        }
                        fos.write(this.buf, 0, readByte);
                    }
                    fos.close();
                    bis.close();
                }
            }
            if (this.zipFile != null) {
                this.zipFile.archive.close();
            }
            // result becomes true only after every entry has been handled and the archive closed.
            // An IOException at any point returns false, while other exceptions propagate.
            result = true;
        } catch (IOException e3) {
            e3.printStackTrace();
        }
        return result;
    }
}
