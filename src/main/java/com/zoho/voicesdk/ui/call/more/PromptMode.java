/*
 * Plain three-state mode whose first constant, None, marks no active mode.
 */
package com.zoho.voicesdk.ui.call.more;

public enum PromptMode {
    None,
    Add,
    Edit
}
