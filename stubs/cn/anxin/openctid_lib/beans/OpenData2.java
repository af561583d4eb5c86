// Stand-in for the anxin CTID SDK's open request (cn.anxin.openctid_lib.beans.OpenData2): the four
// elements, the phone and its SMS code, the auth code, the ID card's data and the liveness image.
package cn.anxin.openctid_lib.beans;

public class OpenData2 {
    public final String authKey;
    public final String name;
    public final String idNum;
    public final String startDate;
    public final String endDate;
    public final String phone;
    public final String smsCode;
    public final String authCode;
    public final String idCardData;
    public final String photo;

    private OpenData2(Builder b) {
        authKey = b.authKey;
        name = b.name;
        idNum = b.idNum;
        startDate = b.startDate;
        endDate = b.endDate;
        phone = b.phone;
        smsCode = b.smsCode;
        authCode = b.authCode;
        idCardData = b.idCardData;
        photo = b.photo;
    }

    public static class Builder {
        private String authKey, name, idNum, startDate, endDate, phone, smsCode, authCode, idCardData, photo;

        public Builder setAuthKey(String authKey) {
            this.authKey = authKey;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder idNum(String idNum) {
            this.idNum = idNum;
            return this;
        }

        public Builder startDate(String startDate) {
            this.startDate = startDate;
            return this;
        }

        public Builder endDate(String endDate) {
            this.endDate = endDate;
            return this;
        }

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder setSmsCode(String smsCode) {
            this.smsCode = smsCode;
            return this;
        }

        public Builder authCode(String authCode) {
            this.authCode = authCode;
            return this;
        }

        /** The ID card's data as the converter gives it. */
        public Builder setIdCardData(String idCardData) {
            this.idCardData = idCardData;
            return this;
        }

        /** The liveness image, Base64. */
        public Builder setPhoto(String photo) {
            this.photo = photo;
            return this;
        }

        public String getIdNum() {
            return idNum;
        }

        public String getPhone() {
            return phone;
        }

        public OpenData2 build() {
            return new OpenData2(this);
        }
    }
}
