/*
 * Turns reply objects into JSON bytes and request bodies into typed objects for the REST server,
 * using a single Jackson ObjectMapper.
 */
package ru.lanterix.kitchen.server;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import ru.skornei.restserver.server.converter.BaseConverter;

public class JsonConverter implements BaseConverter {
    private ObjectMapper objectMapper = new ObjectMapper();

    @Override
    public byte[] writeValueAsBytes(Object object) {
        try {
            return objectMapper.writeValueAsBytes(object);
        } catch (JsonProcessingException e) {
            // The interface methods declare no checked exceptions, so Jackson errors are rethrown
            // wrapped in RuntimeException.
            throw new RuntimeException(e);
        }
    }

    @Override
    public <T> T writeValue(byte[] bytes, Class<T> valueType) {
        try {
            // Despite its name, writeValue reads: it parses the raw body bytes into an instance of
            // valueType, and malformed JSON ends up as a RuntimeException.
            return objectMapper.readValue(bytes, valueType);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
