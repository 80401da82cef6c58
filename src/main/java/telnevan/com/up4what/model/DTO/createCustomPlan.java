package telnevan.com.up4what.model.DTO;

/**
 * Request body of a custom plan; Time and End_Time read "dd/MM/yyyy HH:mm:00".
 */
public class createCustomPlan {
    public Place Place;
    public Boolean Enable_End_Time;
    public String End_Time;
    public Boolean Public;
    public int Interest;
    public String Description;
    public Boolean Other_Can_Invite;
    public Boolean Other_Can_Suggest;
    public String Title;
    /**
     * Day and month come before the year, and the seconds are always 00.
     */
    public String Time;
}
