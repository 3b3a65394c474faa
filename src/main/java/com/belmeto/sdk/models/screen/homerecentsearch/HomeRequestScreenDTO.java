package com.belmeto.sdk.models.screen.homerecentsearch;

import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

/***
 * Represents the class for home request screen
 *          HomeRequestScreenDTO contains the home request object.
 */
public class HomeRequestScreenDTO extends BaseRequestScreenDTO<String> {
}
