package com.zoho.apptics.core.device

import org.json.JSONObject

/**
 * Holds device, app and server ids for one install; the mutable fields below hold server-assigned
 * ids and sync flags, not constructor data.
 */
data class AppticsDeviceInfo(val uuid:String,val model:String,val deviceType:String,val appVersionName:String,val appVersionCode:String,val serviceProvider:String,val timeZone:String,val ram:String,val rom:String,val osVersion:String,val screenWidth:String,val screenHeight:String,val appticsAppVersionId:String,val appticsAppReleaseVersionId:String,
                            val appticsPlatformId:String,val appticsFrameworkId:String,val appticsAaid:String,val appticsApid:String,val appticsMapId:String,val appticsRsaKey:String) {
    var rowId : Int = 0
    var isDirty = true
    var isAnonDirty = true
    /**
     * -1 marks an id the server has not assigned yet; asMetaJson returns null while deviceTypeId,
     * timeZoneId or modelId is still -1.
     */
    var deviceTypeId: Long = -1
    var timeZoneId: Long = -1
    var modelId: Long = -1
    var deviceId: String = ""
    var anonymousId: String = ""
    var osVersionId: Long = -1
    var os: String = "android"
    var flagTime : Long = 0
    var isValid = false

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
        // The 10,000 limit counts characters of the serialized JSON, not bytes. Example: a meta
        // whose toString() is 10,001 characters long yields null even with every id set.
        if(meta.toString().length > 10_000 || deviceTypeId == -1L || timeZoneId == -1L || modelId == -1L|| deviceId.isEmpty() || osVersion.isEmpty())
            return null
        return meta
    }
    /**
     * Sends raw values such as model and timezone instead of the numeric ids used in asMetaJson.
     */
    fun getDeviceRegistrationBodyJson(): JSONObject {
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
}
