/*
 * Supplies the SDK's configuration as fixed string literals, one per getter, with no lookup or
 * caching, so every call returns the same value. Numeric and boolean settings come back as text,
 * so callers must parse them, and a malformed edit here would only show up at that parse.
 */
package com.zoho.apptics.core;

public class AppticsResourceProcessor {

    public String getAppticsBaseUrl() {
        return "https://sdk-apptics.zoho.com";
    }

    public String getAppticsPortalId() {
        return "YOUR_APPTICS_PORTAL_ID";
    }

    public String getAppticsProjectId() {
        return "YOUR_APPTICS_PROJECT_ID";
    }

    public String getAppticsMapId() {
        return "YOUR_APPTICS_MAP_ID";
    }

    public String getAppticsFrameworkId() {
        return "5921";
    }

    public String getAppticsAppReleaseVersionId() {
        return "YOUR_APPTICS_APP_RELEASE_VERSION_ID";
    }

    public String getAppticsAppVersionId() {
        return "YOUR_APPTICS_APP_VERSION_ID";
    }

    public String getAppticsPlatformId() {
        return "2";
    }

    public String getAppticsDefaultState() {
        return "1";
    }

    /**
     * This getter and getAppticsBgSync return booleans as text; Boolean.parseBoolean reads "false"
     * here as false and "true" there as true.
     */
    public String getAppticsShowLogs() {
        return "false";
    }

    public String getAppticsRsaKey() {
        return "YOUR_APPTICS_RSA_KEY";
    }

    public String getAppticsBgSync() {
        return "true";
    }

    public String getAppticsMode() {
        return "1";
    }

    public String getAppticsAppId() {
        return "com.zoho.zdialer";
    }

    public String getAppticsZak() {
        return "YOUR_APPTICS_ZAK";
    }

    public String getAppticsAnonymityType() {
        return "1";
    }

    public String getAppticsApid() {
        return "YOUR_APPTICS_APID";
    }

    public String getAppticsAaid() {
        return "YOUR_APPTICS_AAID";
    }
}
