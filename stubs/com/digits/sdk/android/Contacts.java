// Stand-in for Digits' Contacts: the contacts of this user that are Digits users.
package com.digits.sdk.android;

import java.util.ArrayList;
import java.util.List;

public class Contacts {
    public List<String> users = new ArrayList<>();
}
