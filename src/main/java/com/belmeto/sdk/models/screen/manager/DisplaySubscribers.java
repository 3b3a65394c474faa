/*
 * An empty class: it declares no fields, methods or explicit constructors.
 */
package com.belmeto.sdk.models.screen.manager;

public class DisplaySubscribers {
}
