package com.zoho.zdialer.views.credits

import com.zoho.zvoicesdk.common.Promise

/** Suspends until [promise] settles: its value, or its failure thrown. */
suspend fun <T> await(promise: Promise<T, *>): T = promise.await()
