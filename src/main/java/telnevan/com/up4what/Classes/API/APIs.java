/*
 * Every public call goes through post, which serializes the body to JSON, sends it with a Bearer
 * header when a token is given, and hands back the raw reply text. Calls that expect an id then
 * pass that text to field, which pulls one string member out of a JSON object. Calls that only
 * need to know the server accepted the request test the reply for null. Registration, token and
 * service-provider calls go out without a token, while the friend and plan calls take the one
 * getAccessToken returns.
 */
package telnevan.com.up4what.Classes.API;

import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import telnevan.com.up4what.R;
import telnevan.com.up4what.Up4WHAT;
import telnevan.com.up4what.Utils.Json;
import telnevan.com.up4what.model.DTO.FriendsIDs;
import telnevan.com.up4what.model.DTO.UserUp4What;
import telnevan.com.up4what.model.DTO.createCustomPlan;
import telnevan.com.up4what.model.DTO.inviteFriendsToPLan;
import telnevan.com.up4what.model.DTO.up4what;

/**
 * Client of the Up4WHAT server: each call posts JSON to the address in the api_base_url string
 * and blocks, so it must run off the UI thread. A call that fails returns null or false.
 */
public class APIs {

    /**
     * Registers the user and returns the server's numeric user id.
     */
    public String registerUser(UserUp4What _userUp4What) {
        // Null when the post fails or the reply has no UserID member.
        return field(post("Users", null, _userUp4What), "UserID");
    }

    public String getAccessToken(String _strUserID, String _strDeviceToken) {
        Map<String, String> _mapBody = new HashMap<>();
        _mapBody.put("UserID", _strUserID);
        _mapBody.put("DeviceToken", _strDeviceToken);
        // The pair of user id and device token is exchanged for the token that the friend and plan
        // calls send as Bearer.
        return field(post("Token", null, _mapBody), "access_token");
    }

    public boolean addFriendsByFacebookID(String _strAccessToken, FriendsIDs _friendsIDs) {
        // Any 2xx reply counts as success, even with an empty body, because post then returns an
        // empty string rather than null.
        return post("Friends", _strAccessToken, _friendsIDs) != null;
    }

    public boolean inviteUsersToPlan(String _strAccessToken, inviteFriendsToPLan _inviteFriendsToPLan) {
        return post("Plans/Invite", _strAccessToken, _inviteFriendsToPLan) != null;
    }

    /**
     * Sends a custom plan and returns the server's plan id.
     */
    public String createCustomPlan(String _strAccessToken, createCustomPlan _createCustomPlan) {
        return field(post("Plans", _strAccessToken, _createCustomPlan), "PlanID");
    }

    public boolean createQuickPlan(String _strAccessToken, List<up4what> _listUp4WHAT) {
        return post("QuickPlans", _strAccessToken, _listUp4WHAT) != null;
    }

    public String CreateServiceProvider(ServiceProvider _serviceProvider) {
        return field(post("ServiceProviders", null, _serviceProvider), "ServiceProviderID");
    }

    private static String field(String _strJson, String _strName) {
        if (_strJson == null)
            return null;
        // The reply is read as a flat JSON object whose members are strings.
        Map<String, String> _map = (Map<String, String>) Json.fromJSon(_strJson, new TypeToken<Map<String, String>>() {}.getType());
        // An absent member gives null, the same as a failed call.
        return _map == null ? null : _map.get(_strName);
    }

    /**
     * Returns the response body, or null when the server can't be reached or refuses the call.
     */
    private static String post(String _strPath, String _strAccessToken, Object _body) {
        HttpURLConnection _connection = null;
        try {
            // The path is appended with no separator, so the base string has to carry the trailing
            // slash.
            URL _url = new URL(Up4WHAT.getAppContext().getString(R.string.api_base_url) + _strPath);
            _connection = (HttpURLConnection) _url.openConnection();
            _connection.setConnectTimeout(5000);
            _connection.setReadTimeout(10000);
            _connection.setRequestMethod("POST");
            _connection.setDoOutput(true);
            _connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (_strAccessToken != null)
                _connection.setRequestProperty("Authorization", "Bearer " + _strAccessToken);
            OutputStream _outputStream = _connection.getOutputStream();
            _outputStream.write(Json.toJSon(_body).getBytes("UTF-8"));
            _outputStream.close();
            // Integer division keeps the whole 2xx range: 201 / 100 is 2 and passes, while 304 or
            // 401 returns null.
            if (_connection.getResponseCode() / 100 != 2)
                return null;
            InputStream _inputStream = _connection.getInputStream();
            ByteArrayOutputStream _bytes = new ByteArrayOutputStream();
            byte[] _buffer = new byte[4096];
            int _intRead;
            while ((_intRead = _inputStream.read(_buffer)) != -1)
                _bytes.write(_buffer, 0, _intRead);
            _inputStream.close();
            return _bytes.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on every exit, including the early return for a non-2xx code.
            if (_connection != null)
                _connection.disconnect();
        }
    }
}
