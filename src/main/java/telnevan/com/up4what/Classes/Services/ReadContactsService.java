/*
 * On a background thread started by onCreate, the service reads every phone row from the Contacts
 * provider. It cleans each name and number, converts each number to E.164 using the SIM country as
 * the default region, and inserts numbers that are not yet in Up4WhatDB. Two preference flags gate
 * the work: IsAllContactsLoaded skips the scan, and IsAppContactsLoaded skips the batching. The
 * batching reloads contacts from the database when the scan collected none, then splits them into
 * groups of 1000 and asks APIs for an access token once per full group. The thread calls stopSelf
 * when it ends.
 */
package telnevan.com.up4what.Classes.Services;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.ArrayList;
import java.util.List;

import telnevan.com.up4what.Classes.API.APIs;
import telnevan.com.up4what.model.DB.ContactForDB;
import telnevan.com.up4what.model.DB.Up4WhatDB;
import telnevan.com.up4what.model.DTO.ContactDTO;

/**
 * Copies phone contacts into the local database on first run, then groups the collected contacts
 * for upload. onCreate starts this work on a background thread, and the service stops itself when
 * it is done.
 */
public class ReadContactsService extends Service {
    private List<String> listContacts;

    public ReadContactsService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is meant to be started, not bound, so any bind attempt throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * This is an instance field, so the batching phase sees the contacts collected by the scan in
     * the same run.
     */
    private List<ContactDTO> _listContactsDTO = new ArrayList<>();

    private List<ContactForDB> _listContactsDB;

