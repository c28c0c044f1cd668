/*
 * Key type pairing an event group name with an event name, used as the key of the event progress
 * map that the app lifecycle listener serialises. Both names must be non-null, because equals and
 * hashCode dereference them.
 */
package com.zoho.apptics.rateus;

public final class EventGroupInfo {
    public final String groupName;
    public final String eventName;

    public EventGroupInfo( String groupName,  String eventName) {
        super();
        this.groupName=groupName;
        this.eventName=eventName;
    }

    @Override
    public boolean equals( Object other) {
        if (this != other) {
            if (other instanceof EventGroupInfo) {
                EventGroupInfo info = (EventGroupInfo)other;
                if (this.groupName.equals(info.groupName) && this.eventName.equals(info.eventName)) {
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
        // Combines the two string hashes with multiplier 31 over exactly the fields equals
        // compares, so equal pairs always produce the same hash.
        return this.groupName.hashCode() * 31 + this.eventName.hashCode();
    }

    @Override
    public String toString() {
        return "EventGroupInfo(groupName=" + this.groupName + ", eventName=" + this.eventName + ")";
    }
}
