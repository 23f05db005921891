/*
 * Holds one technician sign-off record (names, id, mobile numbers, two signatures, date parts, cmp
 * and status) as strings set only by the constructor.
 */
package dordavo.rentokil_initial.rentokilservicereportjio;

public class Site_info_method {
    String
            tech_name,
            tech_id,
            created_date,
            day_count,
            month,
            year,
            tech_mobile_no,
            infra_lead_sign,
            tech_sign,
            infra_lead_name,
            infra_lead_mobile_no,
            cmp,
            status;

    /**
     * The parameter order differs from the field order: cmp is the third argument, and tech_sign
     * comes before the infra lead's name, mobile number and sign. Callers must follow this list.
     * The fields have package access, and this class never reads them.
     */
    public Site_info_method(String tech_name, String tech_id, String cmp, String created_date, String day_count, String month, String year, String tech_mobile_no,
                            String tech_sign ,String infra_lead_name, String infra_lead_mobile_no, String infra_lead_sign, String status) {

        this.tech_name = tech_name;
        this.tech_id = tech_id;
        this.created_date = created_date;
        this.day_count = day_count;
        this.month = month;
        this.year = year;
        this.tech_mobile_no = tech_mobile_no;
        this.infra_lead_sign = infra_lead_sign;
        this.tech_sign = tech_sign;
        this.infra_lead_name = infra_lead_name;
        this.infra_lead_mobile_no = infra_lead_mobile_no;
        this.cmp = cmp;
        this.status = status;
    }
}
