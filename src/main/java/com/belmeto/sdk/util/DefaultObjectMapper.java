/*
 * Jackson ObjectMapper whose constructors all apply the same lenient settings: property names
 * match regardless of case, unknown JSON properties are ignored, unquoted control characters are
 * allowed, and dates use a fixed second-precision pattern.
 */
package com.belmeto.sdk.util;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.deser.DefaultDeserializationContext;
import com.fasterxml.jackson.databind.ser.DefaultSerializerProvider;

import java.text.SimpleDateFormat;

public class DefaultObjectMapper extends ObjectMapper {

    public DefaultObjectMapper() {
        init();
    }

    public DefaultObjectMapper(JsonFactory jf) {
        super(jf);
        init();
    }

    public DefaultObjectMapper(ObjectMapper src) {
        super(src);
        init();
    }

    public DefaultObjectMapper(JsonFactory jf, DefaultSerializerProvider sp, DefaultDeserializationContext dc) {
        super(jf, sp, dc);
        init();
    }

    /**
     * Runs after the superclass constructor, so a mapper copied from another source still ends up
     * with these settings.
     */
    private void init() {
        configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
        configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        configure(JsonParser.Feature.AUTO_CLOSE_SOURCE, true);
        configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
        configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
        // The pattern has no zone or milliseconds, so dates are written and read in the device's
        // default time zone and sub-second parts are dropped.
        setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"));
    }
}
