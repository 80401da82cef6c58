/*
 * Covers the language picker on first launch and when opened from settings or services, plus the
 * profile and edit-profile screens. The languageToLoad preference is written by the picker. Once
 * it is set, a later launch of the picker moves straight on, unless the picker was opened from
 * settings. Profile edits go to the local database and appear on the next profile launch.
 */
package telnevan.com.up4what.view.activities;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import java.util.List;
import java.util.Locale;

import telnevan.com.up4what.AppTest;
import telnevan.com.up4what.LangActivity;
import telnevan.com.up4what.R;
import telnevan.com.up4what.ServicesActivity;
import telnevan.com.up4what.model.DB.Up4WhatDB;
import telnevan.com.up4what.model.DTO.UserUp4What;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LanguageAndProfileTest extends AppTest {

    @Test
    public void firstLaunchAsksTheLanguageOnce() {
        Change_language_Activity first = launch(Change_language_Activity.class);
        // Picking Arabic stores ar, starts the registration options screen and finishes the
        // picker.
        click(first, R.id.btn_Arabic);
        assertEquals("ar", prefs().getString("languageToLoad", null));
        assertEquals(RegistrationOptionActivity.class.getName(), nextStarted());
        assertTrue(first.isFinishing());

        // With a language already stored, the picker moves on without any input.
        Change_language_Activity later = launch(Change_language_Activity.class);
        assertEquals(RegistrationOptionActivity.class.getName(), nextStarted());
        assertTrue(later.isFinishing());
    }

    @Test
    public void profileShowsTheUserAndLeadsOn() {
        ProfileActivity noCity = launch(ProfileActivity.class);
        // With no UserCity stored, the location reads Dubai.
        assertEquals("Dubai", ((TextView) noCity.findViewById(R.id.textviewLocation)).getText().toString());

        prefs().edit().putString("UserFirstName", "Sara").putString("UserLastName", "Ali").putString("UserCity", "Cairo").commit();
        ProfileActivity profile = launch(ProfileActivity.class);
        assertEquals("Sara Ali", ((TextView) profile.findViewById(R.id.textviewName)).getText().toString());
        assertEquals("Cairo", ((TextView) profile.findViewById(R.id.textviewLocation)).getText().toString());

        click(profile, R.id.btnFriends);
        Intent friends = shadowOf(app).getNextStartedActivity();
        assertEquals(MyFriendsActivity.class.getName(), friends.getComponent().getClassName());
        // The friends screen gets IsFromEdit true; in the friends tests this flag makes Invite
        // lead to PlanActivity.
        assertTrue(friends.getBooleanExtra("IsFromEdit", false));
        click(launch(ProfileActivity.class), R.id.btnInterests);
        assertEquals(InterestActivity.class.getName(), nextStarted());
        shadowOf(launch(ProfileActivity.class)).clickMenuItem(R.id.Profile_Edit);
        assertEquals(EditProfileActivity.class.getName(), nextStarted());
        shadowOf(launch(ProfileActivity.class)).clickMenuItem(R.id.Profile_Setting);
        assertEquals(SettingsActivity.class.getName(), nextStarted());
        // Back from the profile starts PlanActivity.
        launch(ProfileActivity.class).onBackPressed();
        assertEquals(PlanActivity.class.getName(), nextStarted());
    }

    @Test
    public void editedProfileIsStoredAndShown() {
        EditProfileActivity edit = launch(EditProfileActivity.class);
        ((EditText) edit.findViewById(R.id.editTextFirstName)).setText("Omar");
        ((EditText) edit.findViewById(R.id.editTextLastName)).setText("Hany");
        ((EditText) edit.findViewById(R.id.editTextCity)).setText("Giza");
        click(edit, R.id.btnSave);
        assertEquals(ProfileActivity.class.getName(), nextStarted());

        Up4WhatDB db = new Up4WhatDB(app).Open();
        List<UserUp4What> users = db.GetUserProfile();
        db.Close();
        // Saving writes a single profile row holding the edited names and city.
        assertEquals(1, users.size());
        assertEquals("Omar", users.get(0).FirstName);
        assertEquals("Giza", users.get(0).City);
        ProfileActivity profile = launch(ProfileActivity.class);
        assertEquals("Omar Hany", ((TextView) profile.findViewById(R.id.textviewName)).getText().toString());
        assertEquals("Giza", ((TextView) profile.findViewById(R.id.textviewLocation)).getText().toString());
    }

    @Test
    public void settingsChangesTheLanguage() {
        prefs().edit().putString("languageToLoad", "en").commit();
        SettingsActivity settings = launch(SettingsActivity.class);
        click(settings, R.id.btnLanguage);
        // The Language button opens the picker for a result. The nextStarted call that follows
        // consumes that start, so the check after the next launch sees only what the picker itself
        // starts.
        Intent change = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Change_language_Activity.class.getName(), change.getComponent().getClassName());
        nextStarted();

        Change_language_Activity language = launch(Change_language_Activity.class);
        // Opened from settings, the picker waits for a choice instead of moving on.
        assertNull(nextStarted());
        click(language, R.id.btn_Deutsch);
        assertEquals("de", prefs().getString("languageToLoad", null));
        assertTrue(language.isFinishing());
        // Picking Deutsch stores de and finishes the picker without starting anything.
        assertNull(nextStarted());

        // Once settings has handled the returned result, ChangeLang is empty, and a fresh picker
        // launch skips straight to registration options again.
        shadowOf(settings).receiveResult(change, Activity.RESULT_CANCELED, null);
        assertNull(prefs().getString("ChangeLang", null));
        launch(Change_language_Activity.class);
        assertEquals(RegistrationOptionActivity.class.getName(), nextStarted());
    }

    @Test
    public void servicesRestartInThePickedLanguage() {
        ServicesActivity services = launch(ServicesActivity.class);
        // The first button opens LangActivity for a result.
        click(services, R.id.fab_1);
        Intent lang = shadowOf(services).getNextStartedActivityForResult().intent;
        assertEquals(LangActivity.class.getName(), lang.getComponent().getClassName());
        LangActivity picker = launch(LangActivity.class);
        click(picker, R.id.btn_Spanish);
        assertEquals("es", prefs().getString("languageToLoad", null));
        assertTrue(picker.isFinishing());

        shadowOf(services).receiveResult(lang, Activity.RESULT_CANCELED, null);
        // On that result the services screen finishes and starts itself again, and the relaunched
        // screen uses es as the default locale.
        assertTrue(services.isFinishing());
        assertEquals(ServicesActivity.class.getName(), nextStarted());
        launch(ServicesActivity.class);
        assertEquals("es", Locale.getDefault().getLanguage());
    }
}
