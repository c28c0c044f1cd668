package com.zoho.zvoicesdk

import android.content.Context
import com.zoho.zvoicesdk.enum_.LogLevel

data class Configurations(

    /***
     *  Context
     */
    @JvmField
    val context: Context,

    /***
     *  DataCenter
     *
     *  Region specific value used for configuration
     */
    val datacenter: String,

    /***
     *  GetToken
     *  Callback that supplies the access token
     */
    val getToken: GetToken
) {
    /***
     * Debug
     *
     * A Boolean flag for debug mode, always enabled
     */
    val debug = true

    /***
     * Log Level
     *
     * Enum variable for the level of logs
     */
    val logLevel = LogLevel.DEBUG

    /***
     * Trace sip
     *
     * A Boolean variable to enable sip msg logs
     */
    val traceSip = true

    /***
     * Auto Register
     *
     * A Boolean variable for the register config, always enabled
     */
    val autoRegister = true

    /***
     * App Name
     *
     * A String variable holding the app name, fixed to "VoiceSDK"
     */
    val appName = "VoiceSDK"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Configurations) return false
        // The constant fields always match, so equality depends only on context, datacenter and
        // getToken.
        return debug == other.debug && logLevel == other.logLevel &&
            traceSip == other.traceSip && autoRegister == other.autoRegister &&
            appName == other.appName &&
            context == other.context &&
            datacenter == other.datacenter &&
            getToken == other.getToken
    }

    /**
     * Fixed false values and the null slot still take a multiply-by-31 step each, so every field
     * keeps its position in the hash; equal objects always hash equally because those slots never
     * vary.
     */
    override fun hashCode(): Int {
        var result = debug.hashCode()
        result = result * 31 + logLevel.hashCode()
        result = result * 31 + traceSip.hashCode()
        // sipDebug, fixed to false
        result = result * 31 + false.hashCode()
        // development, fixed to false
        result = result * 31 + false.hashCode()
        result = result * 31 + autoRegister.hashCode()
        // isMDMApp, fixed to false
        result = result * 31 + false.hashCode()
        result = result * 31 + appName.hashCode()
        // callkitIcon, fixed to null
        result = result * 31
        result = result * 31 + context.hashCode()
        result = result * 31 + datacenter.hashCode()
        result = result * 31 + getToken.hashCode()
        return result
    }

    override fun toString(): String {
        // Fields without a property here are printed with their fixed values.
        return "Configurations(debug=$debug, logLevel=$logLevel, traceSip=$traceSip, sipDebug=false, development=false, autoRegister=$autoRegister, isMDMApp=false, appName=$appName, callkitIcon=null, context=$context, datacenter=$datacenter, getToken=$getToken)"
    }
}
