/*
 * Telecom ConnectionService that builds ZDConnection objects for incoming and outgoing calls and
 * keeps them in a map shared through the companion object, keyed by call UUID. Both callbacks go
 * through createConnection. It flattens the request extras into strings, splits the address into
 * number and scheme, and sets mute and hold capabilities. It also marks the connection
 * self-managed when the phone account is, and links it as conferenceable with the other stored
 * connections. Incoming connections are then set ringing. Outgoing ones are set dialing with VoIP
 * audio, after the app's launch activity is started if no task of this package is running.
 */
package com.zoho.zdialer

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.telecom.Connection
import android.telecom.ConnectionRequest
import android.telecom.ConnectionService
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import android.util.Log
import com.zoho.zdialer.nativedialer.ZDConnection
import java.util.UUID

public class ZConnectionService : ConnectionService() {

    companion object {
        /**
         * Shared by every instance of the service; createConnection adds each new connection under
         * its EXTRA_CALL_UUID, or under a random UUID when the request has none.
         */
        val currentConnections: HashMap<String, ZDConnection> = HashMap()
    }

    override fun onCreateIncomingConnection(
        connectionManagerPhoneAccount: PhoneAccountHandle,
        request: ConnectionRequest
    ): Connection {

        // The caller name extra is read only for the log line.
        val extras = request.extras
        val address = request.address
        System.out.println("[VoiceConnectionService] onCreateIncomingConnection, name:${extras.getString("EXTRA_CALLER_NAME")}, number" + address)
        val incomingZDConnection = createConnection(request)
        // Ringing is set after initialized (which sets the new state), so the connection is in
        // its ringing state when Telecom receives it.
        incomingZDConnection.setInitialized()
        incomingZDConnection.setRinging()
        return incomingZDConnection
    }

    override fun onCreateOutgoingConnection(
        connectionManagerPhoneAccount: PhoneAccountHandle,
        request: ConnectionRequest
    ): Connection {
        // Used only as the fallback id on the launch intent below; createConnection picks its own
        // key for the map.
        val callUUID = UUID.randomUUID().toString()
        Log.v("ZConnectionService", "onCreateOutgoingConnection called---")
        val extras = request.extras
        // The address without its scheme, e.g. "tel:123" gives "123".
        val number = request.address.schemeSpecificPart
        val extrasNumber = extras.getString("EXTRA_CALL_NUMBER")
        val extrasUuid = extras.getString("EXTRA_CALL_UUID")
        val extrasDisplayName = extras.getString("EXTRA_CALLER_NAME")

        // Check whether any running task belongs to this app
        val context = applicationContext
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        var isRunning = false;
        // Looks at every running task and stops at the first whose base activity belongs to this
        // package, comparing names case-insensitively.
        for (task in am!!.getRunningTasks(Int.MAX_VALUE)) {
            if (context.packageName.equals(task.baseActivity?.packageName, ignoreCase = true)) {
                isRunning = true;
                break;
            }
        }
        if (!isRunning)
            System.out.println("[VoiceConnectionService] isRunning: no running package found.")

        System.out.println("[VoiceConnectionService] makeOutgoingCall, extrasUuid:$extrasUuid, number: $number, displayName:$extrasDisplayName")

        if (!isRunning) {
            System.out.println("[VoiceConnectionService] onCreateOutgoingConnection: Waking up application")
            // The extras tell the launched activity that this is an outgoing call, along with its
            // number and display name. They also carry the id, which falls back to callUUID when
            // the request has none.
            val intent = applicationContext.packageManager.getLaunchIntentForPackage(applicationContext.packageName)
            intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent?.putExtra("type", "makeCall")
            intent?.putExtra("number", number)
            intent?.putExtra("displayName", extrasDisplayName)
            intent?.putExtra("status", "outgoing")
            intent?.putExtra("id", extrasUuid ?: callUUID)
            applicationContext.startActivity(intent)
        }

        // Writes the address number back into the request's bundle when the extra is missing or
        // differs, so the extras later set on the connection match the dialed number.
        if (extrasNumber == null || extrasNumber != number) {
            extras.putString("EXTRA_CALLER_NAME", extrasDisplayName)
            extras.putString("EXTRA_CALL_NUMBER", number)
        }
        // Stored in the same bundle that createConnection passes to the connection through
        // setExtras.
        extras.putBoolean("EXTRA_DISABLE_ADD_CALL",true)

        val outgoingZDConnection = createConnection(request)
        outgoingZDConnection.setDialing()

        outgoingZDConnection.setAudioModeIsVoip(true)

        outgoingZDConnection.setCallerDisplayName(extrasDisplayName,TelecomManager.PRESENTATION_ALLOWED)

        if (!android.os.Build.MANUFACTURER.equals("Samsung", ignoreCase = true)) {
            System.out.println("[VoiceConnectionService] onCreateOutgoingConnection: initializing connection on Samsung device")
            outgoingZDConnection.setInitialized()
        }
        System.out.println("[VoiceConnectionService] onCreateOutgoingConnection: done")
        return outgoingZDConnection
    }



    fun createConnection(request: ConnectionRequest): ZDConnection {
        val extras =HashMap<String?, String?>()
        // Copies every non-null extra as its toString() value; null values are left out of the
        // map.
        for (k: String? in request.extras.keySet()) {
            val value: Any? = request.extras.get(k)
            if(value!=null)
                extras[k] = value.toString()
        }

        val callerNumber =request.address.toString()
        System.out.println("[VoiceConnectionService] createConnection, callerNumber:$callerNumber")

        // Split "scheme:number" into the number and its scheme
        if(callerNumber.contains(":")) {
            val index: Int = callerNumber.indexOf(":")
            extras["EXTRA_CALL_NUMBER"] = callerNumber.substring(index + 1)
            extras["EXTRA_CALL_NUMBER_SCHEMA"] = callerNumber.substring(0, index)
        }else
            extras["EXTRA_CALL_NUMBER"] = callerNumber

        val connection = ZDConnection(this, extras)
        val capabilities: Int = Connection.CAPABILITY_MUTE or
                Connection.CAPABILITY_SUPPORT_HOLD

        connection.connectionCapabilities = capabilities

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val telecomManager =
                applicationContext.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
            val phoneAccount = telecomManager.getPhoneAccount(request.accountHandle)
            val SELF_MANAGED = 0x800
            // Masking with 0x800 gives 2048 only when that bit is set in the account's
            // capabilities.
            if ((phoneAccount.getCapabilities() and SELF_MANAGED) == 2048) {
                System.out.println("[VoiceConnectionService] PhoneAccount is SELF_MANAGED, so connection will be too")
                connection.setConnectionProperties(Connection.PROPERTY_SELF_MANAGED)
            } else {
                System.out.println("[VoiceConnectionService] PhoneAccount is not SELF_MANAGED, so connection won't be either")
            }
        }

        // The connection starts in the initializing state; the callers then move it to ringing or
        // dialing.
        connection.setInitializing()
        connection.setExtras(request.extras)
        System.out.println("Create Connection UUID - " + request.extras.getString("EXTRA_CALL_UUID"))
        val uuid: String = request.extras.getString("EXTRA_CALL_UUID") ?: UUID.randomUUID().toString()
        currentConnections[uuid] = connection
        // Every stored connection whose key differs from this request's UUID is offered as
        // conferenceable with the new one.
        val uuidConnections: MutableMap<String, ZDConnection> = currentConnections.filter { request.extras.getString("EXTRA_CALL_UUID") != it.key }.toMutableMap()
        connection.setConferenceableConnections(ArrayList<Connection>(uuidConnections.values))
        return connection
    }
}
