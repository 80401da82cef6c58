/*
 * Keeps the app's local SQLite store of interests, plans, quick plans, plan invitees, Facebook and
 * in-app friends, phone contacts and the user's profile. Callers construct an instance, call Open
 * to get a writable handle from the inner DatabaseHelper, run any of the methods (all share that
 * one handle), then Close. Writers copy DTO fields into ContentValues and insert one row per item.
 * Readers query one table, map each cursor row back into a DTO, and return a list that is empty
 * when nothing matches or the query throws. DatabaseHelper creates any missing tables when the
 * file is new and when DATABASE_VERSION rises.
 */
package telnevan.com.up4what.model.DB;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import telnevan.com.up4what.model.DTO.ContactUp4What;
import telnevan.com.up4what.model.DTO.InterestDTO;
import telnevan.com.up4what.model.DTO.Interests;
import telnevan.com.up4what.model.DTO.UserUp4What;

public class Up4WhatDB {

    /**
     * File name given to SQLiteOpenHelper; every instance of this class opens the same database
     * file under this name, so data written through one instance is visible to the others once
     * committed.
     */
    public static final String dbName = "Up4WhatDBsqlite";

    /**
     * The column-name constants must match the CREATE TABLE statements in DatabaseHelper.onCreate.
     * A mismatch makes getColumnIndex return -1, and the following getString call on that index
     * then fails.
     */
    public static final String FaceBookFriendsTableName = "FaceBookFriends";
    public static final String FaceBookFriendsColID = "ID";
    public static final String FaceBookFriendsColFriendID = "FriendID";
    public static final String FaceBookFriendsColFriendName = "FriendName";
    public static final String FaceBookFriendsColFriendImageURL = "FriendImageURL";
    public static final String FaceBookFriendsColFriendType = "FriendType";

    /**
     * Up4WHATFriends has one TEXT column named ID with no key or unique constraint, so the same
     * friend ID can be stored more than once.
     */
    public static final String Up4WHATFriendsTableName = "Up4WHATFriends";
    public static final String Up4WHATFriendsColID = "ID";

    public static final String PlanWhatTableName = "PlanWhat";
    public static final String PlanWhatColID = "ID";
    public static final String PlanWhatColName = "Name";

    public static final String PlanWhenTableName = "PlanWhen";
    public static final String PlanWhenColID = "ID";
    public static final String PlanWhenColName = "Name";

    /**
     * Interests and InterestsAll use the same column names, ID and Name. That is why
     * GetInterestsByName and GetInterestsByID can query InterestsAll using the Interests
     * constants.
     */
    public static final String InterestsTableName = "Interests";
    public static final String InterestsColID = "ID";
    public static final String InterestColName = "Name";


    /**
     * SelectedInterests takes its ID from the caller's InterestDTO and stores it in an INTEGER
     * PRIMARY KEY column, so the IDs written to it must be unique integers.
     */
    public static final String SelectedInterestsTableName = "SelectedInterests";
    public static final String SelectedInterestsColID = "ID";
    public static final String SelectedInterestColName = "Name";


    public static final String InterestsAllTableName = "InterestsAll";
    public static final String InterestsAllColID = "ID";
    public static final String InterestAllColName = "Name";

    /**
     * Holds the profile written by InsertUserProfile. Nothing limits the table to one row, and
     * UpdateUserProfile rewrites every row it holds.
     */
    public static final String UserTableName = "User";
    public static final String UserColID = "ID";
    public static final String UserColFirstName = "FirstName";
    public static final String UserColLastName = "LastName";
    public static final String UserColCity = "City";
    public static final String UserColEmail = "Email";
    public static final String UserColImageURL = "ImageURL";
    public static final String UserColPhoneNumber = "PhoneNumber";
    /**
     * The profile methods write this column from UserUp4What.DeviceName and read it back into the
     * same field.
     */
    public static final String UserColServerUserID = "ServerUserID";
    public static final String UserColFaceBookID = "FaceBookID";
    public static final String UserColDigitsID = "DigitsID";

    /**
     * QuickPlan rows store the creator's details next to the interest and time. Their ID is
     * generated on insert.
     */
    public static final String QuickPlanTableName = "QuickPlan";
    public static final String QuickPlanColID = "ID";
    public static final String QuickPlanInterestID = "InterestID";
    public static final String QuickPlanInterestName = "InterestName";
    public static final String QuickPlanWhen = "QuickPlanWhen";
    public static final String QuickPlanCreatorFirstName = "CreatorFirstName";
    public static final String QuickPlanCreatorLastName = "CreatorLastName";
    public static final String QuickPlanCreatorUserID = "CreatorUserID";
    public static final String QuickPlanCreatorFBID = "CreatorFBID";
    public static final String QuickPlanCreatorPhoneNumber = "CreatorPhoneNumber";
    public static final String QuickPlanCreatorImageURL = "CreatorImageURL";

    /**
     * PlanFriends links a plan ID to each invited friend ID. The table has no key, so repeated
     * InsertPlanFriend calls with the same pair store duplicate rows.
     */
    public static final String PlanFriendsTableName = "PlanFriends";
    public static final String PlanFriendsColPlanID = "PlanID";
    public static final String PlanFriendsColFriendID = "FriendID";

    /**
     * Contact and AppContact have identical layouts and are read into the same ContactForDB type.
     * ContactID is stored as TEXT and parsed back to a long on every read.
     */
    public static final String ContactTableName = "Contact";
    public static final String ContactColID = "ID";
    public static final String ContactColContactID = "ContactID";
    public static final String ContactColContactName = "Name";
    public static final String ContactColContactPhoneNumber = "PhoneNumber";

    public static final String AppContactTableName = "AppContact";
    public static final String AppContactColID = "ID";
    public static final String AppContactColContactID = "ContactID";
    public static final String AppContactColContactName = "Name";
    public static final String AppContactColContactPhoneNumber = "PhoneNumber";

    /**
     * ContactAllUp4WHAT stores only phone numbers, and GetAllUp4WHATContacts looks them up by
     * exact match.
     */
    public static final String ContactAllUp4WHATTableName = "ContactAllUp4WHAT";
    public static final String ContactAllUp4WHATColID = "ID";
    public static final String ContactAllUp4WHATColPhoneNumber = "PhoneNumber";

    /**
     * RawContact pairs a ContactID with a RawContactID, both as TEXT; its own ID is generated and
     * is used only for ordering.
     */
    public static final String RawContactTableName = "RawContact";
    public static final String RawContactColContactID = "ContactID";
    public static final String RawContactColID = "ID";
    public static final String RawContactColRawContactID = "RawContactID";

    /**
     * PlanTable columns. insertPlan writes the title, place, time, date, category, location,
     * description and creator fields. getPlans additionally reads the end-time and invite-option
     * columns, which insertPlan does not write.
     */
    private static final String PlanTable = "PlanTable";
    private static final String PlanID = "ID";
    private static final String PlanTitle = "title";
    private static final String PlanDescription = "description";
    private static final String PlanPlace = "place";
    private static final String PlanLatLng = "latlng";
    private static final String PlanCategory = "category";
    private static final String PlanTime = "time";
    private static final String PlanDate = "date";


    public static final String PlanCreatorImageURL = "CreatorImageURL";

    public static final String PlanCreatorPhoneNumber = "CreatorPhoneNumber";

    public static final String PlanCreatorFBID = "CreatorFBID";

    public static final String PlanCreatorUserID = "CreatorUserID";

    public static final String PlanServerID = "PlanServerID";

    public static final String PlanEnableEndTime = "EnableEndTime";

    public static final String PlanEnableEndTimeData = "EnableEndTimeData";

    public static final String PlanOthersCanInvite = "OthersCanInvite";

    public static final String PlanOthersCanSuggest = "OthersCanSuggest";

    public static final String PlanRestrictedToInvite = "RestrictedToInvite";


    /**
     * Each Up4WhatDB instance holds its own helper and database handle, so closing one instance
     * leaves the others open.
     */
    private DatabaseHelper _dbHelperUp4WHAT;
    /**
     * Writable handle that Open sets and that every query, insert, update and delete below uses;
     * it is null until Open has run, so any call before Open throws NullPointerException.
     */
    private SQLiteDatabase _sqliteDBUp4WhatDB;
    private Context context;

    /**
     * When this number rises, SQLiteOpenHelper calls onUpgrade on the next open of an existing
     * file; onUpgrade then adds any tables that are missing.
     */
    private static final int DATABASE_VERSION = 9;

    /**
     * Context handed to a new DatabaseHelper each time Open runs.
     */
    private final Context _contextUp4WHAT;

    public Up4WhatDB(Context c) {
        _contextUp4WHAT = c;
    }

    /**
     * Must be called before any other method, since they all use the handle set here.
     * Returns this so the call can be chained after the constructor.
     */
    public Up4WhatDB Open() {
        _dbHelperUp4WHAT = new DatabaseHelper(_contextUp4WHAT);
        // getWritableDatabase creates the file and runs onCreate on first use, or runs onUpgrade
        // when the stored version is below DATABASE_VERSION, before returning the handle.
        _sqliteDBUp4WhatDB = _dbHelperUp4WHAT.getWritableDatabase();
        return this;
    }

    /**
     * Closes this instance's database. Calls on it after this use a closed database until Open
     * runs again.
     */
    public void Close() {
        _dbHelperUp4WHAT.close();
    }


    /**
     * Inserts each item into InterestsAll with its own ID and name and returns only the row id of
     * the last insert. A list of three returns the third insert's id, an empty list returns 0, and
     * a failed last insert returns -1.
     */
    public long InsertAllInterest(List<Interests> _listInterests) {

        long _longAllInterests = 0;
        for (Interests interestDTO : _listInterests) {

            ContentValues _ContentValues = new ContentValues();
            // InterestsAll has no primary key, so calling this twice with the same list stores
            // every interest twice.
            _ContentValues.put(InterestsAllColID, interestDTO.ID);
            _ContentValues.put(InterestColName, interestDTO.Interest);
            _longAllInterests = _sqliteDBUp4WhatDB.insert(InterestsAllTableName, null, _ContentValues);
        }
        return _longAllInterests;
    }

