/*
 * Binds SettingsSecurityFragment to its views and presenter through the AndroidAnnotations
 * runtime. onCreate registers this fragment on a private notifier and creates the presenter, and
 * onCreateView inflates the layout and keeps it in contentView_. onViewCreated fires the notifier,
 * whose onViewChanged callback looks up the views, attaches the click and text listeners and
 * finally calls setup. onDestroyView nulls the content view and every bound view field, which is
 * what the null checks in the show and hide methods guard against.
 */
package ru.lanterix.kitchen.ui.fragment.settings.edit.security;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ru.lanterix.kitchen.R;

public final class SettingsSecurityFragment_ extends SettingsSecurityFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is swapped for this fragment's own while init_ runs, so
        // registerOnViewChangedListener lands on onViewChangedNotifier_; the previous notifier is
        // put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is no content view, so every lookup
        // returns null.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // When the parent supplies no view, the layout is inflated without attaching it to the
        // container, leaving that to the fragment manager.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_settings_security, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        havePasswordView = null;
        password1View = null;
        password2View = null;
        passwordConfirm = null;
        passwordsWrongView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getInstance_ builds a new presenter on each call, with the host activity as its context.
        presenter = SettingsSecurityPresenter_.getInstance_(getActivity());
        afterInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewChanged runs from here, so views are bound only once the layout exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        havePasswordView = hasViews.internalFindViewById(R.id.settings_security_password_description);
        password1View = hasViews.internalFindViewById(R.id.settings_security_password_1);
        password2View = hasViews.internalFindViewById(R.id.settings_security_password_2);
        passwordConfirm = hasViews.internalFindViewById(R.id.settings_security_password_confirm);
        passwordsWrongView = hasViews.internalFindViewById(R.id.settings_security_password_wrong);
        // Each view may be missing from the layout, so listeners are attached only to what was
        // found.
        if (passwordConfirm != null) {
            passwordConfirm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SettingsSecurityFragment_.this.savePassword(view);
                }

            }
            );
        }
        {
            TextView textView = hasViews.internalFindViewById(R.id.settings_security_password_1);
            if (textView!= null) {
                // Only afterTextChanged is forwarded, and both fields share
                // passwordInputsWasChanged, so an edit or setText in either field re-evaluates the
                // confirm control.
                textView.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable charSequence) {
                        SettingsSecurityFragment_.this.passwordInputsWasChanged();
                        
                    }

                }
                );
            }
        }
        {
            TextView textView = hasViews.internalFindViewById(R.id.settings_security_password_2);
            if (textView!= null) {
                textView.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable charSequence) {
                        SettingsSecurityFragment_.this.passwordInputsWasChanged();
                        
                    }

                }
                );
            }
        }
        // Runs last so that setup sees bound views and its setText calls already reach the text
        // watchers.
        setup();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, SettingsSecurityFragment>
    {


        @Override
        public SettingsSecurityFragment build() {
            // Creates the subclass rather than the base type, so the bindings above apply, and
            // passes along any arguments the builder collected.
            SettingsSecurityFragment_ fragment_ = new SettingsSecurityFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
