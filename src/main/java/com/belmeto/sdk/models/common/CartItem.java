package com.belmeto.sdk.models.common;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.belmeto.sdk.models.screen.cart.CartInputInfo;
import com.belmeto.sdk.models.screen.farebreakups.FareBreakup;
import com.belmeto.sdk.util.Defaults;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class holds cart low level details.
 * 
 * @param <T>
 *            the generic type
 */
public class CartItem<T> implements Serializable {
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 0L;

	/** The cart item id. */
	private String cartItemID;

	/** The cart id. */
	private String cartID;

	/** The details id. */
	private String detailsID;

	/** The parent cart item id. */
	private String parentCartItemID;

	/** The token. */
	private String token;

	/** The bookable. */
	private boolean isBookable = true;

	/** The data. */
	private T data;

	/** The quantity. */
	private int quantity;

	/** The cart rate info. */
	private List<RateInfo> cartRateInfo;

	/** The can expire. */
	private boolean canExpire = false;

	/** The created time. */
	private Date createdTime = Defaults.getDate();

	/** The ttl in seconds. */
	private long ttlInSeconds;

	/** The is pay later. */
	private boolean isFromPayLater = false;

	/** The booking status. */
	private BookingStatus bookingStatus = BookingStatus.None;

	/** The booking reference code. */
	private String bookingReferenceCode;

	/** The addons. */
	private CartAddonInfo addons = new CartAddonInfo();

	/** The availability status. */
	private AvailabilityStatus availabilityStatus = AvailabilityStatus.Available;

	/** The isLocked. */
	private boolean isLocked = false;

	/** The fareBreakup. */
	private FareBreakup fareBreakup;
	/**The CartInput**/
	private CartInputInfo inputs = new CartInputInfo();
	/**The CartFlags**/
	private Map<String, Boolean> flags = new HashMap<String, Boolean>();

	/**
	 * Gets the parent cart item id.
	 * 
	 * @return the parentCartItemID
	 */
	public String getParentCartItemID() {
		// Null when the item has no parent. Nothing here checks that the id names an item in the
		// same cart.
		return parentCartItemID;
	}

	/**
	 * Sets the parent cart item id.
	 * 
	 * @param parentCartItemID
	 *            the parentCartItemID to set
	 */
	public void setParentCartItemID(String parentCartItemID) {
		this.parentCartItemID = parentCartItemID;
	}

	/**
	 * Gets the availability status.
	 * 
	 * @return the availabilityStatus
	 */
	public AvailabilityStatus getAvailabilityStatus() {
		return availabilityStatus;
	}

	/**
	 * Sets the availability status.
	 * 
	 * @param availabilityStatus
	 *            the availabilityStatus to set
	 */
	public void setAvailabilityStatus(
			AvailabilityStatus availabilityStatus) {
		this.availabilityStatus = availabilityStatus;
	}

	/**
	 * Gets the cart item id.
	 * 
	 * @return the cart item id
	 */
	public String getCartItemID() {
		return cartItemID;
	}

	/**
	 * Sets the cart item id.
	 * 
	 * @param cartItemID
	 *            the new cart item id
	 */
	public void setCartItemID(String cartItemID) {
		this.cartItemID = cartItemID;
	}

