/*
 * Serializable record of one traveller's form choices. It holds the SDK Traveller object, the
 * chosen baggage and meal as strings, and whether the SMS checkbox was ticked. No constructor is
 * declared, so the references start as null and the flag as false until the setters run. The
 * getters return exactly what was last set.
 */
package models;

import com.belmeto.sdk.models.common.Traveller;

import java.io.Serializable;

public class TravellerFormInfo implements Serializable {
    private static final long serialVersionUID = 0;
    private Traveller traveller;
    private String selectedBaggage;
    private String selectedMeal;
    private boolean isSMSCheckBoxChecked;

    public Traveller getTraveller() {
        return traveller;
    }

    public void setTraveller(Traveller traveller) {
        this.traveller = traveller;
    }

    public String getSelectedBaggage() {
        return selectedBaggage;
    }

    public void setSelectedBaggage(String selectedBaggage) {
        this.selectedBaggage = selectedBaggage;
    }

    public String getSelectedMeal() {
        return selectedMeal;
    }

    public void setSelectedMeal(String selectedMeal) {
        this.selectedMeal = selectedMeal;
    }

    public boolean isSMSCheckBoxChecked() {
        return isSMSCheckBoxChecked;
    }

    public void setSMSCheckBoxChecked(boolean SMSCheckBoxChecked) {
        isSMSCheckBoxChecked = SMSCheckBoxChecked;
    }
}
