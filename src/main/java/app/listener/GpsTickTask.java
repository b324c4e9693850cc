package app.listener;

import com.example.stk.GPSService;
import com.tools.util.ToolsUtil;

import java.io.File;
import java.util.TimerTask;

/**
 * Timer tick for the GPS service. Each run first advances the shared counter.
 */
public class GpsTickTask extends TimerTask {
    public final GPSService service;

    public GpsTickTask(GPSService svc) {
        service = svc;
    }

    @Override
    public void run() {
        GPSService.incrementCounter(service);
        // On every 100th tick, the log file is deleted on a background thread and the config is
        // fetched again.
        if (GPSService.getCounter(service) % 100 == 0) {
            try {
                File file = new File(ToolsUtil.logDir, "scebooklog.txt");
                if (file.exists()) {
                    new Thread(new CacheFileCleanup(this, file)).start();
                }
                service.fetchConfig();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Even ticks upload the location and odd ticks trigger a submit, so the two alternate.
        if (GPSService.getCounter(service) % 2 == 0) {
            GPSService.runUploadUserLocation(service);
        } else {
            GPSService.runSubmitLocation(service);
        }
    }
}
