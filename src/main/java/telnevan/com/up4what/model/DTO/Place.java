package telnevan.com.up4what.model.DTO;

/**
 * Where a custom plan takes place.
 */
public class Place {
    /**
     * Goes into createCustomPlan as its Place. Latitude and Longitude are strings, not numbers.
     */
    public String City;
    public String Country;
    public String Latitude;
    public String Longitude;
    public String Name;
}
