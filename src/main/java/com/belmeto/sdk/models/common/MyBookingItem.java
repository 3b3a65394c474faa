/*
 * Empty class with no fields or methods of its own.
 */
package com.belmeto.sdk.models.common;

public class MyBookingItem {

}
