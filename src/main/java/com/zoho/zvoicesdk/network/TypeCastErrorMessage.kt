package com.zoho.zvoicesdk.network

/**
 * Builds the log message for a failed cast inside a socket listener;
 * [listenerType] selects which listener is named.
 */
class  TypeCastErrorMessage (private val e: ClassCastException, private val listenerType : Int) : () -> String  {
    /**
     * 0 to 3 name onDisconnected, onError, onReconnecting and onConnected. Any other value,
     * negatives included, names onReconnected.
     */
    override fun invoke(): String = when(listenerType){
        0 -> "Type cast error in onDisconnected listener: ${e.message}"
        1 -> "Type cast error in onError listener: ${e.message}"
        2 -> "Type cast error in onReconnecting listener: ${e.message}"
        3 -> "Type cast error in onConnected listener: ${e.message}"
        else -> "Type cast error in onReconnected listener: ${e.message}"
    }
}
