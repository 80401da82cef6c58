package telnevan.com.up4what.model.DB;

/**
 * One row of the RawContact table: a contact and one of its raw contacts.
 */
public class RawContactDB {
    /**
     * A contact with several raw contacts has one row per raw contact.
     */
    public String ContactID;
    public String ContactRaw;
}
