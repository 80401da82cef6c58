package telnevan.com.up4what.model.DB;

/**
 * One phone number of a phone-book contact, as the Contact and AppContact tables hold it.
 */
public class ContactForDB {
    /**
     * One object per number, so a contact with two numbers gives two objects with the same Name.
     */
    public Long ID;
    public String Name;
    public String Phone;
}
