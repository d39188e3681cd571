/*
 * Pairs a product name with a product identifier, both plain Strings, with no Gson annotations and
 * no checks.
 */
package com.albevel.expandservice.model;

public class ProductItem {

    private String ProductName;
    private String ProductID;

    public ProductItem() {

    }

    /**
     * The name comes first, then the identifier, which is the reverse of Product's two-argument
     * constructor.
     */
    public ProductItem(String productName, String productID) {
        ProductName = productName;
        ProductID = productID;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }
}
