/*
 * Holds a category id and name pair; the id uses the same field name as Contact's
 * ContactCategoryID.
 */
package com.albevel.expandservice.model;

public class Designation {
    private String ContactCategoryID;
    private String CategoryName;

    public Designation() {
    }

    /**
     * The name-only constructor leaves ContactCategoryID null.
     */
    public Designation(String categoryName) {
        CategoryName = categoryName;
    }

    /**
     * Id comes first, then name; both are Strings, so swapping them compiles.
     */
    public Designation(String contactCategoryID, String categoryName) {
        ContactCategoryID = contactCategoryID;
        CategoryName = categoryName;
    }

    public String getContactCategoryID() {
        return ContactCategoryID;
    }

    public void setContactCategoryID(String contactCategoryID) {
        ContactCategoryID = contactCategoryID;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }
}
