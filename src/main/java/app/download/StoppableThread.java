/*
 * Thread subclass whose volatile stopped flag is visible across threads.
 */
package app.download;

public class StoppableThread extends Thread {
    public volatile boolean stopped = false;
}
