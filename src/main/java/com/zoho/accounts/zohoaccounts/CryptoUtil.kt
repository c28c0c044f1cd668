package com.zoho.accounts.zohoaccounts

import android.content.Context
import android.util.Base64
import java.security.KeyPairGenerator

/**
 * The device's RSA key pair, made once and kept in the stored preferences.
 */
object CryptoUtil {
    @JvmStatic
    fun generateKeys(context: Context) {
        // Keys are made only once; an existing public key leaves both stored keys as they are.
        if (Util.getFromStoredPref(context, "publickey") != null) return
        val pair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        // The public key is stored as X.509 bytes and the private key as PKCS#8 bytes, both in
        // Base64 without line breaks.
        Util.setIntoStoredPref(context, "publickey", Base64.encodeToString(pair.public.encoded, Base64.NO_WRAP))
        Util.setIntoStoredPref(context, "privatekey", Base64.encodeToString(pair.private.encoded, Base64.NO_WRAP))
    }
}
