/*
 * Subclass that wires SettingsAuthFragment by hand. onCreate runs init_, which registers this
 * fragment for view callbacks, creates the presenter and calls afterInject. onCreateView inflates
 * the layout when the base class returns none. onViewCreated then fires the notifier, whose
 * onViewChanged looks up the three views and attaches the click and text listeners that call back
 * into the base class. onDestroyView clears the stored view references. Instances come from the
 * nested builder.
 */
package ru.lanterix.kitchen.ui.fragment.settings.auth;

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

public final class SettingsAuthFragment_ extends SettingsAuthFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this fragment's own notifier only while init_ runs,
        // so the registration lands there. The previous notifier is then restored for other
        // components.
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
        // The base class's view is preferred; the fragment_settings_auth layout is inflated only
        // when it returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_settings_auth, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these fields after the view is destroyed keeps the fragment from holding views
        // that are no longer displayed; the next onViewChanged assigns them again.
        contentView_ = null;
        passwordView = null;
        passwordErrorView = null;
        passwordConfirm = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The presenter is built with the hosting activity as its context, so onCreate must run
        // while the fragment is attached.
        presenter = SettingsAuthPresenter_.getInstance_(getActivity());
        afterInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This firing is what runs onViewChanged; without it the view fields would stay null and
        // no listeners would be attached.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These lookups go through internalFindViewById, so they see the current content view.
        passwordView = hasViews.internalFindViewById(R.id.settings_auth_password);
        passwordErrorView = hasViews.internalFindViewById(R.id.settings_auth_password_wrong);
        passwordConfirm = hasViews.internalFindViewById(R.id.settings_auth_password_confirm);
        // Each listener is attached only if its view exists in the inflated layout.
        if (passwordConfirm != null) {
            passwordConfirm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SettingsAuthFragment_.this.confirmPassword(view);
                }
            });
        }
        // The same password view is looked up again as a TextView so that the text watcher can be
        // added; only afterTextChanged is forwarded.
        TextView password = hasViews.internalFindViewById(R.id.settings_auth_password);
        if (password != null) {
            password.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    SettingsAuthFragment_.this.passwordInputWasChanged();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
        }
    }

    /**
     * Builds the generated subclass, not the base class, and passes the builder's collected
     * arguments as the fragment's arguments.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, SettingsAuthFragment> {


        @Override
        public SettingsAuthFragment build() {
            SettingsAuthFragment_ fragment_ = new SettingsAuthFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
