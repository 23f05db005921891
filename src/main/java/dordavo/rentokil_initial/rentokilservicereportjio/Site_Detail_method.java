/*
 * Holds one site visit record as a set of text fields, which the constructor fills in one pass and
 * which are then read or replaced one field at a time through getter and setter pairs. Every
 * value, including times, counts, coordinates and photo fields, is kept as a String with no
 * parsing or checking, so null or empty text is stored just as given. The fields have package
 * access, so code in the same package can read or write them directly without going through the
 * accessors.
 */
package dordavo.rentokil_initial.rentokilservicereportjio;

public class Site_Detail_method {

    /**
     * Not set by the constructor or any method of this class, so it stays 0 unless other code in this
     * package assigns it.
     */
    int id;
    /**
     * The declaration order here differs from the constructor's parameter order: Out_time comes
     * after the two signature fields here but before them in the constructor, and Other_Count
     * comes before Other_name here but after it there. Code that builds a record must follow the
     * constructor's list, not this one.
     */
    String
            Current_date,
            Day_count,
            Site_count,
            State_name,
            Cmp,
            Sap_id,
            Site_name,
            Site_type,
            In_time,
            Visit_No,
            Type_of_visite,
            Inf_rodent,
            Inf_snake,
            Inf_Lizard,
            Obervation,
            Odc_Check_sheet,
            Photo1,
            Photo2,
            EB_Meter,
            Speed_O,
            Material_used,
            Rodent_count,
            Lizard_count,
            Snake_count,
            Signa_RI_tech,
            Signa_Jio_tech,
            Out_time,
            Other_Count,
            Other_name,
            Remarks,
            Latitude,
            Longitude,
            Tech_Name,
            Tech_id;

    /**
     * Takes 33 strings and copies each one into the field of the same name, except Other_count,
     * which goes into Other_Count. Because every argument is a String and is matched only by
     * position, swapping two of them still compiles and stores the values in the wrong fields. For
     * example, a caller that follows the field order would pass the RI signature as the 25th
     * argument, which lands in Out_time.
     */
    public Site_Detail_method(String Current_date,
                              String Day_count,
                              String Site_count,
                              String State_name,
                              String Cmp,
                              String Sap_id,
                              String Site_name,
                              String Site_type,
                              String In_time,
                              String Visit_No,
                              String Type_of_visite,
                              String Inf_rodent,
                              String Inf_snake,
                              String Inf_Lizard,
                              String Obervation,
                              String Odc_Check_sheet,
                              String Photo1,
                              String Photo2,
                              String EB_Meter,
                              String Speed_O,
                              String Material_used,
                              String Rodent_count,
                              String Lizard_count,
                              String Snake_count,
                              String Out_time,
                              String Signa_RI_tech,
                              String Signa_Jio_tech,
                              String Other_name,
                              String Other_count,
                              String Latitude,
                              String Longitude,
                              String Tech_Name,
                              String Tech_id
                              ){
        this.Current_date = Current_date;
        this.Day_count = Day_count;
        this.Site_count = Site_count;
        this.State_name = State_name;
        this.Cmp = Cmp;
        this.Sap_id = Sap_id;
        this.Site_name = Site_name;
        this.Site_type = Site_type;
        this.In_time = In_time;
        this.Visit_No = Visit_No;
        this.Type_of_visite = Type_of_visite;
        this.Inf_rodent  = Inf_rodent ;
        this.Inf_snake  = Inf_snake ;
        this.Inf_Lizard  = Inf_Lizard ;
        this.Obervation = Obervation;
        this.Odc_Check_sheet = Odc_Check_sheet;
        this.Photo1 = Photo1;
        this.Photo2 = Photo2;
        this.EB_Meter = EB_Meter;
        this.Speed_O = Speed_O;
        this.Material_used = Material_used;
        this.Rodent_count = Rodent_count;
        this.Lizard_count =Lizard_count;
        this.Snake_count = Snake_count;
        this.Signa_RI_tech = Signa_RI_tech;
        this.Signa_Jio_tech = Signa_Jio_tech;
        // Out_time is the 25th argument, ahead of both signatures, even though it is assigned
        // after them. Each assignment writes a different field, so the order of these statements
        // has no effect on the result.
        this.Out_time = Out_time;
        // The parameter is spelled Other_count but the field is Other_Count. No getter or setter
        // for it exists, so it can only be read or written inside this package.
        this.Other_Count = Other_count;
        // Other_name is the 28th argument and Other_count the 29th.
        this.Other_name = Other_name;
        this.Latitude = Latitude;
        this.Longitude = Longitude;
        this.Tech_Name = Tech_Name;
        this.Tech_id = Tech_id;
    }

    /**
     * Each accessor pair reads or replaces one field and performs no checks. A setter accepts null
     * or empty text, and the matching getter then returns that same value.
     */
    public String getSite_count() {
        return Site_count;
    }

    public void setSite_count(String Site_count) {
        this.Site_count = Site_count;
    }

    public String getIn_time() { return In_time; }

    public void setIn_time(String In_time) { this.In_time = In_time; }

    public String getVisit_No() {
        return Visit_No;
    }

    public void setVisit_No(String Visit_No) {
        this.Visit_No = Visit_No;
    }

    public String getDay_count() {
        return Day_count;
    }

    public void setDay_count(String Day_count) {
        this.Day_count = Day_count;
    }

    public String getCurrent_date() {
        return Current_date;
    }

