/*
 * Maps server JSON objects onto model objects field by field, and builds JSON request bodies from
 * key/value argument lists. Each convertJSONto method creates a fresh model, copies named keys
 * using one of three null-handling forms, and returns it. No state is kept between calls, so one
 * instance can serve any number of them. The private getString and getStringNumeric helpers hold
 * the default rules used by the later converters: absent or JSON-null keys become an empty string
 * or "0". The three varargs builders share one calling convention: a base JSON text, or an empty
 * string, followed by key/value pairs.
 */
package com.albevel.expandservice.utility;

import android.text.TextUtils;

import com.albevel.expandservice.model.Channel;
import com.albevel.expandservice.model.Contact;
import com.albevel.expandservice.model.Designation;
import com.albevel.expandservice.model.DocLeadStatus;
import com.albevel.expandservice.model.Interaction;
import com.albevel.expandservice.model.ProdItem;
import com.albevel.expandservice.model.Product;
import com.albevel.expandservice.model.ServiceRequest;
import com.albevel.expandservice.model.ServiceRequestFiles;
import com.albevel.expandservice.model.ServiceRequestProducts;
import com.albevel.expandservice.model.Source;
import com.albevel.expandservice.model.Stages;
import com.albevel.expandservice.model.States;
import com.albevel.expandservice.model.login.User;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

    public JSONParser() {
    }

    /**
     * A key that is present with a JSON null gives an empty string. Every other case is read with
     * getString, which renders numbers and booleans as text, so 12 becomes "12". Key names are
     * matched exactly, so the lower-case "contactname" is read only as spelled.
     */
    public User convertJSONtoUser(JSONObject jsonObject) throws JSONException {
        User user = new User();
        user.setContactName(jsonObject.has("contactname") && jsonObject.isNull("contactname") ? "" : jsonObject.getString("contactname"));
        user.setContEMail(jsonObject.has("ContEMail") && jsonObject.isNull("ContEMail") ? "" : jsonObject.getString("ContEMail"));
        user.setPhoneTelNo(jsonObject.has("PhoneTelNo") && jsonObject.isNull("PhoneTelNo") ? "" : jsonObject.getString("PhoneTelNo"));
        user.setContactID(jsonObject.has("ContactID") && jsonObject.isNull("ContactID") ? "" : jsonObject.getString("ContactID"));
        user.setChannelName(jsonObject.has("ChannelName") && jsonObject.isNull("ChannelName") ? "" : jsonObject.getString("ChannelName"));
        user.setChannelID(jsonObject.has("ChannelID") && jsonObject.isNull("ChannelID") ? "" : jsonObject.getString("ChannelID"));
        user.setIsWMSUser(jsonObject.has("IsWMSUser") && jsonObject.isNull("IsWMSUser") ? "" : jsonObject.getString("IsWMSUser"));
        return user;
    }

    /**
     * Uses the same present-but-null-to-empty rule as convertJSONtoUser. Number-like fields such
     * as DocSourceOrderNum are kept as strings, so ordering on them is textual unless they are
     * parsed later.
     */
    public Source convertJSONtoSource(JSONObject jsonObject) throws JSONException {
        Source source = new Source();
        source.setDocSourceName(jsonObject.has("DocSourceName") && jsonObject.isNull("DocSourceName") ? "" : jsonObject.getString("DocSourceName"));
        source.setDocSourceDeleted(jsonObject.has("DocSourceDeleted") && jsonObject.isNull("DocSourceDeleted") ? "" : jsonObject.getString("DocSourceDeleted"));
        source.setDocSourceOrderNum(jsonObject.has("DocSourceOrderNum") && jsonObject.isNull("DocSourceOrderNum") ? "" : jsonObject.getString("DocSourceOrderNum"));
        source.setDocTypeID(jsonObject.has("DocTypeID") && jsonObject.isNull("DocTypeID") ? "" : jsonObject.getString("DocTypeID"));
        source.setDocSourceID(jsonObject.has("DocSourceID") && jsonObject.isNull("DocSourceID") ? "" : jsonObject.getString("DocSourceID"));
        return source;
    }

    /**
     * Copies the status name, index and ID. DocStatusIndex is stored as text, like the rest.
     */
    public DocLeadStatus convertJSONtoDocumentStatus(JSONObject jsonObject) throws JSONException {
        DocLeadStatus docLeadStatus = new DocLeadStatus();
        docLeadStatus.setDocStatusName(jsonObject.has("DocStatusName") && jsonObject.isNull("DocStatusName") ? "" : jsonObject.getString("DocStatusName"));
        docLeadStatus.setDocStatusIndex(jsonObject.has("DocStatusIndex") && jsonObject.isNull("DocStatusIndex") ? "" : jsonObject.getString("DocStatusIndex"));
        docLeadStatus.setDocStatusID(jsonObject.has("DocStatusID") && jsonObject.isNull("DocStatusID") ? "" : jsonObject.getString("DocStatusID"));
        return docLeadStatus;
    }

    /**
     * Only ContactCategoryID and CategoryName are copied, and any other key in the object is
     * ignored.
     */
    public Designation convertJSONtoDesignation(JSONObject jsonObject) throws JSONException {
        Designation designation = new Designation();
        designation.setContactCategoryID(jsonObject.has("ContactCategoryID") && jsonObject.isNull("ContactCategoryID") ? "" : jsonObject.getString("ContactCategoryID"));
        designation.setCategoryName(jsonObject.has("CategoryName") && jsonObject.isNull("CategoryName") ? "" : jsonObject.getString("CategoryName"));
        return designation;
    }

    /**
     * Copies the interaction status name, index and ID with the same null rule as the converters
     * above.
     */
    public Interaction convertJSONtoInteraction(JSONObject jsonObject) throws JSONException {
        Interaction interaction = new Interaction();
        interaction.setInterStatusName(jsonObject.has("InterStatusName") && jsonObject.isNull("InterStatusName") ? "" : jsonObject.getString("InterStatusName"));
        interaction.setInterStatusIndex(jsonObject.has("InterStatusIndex") && jsonObject.isNull("InterStatusIndex") ? "" : jsonObject.getString("InterStatusIndex"));
        interaction.setInterStatusID(jsonObject.has("InterStatusID") && jsonObject.isNull("InterStatusID") ? "" : jsonObject.getString("InterStatusID"));
        return interaction;
    }

    /**
     * All seven keys are copied as strings. StateDefault keeps whatever the server sent in text
     * form, so a boolean true arrives as "true".
     */
    public States convertJSONtoState(JSONObject jsonObject) throws JSONException {
        States states = new States();
        states.setStateCode(jsonObject.has("StateCode") && jsonObject.isNull("StateCode") ? "" : jsonObject.getString("StateCode"));
        states.setStateName(jsonObject.has("StateName") && jsonObject.isNull("StateName") ? "" : jsonObject.getString("StateName"));
        states.setStateIndex(jsonObject.has("StateIndex") && jsonObject.isNull("StateIndex") ? "" : jsonObject.getString("StateIndex"));
        states.setStateID(jsonObject.has("StateID") && jsonObject.isNull("StateID") ? "" : jsonObject.getString("StateID"));
        states.setCountryID(jsonObject.has("CountryID") && jsonObject.isNull("CountryID") ? "" : jsonObject.getString("CountryID"));
        states.setStateDefault(jsonObject.has("StateDefault") && jsonObject.isNull("StateDefault") ? "" : jsonObject.getString("StateDefault"));
        states.setStateTIN(jsonObject.has("StateTIN") && jsonObject.isNull("StateTIN") ? "" : jsonObject.getString("StateTIN"));
        return states;
    }

    /**
     * Copies eight stage keys. StageIndexNum and StageOrderNum stay as text, so "10" sorts before
     * "9" if they are compared as strings.
     */
    public Stages convertJSONtoStages(JSONObject jsonObject) throws JSONException {
        Stages stages = new Stages();
        stages.setStageName(jsonObject.has("StageName") && jsonObject.isNull("StageName") ? "" : jsonObject.getString("StageName"));
        stages.setStageDesc(jsonObject.has("StageDesc") && jsonObject.isNull("StageDesc") ? "" : jsonObject.getString("StageDesc"));
        stages.setStageDeleted(jsonObject.has("StageDeleted") && jsonObject.isNull("StageDeleted") ? "" : jsonObject.getString("StageDeleted"));
        stages.setStageID(jsonObject.has("StageID") && jsonObject.isNull("StageID") ? "" : jsonObject.getString("StageID"));
        stages.setOwnerUserID(jsonObject.has("OwnerUserID") && jsonObject.isNull("OwnerUserID") ? "" : jsonObject.getString("OwnerUserID"));
        stages.setDocTypeID(jsonObject.has("DocTypeID") && jsonObject.isNull("DocTypeID") ? "" : jsonObject.getString("DocTypeID"));
        stages.setStageIndexNum(jsonObject.has("StageIndexNum") && jsonObject.isNull("StageIndexNum") ? "" : jsonObject.getString("StageIndexNum"));
        stages.setStageOrderNum(jsonObject.has("StageOrderNum") && jsonObject.isNull("StageOrderNum") ? "" : jsonObject.getString("StageOrderNum"));
        return stages;
    }

    /**
     * From here on the test is inverted. A value is read only when the key is present and not JSON
     * null, and every other case, an absent key included, gives an empty string: the same rule the
     * getString helper applies.
     */
    public Channel convertJSONtoChannel(JSONObject jsonObject) throws JSONException {
        Channel channel = new Channel();
        channel.setChannelName(jsonObject.has("ChannelName") && !jsonObject.isNull("ChannelName") ? jsonObject.getString("ChannelName") : "");
        channel.setChannelID(jsonObject.has("ChannelID") && !jsonObject.isNull("ChannelID") ? jsonObject.getString("ChannelID") : "");
        channel.setChannelParentID(jsonObject.has("ChannelParentID") && !jsonObject.isNull("ChannelParentID") ? jsonObject.getString("ChannelParentID") : "");
        return channel;
    }

    /**
     * Copies product fields, with one numeric flag that has its own default.
     */
    public Product convertJSONtoProduct(JSONObject jsonObject) throws JSONException {
        Product product = new Product();
        product.setStatus(jsonObject.has("Status") && !jsonObject.isNull("Status") ? jsonObject.getString("Status") : "");
        product.setProdID(jsonObject.has("ProdID") && !jsonObject.isNull("ProdID") ? jsonObject.getString("ProdID") : "");
        product.setProdName(jsonObject.has("ProdName") && !jsonObject.isNull("ProdName") ? jsonObject.getString("ProdName") : "");
        product.setProdNum(jsonObject.has("ProdNum") && !jsonObject.isNull("ProdNum") ? jsonObject.getString("ProdNum") : "");
        product.setProdBarCodeNum(jsonObject.has("ProdBarCodeNum") && !jsonObject.isNull("ProdBarCodeNum") ? jsonObject.getString("ProdBarCodeNum") : "");
        product.setProdBarCodeEAN13(jsonObject.has("ProdBarCodeEAN13") && !jsonObject.isNull("ProdBarCodeEAN13") ? jsonObject.getString("ProdBarCodeEAN13") : "");
        // This flag alone defaults to "0" rather than "". That default also applies when the
        // server sends an empty string or the text "null".
        product.setProdIsWMSCodeApplicable(getStringNumeric("ProdIsWMSCodeApplicable", jsonObject));
        product.setProdTypeIndex(jsonObject.has("ProdTypeIndex") && !jsonObject.isNull("ProdTypeIndex") ? jsonObject.getString("ProdTypeIndex") : "");
        product.setProdTypeName(jsonObject.has("ProdTypeName") && !jsonObject.isNull("ProdTypeName") ? jsonObject.getString("ProdTypeName") : "");
        // The key is spelled "Channelid" with a lower-case i, while the name key is "ChannelName".
        // Both are matched exactly.
        product.setChannelID(jsonObject.has("Channelid") && !jsonObject.isNull("Channelid") ? jsonObject.getString("Channelid") : "");
        product.setChannelName(jsonObject.has("ChannelName") && !jsonObject.isNull("ChannelName") ? jsonObject.getString("ChannelName") : "");
        return product;
    }

    /**
     * Every field goes through getString, so each value passed to a setter is a non-null string.
     * Several keys feed setters of a different name: ContEMail to setEmailID, PhoneTelNo to
     * setMobile, ContAddDetails to setContactAddress, CategoryName to setContactCategoryName and
     * PostalCode to setPIN.
     */
    public Contact convertJSONtoContact(JSONObject jsonObject) throws JSONException {
        Contact contact = new Contact();
        contact.setContactNumber(getString("ContactNumber",jsonObject));
        contact.setContactCompanyName(getString("ContactCompanyName",jsonObject));
        contact.setContactName(getString("ContactName",jsonObject));
        contact.setContactID(getString("ContactID",jsonObject));
        contact.setContLocationName(getString("ContLocationName",jsonObject));
        contact.setContLocationName1(getString("ContLocationName1",jsonObject));
        contact.setEmailID(getString("ContEMail",jsonObject));
        contact.setMobile(getString("PhoneTelNo",jsonObject));
        contact.setEntityIndex(getString("EntityIndex",jsonObject));
        contact.setEntityName(getString("EntityName",jsonObject));
        contact.setContactAddress(getString("ContAddDetails",jsonObject));
        contact.setContactAddressID(getString("ContactAddressID",jsonObject));
        contact.setContactCategoryName(getString("CategoryName",jsonObject));
        contact.setContCompTypeName(getString("ContCompTypeName",jsonObject));
        // As in convertJSONtoProduct, the channel key is read as "Channelid" with a lower-case i.
        contact.setChannelID(getString("Channelid",jsonObject));
        contact.setPhoneTelName(getString("PhoneTelName",jsonObject));
        contact.setPhoneTelLocation(getString("PhoneTelLocation",jsonObject));
        contact.setPIN(getString("PostalCode",jsonObject));
        contact.setContCompSizeName(getString("ContCompSizeName",jsonObject));
        return contact;
    }

    /**
     * Copies 35 keys with getString. Dates and coordinates such as SRDate or InterInLat stay as
     * the server's text, with no parsing or range check, and missing ones become empty strings.
     */
    public ServiceRequest convertJSONtoService(JSONObject jsonObject) throws JSONException {
        ServiceRequest serviceRequest = new ServiceRequest();
        serviceRequest.setDocID(getString("DocID",jsonObject));
        serviceRequest.setDocNum(getString("DocNum",jsonObject));
        serviceRequest.setSRDate(getString("SRDate",jsonObject));
        serviceRequest.setActionDate(getString("ActionDate",jsonObject));
        serviceRequest.setDueDate(getString("DueDate",jsonObject));
        serviceRequest.setCloseDate(getString("CloseDate",jsonObject));
        serviceRequest.setDocStatusID(getString("DocStatusID",jsonObject));
        serviceRequest.setInterID(getString("InterID",jsonObject));
        serviceRequest.setInterStatusID(getString("InterStatusID",jsonObject));
        serviceRequest.setInterNum(getString("InterNum",jsonObject));
        serviceRequest.setInterOpenDate(getString("InterOpenDate",jsonObject));
        serviceRequest.setInterDesc(getString("InterDesc",jsonObject));
        serviceRequest.setInterNote(getString("InterNote",jsonObject));
        serviceRequest.setInterPriority(getString("InterPriority",jsonObject));
        serviceRequest.setDocStartDate(getString("DocStartDate",jsonObject));
        // The key "contactname" is lower case, while the ContactPerson keys that follow are
        // capitalised. Each is matched exactly as written.
        serviceRequest.setContactname(getString("contactname",jsonObject));
        serviceRequest.setContactPersonName(getString("ContactPersonName",jsonObject));
        serviceRequest.setContactPersonPhone(getString("ContactPersonPhone",jsonObject));
        serviceRequest.setContactPersonEmail(getString("ContactPersonEmail",jsonObject));
        serviceRequest.setContAddDetails(getString("ContAddDetails",jsonObject));
        serviceRequest.setInterResourceComments(getString("InterResourceComments",jsonObject));
        serviceRequest.setHappyCode(getString("HappyCode",jsonObject));
        serviceRequest.setInterResourceExpAmount(getString("InterResourceExpAmount",jsonObject));
        serviceRequest.setDocStatusIndex(getString("DocStatusIndex",jsonObject));
        serviceRequest.setInterInAddress(getString("InterInAddress",jsonObject));
        serviceRequest.setInterOutAddress(getString("InterOutAddress",jsonObject));
        serviceRequest.setInterInLat(getString("InterInLat",jsonObject));
        serviceRequest.setInterInLong(getString("InterInLong",jsonObject));
        serviceRequest.setInterOutLat(getString("InterOutLat",jsonObject));
        serviceRequest.setInterOutLong(getString("InterOutLong",jsonObject));
        serviceRequest.setSRContactID(getString("SRContactID",jsonObject));
        serviceRequest.setSRContactName(getString("SRContactName",jsonObject));
        serviceRequest.setSiteNumber(getString("SiteNumber",jsonObject));
        serviceRequest.setSiteName(getString("SiteName",jsonObject));
        serviceRequest.setSiteAddress(getString("SiteAddress",jsonObject));
        return serviceRequest;
    }

    /**
     * Carries the DocID and InterID keys alongside the product, batch and problem fields. Every
     * value defaults to an empty string through getString.
     */
    public ServiceRequestProducts convertJSONtoServiceProducts(JSONObject jsonObject) throws JSONException {
        ServiceRequestProducts serviceReqProds = new ServiceRequestProducts();
        serviceReqProds.setProdNum(getString("ProdNum", jsonObject));
        serviceReqProds.setProdName(getString("ProdName", jsonObject));
        serviceReqProds.setItemBatchNum(getString("ItemBatchNum", jsonObject));
        serviceReqProds.setProbName(getString("ProbName", jsonObject));
        serviceReqProds.setSubProbName(getString("SubProbName", jsonObject));
        serviceReqProds.setDocID(getString("DocID", jsonObject));
        serviceReqProds.setInterID(getString("InterID", jsonObject));
        return serviceReqProds;
    }

    /**
     * Uses optString, which gives an empty string for an absent key. Unlike getString here, a
     * value that is JSON null comes back as the text "null" rather than "".
     */
    public ProdItem convertJSONtoItem(JSONObject jsonObject) throws JSONException {
        ProdItem prodItem = new ProdItem();
        prodItem.setItemID(jsonObject.optString("ItemID"));
        prodItem.setItemBatchNum(jsonObject.optString("ItemBatchNum"));
        prodItem.setItemSerialNum(jsonObject.optString("ItemSerialNum"));
        prodItem.setLocationNum(jsonObject.optString("LocationNum"));
        prodItem.setItemQty(jsonObject.optString("ItemQty"));
        prodItem.setItemRate(jsonObject.optString("ItemRate"));
        // The key is lower-case "remarks". The manufacturing date is read from "MfgDate", and the
        // product ID from "ProdID" into setProdId.
        prodItem.setRemarks(jsonObject.optString("remarks"));
        prodItem.setItemMfgDate(jsonObject.optString("MfgDate"));
        prodItem.setStoreID(jsonObject.optString("StoreID"));
        prodItem.setProdSizeId(jsonObject.optString("ProdSizeId"));
        prodItem.setProdColorID(jsonObject.optString("ProdColorID"));
        prodItem.setProdConditionID(jsonObject.optString("ProdConditionID"));
        prodItem.setItemUDF4(jsonObject.optString("ItemUDF4"));
        prodItem.setItemUDF5(jsonObject.optString("ItemUDF5"));
        prodItem.setItemUDF6(jsonObject.optString("ItemUDF6"));
        prodItem.setItemUDF7(jsonObject.optString("ItemUDF7"));
        prodItem.setProdDocItemUDF1(jsonObject.optString("ProdDocItemUDF1"));
        prodItem.setProdDocItemUDF2(jsonObject.optString("ProdDocItemUDF2"));
        prodItem.setProdDocItemUDF3(jsonObject.optString("ProdDocItemUDF3"));
        prodItem.setProdDocItemUDF4(jsonObject.optString("ProdDocItemUDF4"));
        prodItem.setProdId(jsonObject.optString("ProdID"));
        prodItem.setProdFitID(jsonObject.optString("ProdFitID"));
        return prodItem;
    }

    /**
     * The check box label is read from the "FreeTextFile" key. CheckedStatus and TypeIndex are
     * kept as raw strings, with empty strings for absent or null keys.
     */
    public ServiceRequestFiles convertJSONtoServiceRequestFiles(JSONObject jsonObject) throws JSONException {
        ServiceRequestFiles serviceRequestFiles = new ServiceRequestFiles();
        serviceRequestFiles.setCheckBoxLable(getString("FreeTextFile",jsonObject));
        serviceRequestFiles.setCheckedStatus(getString("CheckedStatus",jsonObject));
        serviceRequestFiles.setTypeIndex(getString("TypeIndex",jsonObject));
        serviceRequestFiles.setDocumentFileID(getString("DocumentFileID",jsonObject));
        serviceRequestFiles.setDocID(getString("DocID",jsonObject));
        serviceRequestFiles.setInterID(getString("InterID",jsonObject));
        return serviceRequestFiles;
    }

    /**
     * This method will create the jSON String from String Array.
     */
    public String convertStringtoJSON(String... args) throws JSONException {
        // An odd argument count means one base plus whole key/value pairs. For example, ("", "a",
        // "1", "b", "2") has length 5, (5-1)%2 is 0, and the result is {"a":"1","b":"2"}. An even
        // count returns null, and so does a call with no arguments: (0-1)%2 is -1 in Java, so
        // args[0] is never read.
        if ((args.length - 1) % 2 == 0) {
            JSONObject jsonObject = null;
            // args[0] is either empty for a new object or JSON object text to extend. It must be
            // non-null, and text that does not parse as an object makes the constructor throw
            // JSONException.
            if (args[0].isEmpty()) {
                jsonObject = new JSONObject();
            } else {
                jsonObject = new JSONObject(args[0]);
            }
            // Pairs are read from index 1 in steps of two. A repeated key is overwritten by its
            // later value.
            for (int i = 1; i < args.length; i += 2) {
                jsonObject.put(args[i], args[i + 1]);
            }
            // Values go in as strings, so a number passed as "5" is serialized in quotes.
            return jsonObject.toString();
        }
        return null;
    }

    /**
     * This Method will Create the InputString Details to JSONObject
     */
    public JSONObject generateJSONObject(String... args) throws JSONException {
        // Same argument layout and odd-count rule as convertStringtoJSON, but it returns the
        // JSONObject itself rather than its text.
        if ((args.length - 1) % 2 == 0) {
            JSONObject jsonObject = null;
            if (args[0].isEmpty()) {
                jsonObject = new JSONObject();
            } else {
                jsonObject = new JSONObject(args[0]);
            }
            for (int i = 1; i < args.length; i += 2) {
                // TextUtils.isEmpty treats null and "" alike, and both become JSONObject.NULL, so
                // ("", "x", "") gives {"x":null}. Putting JSONObject.NULL keeps the key in the
                // object, where a plain null value would remove the mapping.
                jsonObject.put(args[i], TextUtils.isEmpty(args[i + 1]) ? JSONObject.NULL : args[i + 1]);
            }
            return jsonObject;
        }
        return null;
    }

    /**
     * Same layout again, but empty or null values are stored as an empty string. So ("", "x",
     * null) gives {"x":""}, where generateJSONObject would give {"x":null}.
     */
    public JSONObject generateJSONObjectWithNotNull(String... args) throws JSONException {
        if ((args.length - 1) % 2 == 0) {
            JSONObject jsonObject = null;
            if (args[0].isEmpty()) {
                jsonObject = new JSONObject();
            } else {
                jsonObject = new JSONObject(args[0]);
            }
            for (int i = 1; i < args.length; i += 2) {
                jsonObject.put(args[i], TextUtils.isEmpty(args[i + 1]) ? "" : args[i + 1]);
            }
            return jsonObject;
        }
        return null;
    }

    /**
     * Returns the value as text, or "0" when the key is absent, JSON null, an empty string, or the
     * word null in any letter case. For example, "NULL" gives "0" and 7 gives "7". The && chain
     * runs left to right, so getString is reached only after has and isNull have passed.
     */
    private String getStringNumeric(String tag, JSONObject jsonObject) throws JSONException {
        return (jsonObject.has(tag) && !jsonObject.isNull(tag) && !jsonObject.getString(tag).equals("")
                && !jsonObject.getString(tag).toLowerCase().equals("null"))
                ? jsonObject.getString(tag) : "0";
    }

    /**
     * Present non-null values come back through JSONObject.getString, which renders numbers and
     * booleans as text. Absent keys and JSON null both give "", never the text "null".
     */
    private String getString(String tag, JSONObject jsonObject) throws JSONException {
        return (jsonObject.has(tag) && !jsonObject.isNull(tag)) ? jsonObject.getString(tag) : "";
    }

}
