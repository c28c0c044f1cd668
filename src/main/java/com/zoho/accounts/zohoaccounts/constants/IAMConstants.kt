/*
 * Holds the module's fixed strings and numbers: preference and intent keys, request and response
 * parameter names, HTTP header names, crypto settings and time offsets. Every member is a const
 * val, so the compiler copies each value into the code that uses it, and the object itself holds
 * no state. Because the object is internal, its values are visible only inside this module. Other
 * classes use these entries instead of repeating the literals; for example, the user class passes
 * REFRESH_TOKEN to AccountManager.peekAuthToken to read a stored refresh token.
 */
package com.zoho.accounts.zohoaccounts.constants

internal object IAMConstants {
    /**
     * The product is computed in Int before being widened to Long: 5 * 60 * 1000 = 300000 ms,
     * which is five minutes. An offset longer than about 24.8 days would overflow Int unless one
     * factor carries an L suffix.
     */
    const val OFFSET_FOR_REDIRECTION: Long = 5 * 60 * 1000
    /**
     * 7 * 60 * 1000 = 420000 ms, which is seven minutes. It is two minutes longer than
     * OFFSET_FOR_REDIRECTION.
     */
    const val OFFSET_FOR_WMS: Long = 7 * 60 * 1000
    const val ONE_MINUTE_IN_MILLIS: Long = 60000
    const val PACKAGE_NAME = "packageName"
    const val CRYPTO_PROVIDER = "BC"
    const val CRYPTO_ALGORITHM = "RSA"
    /**
     * This is a JCA transformation string in the form algorithm/mode/padding, and its first part
     * equals CRYPTO_ALGORITHM. With PKCS#1 v1.5 padding, one block can carry at most the key size
     * minus 11 bytes; for a 2048-bit key that is 256 − 11 = 245 bytes.
     */
    const val CIPHER_SUITE = "RSA/ECB/PKCS1Padding"

    const val DEVICE_TYPE = "deviceType"
    const val DEVICE_MODEL = "deviceModel"
    const val DEVICE_NAME = "deviceName"
    const val USE_CASE = "usecase"

    const val PREF_PUBLICKEY = "publickey"
    const val PREF_PRIVATEKEY = "privatekey"
    const val PREF_LOCATION = "location"
    const val DEVICE_ID_PACKAGE_NAME = "com.zoho.accounts.device_id"
    const val DEVICE_ID_ACCOUNT_NAME = "zohoaccountsdeviceid"
    /**
     * DEVICE_ID_ANDROID has the same value, so the two cannot be told apart by value.
     */
    const val DEVICE_TYPE_ANDROID = "1"
    const val DEVICE_ID_ANDROID = "1"
    const val DEVICE_ID = "deviceId"

    const val ALIAS = "alias"

    const val DATA = "data"
    const val MESSAGE = "message"

    const val JSON_ERROR = "error"

    const val STATUS = "status"
    const val STATUS_CODE = "status_code"
    const val STATUS_500 = "500"
    const val ERROR_CODE = "error_code"

    /**
     * The three user states are distinct Int values, so one field can hold any of them. The
     * negative value cannot be confused with 0 or 1.
     */
    const val ACTIVE_USER = 1
    const val INACTIVE_USER = 0
    const val USER_NULL = -111

    const val MZUID = "mzuid"

    const val HIDE_FLAG = "hide_flag"
    const val HIDE_GOOGLE_SIGNIN = "hidegooglesignin"
    const val HIDE_CHANGE_BUTTON_PARAM = "hide_change"
    const val HIDE_SMARTBANNER_PARAM_NAME = "hide_smartbanner"

    const val ACTIVITY_START_ENTER_ANIMATION = "START_ENTER_ANIMATION"
    const val ACTIVITY_START_EXIT_ANIMATION = "START_EXIT_ANIMATION"
    const val ACTIVITY_FINISH_ENTER_ANIMATION = "FINISH_ENTER_ANIMATION"
    const val ACTIVITY_FINISH_EXIT_ANIMATION = "FINISH_EXIT_ANIMATION"

