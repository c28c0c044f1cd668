package com.zoho.voicesdk

// The same merged lambda under the name the SDK core calls it by.
typealias VoiceSDKExternalSyntheticLambda4 = VoiceSDKLambda4
