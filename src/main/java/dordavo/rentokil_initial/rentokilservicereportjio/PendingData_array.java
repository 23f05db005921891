/*
 * Plain holder of five strings for one row of the pending-data list, set through the constructor
 * and changeable through the setters.
 */
package dordavo.rentokil_initial.rentokilservicereportjio;

public class PendingData_array {

    private String Date;
    private String Date_Count;
    private String Site_Count;
    private String Status;
    private String Start_Time;

    /**
     * Status comes first in the parameter list although it is declared fourth among the fields.
     * Callers must pass arguments in this order, not the field order; PendingData, for example,
     * passes a SAP ID as Date.
     */
    public  PendingData_array(String Status,String Date, String Date_Count, String Site_Count,String Start_Time){
        this.Date = Date;
        this.Date_Count = Date_Count;
        this.Site_Count = Site_Count;
        this.Status = Status;
        this.Start_Time=Start_Time;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getDate_Count() {
        return Date_Count;
    }

    public void setDate_Count(String date_Count) {
        Date_Count = date_Count;
    }

    public String getSite_Count() {
        return Site_Count;
    }

    public void setSite_Count(String site_Count) {
        Site_Count = site_Count;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getStart_Time() {
        return Start_Time;
    }

    public void setStart_Time(String start_Time) {
        this.Start_Time = start_Time;
    }
}
