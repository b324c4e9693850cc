/*
 * Contract for one unit of background work: execute() runs it and onProgress receives an int
 * progress value.
 */
package app.common;

public interface TaskStep {
    void execute();

    void onProgress(int pct);
}
