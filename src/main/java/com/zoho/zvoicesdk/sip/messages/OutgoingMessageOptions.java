/*
 * Holds the values an outgoing message is built from: call id and prefix, sequence number, display
 * names and tags for both ends, option tags, route set, user agent text and via host. Both
 * constructors fill in defaults for some arguments, then require every reference field except
 * optionTags to be non-null, throwing NullPointerException otherwise. equals and hashCode treat
 * the arrays by element content, and toString prints every field plus two fixed false flags.
 */
package com.zoho.zvoicesdk.sip.messages;

import composebridge.Key$$ExternalSyntheticOutline0;
import composebridge.OperationKt$$ExternalSyntheticLambda0;

import java.util.Arrays;
import java.util.Objects;

public final class OutgoingMessageOptions {
    public final String callId;
    public final String callIdPrefix;
    public final int cseq;
    public final String fromDisplayName;
    public final String fromTag;
    public final String[] optionTags;
    public final String[] routeSet;
    public final String toDisplayName;
    public final String toTag;
    public final String userAgentString;
    public final String viaHost;

    /**
     * Bit 2 maps to callIdPrefix, 8 to toDisplayName, 16 to toTag, 32 to fromDisplayName, 512 to
     * optionTags and 1024 to routeSet, and other bits change nothing. For mask 1026 (1024 + 2) the
     * prefix becomes "" and routeSet an empty array, even if non-null values were passed.
     */
    public OutgoingMessageOptions(String callId, String callIdPrefix, int cseq, String toDisplayName, String toTag, String fromDisplayName, String fromTag, String[] optionTags, String[] routeSet, String userAgentString, String viaHost, int mask) {
        // Bits of the mask mark the arguments that take their default values
        if ((mask & 2) != 0) {
            callIdPrefix = "";
        }
        if ((mask & 8) != 0) {
            toDisplayName = "";
        }
        if ((mask & 16) != 0) {
            toTag = "";
        }
        if ((mask & 32) != 0) {
            fromDisplayName = "";
        }
        if ((mask & 512) != 0) {
            optionTags = new String[]{"outbound"};
        }
        if ((mask & 1024) != 0) {
            routeSet = new String[0];
        }
        // optionTags is not checked, so with bit 512 clear a null stays null; Arrays.equals,
        // Arrays.hashCode and Arrays.toString all accept null.
        Objects.requireNonNull(callId);
        Objects.requireNonNull(callIdPrefix);
        Objects.requireNonNull(toDisplayName);
        Objects.requireNonNull(toTag);
        Objects.requireNonNull(fromDisplayName);
        Objects.requireNonNull(fromTag);
        Objects.requireNonNull(routeSet);
        Objects.requireNonNull(userAgentString);
        Objects.requireNonNull(viaHost);

        this.callId = callId;
        this.callIdPrefix = callIdPrefix;
        this.cseq = cseq;
        this.toDisplayName = toDisplayName;
        this.toTag = toTag;
        this.fromDisplayName = fromDisplayName;
        this.fromTag = fromTag;
        // Both arrays are stored as passed, not copied, so later changes to the caller's arrays
        // show through here and in equals and hashCode.
        this.optionTags = optionTags;
        this.routeSet = routeSet;
        this.userAgentString = userAgentString;
        this.viaHost = viaHost;
    }

    /**
     * The form the SIP code calls with: a null toTag or routeSet takes its default ("" and none).
     */
    public OutgoingMessageOptions(String callId, String callIdPrefix, int cseq, String toDisplayName, String toTag, String fromDisplayName, String fromTag, String[] optionTags, String[] routeSet, String userAgentString, String viaHost) {
        // Passes mask 0, so the full constructor applies none of its own defaults; each null
        // optional argument is replaced here instead, including callIdPrefix, both display names
        // and optionTags. A null callId, fromTag, userAgentString or viaHost still throws.
        this(callId, callIdPrefix == null ? "" : callIdPrefix, cseq, toDisplayName == null ? "" : toDisplayName, toTag == null ? "" : toTag,
                fromDisplayName == null ? "" : fromDisplayName, fromTag, optionTags == null ? new String[]{"outbound"} : optionTags,
                routeSet == null ? new String[0] : routeSet, userAgentString, viaHost, 0);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            // Requires exactly this class; cseq is compared by value and both arrays by element
            // content, so instances holding equal but distinct arrays are equal.
            if (obj != null && OutgoingMessageOptions.class == obj.getClass()) {
                OutgoingMessageOptions outgoingMessageOptions = (OutgoingMessageOptions) obj;
                if (this.callId.equals(outgoingMessageOptions.callId) && this.callIdPrefix.equals(outgoingMessageOptions.callIdPrefix) && this.cseq == outgoingMessageOptions.cseq && this.toDisplayName.equals(outgoingMessageOptions.toDisplayName) && this.toTag.equals(outgoingMessageOptions.toTag) && this.fromDisplayName.equals(outgoingMessageOptions.fromDisplayName) && this.fromTag.equals(outgoingMessageOptions.fromTag) && Arrays.equals(this.optionTags, outgoingMessageOptions.optionTags) && Arrays.equals(this.routeSet, outgoingMessageOptions.routeSet) && this.userAgentString.equals(outgoingMessageOptions.userAgentString) && this.viaHost.equals(outgoingMessageOptions.viaHost)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Every field that equals compares is passed in, arrays through Arrays.hashCode so they
        // hash by content; the two false arguments are constants and differ between no instances.
        return this.viaHost.hashCode() + Key$$ExternalSyntheticOutline0.m(((OperationKt$$ExternalSyntheticLambda0.m(OperationKt$$ExternalSyntheticLambda0.m(Key$$ExternalSyntheticOutline0.m(Key$$ExternalSyntheticOutline0.m(Key$$ExternalSyntheticOutline0.m(Key$$ExternalSyntheticOutline0.m((Key$$ExternalSyntheticOutline0.m(this.callId.hashCode() * 31, 31, this.callIdPrefix) + this.cseq) * 31, 31, this.toDisplayName), 31, this.toTag), 31, this.fromDisplayName), 31, this.fromTag), 31, false), 31, false) + Arrays.hashCode(this.optionTags)) * 31 + Arrays.hashCode(this.routeSet)) * 31, 31, this.userAgentString);
    }

    @Override // java.lang.Object
    public String toString() {
        // Arrays.toString prints the elements, for example [outbound] for the default optionTags,
        // not the array's identity.
        String optionTagsText = Arrays.toString(this.optionTags);
        String routeSetText = Arrays.toString(this.routeSet);
        StringBuilder builder = OperationKt$$ExternalSyntheticLambda0.m_5("OutgoingMessageOptions(callId=", this.callId, ", callIdPrefix=", this.callIdPrefix, ", cseq=");
        builder.append(this.cseq);
        builder.append(", toDisplayName=");
        builder.append(this.toDisplayName);
        builder.append(", toTag=");
        OperationKt$$ExternalSyntheticLambda0.m_7(builder, this.toTag, ", fromDisplayName=", this.fromDisplayName, ", fromTag=");
        // forceRport and hackViaTcp are printed as the literal text false; no field holds them.
        OperationKt$$ExternalSyntheticLambda0.m_7(builder, this.fromTag, ", forceRport=false, hackViaTcp=false, optionTags=", optionTagsText, ", routeSet=");
        OperationKt$$ExternalSyntheticLambda0.m_7(builder, routeSetText, ", userAgentString=", this.userAgentString, ", viaHost=");
        builder.append(this.viaHost);
        builder.append(")");
        return builder.toString();
    }
}
