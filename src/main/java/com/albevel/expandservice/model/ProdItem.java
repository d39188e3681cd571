/*
 * Carries one product item row as String values, one per JSON key, for use with Gson. Every field
 * is marked @Expose(deserialize = false). When Gson is built to honor @Expose, it therefore writes
 * these keys out but ignores them when reading JSON into a ProdItem, and a freshly read instance
 * has every field null. The two filling constructors set only the dimensions, quantity and two
 * extra values, with the longer one adding product, item and batch identifiers. All other fields
 * are set through setters. The class implements Serializable, so instances can also pass through
 * Java serialization.
 */
package com.albevel.expandservice.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProdItem implements Serializable {

    /**
     * Rates, quantities and dates in this class are all Strings, so no number or date format is
     * checked here. Callers must parse them and handle null for any field that was never set.
     */
    @Expose(deserialize = false)
    @SerializedName(value = "ItemRate")
    private String ItemRate;

    @Expose(deserialize = false)
    @SerializedName(value = "ItemSerialNum")
    private String ItemSerialNum;

    @Expose(deserialize = false)
    @SerializedName(value = "LocationNum")
    private String LocationNum;

    /**
     * The JSON key is the lowercase "remarks", unlike the capitalised keys around it, so anything
     * reading the payload must match that exact spelling.
     */
    @Expose(deserialize = false)
    @SerializedName(value = "remarks")
    private String Remarks;

    @Expose(deserialize = false)
    @SerializedName(value = "ItemMfgDate")
    private String ItemMfgDate;

    @Expose(deserialize = false)
    @SerializedName(value = "StoreID")
    private String StoreID;

    @Expose(deserialize = false)
    @SerializedName(value = "ProdSizeId")
    private String ProdSizeId;

    @Expose(deserialize = false)
    @SerializedName(value = "ProdColorID")
    private String ProdColorID;

    @Expose(deserialize = false)
    @SerializedName(value = "ProdConditionID")
    private String ProdConditionID;

    @Expose(deserialize = false)
    @SerializedName(value = "ProdFitID")
    private String ProdFitID;

    /**
     * The stock quantity is kept apart from ItemQty. Neither constructor sets it, so it stays null
     * unless setItemStockQty is called.
     */
    @Expose(deserialize = false)
    @SerializedName(value = "ItemStockQty")
    private String ItemStockQty;

    @Expose(deserialize = false)
    @SerializedName(value = "DocID")
    private String DocID;

    /**
     * The four ProdDocItemUDF keys and ItemUDF4 to ItemUDF7 are untyped extra slots. The
     * constructors fill only ItemUDF4 and ItemUDF5, and the rest need setters.
     */
    @Expose(deserialize = false)
    @SerializedName(value = "ProdDocItemUDF1")
    private String ProdDocItemUDF1;

    @Expose(deserialize = false)
    @SerializedName(value = "ProdDocItemUDF2")
    private String ProdDocItemUDF2;

    @Expose(deserialize = false)
    @SerializedName(value = "ProdDocItemUDF3")
    private String ProdDocItemUDF3;

    @Expose(deserialize = false)
    @SerializedName(value = "ProdDocItemUDF4")
    private String ProdDocItemUDF4;

    @Expose(deserialize = false)
    @SerializedName(value = "ItemQty")
    private String ItemQty;

    @Expose(deserialize = false)
    @SerializedName(value = "ItemID")
    private String ItemID;

    /**
     * The field is named ProdId but the key is "ProdID". The annotation, not the field name,
     * decides the spelling in JSON, so renaming the field leaves the wire format unchanged.
     */
    @Expose(deserialize = false)
    @SerializedName(value = "ProdID")
    private String ProdId;

    @Expose(deserialize = false)
    @SerializedName(value = "ItemBatchNum")
    private String ItemBatchNum;

    /**
     * The generic keys carry the dimensions: ItemUDF1 holds length, ItemUDF2 height and ItemUDF3
     * width. Editing these annotations changes what the receiver sees under each key.
     */
    @Expose(deserialize = false)
    @SerializedName(value = "ItemUDF1")
    private String ItemLength;

    @Expose(deserialize = false)
    @SerializedName(value = "ItemUDF2")
    private String ItemHeight;

    @Expose(deserialize = false)
    @SerializedName(value = "ItemUDF3")
    private String ItemWidth;

    @Expose(deserialize = false)
    @SerializedName(value = "ItemUDF4")
    private String ItemUDF4;

    @Expose(deserialize = false)
    @SerializedName(value = "ItemUDF5")
    private String ItemUDF5;

    @Expose(deserialize = false)
    @SerializedName(value = "ItemUDF6")
    private String ItemUDF6;

    @Expose(deserialize = false)
    @SerializedName(value = "ItemUDF7")
    private String ItemUDF7;


    /**
     * Leaves every field null. Gson can build instances through this constructor.
     */
    public ProdItem() {

    }

    /**
     * The parameter order is length, width, height, but their keys are ItemUDF1, ItemUDF3 and
     * ItemUDF2. For example, new ProdItem("10", "20", "30", "2", a, b) sends ItemUDF1=10,
     * ItemUDF3=20, ItemUDF2=30 and ItemQty=2. Every other field stays null, and Gson leaves null
     * fields out of the JSON unless serializeNulls is configured.
     */
    public ProdItem(String itemLength, String itemWidth, String itemHeight, String itemQty, String itemUDF4, String itemUDF5) {
        ItemQty = itemQty;
        ItemLength = itemLength;
        ItemHeight = itemHeight;
        ItemWidth = itemWidth;
        ItemUDF4 = itemUDF4;
        ItemUDF5 = itemUDF5;
    }

    /**
     * This matches the six-argument form with product ID, item ID and batch number in front.
     * ItemQty still comes after the three dimensions, so a misplaced String argument compiles and
     * is stored in the wrong field.
     */
    public ProdItem(String ProdId, String ItemID, String ItemBatchNum, String itemLength, String itemWidth, String itemHeight, String itemQty, String itemUDF4, String itemUDF5) {
        this.ProdId = ProdId;
        this.ItemID = ItemID;
        this.ItemQty = itemQty;
        this.ItemBatchNum = ItemBatchNum;
        ItemLength = itemLength;
        ItemHeight = itemHeight;
        ItemWidth = itemWidth;
        ItemUDF4 = itemUDF4;
        ItemUDF5 = itemUDF5;
    }

    public String getItemID() {
        return ItemID;
    }

    public void setItemID(String itemID) {
        ItemID = itemID;
    }

    public String getProdId() {
        return ProdId;
    }

    public void setProdId(String prodId) {
        ProdId = prodId;
    }

    public String getItemQty() {
        return ItemQty;
    }

    public void setItemQty(String itemQty) {
        ItemQty = itemQty;
    }

    public String getItemStockQty() {
        return ItemStockQty;
    }

    public void setItemStockQty(String itemStockQty) {
        ItemStockQty = itemStockQty;
    }

    public String getItemRate() {
        return ItemRate;
    }

    public void setItemRate(String itemRate) {
        ItemRate = itemRate;
    }

    public String getItemBatchNum() {
        return ItemBatchNum;
    }

    public void setItemBatchNum(String itemBatchNum) {
        ItemBatchNum = itemBatchNum;
    }

    public String getItemSerialNum() {
        return ItemSerialNum;
    }

    public void setItemSerialNum(String itemSerialNum) {
        ItemSerialNum = itemSerialNum;
    }

    public String getLocationNum() {
        return LocationNum;
    }

    public void setLocationNum(String locationNum) {
        LocationNum = locationNum;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getItemMfgDate() {
        return ItemMfgDate;
    }

    public void setItemMfgDate(String itemMfgDate) {
        ItemMfgDate = itemMfgDate;
    }

    public String getStoreID() {
        return StoreID;
    }

    public void setStoreID(String storeID) {
        StoreID = storeID;
    }

    public String getProdSizeId() {
        return ProdSizeId;
    }

    public void setProdSizeId(String prodSizeId) {
        ProdSizeId = prodSizeId;
    }

    public String getProdColorID() {
        return ProdColorID;
    }

    public void setProdColorID(String prodColorID) {
        ProdColorID = prodColorID;
    }

    public String getProdConditionID() {
        return ProdConditionID;
    }

    public void setProdConditionID(String prodConditionID) {
        ProdConditionID = prodConditionID;
    }

    public String getProdFitID() {
        return ProdFitID;
    }

    public void setProdFitID(String prodFitID) {
        ProdFitID = prodFitID;
    }

    public String getDocID() {
        return DocID;
    }

    public void setDocID(String docID) {
        DocID = docID;
    }

    public String getItemLength() {
        return ItemLength;
    }

    public void setItemLength(String itemLength) {
        ItemLength = itemLength;
    }

    public String getItemHeight() {
        return ItemHeight;
    }

    public void setItemHeight(String itemHeight) {
        ItemHeight = itemHeight;
    }

    public String getItemWidth() {
        return ItemWidth;
    }

    public void setItemWidth(String itemWidth) {
        ItemWidth = itemWidth;
    }

    public String getItemUDF4() {
        return ItemUDF4;
    }

    public void setItemUDF4(String itemUDF4) {
        ItemUDF4 = itemUDF4;
    }

    public String getItemUDF5() {
        return ItemUDF5;
    }

    public void setItemUDF5(String itemUDF5) {
        ItemUDF5 = itemUDF5;
    }

    public String getItemUDF6() {
        return ItemUDF6;
    }

    public void setItemUDF6(String itemUDF6) {
        ItemUDF6 = itemUDF6;
    }

    public String getItemUDF7() {
        return ItemUDF7;
    }

    public void setItemUDF7(String itemUDF7) {
        ItemUDF7 = itemUDF7;
    }

    public String getProdDocItemUDF1() {
        return ProdDocItemUDF1;
    }

    public void setProdDocItemUDF1(String prodDocItemUDF1) {
        ProdDocItemUDF1 = prodDocItemUDF1;
    }

    public String getProdDocItemUDF2() {
        return ProdDocItemUDF2;
    }

    public void setProdDocItemUDF2(String prodDocItemUDF2) {
        ProdDocItemUDF2 = prodDocItemUDF2;
    }

    public String getProdDocItemUDF3() {
        return ProdDocItemUDF3;
    }

    public void setProdDocItemUDF3(String prodDocItemUDF3) {
        ProdDocItemUDF3 = prodDocItemUDF3;
    }

    public String getProdDocItemUDF4() {
        return ProdDocItemUDF4;
    }

    public void setProdDocItemUDF4(String prodDocItemUDF4) {
        ProdDocItemUDF4 = prodDocItemUDF4;
    }
}
