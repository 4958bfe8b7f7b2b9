/*
 * HTTP request factory that applies the app-wide network connect and read timeouts to every
 * informer request.
 */
package ru.lanterix.kitchen.devices.informer;

import org.springframework.http.client.SimpleClientHttpRequestFactory;

import ru.lanterix.kitchen.settings.DefaultSettings;

public class InformerRequestFactory extends SimpleClientHttpRequestFactory {

    public InformerRequestFactory() {
        // A request that exceeds these limits throws, and the send loop counts it as a failed
        // ticket.
        setConnectTimeout(DefaultSettings.NETWORK_CONNECT_TIMEOUT);
        setReadTimeout(DefaultSettings.NETWORK_READ_TIMEOUT);
    }
}
