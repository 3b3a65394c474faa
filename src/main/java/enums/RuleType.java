package enums;

/**
 * A rule or booking state that a rule label shows: pricing rules, claim back and its claim states, pay later, hold and booked.
 */
public enum RuleType {
    DEFAULT,
    DISCOUNT,
    PRICE_HIKE,
    SIMPLE_CLAIM_BACK,
    CLAIM_BACK_WITH_TERMS,
    CLAIM_BACK_PENDING,
    CLAIM_BACK_IN_PROGRESS,
    CLAIM_BACK_APPROVED,
    CLAIM_BACK_DECLINE,
    CLAIM_BACK_EXPIRED,
    PAY_LATER,
    HOLD,
    BOOKED
}
