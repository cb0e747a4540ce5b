/*
 * Forwards API events, errors, counts and profiling data to a wrapped AnalyticsLogger under fixed
 * labels, so callers pass only the message and, for errors, an action label.
 */
package unnamed;

public class ApiLogger {
    AnalyticsLogger logger;

    public ApiLogger(AnalyticsLogger logger) {
        this.logger = logger;
    }

    public void logEvent(String message) {
        logger.log("API_LOG", "API_EVENT", message);
    }

    /**
     * Each error method sends the action label, a space, then the message: label "sync" with
     * message "timed out" becomes "sync timed out".
     */
    public void logError(String message, String actionLabel) {
        logger.log("API_LOG", "API_ERRORS", actionLabel + " " + message);
    }

    public void logUnauthorizedError(String message, String actionLabel) {
        logger.log("UNAUTHORIZED_ERROR", "API_ERRORS", actionLabel + " " + message);
    }

    public void logHttpCodeError(String message, String actionLabel) {
        logger.log("HTTP_CODE_ERROR", "API_ERRORS", actionLabel + " " + message);
    }

    public void logServerError(String message, String actionLabel) {
        logger.log("SERVER_ERROR", "API_ERRORS", actionLabel + " " + message);
    }

    public void logConnectionTimeout(String message, String actionLabel) {
        logger.log("CONNECTION_TIMED_OUT", "API_ERRORS", actionLabel + " " + message);
    }

    /**
     * Passes category before action to the wrapped logger, the reverse of this method's own
     * parameter order.
     */
    public void log(String action, String category, String data) {
        logger.log(category, action, data);
    }

    public void logWithDuration(String action, String category, long duration) {
        logger.log(category, action, "", duration);
    }

    /**
     * Prefixes the action with "API.", so "groups" is counted as "API.groups".
     */
    public void logCount(String action, int size) {
        logger.logCount("API." + action, size);
    }

    public void logTimeData(String json) {
        logger.log("TIME_DATA", "PROFILING", json);
    }

    public void logOverallTime(String log) {
        logger.log("TIME_OVERALL", "PROFILING", log);
    }
}
