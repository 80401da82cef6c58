/*
 * Holds one plan as strings only, including flags and coordinates. Some fields have getters, some
 * have setters and some have both, while id is reached only through its public field.
 */
package telnevan.com.up4what.model.DB;

/**
 * One row of PlanTable; Up4WhatDB fills the public fields and reads them through the getters.
 */
public class Plan {
    /**
     * No accessor exists for id, so code reads and writes the field itself.
     */
    public String id;
    public String title;
    public String description;
    public String place;
    /**
     * Has a getter but no setter, so it is filled by assigning the field.
     */
    public String latLng;
    public String time;
    public String date;
    public String category;
    /**
     * These five fields, from EnableEndTime to OthersCanSuggest, have setters but no getters, so
     * readers use the fields.
     */
    public String EnableEndTime;
    public String EnableEndTimeData;
    public String RestrictedToInvite;
    public String OthersCanInvite;
    public String OthersCanSuggest;
    /**
     * The four creator fields have getters only and are filled by field assignment.
     */
    public String CreatorImageURL;
    public String CreatorPhoneNnumber;
    public String CreatorFBID;
    public String CreatorUserID;

    /**
     * PlanActivity builds its rows from the title, category and date fields directly, so renaming
     * a field affects it even where the getter is kept.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getLatLng() {
        return latLng;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setEnableEndTime(String EnableEndTime) {
        this.EnableEndTime = EnableEndTime;
    }

    public void setEnableEndTimeData(String EnableEndTimeData) {
        this.EnableEndTimeData = EnableEndTimeData;
    }

    public void setRestrictedToInvite(String RestrictedToInvite) {
        this.RestrictedToInvite = RestrictedToInvite;
    }

    public void setOthersCanInvite(String OthersCanInvite) {
        this.OthersCanInvite = OthersCanInvite;
    }

    public void setOthersCanSuggest(String OthersCanSuggest) {
        this.OthersCanSuggest = OthersCanSuggest;
    }

    public String getCreatorImageURL() {
        return CreatorImageURL;
    }

    public String getCreatorPhoneNnumber() {
        return CreatorPhoneNnumber;
    }

    public String getCreatorFBID() {
        return CreatorFBID;
    }

    public String getCreatorUserID() {
        return CreatorUserID;
    }
}
