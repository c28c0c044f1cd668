/*
 * Holds the phase that this relation places another phase after, fixed at construction.
 */
package io.ktor.util.pipeline;

import composebridge._Collections;

public final class PipelinePhaseRelation$After extends _Collections {
    public final PipelinePhase relativeTo;

    public PipelinePhaseRelation$After(PipelinePhase relativeTo) {
        super();
        this.relativeTo = relativeTo;
    }
}