    /**
     * Stores each phone number as a new row and returns the last row id, or 0 for an empty list.
     * PhoneNumber has no unique constraint, so numbers already present are added again.
     */
    public long InsertAllUp4WHATContacts(List<ContactUp4What> _listContactUp4What) {
        long _longAllUp4WHATContacts = 0;
        for (ContactUp4What _contactUp4WHAT : _listContactUp4What) {
            ContentValues _ContentValues = new ContentValues();
            _ContentValues.put(ContactAllUp4WHATColPhoneNumber, _contactUp4WHAT.PhoneNumber);
            _longAllUp4WHATContacts = _sqliteDBUp4WhatDB.insert(ContactAllUp4WHATTableName, null, _ContentValues);
        }
        return _longAllUp4WHATContacts;
    }

    /**
     * Looks up one phone number by exact text match and returns one entry per matching row, so a
     * non-empty result means the number is stored.
     */
    public List<ContactUp4What> GetAllUp4WHATContacts(String _strContactPhone) {
        String[] _strColumns = {ContactAllUp4WHATColPhoneNumber};
        List<ContactUp4What> _listContactUp4What = new ArrayList<ContactUp4What>();
        Cursor _Cursor = null;

        try {
            // The argument is bound rather than spliced into the SQL. A null phone becomes the
            // text "null" through String.valueOf, so it matches only a row holding that literal;
            // the same holds for every lookup below that uses String.valueOf.
            _Cursor = _sqliteDBUp4WhatDB.query(ContactAllUp4WHATTableName, _strColumns, ContactAllUp4WHATColPhoneNumber + " = ?", new String[]{String.valueOf(_strContactPhone)}, null, null, null);
        }
        catch (Exception e) {
            // A failed query lands here and leaves the cursor null, so the method returns an empty
            // list instead of throwing. The other readers behave the same way.
            e.toString();
        }
        if (_Cursor != null) {
            int _intIndexContactAllUp4WHATColPhoneNumber = _Cursor.getColumnIndex(ContactAllUp4WHATColPhoneNumber);

            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // body never runs and the list stays empty.
            _Cursor.moveToFirst();

            while (_Cursor.isAfterLast() == false) {

                ContactUp4What _contactUp4WHAT = new ContactUp4What();
                _contactUp4WHAT.PhoneNumber = _Cursor.getString(_intIndexContactAllUp4WHATColPhoneNumber);

                _listContactUp4What.add(_contactUp4WHAT);
                _Cursor.moveToNext();
            }

            // The list is fully built before the cursor closes, so it stays usable after this
            // point.
            _Cursor.close();
        }
        return _listContactUp4What;
    }

    /**
     * Adds a new User row from the DTO and returns its generated ID, or -1 if the insert fails. It
     * does not check for an existing row, so after two calls GetUserProfile returns two profiles.
     */
    public long InsertUserProfile(UserUp4What _userUp4WHAT) {
        long _longUserID = 0;
        ContentValues _ContentValues = new ContentValues();
        _ContentValues.put(UserColCity, _userUp4WHAT.City);
        _ContentValues.put(UserColDigitsID, _userUp4WHAT.Digit_ID);
        _ContentValues.put(UserColEmail, _userUp4WHAT.Email);
        _ContentValues.put(UserColFaceBookID, _userUp4WHAT.Facebook_ID);
        _ContentValues.put(UserColFirstName, _userUp4WHAT.FirstName);
        _ContentValues.put(UserColImageURL, _userUp4WHAT.PictureUrl);
        _ContentValues.put(UserColLastName, _userUp4WHAT.LastName);
        _ContentValues.put(UserColPhoneNumber, _userUp4WHAT.PhoneNumber);
        // DeviceName is stored in the ServerUserID column, and GetUserProfile reads that column
        // back into DeviceName, so changing the mapping here requires the same change there.
        _ContentValues.put(UserColServerUserID, _userUp4WHAT.DeviceName);

        _longUserID = _sqliteDBUp4WhatDB.insert(UserTableName, null, _ContentValues);
        return _longUserID;
    }

    /**
     * Returns every User row mapped to UserUp4What. No ORDER BY is given, so the order of several
     * rows is whatever SQLite yields.
     */
    public List<UserUp4What> GetUserProfile() {
        String[] _strColumns = {UserColID, UserColCity, UserColDigitsID, UserColEmail, UserColFaceBookID, UserColFirstName, UserColImageURL, UserColLastName, UserColPhoneNumber, UserColServerUserID};

        List<UserUp4What> _listUserUp4What = new ArrayList<UserUp4What>();
        Cursor _Cursor = null;

        try {
            _Cursor = _sqliteDBUp4WhatDB.query(UserTableName, _strColumns, null, null, null, null, null);
        }
        catch (Exception e) {
            e.toString();
        }
        if (_Cursor != null) {
            // Indexes are looked up once before the loop. Each name must appear in _strColumns, or
            // getColumnIndex returns -1 and the getString calls in the loop fail.
            int _intIndexUserColCity = _Cursor.getColumnIndex(UserColCity);
            int _intIndexUserColDigitsID = _Cursor.getColumnIndex(UserColDigitsID);
            int _intIndexUserColEmail = _Cursor.getColumnIndex(UserColEmail);
            int _intIndexUserColFaceBookID = _Cursor.getColumnIndex(UserColFaceBookID);
            int _intIndexUserColFirstName = _Cursor.getColumnIndex(UserColFirstName);
            int _intIndexUserColImageURL = _Cursor.getColumnIndex(UserColImageURL);
            int _intIndexUserColLastName = _Cursor.getColumnIndex(UserColLastName);
            int _intIndexUserColPhoneNumber = _Cursor.getColumnIndex(UserColPhoneNumber);
            int _intIndexUserColServerUserID = _Cursor.getColumnIndex(UserColServerUserID);

            _Cursor.moveToFirst();

            while (_Cursor.isAfterLast() == false) {

                UserUp4What _UserUp4What = new UserUp4What();
                _UserUp4What.City = _Cursor.getString(_intIndexUserColCity);
                _UserUp4What.Digit_ID = _Cursor.getString(_intIndexUserColDigitsID);
                _UserUp4What.Email = _Cursor.getString(_intIndexUserColEmail);
                _UserUp4What.Facebook_ID = _Cursor.getString(_intIndexUserColFaceBookID);
                _UserUp4What.FirstName = _Cursor.getString(_intIndexUserColFirstName);
                _UserUp4What.PictureUrl = _Cursor.getString(_intIndexUserColImageURL);
                _UserUp4What.LastName = _Cursor.getString(_intIndexUserColLastName);
                _UserUp4What.PhoneNumber = _Cursor.getString(_intIndexUserColPhoneNumber);
                _UserUp4What.DeviceName = _Cursor.getString(_intIndexUserColServerUserID);


                _listUserUp4What.add(_UserUp4What);
                _Cursor.moveToNext();
            }

            _Cursor.close();
        }
        return _listUserUp4What;
    }

    /**
     * Writes the DTO's fields over every row of User, because the where clause is null, and
     * returns how many rows changed. The result is 0 when no profile has been inserted yet and 1
     * when a single profile is stored.
     */
    public int UpdateUserProfile(UserUp4What _userUp4WHAT) {
        int _intUserID = 0;
        ContentValues _ContentValues = new ContentValues();
        _ContentValues.put(UserColCity, _userUp4WHAT.City);
        _ContentValues.put(UserColDigitsID, _userUp4WHAT.Digit_ID);
        _ContentValues.put(UserColEmail, _userUp4WHAT.Email);
        _ContentValues.put(UserColFaceBookID, _userUp4WHAT.Facebook_ID);
        _ContentValues.put(UserColFirstName, _userUp4WHAT.FirstName);
        _ContentValues.put(UserColImageURL, _userUp4WHAT.PictureUrl);
        _ContentValues.put(UserColLastName, _userUp4WHAT.LastName);
        _ContentValues.put(UserColPhoneNumber, _userUp4WHAT.PhoneNumber);
        _ContentValues.put(UserColServerUserID, _userUp4WHAT.DeviceName);

        _intUserID = _sqliteDBUp4WhatDB.update(UserTableName, _ContentValues, null, null);
        return _intUserID;
    }

    /**
     * Records one friend as invited to one plan and returns the new rowid. Both IDs are stored
     * exactly as the given text.
     */
    public long InsertPlanFriend(String _strFriendID, String _strPlanID) {
        long _longPlanFriendID = 0;
        ContentValues _ContentValues = new ContentValues();
        _ContentValues.put(PlanFriendsColFriendID, _strFriendID);
        _ContentValues.put(PlanFriendsColPlanID, _strPlanID);

        _longPlanFriendID = _sqliteDBUp4WhatDB.insert(PlanFriendsTableName, null, _ContentValues);
        return _longPlanFriendID;
    }

    /**
     * Returns the friend IDs stored for one plan, one entry per row, so a friend added twice
     * appears twice.
     */
    public List<String> GetPlanFriends(String _strPlanID) {
        String[] _strColumns = {PlanFriendsColFriendID, PlanFriendsColPlanID};

        List<String> _listStrFriendsIDs = new ArrayList<String>();
        Cursor _Cursor = null;

        try {
            // Only PlanID is filtered on; an ID stored as "12" is not found by "012" because the
            // comparison is on text.
            _Cursor = _sqliteDBUp4WhatDB.query(PlanFriendsTableName, _strColumns, PlanFriendsColPlanID + " = ?", new String[]{String.valueOf(_strPlanID)}, null, null, null);
        }
        catch (Exception e) {
            e.toString();
        }
        if (_Cursor != null) {
            int _intIndexPlanFriendsColFriendID = _Cursor.getColumnIndex(PlanFriendsColFriendID);

            _Cursor.moveToFirst();

            while (_Cursor.isAfterLast() == false) {
                String _strFriendID = _Cursor.getString(_intIndexPlanFriendsColFriendID);
                _listStrFriendsIDs.add(_strFriendID);
                _Cursor.moveToNext();
            }

            _Cursor.close();
        }
        return _listStrFriendsIDs;
    }


