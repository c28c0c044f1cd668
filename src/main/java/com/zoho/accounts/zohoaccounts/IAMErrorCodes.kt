package com.zoho.accounts.zohoaccounts

/**
 * Outcome of a login or token call. [trace] holds the cause of the last failure with this code.
 */
enum class IAMErrorCodes(val description: String) {
    OK("Success"),
    general_error("Something went wrong"),
    user_cancelled("User cancelled the login"),
    activity_closing("The activity is closing"),
    chrome_tab_dismissed("The browser tab was dismissed"),
    user_change_dc("User changed the data centre"),
    user_feedback("User went to feedback"),
    no_user("No user signed in"),
    rooted_device("Login is not allowed on a rooted device"),
    unconfirmed_user("The user is not confirmed"),
    inactive_refreshtoken("The refresh token is inactive"),
    invalid_mobile_code("The refresh token is invalid or revoked"),
    close_account("The account was closed"),
    UNAUTHORISED_USER("This user may not sign in here"),
    invalid_json_response("The server answer is not valid JSON"),
    iam_network_response_error("The network response could not be read"),
    SSL_ERROR("SSL error"),
    NETWORK_ERROR("Network error");

    @JvmField
    var trace: Throwable? = null

    /**
     * The constant's name. getErrorCode matches server error strings against it exactly and
     * case-sensitively; null or no match gives general_error.
     */
    val code: String get() = name

    fun trace(e: Throwable?): IAMErrorCodes {
        trace = e
        return this
    }
}

/** The code a server error string names, or general_error when it names none. */
fun String?.getErrorCode(): IAMErrorCodes =
    IAMErrorCodes.entries.firstOrNull { it.name == this } ?: IAMErrorCodes.general_error
