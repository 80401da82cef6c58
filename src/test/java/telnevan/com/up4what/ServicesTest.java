/*
 * Drives the services screen through the AppTest helpers. It covers opening a service's
 * sub-services and coming back to the saved scroll position, the GPS and network checks on a tap,
 * the add-provider dialog posting to the local server, and the invite and profile buttons.
 * Preferences carry state from one activity to the next, such as the chosen service name and list
 * position. Tests read back what the server received through serviceProviders.
 */
package telnevan.com.up4what;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import server.Up4WhatServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServicesTest extends AppTest {

    /**
     * Switches the GPS provider of the shadow location manager on or off; a tap on a service first
     * checks this provider.
     */
    private void gps(boolean on) {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /**
     * Rows are given as adapter positions, so the first visible position is subtracted to get the
     * child index. performClick returns true only when the icon has a click listener.
     */
    private void tapIcon(ServicesActivity services, int row) {
        ListView list = services.findViewById(R.id.listView_Services);
        assertTrue(list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(R.id.ImgService).performClick());
        idle();
    }

    @Test
    public void serviceOpensItsSubServicesAndBack() {
        gps(true);
        ServicesActivity services = launch(ServicesActivity.class);
        ListView list = services.findViewById(R.id.listView_Services);
        // The list holds 13 services, and row 2 is Food.
        assertEquals(13, list.getAdapter().getCount());
        tapIcon(services, 2);
        assertEquals("Food", prefs().getString("service_selected_Name", null));
        int saved = prefs().getInt("listViewPosition", -1);
        // The saved position is the last visible row at the moment of the tap, not the row that
        // was tapped.
        assertEquals(list.getLastVisiblePosition(), saved);
        assertEquals(SubServicesActivity.class.getName(), nextStarted());
        // The screen finishes itself when it moves on, so going back has to start it again.
        assertTrue(services.isFinishing());

        SubServicesActivity sub = launch(SubServicesActivity.class);
        ListView subs = sub.findViewById(R.id.listViewSubServices);
        assertEquals("Restaurants", subs.getAdapter().getItem(0));
        assertEquals(3, subs.getAdapter().getCount());
        assertReadable((TextView) subs.getChildAt(0));
        sub.onBackPressed();
        assertEquals(ServicesActivity.class.getName(), nextStarted());
        ListView again = launch(ServicesActivity.class).findViewById(R.id.listView_Services);
        // On relaunch the first visible row is two above the saved last-visible row. For example,
        // a saved 9 gives a first visible row of 7.
        assertEquals(saved - 2, again.getFirstVisiblePosition());
    }

    @Test
    public void serviceNeedsGpsAndNetwork() {
        gps(false);
        ServicesActivity services = launch(ServicesActivity.class);
        tapIcon(services, 0);
        // With GPS off, a tap only shows the GPS toast.
        assertEquals(app.getString(R.string.CheckGPS), toast());
        // Removing the active network brings up the internet toast instead. Neither case starts an
        // activity or finishes the screen.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tapIcon(services, 0);
        assertEquals(app.getString(R.string.CheckYourIntenet), toast());
        assertNull(nextStarted());
        assertFalse(services.isFinishing());
    }

    @Test
    public void addsAServiceProvider() throws Exception {
        // The UserID preference is posted as FK_MemberID, so the string 7 comes back from the
        // server as the int 7.
        prefs().edit().putString("UserID", "7").commit();
        ServicesActivity services = launch(ServicesActivity.class);
        click(services, R.id.fab_2);
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Spinner service = dialog.findViewById(R.id.spinner_Service);
        Spinner subService = dialog.findViewById(R.id.spinner_SubService);
        // Selecting service 3 refills the sub-service spinner, with Car rental at index 0.
        // Sub-service index 2 is the one later posted as Car wash.
        service.setSelection(3);
        idle();
        assertEquals("Car rental", subService.getAdapter().getItem(0));
        subService.setSelection(2);
        idle();

        EditText name = dialog.findViewById(R.id.txtViewPlanTitle);
        // The first Create is refused because the name is empty, and the name field gets the error
        // text !.
        assertTrue(dialog.findViewById(R.id.btnCreate).performClick());
        assertEquals(app.getString(R.string.CompleteData), toast());
        assertEquals("!", name.getError().toString());
        name.setText("Garage");
        // With a name but no place picked, Create is still refused with the same toast.
        assertTrue(dialog.findViewById(R.id.btnCreate).performClick());
        assertEquals(app.getString(R.string.CompleteData), toast());

        assertTrue(dialog.findViewById(R.id.btnPlace).performClick());
        Intent picker = shadowOf(services).getNextStartedActivityForResult().intent;
        // The place picker's result carries a name, phone and coordinates. The name becomes the
        // place button's text; phone and coordinates are posted with the provider.
        shadowOf(services).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("name", "Garage Zamalek")
                .putExtra("phone", "+20227350000").putExtra("latitude", 30.06).putExtra("longitude", 31.22));
        assertEquals("Garage Zamalek", ((TextView) dialog.findViewById(R.id.btnPlace)).getText().toString());
        ((EditText) dialog.findViewById(R.id.desc_edittext)).setText("Repairs");
        // With the server stopped the post fails, the failure toast shows, and the dialog stays
        // open so the same data can be sent again.
        server.stop();
        assertTrue(dialog.findViewById(R.id.btnCreate).performClick());
        await(() -> app.getString(R.string.AddServiceProviderFailed).equals(toast()));
        assertTrue(dialog.isShowing());
        // A new server on the same port replaces the field, so serviceProviders below holds only
        // the second, successful post.
        server = new Up4WhatServer(8089).start();
        assertTrue(dialog.findViewById(R.id.btnCreate).performClick());
        await(() -> !dialog.isShowing());

        JsonObject provider = server.serviceProviders().get(0);
        assertEquals("Cars", provider.get("Service").getAsString());
        assertEquals("Car wash", provider.get("SubService").getAsString());
        assertEquals("30.06", provider.get("Latitude").getAsString());
        assertEquals("31.22", provider.get("Longitude").getAsString());
        assertEquals("Repairs", provider.get("Description").getAsString());
        assertEquals("+20227350000", provider.get("Mobile").getAsString());
        assertEquals(7, provider.get("FK_MemberID").getAsInt());
        assertEquals(app.getString(R.string.AddServiceProviderDone), toast());
    }

    @Test
    public void typedSubServiceWins() throws Exception {
        ServicesActivity services = launch(ServicesActivity.class);
        click(services, R.id.fab_2);
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.findViewById(R.id.btnAddSubService).performClick());
        AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
        // Create with empty text is refused with the complete-data toast. Once text is entered,
        // Create closes the small dialog.
        assertTrue(add.findViewById(R.id.btnCreate).performClick());
        assertEquals(app.getString(R.string.CompleteData), toast());
        ((EditText) add.findViewById(R.id.editViewAddService)).setText("Tyres");
        assertTrue(add.findViewById(R.id.btnCreate).performClick());
        assertFalse(add.isShowing());

        ((EditText) dialog.findViewById(R.id.txtViewPlanTitle)).setText("Tyre shop");
        assertTrue(dialog.findViewById(R.id.btnPlace).performClick());
        shadowOf(services).receiveResult(shadowOf(services).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("name", "Shop").putExtra("latitude", 1.5).putExtra("longitude", 2.5));
        assertTrue(dialog.findViewById(R.id.btnCreate).performClick());
        await(() -> !dialog.isShowing());
        assertEquals("Tyres", server.serviceProviders().get(0).get("SubService").getAsString());
        assertEquals("Stations", server.serviceProviders().get(0).get("Service").getAsString());
    }

    @Test
    public void invitesAndOpensTheProfile() {
        // The invite text begins with the first and last name taken from these two preferences.
        prefs().edit().putString("UserFirstName", "Sara").putString("UserLastName", "Ali").commit();
        ServicesActivity services = launch(ServicesActivity.class);
        click(services, R.id.fab_3);
        Intent send = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Sara Ali invite you"));
        click(services, R.id.fab_4);
        assertEquals("telnevan.com.up4what.view.activities.EditProfileActivity", nextStarted());
    }
}
