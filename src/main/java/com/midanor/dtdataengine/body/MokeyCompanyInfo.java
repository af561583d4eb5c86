/*
 * Company name, id and email with the administrator's name and phone, each set by its own setter.
 * The fields are only written here; any setter that is skipped leaves its field null.
 */
package com.midanor.dtdataengine.body;

public class MokeyCompanyInfo {
    private String companyName;
    private String companyId;
    private String companyEmail;
    private String companyAdmin;
    private String adminPhone;

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyEmail(String companyEmail) {
        this.companyEmail = companyEmail;
    }

    public void setCompanyAdmin(String companyAdmin) {
        this.companyAdmin = companyAdmin;
    }

    public void setAdminPhone(String adminPhone) {
        this.adminPhone = adminPhone;
    }
}
