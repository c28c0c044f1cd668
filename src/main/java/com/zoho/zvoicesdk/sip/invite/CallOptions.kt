/*
 * Holds the details of an outgoing call: number, display name, extension, app name and URL, plus a
 * list of extra values. The constructor takes both number/name and displayName/destinationNumber,
 * and the init block lets any non-null displayName or destinationNumber replace them. Equality and
 * hashing compare all seven properties by value.
 */
package com.zoho.zvoicesdk.sip.invite

class CallOptions(var number: String = "", var name: String = "", var extension: String = "",
                  displayName: String? = null, destinationNumber: String? = null) {
    init {
        // For example, name "A" with displayName "B" gives name "B", while a null displayName
        // keeps "A".
        displayName?.let { name = it }
        destinationNumber?.let { number = it }
    }

    /**
     * Always "", so it never tells two instances apart in equals or hashCode.
     */
    val company: String = ""
    var appName: String = ""
    var appUrl: String = ""
    /**
     * equals compares this list element by element in order.
     */
    val extraParam: MutableList<Any> = mutableListOf()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallOptions) return false

        if (number != other.number) return false
        if (name != other.name) return false
        if (extension != other.extension) return false
        if (company != other.company) return false
        if (appName != other.appName) return false
        if (appUrl != other.appUrl) return false
        if (extraParam != other.extraParam) return false

        return true
    }

    /**
     * Uses the same fields as equals, so equal objects hash alike, and the hash changes if a var
     * or the list is later changed.
     */
    override fun hashCode(): Int {
        var result = number.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + extension.hashCode()
        result = 31 * result + company.hashCode()
        result = 31 * result + appName.hashCode()
        result = 31 * result + appUrl.hashCode()
        result = 31 * result + extraParam.hashCode()
        return result
    }

    override fun toString(): String {
        return "CallOptions(number=$number, name=$name, extension=$extension, company=$company, appName=$appName, appUrl=$appUrl, extraParam=$extraParam)"
    }
}
