package com.belmeto.sdk.models.common;

import java.io.Serializable;

/** One state of the national registration card lists. */
public class NRCStateInfo implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The state id. */
    private String stateID;

    /** The state name. */
    private String stateName;

    /** The state description. */
    private String stateDescription;

    public String getStateID() {
        return stateID;
    }

    public void setStateID(String stateID) {
        this.stateID = stateID;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getStateDescription() {
        return stateDescription;
    }

    public void setStateDescription(String stateDescription) {
        this.stateDescription = stateDescription;
    }
}
