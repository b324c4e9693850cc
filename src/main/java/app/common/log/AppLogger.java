package app.common.log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Collects error and info records until they are taken out as one JSON text for upload.
 */
public class AppLogger {
    private final JSONArray records = new JSONArray();

    public synchronized void record(String type, String name, String detail) {
        record(type, name, detail, "-");
    }

    public synchronized void record(String type, String name, String detail, String extra) {
        try {
            JSONObject item = new JSONObject();
            item.put("type", type);
            item.put("name", name);
            item.put("detail", detail);
            item.put("extra", extra);
            item.put("time", System.currentTimeMillis());
            records.put(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Stack trace of e as text. */
    public String describe(Throwable e) {
        if (e == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /** The records so far as JSON text, under the given log type. */
    public synchronized String prepare(String logType) {
        try {
            JSONObject json = new JSONObject();
            json.put("logType", logType);
            json.put("records", records);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
