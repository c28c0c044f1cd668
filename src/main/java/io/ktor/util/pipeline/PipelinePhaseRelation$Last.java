/*
 * Stateless relation shared through INSTANCE; equals accepts any object of this class and hashCode
 * is constant.
 */
package io.ktor.util.pipeline;

import composebridge._Collections;

public final class PipelinePhaseRelation$Last extends _Collections {
    /**
     * Extra instances built with the implicit public constructor still equal this one and share
     * its hash.
     */
    public static final PipelinePhaseRelation$Last INSTANCE = new PipelinePhaseRelation$Last();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PipelinePhaseRelation$Last)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return 967869129;
    }

    @Override
    public final String toString() {
        return "Last";
    }
}
