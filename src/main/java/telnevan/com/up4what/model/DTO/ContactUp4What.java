package telnevan.com.up4what.model.DTO;

/**
 * A phone number that belongs to an Up4WHAT user.
 */
public class ContactUp4What {
    /**
     * Holds the number only; no name or user id goes with it.
     */
    public String PhoneNumber;
}
