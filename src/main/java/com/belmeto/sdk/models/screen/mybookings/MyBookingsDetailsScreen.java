/*
 * An empty class declaring no fields, methods or explicit constructors.
 */
package com.belmeto.sdk.models.screen.mybookings;

public class MyBookingsDetailsScreen {
}
