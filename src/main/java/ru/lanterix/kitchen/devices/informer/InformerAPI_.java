/*
 * Sends ticket entities to an informer as JSON POST requests, building the endpoint from a host
 * and port. The constructor rebuilds the RestTemplate so that Jackson is its sole message
 * converter. Every request passes through InformerRestInterceptor, which turns non-200 replies
 * into exceptions, and every connection uses the timeouts of InformerRequestFactory. Credentials
 * given to setHttpBasicAuth are kept in a field and attached to every later request, so one
 * instance serves all sends.
 */
package ru.lanterix.kitchen.devices.informer;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.springframework.http.HttpAuthentication;
import org.springframework.http.HttpBasicAuthentication;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

import ru.lanterix.kitchen.devices.informer.entity.InformerTicketEntity;

public final class InformerAPI_ implements InformerAPI {

    private String rootUrl = "";
    private RestTemplate restTemplate = new RestTemplate();
    /**
     * Shared by all calls and replaced on each setHttpBasicAuth call.
     */
    private HttpAuthentication authentication;

    public InformerAPI_(Context context) {

        // Clearing the defaults first leaves the Jackson converter as the only writer, so the
        // entity body always goes out as JSON.
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        restTemplate.setInterceptors(new ArrayList<>());
        // Because this interceptor throws on any non-200 status, a call that returns normally
        // means the informer accepted the ticket.
        restTemplate.getInterceptors().add(new InformerRestInterceptor());
        restTemplate.setRequestFactory(new InformerRequestFactory());
    }

    public void setHttpBasicAuth(String username, String password) {
        this.authentication = new HttpBasicAuthentication(username, password);
    }

    public void sendTicketInfo(String address, int port, InformerTicketEntity informerEntity) {

        HttpHeaders headers = new HttpHeaders();
        headers.set("Content-Type", "application/json");
        // authentication stays null until setHttpBasicAuth runs. InformerManager.start sets it,
        // even when a ticket event has already started the send loop.
        headers.setAuthorization(authentication);
        HttpEntity<?> requestEntity = new HttpEntity<>(informerEntity, headers);

        Map<String, Object> urlVariables = new HashMap<>();
        urlVariables.put("address", address);

        // The port goes into the URL as it is: this RestTemplate drops a {port} variable there
        restTemplate.exchange(rootUrl + "http://{address}:" + port + "/informer", HttpMethod.POST, requestEntity, (Class<Object>) null, urlVariables);
    }
}
