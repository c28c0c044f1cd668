package com.zoho.zvoicesdk.phoneconfig;

/** Where an incoming call to a number is routed. */
public enum IncomingRouteKind {
    /**
     * Order of constants sets ordinal(), so add new kinds at the end.
     */
    QUEUE,
    FORWARD,
    IVR_PROFILE
}
