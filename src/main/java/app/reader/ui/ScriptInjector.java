/*
 * Injects the configured script into the poll task's WebView by loading a javascript: URL built
 * from AppConfig.injectJs; any failure is printed and ignored.
 */
package app.reader.ui;

public class ScriptInjector implements Runnable {
    public final WebPollTask task;

    public ScriptInjector(WebPollTask pollTask) {
        this.task = pollTask;
    }

    @Override
    public void run() {
        try {
            int current = ResultCodes.current;
            int primary = ResultCodes.primary;
        } catch (Exception e) {
        }
        try {
            WebPollTask.getWebView(task).loadUrl("javascript:" + AppConfig.injectJs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