    const val MDM_TOKEN = "mdm_token"

    /**
     * The escaped backslash gives the regex token \d, so the pattern needs exactly seven digits, a
     * space and then the fixed phrase. The unescaped final dot matches any character. Group 1
     * captures only the phrase, so the digits must be read from the whole match, for example its
     * first seven characters.
     */
    const val SMSREGX = "\\d{7} (is your Zoho Verification Code.)"

    const val ERROR_LOGIC_LOOP_DESCRIPTION = "Stopped process to prevent infinite looping"

    const val SSO_PACKAGE_NAME = "com.zoho.accounts.oneauth"
    const val NICLABS_SSO_PACKAGE_NAME = "in.gov.oneauth.niclabs"
    const val NIC_NORMAL_SSO_PACKAGE_NAME = "in.gov.oneauth"
    const val NIC_CRITICAL_SSO_PACKAGE_NAME = "in.nic.noneauth"
    const val NOTIFY_SERVICE = "notify_service"

    const val PRIVACY_POLICY_MAIL = "mailto:"

    const val OS_ARCH = "os.arch"

    const val INVALID_FCM_TOKEN_ERROR_STRING = "invalid_password_token"
    const val INVALID_FCM_TOKEN_ERROR_CODE = "RA102"

    const val PARAM_ACCOUNTS_SERVER = "accounts-server"
    const val PARAM_CODE = "code"
    const val AUTHORIZATION_HEADER = "Authorization"
    /**
     * The trailing space matters: the prefix plus the token gives the Authorization header value
     * with a space between the scheme and the token.
     */
    const val OAUTH_PREFIX = "Zoho-oauthtoken "
    const val CONTENT_TYPE = "Content-Type"
    const val ACCEPT = "Accept"
    const val X_DEVICE_ID = "X-Device-Id"
    const val X_CLIENT_ID = "X-Client-Id"
    const val X_MDM_TOKEN = "X-MDM-Token"
    const val JWT_TOKEN = "jwt_token"

    const val IV = "iv"
    const val TIMESTAMP = "timestamp"

    const val CUSTOM_SIGN_UP_URL = "custom_sign_up_url"
    const val CUSTOM_SIGN_UP_CN_URL = "custom_sign_up_cn_url"

    /**
     * Splitting this string on commas gives two scope names, because it contains no spaces.
     */
    const val PHOTO_UPDATE_SCOPE = "zohoprofile.userphoto.read,zohoprofile.userphoto.update"

    //session attributes

    const val C_ID = "c_id"
    const val SUCCESS = "success"
    const val FAILURE = "failure"
    const val LOGIN_ID = "login_id"
    const val EMAIL_ID = "email_id"
    const val MDM_RESTRICTION_MDM_TOKEN_KEY = "mdm_restrict_login"
    const val MDM_RESTRICTION_NIC_BASE_URL = "mdm_nic_base_url"
    const val MDM_RESTRICTION_NIC_PROFILE_BASE_URL = "mdm_nic_profile_base_url"
    const val MDM_RESTRICTION_NIC_CONTACTS_BASE_URL = "mdm_nic_contacts_base_url"
    const val EMAIL = "email"
    const val RESTRICT_EMAIL_EDIT_PARAM = "u_readonly"
    const val RE_AUTH = "reauth"
    /**
     * This is a string, not a Boolean, so it is compared with parameter text.
     */
    const val TRUE = "true"
    /**
     * It has the same value as LOGIN_ID, so either name reads or writes the same parameter.
     */
    const val RESTRICTED_EMAIL_ID_VALUE_PARAM = "login_id"
    const val HIDE_SIGNUP_PARAM = "hide_signup"
    const val STATE = "state"

    // Intent Keys to be used by Accounts SDK
    const val EXTRA_COLOR = "com.zoho.accounts.color"
    const val EXTRA_URL = "com.zoho.accounts.url"
    const val EXTRA_URL_FOR = "com.zoho.accounts.url_for"
    const val STATE_PARAM_NEEDED = "com.zoho.accounts.url.state.parameter"