    /**
     * Inserts each friend as a separate statement without a transaction, so a failure partway
     * leaves the earlier rows stored. The return value is the last insert's row id, or 0 for an
     * empty list.
     */
    public long InsertFaceBookFriends(List<FaceBookFriends> _listFaceBookFriends) {
        long _longFaceBookFriendsID = 0;
        for (FaceBookFriends _faceBookFriend : _listFaceBookFriends) {
            ContentValues _ContentValues = new ContentValues();
            _ContentValues.put(FaceBookFriendsColFriendID, _faceBookFriend.FriendID);
            _ContentValues.put(FaceBookFriendsColFriendName, _faceBookFriend.FriendName);
            _ContentValues.put(FaceBookFriendsColFriendType, _faceBookFriend.FriendType);
            // When the image URL is null the column is left out, SQLite stores NULL there, and
            // GetFaceBookFriends later returns null for that field.
            if (_faceBookFriend.FriendImageURL != null)
                _ContentValues.put(FaceBookFriendsColFriendImageURL, _faceBookFriend.FriendImageURL);
            _longFaceBookFriendsID = _sqliteDBUp4WhatDB.insert(FaceBookFriendsTableName, null, _ContentValues);
        }
        return _longFaceBookFriendsID;
    }


    /**
     * Single-friend form of InsertFaceBookFriends with the same column mapping. It returns the new
     * row id, or -1 when the insert fails.
     */
    public long InsertFaceBookFriend(FaceBookFriends _faceBookFriend) {
        long _longFaceBookFriendsID = 0;
        ContentValues _ContentValues = new ContentValues();
        _ContentValues.put(FaceBookFriendsColFriendID, _faceBookFriend.FriendID);
        _ContentValues.put(FaceBookFriendsColFriendName, _faceBookFriend.FriendName);
        _ContentValues.put(FaceBookFriendsColFriendType, _faceBookFriend.FriendType);
        if (_faceBookFriend.FriendImageURL != null)
            _ContentValues.put(FaceBookFriendsColFriendImageURL, _faceBookFriend.FriendImageURL);
        _longFaceBookFriendsID = _sqliteDBUp4WhatDB.insert(FaceBookFriendsTableName, null, _ContentValues);
        return _longFaceBookFriendsID;
    }

    /**
     * Stores the friend ID in the table's only column and returns the SQLite rowid, not the friend
     * ID. The table accepts duplicates, so a caller that wants one row per friend can check
     * GetUp4WHATFriendByFriendID first.
     */
    public long InsertUp4WHATFriends(String _strFriendID) {
        long _longUp4WHATFriendsID = 0;
        ContentValues _ContentValues = new ContentValues();
        _ContentValues.put(Up4WHATFriendsColID, _strFriendID);
        _longUp4WHATFriendsID = _sqliteDBUp4WhatDB.insert(Up4WHATFriendsTableName, null, _ContentValues);
        return _longUp4WHATFriendsID;
    }

    /**
     * Returns every stored friend ID, including repeats, in no guaranteed order.
     */
    public List<String> GetUp4WHATFriends() {
        List<String> _ListFriendsIDs = new ArrayList<String>();

        String[] _strColumns = {Up4WHATFriendsColID};
        Cursor _Cursor = null;

        try {
            _Cursor = _sqliteDBUp4WhatDB.query(Up4WHATFriendsTableName, _strColumns, null, null, null, null, null);
        }
        catch (Exception e) {
            e.toString();
        }
        if (_Cursor != null) {
            int _intIndexUp4WHATFriendsColID = _Cursor.getColumnIndex(Up4WHATFriendsColID);

            _Cursor.moveToFirst();

            while (_Cursor.isAfterLast() == false) {
                String _strFriendID = _Cursor.getString(_intIndexUp4WHATFriendsColID);
                _ListFriendsIDs.add(_strFriendID);
                _Cursor.moveToNext();
            }

            _Cursor.close();
        }
        return _ListFriendsIDs;
    }

    /**
     * Callers can use an empty result to mean "not stored yet".
     */
    public List<String> GetUp4WHATFriendByFriendID(String _strFriendID) {
        List<String> _ListFriendsIDs = new ArrayList<String>();

        String[] _strColumns = {Up4WHATFriendsColID};
        Cursor _Cursor = null;

        try {
            // The match is on exact text. The result holds the friend ID once per stored copy, so
            // two inserts of the same ID give a list of two.
            _Cursor = _sqliteDBUp4WhatDB.query(Up4WHATFriendsTableName, _strColumns, Up4WHATFriendsColID + " = ?", new String[]{String.valueOf(_strFriendID)}, null, null, null);
        }
        catch (Exception e) {
            e.toString();
        }
        if (_Cursor != null) {
            int _intIndexUp4WHATFriendsColID = _Cursor.getColumnIndex(Up4WHATFriendsColID);

            _Cursor.moveToFirst();

            while (_Cursor.isAfterLast() == false) {
                String _strFriendIDCheck = _Cursor.getString(_intIndexUp4WHATFriendsColID);
                _ListFriendsIDs.add(_strFriendIDCheck);
                _Cursor.moveToNext();
            }

            _Cursor.close();
        }
        return _ListFriendsIDs;
    }

    /**
     * Copies the DTO into QuickPlan and returns the generated ID, or -1. UpTime is stored in the
     * QuickPlanWhen column, and the misspelled CreatorPhoneNnumber field supplies the phone
     * column.
     */
    public long InsertQuickPlan(QuickPlan _quickPlan) {
        long _longQuickPlanID = 0;
        ContentValues _ContentValues = new ContentValues();
        _ContentValues.put(QuickPlanInterestID, _quickPlan.InterestID);
        _ContentValues.put(QuickPlanInterestName, _quickPlan.InterestName);
        _ContentValues.put(QuickPlanWhen, _quickPlan.UpTime);
        _ContentValues.put(QuickPlanCreatorFBID, _quickPlan.CreatorFBID);
        _ContentValues.put(QuickPlanCreatorImageURL, _quickPlan.CreatorImageURL);
        _ContentValues.put(QuickPlanCreatorPhoneNumber, _quickPlan.CreatorPhoneNnumber);
        _ContentValues.put(QuickPlanCreatorUserID, _quickPlan.CreatorUserID);

        // These two name columns are written here, but GetQuickPlans does not select them, so
        // quick plans read back through it carry no creator names from the table.
        _ContentValues.put(QuickPlanCreatorFirstName, _quickPlan.CreatorFirstName);
        _ContentValues.put(QuickPlanCreatorLastName, _quickPlan.CreatorLastName);
        _longQuickPlanID = _sqliteDBUp4WhatDB.insert(QuickPlanTableName, null, _ContentValues);
        return _longQuickPlanID;
    }


    /**
     * Builds one QuickPlan per stored row from the interest, the time and the creator's FB ID,
     * image, phone and user ID.
     */
    public List<QuickPlan> GetQuickPlans() {
        List<QuickPlan> _ListQuickPlan = new ArrayList<QuickPlan>();

        String[] _strColumns = {QuickPlanColID, QuickPlanInterestID, QuickPlanInterestName, QuickPlanWhen, QuickPlanCreatorFBID, QuickPlanCreatorImageURL, QuickPlanCreatorPhoneNumber, QuickPlanCreatorUserID};
        Cursor _Cursor = null;

        try {
            _Cursor = _sqliteDBUp4WhatDB.query(QuickPlanTableName, _strColumns, null, null, null, null, null);
        }
        catch (Exception e) {
            e.toString();
        }
        if (_Cursor != null) {
            int _intIndexQuickPlanInterestID = _Cursor.getColumnIndex(QuickPlanInterestID);
            int _intIndexQuickPlanInterestName = _Cursor.getColumnIndex(QuickPlanInterestName);
            int _intIndexQuickPlanWhen = _Cursor.getColumnIndex(QuickPlanWhen);
            int _intIndexQuickPlanCreatorFBID = _Cursor.getColumnIndex(QuickPlanCreatorFBID);
            int _intIndexQuickPlanCreatorImageURL = _Cursor.getColumnIndex(QuickPlanCreatorImageURL);
            int _intIndexQuickPlanCreatorPhoneNumber = _Cursor.getColumnIndex(QuickPlanCreatorPhoneNumber);
            int _intIndexQuickPlanCreatorUserID = _Cursor.getColumnIndex(QuickPlanCreatorUserID);

            _Cursor.moveToFirst();

            while (_Cursor.isAfterLast() == false) {
                QuickPlan _quickPlan = new QuickPlan();
                _quickPlan.InterestID = _Cursor.getString(_intIndexQuickPlanInterestID);
                _quickPlan.InterestName = _Cursor.getString(_intIndexQuickPlanInterestName);
                _quickPlan.UpTime = _Cursor.getString(_intIndexQuickPlanWhen);
                // Creator fields are assigned only when the column is non-null, so a NULL column
                // leaves whatever value QuickPlan's constructor set. Each guarded field is read
                // twice from the cursor.
                if (_Cursor.getString(_intIndexQuickPlanCreatorFBID) != null)
                    _quickPlan.CreatorFBID = _Cursor.getString(_intIndexQuickPlanCreatorFBID);
                if (_Cursor.getString(_intIndexQuickPlanCreatorImageURL) != null)
                    _quickPlan.CreatorImageURL = _Cursor.getString(_intIndexQuickPlanCreatorImageURL);
                if (_Cursor.getString(_intIndexQuickPlanCreatorPhoneNumber) != null)
                    _quickPlan.CreatorPhoneNnumber = _Cursor.getString(_intIndexQuickPlanCreatorPhoneNumber);
                if (_Cursor.getString(_intIndexQuickPlanCreatorUserID) != null)
                    _quickPlan.CreatorUserID = _Cursor.getString(_intIndexQuickPlanCreatorUserID);


                _ListQuickPlan.add(_quickPlan);
                _Cursor.moveToNext();
            }

            _Cursor.close();
        }
        return _ListQuickPlan;
    }

