/*
 * Creates InformersAdapter instances through getInstance_ and keeps their context; rebind swaps
 * that context and reruns init_, which does no further setup.
 */
package ru.lanterix.kitchen.ui.fragment.settings.edit.informers;

import android.content.Context;

public final class InformersAdapter_
    extends InformersAdapter
{

    private Context context_;

    private InformersAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static InformersAdapter_ getInstance_(Context context) {
        return new InformersAdapter_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
    }

}
