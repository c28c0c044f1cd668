/*
 * Every field has a default, so Portals() gives empty strings, an empty PortalAction and list, and
 * showPortal false.
 */
package com.zoho.zvoicesdk.model

data class Portals(
    val id: String = "",
    val name: String = "",
    val portalAction: PortalAction = PortalAction("", ""),
    val showPortal:Boolean = false,
    val portalsAction: List<String> = ArrayList<String>()
)
