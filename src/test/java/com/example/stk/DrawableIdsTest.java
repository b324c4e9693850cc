package com.example.stk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The drawables aapt builds keep the ids that com/example/stk/R$drawable.java gives them. */
public class DrawableIdsTest {
    @Test
    public void builtDrawablesKeepTheirIds() throws Exception {
        String table = new String(Files.readAllBytes(Paths.get("src/main/java/com/example/stk/R$drawable.java")),
                StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("int (\\w+) = (0x7f06[0-9a-f]{4});").matcher(table);
        int checked = 0;
        while (m.find()) {
            Field built;
            try {
                built = com.shengcai.kqyx.R.drawable.class.getField(m.group(1));
            } catch (NoSuchFieldException notBuiltYet) {
                continue;
            }
            int expected = Integer.decode(m.group(2));
            assertEquals(m.group(1), expected, built.getInt(null));
            assertEquals(m.group(1), expected, com.example.stk.R.drawable.class.getField(m.group(1)).getInt(null));
            checked++;
        }
        assertTrue("no drawable of the table was built", checked > 0);
    }
}
