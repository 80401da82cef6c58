package telnevan.com.up4what.model.DTO;

import java.util.List;

/**
 * Request body naming the friends to add to the user.
 */
public class FriendsIDs {
    /**
     * Sent by addFriendsByFacebookID, which reports only whether the server answered with 2xx.
     */
    public List<String> Friends;
}
