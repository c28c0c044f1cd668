// Stand-in for ML Kit face detection (com.google.mlkit:face-detection, not served here): the members the
// screenshot annotation screen calls. It runs no model: a stand-in for an ML engine need not detect, so
// process() completes successfully with no faces (the screen then masks only the text ML Kit finds).
package com.google.mlkit.vision.face

import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage

object FaceDetection {
    @JvmStatic
    fun getClient(): FaceDetector = FaceDetector()
}

class FaceDetector {
    fun process(image: InputImage): Task<List<Face>> = Tasks.forResult(emptyList())
}

class Face(val boundingBox: Rect)
