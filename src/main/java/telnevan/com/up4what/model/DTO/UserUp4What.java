package telnevan.com.up4what.model.DTO;

/**
 * The user's profile, as the User table and the server hold it.
 */
public class UserUp4What {
    public String City;
    public String Digit_ID;
    public String Email;
    /**
     * Null after a phone registration; RegistrationOptionActivity sets it only after a Facebook
     * login.
     */
    public String Facebook_ID;
    public String FirstName;
    public String PictureUrl;
    public String LastName;
    public String PhoneNumber;
    public String DeviceName;
}
