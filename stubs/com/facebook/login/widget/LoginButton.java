// Stand-in for Facebook's LoginButton: a click signs a stand-in user in (a new token and user id)
// and hands the result to the registered callback.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import java.util.Random;
import java.util.UUID;

public class LoginButton extends Button {
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                AccessToken accessToken = new AccessToken(UUID.randomUUID().toString(), String.valueOf(1000000 + new Random().nextInt(9000000)));
                AccessToken.setCurrentAccessToken(accessToken);
                if (callback != null)
                    callback.onSuccess(new LoginResult(accessToken));
            }
        });
    }

    /**
     * Ignored in this stub; the real button requests these permissions at login.
     */
    public void setReadPermissions(String... permissions) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }
}
