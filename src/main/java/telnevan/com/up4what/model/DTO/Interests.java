package telnevan.com.up4what.model.DTO;

/**
 * One row of the InterestsAll table.
 */
public class Interests {
    public String ID;
    public String Interest;

    /**
     * Only Interest has a getter; ID is read through the field.
     */
    public String getInterest() {
        return Interest;
    }
}
