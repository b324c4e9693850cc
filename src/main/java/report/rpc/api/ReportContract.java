/*
 * Declares an empty interface that ReportClient implements; it adds no methods.
 */
package report.rpc.api;

public interface ReportContract {

}
