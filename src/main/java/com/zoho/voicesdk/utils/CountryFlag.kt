package com.zoho.voicesdk.utils

import com.zoho.zdialer.R

/**
 * The flag drawable of a country, by its two-letter name code ("us" gives R.drawable.flag_us);
 * a country without its own flag drawable shows the US flag, the dialer's default flag.
 */
fun getCountryCode(nameCode: String): Int =
    runCatching { R.drawable::class.java.getField("flag_" + nameCode.lowercase()).getInt(null) }.getOrDefault(R.drawable.flag_us)
