package telnevan.com.up4what.model.DB;

/**
 * One row of the QuickPlan table: an interest, when the user is up for it, and who asks.
 */
public class QuickPlan {
    public String InterestID;
    public String InterestName;
    /**
     * Kept as stored text; PlanActivity shows it unchanged.
     */
    public String UpTime;
    public String CreatorFBID;
    public String CreatorImageURL;
    public String CreatorPhoneNnumber;
    public String CreatorUserID;
    public String CreatorFirstName;
    public String CreatorLastName;
}
