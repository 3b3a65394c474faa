/*
 * Declares an empty public class with no fields, constructors or methods of its own.
 */
package com.belmeto.sdk.models.common;

public class    StatusValidation {
}