    /**
     * Replaces the Interests table: deleteAllInterests empties it, then each name is inserted with
     * only Name set, so the DTO's id is not stored. On a table made by onCreate, AUTOINCREMENT
     * never reuses IDs: a first call with three names gives IDs 1 to 3, and a later call with two
     * names gives 4 and 5.
     */
    public long insertInterests(ArrayList<InterestDTO> interestDTOs) {
        deleteAllInterests();

        // Only the last insert's id is returned. An empty list returns 0 and leaves the table
        // empty, because the delete has already run.
        long _longInterestID = 0;
        for (InterestDTO interestDTO : interestDTOs) {
            ContentValues _ContentValues = new ContentValues();
            _ContentValues.put(InterestColName, interestDTO.getInterest());
            _longInterestID = _sqliteDBUp4WhatDB.insert(InterestsTableName, null, _ContentValues);
        }
        return _longInterestID;
    }


    /**
     * Adds one name to PlanWhat. Names are not unique, so the same name can be stored several
     * times, and GetPlanWhatByName then returns it once per row.
     */
    public long InsertPlanWhat(String _strPlanWhatName) {
        long _longPlanWhatID = 0;
        ContentValues _ContentValues = new ContentValues();
        _ContentValues.put(PlanWhatColName, _strPlanWhatName);
        _longPlanWhatID = _sqliteDBUp4WhatDB.insert(PlanWhatTableName, null, _ContentValues);
        return _longPlanWhatID;
    }

    /**
     * Adds one name to PlanWhen with the same rules as InsertPlanWhat and returns the new row id,
     * or -1.
     */
    public long InsertPlanWhen(String _strPlanWhenName) {
        long _longPlanWhenID = 0;
        ContentValues _ContentValues = new ContentValues();
        _ContentValues.put(PlanWhenColName, _strPlanWhenName);

        _longPlanWhenID = _sqliteDBUp4WhatDB.insert(PlanWhenTableName, null, _ContentValues);
        return _longPlanWhenID;
    }


    /**
     * Every entry in the result equals the argument, so only the size carries information: empty
     * means the name is absent, and 2 means it is stored twice.
     */
    public ArrayList<String> GetPlanWhenByName(String _strPlanWhenName) {
        String[] _strColumns = {PlanWhenColID, PlanWhenColName};
        ArrayList<String> _listPlanWhen = new ArrayList<String>();
        Cursor _Cursor = null;

        try {
            _Cursor = _sqliteDBUp4WhatDB.query(PlanWhenTableName, _strColumns, PlanWhenColName + " = ?", new String[]{String.valueOf(_strPlanWhenName)}, null, null, null);
        }
        catch (Exception e) {
            e.toString();
        }
        if (_Cursor != null) {
            int _intIndexPlanWhenColName = _Cursor.getColumnIndex(PlanWhenColName);

            _Cursor.moveToFirst();

            while (_Cursor.isAfterLast() == false) {
                String _strPlanWhen = _Cursor.getString(_intIndexPlanWhenColName);
                _listPlanWhen.add(_strPlanWhen);
                _Cursor.moveToNext();
            }

            _Cursor.close();
        }
        return _listPlanWhen;
    }

    /**
     * Same shape as GetPlanWhenByName, run against PlanWhat; DeletePlanWhat removes all copies of
     * a name at once.
     */
    public ArrayList<String> GetPlanWhatByName(String _strPlanWhatName) {
        String[] _strColumns = {PlanWhatColID, PlanWhatColName};
        ArrayList<String> _listPlanWhat = new ArrayList<String>();
        Cursor _Cursor = null;

        try {
            _Cursor = _sqliteDBUp4WhatDB.query(PlanWhatTableName, _strColumns, PlanWhatColName + " = ?", new String[]{String.valueOf(_strPlanWhatName)}, null, null, null);
        }
        catch (Exception e) {
            e.toString();
        }

        if (_Cursor != null) {
            int _intIndexPlanWhatColName = _Cursor.getColumnIndex(PlanWhatColName);

            _Cursor.moveToFirst();

            while (_Cursor.isAfterLast() == false) {
                String _strPlanWhat = _Cursor.getString(_intIndexPlanWhatColName);
                _listPlanWhat.add(_strPlanWhat);
                _Cursor.moveToNext();
            }

            _Cursor.close();
        }
        return _listPlanWhat;
    }

    /**
     * Returns every stored Facebook friend with ID, name, image URL and type. NULL columns come
     * back as null fields, and no ORDER BY is applied.
     */
    public List<FaceBookFriends> GetFaceBookFriends() {
        String[] _strColumns = {FaceBookFriendsColFriendID, FaceBookFriendsColFriendName, FaceBookFriendsColFriendImageURL, FaceBookFriendsColFriendType};
        List<FaceBookFriends> _listFaceBookFriends = new ArrayList<FaceBookFriends>();
        Cursor _Cursor = null;

        try {
            _Cursor = _sqliteDBUp4WhatDB.query(FaceBookFriendsTableName, _strColumns, null, null, null, null, null);
        }
        catch (Exception e) {
            e.toString();
        }
        if (_Cursor != null) {
            int _intIndexFaceBookFriendsColFriendID = _Cursor.getColumnIndex(FaceBookFriendsColFriendID);
            int _intFaceBookFriendsColFriendName = _Cursor.getColumnIndex(FaceBookFriendsColFriendName);
            int _intFaceBookFriendsColFriendImageURL = _Cursor.getColumnIndex(FaceBookFriendsColFriendImageURL);
            int _intFaceBookFriendsColFriendType = _Cursor.getColumnIndex(FaceBookFriendsColFriendType);
            _Cursor.moveToFirst();

            while (_Cursor.isAfterLast() == false) {
                FaceBookFriends _facebFriend = new FaceBookFriends();
                _facebFriend.FriendID = _Cursor.getString(_intIndexFaceBookFriendsColFriendID);
                _facebFriend.FriendName = _Cursor.getString(_intFaceBookFriendsColFriendName);
                _facebFriend.FriendImageURL = _Cursor.getString(_intFaceBookFriendsColFriendImageURL);
                _facebFriend.FriendType = _Cursor.getString(_intFaceBookFriendsColFriendType);
                _listFaceBookFriends.add(_facebFriend);
                _Cursor.moveToNext();
            }

            _Cursor.close();
        }
        return _listFaceBookFriends;
    }

    public List<FaceBookFriends> GetFaceBookFriendsByPhone(String _strPhone) {
        String[] _strColumns = {FaceBookFriendsColFriendID, FaceBookFriendsColFriendName, FaceBookFriendsColFriendImageURL, FaceBookFriendsColFriendType};
        List<FaceBookFriends> _listFaceBookFriends = new ArrayList<FaceBookFriends>();
        Cursor _Cursor = null;

        try {
            // The phone argument is compared against FriendID, because FaceBookFriends has no
            // phone column.
            _Cursor = _sqliteDBUp4WhatDB.query(FaceBookFriendsTableName, _strColumns, FaceBookFriendsColFriendID + " = ?", new String[]{String.valueOf(_strPhone)}, null, null, null);
        }
        catch (Exception e) {
            e.toString();
        }
        if (_Cursor != null) {
            int _intIndexFaceBookFriendsColFriendID = _Cursor.getColumnIndex(FaceBookFriendsColFriendID);
            int _intFaceBookFriendsColFriendName = _Cursor.getColumnIndex(FaceBookFriendsColFriendName);
            int _intFaceBookFriendsColFriendImageURL = _Cursor.getColumnIndex(FaceBookFriendsColFriendImageURL);
            int _intFaceBookFriendsColFriendType = _Cursor.getColumnIndex(FaceBookFriendsColFriendType);
            _Cursor.moveToFirst();

            while (_Cursor.isAfterLast() == false) {
                FaceBookFriends _facebFriend = new FaceBookFriends();
                _facebFriend.FriendID = _Cursor.getString(_intIndexFaceBookFriendsColFriendID);
                _facebFriend.FriendName = _Cursor.getString(_intFaceBookFriendsColFriendName);
                _facebFriend.FriendImageURL = _Cursor.getString(_intFaceBookFriendsColFriendImageURL);
                _facebFriend.FriendType = _Cursor.getString(_intFaceBookFriendsColFriendType);
                _listFaceBookFriends.add(_facebFriend);
                _Cursor.moveToNext();
            }

            _Cursor.close();
        }
        return _listFaceBookFriends;
    }

    public List<FaceBookFriends> GetFaceBookFriendsByName(String _strName) {
        String[] _strColumns = {FaceBookFriendsColFriendID, FaceBookFriendsColFriendName, FaceBookFriendsColFriendImageURL, FaceBookFriendsColFriendType};
        List<FaceBookFriends> _listFaceBookFriends = new ArrayList<FaceBookFriends>();
        Cursor _Cursor = null;

        try {
            // Exact, case-sensitive match on FriendName; a partial name or one with different
            // capitals finds nothing.
            _Cursor = _sqliteDBUp4WhatDB.query(FaceBookFriendsTableName, _strColumns, FaceBookFriendsColFriendName + " = ?", new String[]{String.valueOf(_strName)}, null, null, null);
        }
        catch (Exception e) {
            e.toString();
        }
        if (_Cursor != null) {
            int _intIndexFaceBookFriendsColFriendID = _Cursor.getColumnIndex(FaceBookFriendsColFriendID);
            int _intFaceBookFriendsColFriendName = _Cursor.getColumnIndex(FaceBookFriendsColFriendName);
            int _intFaceBookFriendsColFriendImageURL = _Cursor.getColumnIndex(FaceBookFriendsColFriendImageURL);
            int _intFaceBookFriendsColFriendType = _Cursor.getColumnIndex(FaceBookFriendsColFriendType);
            _Cursor.moveToFirst();

            while (_Cursor.isAfterLast() == false) {
                FaceBookFriends _facebFriend = new FaceBookFriends();
                _facebFriend.FriendID = _Cursor.getString(_intIndexFaceBookFriendsColFriendID);
                _facebFriend.FriendName = _Cursor.getString(_intFaceBookFriendsColFriendName);
                _facebFriend.FriendImageURL = _Cursor.getString(_intFaceBookFriendsColFriendImageURL);
                _facebFriend.FriendType = _Cursor.getString(_intFaceBookFriendsColFriendType);
                _listFaceBookFriends.add(_facebFriend);
                _Cursor.moveToNext();
            }

            _Cursor.close();
        }
        return _listFaceBookFriends;
    }

