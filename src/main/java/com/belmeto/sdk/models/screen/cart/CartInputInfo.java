/*
 * Serializable holder for two lists of grouped CartInput entries, one for available inputs and one
 * for applied inputs. Both lists start empty rather than null, but a setter can replace either
 * list with null or with a caller-owned list.
 */
package com.belmeto.sdk.models.screen.cart;

import com.belmeto.sdk.models.common.Group;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CartInputInfo implements Serializable {

    /**
     * Kept at zero; changing it stops previously serialized instances from deserializing.
     */
    private static final long serialVersionUID = 0L;

    private List<Group<List<CartInput>>> availableInputs = new ArrayList<>();
    private List<Group<List<CartInput>>> appliedInputs = new ArrayList<>();

    public List<Group<List<CartInput>>> getAvailableInputs() {
        return availableInputs;
    }

    public void setAvailableInputs(List<Group<List<CartInput>>> availableInputs) {
        this.availableInputs = availableInputs;
    }

    public List<Group<List<CartInput>>> getAppliedInputs() {
        return appliedInputs;
    }

    public void setAppliedInputs(List<Group<List<CartInput>>> appliedInputs) {
        this.appliedInputs = appliedInputs;
    }
}
