/*
 * Robolectric tests of RegistrationOptionActivity covering three cases: registering by phone
 * number, registering through the Facebook login button, and staying on the screen when the phone
 * is empty or the server is down. Each test fills the form with fill, clicks, and waits with await
 * for UserID or a toast. It then checks the preferences, the user JSON the test server received,
 * the stored profile and the next activity started.
 */
package telnevan.com.up4what.view.activities;

import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.List;

import telnevan.com.up4what.AppTest;
import telnevan.com.up4what.R;
import telnevan.com.up4what.model.DB.Up4WhatDB;
import telnevan.com.up4what.model.DTO.UserUp4What;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RegistrationTest extends AppTest {

    /**
     * Fills the first name, last name and given phone but does not click, so each test chooses its
     * own register button.
     */
    private RegistrationOptionActivity fill(String phone) {
        RegistrationOptionActivity registration = launch(RegistrationOptionActivity.class);
        ((EditText) registration.findViewById(R.id.editTextFirstName)).setText("Mona");
        ((EditText) registration.findViewById(R.id.editTextLastName)).setText("Adel");
        ((EditText) registration.findViewById(R.id.editTextPhoneNumber)).setText(phone);
        return registration;
    }

    @Test
    public void registersByPhoneNumber() throws Exception {
        click(fill("+201001234567"), R.id.btnRegisterByPhone);
        // Waits until UserID is stored, since the result arrives after the click.
        await(() -> prefs().getString("UserID", null) != null);

        JsonObject user = server.users().get(0);
        assertEquals("+201001234567", user.get("PhoneNumber").getAsString());
        // The first registered user gets ID "1" from the test server.
        assertEquals("1", prefs().getString("UserID", null));
        assertEquals("Mona", prefs().getString("UserFirstName", null));
        assertEquals("Adel", prefs().getString("UserLastName", null));
        assertEquals("+201001234567", prefs().getString("UserPhoneNumber", null));
        Up4WhatDB db = new Up4WhatDB(app).Open();
        List<UserUp4What> profile = db.GetUserProfile();
        db.Close();
        assertEquals("Mona", profile.get(0).FirstName);
        // After registering, the app goes on to AddFriendsActivity.
        assertEquals(AddFriendsActivity.class.getName(), nextStarted());

        // Launched again with a UserID saved, the registration screen passes straight on to
        // PlanActivity.
        launch(RegistrationOptionActivity.class);
        assertEquals(PlanActivity.class.getName(), nextStarted());
    }

    @Test
    public void registersByFacebook() throws Exception {
        // The phone is empty here, yet Facebook registration goes through and sends the Facebook
        // user ID as Facebook_ID.
        click(fill(""), R.id.login_button_facebook);
        await(() -> prefs().getString("UserID", null) != null);

        String facebookId = prefs().getString("UserFBID", null);
        assertNotNull(facebookId);
        assertNotNull(prefs().getString("FBAccessToken", null));
        assertEquals(facebookId, server.users().get(0).get("Facebook_ID").getAsString());
        assertEquals(AddFriendsActivity.class.getName(), nextStarted());
    }

    @Test
    public void staysWithoutPhoneOrServer() throws Exception {
        RegistrationOptionActivity registration = fill("");
        click(registration, R.id.btnRegisterByPhone);
        // An empty phone number gives the CompleteData text.
        assertEquals(app.getString(R.string.CompleteData), toast());

        // With the server stopped, the filled form gives the CheckYourIntenet text. No UserID is
        // saved, nothing is started and the activity is not finishing.
        server.stop();
        ((EditText) registration.findViewById(R.id.editTextPhoneNumber)).setText("+201001234567");
        click(registration, R.id.btnRegisterByPhone);
        await(() -> app.getString(R.string.CheckYourIntenet).equals(toast()));
        assertNull(prefs().getString("UserID", null));
        assertNull(nextStarted());
        assertTrue(!registration.isFinishing());
    }
}
