// Stand-in for the screen-recording SDK's result type (the SDK is not in the tree and not served): a
// recording's file, as the feedback screen receives it in its intent. Nothing here records the screen.
package com.zoho.quartz.core.model

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class RecordingResult(val fileUri: Uri) : Parcelable
