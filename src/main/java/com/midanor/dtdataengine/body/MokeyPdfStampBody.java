/*
 * Describes placing a seal on a PDF: a guid, the pdfurl and postpdfurl locations, seal data and
 * signature, a keyword, a page range, width, height and ndeltapos. Every value, numeric ones
 * included, is a String set by its own setter, so no range or number format is checked here.
 */
package com.midanor.dtdataengine.body;

public class MokeyPdfStampBody {
    private String guid;
    private String pdfurl;
    private String postpdfurl;
    private String sealdata;
    private String sign;
    private String keyword;
    /**
     * Start and end page are strings; nothing checks that they parse as numbers or that start is
     * not after end.
     */
    private String startpage;
    private String endpage;
    private String ndeltapos;
    private String width;
    private String height;

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setPdfurl(String pdfurl) {
        this.pdfurl = pdfurl;
    }

    public void setPostpdfurl(String postpdfurl) {
        this.postpdfurl = postpdfurl;
    }

    public void setSealdata(String sealdata) {
        this.sealdata = sealdata;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setStartpage(String startpage) {
        this.startpage = startpage;
    }

    public void setEndpage(String endpage) {
        this.endpage = endpage;
    }

    public void setNdeltapos(String ndeltapos) {
        this.ndeltapos = ndeltapos;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
