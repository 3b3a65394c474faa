package com.belmeto.sdk.models.screen.ledgerbalance;

import com.belmeto.sdk.models.common.LedgerItem;
import com.belmeto.sdk.models.common.LedgerPagedResponse;
import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

import java.util.List;

/***
 * Represents the class for ledger balance response screen
 *  LedgerBalanceResponseScreenDTO contains the ledger balance response object.
 */
public class LedgerBalanceResponseScreenDTO extends BaseResponseScreenDTO<LedgerPagedResponse<List<LedgerItem>>> {
}
