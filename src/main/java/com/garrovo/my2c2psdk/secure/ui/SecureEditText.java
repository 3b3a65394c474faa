/*
 * Card-entry field that keeps its typed text away from the usual EditText accessors and hands it
 * out only as validation messages or encrypted values. getText returns an empty builder,
 * getEditableText returns null and text watchers are ignored, while internal methods read the real
 * buffer through super.getText(). init() suppresses the selection action mode, long clicks and
 * gestures, and each text change is reported to the listener as a detected card type.
 * getSecureText encrypts the text with a random 10-character password using salted PBE AES,
 * encrypts that password with an RSA public key chosen by isProductionMode, and returns
 * ciphertext/key pairs. The validate methods return null when the field passes and a localized
 * error string otherwise.
 */
package com.garrovo.my2c2psdk.secure.ui;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.common.CommonUtils.PaymentUtils;
import com.garrovo.my2c2psdk.cores.My2c2pConfig;
import com.garrovo.my2c2psdk.cores.My2c2pSDK;
import com.garrovo.my2c2psdk.listener.SecureEditTextChangedListener;
import com.garrovo.my2c2psdk.model.BankBin;
import com.garrovo.my2c2psdk.model.IppBankOptions;
import com.garrovo.my2c2psdk.model.MerchantInfo;
import com.garrovo.my2c2psdk.model.Options;
import com.garrovo.my2c2psdk.utils.CardTypeDetector;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import org.spongycastle.jce.provider.BouncyCastleProvider;

public class SecureEditText extends EditText {
	/**
	 * Positions in getSecureText's result. A plain field gives [text, key] at ENCRYPTED_TEXT and
	 * ENCRYPTED_KEY, while an expiry gives [month, key, year, key] at the MONTH and YEAR indices,
	 * which is why some constants share a value.
	 */
	public static final int ENCRYPTED_KEY = 1;
	public static final int ENCRYPTED_MONTH_KEY = 1;
	public static final int ENCRYPTED_MONTH_TEXT = 0;
	public static final int ENCRYPTED_TEXT = 0;
	public static final int ENCRYPTED_YEAR_KEY = 3;
	public static final int ENCRYPTED_YEAR_TEXT = 2;
	public static final String HOSTED_PAY_YEAR_KEY = "year";
	public static final String HOSTED_PAY_CVV_KEY = "cvv";
	public static final String HOSTED_PAY_PIN_KEY = "pin";
	public static final String HOSTED_PAY_MONTH_KEY = "month";
	public static final String HOSTED_PAY_CARD_NUMBER_KEY = "cardnumber";
	public static final String HOSTED_PAY_ENCRYPTED_TEXT = "encrypted";
	public static final String HOSTED_PAY_ENCRYPTED_KEY = "key";
	/**
	 * Supplies the PBE AES algorithm to encryptWithPassword; it is passed directly to each
	 * getInstance call.
	 */
	private static final Provider bouncyCastleProvider = new BouncyCastleProvider();
	/**
	 * One shared source for both the random passwords and the 8-byte salts.
	 */
	private static final Random secureRandom = new SecureRandom();
    private SecureEditTextChangedListener changeListener;
	/**
	 * Package-visible so SecureEditTextTouchListener can feed it touch events; created in init().
	 */
	GestureDetector gestureDetector;
	/**
	 * Selects which public key from My2c2pConfig encryptWithRsa uses; defaults to the
	 * non-production key.
	 */
	private boolean isProductionMode = false;

	public SecureEditText(Context context) {
		super(context);
		init();
	}

