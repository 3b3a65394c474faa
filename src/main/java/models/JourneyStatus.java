/*
 * Names a fixed set of journey and tracking events, each paired with the string kept in its public
 * status field.
 */
package models;

public enum JourneyStatus {

    STARTJOURNEY("startjourney"),
    ENDJOURNEY("endjourney"),
    HALTJOURNEY("haltjourney"),
    RESUMEJOURNEY("resumejourney"),
    CANCELJOURNEY("canceljourney"),
    UPDATE("busTrackingUpdate"),
    CUSTOM("custom"),
    CHECKIN("checkin"),
    UNDOCHECKIN("undocheckin"),
    BUSDEPARTUREUPDATE("busdepartureupdate"),
    BUSARRIVALUPDATE("busarrivalupdate");


    public String status;


    JourneyStatus(String status) {
        this.status = status;
    }

}
