// Stand-in for the Digits sign-in service: no account, no server; its contacts client ends an
// upload as the real one does, with the upload-complete broadcast to this package.
package com.digits.sdk.android;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.twitter.sdk.android.core.Result;

import io.fabric.sdk.android.Fabric;

public class Digits {
    private static final Digits instance = new Digits();

    public static Digits getInstance() {
        return instance;
    }

    public ContactsClient getContactsClient() {
        return new ContactsClient();
    }

    public static class ContactsClient {

        public void startContactsUpload() {
            Context context = Fabric.getContext();
            int total = 0;
            Cursor phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
            if (phones != null) {
                total = phones.getCount();
                phones.close();
            }
            Intent intent = new Intent("com.digits.sdk.android.UPLOAD_COMPLETE");
            intent.setPackage(context.getPackageName());
            // Every phone row counts as uploaded, so success equals total.
            intent.putExtra("com.digits.sdk.android.UPLOAD_COMPLETE_EXTRA", new ContactsUploadResult(total, total));
            context.sendBroadcast(intent);
        }

        // No contact of the phone is known to be a Digits user here.
        public void lookupContactMatches(String nextCursor, Integer count, ContactsCallback<Contacts> callback) {
            callback.success(new Result<>(new Contacts()));
        }
    }
}
