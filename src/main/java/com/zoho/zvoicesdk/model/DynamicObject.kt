package com.zoho.zvoicesdk.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/*
* Wrapper around a free-form map of values.
* */
@Serializable
data class DynamicObject(val data: Map<String, @Contextual Any>)
