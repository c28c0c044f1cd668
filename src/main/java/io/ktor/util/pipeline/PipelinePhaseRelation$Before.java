/*
 * Carries one final reference to the phase it names, set once by the constructor and never
 * reassigned.
 */
package io.ktor.util.pipeline;

import composebridge._Collections;

/**
 * Puts a phase before relativeTo.
 */
public final class PipelinePhaseRelation$Before extends _Collections {
    public final PipelinePhase relativeTo;

    public PipelinePhaseRelation$Before(PipelinePhase relativeTo) {
        super();
        this.relativeTo = relativeTo;
    }
}
