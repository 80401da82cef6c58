/*
 * Plain carrier of an interest's id and name.
 */
package telnevan.com.up4what.model.DTO;

/**
 * A selected interest: its id and its name.
 */
public class InterestDTO {
    private String id;
    private String interest;

    /**
     * Leaves both fields null until the setters fill them.
     */
    public InterestDTO() {
    }

    public InterestDTO(String id, String interest, boolean selected) {
        this.id = id;
        this.interest = interest;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }
}
