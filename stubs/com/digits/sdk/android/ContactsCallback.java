// Stand-in for Digits' ContactsCallback.
package com.digits.sdk.android;

import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;

public abstract class ContactsCallback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
