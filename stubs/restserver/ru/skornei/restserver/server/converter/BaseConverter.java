// Stand-in for the ru.skornei.restserver library (served by no registry): converts request and response bodies.
package ru.skornei.restserver.server.converter;

public interface BaseConverter {
    byte[] writeValueAsBytes(Object object);

    <T> T writeValue(byte[] bytes, Class<T> valueType);
}
