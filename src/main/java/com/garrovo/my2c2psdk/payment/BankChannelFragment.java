package com.garrovo.my2c2psdk.payment;

import com.garrovo.my2c2psdk.R;
import com.garrovo.my2c2psdk.adapter.BankAdapter;
import com.garrovo.my2c2psdk.model.Bank;
import com.garrovo.my2c2psdk.model.Options;

/**
 * 123 bank channel payment: the payer picks a bank and pays on its web payment page.
 */
public final class BankChannelFragment extends ChannelOptionPaymentFragment<Bank> {

    public BankChannelFragment() {
        super("WEBPAY", R.string.my2c2pSDK_payment_type_bank, R.string.my2c2pSDK_hint_bank, R.string.my2c2pSDK_bank_channel_empty_bank,
                Options::getBankList, Bank::getCode, Bank::getName, BankAdapter::new);
    }
}
