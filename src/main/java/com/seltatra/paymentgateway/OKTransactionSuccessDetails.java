/*
 * Holds the details of one payment transaction, almost all of them as strings. An instance is
 * filled in one of three ways: from a server XML reply, from the current row of a database cursor,
 * or through its setters. The XML constructor builds a pull parser and hands it to parseXML, which
 * sends each closing tag's text to a setter. A comments tag goes on to setLatLong, which splits a
 * location string into latLong, cellID, gender, age and city. The responsects tag fills the date
 * string and mTranscationDate, and compareTo parses the date strings again to put transactions
 * newest first.
 */
package com.seltatra.paymentgateway;

import android.database.Cursor;

import com.seltatra.paymentgateway.authenticate.model.XMLTag;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * The natural order from Comparable is by transaction date, newest first. It is not by amount or
 * id.
 */
public class OKTransactionSuccessDetails implements XMLTag, Serializable, Comparable<OKTransactionSuccessDetails> {

    /**
     * Every string starts non-null, so a getter returns null only after its setter was given null.
     * Six fields start with a value that is not empty: open is "close", count and loyalty_ponits
     * are "0", city is "Unknown", age is "0" and gender is "X". city, age and gender keep these
     * values until setLatLong receives six, eight or nine parts or their own setters are called.
     */
    String descripton = "", transatId = "", newamount = "", serviceTax = "", open = "close", fee = "", name = "", destination = "",
            trnastionTypetype = "", date = "", source = "", oldAmount = "", amount = "", resultcode = "", isCredit = "", comments = "",
            responsects = "", balance = "", count = "0", dbAmount = "", loyalty_ponits = "0", merchantName = "",
            destinationPersonName = "", photoUrl = "", cellID = "", latLong = "",
            mSurvery = "", mWalletbalance = "", kickinfo = "", operator = "", receivedKickback = "", kbenable = "", scanner_Name = "",
            scanner_No = "", generater_No = "", generater_Name = "", scanning_Time = "", generate_Time = "",
            loyality = "", cashback = "", sloc = "", operatorname = "", city = "Unknown", age = "0", gender = "X", hours = "",
            unique_id = "",
            shopName = "", merchantNumber = "", oldBonusPoints = "", newBonusPoints = "", deductedBonusPoints = "";
    /**
     * Set only when a responsects tag parses with the pattern in parseXML, or through its setter;
     * otherwise it stays null.
     */
    Date mTranscationDate;
    /**
     * Boxed and null unless a cursor constructor or setTotalAmount sets it, so unboxing the
     * getter's result can throw NullPointerException.
     */
    Double TotalAmount;

    /**
     * Reads only the Total and tType columns of the cursor's current row, so the cursor must
     * already be positioned on a row. Double.parseDouble throws NumberFormatException for text
     * that is not numeric, such as "", and NullPointerException when the column is null.
     */
    public OKTransactionSuccessDetails(Cursor merchant, String number, String msisdn, String prepaend) {
        TotalAmount = Double.parseDouble(merchant.getString(merchant.getColumnIndex("Total")));
        this.trnastionTypetype = merchant.getString(merchant.getColumnIndex("tType"));
    }

    /**
     * Same as the four-argument constructor, except that only the Total column is read and the
     * transaction type stays "".
     */
    public OKTransactionSuccessDetails(Cursor cursor, String number, String msisdn) {
        TotalAmount = Double.parseDouble(cursor.getString(cursor.getColumnIndex("Total")));
    }


    /**
     * Parses the whole XML reply at once; any XmlPullParserException from malformed XML propagates
     * to the caller.
     */
    public OKTransactionSuccessDetails(String xmlResponse) throws IOException, XmlPullParserException {
        XmlPullParser xmlResponseParser;
        XmlPullParserFactory xmlPullParserFactory;
        xmlPullParserFactory = XmlPullParserFactory.newInstance();
        xmlResponseParser = xmlPullParserFactory.newPullParser();
        // With namespace processing off, getName returns a tag exactly as written, prefix
        // included, so a tag like ns:amount would match no case in parseXML.
        xmlResponseParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        // getBytes uses the platform default charset; passing a null encoding to setInput lets the
        // parser detect the encoding from the bytes or the XML declaration.
        InputStream in = new ByteArrayInputStream(xmlResponse.getBytes());
        xmlResponseParser.setInput(in, null);
        parseXML(xmlResponseParser);
        in.close();
    }

    /**
     * Leaves every field at its default, for callers that fill the object through setters.
     */
    public OKTransactionSuccessDetails() {

    }

    public String getDescripton() {
        return descripton;
    }

