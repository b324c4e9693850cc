package com.tools.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** The rules of ToolsUtil that screens rest on: sizes, the cache walk and clear, number checks. */
@RunWith(RobolectricTestRunner.class)
public class ToolsUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void sizesShowInTheLargestWholeUnit() {
        assertEquals("1023B", ToolsUtil.formatFileSize(1023));
        assertEquals("1.50KB", ToolsUtil.formatFileSize(1536));
        assertEquals("1.00MB", ToolsUtil.formatFileSize(1024L * 1024));
        assertEquals("2.00GB", ToolsUtil.formatFileSize(2L * 1024 * 1024 * 1024));
    }

    @Test
    public void cacheSizeCountsNestedFilesAndClearingRemovesThemAll() throws Exception {
        File root = folder.newFolder("cache");
        write(new File(root, "a.bin"), 100);
        File sub = new File(root, "books/1");
        sub.mkdirs();
        write(new File(sub, "b.bin"), 250);
        assertEquals(350, ToolsUtil.getDirectorySize(root));
        assertTrue(ToolsUtil.deleteDirectory(root));
        assertFalse(root.exists());
        assertEquals(0, ToolsUtil.getDirectorySize(root));
    }

    @Test
    public void mobileNumbersAreElevenDigitsFrom13To19() {
        assertTrue(ToolsUtil.isMobileNumber("13800000001"));
        assertFalse(ToolsUtil.isMobileNumber("12800000001"));
        assertFalse(ToolsUtil.isMobileNumber("1380000000"));
        assertTrue(ToolsUtil.isTestPhoneNumber(ToolsUtil.getGuestAccount()));
        assertFalse(ToolsUtil.isTestPhoneNumber("13800000001"));
    }

    private static void write(File file, int bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }
}
