/*
 * Describes one rating criterion as three maps of session, screen and event conditions plus a
 * score-based flag. The app lifecycle listener looks up the session map by duration range strings
 * when a session ends. Equality and hashing use only the three maps and the flag, so total score,
 * anchor screens, anchor events and the anchor flag can change without affecting either.
 */
package com.zoho.apptics.rateus;

import java.util.ArrayList;
import java.util.HashMap;

public final class AndCriteria {
    public final HashMap sessionCriteria;
    public final HashMap screensCriteria;
    public final HashMap eventsCriteria;
    public final boolean isScoreBased;
    public int totalScore;
    public final ArrayList anchorScreens;
    public final HashMap anchorEventsAndGroups;
    public boolean isAnchorAvailable;

    public AndCriteria( HashMap sessionCriteria, HashMap screensCriteria, HashMap eventsCriteria, boolean isScoreBased) {
        super();
        this.sessionCriteria=sessionCriteria;
        this.screensCriteria=screensCriteria;
        this.eventsCriteria=eventsCriteria;
        this.isScoreBased=isScoreBased;
        // -1 marks the total score as not yet set.
        this.totalScore=-1;
        this.anchorScreens=new ArrayList();

        this.anchorEventsAndGroups=new HashMap();
    }

    @Override
    public boolean equals(Object other) {
        // Checks identity first, then type, then the four compared fields; a null map in this
        // object throws instead of returning false.
        if (this != other) {
            if (other instanceof AndCriteria) {
                AndCriteria criteria = (AndCriteria)other;
                if (this.sessionCriteria.equals(criteria.sessionCriteria) && this.screensCriteria.equals(criteria.screensCriteria) && this.eventsCriteria.equals(criteria.eventsCriteria) && this.isScoreBased == criteria.isScoreBased) {
                    return true;
                }

                return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields equals compares, with the flag counting as 1 or 0. Changing
        // a map's contents after using an instance as a hash key changes this value and loses the
        // instance in that collection.
        return (((this.sessionCriteria.hashCode() * 31 + this.screensCriteria.hashCode()) * 31 + this.eventsCriteria.hashCode()) * 31 + (this.isScoreBased ? 1 : 0));
    }

    @Override
    public String toString() {
        return "AndCriteria(sessionCriteria=" + this.sessionCriteria + ", screensCriteria=" + this.screensCriteria + ", eventsCriteria=" + this.eventsCriteria + ", isScoreBased=" + this.isScoreBased + ")";
    }
}
