/*
 * Declares an empty class with no fields, methods or base type.
 */
package com.belmeto.sdk.models.screen.authenticate;

public class AuthenticateScreen  {
}