	public SecureEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SecureEditText(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public SecureEditText(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	/**
	 * Get the trimmed text.
	 * 
	 * @return text
	 */
	private String getTrimmedText() {
		// Reads the real buffer through super.getText(), because this class's own getText() always
		// returns an empty builder.
		return super.getText().toString().trim();
	}

	/**
	 * Generate random string.
	 * 
	 * @return random string
	 */
	private static String generateRandomString() {
		// Picks 10 characters independently from a 76-character alphabet (letters, digits and 14
		// symbols); the result becomes the PBE password.
		String characters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()-+=_";
		String randomString = "";
		for (int i = 0; i < 10; i++)
			randomString = randomString + characters.charAt(secureRandom.nextInt(characters.length()));
		return randomString;
	}

	/**
	 * Check the card expiry date against the end of the previous month.
	 * 
	 * @param date MMYY
	 * @return true if the date is not before the end of the previous month, false otherwise
	 */
	private static boolean isExpired(String date) {
		if((date == null) || (PaymentUtils.isEmpty(date))){
			return false;
		}
		DateFormat format = new SimpleDateFormat("MMyyyy", Locale.US);
		Calendar calendar = Calendar.getInstance();
		// Day 0 rolls back to the last day of the previous month, so the cutoff is that day at
		// 23:59:59, and a card expiring in the current month still counts as valid.
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 0, 23, 59, 59);
		try {
			// Rebuilds MMYY as MMyyyy (the year gets a "20" prefix), which parses to the first
			// instant of the expiry month; the result is true when that instant is not before the
			// cutoff.
			Date expiryDate = format.parse(getMonth(date) + getYear(date));
			return !expiryDate.before(calendar.getTime());
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * Encrypt pan/ month / year using AES-CBC-OPENSSL.
	 * 
	 * @param password random password
	 * @param text pan / month / year
	 * @return encrypted base64 string
	 * @throws IOException
	 * @throws InvalidAlgorithmParameterException
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 */
	private static String encryptWithPassword(String password, String text)
			throws IOException, InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		// Empty text yields an empty string with no encryption, which getSecureText uses to skip
		// the key.
		if (!PaymentUtils.isEmpty(text)) {
			byte[] salt = new byte[8];
			secureRandom.nextBytes(salt);
			// The output follows the OpenSSL salted layout: "Salted__", then the 8-byte salt, then
			// the ciphertext. All of it is Base64-encoded with newlines removed so the value stays
			// on one line.
			PBEKeySpec keySpec = new PBEKeySpec(password.toCharArray());
			SecretKeyFactory keyFactory = SecretKeyFactory
					.getInstance("PBEWITHMD5AND256BITAES-CBC-OPENSSL",
							bouncyCastleProvider);
			PBEParameterSpec parameterSpec = new PBEParameterSpec(
					salt, 0);
			Cipher cipher = Cipher.getInstance(
					"PBEWITHMD5AND256BITAES-CBC-OPENSSL", bouncyCastleProvider);
			cipher.init(Cipher.ENCRYPT_MODE,
					keyFactory.generateSecret(keySpec),
					parameterSpec);
			byte[] cipherText = cipher.doFinal(text.getBytes("UTF-8"));
			// A capacity of 8 + cipherText.length + 8 covers the 8-byte header, the ciphertext and
			// the 8-byte salt.
			ByteArrayOutputStream output = new ByteArrayOutputStream(
					8 + (cipherText.length + 8));
			output.write("Salted__".getBytes("UTF-8"));
			output.write(salt);
			output.write(cipherText);
			return Base64.encodeToString(output
					.toByteArray(), Base64.DEFAULT).replace("\n", "");
		}
		return "";
	}

	private void init() {
		// Below Honeycomb the context menu listener is replaced; from Honeycomb on, the action
		// mode callback refuses to start, so no cut, copy or paste bar appears.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			setOnCreateContextMenuListener(new SecureContextMenuListener());
		} else {
			setCustomSelectionActionModeCallback(new ActionModeCallback());
		}
		// Long click is disabled, and touches are routed through gestureDetector, whose double
		// taps go to SecureDoubleTapListener.
		setLongClickable(false);
		gestureDetector = new GestureDetector(getContext(), new GestureListener());
		gestureDetector.setOnDoubleTapListener(new SecureDoubleTapListener());
		setOnTouchListener(new SecureEditTextTouchListener(this));
	}

	/**
	 * Encrypt the random password using the RSA public key.
	 * 
	 * @param text random password
	 * @return encrypted base64 string
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 */
	private String encryptWithRsa(String text) throws InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		// Decodes the Base64 X.509 public key for the current mode, RSA-encrypts the password with
		// PKCS#1 padding, and returns it as single-line Base64.
		byte[] decoded = Base64.decode(isProductionMode ? My2c2pConfig
				.getInstance(getContext()).publicKeyHostedPayProd : My2c2pConfig
				.getInstance(getContext()).publicKeyHostedPay, Base64.DEFAULT);
		X509EncodedKeySpec spec = new X509EncodedKeySpec(decoded);
		KeyFactory kf = KeyFactory.getInstance("RSA");
		PublicKey publicKey = kf.generatePublic(spec);
		Cipher cipher = Cipher.getInstance("RSA/NONE/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		return Base64.encodeToString(
				cipher.doFinal(text.getBytes()), Base64.DEFAULT).replace("\n", "");
	}

