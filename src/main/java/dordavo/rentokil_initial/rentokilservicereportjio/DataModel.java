package dordavo.rentokil_initial.rentokilservicereportjio;

/**
 * Holds a tag id and a tag lot id. start_time is never set by the constructor.
 */
public class DataModel {

    String start_time;
    String tag_id;
    String tag_lot_id;


    public DataModel(String tag_id, String tag_lot_id) {
        this.tag_id = tag_id;
        this.tag_lot_id = tag_lot_id;

    }

    public String getTag_id() {
        return tag_id;
    }


    public String getTag_lot_id() {
        return tag_lot_id;
    }
}
