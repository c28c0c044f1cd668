/*
 * Holds a static array of style attribute identifiers grouped under the image annotation name; the
 * final field fixes the reference but not the array's contents.
 */
package com.zoho.apptics.feedback;

public abstract class R$styleable {
   public R$styleable() {
        super();
    }

    public static final int[] AppticsImageAnnotation = new int[]{2130968634, 2130968645, 2130968648, 2130969344, 2130969345, 2130969363, 2130969364};
}
