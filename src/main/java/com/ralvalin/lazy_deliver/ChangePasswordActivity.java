/*
 * Lets the signed-in user submit a password change. Pressing the button checks the two text fields
 * for emptiness, then sends the stored user id and both field texts through RetrofitClient's
 * getChangePass call. A progress indicator from BaseActivity is shown while the request runs and
 * hidden in both callbacks. On a successful response with a body, the server's message is toasted
 * and the screen closes. Typing in either field clears the error that a failed check put on its
 * wrapper.
 */
package com.ralvalin.lazy_deliver;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralvalin.lazy_deliver.prefs.UserPrefs;
import com.ralvalin.lazy_deliver.rest.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends BaseActivity {
    TextInputLayout usernameWrapper,passwordWrapper;
    Button loginButton;
    EditText usernameField, passwordField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        setupToolbar(true, R.id.toolbarTitle, "Change Password");

        loginButton = (Button) findViewById(R.id.btn_login);
        usernameField = (EditText) findViewById(R.id.ed_user_name);
        passwordField = (EditText) findViewById(R.id.ed_password);
        usernameWrapper = (TextInputLayout) findViewById(R.id.userNoWrapper);
        passwordWrapper = (TextInputLayout) findViewById(R.id.passwordWrapper);

        // The error clears on every text change, so the message from an empty-field check
        // disappears as soon as the user types. setErrorEnabled(false) also removes the space the
        // wrapper kept for the error text.
        usernameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                usernameWrapper.setError(null);
                usernameWrapper.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        passwordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                passwordWrapper.setError(null);
                passwordWrapper.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });

        // Validation stops at the first empty field. If both are empty, only usernameWrapper shows
        // an error and gets focus. The request goes out only when both texts are non-empty; text
        // made only of spaces counts as non-empty.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (usernameField.getText().toString().isEmpty()){
                    usernameWrapper.setErrorEnabled(true);
                    usernameWrapper.setError("Enter Username");
                    usernameField.requestFocus();
                } else if (passwordField.getText().toString().isEmpty()){
                    passwordWrapper.setErrorEnabled(true);
                    passwordWrapper.setError("Enter Password");
                    passwordField.requestFocus();
                } else {
                    // Each showProgress here is paired with a hideProgress, and both callbacks
                    // call hideProgress first, so the indicator goes away whichever way the call
                    // ends.
                    showProgress(ChangePasswordActivity.this);
                    // The arguments are, in order: a fixed string constant, the user id from
                    // UserPrefs, then the current text of usernameField and passwordField, read
                    // again at send time.
                    RetrofitClient.getApiInterface().getChangePass("dHJhZGVqaW5pX3NoYXppX3JhanVfZGluZXNo",
                            UserPrefs.getUserId(ChangePasswordActivity.this),
                            usernameField.getText().toString(), passwordField.getText().toString())
                            .enqueue(new Callback<ApiMessage>() {
                                @Override
                                public void onResponse(Call<ApiMessage> call, Response<ApiMessage> response) {
                                    hideProgress();
                                    // Feedback and finish() happen only when the status is
                                    // successful and the body is non-null. Any other response
                                    // leaves the screen open with no message.
                                    if (response.isSuccessful()){
                                        if (response.body() != null) {
                                            Toast.makeText(ChangePasswordActivity.this, response.body().message, Toast.LENGTH_LONG).show();
                                            finish();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<ApiMessage> call, Throwable t) {
                                    hideProgress();
                                    // On a network or conversion failure, a generic short toast is
                                    // shown and the activity stays open, so the user can press the
                                    // button again.
                                    Toast.makeText(ChangePasswordActivity.this, "error", Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            }
        });
    }

}
