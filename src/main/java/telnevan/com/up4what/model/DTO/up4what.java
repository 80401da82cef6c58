/*
 * Holds an interest ID and an up-time, with the time kept as a plain string; both are public
 * fields that also have a getter and a setter.
 */
package telnevan.com.up4what.model.DTO;

public class up4what {

    public Integer InterestID;
    public String UpTime;

    public Integer getInterestID() {
        return InterestID;
    }

    public void setInterestID(Integer InterestID) {
        this.InterestID = InterestID;
    }

    public String getUpTime() {
        return UpTime;
    }

    public void setUpTime(String UpTime) {
        this.UpTime = UpTime;
    }
}
