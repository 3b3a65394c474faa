/*
 * Mutable pair of two SIM-related strings. Both are set in the constructor and can then be read or
 * replaced one at a time through getters and setters.
 */
package models;

public class SimDetail {
    private  String sim;
    private  String simSerialNumber;


    public SimDetail(String sim, String simSerialNumber){
        this.sim =sim;
        this.simSerialNumber = simSerialNumber;

    }

    public String getSim() {
        return sim;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public String getSimSerialNumber() {
        return simSerialNumber;
    }

    public void setSimSerialNumber(String simSerialNumber) {
        this.simSerialNumber = simSerialNumber;
    }

}
