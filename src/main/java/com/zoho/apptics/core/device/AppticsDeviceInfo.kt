/*
 * Holds one device's descriptive values, passed to the constructor, alongside mutable numeric ids
 * and flags, and turns them into JSON payloads. The registration body carries the raw descriptive
 * strings, and the anonymous variant adds the os version id to a fresh copy of that body.
 * asMetaJson instead sends the numeric ids, and gives them out only once every id is filled in.
 */
package com.zoho.apptics.core.device

import org.json.JSONObject

data class AppticsDeviceInfo(@JvmField val uuid:String,@JvmField val model:String,@JvmField val deviceType:String,@JvmField val appVersionName:String,@JvmField val appVersionCode:String,@JvmField val serviceProvider:String,@JvmField val timeZone:String,@JvmField val ram:String,@JvmField val rom:String,@JvmField val osVersion:String,@JvmField val screenWidth:String,@JvmField val screenHeight:String,@JvmField val appticsAppVersionId:String,@JvmField val appticsAppReleaseVersionId:String,
                            @JvmField val appticsPlatformId:String,@JvmField val appticsFrameworkId:String,@JvmField val appticsAaid:String,@JvmField val appticsApid:String,@JvmField val appticsMapId:String,@JvmField val appticsRsaKey:String) {
    @JvmField var rowId : Int = 0
    @JvmField var isDirty = true
    @JvmField var isAnonDirty = true
    /**
     * -1 marks an id that is not known yet; asMetaJson rejects the meta while any of the four -1
     * defaults remains.
     */
    @JvmField var deviceTypeId: Long = -1
    @JvmField var timeZoneId: Long = -1
    @JvmField var modelId: Long = -1
    /**
     * deviceId is not written into the meta, but if it is empty, asMetaJson returns null.
     */
    @JvmField var deviceId: String = ""
    @JvmField var anonymousId: String = ""
    @JvmField var osVersionId: Long = -1
    @JvmField var os: String = "android"
    @JvmField var flagTime : Long = 0
    @JvmField var isValid = false

    companion object

    // Returns null when the meta is too large or any of the server ids is still missing.
    fun asMetaJson(): JSONObject? {
        val meta = JSONObject()
        meta.put("platformid",appticsPlatformId)
        meta.put("devicetypeid",deviceTypeId)
        meta.put("apid",appticsApid)
        meta.put("aaid",appticsAaid)
        meta.put("appversionid",appticsAppVersionId)
        meta.put("appreleaseversionid",appticsAppReleaseVersionId)
        meta.put("osversionid",osVersionId)
        meta.put("modelid",modelId)
        meta.put("frameworkid",appticsFrameworkId)
        meta.put("timezoneid",timeZoneId)
        // The checks run after the JSON is built, and the size limit applies to its serialized
        // length in characters. For example, if every id is set but modelId is still -1, the
        // result is null.
        if(meta.toString().length > 10_000 || deviceTypeId == -1L || timeZoneId == -1L || modelId == -1L|| osVersionId == -1L || deviceId.isEmpty() || osVersion.isEmpty())
            return null
        return meta
    }
    /**
     * Each access builds a new JSONObject, so the anonymous body's put adds osversionid to its own
     * copy and leaves later reads of this body unchanged.
     */
    val deviceRegistrationBodyJson: JSONObject get() {
        val body = JSONObject()
        body.put("appversionid", appticsAppVersionId)
        body.put("platformid", appticsPlatformId)
        body.put("aaid", appticsAaid)
        body.put("apid",appticsApid)
        body.put("frameworkid", appticsFrameworkId)
        body.put("devicetype", deviceType)
        body.put("model", model)
        body.put("osversion", osVersion)
        body.put("serviceprovider", serviceProvider)
        body.put("timezone", timeZone)
        body.put("ram", ram)
        body.put("rom", rom)
        body.put("screenwidth", screenWidth)
        body.put("screenheight", screenHeight)
        return body
    }

    /** The registration body of the anonymous twin of this device: the same fields and its os version id. */
    val anonymousDeviceRegistrationBodyJson: JSONObject
        get() = deviceRegistrationBodyJson.put("osversionid", osVersionId)
}
