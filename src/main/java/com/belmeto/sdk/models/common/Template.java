package com.belmeto.sdk.models.common;

/** The template configured for the booking engine. */
public class Template {
}
