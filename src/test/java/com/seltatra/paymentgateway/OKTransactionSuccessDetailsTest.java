package com.seltatra.paymentgateway;

import com.seltatra.paymentgateway.authenticate.model.Trans_SuccessTransaction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The OK$ transaction records: the extended location form, empty elements, their date order and serializing. */
@RunWith(RobolectricTestRunner.class)
public class OKTransactionSuccessDetailsTest {

    @Test
    public void extendedLocationOfSixPartsIsSplitAndFivePartsAreKeptWhole() {
        OKTransactionSuccessDetails details = new OKTransactionSuccessDetails();
        details.setLatLong("16.8,96.1,4131,M,34,Yangon");
        assertEquals("16.8,96.1", details.getLatLong());
        assertEquals("4131", details.getCellID());
        assertEquals("M", details.getGender());
        assertEquals("34", details.getAge());
        assertEquals("Yangon", details.getCity());

        details.setLatLong("16.8,96.1,4131,M,34");
        assertEquals("16.8,96.1,4131,M,34", details.getLatLong());
    }

    @Test
    public void laterDatesSortFirstWithTheResponseTimeForAMissingDateAndUndatedLast() {
        OKTransactionSuccessDetails older = record("01-Jan-2020 10:00:00", "");
        OKTransactionSuccessDetails newer = record("", "03-Jan-2020 10:00:00");
        OKTransactionSuccessDetails middle = record("02-Jan-2020 10:00:00", "");
        OKTransactionSuccessDetails undated = record("", "");
        assertEquals(-Integer.signum(newer.compareTo(older)), Integer.signum(older.compareTo(newer)));
        List<OKTransactionSuccessDetails> records = new ArrayList<>(Arrays.asList(undated, older, newer, middle));
        Collections.sort(records);
        assertEquals(Arrays.asList(newer, middle, older, undated), records);
    }

    @Test
    public void anEmptyElementReadsEmptyInsteadOfTheTextBeforeIt() throws Exception {
        OKTransactionSuccessDetails details = new OKTransactionSuccessDetails("<estel><response><resultcode>0</resultcode><comments></comments><operator/></response></estel>");
        assertEquals("0", details.getResultcode());
        assertEquals("", details.getComments());
        assertEquals("", details.getOperator());
        assertEquals("", new OKTransactionSuccessDetails("<estel><response><operator/></response></estel>").getOperator());
    }

    @Test
    public void transactionWithItsPartsSerializes() throws Exception {
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(new Trans_SuccessTransaction(null));
    }

    private static OKTransactionSuccessDetails record(String date, String responseTime) {
        OKTransactionSuccessDetails details = new OKTransactionSuccessDetails();
        details.setDate(date);
        details.setResponsects(responseTime);
        return details;
    }
}