    //SharedPreference API/App Config Params Keys
    const val TEMP_TOKEN = "temp_token"
    const val ACTION_ID = "action_id"
    const val ACTION = "action"
    const val SCOPE = "scope"
    const val CLOSE_ACCOUNT = "close_account"
    const val ADD_SECONDARY_EMAIL = "secondary_email"
    /**
     * It has the same value as ADD_SECONDARY_EMAIL.
     */
    const val ADD_SECONDARY_EMAIL_ACTION = "secondary_email"
    const val VERIFY_EMAIL_ACTION = "verify_email"

    //IAM OAuth2.0 redirection params constants

    //request parameter key
    const val CLIENT_ID = "client_id"
    const val CLIENT_SECRET = "client_secret"
    const val GRANT_TYPE = "grant_type"
    /**
     * JSON_REFERSH_TOKEN has the same value, so one literal serves as the request key, the
     * response key and the AccountManager token type.
     */
    const val REFRESH_TOKEN = "refresh_token"
    const val ACCESS_TYPE = "access_type"
    const val ACCESS_TYPE_OFFLINE = "offline"
    const val SCOPE_TOKEN = "scope_token"
    const val TOKEN = "token"
    const val FS_TOKEN = "fs_token"
    const val RESPONSE_TYPE = "response_type"
    const val REDIRECT_URI = "redirect_uri"
    /**
     * It differs from REDIRECT_URI by one letter and is a separate key.
     */
    const val REDIRECT_URL = "redirect_url"
    /**
     * It differs from the READ form in ONEAUTH_SCOPES only by letter case, so an exact string
     * comparison treats the two as different scopes.
     */
    const val IAM_DEFAULT_SCOPES = "aaaserver.profile.read"

    //response parameter key
    const val JSON_ACCESS_TOKEN = "access_token"
    const val JSON_REFERSH_TOKEN = "refresh_token"
    /**
     * JSON_ERROR and JSON_ERRORS differ only by the final s.
     */
    const val JSON_EXPIRES_IN = "expires_in"

    //App verification constants
    const val APP_VERIFY = "app_verify"
    const val APP_VERIFY_GCM = "verify_app"
    const val CN = "cn"
    const val DOMAIN_BASE = "com"
    const val LOCAL_BASE = "localzoho"
    const val TOK = "tok"
    const val REMOTE_LOGIN_TOKEN = "remote_login_token"
    const val MDM_TOKEN_GCM = "mdmtoken-"
    const val ID = "id"
    const val ID_DATA = "id_data"
    const val MILLIS_REMAINING = "millisRemaining"
    const val DEVICE_VERIFY_TOKEN = "device_verify_token"
    const val NEW_MOBILE_PAGE = "newmobilepage"
    const val ACTIVATE_TOKEN = "activate_token"
    const val PORTAL_ID = "portal_id"
    const val IS_ANDROID = "is_android"
    const val REDIRECTION_TIME = "redirection_time"
    const val REDIRECTION_ACTIVATE_TOKEN = "redirection_activate_token"
    const val USER_CONFIRMED = "user_confirmed"
    const val DEVICE_VERIFIED = "device_verified"
    const val UNVERIFIED_DEVICE = "unverified_device"

    const val JSON_TYPE_API_HEADER = "application/json"

    const val JSON_ERRORS = "errors"
    const val JSON_CAUSE_PARAM = "cause"

    //OAuth2 JWTS Key
    const val ENHANCEMENT_SCOPE = "enhancement_scope_token"
    const val ENHANCEMENT_SCOPE_OLD = "enhancement_scope"

    const val SCOPE_ALREADY_ENHANCED = "scope_already_enhanced"
    const val SCOPE_ENHANCED = "scope_enhanced"

    // Referral
    const val EXTRAS_PARAMS = "params"
    const val LOGIN_PARAMS = "login_params"
    const val INTERNAL = "Internal"
    const val TEAM_PARAMS = "teamParams"

    const val CLIENT_ZID = "client_zid"

