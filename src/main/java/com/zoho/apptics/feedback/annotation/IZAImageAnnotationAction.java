/*
 * Declares no methods, so implementing it adds no obligations for image annotation actions.
 */
package com.zoho.apptics.feedback.annotation;

public interface IZAImageAnnotationAction {
}
