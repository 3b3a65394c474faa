package com.belmeto.sdk.models.common;

import java.io.Serializable;
import java.util.Date;

/** One transaction row of an agent's ledger. */
public class LedgerItem implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The transaction type. */
    private String transactionType;

    /** The transaction date. */
    private Date transactionDate;

    /** The itinerary ref no. */
    private String itineraryRefNo;

    /** The booking ref no. */
    private String bookingRefNo;

    /** The credit amount. */
    private String creditAmount;

    /** The debit amount. */
    private String debitAmount;

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public Date getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(Date transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getItineraryRefNo() {
        return itineraryRefNo;
    }

    public void setItineraryRefNo(String itineraryRefNo) {
        this.itineraryRefNo = itineraryRefNo;
    }

    public String getBookingRefNo() {
        return bookingRefNo;
    }

    public void setBookingRefNo(String bookingRefNo) {
        this.bookingRefNo = bookingRefNo;
    }

    public String getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(String creditAmount) {
        this.creditAmount = creditAmount;
    }

    public String getDebitAmount() {
        return debitAmount;
    }

    public void setDebitAmount(String debitAmount) {
        this.debitAmount = debitAmount;
    }
}
