package enums;

/**
 * Kind of trip (one way or round trip) and, within a round trip, which leg (departure or return).
 */
public enum TripType {
    ONEWAY,
    ROUNDTRIP,
    DEPARTURE,
    RETURN
}