    /**
     * Reads InterestsAll, which InsertAllInterest fills, and keeps both the supplied ID and the
     * name of each row.
     */
    public List<Interests> GetAllInterest() {
        String[] _strColumns = {InterestsAllColID, InterestAllColName};
        List<Interests> _listInterests = new ArrayList<Interests>();
        Cursor _Cursor = null;

        try {
            _Cursor = _sqliteDBUp4WhatDB.query(InterestsAllTableName, _strColumns, null, null, null, null, null);
        }
        catch (Exception e) {
            e.toString();
        }
        if (_Cursor != null) {
            int _intInterestsAllColID = _Cursor.getColumnIndex(InterestsAllColID);
            int _intInterestAllColName = _Cursor.getColumnIndex(InterestAllColName);

            _Cursor.moveToFirst();

            while (_Cursor.isAfterLast() == false) {
                Interests _Interests = new Interests();
                _Interests.ID = _Cursor.getString(_intInterestsAllColID);
                _Interests.Interest = _Cursor.getString(_intInterestAllColName);
                _listInterests.add(_Interests);
                _Cursor.moveToNext();
            }

            _Cursor.close();
        }
        return _listInterests;
    }

    /**
     * Exact, case-sensitive match on Name in InterestsAll.
     */
    public List<Interests> GetInterestsByName(String _strInterestName) {
        String[] _strColumns = {InterestsColID, InterestColName};
        List<Interests> _listInterest = new ArrayList<Interests>();
        Cursor _Cursor = null;

        try {
            _Cursor = _sqliteDBUp4WhatDB.query(InterestsAllTableName, _strColumns, InterestColName + " = ?", new String[]{String.valueOf(_strInterestName)}, null, null, null);
        }
        catch (Exception e) {
            e.toString();
        }
        if (_Cursor != null) {
            int _intIndexInterestColName = _Cursor.getColumnIndex(InterestColName);
            // Both indexes come from the Interests constants, which name the same ID and Name
            // columns InterestsAll has, so neither lookup returns -1.
            int _intIndexInterestColID = _Cursor.getColumnIndex(InterestsColID);
            _Cursor.moveToFirst();

            while (_Cursor.isAfterLast() == false) {
                Interests _interest = new Interests();
                _interest.Interest = _Cursor.getString(_intIndexInterestColName);
                _interest.ID = _Cursor.getString(_intIndexInterestColID);
                _listInterest.add(_interest);
                _Cursor.moveToNext();
            }

            _Cursor.close();
        }
        return _listInterest;
    }

    /**
     * Matches ID as text in InterestsAll, whose ID column is TEXT. "7" finds a row stored as "7"
     * but not one stored as "07".
     */
    public List<Interests> GetInterestsByID(String _strInterestID) {
        String[] _strColumns = {InterestsColID, InterestColName};
        List<Interests> _listInterest = new ArrayList<Interests>();
        Cursor _Cursor = null;

        try {
            _Cursor = _sqliteDBUp4WhatDB.query(InterestsAllTableName, _strColumns, InterestsColID + " = ?", new String[]{String.valueOf(_strInterestID)}, null, null, null);
        }
        catch (Exception e) {
            e.toString();
        }
        if (_Cursor != null) {
            int _intIndexInterestColName = _Cursor.getColumnIndex(InterestColName);
            int _intIndexInterestColID = _Cursor.getColumnIndex(InterestsColID);
            _Cursor.moveToFirst();

            while (_Cursor.isAfterLast() == false) {
                Interests _interest = new Interests();
                _interest.Interest = _Cursor.getString(_intIndexInterestColName);
                _interest.ID = _Cursor.getString(_intIndexInterestColID);
                _listInterest.add(_interest);
                _Cursor.moveToNext();
            }

            _Cursor.close();
        }
        return _listInterest;
    }

    /**
     * Reads the Interests table, which insertInterests writes.
     */
    public ArrayList<InterestDTO> getInterests() {
        String[] _strColumns = {InterestsColID, InterestColName};
        ArrayList<InterestDTO> _listInterest = new ArrayList<>();
        Cursor _Cursor = null;

        try {
            // IDs here are the generated integers read back as strings, for example "4". Each DTO
            // is built with true as its third constructor argument, whatever was stored.
            _Cursor = _sqliteDBUp4WhatDB.query(InterestsTableName, _strColumns, null, null, null, null, null);
        }
        catch (Exception e) {
            e.toString();
        }
        if (_Cursor != null) {
            int _intIndexInterestColName = _Cursor.getColumnIndex(InterestColName);
            int _intIndexInterestColID = _Cursor.getColumnIndex(InterestsColID);
            _Cursor.moveToFirst();

            while (_Cursor.isAfterLast() == false) {
                String _strInterest = _Cursor.getString(_intIndexInterestColName);
                String _strId = _Cursor.getString(_intIndexInterestColID);
                InterestDTO interestDTO = new InterestDTO(_strId, _strInterest, true);
                _listInterest.add(interestDTO);
                _Cursor.moveToNext();
            }

            _Cursor.close();
        }
        return _listInterest;
    }

