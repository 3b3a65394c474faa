package com.belmeto.sdk.models.common;

import java.io.Serializable;

/** One row of a travellers table: name, seat number, age and gender, all as display text. */
public class TravelersInfo implements Serializable {

    private static final long serialVersionUID = 0L;

    /** The name. */
    private String name;

    /** The seat no. */
    private String seatNo;

    /** The age. */
    private String age;

    /** The gender. */
    private String gender;

    public TravelersInfo() {
    }

    public TravelersInfo(String name, String seatNo, String age, String gender) {
        this.name = name;
        this.seatNo = seatNo;
        this.age = age;
        this.gender = gender;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
