/*
 * A mutable record for one service provider: its ID, the owning member's ID, the service and
 * sub-service, a description, a mobile number, a picture URL and coordinates. Each value goes
 * through its own getter and setter, and no setter checks or converts its input.
 */
package telnevan.com.up4what.Classes.API;

public class ServiceProvider {

    /**
     * These accessors come before the field declarations, which Java allows because fields are in
     * scope across the whole class body.
     */
    public int getFK_MemberID() {
        return FK_MemberID;
    }

    public void setFK_MemberID(int FK_MemberID) {
        this.FK_MemberID = FK_MemberID;
    }

    /**
     * Both int IDs read as 0 until they are set, so a 0 cannot be told apart from an unset ID.
     */
    private int ServiceProviderID;
    private int FK_MemberID;
    private String SubService;
    private String Service;
    private String Description;
    private String Mobile;
    /**
     * The URL is stored as given and is not checked.
     */
    private String PictureUrl;
    /**
     * Longitude and Latitude are text, not numbers, so callers parse them if they need arithmetic.
     */
    private String Longitude;
    private String Latitude;


    public int getServiceProviderID() {
        return ServiceProviderID;
    }

    public void setServiceProviderID(int serviceProviderID) {
        ServiceProviderID = serviceProviderID;
    }


    public String getSubService() {
        return SubService;
    }

    public void setSubService(String subService) {
        SubService = subService;
    }

    public String getService() {
        return Service;
    }

    public void setService(String service) {
        Service = service;
    }


    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getPictureUrl() {
        return PictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        PictureUrl = pictureUrl;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }


}