    /**
     * Empties the Interests table. Failures are printed and ignored.
     */
    public void deleteAllInterests() {

        try {
            // A null where clause deletes every row; the returned row count is held in a local and
            // not used.
            long _strInterest = _sqliteDBUp4WhatDB.delete(InterestsTableName, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void DeletePlanWhen(String _strPlanWhen) {

        try {
            // Deletes every PlanWhen row with exactly this name, so all duplicates go at once; a
            // name that is not stored deletes nothing without error.
            long _strInterest = _sqliteDBUp4WhatDB.delete(PlanWhenTableName, PlanWhenColName + " = ?", new String[]{String.valueOf(_strPlanWhen)});
        }
        catch (Exception e) {
            e.toString();
        }
    }

    public void DeletePlanWhat(String _strPlanWhat) {

        try {
            // Same as DeletePlanWhen, against PlanWhat.
            long _strInterest = _sqliteDBUp4WhatDB.delete(PlanWhatTableName, PlanWhatColName + " = ?", new String[]{String.valueOf(_strPlanWhat)});
        }
        catch (Exception e) {
            e.toString();
        }
    }


    /**
     * Deletes from the Interests table by name.
     */
    public void DeleteInterest(String _strInterest) {

        try {
            // Only the Interests table is touched; entries with the same name in InterestsAll or
            // SelectedInterests remain.
            long _strInterests = _sqliteDBUp4WhatDB.delete(InterestsTableName, InterestColName + " = ?", new String[]{String.valueOf(_strInterest)});
        }
        catch (Exception e) {
            e.toString();
        }
    }


    /**
     * Stores a phone contact in Contact and returns the generated row id, which differs from the
     * stored ContactID. ID.toString() throws NullPointerException when the contact's ID is null,
     * before anything is written.
     */
    public long InsertContact(ContactForDB _contact) {
        long _longContactID = 0;
        ContentValues _ContentValues = new ContentValues();
        _ContentValues.put(ContactColContactPhoneNumber, _contact.Phone);
        _ContentValues.put(ContactColContactName, _contact.Name);
        _ContentValues.put(ContactColContactID, _contact.ID.toString());

        _longContactID = _sqliteDBUp4WhatDB.insert(ContactTableName, null, _ContentValues);
        return _longContactID;
    }


    /**
     * Stores a ContactID and RawContactID pair exactly as given and returns the new row id, or -1.
     */
    public long InsertRawContact(RawContactDB _RawContact) {
        long _longRawContactID = 0;
        ContentValues _ContentValues = new ContentValues();
        _ContentValues.put(RawContactColContactID, _RawContact.ContactID);
        _ContentValues.put(RawContactColRawContactID, _RawContact.ContactRaw);

        _longRawContactID = _sqliteDBUp4WhatDB.insert(RawContactTableName, null, _ContentValues);
        return _longRawContactID;
    }

    /**
     * Same mapping as InsertContact, but into AppContact. It uses the Contact column constants,
     * which carry the same names as the AppContact ones.
     */
    public long InsertAppContact(ContactForDB _contact) {
        long _longContactID = 0;
        ContentValues _ContentValues = new ContentValues();
        _ContentValues.put(ContactColContactPhoneNumber, _contact.Phone);
        _ContentValues.put(ContactColContactName, _contact.Name);
        _ContentValues.put(ContactColContactID, _contact.ID.toString());

        _longContactID = _sqliteDBUp4WhatDB.insert(AppContactTableName, null, _ContentValues);
        return _longContactID;
    }

    /**
     * Returns the pairs for one RawContactID, newest first: IDs are generated in increasing order
     * and sorted DESC, so the first entry holds the most recently inserted ContactID.
     */
    public ArrayList<RawContactDB> GetRawContactByRawContactID(String _strRawContactID) {
        String[] _strColumns = {RawContactColID, RawContactColContactID, RawContactColRawContactID};
        ArrayList<RawContactDB> _listArrayContacts = new ArrayList<RawContactDB>();
        Cursor _Cursor = null;

        try {
            _Cursor = _sqliteDBUp4WhatDB.query(RawContactTableName, _strColumns, RawContactColRawContactID + " = ?", new String[]{String.valueOf(_strRawContactID)}, null, null, RawContactColID + "  DESC");
        }
        catch (Exception e) {
            e.toString();
        }
        if (_Cursor != null) {
            int _intIndexContactColContactID = _Cursor.getColumnIndex(RawContactColContactID);
            int _intIndexContactColRawContactID = _Cursor.getColumnIndex(RawContactColRawContactID);

            _Cursor.moveToFirst();

            while (_Cursor.isAfterLast() == false) {

                RawContactDB _contact = new RawContactDB();
                _contact.ContactID = _Cursor.getString(_intIndexContactColContactID);
                _contact.ContactRaw = _Cursor.getString(_intIndexContactColRawContactID);

                _listArrayContacts.add(_contact);
                _Cursor.moveToNext();
            }

            _Cursor.close();
        }
        return _listArrayContacts;
    }

    /**
     * Returns every Contact row, newest first. A later insert has a larger generated ID, so it
     * appears earlier in the list.
     */
    public ArrayList<ContactForDB> GetContacts() {
        String[] _strColumns = {ContactColID, ContactColContactName, ContactColContactPhoneNumber, ContactColContactID};
        ArrayList<ContactForDB> _listArrayContacts = new ArrayList<ContactForDB>();
        Cursor _Cursor = null;

        try {
            _Cursor = _sqliteDBUp4WhatDB.query(ContactTableName, _strColumns, null, null, null, null, ContactColID + "  DESC");
        }
        catch (Exception e) {
            e.toString();
        }
        if (_Cursor != null) {
            int _intIndexContactColName = _Cursor.getColumnIndex(ContactColContactName);
            int _intIndexContactColNumber = _Cursor.getColumnIndex(ContactColContactPhoneNumber);
            int _intIndexContactColContactID = _Cursor.getColumnIndex(ContactColContactID);

            _Cursor.moveToFirst();

            while (_Cursor.isAfterLast() == false) {

                ContactForDB _contact = new ContactForDB();
                _contact.Name = _Cursor.getString(_intIndexContactColName);
                _contact.Phone = _Cursor.getString(_intIndexContactColNumber);
                // Long.parseLong runs outside the try, so a ContactID that is NULL or not a number
                // throws NumberFormatException to the caller instead of giving an empty list. The
                // other contact readers below share this rule.
                _contact.ID = Long.parseLong(_Cursor.getString(_intIndexContactColContactID));

                _listArrayContacts.add(_contact);
                _Cursor.moveToNext();
            }

            _Cursor.close();
        }
        return _listArrayContacts;
    }


    /**
     * Exact-name lookup in Contact, newest first; two contacts with the same name give two
     * entries.
     */
    public ArrayList<ContactForDB> GetContactsByName(String _strContactName) {
        String[] _strColumns = {ContactColID, ContactColContactName, ContactColContactPhoneNumber, ContactColContactID};
        ArrayList<ContactForDB> _listArrayContacts = new ArrayList<ContactForDB>();
        Cursor _Cursor = null;

        try {
            _Cursor = _sqliteDBUp4WhatDB.query(ContactTableName, _strColumns, ContactColContactName + " = ?", new String[]{String.valueOf(_strContactName)}, null, null, ContactColID + "  DESC");
        }
        catch (Exception e) {
            e.toString();
        }
        if (_Cursor != null) {
            int _intIndexContactColName = _Cursor.getColumnIndex(ContactColContactName);
            int _intIndexContactColNumber = _Cursor.getColumnIndex(ContactColContactPhoneNumber);
            int _intIndexContactColContactID = _Cursor.getColumnIndex(ContactColContactID);

            _Cursor.moveToFirst();

            while (_Cursor.isAfterLast() == false) {

                ContactForDB _contact = new ContactForDB();
                _contact.Name = _Cursor.getString(_intIndexContactColName);
                _contact.Phone = _Cursor.getString(_intIndexContactColNumber);
                _contact.ID = Long.parseLong(_Cursor.getString(_intIndexContactColContactID));

                _listArrayContacts.add(_contact);
                _Cursor.moveToNext();
            }

            _Cursor.close();
        }
        return _listArrayContacts;
    }

    public ArrayList<ContactForDB> GetContactsByPhoneNumber(String _strContactPhoneNumber) {
        String[] _strColumns = {ContactColID, ContactColContactName, ContactColContactPhoneNumber, ContactColContactID};
        ArrayList<ContactForDB> _listArrayContacts = new ArrayList<ContactForDB>();
        Cursor _Cursor = null;

        try {
            // Phone numbers match only as identical text, so "+1 555" and "1555" count as
            // different numbers.
            _Cursor = _sqliteDBUp4WhatDB.query(ContactTableName, _strColumns, ContactColContactPhoneNumber + " = ?", new String[]{String.valueOf(_strContactPhoneNumber)}, null, null, ContactColID + "  DESC");
        }
        catch (Exception e) {
            e.toString();
        }
        if (_Cursor != null) {
            int _intIndexContactColName = _Cursor.getColumnIndex(ContactColContactName);
            int _intIndexContactColNumber = _Cursor.getColumnIndex(ContactColContactPhoneNumber);
            int _intIndexContactColContactID = _Cursor.getColumnIndex(ContactColContactID);

            _Cursor.moveToFirst();

            while (_Cursor.isAfterLast() == false) {

                ContactForDB _contact = new ContactForDB();
                _contact.Name = _Cursor.getString(_intIndexContactColName);
                _contact.Phone = _Cursor.getString(_intIndexContactColNumber);
                _contact.ID = Long.parseLong(_Cursor.getString(_intIndexContactColContactID));

                _listArrayContacts.add(_contact);
                _Cursor.moveToNext();
            }

            _Cursor.close();
        }
        return _listArrayContacts;
    }

    public ArrayList<ContactForDB> GetContactsByContactID(Long _longContactID) {
        String[] _strColumns = {ContactColID, ContactColContactName, ContactColContactPhoneNumber, ContactColContactID};
        ArrayList<ContactForDB> _listArrayContacts = new ArrayList<ContactForDB>();
        Cursor _Cursor = null;

        try {
            // The Long is concatenated into the SQL, giving for example ContactID = 42. SQLite
            // applies the TEXT column's affinity to the literal, so it matches a stored "42". A
            // null argument gives ContactID = null, which matches no row.
            _Cursor = _sqliteDBUp4WhatDB.query(ContactTableName, _strColumns, ContactColContactID + " = " + _longContactID, null, null, null, ContactColID + "  DESC");
        }
        catch (Exception e) {
            e.toString();
        }
        if (_Cursor != null) {
            int _intIndexContactColName = _Cursor.getColumnIndex(ContactColContactName);
            int _intIndexContactColNumber = _Cursor.getColumnIndex(ContactColContactPhoneNumber);
            int _intIndexContactColContactID = _Cursor.getColumnIndex(ContactColContactID);

            _Cursor.moveToFirst();

            while (_Cursor.isAfterLast() == false) {

                ContactForDB _contact = new ContactForDB();
                _contact.Name = _Cursor.getString(_intIndexContactColName);
                _contact.Phone = _Cursor.getString(_intIndexContactColNumber);
                _contact.ID = Long.parseLong(_Cursor.getString(_intIndexContactColContactID));

                _listArrayContacts.add(_contact);
                _Cursor.moveToNext();
            }

            _Cursor.close();
        }
        return _listArrayContacts;
    }


    /**
     * Returns every AppContact row, newest first, with the same parsing rule for ContactID as
     * GetContacts.
     */
    public ArrayList<ContactForDB> GetAppContacts() {
        String[] _strColumns = {AppContactColID, AppContactColContactName, AppContactColContactPhoneNumber, AppContactColContactID};
        ArrayList<ContactForDB> _listArrayContacts = new ArrayList<ContactForDB>();
        Cursor _Cursor = null;

        try {
            _Cursor = _sqliteDBUp4WhatDB.query(AppContactTableName, _strColumns, null, null, null, null, AppContactColID + "  DESC");
        }
        catch (Exception e) {
            e.toString();
        }
        if (_Cursor != null) {
            int _intIndexContactColName = _Cursor.getColumnIndex(AppContactColContactName);
            int _intIndexContactColNumber = _Cursor.getColumnIndex(AppContactColContactPhoneNumber);
            int _intIndexContactColContactID = _Cursor.getColumnIndex(AppContactColContactID);

            _Cursor.moveToFirst();

            while (_Cursor.isAfterLast() == false) {

                ContactForDB _contact = new ContactForDB();
                _contact.Name = _Cursor.getString(_intIndexContactColName);
                _contact.Phone = _Cursor.getString(_intIndexContactColNumber);
                _contact.ID = Long.parseLong(_Cursor.getString(_intIndexContactColContactID));


                _listArrayContacts.add(_contact);
                _Cursor.moveToNext();
            }

            _Cursor.close();
        }
        return _listArrayContacts;
    }


    public ArrayList<ContactForDB> GetAppContactsByContactName(String _strContactName) {
        String[] _strColumns = {AppContactColID, AppContactColContactName, AppContactColContactPhoneNumber, AppContactColContactID};
        ArrayList<ContactForDB> _listArrayContacts = new ArrayList<ContactForDB>();
        Cursor _Cursor = null;

        try {
            // Exact, case-sensitive name match in AppContact, newest first.
            _Cursor = _sqliteDBUp4WhatDB.query(AppContactTableName, _strColumns, AppContactColContactName + " = ?", new String[]{String.valueOf(_strContactName)}, null, null, AppContactColID + "  DESC");
        }
        catch (Exception e) {
            e.toString();
        }
        if (_Cursor != null) {
            int _intIndexContactColName = _Cursor.getColumnIndex(AppContactColContactName);
            int _intIndexContactColNumber = _Cursor.getColumnIndex(AppContactColContactPhoneNumber);
            int _intIndexContactColContactID = _Cursor.getColumnIndex(AppContactColContactID);

            _Cursor.moveToFirst();

            while (_Cursor.isAfterLast() == false) {
                ContactForDB _contact = new ContactForDB();
                _contact.Name = _Cursor.getString(_intIndexContactColName);
                _contact.Phone = _Cursor.getString(_intIndexContactColNumber);
                _contact.ID = Long.parseLong(_Cursor.getString(_intIndexContactColContactID));
                _listArrayContacts.add(_contact);
                _Cursor.moveToNext();
            }

            _Cursor.close();
        }
        return _listArrayContacts;
    }

    public ArrayList<ContactForDB> GetAppContactsByContactPhoneNumber(String _strContactPhoneNumber) {
        String[] _strColumns = {AppContactColID, AppContactColContactName, AppContactColContactPhoneNumber, AppContactColContactID};
        ArrayList<ContactForDB> _listArrayContacts = new ArrayList<ContactForDB>();
        Cursor _Cursor = null;

        try {
            // Exact text match on the phone number in AppContact, newest first.
            _Cursor = _sqliteDBUp4WhatDB.query(AppContactTableName, _strColumns, AppContactColContactPhoneNumber + " = ?", new String[]{String.valueOf(_strContactPhoneNumber)}, null, null, AppContactColID + "  DESC");
        }
        catch (Exception e) {
            e.toString();
        }
        if (_Cursor != null) {
            int _intIndexContactColName = _Cursor.getColumnIndex(AppContactColContactName);
            int _intIndexContactColNumber = _Cursor.getColumnIndex(AppContactColContactPhoneNumber);
            int _intIndexContactColContactID = _Cursor.getColumnIndex(AppContactColContactID);

            _Cursor.moveToFirst();

            while (_Cursor.isAfterLast() == false) {

                ContactForDB _contact = new ContactForDB();
                _contact.Name = _Cursor.getString(_intIndexContactColName);
                _contact.Phone = _Cursor.getString(_intIndexContactColNumber);
                _contact.ID = Long.parseLong(_Cursor.getString(_intIndexContactColContactID));

                _listArrayContacts.add(_contact);
                _Cursor.moveToNext();
            }

            _Cursor.close();
        }
        return _listArrayContacts;
    }

    public ArrayList<ContactForDB> GetAppContactsByContactID(Long _longContactID) {
        String[] _strColumns = {AppContactColID, AppContactColContactName, AppContactColContactPhoneNumber, AppContactColContactID};
        ArrayList<ContactForDB> _listArrayContacts = new ArrayList<ContactForDB>();
        Cursor _Cursor = null;

        try {
            // Same concatenated comparison as GetContactsByContactID, run against AppContact.
            _Cursor = _sqliteDBUp4WhatDB.query(AppContactTableName, _strColumns, AppContactColContactID + " = " + _longContactID, null, null, null, AppContactColID + "  DESC");
        }
        catch (Exception e) {
            e.toString();
        }
        if (_Cursor != null) {
            int _intIndexContactColName = _Cursor.getColumnIndex(AppContactColContactName);
            int _intIndexContactColNumber = _Cursor.getColumnIndex(AppContactColContactPhoneNumber);
            int _intIndexContactColContactID = _Cursor.getColumnIndex(AppContactColContactID);

            _Cursor.moveToFirst();

            while (_Cursor.isAfterLast() == false) {

                ContactForDB _contact = new ContactForDB();
                _contact.Name = _Cursor.getString(_intIndexContactColName);
                _contact.Phone = _Cursor.getString(_intIndexContactColNumber);
                _contact.ID = Long.parseLong(_Cursor.getString(_intIndexContactColContactID));

                _listArrayContacts.add(_contact);
                _Cursor.moveToNext();
            }

            _Cursor.close();
        }
        return _listArrayContacts;

    }


    /**
     * Returns 0 when the Contact table is empty or the query fails. Otherwise returns the
     * numerically largest ContactID.
     */
    public long GetlastContactIDFromContacts() {
        long _longLastContactID = 0;
        String[] _strColumns = {ContactColID, ContactColContactName, ContactColContactPhoneNumber, ContactColContactID};
        ArrayList<ContactForDB> _listArrayContacts = new ArrayList<ContactForDB>();
        Cursor _Cursor = null;

        try {
            // The ContactID column is TEXT, so it is cast for MAX to compare numbers, not strings.
            _Cursor = _sqliteDBUp4WhatDB.query(ContactTableName, new String[]{"MAX(CAST(ContactID AS INTEGER))"}, null, null, null, null, null);
        }
        catch (Exception e) {
            e.toString();
        }
        if (_Cursor != null) {
            // The cursor column is named by the expression text itself, so the same string must be
            // used here or the index is -1. With ContactIDs "9" and "12" stored, the cast makes
            // MAX return 12, where a text comparison would pick "9".
            int _intIndexContactColContactID = _Cursor.getColumnIndex("MAX(CAST(ContactID AS INTEGER))");

            _Cursor.moveToFirst();

            // An aggregate with no GROUP BY returns exactly one row, so this loop runs once even
            // on an empty table.
            while (_Cursor.isAfterLast() == false) {
                // MAX() yields NULL when the table is empty
                String _strMaxContactID = _Cursor.getString(_intIndexContactColContactID);
                if (_strMaxContactID != null)
                    _longLastContactID = Long.parseLong(_strMaxContactID);
                _Cursor.moveToNext();
            }

            _Cursor.close();
        }
        return _longLastContactID;
    }


    /**
     * Writes the plan's descriptive and creator fields and returns the generated ID, which
     * getPlans exposes as plan.id. The server ID, end-time and invite-option columns are not set
     * here, so a plan stored this way reads back with null in those fields.
     */
    public long insertPlan(Plan plan) {

        ContentValues contentValues = new ContentValues();
        contentValues.put(PlanDescription, plan.getDescription());
        contentValues.put(PlanDate, plan.getDate());
        contentValues.put(PlanLatLng, plan.getLatLng());
        contentValues.put(PlanTime, plan.getTime());
        contentValues.put(PlanPlace, plan.getPlace());
        contentValues.put(PlanTitle, plan.getTitle());
        contentValues.put(PlanCategory, plan.getCategory());
        contentValues.put(PlanCreatorFBID, plan.getCreatorFBID());
        contentValues.put(PlanCreatorPhoneNumber, plan.getCreatorPhoneNnumber());
        contentValues.put(PlanCreatorUserID, plan.getCreatorUserID());
        contentValues.put(PlanCreatorImageURL, plan.getCreatorImageURL());

        long id = _sqliteDBUp4WhatDB.insert(PlanTable, null, contentValues);

        return id;
    }

    /**
     * Returns all plans in no guaranteed order. Creator fields are copied only when non-null;
     * every other field is copied even when it is null.
     */
    public ArrayList<Plan> getPlans() {
        ArrayList<Plan> plans = new ArrayList<>();
        String[] columns = {PlanTitle, PlanPlace, PlanTime, PlanDate, PlanCategory,
                PlanLatLng, PlanDescription, PlanID, PlanCreatorImageURL, PlanCreatorPhoneNumber, PlanCreatorFBID, PlanCreatorUserID,
                PlanEnableEndTime, PlanEnableEndTimeData, PlanOthersCanInvite, PlanOthersCanSuggest, PlanRestrictedToInvite};
        Cursor cursor = null;
        try {
            cursor = _sqliteDBUp4WhatDB.query(PlanTable, columns, null, null, null, null, null);
        }
        catch (Exception e) {
            e.toString();
        }


        if (cursor != null) {
            int indexPlanId = cursor.getColumnIndex(PlanID);
            int indexPlanTitle = cursor.getColumnIndex(PlanTitle);
            int indexPlanDescription = cursor.getColumnIndex(PlanDescription);
            int indexPlanPlace = cursor.getColumnIndex(PlanPlace);
            int indexPlanLatLng = cursor.getColumnIndex(PlanLatLng);
            int indexPlanCategory = cursor.getColumnIndex(PlanCategory);
            int indexPlanTime = cursor.getColumnIndex(PlanTime);
            int indexPlanDate = cursor.getColumnIndex(PlanDate);
            int indexPlanCreatorImageURL = cursor.getColumnIndex(PlanCreatorImageURL);
            int indexPlanCreatorPhoneNumber = cursor.getColumnIndex(PlanCreatorPhoneNumber);
            int indexPlanCreatorFBID = cursor.getColumnIndex(PlanCreatorFBID);
            int indexPlanCreatorUserID = cursor.getColumnIndex(PlanCreatorUserID);
            int indexPlanEnableEndTime = cursor.getColumnIndex(PlanEnableEndTime);
            int indexPlanEnableEndTimeData = cursor.getColumnIndex(PlanEnableEndTimeData);
            int indexPlanRestrictedToInvite = cursor.getColumnIndex(PlanRestrictedToInvite);
            int indexPlanOthersCanInvite = cursor.getColumnIndex(PlanOthersCanInvite);
            int indexPlanOthersCanSuggest = cursor.getColumnIndex(PlanOthersCanSuggest);

            cursor.moveToFirst();

            while (cursor.isAfterLast() == false) {
                Plan plan = new Plan();
                // ID is an integer column read as a string, so the first plan inserted into a new
                // table comes back with id "1".
                plan.id = cursor.getString(indexPlanId);
                plan.title = cursor.getString(indexPlanTitle);
                plan.description = cursor.getString(indexPlanDescription);
                plan.place = cursor.getString(indexPlanPlace);
                plan.latLng = cursor.getString(indexPlanLatLng);
                plan.time = cursor.getString(indexPlanTime);
                plan.date = cursor.getString(indexPlanDate);
                plan.category = cursor.getString(indexPlanCategory);
                plan.EnableEndTime = cursor.getString(indexPlanEnableEndTime);
                plan.EnableEndTimeData = cursor.getString(indexPlanEnableEndTimeData);
                plan.RestrictedToInvite = cursor.getString(indexPlanRestrictedToInvite);
                plan.OthersCanInvite = cursor.getString(indexPlanOthersCanInvite);
                plan.OthersCanSuggest = cursor.getString(indexPlanOthersCanSuggest);

                if (cursor.getString(indexPlanCreatorImageURL) != null)
                    plan.CreatorImageURL = cursor.getString(indexPlanCreatorImageURL);
                if (cursor.getString(indexPlanCreatorPhoneNumber) != null)
                    plan.CreatorPhoneNnumber = cursor.getString(indexPlanCreatorPhoneNumber);
                if (cursor.getString(indexPlanCreatorFBID) != null)
                    plan.CreatorFBID = cursor.getString(indexPlanCreatorFBID);
                if (cursor.getString(indexPlanCreatorUserID) != null)
                    plan.CreatorUserID = cursor.getString(indexPlanCreatorUserID);

                plans.add(plan);
                cursor.moveToNext();
            }

            cursor.close();
        }
        return plans;
    }


    /**
     * With an INTEGER PRIMARY KEY the row id equals the stored ID, so for IDs 5 and 8 this returns
     * 8. An empty list returns 0 and leaves the table empty, because it was cleared first.
     */
    public long insertSelectedInterests(List<InterestDTO> interestDTOs) {
        // Clears the whole SelectedInterests table first.
        deleteAllSelectedInterests();

        long _longInterestID = 0;
        for (InterestDTO interestDTO : interestDTOs) {
            ContentValues _ContentValues = new ContentValues();
            _ContentValues.put(SelectedInterestColName, interestDTO.getInterest());
            // This writes an explicit ID into the SelectedInterests table, whose ID column is
            // INTEGER PRIMARY KEY. A duplicate or non-integer ID makes that insert return -1, and
            // the row is dropped without an exception.
            _ContentValues.put(SelectedInterestsColID, interestDTO.getId());
            _longInterestID = _sqliteDBUp4WhatDB.insert(SelectedInterestsTableName, null, _ContentValues);
        }
        return _longInterestID;
    }

    /**
     * Builds each DTO through its setters, unlike getInterests, which uses the three-argument
     * constructor.
     */
    public ArrayList<InterestDTO> getSelectedInterests() {
        String[] _strColumns = {SelectedInterestsColID, SelectedInterestColName};
        ArrayList<InterestDTO> _listInterest = new ArrayList<>();
        Cursor _Cursor = null;

        try {
            _Cursor = _sqliteDBUp4WhatDB.query(SelectedInterestsTableName, _strColumns, null, null, null, null, null);
        }
        catch (Exception e) {
            e.toString();
        }
        if (_Cursor != null) {
            int _intIndexInterestColName = _Cursor.getColumnIndex(SelectedInterestColName);
            int _intIndexInterestColID = _Cursor.getColumnIndex(SelectedInterestsColID);
            _Cursor.moveToFirst();

            while (_Cursor.isAfterLast() == false) {
                String _strInterest = _Cursor.getString(_intIndexInterestColName);
                // The ID column has integer affinity, so an ID inserted as the text "08" is stored
                // as 8 and comes back here as "8".
                String _strInterestID = _Cursor.getString(_intIndexInterestColID);
                InterestDTO interestDTO = new InterestDTO();
                interestDTO.setInterest(_strInterest);
                interestDTO.setId(_strInterestID);
                _listInterest.add(interestDTO);
                _Cursor.moveToNext();
            }

            _Cursor.close();
        }
        return _listInterest;
    }


    /**
     * Exact, case-sensitive name match on the SelectedInterests table. A missing name gives an
     * empty list.
     */
    public ArrayList<InterestDTO> getSelectedInterestsByInterestName(String _strInterestName) {
        String[] _strColumns = {SelectedInterestsColID, SelectedInterestColName};
        ArrayList<InterestDTO> _listInterest = new ArrayList<>();
        Cursor _Cursor = null;

        try {
            _Cursor = _sqliteDBUp4WhatDB.query(SelectedInterestsTableName, _strColumns, SelectedInterestColName + " = ?", new String[]{String.valueOf(_strInterestName)}, null, null, null);
        }
        catch (Exception e) {
            e.toString();
        }
        if (_Cursor != null) {
            int _intIndexInterestColName = _Cursor.getColumnIndex(SelectedInterestColName);
            int _intIndexInterestColID = _Cursor.getColumnIndex(SelectedInterestsColID);
            _Cursor.moveToFirst();

            while (_Cursor.isAfterLast() == false) {
                String _strInterest = _Cursor.getString(_intIndexInterestColName);
                String _strInterestID = _Cursor.getString(_intIndexInterestColID);
                InterestDTO interestDTO = new InterestDTO();
                interestDTO.setInterest(_strInterest);
                interestDTO.setId(_strInterestID);
                _listInterest.add(interestDTO);
                _Cursor.moveToNext();
            }

            _Cursor.close();
        }
        return _listInterest;
    }


    /**
     * Empties the SelectedInterests table, leaving the Interests table as it is.
     */
    public void deleteAllSelectedInterests() {

        try {
            // A null where clause removes every row. insertSelectedInterests calls this before it
            // writes, so anything selected earlier is lost on each save.
            long _strInterest = _sqliteDBUp4WhatDB.delete(SelectedInterestsTableName, null, null);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Inner helper that fixes the file name and version and supplies the schema. Open builds a new
     * one each time it is called.
     */
    @SuppressLint("SimpleDateFormat")
    public class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            // Passing null as the cursor factory makes SQLite use its default cursor class.
            super(context, dbName, null, DATABASE_VERSION);
        }

        /**
         * Runs when the database file is new. All statements share one try, so an error in one
         * stops the remaining tables from being created, and that error is not rethrown.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {

            try {
                db.execSQL("create table if not exists Interests (ID INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT);");
                db.execSQL("create table if not exists PlanWhat (ID INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT);");
                db.execSQL("create table if not exists PlanWhen (ID INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT);");
                db.execSQL("create table if not exists PlanTable (ID INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, place TEXT, latlng TEXT," +
                        " category TEXT, time TEXT, date TEXT, description TEXT, CreatorFBID TEXT, CreatorUserID TEXT," +
                        " CreatorPhoneNumber TEXT, CreatorImageURL TEXT , PlanServerID TEXT, EnableEndTime TEXT," +
                        " EnableEndTimeData TEXT, OthersCanInvite TEXT, OthersCanSuggest TEXT , RestrictedToInvite TEXT);");
                db.execSQL("create table if not exists Contact (ID INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT,PhoneNumber TEXT,ContactID TEXT);");
                db.execSQL("create table if not exists ContactAllUp4WHAT (ID INTEGER PRIMARY KEY AUTOINCREMENT, PhoneNumber TEXT);");
                db.execSQL("create table if not exists AppContact (ID INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT,PhoneNumber TEXT,ContactID TEXT);");
                db.execSQL("create table if not exists RawContact (ID INTEGER PRIMARY KEY AUTOINCREMENT, ContactID TEXT,RawContactID TEXT);");
                db.execSQL("create table if not exists FaceBookFriends (ID INTEGER PRIMARY KEY AUTOINCREMENT, FriendID TEXT,FriendName TEXT,FriendImageURL TEXT,FriendType TEXT);");
                db.execSQL("create table if not exists InterestsAll (ID TEXT, Name TEXT);");
                // Interests already exists from the first statement, so this does nothing, and the
                // table keeps its AUTOINCREMENT ID.
                db.execSQL("create table if not exists Interests (ID TEXT, Name TEXT );");
                db.execSQL("create table if not exists QuickPlan (ID INTEGER PRIMARY KEY AUTOINCREMENT, InterestName TEXT, InterestID TEXT, QuickPlanWhen TEXT, CreatorUserID TEXT, CreatorFBID TEXT, CreatorPhoneNumber TEXT, CreatorImageURL TEXT, CreatorFirstName TEXT, CreatorLastName TEXT );");
                // InterestsAll already exists with ID and Name, so this single-column form has no
                // effect.
                db.execSQL("create table if not exists InterestsAll (ID TEXT );");
                db.execSQL("create table if not exists PlanFriends (FriendID TEXT , PlanID TEXT);");
                db.execSQL("create table if not exists User (ID INTEGER PRIMARY KEY AUTOINCREMENT, FirstName TEXT, LastName TEXT, City TEXT, Email TEXT, ImageURL TEXT, PhoneNumber TEXT, ServerUserID TEXT, FaceBookID TEXT, DigitsID TEXT);");
                db.execSQL("create table if not exists Up4WHATFriends (ID TEXT);");
                // INTEGER PRIMARY KEY without AUTOINCREMENT makes ID the rowid itself, so the
                // caller-supplied IDs in insertSelectedInterests become the row ids.
                db.execSQL("create table if not exists SelectedInterests (ID INTEGER PRIMARY KEY, Name TEXT);");
            }
            catch (Exception e) {
                e.toString();
            }
        }

        /**
         * Runs when the stored version is below DATABASE_VERSION. Nothing is dropped or altered,
         * so existing tables keep their old columns and rows; only missing tables are created.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            try {
                db.execSQL("create table if not exists Interests (ID INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT);");
                db.execSQL("create table if not exists PlanWhat (ID INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT);");
                db.execSQL("create table if not exists PlanWhen (ID INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT);");
                db.execSQL("create table if not exists PlanTable (ID INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, place TEXT, latlng TEXT," +
                        " category TEXT, time TEXT, date TEXT, description TEXT, CreatorFBID TEXT, CreatorUserID TEXT," +
                        " CreatorPhoneNumber TEXT, CreatorImageURL TEXT , PlanServerID TEXT, EnableEndTime TEXT," +
                        " EnableEndTimeData TEXT, OthersCanInvite TEXT, OthersCanSuggest TEXT , RestrictedToInvite TEXT);");
                db.execSQL("create table if not exists Contact (ID INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT,PhoneNumber TEXT,ContactID TEXT);");
                db.execSQL("create table if not exists ContactAllUp4WHAT (ID INTEGER PRIMARY KEY AUTOINCREMENT, PhoneNumber TEXT);");
                db.execSQL("create table if not exists AppContact (ID INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT,PhoneNumber TEXT,ContactID TEXT);");
                db.execSQL("create table if not exists RawContact (ID INTEGER PRIMARY KEY AUTOINCREMENT, ContactID TEXT,RawContactID TEXT);");
                db.execSQL("create table if not exists FaceBookFriends (ID INTEGER PRIMARY KEY AUTOINCREMENT, FriendID TEXT,FriendName TEXT,FriendImageURL TEXT,FriendType TEXT);");
                db.execSQL("create table if not exists InterestsAll (ID TEXT, Name TEXT);");
                db.execSQL("create table if not exists Interests (ID TEXT, Name TEXT );");
                db.execSQL("create table if not exists QuickPlan (ID INTEGER PRIMARY KEY AUTOINCREMENT, InterestName TEXT, InterestID TEXT, QuickPlanWhen TEXT, CreatorUserID TEXT, CreatorFBID TEXT, CreatorPhoneNumber TEXT, CreatorImageURL TEXT, CreatorFirstName TEXT, CreatorLastName TEXT );");
                db.execSQL("create table if not exists InterestsAll (ID TEXT );");
                db.execSQL("create table if not exists PlanFriends (FriendID TEXT , PlanID TEXT);");
                db.execSQL("create table if not exists User (ID INTEGER PRIMARY KEY AUTOINCREMENT, FirstName TEXT, LastName TEXT, City TEXT, Email TEXT, ImageURL TEXT, PhoneNumber TEXT, ServerUserID TEXT, FaceBookID TEXT, DigitsID TEXT);");
            }
            catch (Exception e) {
                e.toString();
            }

            // onCreate repeats these statements and also creates Up4WHATFriends and
            // SelectedInterests, which the list above omits, so an upgraded file ends up with the
            // same set of table names as a new one.
            onCreate(db);
        }
    }
}
