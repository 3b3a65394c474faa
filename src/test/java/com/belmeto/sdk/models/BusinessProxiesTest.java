package com.belmeto.sdk.models;

import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.base.BusinessObjectGroup;
import com.belmeto.sdk.models.base.BusinessObjectItem;
import com.belmeto.sdk.models.business.air.FlightOptionBOProxy;
import com.belmeto.sdk.models.business.bus.BusBOProxy;
import com.belmeto.sdk.models.business.bus.BusSeatBOProxy;
import com.belmeto.sdk.models.business.hotel.BedTypeConfig;
import com.belmeto.sdk.models.business.hotel.RoomBOExtensions;
import com.belmeto.sdk.models.common.LedgerPagedResponse;
import com.belmeto.sdk.util.Resources;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

/** The business object proxies and replies read back what was written or sent. */
public class BusinessProxiesTest {

    @Test
    public void flightFlagsThatWereNeverSetReadFalse() throws Exception {
        FlightOptionBOProxy option = new FlightOptionBOProxy(new BusinessObject());
        assertFalse(option.getIsDomestic());
        assertFalse(option.getInstantBooking());
        assertFalse(option.getIsPassportMandatory());
    }

    @Test
    public void busSeatsChangedOnTheProxyGoBackIntoTheBusinessObject() throws Exception {
        BusinessObjectGroup<List<BusinessObjectItem>> seats = new BusinessObjectGroup<>();
        seats.setItem(new ArrayList<>(Collections.singletonList(new BusinessObjectItem())));
        BusinessObject bus = new BusinessObject();
        bus.setItems(new ArrayList<>(Collections.singletonList(seats)));
        BusBOProxy proxy = new BusBOProxy(bus);
        BusinessObjectItem added = new BusinessObjectItem();
        proxy.getSeats().add(new BusSeatBOProxy(added));
        assertEquals(2, proxy.toBusinessObject().getItems().get(0).getItem().size());
        assertSame(added, proxy.toBusinessObject().getItems().get(0).getItem().get(1));
    }

    @Test
    public void bedTypesSetOnARoomReadBack() {
        BedTypeConfig twin = new BedTypeConfig();
        twin.setCode("TW");
        twin.setName("Twin");
        twin.setQuantity(2);
        BusinessObjectItem room = new BusinessObjectItem();
        RoomBOExtensions.SetBedTypeConfig(room, Collections.singletonList(twin));
        BedTypeConfig read = RoomBOExtensions.GetBedTypeConfigs(room).get(0);
        assertEquals("TW", read.getCode());
        assertEquals("Twin", read.getName());
        assertEquals(2, read.getQuantity());
    }

    @Test
    public void ledgerBalanceKeepsItsCents() throws Exception {
        LedgerPagedResponse<?> ledger = Resources.getObjectReader(LedgerPagedResponse.class).readValue("{\"agentBalance\": 12345678.91}");
        assertEquals(12345678.91, ledger.getAgentBalance(), 0);
    }
}
