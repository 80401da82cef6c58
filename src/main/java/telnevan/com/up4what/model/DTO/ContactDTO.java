package telnevan.com.up4what.model.DTO;

import java.util.List;

/**
 * A phone-book contact with its numbers in E.164 form.
 */
public class ContactDTO {
    public String ContactName;
    /**
     * Each number starts with "+" and the country code, with no spaces.
     */
    public List<String> PhoneNumbers;
}
