/*
 * Holds one grouped row of the completed-dates list: a date, its day count, status, the counted
 * sites and a start time. Each value can be read and replaced through getters and setters without
 * checks.
 */
package dordavo.rentokil_initial.rentokilservicereportjio;

public class DataModel_Completed_Act {
    private String Date;
    private String Date_Count;
    private String Status,Site_Count,Start_Time;

    /**
     * Unlike CompletedData_array, the date comes first and status third. The completed list passes
     * date, day count, status and row count in that order, with an empty start time.
     */
    public DataModel_Completed_Act(String Date,String Date_Count,  String Status,String Site_Count,String Start_Time) {
        this.Date = Date;
        this.Date_Count = Date_Count;
        this.Status = Status;
        this.Site_Count =Site_Count;
        this.Start_Time = Start_Time;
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
    public void setSite_Count(String site_Count) {
        Site_Count = site_Count;
    }
    public void setDate_Count(String date_Count) {
        Date_Count = date_Count;
    }
    public String getDate_Count() {
        return Date_Count;
    }

    public String getSite_Count() {
        return Site_Count;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }


}