	/**
	 * Returns the first two characters as the month; text shorter than 2 gives an empty string.
	 */
	private static String getMonth(String text) {
		try {
			return text.substring(0, 2);
		} catch (Exception e) {
			return "";
		}

	}

	/**
	 * Returns everything after the month with "20" prefixed, so a two-digit year becomes four
	 * digits; text shorter than 2 gives an empty string.
	 */
	private static String getYear(String text) {
		try {
			return "20" + text.substring(2);
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * Watchers are dropped, so outside code cannot observe typed text; card-type changes reach the
	 * listener through onTextChanged instead.
	 */
	@Override
	public void addTextChangedListener(TextWatcher watcher) {
	}

	/**
	 * Returns null so the editable buffer is not exposed.
	 */
	@Override
	public Editable getEditableText() {
		return null;
	}

	/**
	 * With noCVVOnly true, the text is treated as an MMYY expiry: month and year are encrypted
	 * separately under one password, and the list stays empty if validateExpiryDate rejects the
	 * text. Otherwise the whole text is encrypted, and the list is empty when the text is empty.
	 * The RSA-encrypted password follows each ciphertext.
	 */
	public ArrayList<String> getSecureText(boolean noCVVOnly) throws IOException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		if (noCVVOnly){
			ArrayList<String> encryptedPanMonthYearTextKey = new ArrayList<String>();
			String random = generateRandomString();
			String encryptedRandText = encryptWithRsa(random);
			// Passing nulls skips the UPI/UPOP exemption, so only the format and date checks
			// apply.
			if (validateExpiryDate(null, null) == null) {
				String encryptedMonthText = encryptWithPassword(random, getMonth(getTrimmedText()));
				encryptedPanMonthYearTextKey.add(encryptedMonthText);
				encryptedPanMonthYearTextKey.add(encryptedRandText);

				String encryptedYearText = encryptWithPassword(random, getYear(getTrimmedText()));
				encryptedPanMonthYearTextKey.add(encryptedYearText);
				encryptedPanMonthYearTextKey.add(encryptedRandText);

			}
			return encryptedPanMonthYearTextKey;
		}

		ArrayList<String> encryptedTextKey = new ArrayList<String>();
		String random = generateRandomString();
		String encryptedText = encryptWithPassword(random, getTrimmedText());
			if(!PaymentUtils.isEmpty(encryptedText)) {
				String encryptedRandText = encryptWithRsa(random);
				encryptedTextKey.add(encryptedText);
				encryptedTextKey.add(encryptedRandText);
				return encryptedTextKey;
			}
			return encryptedTextKey;

	}

	/**
	 * Hides the typed text: callers always get an empty builder, and getTextLength reports the
	 * length instead.
	 */
	@Override
	public Editable getText() {
		return new SpannableStringBuilder("");
	}

	public int getTextLength() {
		return getTrimmedText().length();
	}

	/**
	 * @see android.widget.TextView#isSuggestionsEnabled()
	 */

	@Override
	public boolean isSuggestionsEnabled() {
		return false;
	}

	@Override
	public boolean onCheckIsTextEditor() {
		return true;
	}

	@Override
	public InputConnection onCreateInputConnection(final EditorInfo outAttrs) {
		// The input connection is bound to the real buffer from super.getText(), since getText()
		// here is empty; the IME gets no action label and no action.
		InputConnection ic = new SecureInputConnection(this, super.getText());
		outAttrs.actionLabel = null;
		outAttrs.inputType = super.getInputType();
		outAttrs.imeOptions = EditorInfo.IME_ACTION_NONE;
		return ic;
	}


	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		if (text != null && changeListener != null) {
			// Runs on every edit and reports the card type detected from the full current text,
			// not just the changed range.
			changeListener.onCardTypeChanged(CardTypeDetector.getInstance().detectCardType(text.toString()));
		}
	}

