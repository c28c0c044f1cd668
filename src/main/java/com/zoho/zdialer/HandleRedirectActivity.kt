/*
 * Entry activity for incoming deep links. A link whose query holds "action=makecall" or
 * "makecall=true" becomes an Intent for MainActivity, carrying a tel: URI and an optional name
 * extra, and this activity then finishes. Any other link, or an intent with no data, goes to the
 * IAM OAuth2 SDK's redirect handling.
 */
package com.zoho.zdialer

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.zvoicesdk.common.Logger

class HandleRedirectActivity : AppCompatActivity() {
    val log = Logger.getInstance("HandleRedirectActivity")
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = intent?.data
        if (data != null) {
            val uri = data.query.toString()
            // This is a substring test on the whole query, so "x=1&action=makecall" matches.
            if(uri.contains("action=makecall") || uri.contains("makecall=true")) {
                var intent = Intent(this, MainActivity::class.java)
                try{
                    var number = ""
                    var name = ""
                    // Pick the "name" and "number" parameters out of the query
                    val arr = uri.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    arr.forEach {
                        // A pair with an empty value such as "name=" splits to ["name"] once the
                        // trailing empty part is dropped, so it is skipped.
                        val param = it.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        if(param.size > 1) {
                            if (param[0] == "name") {
                                name = param[1]
                            } else if (param[0] == "number") {
                                number = param[1]
                            }
                        }
                    }
                    // Without a number, MainActivity is still started, just with no data URI.
                    if(number.isNotEmpty()) {
                        val uri = Uri.parse("tel:$number")
                        intent.data = uri
                        if(name.isNotEmpty())
                            intent.putExtra("name", name)
                    }
                }catch (e: Exception){
                    // A parse failure is only logged, and the intent is still started with
                    // whatever was already set.
                    log.v(e.localizedMessage)
                }
                startActivity(intent)
                finish()
            } else
                IAMOAuth2SDK.getInstance(this).handleRedirection(this)
        }else
            IAMOAuth2SDK.getInstance(this).handleRedirection(this)
    }
}
