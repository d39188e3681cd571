/*
 * Holds one product line of a service request: product number and name, batch number, problem and
 * sub-problem names, plus DocID and InterID, the same identifier names ServiceRequest carries.
 * There are no annotations or checks, and every field starts null.
 */
package com.albevel.expandservice.model;

public class ServiceRequestProducts {

    private String ProdNum, ProdName, ItemBatchNum, ProbName, SubProbName, DocID, InterID;

    public ServiceRequestProducts() {

    }

    /**
     * DocID comes first and InterID last, with the five descriptive values in between in field
     * order. Since all are Strings, a misplaced argument compiles and is stored silently in the
     * wrong field.
     */
    public ServiceRequestProducts(String DocID, String ProdNum, String ProdName, String ItemBatchNum, String ProbName, String SubProbName, String InterID) {
        this.DocID = DocID;
        this.ProdNum = ProdNum;
        this.ProdName = ProdName;
        this.ItemBatchNum = ItemBatchNum;
        this.ProbName = ProbName;
        this.SubProbName = SubProbName;
        this.InterID = InterID;
    }

    public String getInterID() {
        return InterID;
    }

    public void setInterID(String interID) {
        InterID = interID;
    }

    public String getProdNum() {
        return ProdNum;
    }

    public void setProdNum(String prodNum) {
        ProdNum = prodNum;
    }

    public String getProdName() {
        return ProdName;
    }

    public void setProdName(String prodName) {
        ProdName = prodName;
    }

    public String getItemBatchNum() {
        return ItemBatchNum;
    }

    public void setItemBatchNum(String itemBatchNum) {
        ItemBatchNum = itemBatchNum;
    }

    public String getProbName() {
        return ProbName;
    }

    public void setProbName(String probName) {
        ProbName = probName;
    }

    public String getSubProbName() {
        return SubProbName;
    }

    public void setSubProbName(String subProbName) {
        SubProbName = subProbName;
    }

    public String getDocID() {
        return DocID;
    }

    public void setDocID(String docID) {
        DocID = docID;
    }
}