	@Override
	public void removeTextChangedListener(TextWatcher watcher) {
	}

	public void setIsProductionMode(boolean mode) {
		this.isProductionMode = mode;
	}

	public void setSecureEditTextChangedListener(SecureEditTextChangedListener mChangeListener) {
		this.changeListener = mChangeListener;
	}

	@Override
	public void setSelection(int index) {
		// Uses the real buffer, because the empty builder from getText() cannot hold a selection
		// beyond index 0.
		Selection.setSelection(super.getText(), index);
	}

	/**
	 * Returns null when options is null or the text starts with any bank BIN, compared
	 * case-insensitively. Text of 2 characters or fewer is reported as no card, and a BIN longer
	 * than the text never matches.
	 */
	public String validateAllowedBankBinList(IppBankOptions options) {
		boolean isMatch = false;
		String message = null;

		String text = getTrimmedText();

		if (options != null) {
			if (text.length() > 2) {
				for (String bin : options.getBinList()) {
					if(text.regionMatches(true, 0, bin, 0, bin.length())){
						isMatch = true;
						break;
					}
				}
				if (!isMatch)
					message = getResources().getString(R.string.my2c2pSDK_installment_installment_option_not_support);
			} else {
				message = getResources().getString(R.string.my2c2pSDK_err_card_none);
			}
		}
		return message;
	}

	/**
	 * For KBZ, the BINs come from the first BankBin whose code equals the KBZ channel name; if
	 * none matches, the list stays empty and every number longer than 2 characters fails. Other
	 * channels use getAllowedCardTypeList. Matching is a case-sensitive prefix test, e.g.
	 * "4111..." matches "411".
	 */
	public String validateAllowedCardType(Options options, My2c2pSDK.PaymentChannel paymentChannel) {
		boolean isMatch = false;
		String message = null;
		String text = getTrimmedText();

		if (options != null) {
			ArrayList<String> list = new ArrayList<String>();
			if(paymentChannel == My2c2pSDK.PaymentChannel.KBZ) {
				if(options.getBankBinList() != null){
					for(BankBin bankBin : options.getBankBinList()){
						if(bankBin.getBankCode().equals(My2c2pSDK.PaymentChannel.KBZ.getChannelName())){
							list = bankBin.getBinList();
							break;
						}
					}
				}
			}else{
				list = options.getAllowedCardTypeList();
			}
			if (text.length() > 2) {
				for(String bin : list) {
					if(text.startsWith(bin)){
						isMatch = true;
						break;
					}
				}
				if (!isMatch)
					message = getResources().getString(R.string.my2c2pSDK_cc_invalid_bin);
			} else {
				message = getResources().getString(R.string.my2c2pSDK_err_card_none);
			}
		}
		return message;
	}

