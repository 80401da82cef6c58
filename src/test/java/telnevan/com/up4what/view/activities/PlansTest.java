/*
 * Robolectric tests that walk the plan screens by clicking real views: picking and editing
 * interests, creating quick plans, creating custom plans and inviting friends to a plan. After
 * each step they check the toast shown, the next activity started, the JSON the test server
 * received and the rows in the local Up4WhatDB. registeredWithInterests seeds the signed-in user
 * and nine selected interests that the plan screens read, so the plan tests call it first.
 * customPlan fills the custom-plan form through its popup, its date and time dialogs and its place
 * result, and planRows reads what PlanActivity lists. Server-side effects are polled with await
 * because they show up after the click returns.
 */
package telnevan.com.up4what.view.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import telnevan.com.up4what.AppTest;
import telnevan.com.up4what.Classes.API.APIs;
import telnevan.com.up4what.R;
import telnevan.com.up4what.model.DB.FaceBookFriends;
import telnevan.com.up4what.model.DB.QuickPlan;
import telnevan.com.up4what.model.DB.Up4WhatDB;
import telnevan.com.up4what.model.DTO.InterestDTO;
import telnevan.com.up4what.model.DTO.UserUp4What;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlansTest extends AppTest {
    /**
     * Index i is stored with ID i + 1, so Culture, at index 3, gets ID "4", which is the
     * InterestID and Interest value the plan tests expect to be sent.
     */
    static final String[] NINE = {"Food", "Drinks", "Clubbing", "Culture", "Travel", "Live Event", "Beach", "Yoga", "Pampering"};

    /** A registered user with the nine interests that InterestActivity stores. */
    private void registeredWithInterests() {
        // Only the phone number is set. The ID that registerUser returns is saved as UserID, and
        // the plan tests later expect it as "1" in CreatorUserID.
        UserUp4What user = new UserUp4What();
        user.PhoneNumber = "+201001234567";
        // commit writes the preferences synchronously, so they are in place before any activity is
        // launched.
        prefs().edit().putString("UserID", new APIs().registerUser(user)).putString("UserFirstName", "Mona").commit();
        List<InterestDTO> interests = new ArrayList<>();
        for (int i = 0; i < NINE.length; i++)
            interests.add(new InterestDTO(String.valueOf(i + 1), NINE[i], true));
        // Each database use in these tests opens its own Up4WhatDB, does its work and closes it.
        Up4WhatDB db = new Up4WhatDB(app).Open();
        db.insertSelectedInterests(interests);
        db.Close();
    }

    /**
     * Launches a new PlanActivity on every call, so calling it twice builds the list twice. Each
     * adapter item is read as a String, and the child view at the same index is checked for
     * readable text; this relies on every row of these short lists having a laid-out child.
     */
    private List<String> planRows() {
        ListView list = launch(PlanActivity.class).findViewById(R.id.listViewPlans);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add((String) list.getAdapter().getItem(i));
            assertReadable((TextView) list.getChildAt(i));
        }
        return rows;
    }

    /**
     * Reads the selected interests and asserts their names in exactly the given order. It returns
     * the rows so that a test can write them back later.
     */
    private List<InterestDTO> storedInterests(String... expected) {
        Up4WhatDB db = new Up4WhatDB(app).Open();
        List<InterestDTO> stored = db.getSelectedInterests();
        db.Close();
        List<String> names = new ArrayList<>();
        for (InterestDTO interest : stored)
            names.add(interest.getInterest());
        assertEquals(java.util.Arrays.asList(expected), names);
        return stored;
    }

    /**
     * Opens InterestActivity in edit mode (IsFromEdit true) and clicks the buttons at the given
     * child indexes of the interest layout. It then presses Done, which saves the change that
     * storedInterests checks next.
     */
    private void editInterests(int... deselected) {
        InterestActivity edit = Robolectric.buildActivity(InterestActivity.class, new Intent(app, InterestActivity.class).putExtra("IsFromEdit", true)).setup().get();
        for (int i : deselected)
            interestButton(edit, i).performClick();
        shadowOf(edit).clickMenuItem(R.id.Done);
    }

    /**
     * The interest buttons are the children of relative_layout in display order: 0 is Food and 11
     * is Coffee, twelve in all.
     */
    private Button interestButton(InterestActivity activity, int i) {
        return (Button) ((RelativeLayout) activity.findViewById(R.id.relative_layout)).getChildAt(i);
    }

    /**
     * Runs with Robolectric's native graphics mode, so views are measured and drawn by the real
     * graphics code while assertReadable checks them.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void interestsAreSeededPickedAndToppedUp() {
        InterestActivity interests = launch(InterestActivity.class);
        assertEquals("Food", interestButton(interests, 0).getText().toString());
        assertEquals("Coffee", interestButton(interests, 11).getText().toString());
        for (int i = 0; i < 12; i++)
            assertReadable(interestButton(interests, i));
        // Food is clicked, then the button at index 5 is clicked twice, which undoes it. Done is
        // then refused with the three-to-nine toast, and nothing is started.
        interestButton(interests, 0).performClick();
        interestButton(interests, 5).performClick();
        interestButton(interests, 5).performClick();
        shadowOf(interests).clickMenuItem(R.id.Done);
        assertEquals("Please select minimum three interests and maximum nine interests", toast());
        assertNull(nextStarted());

        // With index 5 picked again and index 10 added, Done succeeds. The stored list holds nine
        // names, so three picks are topped up to nine.
        interestButton(interests, 5).performClick();
        interestButton(interests, 10).performClick();
        shadowOf(interests).clickMenuItem(R.id.Done);
        assertEquals(PlanActivity.class.getName(), nextStarted());
        List<InterestDTO> onboarded = storedInterests("Food", "Drinks", "Clubbing", "Cinema", "Travel", "Live Event", "Beach", "Yoga", "Shisha");

        // Dropping the button at index 1 removes Drinks. The expected list gains Pampering, so it
        // still has nine names.
        editInterests(1);
        storedInterests("Food", "Clubbing", "Cinema", "Travel", "Live Event", "Beach", "Yoga", "Pampering", "Shisha");
        // Writes Food alone into the interests table and writes the onboarded rows back as
        // selected, so the next edit starts from that stored state. The check after the edit shows
        // that editing leaves the interests table at this one row.
        Up4WhatDB db = new Up4WhatDB(app).Open();
        db.insertInterests(new ArrayList<>(onboarded.subList(0, 1)));
        db.insertSelectedInterests(onboarded);
        db.Close();
        editInterests(1, 2, 3, 4);
        // After four deselections there are nine names again, now ending in Coffee.
        storedInterests("Food", "Drinks", "Live Event", "Beach", "Yoga", "Pampering", "Culture", "Shisha", "Coffee");
        db.Open();
        assertEquals(1, db.getInterests().size());
        db.Close();
        // The category popup of the custom-plan screen follows the stored selection: nine rows,
        // with Coffee last as at the end of the list above.
        click(launch(CreatePlan1Activity.class), R.id.btnCategory);
        ViewGroup rows = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals(9, rows.getChildCount());
        assertEquals("Coffee", ((TextView) ((TableRow) rows.getChildAt(8)).getChildAt(0)).getText().toString());

        InterestActivity again = launch(InterestActivity.class);
        // Index 0 of the compound drawables is the left one. Only button 9 has a BitmapDrawable
        // there. Button 2 lacks one and is unselected: clicking it while nine are stored gives the
        // over-nine toast.
        assertTrue(interestButton(again, 9).getCompoundDrawables()[0] instanceof BitmapDrawable);
        assertFalse(interestButton(again, 2).getCompoundDrawables()[0] instanceof BitmapDrawable);
        interestButton(again, 2).performClick();
        assertEquals("you can't select more than 9 interests", toast());
        // Back from onboarding goes to MyFriendsActivity, while back from edit mode goes to
        // ProfileActivity.
        again.onBackPressed();
        assertEquals(MyFriendsActivity.class.getName(), nextStarted());
        Robolectric.buildActivity(InterestActivity.class, new Intent(app, InterestActivity.class).putExtra("IsFromEdit", true)).setup().get().onBackPressed();
        assertEquals(ProfileActivity.class.getName(), nextStarted());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void quickPlansAreStoredSentAndListed() throws Exception {
        registeredWithInterests();
        CreatePlanActivity create = launch(CreatePlanActivity.class);
        // Checks the text of every sibling of the Food button and of the Now button, that is, both
        // button rows.
        for (int id : new int[]{R.id.btnFood, R.id.btnNow}) {
            ViewGroup buttons = (ViewGroup) create.findViewById(id).getParent();
            for (int i = 0; i < buttons.getChildCount(); i++)
                assertReadable((Button) buttons.getChildAt(i));
        }
        // With nothing picked, the create button answers with a toast.
        click(create, R.id.btnFab);
        assertEquals("Please select at least on interest to create a quick plan", toast());
        // The button with id btnCinema is labelled Culture, so ids and labels differ on this
        // screen.
        assertEquals("Culture", ((Button) create.findViewById(R.id.btnCinema)).getText().toString());
        // The three plans checked below come out with the times Tonight, Today and Now, the first
        // for Culture. Drinks would be a fourth interest, so it is refused with a toast.
        click(create, R.id.btnCinema);
        click(create, R.id.btnTonight);
        click(create, R.id.btnYoga);
        click(create, R.id.btnFood);
        click(create, R.id.btnNow);
        click(create, R.id.btnDrinks);
        assertEquals("You can't select more than three interest in quick plan", toast());
        click(create, R.id.btnFab);
        await(() -> PlanActivity.class.getName().equals(nextStarted()));
        assertEquals("Your quick plans has been created", toast());

        // quickPlans holds the JSON bodies the test server received, one per interest. InterestID
        // "4" is Culture's ID from registeredWithInterests.
        List<JsonObject> sent = server.quickPlans();
        assertEquals(3, sent.size());
        assertEquals("4", sent.get(0).get("InterestID").getAsString());
        assertEquals("Tonight", sent.get(0).get("UpTime").getAsString());
        assertEquals("Today", sent.get(1).get("UpTime").getAsString());
        assertEquals("Now", sent.get(2).get("UpTime").getAsString());
        Up4WhatDB db = new Up4WhatDB(app).Open();
        List<QuickPlan> stored = db.GetQuickPlans();
        db.Close();
        // The stored quick plan keeps the interest's name and the user ID that was saved at
        // registration.
        assertEquals("Culture", stored.get(0).InterestName);
        assertEquals("1", stored.get(0).CreatorUserID);
        // Quick-plan rows read as the interest name, a dash, then the time.
        assertTrue(planRows().contains("Culture - Tonight"));
        PlanActivity home = launch(PlanActivity.class);
        click(home, R.id.btnCreatePlan);
        assertEquals(CreatePlanActivity.class.getName(), nextStarted());
        click(home, R.id.btnProfile);
        assertEquals(ProfileActivity.class.getName(), nextStarted());
    }

    /**
     * First runs the pending fragment transactions, so the dialog fragment shown by the last click
     * can be found by tag. Then set changes the picker value on its dialog; the lambdas here
     * ignore the 0 passed as which. Pressing the positive button hands the value to the screen's
     * listener, and idle lets posted work run.
     */
    private void pick(Activity activity, String tag, DialogInterface.OnClickListener set) {
        activity.getFragmentManager().executePendingTransactions();
        android.app.Dialog dialog = ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog();
        set.onClick(dialog, 0);
        ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Fills the custom plan: the date and time picked are 5 January 2027, 09:05. */
    private CreatePlan1Activity customPlan(boolean endTime) {
        CreatePlan1Activity create = launch(CreatePlan1Activity.class);
        ((EditText) create.findViewById(R.id.txtViewPlanTitle)).setText("Movie night");

        // The category popup has nine rows. Row 3, Culture, is chosen, matching NINE[3].
        click(create, R.id.btnCategory);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ViewGroup rows = (ViewGroup) popup.getContentView();
        assertEquals(9, rows.getChildCount());
        assertEquals("Drinks", ((TextView) ((TableRow) rows.getChildAt(1)).getChildAt(0)).getText().toString());
        ((TableRow) rows.getChildAt(3)).getChildAt(0).performClick();
        assertEquals("Culture", ((Button) create.findViewById(R.id.btnCategory)).getText().toString());

        if (endTime) {
            // The first date dialog opened by the day-and-time button is cancelled without a pick.
            // Once the end-time switch is on, a date dialog under the same tag shows again, and
            // those picks become the end time. Months count from zero, so 2027, 10, 25 at 23:30 is
            // sent as 25/11/2027 23:30:00.
            click(create, R.id.btn_Day_and_Time);
            create.getFragmentManager().executePendingTransactions();
            ((DialogFragment) create.getFragmentManager().findFragmentByTag("datePicker")).getDialog().cancel();
            idle();
            ((Switch) create.findViewById(R.id.switch_enable_end_time)).setChecked(true);
            idle();
            pick(create, "datePicker", (d, w) -> ((DatePickerDialog) d).updateDate(2027, 10, 25));
            pick(create, "Time_Picker", (d, w) -> ((TimePickerDialog) d).updateTime(23, 30));
        }
        // Start time: month 0 is January, so 2027, 0, 5 at 09:05 shows as 05/01/2027 09:05:00, day
        // first and with seconds.
        click(create, R.id.btn_Day_and_Time);
        pick(create, "datePicker", (d, w) -> ((DatePickerDialog) d).updateDate(2027, 0, 5));
        pick(create, "Time_Picker", (d, w) -> ((TimePickerDialog) d).updateTime(9, 5));
        assertEquals("05/01/2027 09:05:00", ((Button) create.findViewById(R.id.btn_Day_and_Time)).getText().toString());

        // The place picker's result is delivered by hand as RESULT_OK with a name and coordinates.
        // Its started intent is then also taken off the application's list, so later nextStarted
        // checks see only what follows.
        click(create, R.id.btnPlace);
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("name", "Zawya Cinema").putExtra("latitude", 30.04).putExtra("longitude", 31.24));
        shadowOf(app).getNextStartedActivity();
        return create;
    }

    @Test
    public void customPlanIsStoredSentAndListed() throws Exception {
        registeredWithInterests();
        CreatePlan1Activity create = customPlan(true);
        click(create, R.id.btnConfirmPlan);
        // Waits for the plan to reach the server, then for PlanActivity to start.
        await(() -> server.plans().size() == 1);
        await(() -> PlanActivity.class.getName().equals(nextStarted()));

        JsonObject plan = server.plans().get(0);
        assertEquals("Movie night", plan.get("Title").getAsString());
        // Interest is sent as a number, 4 for Culture. The coordinates come back as the strings
        // 30.04 and 31.24. Public is true because the restricted-to-invite switch was left off.
        assertEquals(4, plan.get("Interest").getAsInt());
        assertEquals("05/01/2027 09:05:00", plan.get("Time").getAsString());
        assertEquals("25/11/2027 23:30:00", plan.get("End_Time").getAsString());
        assertEquals("30.04", plan.getAsJsonObject("Place").get("Latitude").getAsString());
        assertEquals("31.24", plan.getAsJsonObject("Place").get("Longitude").getAsString());
        assertEquals("Zawya Cinema", plan.getAsJsonObject("Place").get("Name").getAsString());
        assertTrue(plan.get("Public").getAsBoolean());
        Up4WhatDB db = new Up4WhatDB(app).Open();
        // The database keeps only the time of day, without the date.
        assertEquals("09:05:00", db.getPlans().get(0).getTime());
        db.Close();
        assertEquals(1, planRows().size());
        // Custom-plan rows read as title, interest and start date, joined by dashes.
        assertEquals("Movie night - Culture - 05/01/2027", planRows().get(0));
    }

    @Test
    public void customPlanNeedsItsData() {
        registeredWithInterests();
        // The title, category and place are set directly as texts, and the day-and-time button is
        // left untouched, so confirm is refused.
        CreatePlan1Activity create = launch(CreatePlan1Activity.class);
        ((EditText) create.findViewById(R.id.txtViewPlanTitle)).setText("Picnic");
        ((Button) create.findViewById(R.id.btnCategory)).setText("Beach");
        ((Button) create.findViewById(R.id.btnPlace)).setText("Ain Sokhna");
        click(create, R.id.btnConfirmPlan);
        assertEquals("Please insert missing data to complete your custom plan", toast());
        ((Button) create.findViewById(R.id.btn_Day_and_Time)).setText("05/01/2027 09:05:00");
        ((EditText) create.findViewById(R.id.txtViewPlanTitle)).setText("");
        click(create, R.id.btnConfirmPlan);
        assertEquals("Please insert missing data to complete your custom plan", toast());
        assertNull(nextStarted());
        assertEquals(0, planRows().size());
    }

    @Test
    public void friendsAreInvitedToThePlan() throws Exception {
        registeredWithInterests();
        // This locally stored Facebook friend becomes the first row of the friends list.
        FaceBookFriends friend = new FaceBookFriends();
        friend.FriendID = "101";
        friend.FriendName = "Hana Samir";
        Up4WhatDB db = new Up4WhatDB(app).Open();
        db.InsertFaceBookFriend(friend);
        db.Close();

        CreatePlan1Activity create = customPlan(false);
        ((Switch) create.findViewById(R.id.switch_restricted_to_invite)).setChecked(true);
        click(create, R.id.btnInviteFriends);
        await(() -> server.plans().size() == 1);
        assertFalse(server.plans().get(0).get("Public").getAsBoolean());
        // A one-element array lets the lambda keep the intent it takes, because lambdas may only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MyFriendsActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("1", started[0].getStringExtra("PlanServerID"));

        // Uses a copy of that intent without PlanServerID. Adding the friend and inviting then
        // ends in the failure toast and starts nothing.
        Intent noServerPlan = new Intent(started[0]);
        noServerPlan.removeExtra("PlanServerID");
        MyFriendsActivity failed = Robolectric.buildActivity(MyFriendsActivity.class, noServerPlan).setup().get();
        ((ListView) failed.findViewById(R.id.listViewFriends)).getChildAt(0).findViewById(R.id.ImageViewAddfriend).performClick();
        shadowOf(failed).clickMenuItem(R.id.Invite);
        await(() -> "Your friends could not be invited, please try again".equals(toast()));
        assertNull(nextStarted());

        // With the full intent, inviting friend 101 reaches the server for plan 1 and is stored
        // under the local PlanID. FromPlan is gone from the preferences, and the list still shows
        // the one plan.
        MyFriendsActivity friends = Robolectric.buildActivity(MyFriendsActivity.class, started[0]).setup().get();
        ListView list = friends.findViewById(R.id.listViewFriends);
        list.getChildAt(0).findViewById(R.id.ImageViewAddfriend).performClick();
        shadowOf(friends).clickMenuItem(R.id.Invite);
        await(() -> PlanActivity.class.getName().equals(nextStarted()));
        assertEquals("[101]", server.invitesTo(1).toString());
        db.Open();
        assertEquals("[101]", db.GetPlanFriends(started[0].getStringExtra("PlanID")).toString());
        db.Close();
        assertNull(prefs().getString("FromPlan", null));
        assertEquals("[Movie night - Culture - 05/01/2027]", planRows().toString());
    }
}
