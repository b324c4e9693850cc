/*
 * Error listener that reads the error's message and the error log level constants, and changes no
 * state.
 */
package app.exam.paper;

import app.reader.ui.AppCodes;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ErrorTraceListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        error.getMessage();
        try {
            int logLevel = AppCodes.LOG_LEVEL;
            int level = AppCodes.LEVEL_ERROR;
        } catch (Exception ignored) {
        }
    }
}
