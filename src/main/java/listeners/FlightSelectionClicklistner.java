package listeners;

/**
 * Told when a flight row of a round-trip result list is tapped, for the departure or the return leg.
 */
public interface FlightSelectionClicklistner {
    void onDepartFlightClick();

    void onReturnFlightclicked();
}