	public String validateCVV(MerchantInfo merchantInfo, CardTypeDetector.CardType cardType) {
		String text = getTrimmedText();
		String message = null;


		// MPU cards, and UPOP cards when the merchant has UPI card lock, skip the CVV checks
		// entirely.
		if(cardType != null){
			if(cardType.equals(CardTypeDetector.CardType.MPU)){
				message = null;
				return message;
			}
		}

		if(merchantInfo != null){
			if(merchantInfo.getOptions() != null){
				if(merchantInfo.getOptions().isUPICardLock()){
					if(cardType != null){
						if(cardType.equals(CardTypeDetector.CardType.UPOP)){
							message = null;
							return message;
						}
					}
				}
			}
		}

		// When CVV is required, it must be 3 or 4 characters long. Otherwise an empty CVV passes,
		// but a non-empty one must still be 3 or 4 long, so "12" and "12345" fail either way.
		if (merchantInfo != null) {
			if (merchantInfo.getPayment() != null) {
				if (merchantInfo.getPayment().requireCVV() == true) {
					if (PaymentUtils.isEmpty(text)) {
						message = getResources().getString(R.string.my2c2pSDK_err_empty_cvv2);
					} else if ((text.length() < 3) || (text.length() > 4)) {
						message = getResources().getString(R.string.my2c2pSDK_err_invalid_cvv2);
					}
				} else {
					if ((PaymentUtils.isNotEmpty(text)) && ((text.length() < 3) || (text.length() > 4))) {
						message = getResources().getString(R.string.my2c2pSDK_err_invalid_cvv2);
					}
				}
			} else {
				if ((PaymentUtils.isNotEmpty(text)) && ((text.length() < 3) || (text.length() > 4))) {
					message = getResources().getString(R.string.my2c2pSDK_err_invalid_cvv2);
				}
			}
		} else {
			if ((PaymentUtils.isNotEmpty(text)) && ((text.length() < 3) || (text.length() > 4))) {
				message = getResources().getString(R.string.my2c2pSDK_err_invalid_cvv2);
			}
		}
		return message;
	}

	public String validateCardNumber(My2c2pSDK.CardType cardType) {
		String text = getTrimmedText();
		String message = null;
		// Checks run in order: empty, fewer than 14 characters, then Luhn. The Luhn failure only
		// counts for OPEN_LOOP cards, and cardType is only read when the Luhn check fails.
		if (PaymentUtils.isEmpty(text)) {
			message = getResources().getString(R.string.my2c2pSDK_err_empty_card);
		} else if ((text.length() < 14)) {
			message = getResources().getString(R.string.my2c2pSDK_invalid_length_pan);
		} else if ((!PaymentUtils.isValidLuhn(text)) && (cardType.equals(My2c2pSDK.CardType.OPEN_LOOP))) {
			message = getResources().getString(R.string.my2c2pSDK_err_invalid_pan);
		}
		return message;
	}

	public String validateExpiryDate(MerchantInfo merchantInfo, CardTypeDetector.CardType cardType) {
		String text = getTrimmedText();
		String message = null;

		if(merchantInfo != null){
			if(merchantInfo.getOptions() != null){
				if(merchantInfo.getOptions().isUPICardLock()){
					if(cardType != null){
						if(cardType.equals(CardTypeDetector.CardType.UPOP)){
							message = null;
							return message;
						}
					}
				}
			}
		}
		// Length is checked first so that substring(0, 2) cannot go out of range; a non-numeric
		// month makes Integer.parseInt throw. A month above 12 or a date before the current month
		// is reported as invalid.
		if (PaymentUtils.isEmpty(text)) {
			message = getResources().getString(R.string.my2c2pSDK_err_empty_expiry_date);
		} else if (((text.length() != 4) || (Integer.parseInt(text.substring(0, 2)) > 12) || (!isExpired(getTrimmedText()))))
			message = getResources().getString(R.string.my2c2pSDK_err_invalid_expiry_date);
		return message;
	}

	public String validatePin() {
		String text = getTrimmedText();
		String message = null;
		if (PaymentUtils.isEmpty(text)) {
			message = getResources().getString(R.string.my2c2pSDK_bank_bin_pin_empty);
		} else if (PaymentUtils.isNotEmpty(text) && !text.matches("\\d+(\\.\\d+)?")) {
			message = getResources().getString(R.string.my2c2pSDK_invalid_card_pin);
		}

		return message;
	}


	final class ActionModeCallback implements ActionMode.Callback {
		@Override
		public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			return false;
		}

		/**
		 * Returning false here stops the selection action mode from starting.
		 */
		@Override
		public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
			return false;
		}

		@Override
		public final void onDestroyActionMode(ActionMode mode) {
		}

		@Override
		public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			return false;
		}
	}


	/**
	 * Returns false from every callback and ignores long presses and show-press events, so these
	 * gestures trigger nothing of their own.
	 */
	final class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public final boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			return false;
		}

		@Override
		public final void onLongPress(MotionEvent e) {
		}

		@Override
		public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return false;
		}

		@Override
		public final void onShowPress(MotionEvent e) {
		}

		@Override
		public final boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
	}
}
