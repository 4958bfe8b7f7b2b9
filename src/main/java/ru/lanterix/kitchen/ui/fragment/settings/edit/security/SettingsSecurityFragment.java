/*
 * Drives a settings screen that turns a kitchen password on or off and sets it through the
 * presenter. setup fills the checkbox and fields from the saved password. After that, the checkbox
 * listener, the text watchers and the confirm click send every change to the presenter, which
 * calls back into the show and hide methods to update error styling and snackbars. The enabled
 * state of the fields and the confirm control is recomputed from the checkbox and the field text
 * after each change.
 */
package ru.lanterix.kitchen.ui.fragment.settings.edit.security;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import ru.lanterix.kitchen.R;
import ru.lanterix.kitchen.ui.fragment.base.BaseFragment;

@EFragment(R.layout.fragment_settings_security)
public class SettingsSecurityFragment extends BaseFragment<SettingsSecurityPresenter> {

    @ViewById(R.id.settings_security_password_description)
    protected CheckBox havePasswordView;

    @ViewById(R.id.settings_security_password_1)
    protected EditText password1View;

    @ViewById(R.id.settings_security_password_2)
    protected EditText password2View;

    @ViewById(R.id.settings_security_password_confirm)
    protected View passwordConfirm;

    @ViewById(R.id.settings_security_password_wrong)
    protected View passwordsWrongView;

    @Bean(SettingsSecurityPresenter.class)
    protected SettingsSecurityPresenter presenter;

    @Override
    protected SettingsSecurityPresenter getPresenter() {
        return presenter;
    }

    @AfterViews
    protected void setup() {
        // A null saved password means protection is off; any non-null value, even an empty one,
        // counts as set.
        final boolean havePassword = presenter.getSavedPassword() != null;

        // The checkbox is set before the listener is attached, so this initial state does not
        // trigger resetPassword.
        havePasswordView.setChecked(havePassword);

        // Fields are refilled first because setupConfirmControl reads their text to decide whether
        // confirm is enabled.
        setupPasswordsControls(havePassword);
        setupConfirmControl(havePassword);

        havePasswordView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The password is cleared before the fields are refilled, so setupPasswordsControls
            // then reads a null password and both fields end up empty.
            if (!isChecked) presenter.resetPassword();

            setupPasswordsControls(isChecked);
            setupConfirmControl(isChecked);
        });
    }

    @Click(R.id.settings_security_password_confirm)
    protected void savePassword(View view) {
        final String password1 = String.valueOf(password1View.getText());
        final String password2 = String.valueOf(password2View.getText());

        // The presenter compares the two strings; on a match it stores the first and calls
        // showPasswordSavedTooltip, otherwise it calls showPasswordSaveError.
        presenter.savePassword(password1, password2);
    }

    @AfterTextChange({R.id.settings_security_password_1, R.id.settings_security_password_2})
    void passwordInputsWasChanged() {
        // Any edit removes the red mismatch styling and can re-enable the confirm control that a
        // successful save disabled.
        hidePasswordSaveError();

        setupConfirmControl(havePasswordView.isChecked());
    }

    private void setupPasswordsControls(boolean enabled) {
        // Turning protection off also drops any leftover mismatch error.
        if (!enabled) hidePasswordSaveError();

        password1View.setEnabled(enabled);
        password2View.setEnabled(enabled);

        final String password = presenter.getSavedPassword();

        // These setText calls fire the text watchers, so passwordInputsWasChanged runs once per
        // field as well; a null password leaves both fields empty.
        password1View.setText(password);
        password2View.setText(password);
    }

    private void setupConfirmControl(boolean enabled) {
        // Both fields must be non-empty and the checkbox must be on: for "abc" and "" the control
        // stays disabled.
        final boolean canConfirm = password1View.getText().length() != 0 && password2View.getText().length() != 0;

        passwordConfirm.setEnabled(canConfirm && enabled);
    }

    public void showPasswordSaveError() {
        // views may already be released
        if (passwordsWrongView == null) return;

        passwordsWrongView.setVisibility(View.VISIBLE);

        password1View.setBackgroundResource(R.drawable.item_with_red_border);
        password1View.setTextColor(ContextCompat.getColor(getContext(), R.color.red));

        password2View.setBackgroundResource(R.drawable.item_with_red_border);
        password2View.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
    }

    public void hidePasswordSaveError() {
        // views may not be bound yet or already released
        if (passwordsWrongView == null) return;

        passwordsWrongView.setVisibility(View.GONE);

        password1View.setBackgroundResource(R.drawable.item_with_blue_border);
        password1View.setTextColor(ContextCompat.getColor(getContext(), R.color.text_primary));

        password2View.setBackgroundResource(R.drawable.item_with_blue_border);
        password2View.setTextColor(ContextCompat.getColor(getContext(), R.color.text_primary));
    }

    public void showPasswordSavedTooltip() {
        // Snackbar.make needs a view in the hierarchy. The fragment may have no view at this
        // point, and then its view fields are null too.
        if (getView() == null) {
            return;
        }

        // Stays disabled until either field changes again, so the same password is not
        // resubmitted.
        passwordConfirm.setEnabled(false);

        Snackbar snackbar = Snackbar.make(getView(), R.string.settings_security_password_saved, Snackbar.LENGTH_SHORT);

        View view = snackbar.getView();
        TextView textView = view.findViewById(R.id.snackbar_text);
        // The message text is turned white by finding it under the snackbar_text id inside the
        // snackbar's own view.
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

        snackbar.show();
    }

    public void showPasswordDisabledTooltip() {
        // Same guard as in showPasswordSavedTooltip; the presenter shows this snackbar only after
        // clearing a password that was set.
        if (getView() == null) {
            return;
        }

        Snackbar snackbar = Snackbar.make(getView(), R.string.settings_security_password_disabled, Snackbar.LENGTH_SHORT);

        View view = snackbar.getView();
        TextView textView = view.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

        snackbar.show();
    }
}
