/*
 * Holds one contact's name, phone number and id; the constructor leaves lastName null.
 */
package telnevan.com.up4what.contacts;

public class MyContact {
    public String name;
    public String lastName;

    public long id;
    public String phone;

    public MyContact(String _strName , String _strPhoneNumber , long _longContactID) {
    	
        name = _strName ;
        id = _longContactID;
        phone = _strPhoneNumber;
    }
}
