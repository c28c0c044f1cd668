package io.ktor.util.pipeline;

import coil.util._Collections;

/**
 * Has no fields, so it stores no reference phase.
 */
public final class PipelinePhaseRelation$Before extends _Collections {
}
