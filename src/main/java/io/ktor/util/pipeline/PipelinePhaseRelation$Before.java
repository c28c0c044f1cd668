package io.ktor.util.pipeline;

import composebridge._Collections;

/**
 * Has no fields, so it stores no reference phase.
 */
public final class PipelinePhaseRelation$Before extends _Collections {
}
