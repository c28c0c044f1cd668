package com.zoho.apptics.core.quartz

import org.json.JSONObject

/** Where screen recordings go: the workspace, department and domain the server names. */
data class ZAQData(val workspaceName: String, val deptName: String, val transformUrl: String) {
    companion object {
        /** Reads the form stored in preferences; null when a key is missing. */
        fun fromJson(json: String): ZAQData? = try {
            // A missing key or malformed JSON throws inside, and the catch turns that into null.
            JSONObject(json).run { ZAQData(getString("workspaceName"), getString("deptName"), getString("transformUrl")) }
        } catch (e: Exception) {
            null
        }
    }
}
