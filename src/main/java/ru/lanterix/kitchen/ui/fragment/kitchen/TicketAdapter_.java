/*
 * Subclass that only adds a static factory and a rebind that records a new context. init_ is
 * empty, so neither does more than store the context and call the TicketAdapter constructor.
 */
package ru.lanterix.kitchen.ui.fragment.kitchen;

import android.content.Context;

public final class TicketAdapter_ extends TicketAdapter {

    private Context context_;

    private TicketAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static TicketAdapter_ getInstance_(Context context) {
        return new TicketAdapter_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
    }

}
