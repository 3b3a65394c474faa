/*
 * Serializable bean for one transaction. Most values are strings, but the result code and bonus
 * points are ints. Strings start empty, the ints start at 0 and Mode starts at true. Most fields
 * are private with getter and setter pairs. KickBack and BonusPoint are public, so they can also
 * be written directly, bypassing setKickback and setBonus.
 */
package com.seltatra.paymentgateway.authenticate.model;

import java.io.Serializable;

/**
 * Holds one transaction's values as strings.
 */
public class Trans_Transactions implements Serializable {

    private String MobileNumber = "";
    private String Destination = "";
    private String Amount = "";
    private String TransactionType = "";
    private String LocalTransactionType = "";
    private String TransactionID = "";
    private String TransactionTime = "";
    private String SecureToken = "";
    private String Password = "";
    private String Balance = "";
    /**
     * Defaults to 0, so a fresh object looks the same as one that was given result code 0.
     */
    private int ResultCode = 0;
    private String ResultDescription = "";
    /**
     * Boxed and defaults to true. setMode(null) is stored, and unboxing getMode's result would
     * then throw.
     */
    private Boolean Mode = true;
    private String Comments = "";
    public String KickBack = "";
    public int BonusPoint = 0;


    public String getAmount() {
        return Amount;
    }

    public String getBalance() {
        return Balance;
    }

    /**
     * Builds decimal text from the int, so BonusPoint 15 gives "15". The result is never null.
     */
    public String getBonus() {
        return "" + BonusPoint;
    }

    public String getComments() {
        return Comments;
    }

    public String getDestination() {
        return Destination;
    }

    public String getKickback() {
        return KickBack;
    }

    public String getLocalTransactionType() {
        return LocalTransactionType;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public Boolean getMode() {
        return Mode;
    }

    public String getPassword() {
        return Password;
    }

    public int getResultCode() {
        return ResultCode;
    }

    public String getResultDescription() {
        return ResultDescription;
    }

    public String getSecureToken() {
        return SecureToken;
    }

    public String getTransactionID() {
        return TransactionID;
    }

    public String getTransactionTime() {
        return TransactionTime;
    }

    public String getTransactionType() {
        return TransactionType;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }

    public void setBonus(String bonusPoint) {
        // Integer.parseInt accepts only a plain decimal int. "15" gives 15 and "-3" gives -3. "",
        // "1.5", " 15", null, or anything above 2147483647 throws NumberFormatException and leaves
        // BonusPoint unchanged.
        this.BonusPoint = Integer.parseInt(bonusPoint);
    }

    public void setComments(String comments) {
        Comments = comments;
    }

    public void setDestination(String destination) {
        Destination = destination;
    }

    public void setKickback(String kickBack) {
        this.KickBack = kickBack;
    }

    public void setLocalTransactionType(String localTransactionType) {
        LocalTransactionType = localTransactionType;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

    public void setMode(Boolean mode) {
        Mode = mode;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setResultCode(int resultCode) {
        ResultCode = resultCode;
    }

    public void setResultDescription(String resultDescription) {
        ResultDescription = resultDescription;
    }

    public void setSecureToken(String secureToken) {
        SecureToken = secureToken;
    }

    public void setTransactionID(String transactionID) {
        TransactionID = transactionID;
    }

    public void setTransactionTime(String transactionTime) {
        TransactionTime = transactionTime;
    }

    public void setTransactionType(String transactionType) {
        TransactionType = transactionType;
    }

    /**
     * Alias for getComments and reads the same field.
     */
    public String get_Comments() {
        return getComments();
    }

    /**
     * Alias for setComments and writes the same field.
     */
    public void set_Comments(String comments) {
        setComments(comments);
    }

}
