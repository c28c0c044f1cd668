/*
 * Handles the profile API response. On status SUCCESS it stores the first myprofile object in
 * profile, copies its plain fields into the MutableState holders and sets the time picker from
 * reportTime. It also resolves the stored date format, time format, timezone, email config,
 * country, language and greeting file ids against the lookup lists, putting each match into its
 * Ref map. On any other status it sets hasError. isLoading is cleared at the end of both branches,
 * but that step is reached only if no JSON read throws first.
 */
package com.zoho.zdialer.views

import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.MutableState
import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.utils.DateTime
import com.zoho.voicesdk.utils.Timezone
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.APIResponse
import java.util.Locale
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref
import composebridge.`FileSystem$$ExternalSyntheticOutline2`
import org.json.JSONArray
import org.json.JSONObject

/**
 * Each Ref map gets at most one put per response, keyed by the stored id, and is never cleared
 * here, so entries from an earlier response stay beside the new one.
 */
class ProfileVIewKtExternalSyntheticLambda2(
    @JvmField val dateFormatMap: Ref.ObjectRef<*>,
    @JvmField val timeFormatMap: Ref.ObjectRef<*>,
    @JvmField val timezones: List<Timezone>,
    @JvmField val timezoneMap: Ref.ObjectRef<*>,
    @JvmField val emailConfigs: List<Map<String, String>>,
    @JvmField val emailConfigMap: Ref.ObjectRef<*>,
    @JvmField val countries: JSONArray,
    @JvmField val countryMap: Ref.ObjectRef<*>,
    @JvmField val languages: List<Map<String, String>>,
    @JvmField val languageMap: Ref.ObjectRef<*>,
    @JvmField val timePickerState: TimePickerState,
    @JvmField val greetingFileMap: Ref.ObjectRef<*>,
    @JvmField val logger: Logger,
    @JvmField val profile: MutableState<Any?>,
    @JvmField val dailyReportEnabled: MutableState<Any?>,
    @JvmField val email: MutableState<Any?>,
    @JvmField val name: MutableState<Any?>,
    @JvmField val company: MutableState<Any?>,
    @JvmField val reportTime: MutableState<Any?>,
    @JvmField val greetingEnabled: MutableState<Any?>,
    @JvmField val greetingMode: MutableState<Any?>,
    @JvmField val greetingLanguage: MutableState<Any?>,
    @JvmField val greetingVoice: MutableState<Any?>,
    @JvmField val greetingMessage: MutableState<Any?>,
    @JvmField val hasError: MutableState<Any?>,
    @JvmField val isLoading: MutableState<Any?>
) : Function1<APIResponse, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(response: APIResponse) {
        // status is read with getString, so a body without it throws before any state changes and
        // isLoading keeps its value.
        val json = Utils.stringToJson(response.data)
        if (json.getString("status") == "SUCCESS") {
            // Only the first element of myprofile is used; an empty array throws.
            profile.value = json.getJSONArray("myprofile").getJSONObject(0)
            // "dateFormat" holds the date format id and the time format id separated by a space
            val formatParts = (profile.value as JSONObject).getString("dateFormat").split(" ", limit = 2)
            val dateFormatId = formatParts[0]
            // Example: "3 1" gives dateFormatId "3" and timeFormatId "1"; with no space the list
            // has one part and reading index 1 throws.
            val timeFormatId = formatParts[1]
            // Ids are matched by the "id" key; an unknown id leaves the map untouched rather than
            // storing null.
            val dateFormat = DateTime.dateFormat.firstOrNull { it["id"] == dateFormatId }
            if (dateFormat != null) {
                (dateFormatMap.element as MutableMap<String, Any?>).put(dateFormatId, Utils.mapToJson(dateFormat))
            }
            val timeFormat = DateTime.timeFormat.firstOrNull { it["id"] == timeFormatId }
            if (timeFormat != null) {
                (timeFormatMap.element as MutableMap<String, Any?>).put(timeFormatId, Utils.mapToJson(timeFormat))
            }
            dailyReportEnabled.value = (profile.value as JSONObject).getBoolean("dailyReportEnabled")
            val location = (profile.value as JSONObject).getString("timezone")
            // The timezone is matched by location and stored as a JSON object with name and
            // location, keyed by the location string.
            val timezone = timezones.firstOrNull { it.location == location }
            if (timezone != null) {
                val jSONObject = JSONObject()
                jSONObject.put("name", timezone.name)
                jSONObject.put("location", timezone.location)
                (timezoneMap.element as MutableMap<String, Any?>).put(location, jSONObject)
            }
            email.value = (profile.value as JSONObject).getString("emailid")
            // The profile holds emailConfig as an int, while the config maps hold string ids, so 2
            // becomes "2" before matching.
            val emailConfigId = (profile.value as JSONObject).getInt("emailConfig").toString()
            val emailConfig = emailConfigs.firstOrNull { it["id"] == emailConfigId }
            if (emailConfig != null) {
                val jSONObject2 = JSONObject()
                jSONObject2.put("name", emailConfig["name"])
                jSONObject2.put("id", emailConfig["id"])
                (emailConfigMap.element as MutableMap<String, Any?>).put(emailConfigId, jSONObject2)
            }
            val defaultCountryCode = (profile.value as JSONObject).getString("defaultCC")
            val jSONArray = countries
            val length = jSONArray.length()
            // Codes are compared case-insensitively in the default locale, so "IN" matches "in";
            // the first match is stored under the lower-case code and the loop stops, and no match
            // leaves countryMap untouched.
            for (i in 0 until length) {
                val jSONObject3 = jSONArray.getJSONObject(i)
                val nameCode = jSONObject3.getString("nameCode")
                val lowerCase = nameCode.lowercase(Locale.getDefault())
                val lowerCase2 = defaultCountryCode.lowercase(Locale.getDefault())
                if (lowerCase == lowerCase2) {
                    (countryMap.element as MutableMap<String, Any?>).put(defaultCountryCode.lowercase(Locale.getDefault()), jSONObject3)
                    break
                }
            }
            name.value = (profile.value as JSONObject).getString("name")
            company.value = (profile.value as JSONObject).getString("company")
            val languageId = (profile.value as JSONObject).getString("lang")
            val language = languages.firstOrNull { it["id"] == languageId }
            if (language != null) {
                (languageMap.element as MutableMap<String, Any?>).put(languageId, Utils.mapToJson(language))
            }
            reportTime.value = (profile.value as JSONObject).getString("reportTime")
            // Split on the first colon: "09:30" sets hour 9 and minute 30. A value without a
            // colon, or with non-numeric parts, throws before the greeting fields and isLoading
            // are set.
            val timeParts = (reportTime.value as String).split(":", limit = 2)
            timePickerState.hour = timeParts[0].toInt()
            timePickerState.minute = timeParts[1].toInt()
            val greeting = (profile.value as JSONObject).optJSONObject("agentVmGreeting")
            // A missing, non-object or empty agentVmGreeting turns the greeting off.
            if (greeting != null && greeting.length() != 0) {
                greetingEnabled.value = true
                if (greeting.getString("mode") == "text") {
                    greetingMode.value = 0
                    greetingLanguage.value = greeting.getString("audioLanguage")
                    // audioVoice "1" maps to 0; every other value maps to 1.
                    greetingVoice.value = if (greeting.getString("audioVoice") != "1") 1 else 0
                    greetingMessage.value = greeting.getString("message")
                } else {
                    // Any mode other than "text" counts as an audio file. Its ids and name are
                    // stored keyed by fileId, and optString gives empty strings for absent fields.
                    greetingMode.value = 1
                    val jSONObject4 = JSONObject()
                    jSONObject4.put("uds_id", greeting.optString("audioId"))
                    jSONObject4.put("file_id", greeting.optString("fileId"))
                    jSONObject4.put("file_name", greeting.optString("audioName"))
                    (greetingFileMap.element as MutableMap<String, Any?>).put(greeting.optString("fileId"), jSONObject4)
                }
            } else {
                greetingEnabled.value = false
            }
        } else {
            `FileSystem$$ExternalSyntheticOutline2`.m("getProfileData API Error ", json.getString("message"), logger)
            // message is read with getString, so a failure response without it throws before
            // hasError is set.
            hasError.value = true
        }
        // Runs after both branches, so loading ends on success or on a reported failure, but not
        // when a JSON read above throws.
        isLoading.value = false
    }
}
