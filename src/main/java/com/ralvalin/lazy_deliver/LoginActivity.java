/*
 * Login screen: it checks that both fields are filled, sends the username and password to the
 * server and, when the server accepts them, saves the delivery person's id, name, phone and email
 * in the app's preferences file before opening HomeActivity. Field errors are shown on the
 * TextInputLayout wrappers, and the text watchers clear them as soon as the user types in that
 * field. A rejected login that has a body shows the server's message, a network failure shows a
 * generic toast, and in both cases the user stays here to try again.
 */
package com.ralvalin.lazy_deliver;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralvalin.lazy_deliver.rest.RetrofitClient;
import com.ralvalin.lazy_deliver.rest.pojo.login.LoginResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {

    /**
     * all found in onCreate before the listeners that use them are attached
     */
    Button loginButton;
    EditText userNameField, passwordField;
    TextInputLayout userNameLayout, passwordLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setupToolbar(false, R.id.toolbarTitle, "Login");
        loginButton=(Button) findViewById(R.id.btn_login);
        userNameField=(EditText) findViewById(R.id.ed_user_name);
        passwordField=(EditText) findViewById(R.id.ed_password);
        userNameLayout=(TextInputLayout) findViewById(R.id.userNoWrapper);
        passwordLayout=(TextInputLayout) findViewById(R.id.passwordWrapper);

        userNameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // fires on every edit, so the first keystroke after a failed check removes the
                // message and, with setErrorEnabled(false), the space it took under the field
                LoginActivity.this.userNameLayout.setError(null);
                LoginActivity.this.userNameLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        passwordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // same clearing as the username watcher, for the password wrapper only
                LoginActivity.this.passwordLayout.setError(null);
                LoginActivity.this.passwordLayout.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checks run in order and stop at the first gap: with both fields empty, only the
                // username error appears and focus moves there; the password is checked only once
                // a username is present
                if (userNameField.getText().toString().isEmpty()) {
                    userNameLayout.setErrorEnabled(true);
                    userNameLayout.setError("Enter Username");
                    userNameField.requestFocus();
                } else if (passwordField.getText().toString().isEmpty()) {
                    passwordLayout.setErrorEnabled(true);
                    passwordLayout.setError("Enter Password");
                    passwordField.requestFocus();
                } else {
                    // shown only when a request is really sent; both callbacks call hideProgress
                    showProgress(LoginActivity.this);
                    RetrofitClient.getApiInterface().doLogin("dHIiUJCveD4kQ4GyIHuuG1PjixYkYNxoVRJu", userNameField.getText().toString(), passwordField.getText().toString())
                            .enqueue(new Callback<LoginResponse>() {
                        @Override
                        public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                            hideProgress();
                            if (response.isSuccessful() && response.body() != null) {
                                // an accepted login needs both the responce flag and a deliveryboy
                                // object; a body without either shows its message instead
                                if (response.body().isResponce() && response.body().getDeliveryboy() != null) {
                                    // appending "" turns the id into a String before it is stored,
                                    // whatever type getId returns
                                    String userId = response.body().getDeliveryboy().getId()+"";
                                    String userMobileNo = response.body().getDeliveryboy().getUserPhone();
                                    String name = response.body().getDeliveryboy().getUserName();
                                    String email = response.body().getDeliveryboy().getUserEmail();
                                    // the same file name is read by HomeActivity for fcm_regId, so
                                    // login data and the token share one preferences file
                                    SharedPreferences preferences= getSharedPreferences("lazy_del_boy_shared_pref", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor=preferences.edit();
                                    editor.putBoolean("login_token",true);
                                    editor.putString("login_user_id",userId);
                                    editor.putString("login_name",name);
                                    editor.putString("login_mobile_no",userMobileNo);
                                    editor.putString("login_email",email);
                                    // commit writes synchronously, so the stored values are
                                    // already on disk before HomeActivity starts and reads them
                                    editor.commit();
                                    startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                                    // finish takes the login screen off the back stack, so Back
                                    // from HomeActivity does not return here
                                    finish();

                                } else{
                                    // shows the server's own message text for a rejected login
                                    Toast.makeText(LoginActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<LoginResponse> call, Throwable t) {
                            hideProgress();
                            Toast.makeText(LoginActivity.this, "error", Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }
        });

    }
}
