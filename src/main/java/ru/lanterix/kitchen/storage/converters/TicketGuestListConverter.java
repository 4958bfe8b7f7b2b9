/*
 * Converts a list of TicketGuest objects to and from a JSON string with Jackson so it fits one
 * text column; CallbackEntity uses it for its guests.
 */
package ru.lanterix.kitchen.storage.converters;

import android.support.annotation.Nullable;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.ArrayList;
import java.util.List;

import ru.lanterix.kitchen.storage.entity.TicketGuest;
import ru.lanterix.kitchen.utils.Debug;

@com.raizlabs.android.dbflow.annotation.TypeConverter
public class TicketGuestListConverter extends TypeConverter<String, List> {

    private ObjectMapper mapper = new ObjectMapper();

    /**
     * A null list or a serialization error gives null, and the error is logged.
     */
    @Nullable
    @Override
    public String getDBValue(@Nullable List model) {
        String json = null;
        try {
            if (model != null) {
                json = mapper.writeValueAsString(model);
            }
        } catch (Exception e) {
            Debug.printThrowable(e);
        }
        return json;
    }

    /**
     * The TypeReference makes Jackson build TicketGuest elements. Null input or unparseable JSON
     * returns the empty list created up front.
     */
    @Nullable
    @Override
    public List<TicketGuest> getModelValue(@Nullable String data) {
        List<TicketGuest> guests = new ArrayList<>();
        try {
            if (data != null) {
                guests = mapper.readValue(data, new TypeReference<List<TicketGuest>>() {
                });
            }
        } catch (Exception e) {
            Debug.printThrowable(e);
        }
        return guests;
    }
}
