package com.belmeto.sdk.models.screen.ledgerbalance;

import com.belmeto.sdk.models.common.FilterAndSortedRequest;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

/***
 * Represents the class for ledger balance request screen
 *  LedgerBalanceRequestScreenDTO contains the ledger balance request object.
 */
public class LedgerBalanceRequestScreenDTO extends BaseRequestScreenDTO<FilterAndSortedRequest<String>> {
}
