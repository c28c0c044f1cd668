/*
 * Immutable value holding an audio device's name and type; equality and hashing use both fields,
 * so equal pairs match as map keys.
 */
package com.zoho.zvoicesdk.common;

public final class ZAudioDeviceInfo {
public final String name;
public final String type;

public ZAudioDeviceInfo(String name, String type) {
    super();
    this.name = name;
    this.type = type;
}

@Override
public final boolean equals(Object o) {
    if (this == o) {
        return true;
    }
    if (!(o instanceof ZAudioDeviceInfo)) {
        return false;
    }
    ZAudioDeviceInfo other = (ZAudioDeviceInfo) o;
    // A null name or type makes this throw a NullPointerException.
    return name.equals(other.name) && type.equals(other.type);
}

@Override
public final int hashCode() {
    return name.hashCode() * 31 + type.hashCode();
}

@Override
public final String toString() {
    return "ZAudioDeviceInfo(name=" + name + ", type=" + type + ")";
}
}
