package utils;

import com.belmeto.sdk.models.common.Policy;
import com.belmeto.sdk.util.Defaults;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reads a business object's policies, typed "Cancellation", "bnpl" (book now, pay later) or
 * "claimback". A description is display text in which a line "Label: text" carries a named part:
 * "Time:" on a bnpl policy (pay-by time, yyyy-MM-dd'T'HH:mm:ss) and "Terms:", "Conditions:",
 * "Status:" on a claimback policy; the other lines are the policy's message.
 */
public class PolicyParser {

    private static final String TYPE_BNPL = "bnpl";
    private static final String TYPE_CLAIM_BACK = "claimback";
    private static final String PART_TIME = "Time";
    private static final String PART_TERMS = "Terms";
    private static final String PART_CONDITIONS = "Conditions";
    private static final String PART_STATUS = "Status";

    /**
     * The first claimback policy of the list, or null when there is none.
     */
    public static Policy getClaimBackPolicy(List<Policy> policies) {
        return findPolicy(policies, TYPE_CLAIM_BACK);
    }

    public static String getPolicyClaimBackTerms(Policy policy) {
        return getPart(policy, PART_TERMS);
    }

    public static String getPolicyClaimBackConditions(Policy policy) {
        return getPart(policy, PART_CONDITIONS);
    }

    public static String getPolicyClaimBackStatusDescription(Policy policy) {
        return getPart(policy, PART_STATUS);
    }

    /**
     * Message of the first bnpl policy, or null when there is none.
     */
    public static String getBNPLMessage(List<Policy> policies) {
        Policy policy = findPolicy(policies, TYPE_BNPL);
        return policy == null ? null : getMessage(policy.getDescription());
    }

    /**
     * Pay-by time of the first bnpl policy, or null when there is none or it has no valid time.
     */
    public static Date getBNPLMessageTime(List<Policy> policies) {
        String time = getPart(findPolicy(policies, TYPE_BNPL), PART_TIME);
        return time == null ? null : Defaults.getAppFormatDate(time);
    }

    /**
     * The policies to show a traveller, in order: every policy but claimback (shown on its own),
     * as copies whose description is only the message.
     */
    public static List<Policy> getListOfPolicies(List<Policy> policies) {
        List<Policy> result = new ArrayList<>();
        if (policies == null) {
            return result;
        }
        for (Policy policy : policies) {
            if (policy == null || TYPE_CLAIM_BACK.equalsIgnoreCase(policy.getType())) {
                continue;
            }
            Policy shown = new Policy();
            shown.setType(policy.getType());
            shown.setDescription(getMessage(policy.getDescription()));
            result.add(shown);
        }
        return result;
    }

    private static Policy findPolicy(List<Policy> policies, String type) {
        if (policies != null) {
            for (Policy policy : policies) {
                if (policy != null && type.equalsIgnoreCase(policy.getType())) {
                    return policy;
                }
            }
        }
        return null;
    }

    /**
     * Text of the lines labelled with the part, joined by HTML line breaks; null when absent.
     */
    private static String getPart(Policy policy, String part) {
        if (policy == null || policy.getDescription() == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (String line : policy.getDescription().split("\\r?\\n")) {
            String value = partValue(line, part);
            if (value != null) {
                if (text.length() > 0) {
                    text.append("<br/>");
                }
                text.append(value);
            }
        }
        return text.length() > 0 ? text.toString() : null;
    }

    private static String getMessage(String description) {
        if (description == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (String line : description.split("\\r?\\n")) {
            if (partValue(line, PART_TIME) != null || partValue(line, PART_TERMS) != null
                    || partValue(line, PART_CONDITIONS) != null || partValue(line, PART_STATUS) != null) {
                continue;
            }
            if (text.length() > 0) {
                text.append("\n");
            }
            text.append(line);
        }
        return text.toString().trim();
    }

    private static String partValue(String line, String part) {
        String trimmed = line.trim();
        String label = part + ":";
        if (trimmed.regionMatches(true, 0, label, 0, label.length())) {
            return trimmed.substring(label.length()).trim();
        }
        return null;
    }
}
