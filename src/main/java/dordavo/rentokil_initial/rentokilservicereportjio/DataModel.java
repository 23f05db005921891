package dordavo.rentokil_initial.rentokilservicereportjio;

/**
 * Holds one SAP ID given to the technician, with its id. start_time is never set by the constructor.
 */
public class DataModel {

    String start_time;
    String id;
    String sap_id;


    public DataModel(String id, String sap_id) {
        this.id = id;
        this.sap_id = sap_id;

    }

    public String getId() {
        return id;
    }


    public String getSap_id() {
        return sap_id;
    }
}
