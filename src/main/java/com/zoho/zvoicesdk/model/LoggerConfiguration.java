package com.zoho.zvoicesdk.model;

/**
 * Configuration for the SDK's logging behavior.
 */
public final class LoggerConfiguration {

    /**
     * Controls whether the SDK is allowed to log at all.
     */
    public final boolean isLoggable;

    /**
     * Indicates whether logs should be written to a file.
     */
    public final boolean writeFile;

    /**
     * The minimum log severity (Verbose, Debug, Info, Warn, Error) to be recorded.
     */
    public final Severity minSeverity;

    // Bit 2 of the mask turns isLoggable off, bit 4 turns writeFile off, bit 8 sets minSeverity to
    // Error instead of Verbose.
    public LoggerConfiguration(int mask) {
        // Example: mask 12 gives isLoggable true, writeFile false and minSeverity Error, and mask 0
        // gives isLoggable and writeFile true and Verbose. All other bits are ignored.
        this.isLoggable = (mask & 2) == 0;
        this.writeFile = (mask & 4) == 0;
        this.minSeverity = (mask & 8) != 0 ? Severity.Error : Severity.Verbose;
    }

    @Override
    public String toString() {
        return "LoggerConfiguration(" +
                "debug=false" +
                ", isLoggable=" + isLoggable +
                ", writeFile=" + writeFile +
                ", minSeverity=" + minSeverity +
                ')';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LoggerConfiguration)) return false;
        LoggerConfiguration that = (LoggerConfiguration) o;
        return isLoggable == that.isLoggable &&
                writeFile == that.writeFile &&
                minSeverity == that.minSeverity;
    }

    @Override
    public int hashCode() {
        // The constant false term mirrors the fixed debug=false in toString. equals leaves it out
        // because it never varies.
        int result = Boolean.hashCode(false);
        result = 31 * result + Boolean.hashCode(isLoggable);
        result = 31 * result + Boolean.hashCode(writeFile);
        result = 31 * result + minSeverity.hashCode();
        return result;
    }
}
