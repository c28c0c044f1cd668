/*
 * Holds a country's phone code, name and name code as strings.
 */
package com.zoho.zvoicesdk.model

data class Country(val phoneCode:String, val name:String, val nameCode:String)
