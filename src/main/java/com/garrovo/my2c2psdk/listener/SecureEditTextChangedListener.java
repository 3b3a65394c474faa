package com.garrovo.my2c2psdk.listener;

import com.garrovo.my2c2psdk.utils.CardTypeDetector;

/**
 * Told the card scheme of the number typed into a secure card field, on each change.
 */
public interface SecureEditTextChangedListener {
    void onCardTypeChanged(CardTypeDetector.CardType cardType);
}
