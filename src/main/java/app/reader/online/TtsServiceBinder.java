/*
 * Task step that binds to the TTS service by its action name, limited to this app's package,
 * delivering the connection to the controller's serviceConnection. The progress callback does
 * nothing.
 */
package app.reader.online;

import android.content.Context;
import android.content.Intent;

import app.common.TaskStep;
import app.reader.ui.ResultCodes;

public class TtsServiceBinder implements TaskStep {
    /**
     * Its serviceConnection receives the binding; the static TtsController.activity supplies the
     * context.
     */
    public final TtsController activity;
    
    public TtsServiceBinder(TtsController activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            Intent intent = new Intent("com.solbeno.tts.openTtsPlusService");
            // Setting the package makes the intent explicit; current Android rejects implicit
            // intents for bindService.
            intent.setPackage(TtsController.activity.getPackageName());
            // The service is created if it is not running.
            String bindResult = "bindTtsService:" + TtsController.activity.bindService(intent, this.activity.serviceConnection, Context.BIND_AUTO_CREATE);
        }
        catch(Exception e) {
            // If binding throws, the error is printed and the step returns early.
            e.printStackTrace();
            return;
        }
        // Reads the result codes; failures are ignored
        try {
            int code10 = ResultCodes.CODE_10;
            int code13 = ResultCodes.CODE_13;
        }
        catch(Exception e) {
        }
    }

    @Override
    public void onProgress(int progress) {
    }
}
