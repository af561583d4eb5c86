// Stand-in for the anxin CTID SDK's SMS-code request (cn.anxin.openctid_lib.beans.ApplySmsCode).
package cn.anxin.openctid_lib.beans;

public class ApplySmsCode {
    public final String phone;
    public final String authKey;

    private ApplySmsCode(Builder b) {
        phone = b.phone;
        authKey = b.authKey;
    }

    public static class Builder {
        private String phone;
        private String authKey;

        public Builder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder setAuthKey(String authKey) {
            this.authKey = authKey;
            return this;
        }

        public ApplySmsCode build() {
            return new ApplySmsCode(this);
        }
    }
}