	/**
	 * Gets the cart id.
	 * 
	 * @return the cart id
	 */
	public String getCartID() {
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
	 * Gets the details id.
	 * 
	 * @return the details id
	 */
	public String getDetailsID() {
		return detailsID;
	}

	/**
	 * Sets the details id.
	 * 
	 * @param detailsID
	 *            the new details id
	 */
	public void setDetailsID(String detailsID) {
		this.detailsID = detailsID;
	}

	/**
	 * Gets the token.
	 * 
	 * @return the token
	 */
	public String getToken() {
		return token;
	}

	/**
	 * Sets the token.
	 * 
	 * @param token
	 *            the new token
	 */
	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * Gets the data.
	 * 
	 * @return the data
	 */
	public T getData() {
		// The type of the payload is fixed by T at the collection level. It may be null until set.
		return data;
	}

	/**
	 * Sets the data.
	 * 
	 * @param data
	 *            the new data
	 */
	public void setData(T data) {
		this.data = data;
	}

	/**
	 * Gets the quantity.
	 * 
	 * @return the quantity
	 */
	public int getQuantity() {
		// Defaults to 0. Zero and negative values are not rejected.
		return quantity;
	}

	/**
	 * Sets the quantity.
	 * 
	 * @param quantity
	 *            the new quantity
	 */
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	/**
	 * Checks if is can expire.
	 * 
	 * @return true, if is can expire
	 */
	public boolean isCanExpire() {
		// Defaults to false. Its JSON name follows Jackson's default for the "isCanExpire" method,
		// which is "canExpire".
		return canExpire;
	}

	/**
	 * Sets the can expire.
	 * 
	 * @param canExpire
	 *            the new can expire
	 */
	public void setCanExpire(boolean canExpire) {
		this.canExpire = canExpire;
	}

	/**
	 * Gets the created time.
	 * 
	 * @return the created time
	 */
	public Date getCreatedTime() {
		// Starts from Defaults.getDate() when the object is constructed, not when it is added to a
		// cart.
		return createdTime;
	}

	/**
	 * Sets the created time.
	 * 
	 * @param createdTime
	 *            the new created time
	 */
	public void setCreatedTime(Date createdTime) {
		this.createdTime = createdTime;
	}

	/**
	 * Gets the ttl in seconds.
	 * 
	 * @return the ttl in seconds
	 */
	public long getTtlInSeconds() {
		// A long count of seconds that defaults to 0. Nothing in this class combines it with
		// createdTime.
		return ttlInSeconds;
	}

	/**
	 * Sets the ttl in seconds.
	 * 
	 * @param ttlInSeconds
	 *            the new ttl in seconds
	 */
	public void setTtlInSeconds(long ttlInSeconds) {
		this.ttlInSeconds = ttlInSeconds;
	}

	/**
	 * Gets the booking status.
	 * 
	 * @return the booking status
	 */
	public BookingStatus getBookingStatus() {
		// Starts as BookingStatus.None, not null.
		return bookingStatus;
	}

	/**
	 * Sets the booking status.
	 * 
	 * @param bookingStatus
	 *            the new booking status
	 */
	public void setBookingStatus(BookingStatus bookingStatus) {
		this.bookingStatus = bookingStatus;
	}

	/**
	 * Gets the booking reference code.
	 * 
	 * @return the booking reference code
	 */
	public String getBookingReferenceCode() {
		return bookingReferenceCode;
	}

	/**
	 * Sets the booking reference code.
	 * 
	 * @param bookingReferenceCode
	 *            the new booking reference code
	 */
	public void setBookingReferenceCode(String bookingReferenceCode) {
		this.bookingReferenceCode = bookingReferenceCode;
	}

	/**
	 * Gets the addons.
	 * 
	 * @return the addons
	 */
	public CartAddonInfo getAddons() {
		// Starts as an empty CartAddonInfo, so both addon lists exist on a new item.
		return addons;
	}

	/**
	 * Sets the addons.
	 * 
	 * @param addons
	 *            the new addons
	 */
	public void setAddons(CartAddonInfo addons) {
		this.addons = addons;
	}

	/**
	 * Gets the cart rate info.
	 * 
	 * @return the cartRateInfo
	 */
	public List<RateInfo> getCartRateInfo() {
		// Unlike most collections here, this field is not initialized and stays null until set.
		return cartRateInfo;
	}

	/**
	 * Sets the cart rate info.
	 * 
	 * @param cartRateInfo
	 *            the cartRateInfo to set
	 */
	public void setCartRateInfo(List<RateInfo> cartRateInfo) {
		this.cartRateInfo = cartRateInfo;
	}

	/**
	 * Checks if is bookable.
	 * 
	 * @return true, if is bookable
	 */
	@JsonProperty("isBookable")
	public boolean isBookable() {
		// Defaults to true. @JsonProperty keeps "isBookable" as the JSON name.
		return isBookable;
	}

	/**
	 * Sets the bookable.
	 * 
	 * @param isBookable
	 *            the new bookable
	 */
	@JsonProperty("isBookable")
	public void setBookable(boolean isBookable) {
		this.isBookable = isBookable;
	}

	/**
	 * Checks if is pay later.
	 * 
	 * @return true, if is pay later
	 */
	@JsonProperty("isFromPayLater")
	public boolean isFromPayLater() {
		// Annotated to keep "isFromPayLater" on the wire. It defaults to false.
		return isFromPayLater;
	}

	/**
	 * Sets the pay later.
	 * 
	 * @param isFromPayLater
	 *            the new pay later
	 */
	@JsonProperty("isFromPayLater")
	public void setFromPayLater(boolean isFromPayLater) {
		this.isFromPayLater = isFromPayLater;
	}

	/**
	 * Checks if is locked.
	 * 
	 * @return true, if is locked
	 */
	@JsonProperty("isLocked")
	public boolean isLocked() {
		// Annotated, so the JSON name here is "isLocked". CartCollection's getter yields "locked"
		// instead.
		return isLocked;
	}

	/**
	 * Sets the locked.
	 * 
	 * @param isLocked
	 *            the new locked
	 */
	@JsonProperty("isLocked")
	public void setLocked(boolean isLocked) {
		this.isLocked = isLocked;
	}

	/**
	 * Gets the Inputs.
	 * @return the Inputs
	 */
	public CartInputInfo getInputs() {
		return inputs;
	}
	/**
	 * Sets the Inputs.
	 * 
	 * @param inputs
	 *            the new Inputs
	 */
	public void setInputs(CartInputInfo inputs) {
		this.inputs = inputs;
	}
	/**
	 * Gets the flags.
	 * @return the flags
	 */
	public Map<String, Boolean> getFlags() {
		// Returns the live map. A key that is absent is different from a key mapped to false, and
		// a Boolean value can also be null.
		return flags;
	}
	/**
	 * Sets the flags.
	 * 
	 * @param flags
	 *            the new flags
	 */
	public void setFlags(Map<String, Boolean> flags) {
		this.flags = flags;
	}
	/**
	 * Gets the fareBreakup.
	 * @return the fareBreakup
	 */
	public FareBreakup getFareBreakup() {
		// Null until set, since no default is assigned.
		return fareBreakup;
	}
	/**
	 * Sets the fareBreakup.
	 * 
	 * @param fareBreakup
	 *            the new fareBreakup
	 */
	public void setFareBreakup(FareBreakup fareBreakup) {
		this.fareBreakup = fareBreakup;
	}

	/**
	 * Gets the serial version uid.
	 * 
	 * @return the serial version uid
	 */
	public static long getSerialVersionUID() {
		// Static, so it is ignored as a bean property.
		return serialVersionUID;
	}
}