    public void setCurrent_date(String Current_date) {
        this.Current_date = Current_date;
    }

    public String getState_name() {
        return State_name;
    }

    public void setState_name(String State_name) {
        this.State_name = State_name;
    }

    public String getCmp() {
        return Cmp;
    }

    public void setCmp(String Cmp) {
        this.Cmp = Cmp;
    }

    public String getSap_id() {
        return Sap_id;
    }

    public void setSap_id(String Sap_id) {
        this.Sap_id = Sap_id;
    }

    public String getSite_name() {
        return Site_name;
    }

    /**
     * Despite its parameter name, this setter changes only Site_name and leaves Sap_id as it was.
     * To change Sap_id, call setSap_id instead.
     */
    public void setSite_name(String Sap_id) {
        this.Site_name = Sap_id;
    }

    public String getSite_type() {
        return Site_type;
    }

    public void setSite_type(String Site_type) {
        this.Site_type = Site_type;
    }

    public String getInf_rodent() {
        return Inf_rodent;
    }

    public void setInf_rodent(String Inf_rodent) {
        this.Inf_rodent = Inf_rodent;
    }

    public String getInf_snake() {
        return Inf_snake;
    }

    public void setInf_snake(String Inf_snake) { this.Inf_snake = Inf_snake; }

    public String getInf_Lizard() {
        return Inf_Lizard;
    }

    public void setInf_Lizard(String Inf_Lizard) { this.Inf_Lizard = Inf_Lizard; }

    public String getType_of_visite() {
        return Type_of_visite;
    }

    public void setType_of_visite(String Type_of_visite) {
        this.Type_of_visite = Type_of_visite;
    }

    public String getObervation() {
        return Obervation;
    }

    public void setObervation(String Obervation) {
        this.Obervation = Obervation;
    }

    public String getOdc_Check_sheet() {
        return Odc_Check_sheet;
    }

    public void setOdc_Check_sheet(String Odc_Check_sheet) {
        this.Odc_Check_sheet = Odc_Check_sheet;
    }

    /**
     * Photo1 and Photo2 are stored as whatever text the caller supplies; this class does not read
     * or check them.
     */
    public String getPhoto1() {
        return Photo1;
    }

    public void setPhoto1(String Photo1) {
        this.Photo1 = Photo1;
    }

    public String getPhoto2() { return Photo2; }

    public void setPhoto2(String Photo2) {
        this.Photo2 = Photo2;
    }

    /**
     * EB_Meter and Speed_O are plain text, like the count fields, so any numeric use of them needs
     * parsing first.
     */
    public String getEB_Meter() { return EB_Meter; }

    public void setEB_Meter(String EB_Meter) { this.EB_Meter = EB_Meter; }

    public String getSpeed_O() {
        return Speed_O;
    }

    public void setSpeed_O(String Speed_O) { this.Speed_O = Speed_O; }

    public String getMaterial_used() {
        return Material_used;
    }

    public void setMaterial_used(String Material_used) { this.Material_used = Material_used; }

    /**
     * The count fields (rodent, lizard, snake, Other) are strings. Anything summing them must
     * parse each one and decide how to treat empty or non-numeric text.
     */
    public String getRodent_count() {
        return Rodent_count;
    }

    public void setRodent_count(String Rodent_count) { this.Rodent_count = Rodent_count; }

    public String getSnake_count() {
        return Snake_count;
    }

    public void setSnake_count(String Snake_count) {
        this.Snake_count = Snake_count;
    }

    public String getLizard_count() {
        return Lizard_count;
    }

    public void setLizard_count(String Lizard_count) {
        this.Lizard_count = Lizard_count;
    }

    public String getSigna_RI_tech() {
        return Signa_RI_tech;
    }

    public void setSigna_RI_tech(String Signa_RI_tech) {
        this.Signa_RI_tech = Signa_RI_tech;
    }

    public String getSigna_Jio_tech() {
        return Signa_Jio_tech;
    }

    public void setSigna_Jio_tech(String Signa_Jio_tech) {
        this.Signa_Jio_tech = Signa_Jio_tech;
    }

    /**
     * In_time and Out_time are text. Working out a visit length needs both parsed in one shared
     * format, because plain string comparison orders by characters only: "9:30" sorts after
     * "10:15".
     */
    public String getOut_time() {
        return Out_time;
    }

    public void setOut_time(String Out_time) {
        this.Out_time = Out_time;
    }

    public String getOther_name() { return Other_name; }

    public void setOther_name(String Other_name) { this.Other_name = Other_name; }

    /**
     * Latitude and Longitude are text. Any numeric use of them must parse them first, and
     * Double.parseDouble throws on null or empty input.
     */
    public String getLatitude() { return Latitude; }

    public void setLatitude(String Latitude) { this.Latitude = Latitude; }

    public String getLongitude() { return Longitude; }

    public void setLongitude(String Longitude) { this.Longitude = Longitude; }

    public String getTech_Name() { return Tech_Name; }

    public void setTech_Name(String Tech_Name) { this.Tech_Name = Tech_Name; }

    /**
     * Tech_Name and Tech_id are stored separately, so nothing here keeps the two consistent with
     * each other.
     */
    public String getTech_id() { return Tech_id;}

    public void setTech_id(String Tech_id) { this.Tech_id = Tech_id; }

    /**
     * Returns null unless setRemarks has been called or package code has assigned the field,
     * because Remarks is the only String field the constructor does not set.
     */
    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String Remarks) {
        this.Remarks = Remarks;
    }
}
