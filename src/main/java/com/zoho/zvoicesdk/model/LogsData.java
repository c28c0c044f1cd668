package com.zoho.zvoicesdk.model;

/**
 * Data class that stores the message and severity of a log
 *
 * @property severity Indicates the severity value ranging from Verbose to Error
 * @property message The message to be logged
 */
public final class LogsData {
    /**
     * severity is plain text rather than a Severity value. Equality compares the exact text, so
     * "Error" and "ERROR" are different.
     */
    public final String severity;
    public final String message;

    public LogsData(String severity, String message) {
        this.severity = severity;
        this.message = message;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LogsData)) return false;
        LogsData that = (LogsData) o;
        // Both fields take part in equality and hashing, in the same order.
        return severity.equals(that.severity) &&
                message.equals(that.message);
    }

    @Override
    public int hashCode() {
        int result = severity.hashCode();
        result = 31 * result + message.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "LogsData(severity=" + severity + ", message=" + message + ")";
    }
}
