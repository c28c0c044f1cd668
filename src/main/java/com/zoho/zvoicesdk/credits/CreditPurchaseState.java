/*
 * Credit purchase states; isTerminal splits them into finished states and those still open.
 */
package com.zoho.zvoicesdk.credits;

public enum CreditPurchaseState {
    AWAITING_PAYMENT,
    PENDING_PAYMENT,
    VERIFYING,
    GRANTED,
    CREDITED_TO_OTHER_ORG,
    REFUNDED,
    REFUNDED_BEFORE_GRANT,
    UNASSIGNED,
    FAILED,
    UNKNOWN;

    public final boolean isTerminal() {
        // Six states are terminal; AWAITING_PAYMENT, PENDING_PAYMENT, VERIFYING and UNKNOWN return
        // false.
        if (this == GRANTED || this == CREDITED_TO_OTHER_ORG || this == REFUNDED || this == REFUNDED_BEFORE_GRANT || this == UNASSIGNED || this == FAILED) {
                return true;
            }

            return false;
        }
    }
