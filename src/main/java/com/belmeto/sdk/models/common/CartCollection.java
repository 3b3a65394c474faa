package com.belmeto.sdk.models.common;

import com.belmeto.sdk.models.screen.cart.CartInputInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class holds cart collection details. It holds list of cart low level
 * details represented by CartItem<T>.
 * 
 * @param <T>
 *            the generic type
 */
public class CartCollection<T> implements Serializable {
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 0L;

	/** The cart id. */
	private String cartID;

	/** The items. */
	private List<CartItem<T>> items = new ArrayList<CartItem<T>>();

	/** The payment transaction. */
	private PaymentTransaction paymentTransaction;

	/** The travellers. */
	private HashMap<String, List<Traveller>> travellers = new HashMap<String, List<Traveller>>();

	/** The booking transaction status. */
	private BookingTransactionStatus bookingTransactionStatus;

	/** The itinerary reference number. */
	private String itineraryReferenceNumber;

	/** The payment status. */
	private PaymentStatus paymentStatus = PaymentStatus.None;

	/** The display charges. */
	private List<RateInfo> displayCharges = new ArrayList<RateInfo>();

	/** The payment gateway charges. */
	private Map<String, List<RateInfo>> paymentGatewayCharges = new HashMap<String, List<RateInfo>>();
	
	/** The IsLocked. */
	private boolean isLocked = false;

	/** The itinerary name. */
	private String itineraryName;
	
	/** The CartInput **/
	private CartInputInfo inputs = new CartInputInfo();
	/**
	 * Gets the cart id.
	 * 
	 * @return the cart id
	 */
	public String getCartID() {
		// May be null until set. No check ties it to the cartID of each CartItem in items.
		return cartID;
	}

	/**
	 * Sets the cart id.
	 * 
	 * @param cartID
	 *            the new cart id
	 */
	public void setCartID(String cartID) {
		this.cartID = cartID;
	}

	/**
	 * Gets the is locked.
	 * 
	 * @return the is locked
	 */
	public boolean isLocked() {
		// Jackson derives the JSON name "locked" from this getter. The private setLocked
		// reads that name back, since setIsLocked derives a different property name.
		return isLocked;
	}

	/**
	 * Sets the is locked.
	 * 
	 * @param isLocked
	 *            the new is locked
	 */
	public void setIsLocked(boolean isLocked) {
		// Jackson derives the name "isLocked" from this setter, which differs from the getter's
		// "locked".
		this.isLocked = isLocked;
	}

	/**
	 * Sets the is locked from the "locked" property written by isLocked().
	 * 
	 * @param locked
	 *            the new is locked
	 */
	private void setLocked(boolean locked) {
		this.isLocked = locked;
	}

	/**
	 * Gets the items.
	 * 
	 * @return the items
	 */
	public List<CartItem<T>> getItems() {
		// Returns the live list, so adding to it changes this cart.
		return items;
	}

	/**
	 * Sets the items.
	 * 
	 * @param items
	 *            the new items
	 */
	public void setItems(List<CartItem<T>> items) {
		// Replaces the list outright. A null argument leaves a null item list.
		this.items = items;
	}

	/**
	 * Gets the payment transaction.
	 * 
	 * @return the payment transaction
	 */
	public PaymentTransaction getPaymentTransaction() {
		return paymentTransaction;
	}

	/**
	 * Sets the payment transaction.
	 * 
	 * @param paymentTransaction
	 *            the new payment transaction
	 */
	public void setPaymentTransaction(PaymentTransaction paymentTransaction) {
		this.paymentTransaction = paymentTransaction;
	}

	/**
	 * Gets the travellers.
	 * 
	 * @return the travellers
	 */
	public HashMap<String, List<Traveller>> getTravellers() {
		// Keys map to lists of travellers. The key meaning is set by callers, and a missing key is
		// not the same as an empty list.
		return travellers;
	}

	/**
	 * Sets the travellers.
	 * 
	 * @param travellers
	 *            the travellers
	 */
	public void setTravellers(HashMap<String, List<Traveller>> travellers) {
		this.travellers = travellers;
	}

	/**
	 * Gets the booking transaction status.
	 * 
	 * @return the booking transaction status
	 */
	public BookingTransactionStatus getBookingTransactionStatus() {
		// Null by default, unlike paymentStatus, which starts as PaymentStatus.None.
		return bookingTransactionStatus;
	}

	/**
	 * Sets the booking transaction status.
	 * 
	 * @param bookingTransactionStatus
	 *            the booking transaction status
	 */
	public void setBookingTransactionStatus(
			BookingTransactionStatus bookingTransactionStatus) {
		this.bookingTransactionStatus = bookingTransactionStatus;
	}

	/**
	 * Gets the itinerary reference number.
	 * 
	 * @return the itinerary reference number
	 */
	public String getItineraryReferenceNumber() {
		return itineraryReferenceNumber;
	}

	/**
	 * Sets the itinerary reference number.
	 * 
	 * @param itineraryReferenceNumber
	 *            the itinerary reference number
	 */
	public void setItineraryReferenceNumber(String itineraryReferenceNumber) {
		this.itineraryReferenceNumber = itineraryReferenceNumber;
	}

	/**
	 * Gets the payment status.
	 * 
	 * @return the payment status
	 */
	public PaymentStatus getPaymentStatus() {
		// Starts as PaymentStatus.None, not null. A setter call with null does override this.
		return paymentStatus;
	}

	/**
	 * Sets the payment status.
	 * 
	 * @param paymentStatus
	 *            the paymentStatus to set
	 */
	public void setPaymentStatus(PaymentStatus paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	/**
	 * Gets the display charges.
	 * 
	 * @return the displayCharges
	 */
	public List<RateInfo> getDisplayCharges() {
		return displayCharges;
	}

	/**
	 * Sets the display charges.
	 * 
	 * @param displayCharges
	 *            the displayCharges to set
	 */
	public void setDisplayCharges(List<RateInfo> displayCharges) {
		this.displayCharges = displayCharges;
	}

	/**
	 * Gets the payment gateway charges.
	 * 
	 * @return the paymentGatewayCharges
	 */
	public Map<String, List<RateInfo>> getPaymentGatewayCharges() {
		// Declared as Map here, while travellers uses HashMap.
		return paymentGatewayCharges;
	}

	/**
	 * Sets the payment gateway charges.
	 * 
	 * @param paymentGatewayCharges
	 *            the paymentGatewayCharges to set
	 */
	public void setPaymentGatewayCharges(
			Map<String, List<RateInfo>> paymentGatewayCharges) {
		this.paymentGatewayCharges = paymentGatewayCharges;
	}

	/**
	 * Gets the itinerary name.
	 * 
	 * @return the itineraryName
	 */
	public String getItineraryName() {
		return itineraryName;
	}

	/**
	 * Sets the itinerary name.
	 * 
	 * @param itineraryName
	 *            the itineraryName to set
	 */
	public void setItineraryName(String itineraryName) {
		this.itineraryName = itineraryName;
	}
	/**
	 * Gets the CartInputInfo.
	 * @return the CartInputInfo.
	 */
	public CartInputInfo getInputs() {
		// Starts as a new CartInputInfo, so it is non-null until a setter call stores null.
		return inputs;
	}
	/**
	 * Sets the CartInputInfo.
	 * 
	 */
	public void setInputs(CartInputInfo inputs) {
		this.inputs = inputs;
	}

	/**
	 * Gets the serial version uid.
	 * 
	 * @return the serial version uid
	 */
	public static long getSerialVersionUID() {
		// Static, so Jackson bean serialization does not treat it as a property.
		return serialVersionUID;
	}
	
}
