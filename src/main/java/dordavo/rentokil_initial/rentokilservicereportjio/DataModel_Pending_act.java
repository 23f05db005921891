/*
 * Stores a date, day count, status, site count and start time exactly as given, and returns them
 * unchanged through its getters. A Check flag is also declared but has no accessors.
 */
package dordavo.rentokil_initial.rentokilservicereportjio;

public class DataModel_Pending_act {
    private String Status;
    private String Date;
    private String Date_Count;
    private String Site_Count,Start_Time;
    private boolean Check;

    /**
     * Arguments go date, day count, status, site count, start time, the same order as
     * DataModel_Completed_Act. DataModel_Pending differs by taking status first.
     */
    public DataModel_Pending_act(String Date, String Date_Count, String Status,String Site_Count,String Start_Time) {
        this.Date = Date;
        this.Date_Count = Date_Count;
        this.Status = Status;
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
