/*
 * Implements the empty annotation action interface and adds no members of its own.
 */
package com.zoho.apptics.feedback.annotation;

public final class IZAImageAnnotationActionImpl implements IZAImageAnnotationAction {
}
