/*
 * Holds five text values for one row of the per-date detail list, all changeable through setters.
 * Each getter returns exactly what the constructor or the last setter stored, with no checking or
 * conversion, so null values pass straight through.
 */
package dordavo.rentokil_initial.rentokilservicereportjio;

public class CompletedData_array {
    private String Date;
    private String Date_Count;
    private String Site_Count;
    private String Status,Start_Time;


    /**
     * Status comes first here. The detail screen fills the date, date count and site count slots
     * with SAP ID, site name and observation.
     */
    public CompletedData_array(String Status,String Date, String Date_Count,String Site_Count,String Start_Time) {
        this.Date = Date;
        this.Date_Count = Date_Count;
        this.Site_Count = Site_Count;
        this.Status=Status;
        this.Start_Time=Start_Time;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getDate() {

        return Date;
    }

    public void setStart_Time(String start_Time) {
        Start_Time = start_Time;
    }

    public String getStart_Time() {

        return Start_Time;
    }
    public void setStatus(String status) {
        Status = status;
    }

    public String getStatus() {

        return Status;
    }
    public String getDate_Count() {
        return Date_Count;
    }

    public void setSite_Count(String site_Count) {
        Site_Count = site_Count;
    }

    public String getSite_Count() {

        return Site_Count;
    }
    public void setDate_Count(String date_Count) {
        Date_Count = date_Count;
    }


}
