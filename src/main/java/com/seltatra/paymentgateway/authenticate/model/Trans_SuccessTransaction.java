/*
 * Bundles a transaction's core values, location, proximity data, external reference and cell-tower
 * data into one Serializable object. The five parts are public fields.
 */
package com.seltatra.paymentgateway.authenticate.model;

import android.database.Cursor;

import java.io.Serializable;

/**
 * Groups the transaction parts into one Serializable object.
 */
public class Trans_SuccessTransaction implements Serializable {

    public Trans_Transactions lTransactions;
    public Trans_GeoLocations lGeoLocation;
    public Trans_Proximity lProximity;
    public Trans_ExternalReference lExternalReference;
    public com.seltatra.paymentgateway.authenticate.model.TransactionsCellTower TransactionsCellTower;

    /**
     * Gives every part a new instance with its class defaults. The cursor argument is never read.
     */
    public Trans_SuccessTransaction(Cursor cursor) {
        lTransactions = new Trans_Transactions();
        lGeoLocation = new Trans_GeoLocations();
        lProximity = new Trans_Proximity();
        lExternalReference = new Trans_ExternalReference();
        TransactionsCellTower = new com.seltatra.paymentgateway.authenticate.model.TransactionsCellTower();
    }

    /**
     * Leaves all five parts null, so a caller must assign each one before reading it.
     */
    public Trans_SuccessTransaction() {

    }
}
