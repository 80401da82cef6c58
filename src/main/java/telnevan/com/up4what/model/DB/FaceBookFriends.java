package telnevan.com.up4what.model.DB;

/**
 * One friend row; FriendType tells where the friend came from ("FB" or "Phone").
 */
public class FaceBookFriends {
    /**
     * Rows with FriendType "Phone" live in this class too.
     */
    public String FriendID;
    public String FriendName;
    public String FriendImageURL;
    public String FriendType;
}
