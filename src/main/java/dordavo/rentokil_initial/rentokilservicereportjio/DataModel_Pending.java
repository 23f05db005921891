/*
 * Holds a status, date, day count, site count and start time, plus a Check flag that has no
 * accessors. Each getter returns the stored value unchanged, null included, and each setter
 * replaces it without checks.
 */
package dordavo.rentokil_initial.rentokilservicereportjio;

public class DataModel_Pending {
    private String Status;
    private String Date;
    private String Date_Count;
    private String Site_Count,Start_Time;
    private boolean Check;

    /**
     * Status is the first argument here, while DataModel_Pending_act takes the date first and
     * status third. Replacing one class with the other therefore needs the arguments reordered.
     */
    public DataModel_Pending(String Status,String Date, String Date_Count,String Site_Count,String Start_Time) {
        this.Status = Status;
        this.Date = Date;
        this.Date_Count = Date_Count;
        this.Site_Count = Site_Count;
        this.Start_Time=Start_Time;


    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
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

    public String getStart_Time() {
        return Start_Time;
    }

    public void setStart_Time(String start_Time) {
        Start_Time = start_Time;
    }
}
