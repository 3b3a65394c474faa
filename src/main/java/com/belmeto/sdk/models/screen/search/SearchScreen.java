/*
 * Declares an empty class with no fields or methods, so it holds no state.
 */
package com.belmeto.sdk.models.screen.search;

public class SearchScreen {
}
