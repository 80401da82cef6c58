/*
 * Carries a plan ID and a list of friend identifiers as strings, each kept in a public field with
 * a getter and a setter (the plan ID's setter is named setID).
 */
package telnevan.com.up4what.model.DTO;

import java.util.List;

public class inviteFriendsToPLan {
    public Integer PlanID;
    public List<String> Friends;

    public Integer getPlanID() {
        return PlanID;
    }

    public void setID(Integer _PlanID) {
        this.PlanID = _PlanID;
    }
    public List<String> getFriends() {
        return Friends;
    }

    public void setFriends(List<String> _Friends) {
        this.Friends = _Friends;
    }
}
