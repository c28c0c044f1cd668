/*
 * Holds one immutable set of settings for a selectable option list: text and key names, string
 * keys with default values, flags, an optional request parameter and callback functions.
 */
package com.zoho.voicesdk.ui

import com.zoho.zvoicesdk.network.ReqParam

/**
 * Only title, labelKey, selected and onSelect lack defaults and must be passed. Data-class
 * equality also compares the function properties by reference, so two instances built with
 * separately written lambdas are unequal.
 */
data class CustomSelectOptView (
    val title:String,
    val data:Any? =null,
    val labelKey: String,
    val id: String = "id",
    val searchParamKey:String="",
    val fromKey: String = "from",
    val offsetKey: String = "offset",
    val fromDefVal: String = "0",
    val resultKey:String="",
    val isGroup:Boolean=false,
    val isServer:Boolean=false,
    val isShowSearch:Boolean=false,
    val isMultiSelect:Boolean=false,
    val isCustomView:Boolean=false,
    val isSelectAll:Boolean=false,
    val showCloseBtn:Boolean=false,
    val hasScroll: Boolean = true,
    val reqParam: ReqParam?=null,
    val searchFields:List<String> =emptyList(),
    val selected:Map<*,*>,
    val dismissAct: () -> Unit={},
    val onSelect:(Any?)->Unit,
    val customView:((Any?)->Unit)?=null,
    val onSearch:((String)->Unit)?=null,
)
