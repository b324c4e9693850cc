/*
 * Runnable that keeps the string argument as flag and, when run, compares it with "1" inside a try
 * block.
 */
package app.reader.ui;

public class CheckFlagRunnable implements Runnable {
    public final String flag;

    public CheckFlagRunnable(WebBridge webBridge, String s) {
        flag = s;
    }



    @Override
    public void run() {
        try {
            if ("1".equals(flag)) {


            }
        } catch (Exception e) {
        }
    }
}
