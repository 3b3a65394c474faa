package com.belmeto.sdk.models.screen.details;

/***
 * Represents the class for details screen
 *          details object.
 */
public class DetailsScreen {
}
