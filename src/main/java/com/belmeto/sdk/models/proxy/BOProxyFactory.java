/*
 * Maps a business key ("bus", "hotel" or "air") either to a proxy class or to a new proxy
 * instance. Both methods use the same three keys, and any other key gives null. A null name throws
 * NullPointerException from the string switch.
 */
package com.belmeto.sdk.models.proxy;

import com.belmeto.sdk.models.base.BusinessObject;
import com.belmeto.sdk.models.business.air.FlightOptionBOProxy;
import com.belmeto.sdk.models.business.bus.BusBOProxy;
import com.belmeto.sdk.models.business.hotel.HotelBOProxy;

public class BOProxyFactory {

    /**
     * Returns the Class object itself, typed as Object, so callers must cast it before use.
     */
    public static Object GetProxyType(String name){
        switch (name){
            case "bus":
                return BusBOProxy.class;
            case "hotel":
                return HotelBOProxy.class;
            case "air":
                return FlightOptionBOProxy.class;
        }

        return null;

    }

    /**
     * Each call builds a new proxy through its no-argument constructor, so no business object is
     * passed in.
     */
    public static BaseBOProxy<BusinessObject> CreateInstance(String name){
        switch (name){
            case "bus":
                return new BusBOProxy();
            case "hotel":
                return new HotelBOProxy();
            case "air":
                return new FlightOptionBOProxy();
        }

        return null;

    }

}
