/*
 * A plain data holder for one service search record: the user ID, the location, the service and
 * sub-service names, the search results and the creation date. Each value is a String that is read
 * and written only through its getter and setter, with no checks.
 */
package telnevan.com.up4what.Classes.API;

public class ServiceLog {

    private String UserID;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        this.UserID = userID;
    }

    /**
     * Longitude and Latitdude are kept as text, so no numeric range or format is enforced, and a
     * null value passes through unchanged.
     */
    private String Longitude;

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String Longitude) {
        this.Longitude = Longitude;
    }


    /**
     * The field and its accessors all use this spelling, so callers must use getLatitdude and
     * setLatitdude.
     */
    private String Latitdude;

    public String getLatitdude() {
        return Latitdude;
    }

    public void setLatitdude(String Latitdude) {
        this.Latitdude = Latitdude;
    }

    private String ServiceName;

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String ServiceName) {
        this.ServiceName = ServiceName;
    }

    private String SubServiceName;

    public String getSubServiceName() {
        return SubServiceName;
    }

    public void setSubServiceName(String SubServiceName) {
        this.SubServiceName = SubServiceName;
    }


    private String SearchResults;

    public String getSearchResults() {
        return SearchResults;
    }

    public void setSearchResults(String SearchResults) {
        this.SearchResults = SearchResults;
    }


    /**
     * The date is stored as a String, and this class does not parse or check its format.
     */
    private String CreatedDate;

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String CreatedDate) {
        this.CreatedDate = CreatedDate;
    }


}
