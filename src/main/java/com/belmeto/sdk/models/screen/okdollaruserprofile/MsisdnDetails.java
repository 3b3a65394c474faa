/*
 * An empty class declaring no fields, methods or explicit constructors.
 */
package com.belmeto.sdk.models.screen.okdollaruserprofile;

public class MsisdnDetails {

}