    public void setDescripton(String descripton) {
        this.descripton = descripton;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getDestinationPersonName() {
        return destinationPersonName;
    }

    public void setDestinationPersonName(String destinationPersonName) {
        this.destinationPersonName = destinationPersonName;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCount() {
        return count;
    }

    public String getTransatId() {
        return transatId;
    }

    /**
     * The only setter that trims its input; a null argument throws NullPointerException. parseXML
     * always passes at least "".
     */
    public void setTransatId(String text) {
        this.transatId = text.trim();
    }

    public String getNewamount() {
        return newamount;
    }

    public void setNewamount(String newamount) {
        this.newamount = newamount;
    }

    public String getServiceTax() {
        return serviceTax;
    }

    public void setServiceTax(String serviceTax) {
        this.serviceTax = serviceTax;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getCellID() {
        return cellID;
    }

    public void setCellID(String cellID) {
        this.cellID = cellID;
    }

    public String getLatLong() {
        return latLong;
    }

    public void setLatLong(String latLong) {

        // extended form: lat,long,cellId,gender,age,city,...
        String[] latlon = latLong.split(",");

        // The number of comma-separated parts decides what is stored. Example: "16.8,96.1" has two
        // parts and is stored as latLong unchanged. One, three or four parts leave every field
        // unchanged. Five, seven, or ten or more parts store the whole string as latLong.
        switch (latlon.length) {
            case 1:
                break;
            case 2:
                this.latLong = latlon[0] + "," + latlon[1];
                break;
            case 3:
                break;
            case 4:
                break;
            // Example: "16.8,96.1,7,M,30,CityA" has six parts and gives latLong "16.8,96.1",
            // cellID "7", gender "M", age "30" and city "CityA".
            case 6:
                this.latLong = latlon[0] + "," + latlon[1];
                this.cellID = latlon[2];
                this.gender = latlon[3];
                this.age = latlon[4];
                this.city = latlon[5];
                break;
            // Eight and nine parts store the same five fields as six parts; parts from index 6
            // onward are ignored.
            case 8:
                this.latLong = latlon[0] + "," + latlon[1];
                this.cellID = latlon[2];
                this.gender = latlon[3];
                this.age = latlon[4];
                this.city = latlon[5];
                break;
            case 9:
                this.latLong = latlon[0] + "," + latlon[1];
                this.cellID = latlon[2];
                this.gender = latlon[3];
                this.age = latlon[4];
                this.city = latlon[5];
                break;
            // Besides five, seven and ten or more parts, this also catches zero parts. For
            // example, "," splits into nothing and is stored as ",".
            default:
                this.latLong = latLong;
                break;
        }


    }

    public String getmSurvery() {
        return mSurvery;
    }

    public void setmSurvery(String mSurvery) {
        this.mSurvery = mSurvery;
    }

    /**
     * Filled by the responsetype tag in parseXML or by the tType column in the four-argument
     * cursor constructor.
     */
    public String getTrnastionType() {
        return trnastionTypetype;
    }

    public void setTrnastionType(String trnastionTypetype) {
        this.trnastionTypetype = trnastionTypetype;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Date getmTranscationDate() {
        return mTranscationDate;
    }

    public void setmTranscationDate(Date mTranscationDate) {
        this.mTranscationDate = mTranscationDate;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getOldAmount() {
        return oldAmount;
    }

    public void setOldAmount(String oldAmount) {
        this.oldAmount = oldAmount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public String getIsCredit() {
        return isCredit;
    }

    public void setIsCredit(String isCredit) {
        this.isCredit = isCredit;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getResponsects() {
        return responsects;
    }

    public void setResponsects(String responsects) {
        this.responsects = responsects;
    }

    /**
     * May return null; see TotalAmount.
     */
    public Double getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        TotalAmount = totalAmount;
    }

    public String getmWalletbalance() {
        return mWalletbalance;
    }

    public void setmWalletbalance(String mWalletbalance) {
        this.mWalletbalance = mWalletbalance;
    }

    public void setDbAmount(String dbAmount) {
        this.dbAmount = dbAmount;
    }

    public String getDbAmount() {

        return dbAmount;

    }

    public String getBalance() {
        return balance;

    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getKickinfo() {
        return kickinfo;
    }

    public void setKickinfo(String kickinfo) {
        this.kickinfo = kickinfo;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getReceivedKickback() {
        return receivedKickback;
    }

    public void setReceivedKickback(String receivedKickback) {
        this.receivedKickback = receivedKickback;
    }

    public String getKickbackenable() {
        return kbenable;
    }

    /**
     * The value is stored in kbenable. parseXML fills it from the kickbackenable tag.
     */
    public void setKickbackenable(String text) {

        this.kbenable = text;
    }

    public String getScanner_Name() {
        return scanner_Name;
    }

    public void setScanner_Name(String scanner_Name) {
        this.scanner_Name = scanner_Name;
    }

    public String getScanner_No() {
        return scanner_No;
    }

    public void setScanner_No(String scanner_No) {
        this.scanner_No = scanner_No;
    }

    public String getGenerater_No() {
        return generater_No;
    }

    public void setGenerater_No(String generater_No) {
        this.generater_No = generater_No;
    }

    public String getGenerater_Name() {
        return generater_Name;
    }

    public void setGenerater_Name(String generater_Name) {
        this.generater_Name = generater_Name;
    }

    public String getScanning_Time() {
        return scanning_Time;
    }

    public void setScanning_Time(String scanning_Time) {
        this.scanning_Time = scanning_Time;
    }

    public String getGenerate_Time() {
        return generate_Time;
    }

    public void setGenerate_Time(String generate_Time) {
        this.generate_Time = generate_Time;
    }

    public String getLoyalty_ponits() {
        return loyalty_ponits;
    }

    public void setLoyalty_ponits(String loyalty_ponits) {
        this.loyalty_ponits = loyalty_ponits;
    }

    public String getLoyality() {
        return loyality;
    }

    public void setLoyality(String loyality) {
        this.loyality = loyality;
    }

    public String getCashback() {
        return cashback;
    }

    public void setCashback(String cashback) {
        this.cashback = cashback;
    }

    /**
     * A second spelling of getCashback. Both read and write the same cashback field.
     */
    public String getCashBack() {
        return cashback;
    }

    public void setCashBack(String cashback) {
        this.cashback = cashback;
    }

    public String getScanloc() {
        return sloc;
    }

    public void setScanloc(String sloc) {
        this.sloc = sloc;
    }

    public String getOperatorName() {
        return operatorname;
    }

    public void setOperatorName(String operatorname) {
        this.operatorname = operatorname;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getMerchantNumber() {
        return merchantNumber;
    }

    public void setMerchantNumber(String merchantNumber) {
        this.merchantNumber = merchantNumber;
    }

    public String getOldBonusPoints() {
        return oldBonusPoints;
    }

    public void setOldBonusPoints(String oldBonusPoints) {
        this.oldBonusPoints = oldBonusPoints;
    }

    public String getNewBonusPoints() {
        return newBonusPoints;
    }

    public void setNewBonusPoints(String newBonusPoints) {
        this.newBonusPoints = newBonusPoints;
    }

    public String getDeductedBonusPoints() {
        return deductedBonusPoints;
    }

    public void setDeductedBonusPoints(String deductedBonusPoints) {
        this.deductedBonusPoints = deductedBonusPoints;
    }

    /**
     * Reads events from the parser's current position until END_DOCUMENT, ignoring tags that have
     * no case below. When a tag repeats, each closing tag overwrites the field again, so the last
     * one in the document wins.
     */
    void parseXML(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        String text = null;
        String name;
        int eventType = xmlPullParser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            name = xmlPullParser.getName();
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    // Resetting here makes an empty element such as <fee/> yield "" instead of the
                    // text left over from the previous element.
                    text = "";
                    break;
                case XmlPullParser.TEXT:
                    // next() reports whitespace between elements as TEXT too, so the closing tag
                    // of a parent element receives the whitespace after its last child, not its
                    // children's text.
                    text = xmlPullParser.getText();
                    break;
                case XmlPullParser.END_TAG:
                    // text holds the TEXT event since the last opening tag, so each closing tag
                    // receives the text of the element it closes, or "" when it has none.
                    switch (name) {
                        case "agentname":
                            setName(text);
                            break;
                        case "fee":
                            setFee(text);
                            break;
                        case "agentcode":
                            setSource(text);
                            break;
                        case "prewalletbalance":
                            setOldAmount(text);
                            break;
                        case "amount":
                            setAmount(text);
                            break;
                        // One value fills three fields, so getNewamount, getBalance and
                        // getmWalletbalance all agree after parsing.
                        case "walletbalance":
                            setNewamount(text);
                            setBalance(text);
                            setmWalletbalance(text);
                            break;
                        case "resultdescription":
                            setDescripton(text);
                            break;
                        case "destination":
                            setDestination(text);
                            break;
                        case "responsetype":
                            setTrnastionType(text);
                            break;
                        // The raw text is kept in date, while the responsects field itself is
                        // never set here; it changes only through setResponsects.
                        case "responsects":
                            setDate(text);
                            try {
                                SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
                                // The English locale lets the month abbreviation parse whatever
                                // the device locale is. The text must be a two-digit day, a month
                                // abbreviation and a four-digit year, separated by dashes, then a
                                // 24-hour time.
                                setmTranscationDate(mSimpleDateFormat.parse(text));
                            } catch (Exception e) {
                                // A parse failure only prints the stack trace, so mTranscationDate
                                // keeps its previous value (null by default) while the date string
                                // is still stored.
                                e.printStackTrace();
                            }
                            break;
                        case "merchant":
                            setMerchantNumber(text);
                            break;
                        case "merchantname":
                            setMerchantName(text);
                            break;
                        case "transid":
                            setTransatId(text);
                            break;
                        case "resultcode":
                            setResultcode(text);
                            break;
                        case "points":
                            setDeductedBonusPoints(text);
                            break;
                        case "acctranstype":
                            setIsCredit(text);
                            break;
                        // Both tags fill the same field; if a reply has both, the one that closes
                        // later wins.
                        case "kickback":
                        case "kickvalue":
                            setReceivedKickback(text);
                            break;
                        case "loyaltypoints":
                            setLoyalty_ponits(text);
                            break;
                        case "shopname":
                            setShopName(text);
                            break;
                        case "servicetax":
                            setServiceTax(text);
                            break;
                        case "merpreearnedpoints":
                            setOldBonusPoints(text);
                            break;
                        case "merearnedpoints":
                            setNewBonusPoints(text);
                            break;
                        case "kickbackenable":
                            setKickbackenable(text);
                            break;
                        case "operator":
                            // Text containing the string tested here is not stored, so operator
                            // keeps its previous value, "" by default.
                            if (!text.contains("MECTEL")) {
                                setOperator(text);
                            }
                            break;
                        case "kickinfo":
                            setKickinfo(text);
                            break;
                        case "comments":
                            // comment text may be followed by "[survey]" and "[location]" parts
                            if (!text.equals("")) {
                                if (text.contains("[")) {
                                    // Splitting on "[" leaves the closing "]" on each later part,
                                    // which the cases below strip.
                                    String[] comment = text.split("\\[");
                                    // Example with three parts: "Paid[good][16.8,96.1]" splits
                                    // into "Paid", "good]" and "16.8,96.1]". The survey becomes
                                    // "good", latLong becomes "16.8,96.1" and comments becomes
                                    // "Paid". With zero parts (text "[") or four or more parts, no
                                    // case matches and nothing is stored, not even the comment.
                                    switch (comment.length) {
                                        case 3:
                                            String location = comment[2].replace("[", "").replace("]", "");
                                            // Only "]" has to be removed here, because split
                                            // already consumed the "[".
                                            this.mSurvery = comment[1].replace("]", "");
                                            setLatLong(location);
                                            setComments(comment[0]);
                                            break;
                                        // One part occurs when the brackets only trail, as in
                                        // "abc[", which splits into "abc". The whole text then
                                        // goes to setLatLong and comments is left unchanged.
                                        case 1:
                                            setLatLong(comment[0].replace("[", "").replace("]", ""));
                                            break;
                                        // Example: "Paid[16.8,96.1,7,M,30,CityA]" sets comments
                                        // "Paid" and sends the six location parts to setLatLong.
                                        // Text that starts with "[" leaves an empty first part, so
                                        // comments becomes "".
                                        case 2:
                                            String kikcback = comment[1].replace("[", "").replace("]", "");
                                            this.setLatLong(kikcback);
                                            setComments(comment[0]);
                                            break;
                                    }
                                } else {
                                    setComments(text);
                                }
                            }
                            break;
                    }
                    break;
                default:
                    break;
            }
            eventType = xmlPullParser.next();
        }
    }

    @Override
    public int compareTo(OKTransactionSuccessDetails other) {
        // Uses the same pattern as parseXML, so date strings stored from responsects parse back
        // here. mTranscationDate itself is not used.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
        Date date1 = null, date2 = null;
        // Each side reads its date, or its responsects when the date is missing or empty.
        try {
            // For an item built from XML without a responsects tag, the fallback is the default ""
            // of responsects. Parsing it throws, the exception is swallowed, and date1 stays null.
            date1 = dateFormat.parse(this.getDate() == null || this.getDate().equals("") ? this.getResponsects() : this.getDate());
        } catch (Exception e) {
        }
        try {
            date2 = dateFormat.parse(other.getDate() == null || other.getDate().equals("") ? other.getResponsects() : other.getDate());
        } catch (Exception e) {
        }
        // A date that is missing or fails to parse stays null; such items sort after dated ones
        // and count as equal among themselves.
        if ((date1 != null) && (date2 != null)) {
            return date2.compareTo(date1);
        } else {
            // Worked numbers: if this has no date and other has one, the result is 1 - 0 = 1, so
            // this goes after other. The reverse gives 0 - 1 = -1, and two undated items give 0.
            return (date1 == null ? 1 : 0) - (date2 == null ? 1 : 0);
        }
    }
}
