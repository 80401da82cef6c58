/*
 * Covers adding friends from the phone book and from a Facebook friends file, listing and
 * searching them, and sending invites to the server. A fake contacts provider serves three phone
 * rows. A file named by the facebook.friends system property supplies the Facebook friends.
 * Friends are seeded into, or read from, the local database directly. Preference flags such as
 * IsContactLoaded and FBAccessToken decide whether a button loads again or moves straight on.
 */
package telnevan.com.up4what.view.activities;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SearchView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import telnevan.com.up4what.AppTest;
import telnevan.com.up4what.Classes.API.APIs;
import telnevan.com.up4what.Classes.Services.ReadContactsService;
import telnevan.com.up4what.R;
import telnevan.com.up4what.model.DB.ContactForDB;
import telnevan.com.up4what.model.DB.FaceBookFriends;
import telnevan.com.up4what.model.DB.Up4WhatDB;
import telnevan.com.up4what.model.DTO.UserUp4What;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FriendsTest extends AppTest {

    /** The device's phone book: Dina has two numbers, Karim one. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Each row holds _id, raw_contact_id, contact_id, display name and number. Dina's two
         * numbers share raw contact 11 and contact 9.
         */
        static final Object[][] PHONES = {
                {1, 11, 9, "Dina", "010 0123 4567"}, {2, 11, 9, "Dina", "+44 20 7946 0958"}, {3, 12, 10, "Karim", "(012) 2345-6789"}};
        /**
         * The flag is volatile because the service may query from another thread while the test
         * reads the flag from its own thread.
         */
        static volatile boolean readOnMainThread;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // OR-assigning keeps the flag true once any query has run on the main looper, until
            // the test resets it.
            readOnMainThread |= Looper.myLooper() == Looper.getMainLooper();
            // Raw-contact URIs get a two-column cursor of raw id and account type; all other URIs
            // get the phone data columns.
            boolean raw = uri.toString().contains("raw_contacts");
            MatrixCursor cursor = new MatrixCursor(raw ? new String[]{"_id", "account_type"}
                    : new String[]{"_id", "raw_contact_id", "contact_id", "display_name", "data1"});
            // The contact id comes from the first selection argument, or else from the digits left
            // in the selection text, so contact_id = 10 gives 10. With neither, every row matches.
            String contact = selectionArgs != null ? selectionArgs[0] : selection == null ? null : selection.replaceAll("\\D", "");
            for (Object[] phone : PHONES) {
                if (contact == null || contact.equals(String.valueOf(phone[2])))
                    cursor.addRow(raw ? new Object[]{phone[1], "local"} : phone);
            }
            return cursor;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    @After
    public void noFriendsFile() {
        // The property is cleared after each test, so a later test that writes no file does not
        // pick up an old path.
        System.clearProperty("facebook.friends");
    }

    /**
     * Writes one id,name line per friend to a temp file and points the property at it.
     */
    private void facebookFriends(String... lines) throws Exception {
        File file = File.createTempFile("friends", ".txt");
        Files.write(file.toPath(), Arrays.asList(lines));
        System.setProperty("facebook.friends", file.getPath());
    }

    private List<FaceBookFriends> storedFriends() {
        Up4WhatDB db = new Up4WhatDB(app).Open();
        List<FaceBookFriends> friends = db.GetFaceBookFriends();
        db.Close();
        return friends;
    }

    /**
     * Arguments alternate between id and name. For example, 101 followed by Hana Samir stores one
     * FB friend with that id and name.
     */
    private void storeFriends(String... idsAndNames) {
        List<FaceBookFriends> friends = new ArrayList<>();
        for (int i = 0; i < idsAndNames.length; i += 2) {
            FaceBookFriends friend = new FaceBookFriends();
            friend.FriendID = idsAndNames[i];
            friend.FriendName = idsAndNames[i + 1];
            friend.FriendType = "FB";
            friends.add(friend);
        }
        Up4WhatDB db = new Up4WhatDB(app).Open();
        db.InsertFaceBookFriends(friends);
        db.Close();
    }

    private void noNetwork() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void phoneBookIsUploadedAndCopiedOnce() throws Exception {
        // Registers the fake provider under the contacts authority, so contact queries reach it.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        AddFriendsActivity add = launch(AddFriendsActivity.class);
        click(add, R.id.LoginWithPhone);
        assertTrue(prefs().getBoolean("IsContactLoaded", false));
        assertEquals("You can now join the fun with your friends", toast());
        assertEquals(MyFriendsActivity.class.getName(), nextStarted());
        // The phone button starts ReadContactsService. The test then creates the service by hand
        // from that same intent.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ReadContactsService.class.getName(), service.getComponent().getClassName());

        // The flag is reset so that only the service's own queries are checked.
        PhoneBook.readOnMainThread = false;
        Robolectric.buildService(ReadContactsService.class, service).create();
        await(() -> prefs().getBoolean("IsAllContactsLoaded", false));
        // No contact query may run on the main thread.
        assertFalse(PhoneBook.readOnMainThread);
        // A second handle is opened and closed before reading, so closing one handle must not
        // break the other.
        Up4WhatDB other = new Up4WhatDB(app).Open();
        Up4WhatDB db = new Up4WhatDB(app).Open();
        other.Close();
        List<ContactForDB> contacts = db.GetContacts();
        db.Close();
        List<String> phones = new ArrayList<>();
        for (ContactForDB contact : contacts)
            phones.add(contact.Name + " " + contact.Phone + " " + contact.ID);
        assertEquals(3, phones.size());
        // Numbers are stored normalized, with non-digits removed and a leading 0 replaced by +20.
        // So 010 0123 4567 becomes +201001234567, while +44 20 7946 0958 keeps its code as
        // +442079460958. The trailing number is the contact_id.
        assertTrue(phones.containsAll(Arrays.asList("Dina +201001234567 9", "Dina +442079460958 9", "Karim +201223456789 10")));
        // The largest contact id read, Karim's 10, is stored under LATEST_CONTACT_ID.
        assertEquals(10, app.getSharedPreferences("LATEST_CONTACT_ID", 0).getLong("LATEST_CONTACT_ID", 0));

        // Running the service again with nothing new leaves the count at 3, so the contacts are
        // not copied twice.
        Robolectric.buildService(ReadContactsService.class).create();
        db.Open();
        assertEquals(3, db.GetContacts().size());
        db.Close();

        // With IsContactLoaded already set, the button goes straight to the friends list and
        // starts no service.
        click(launch(AddFriendsActivity.class), R.id.LoginWithPhone);
        assertEquals(MyFriendsActivity.class.getName(), nextStarted());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void facebookFriendsAreStoredAndListed() throws Exception {
        // Youssef is stored beforehand, so loading the two-friend file must end with 2 friends,
        // not 3.
        facebookFriends("101,Hana Samir", "102,Youssef Nabil");
        storeFriends("102", "Youssef Nabil");
        AddFriendsActivity add = launch(AddFriendsActivity.class);
        click(add, R.id.LoginWithFaceBook);
        await(() -> storedFriends().size() == 2);
        assertTrue(prefs().getString("FBAccessToken", null) != null);
        // The pre-stored Youssef stays at index 0, and Hana is added after him with type FB.
        assertEquals("FB", storedFriends().get(1).FriendType);
        assertEquals("Hana Samir", storedFriends().get(1).FriendName);
        assertEquals(MyFriendsActivity.class.getName(), nextStarted());
        ListView list = launch(MyFriendsActivity.class).findViewById(R.id.listViewFriends);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void addFriendsRefusesWithoutNetworkOrWay() throws Exception {
        facebookFriends("101,Hana Samir");
        AddFriendsActivity add = launch(AddFriendsActivity.class);
        // Done with no way chosen only shows a toast.
        shadowOf(add).clickMenuItem(R.id.DONE);
        assertEquals("Please select way to add friend", toast());
        // Without a network, the Facebook button refuses: no token, no stored friends and no
        // navigation.
        noNetwork();
        click(add, R.id.LoginWithFaceBook);
        assertEquals("Please check your internet connection", toast());
        assertNull(prefs().getString("FBAccessToken", null));
        assertEquals(0, storedFriends().size());
        assertNull(nextStarted());
    }

    @Test
    public void myFriendsFacebookButtonSignsInOrGoesOn() throws Exception {
        // The property points at a path with no file behind it, so this sign-in finds no friends.
        System.setProperty("facebook.friends", new File(app.getCacheDir(), "unreadable").getPath());
        // AsyncTasks now run inline on the calling thread, so the click's work has finished when
        // click returns and no await is needed.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        click(launch(MyFriendsActivity.class), R.id.LoginWithFaceBookCheck);
        assertEquals(0, storedFriends().size());
        // Removing the token makes the next click sign in again instead of moving on.
        prefs().edit().remove("FBAccessToken").commit();

        facebookFriends("101,Hana Samir");
        MyFriendsActivity friends = launch(MyFriendsActivity.class);
        click(friends, R.id.LoginWithFaceBookCheck);
        await(() -> storedFriends().size() == 1);
        assertTrue(prefs().getString("FBAccessToken", null) != null);

        // With a token present, the button goes on to InterestActivity.
        click(launch(MyFriendsActivity.class), R.id.LoginWithFaceBookCheck);
        assertEquals(InterestActivity.class.getName(), nextStarted());
    }

    @Test
    public void searchSelectAndInvite() throws Exception {
        UserUp4What user = new UserUp4What();
        user.PhoneNumber = "+201001234567";
        // The user is registered on the server first, so the invite has a UserID to post under.
        prefs().edit().putString("UserID", new APIs().registerUser(user)).commit();
        storeFriends("101", "Hana Samir", "102", "Youssef Nabil", "103", "Dana Fahmy");
        // FromPlan makes the search view visible.
        prefs().edit().putString("FromPlan", "Plan").commit();
        MyFriendsActivity fromPlan = launch(MyFriendsActivity.class);
        SearchView search = fromPlan.findViewById(R.id.FriendsSearch);
        assertEquals(android.view.View.VISIBLE, search.getVisibility());
        // The match ignores case: AN matches Hana Samir and Dana Fahmy but not Youssef Nabil, and
        // stored order is kept.
        search.setQuery("AN", false);
        ListView list = fromPlan.findViewById(R.id.listViewFriends);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Hana Samir", ((FaceBookFriends) list.getAdapter().getItem(0)).FriendName);

        prefs().edit().remove("FromPlan").commit();
        MyFriendsActivity friends = launch(MyFriendsActivity.class);
        list = friends.findViewById(R.id.listViewFriends);
        assertTrue(list.getChildAt(0).findViewById(R.id.ImageViewAddfriend).performClick());
        // A second click on the same row turns the selection off again, so Invite has nothing
        // selected and only shows a toast.
        assertTrue(list.getChildAt(0).findViewById(R.id.ImageViewAddfriend).performClick());
        shadowOf(friends).clickMenuItem(R.id.Invite);
        assertEquals("Please select at least one friend", toast());
        assertNull(nextStarted());

        // Row 1 is Youssef, id 102, which becomes the only friend posted.
        assertTrue(list.getChildAt(1).findViewById(R.id.ImageViewAddfriend).performClick());
        shadowOf(friends).clickMenuItem(R.id.Invite);
        assertEquals(InterestActivity.class.getName(), nextStarted());
        await(() -> server.friendsOf(1).size() == 1);
        assertEquals("[102]", server.friendsOf(1).toString());
    }

    @Test
    public void selectAllFromTheProfileAddsFriendsOnTheServer() throws Exception {
        UserUp4What user = new UserUp4What();
        user.PhoneNumber = "+201001234567";
        prefs().edit().putString("UserID", new APIs().registerUser(user)).commit();
        // Twenty friends, with ids 101 to 120 and names Friend 0 to Friend 19.
        String[] idsAndNames = new String[40];
        for (int i = 0; i < 20; i++) {
            idsAndNames[2 * i] = String.valueOf(101 + i);
            idsAndNames[2 * i + 1] = "Friend " + i;
        }
        storeFriends(idsAndNames);
        MyFriendsActivity friends = Robolectric.buildActivity(MyFriendsActivity.class,
                new Intent(app, MyFriendsActivity.class).putExtra("IsFromEdit", true)).setup().get();
        click(friends, R.id.txtViewSelectAll);
        // Fewer than all 20 rows are on screen, so select-all has to reach rows that have no view.
        assertTrue(((ListView) friends.findViewById(R.id.listViewFriends)).getLastVisiblePosition() < 19);
        shadowOf(friends).clickMenuItem(R.id.Invite);
        // Opened with IsFromEdit, Invite leads to PlanActivity instead of InterestActivity.
        assertEquals(PlanActivity.class.getName(), nextStarted());
        await(() -> server.friendsOf(1).size() == 20);
        Up4WhatDB db = new Up4WhatDB(app).Open();
        assertEquals(20, db.GetUp4WHATFriends().size());
        // The twentieth stored id is 120, the last one seeded.
        assertEquals("120", db.GetUp4WHATFriends().get(19));
        db.Close();
        ViewGroup interests = launch(InterestActivity.class).findViewById(R.id.relative_layout);
        // The twelfth interest button, at index 11, reads Coffee, and the database then holds 12
        // interests.
        assertEquals("Coffee", ((Button) interests.getChildAt(11)).getText().toString());
        db.Open();
        assertEquals(12, db.GetAllInterest().size());
        db.Close();
    }
}
