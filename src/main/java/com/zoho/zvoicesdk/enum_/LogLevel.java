/*
 * Enumerates five log levels, declared as DEBUG, LOG, WARN, ERROR, INFO.
 */
package com.zoho.zvoicesdk.enum_;

public enum LogLevel {
    DEBUG, LOG, WARN, ERROR, INFO
}
