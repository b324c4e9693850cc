package app.reader.ui;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

/**
 * Unpacks a zip file (zip4j) into a directory.
 */
public final class ZipUtil {
    /**
     * @param password the archive password, or null when it has none
     * @return whether every entry was extracted
     */
    public static boolean unzip(String zipPath, String destDir, String password) {
        try {
            ZipFile zipFile = new ZipFile(zipPath);
            if (password != null && zipFile.isEncrypted()) {
                zipFile.setPassword(password);
            }
            zipFile.extractAll(destDir);
            return true;
        } catch (ZipException e) {
            e.printStackTrace();
            return false;
        }
    }
}
