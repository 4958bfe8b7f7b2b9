/*
 * Password gate on the settings screen. Each edit of the password field clears any error styling
 * and enables the confirm button only while the field is non-empty. Confirm sends the text to
 * SettingsAuthPresenter. On a mismatch the presenter calls back showPasswordError; on a match it
 * opens the edit screen.
 */
package ru.lanterix.kitchen.ui.fragment.settings.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import ru.lanterix.kitchen.R;
import ru.lanterix.kitchen.ui.fragment.base.BaseFragment;

@EFragment(R.layout.fragment_settings_auth)
public class SettingsAuthFragment extends BaseFragment<SettingsAuthPresenter> {

    @Bean
    protected SettingsAuthPresenter presenter;

    @ViewById(R.id.settings_auth_password)
    protected EditText passwordView;

    @ViewById(R.id.settings_auth_password_wrong)
    protected TextView passwordErrorView;

    @ViewById(R.id.settings_auth_password_confirm)
    protected View passwordConfirm;

    public SettingsAuthFragment() {}

    @Override
    protected SettingsAuthPresenter getPresenter() {
        return presenter;
    }

    @AfterTextChange(R.id.settings_auth_password)
    void passwordInputWasChanged() {
        hidePasswordError();
        // An empty field disables confirm, so the presenter never receives an empty string from a
        // tap.
        passwordConfirm.setEnabled(passwordView.getText().length() != 0);
    }

    @Click(R.id.settings_auth_password_confirm)
    protected void confirmPassword(View view) {
        // String.valueOf turns the field's Editable into a plain String for comparison.
        presenter.checkPassword(String.valueOf(passwordView.getText()));
    }

    /**
     * Error state: the message is shown, and the field gets a red border and red text.
     */
    public void showPasswordError() {
        passwordErrorView.setVisibility(View.VISIBLE);
        passwordView.setBackgroundResource(R.drawable.item_with_red_border);
        passwordView.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
    }

    /**
     * Normal state: the message is hidden, and the field gets a blue border and the primary text
     * color. Typing calls this, so an error lasts only until the next edit.
     */
    public void hidePasswordError() {
        passwordErrorView.setVisibility(View.GONE);
        passwordView.setBackgroundResource(R.drawable.item_with_blue_border);
        passwordView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_primary));
    }
}