    const val X_MOBILEAPP_MIGRATED = "x_mobileapp_migrated"
    /**
     * HTTP header names are case-insensitive on the wire, but lookups in Kotlin maps are
     * case-sensitive, so the exact spelling matters there.
     */
    const val X_MOBILE_UNCONFIRMED_TOKEN = "X-MOBILE-UNCONFIRMED-TOKEN"
    const val X_MOBILE_MIGRATED_V2 = "x_mobileapp_migrated_s2"
    const val NOT_CONFIGURED = "NOT_CONFIGURED"

    const val KEY_LOCATION_META = "X-Location-Meta"
    const val KEY_LOCATION_META_NEW = "dc_locations"
    const val GTHASH_COOKIE_NAME = "gt_hash"
    const val CSEC_COOKIE_NAME = "gt_sec"
    const val WEB_SESSION = "websession"

    const val DC_SWITCH = "DC SWITCH"

    const val GOOGLE = "google"

    /**
     * This is an IANA time-zone ID, as is CST_URUMQI. Both can be passed to TimeZone.getTimeZone.
     */
    const val CST_SHANGHAI = "Asia/Shanghai"

    const val CST_URUMQI = "Asia/Urumqi"

    const val AVAILABLE_MEMORY = "availableMemory"

    const val AVAILABLE_STORAGE = "availableStorage"

    const val AVAILABLE_MEMORY_PERCENTAGE = "MemoryPercentAvail"

    const val CPU_ARCH = "cpuArch"

    const val SUPPORTED_CPU = "supportedCpu"

    const val STORAGE_INFO = "storageInfo"

    const val SD_CARD = "SD Card"

    /**
     * The trailing slash lets a name appended to it form a path.
     */
    const val STORAGE_PLACE = "/data/"

    /**
     * Splitting on commas gives five scope names.
     */
    const val ONEAUTH_SCOPES = "AaaServer.mfaSetup.CREATE,AaaServer.mfaSetup.UPDATE,AaaServer.profile.UPDATE,zohocontacts.userphoto.READ,AaaServer.profile.READ"

    const val ONEAUTH_CLIENT_ID = "YOUR_ONEAUTH_CLIENT_ID"

    const val GOOGLE_CLIENT_ID = "google client id"

    const val FEEDBACK = "Feedback"
    const val YES_UPPERCASE = "YES"


    const val GOOGLE_SIGN_IN_REQUEST_CODE = 1002

    const val HEADER_ERROR = "header_error"

    const val PROFILE = "profile"
    const val API_APP_ID_PARAM_KEY = "appid"
    const val API_PARAM_VALUE_PRODUCTION = "prd"
    const val ENCODING_UTF8 = "UTF-8"

    const val DEVICE_BRAND = "devicebrand"

    const val GNS_SIGN_UP_PARAM = "nup"
    const val GNS_SIGN_UP_USER = "new"
    const val GNS_SIGN_UP_STATUS = "fsuser"

    const val PROVIDER = "provider"

    const val PRESENT_ACCOUNT_CHOOSER = "account_chooser"
    const val PRESENT_PRIVACY_SCREEN = "privacy_screen"
    const val PRESENT_LOGIN_SCREEN = "login_screen"
    const val PRESENT_SIGNUP_SCREEN = "sign_up_screen"

    const val PRESENT_WECHAT_LOGIN_SCREEN = "wechat_login_screen"

    const val REASON = "reason"

    const val PROFILE_USERINFO_READ = "profile.userinfo.READ"
    const val DESCRIPTION = "description"
    const val CANCEL = "cancel"
    const val NBF = "nbf"
    const val EXP = "exp"
    const val IS_NEW_ENCR = "is_new_encr"
    const val IS_DB_ENCRYPTED = "is_db_encrypted"

    const val COLON = ":"
    const val HAND_SHAKE_ID = "handShakeId"
    const val SS_ID = "ss_id"

    /**
     * This nested object shares its name with the UserData class built by the user class's
     * getUserData. Code that needs these keys next to that class must write IAMConstants.UserData.
     */
    object UserData {
        const val FIRST_NAME = "first_name"
        const val LAST_NAME = "last_name"
        const val TIME_ZONE = "time_zone"
    }
}