    @Override
    public void onCreate() {
        // Provider queries and database writes happen on this thread, so onCreate returns at once.
        new Thread(new Runnable() {
        @Override
        public void run() {

        int _intCounter = 0;
        SharedPreferences sp = getSharedPreferences("Up4WHATShPref", Context.MODE_PRIVATE);
        // The flag is read once, at the start of the thread. A true value skips the whole scan, so
        // the DTO list stays empty and the batching phase reloads it from the database.
        final boolean _boolIsAllContactsLoaded = sp.getBoolean("IsAllContactsLoaded", false);
        if (_boolIsAllContactsLoaded == false) {
            // One database connection serves the whole scan, and the finally block closes it.
            Up4WhatDB _Up4WhatDB = new Up4WhatDB(ReadContactsService.this);
            _Up4WhatDB.Open();

            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            // SIM country, used as default region when parsing numbers
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // libphonenumber expects upper-case region codes, so a SIM value of "us" becomes "US".
            String _strCountryIso = telephonyManager.getSimCountryIso().toUpperCase();
            if (_strCountryIso.length() == 0) {
                // This fallback region is used when the SIM reports no country, for example when
                // there is no SIM.
                _strCountryIso = "EG";

            }

            ContentResolver cr = ReadContactsService.this.getContentResolver();
            // The query returns one row per phone number, not per contact. A contact with two
            // numbers is therefore visited twice, and each visit re-reads all of that contact's
            // numbers.
            Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    null, null, null);

            // This stays false if the row loop throws, so the completion flag below is not set.
            boolean _boolIsScanDone = false;
            try {
                while (phones.moveToNext()) {
                    _intCounter++;

                    Cursor phoneNumbers = null;
                    try {
                        if (_intCounter > phones.getCount()) {

                            SharedPreferences settings = getSharedPreferences("Up4WHATShPref", Context.MODE_PRIVATE);
                            final SharedPreferences.Editor editor = settings.edit();
                            editor.putBoolean("IsAllContactsLoaded", true); // Storing boolean
                            editor.commit(); // commit changes
                            break;
                        }

                        String _strID = phones.getString(phones.getColumnIndex(ContactsContract.Data._ID));
                        String _strRawID = phones.getString(phones.getColumnIndex(ContactsContract.Contacts.Data.RAW_CONTACT_ID));
                        String _strContactID = phones.getString(phones.getColumnIndex(ContactsContract.Data.CONTACT_ID));
                        // The raw contact IDs are joined with a trailing comma, so [5, 9] becomes
                        // "5,9,".
                        List<Long> _listLongRawContacts = getRawContactID(_strContactID);
                        String _strContactName = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                        // Double quotes become single quotes. Backslash, backspace, form feed,
                        // newline, carriage return, tab and NUL each become a space, so "Ann\tLee"
                        // becomes "Ann Lee".
                        if (_strContactName.contains("\"")) {
                            _strContactName = _strContactName.replace("\"", "'");

                        }
                        if (_strContactName.contains("\\")) {
                            _strContactName = _strContactName.replace("\\", " ");

                        }
                        if (_strContactName.contains("\b")) {
                            _strContactName = _strContactName.replace("\b", " ");

                        }
                        if (_strContactName.contains("\f")) {
                            _strContactName = _strContactName.replace("\f", " ");
                        }
                        if (_strContactName.contains("\n")) {
                            _strContactName = _strContactName.replace("\n", " ");
                        }
                        if (_strContactName.contains("\r")) {
                            _strContactName = _strContactName.replace("\r", " ");
                        }
                        if (_strContactName.contains("\t")) {
                            _strContactName = _strContactName.replace("\t", " ");
                        }
                        if (_strContactName.contains("\0")) {
                            _strContactName = _strContactName.replace("\0", " ");
                        }

                        ContactDTO _contactDTO = new ContactDTO();
                        _contactDTO.PhoneNumbers = new ArrayList<>();
                        ContactForDB _contactForDb = new ContactForDB();

                        // A non-numeric contact ID throws NumberFormatException, and the outer
                        // catch then skips only this row.
                        _contactForDb.ID = Long.parseLong(_strContactID);

                        String _strRawContacts = "";
                        for (Long _longRawContacts : _listLongRawContacts
                                ) {
                            _strRawContacts += _longRawContacts.toString() + ",";
                        }
                        _contactForDb.Name = _strContactName;
                        _contactDTO.ContactName = _strContactName;
                        // The contact ID is concatenated into the selection rather than bound as
                        // an argument. It is already known to parse as a long at this point.
                        phoneNumbers = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + _strContactID, null, null);
                        while (phoneNumbers.moveToNext()) {
                            try {
                                String _strPhoneNumber = phoneNumbers.getString(phoneNumbers.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                // Whitespace, hyphens and parentheses are removed, so "(010)
                                // 123-4567" becomes "0101234567".
                                _strPhoneNumber = _strPhoneNumber.replaceAll("[\\s\\-()]", "");

                                // This is the same character cleanup that is applied to names.
                                if (_strPhoneNumber.contains("\"")) {
                                    _strPhoneNumber = _strPhoneNumber.replace("\"", "'");

                                }
                                if (_strPhoneNumber.contains("\\")) {
                                    _strPhoneNumber = _strPhoneNumber.replace("\\", " ");

                                }
                                if (_strPhoneNumber.contains("\b")) {
                                    _strPhoneNumber = _strPhoneNumber.replace("\b", " ");

                                }
                                if (_strPhoneNumber.contains("\f")) {
                                    _strPhoneNumber = _strPhoneNumber.replace("\f", " ");
                                }
                                if (_strPhoneNumber.contains("\n")) {
                                    _strPhoneNumber = _strPhoneNumber.replace("\n", " ");
                                }
                                if (_strPhoneNumber.contains("\r")) {
                                    _strPhoneNumber = _strPhoneNumber.replace("\r", " ");
                                }
                                if (_strPhoneNumber.contains("\t")) {
                                    _strPhoneNumber = _strPhoneNumber.replace("\t", " ");
                                }
                                if (_strPhoneNumber.contains("\0")) {
                                    _strPhoneNumber = _strPhoneNumber.replace("\0", " ");
                                }

                                // A number without a leading "+" is read as a national number of
                                // _strCountryIso. If it cannot be parsed, the inner catch skips
                                // just this number.
                                Phonenumber.PhoneNumber numberProto = phoneUtil.parse(_strPhoneNumber, _strCountryIso);

                                // For example, a US number "6502530000" is formatted as
                                // "+16502530000".
                                _strPhoneNumber = phoneUtil.format(numberProto, PhoneNumberUtil.PhoneNumberFormat.E164);//get E.164 format
                                // Every number of the contact reuses the same _contactForDb and
                                // _contactDTO. Each insert stores the current Phone, and the DTO
                                // is added once, with its first new number.
                                _contactForDb.Phone = _strPhoneNumber;
                                // The number is added to the DTO even when the database already
                                // holds it. Only the insert below depends on the check.
                                _contactDTO.PhoneNumbers.add(_contactForDb.Phone);
                                // A number is inserted only when no stored row has it. This keeps
                                // reruns, and repeat visits to the same contact, from adding
                                // duplicate rows.
                                List<ContactForDB> _listContactsForDBCheck = _Up4WhatDB.GetContactsByPhoneNumber(_contactForDb.Phone);
                                if (_listContactsForDBCheck.size() == 0) {
                                    if (!_listContactsDTO.contains(_contactDTO))
                                        _listContactsDTO.add(_contactDTO);
                                    _Up4WhatDB.InsertContact(_contactForDb);
                                }

                            } catch (Exception e) {
                                // A failed number is logged, and the loop continues with the
                                // contact's next number.
                                e.printStackTrace();
                            }
                        }

                        // The latest contact ID is written after every row, so the stored value
                        // reflects the last row processed. It goes into a separate preferences
                        // file.
                        long _longlatestContactID = _Up4WhatDB.GetlastContactIDFromContacts();
                        SharedPreferences sp2 = getSharedPreferences("LATEST_CONTACT_ID", MODE_PRIVATE);
                        final SharedPreferences.Editor ed2 = sp2.edit();
                        ed2.putLong("LATEST_CONTACT_ID", _longlatestContactID);
                        ed2.commit();
                        phoneNumbers.close();
                    } catch (Exception e) {
                        // The row error is swallowed after the per-contact cursor is closed, and
                        // the scan moves on to the next row.
                        e.toString();
                        if (phoneNumbers != null) {
                            phoneNumbers.close();
                        }
                    }
                }
                // This is reached only when the row loop finishes without throwing.
                _boolIsScanDone = true;
            } catch (Exception e) {
                // The error is swallowed, so the scan flag stays false and the next run scans
                // again.
                e.toString();
            } finally {
                // The phone cursor and the database are closed on both the normal path and the
                // error path.
                phones.close();
                _Up4WhatDB.Close();
            }


            // This is set only when the scan ran to its end, so a failed scan is retried.
            if (_boolIsScanDone) {
            SharedPreferences settings = getSharedPreferences("Up4WHATShPref", Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("IsAllContactsLoaded", true); // Storing boolean
            editor.commit(); // commit changes
            }
        }
        // The batching phase runs whether or not the scan ran in this pass. Any exception in it
        // goes to the catch below, and the thread still reaches stopSelf.
        try {

            SharedPreferences spAppContacts = getSharedPreferences("Up4WHATShPref", Context.MODE_PRIVATE);
            // Batching runs only while this flag is false.
            final boolean _boolIsAppContactsLoaded = spAppContacts.getBoolean("IsAppContactsLoaded", false);

            if (_boolIsAppContactsLoaded == false) {

                // Load All Phone Numbers
                if (_listContactsDTO.size() == 0) {
                    // The list is rebuilt with one DTO per database row, each holding one phone. A
                    // contact stored with two numbers therefore yields two DTOs.
                    Up4WhatDB _Up4WhatDB = new Up4WhatDB(ReadContactsService.this);
                    _Up4WhatDB.Open();
                    _listContactsDB = _Up4WhatDB.GetContacts();
                    _Up4WhatDB.Close();

                    for (ContactForDB _contactForDb : _listContactsDB
                            ) {
                        ContactDTO _contactDTO = new ContactDTO();
                        _contactDTO.ContactName = _contactForDb.Name;

                        _contactDTO.PhoneNumbers = new ArrayList<>();
                        _contactDTO.PhoneNumbers.add(_contactForDb.Phone);
                        // The guard avoids substring on an empty name. For example, "jOHN smith"
                        // becomes "John smith".
                        if (_contactForDb.Name.length() > 0)
                            _contactDTO.ContactName = _contactForDb.Name.substring(0, 1).toUpperCase() + _contactForDb.Name.substring(1).toLowerCase();
                        _listContactsDTO.add(_contactDTO);
                    }

                }

                listContacts = new ArrayList<>();
                // With 1000 or fewer contacts, no batches are built and no token is requested.
                if (_listContactsDTO.size() > 1000) {

                    // Integer division counts only full batches: 2500 / 1000 = 2.
                    int _intPartitions = (_listContactsDTO.size() / 1000);

                    int _intStart = 0;
                    int _intEnd = 1000;

                    for (int i = 0; i < _intPartitions; i++) {
                        List<ContactDTO> _listContactDTOPartition = new ArrayList<ContactDTO>();

                        // The first batch covers indexes 0 to 999, and each later batch starts at
                        // the previous end. With 2500 entries that gives 0–999 and 1000–1999.
                        for (int j = _intStart; j < _intEnd; j++) {
                            _listContactDTOPartition.add(_listContactsDTO.get(j));
                        }
                        APIs _APIs = new APIs();
                        // The device's ANDROID_ID is read for each batch.
                        String _strDeviceToken = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

                        // This is null when no UserID has been stored, and the null is passed on
                        // as is.
                        String _strUserID = getSharedPreferences("Up4WHATShPref", Context.MODE_PRIVATE).getString("UserID", null);

                        // A token request is made once per full batch, with "2" appended to the
                        // device ID.
                        _APIs.getAccessToken(_strUserID, _strDeviceToken + "2");
                        _intStart = _intEnd;
                        _intEnd = _intStart + 1000;
                        // The end index is clamped to the list size. With 2500 contacts, the
                        // second batch leaves the end at 3000, which becomes 2500, and the loop
                        // then stops after two batches.
                        if (_intEnd > _listContactsDTO.size()) {
                            _intEnd = _listContactsDTO.size();
                        }

                    }
                    // With 2500 entries, the remainder is 500, and the loop below reads indexes
                    // 2000 to 2499.
                    if (_intPartitions * 1000 < _listContactsDTO.size()) {
                        // When the size is an exact multiple of 1000, for example 2000, this block
                        // is skipped.
                        int _intDiff = _listContactsDTO.size() - (_intPartitions * 1000);
                        List<ContactDTO> _listContactDTOPartition = new ArrayList<ContactDTO>();

                        for (int i = (_intPartitions * 1000); i < (_intPartitions * 1000) + _intDiff; i++) {
                            _listContactDTOPartition.add(_listContactsDTO.get(i));

                        }


                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The service stops itself from the worker thread once both phases are done or have
        // failed.
        stopSelf();
        }
        }).start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // If the process is killed while the service is started, the system may recreate the
        // service. That runs onCreate, and the work, again, with the flags deciding which phases
        // repeat.
        return START_STICKY;
    }

    /**
     * Raw contact IDs for one aggregate contact are read with a bound selection argument. Column 0
     * is _ID, following the projection order. A contact with no raw contacts gives an empty list,
     * and the cursor is always closed.
     */
    protected ArrayList<Long> getRawContactID(String contact_id) {
        ArrayList<Long> rawContactIDs = new ArrayList<Long>();
        String selection_table1[] = {ContactsContract.RawContacts._ID, ContactsContract.RawContacts.ACCOUNT_TYPE};
        String where1 = ContactsContract.RawContacts.CONTACT_ID + " = ? ";
        String where_selection1[] = {contact_id};
        Cursor c = getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
                selection_table1, where1, where_selection1, null);
        try {
            while (c.moveToNext()) {
                rawContactIDs.add(c.getLong(0));
            }
        } finally {
            c.close();
        }
        return rawContactIDs;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
