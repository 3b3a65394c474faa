/*
 * Process-wide shared resources: a lazily created cached thread pool, and per-class Jackson
 * readers and writers held in maps keyed by class name. Readers and writers come from
 * DefaultObjectMapper, so they carry its lenient settings.
 */
package com.belmeto.sdk.util;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.ObjectWriter;

import java.util.Hashtable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Resources {

    /**
     * Public and mutable, so code can replace it; getThreadPoolExecuter creates a cached pool only
     * while it is null.
     */
    public static ExecutorService executor;
    private static Hashtable<String, ObjectReader> readerIndex = new Hashtable<String, ObjectReader>();
    private static Hashtable<String, ObjectWriter> writerIndex = new Hashtable<String, ObjectWriter>();


    public static ExecutorService getThreadPoolExecuter() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }

    /**
     * Builds a new mapper on every call; only the readers and writers made from it are cached.
     */
    public static ObjectMapper getObjectMapper() {
        return new DefaultObjectMapper();
    }

    /**
     * Unlike the getters, this replaces any reader or writer already cached for the same class
     * name.
     */
    public static void addClassToMapperCache(Class<?>... claz) {

        for (Class<?> ob : claz) {
            readerIndex.put(ob.getName(), getObjectMapper().readerFor(ob));
            writerIndex.put(ob.getName(), getObjectMapper().writerFor(ob));
        }
    }

    public static ObjectReader getObjectReader(Class<?> claz) {

        String keyName = claz.getName();

        // Builds the reader on first request for a class name; later calls return the cached one.
        if (!readerIndex.containsKey(keyName))
            readerIndex.put(keyName, getObjectMapper().readerFor(claz));

        return readerIndex.get(keyName);
    }

    public static ObjectWriter getObjectWriter(Class<?> claz) {

        String keyName = claz.getName();

        if (!writerIndex.containsKey(keyName))
            writerIndex.put(keyName, getObjectMapper().writerFor(claz));

        return writerIndex.get(keyName);
    }

    public static ObjectWriter getObjectWriter(Object object) {
        // Keys on the runtime class, so a subclass instance gets its own writer, not its parent's.
        return getObjectWriter(object.getClass());
    }
}
