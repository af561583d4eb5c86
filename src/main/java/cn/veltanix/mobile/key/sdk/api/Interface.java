/*
 * Defines the SDK's result callbacks. OnResult gives every result method an empty default body,
 * and each nested sub-interface makes one of them abstract again. A sub-interface therefore has a
 * single abstract method, so a lambda or a small anonymous class can implement it. The object is
 * still an OnResult, and every other callback on it does nothing. Code holding an OnResult can
 * call any result method without knowing which operation the object serves.
 */
package cn.veltanix.mobile.key.sdk.api;

/** Result callbacks of the mobile-key SDK: one interface per operation, all reachable through {@link OnResult}. */
public class Interface {

    public interface OnResult {
        default void onActivateResult(int code) {
        }

        default void onModifyResult(int code) {
        }

        /**
         * From here to onUserBatchP1Stamp, each callback receives the code together with a String.
         */
        default void onUserLoginResult(int code, String data) {
        }

        default void onUserSignResult(int code, String data) {
        }

        default void onUserStampResult(int code, String data) {
        }

        default void onUserCommentResult(int code, String data) {
        }

        default void onUserPDFStampResult(int code, String data) {
        }

        default void onUserPDFStampP7Result(int code, String data) {
        }

        /**
         * The two batch callbacks here and their company counterparts are named without the Result
         * suffix that their sub-interfaces carry.
         */
        default void onUserBatchP7Stamp(int code, String data) {
        }

        default void onUserBatchP1Stamp(int code, String data) {
        }

        /**
         * The three stamp-image callbacks pass a byte array instead of a String.
         */
        default void onSetStampImgResult(int code, byte[] data) {
        }

        default void onGetStampImgResult(int code, byte[] data) {
        }

        default void onGenChangeImgResult(int code, byte[] data) {
        }

        /**
         * These four report only a code, as do activation, PIN modification and key state.
         */
        default void onUserChangeResult(int code) {
        }

        default void onUserResetResult(int code) {
        }

        default void onUserFastResetResult(int code) {
        }

        default void onUserUpdateResult(int code) {
        }

        /**
         * The company callbacks mirror the user ones, except that there is no comment callback and
         * decryption is added.
         */
        default void onCompanyLoginResult(int code, String data) {
        }

        default void onCompanySignResult(int code, String data) {
        }

        default void onCompanyStampResult(int code, String data) {
        }

        default void onCompanyPDFStampResult(int code, String data) {
        }

        default void onCompanyPDFStampP7Result(int code, String data) {
        }

        default void onCompanyDecrypt(int code, String data) {
        }

        default void onCompanyBatchP7Stamp(int code, String data) {
        }

        default void onCompanyBatchP1Stamp(int code, String data) {
        }

        /**
         * Device ID is the only query outside signing and stamping that returns a String.
         */
        default void onGetDeviceIDResult(int code, String data) {
        }

        default void onGetKeyStateResult(int code) {
        }
    }

    /**
     * Redeclaring the method without a body removes the default, so an implementation must supply
     * it and can be written as a lambda such as code -> {}.
     */
    public interface OnActivateResult extends OnResult {
        @Override
        void onActivateResult(int code);
    }

    public interface OnModifyResult extends OnResult {
        @Override
        void onModifyResult(int code);
    }

    public interface OnUserLoginResult extends OnResult {
        @Override
        void onUserLoginResult(int code, String data);
    }

    public interface OnUserSignResult extends OnResult {
        @Override
        void onUserSignResult(int code, String data);
    }

    public interface OnUserStampResult extends OnResult {
        @Override
        void onUserStampResult(int code, String data);
    }

    public interface OnUserCommentResult extends OnResult {
        @Override
        void onUserCommentResult(int code, String data);
    }

    public interface OnUserPDFStampResult extends OnResult {
        @Override
        void onUserPDFStampResult(int code, String data);
    }

    public interface OnUserPDFStampP7Result extends OnResult {
        @Override
        void onUserPDFStampP7Result(int code, String data);
    }

    /**
     * Implementations override onUserBatchP7Stamp. A method named after the interface would
     * compile as a separate method and never be called through OnResult.
     */
    public interface OnUserBatchP7StampResult extends OnResult {
        @Override
        void onUserBatchP7Stamp(int code, String data);
    }

    public interface OnUserBatchP1StampResult extends OnResult {
        @Override
        void onUserBatchP1Stamp(int code, String data);
    }

    public interface OnSetStampImgResult extends OnResult {
        @Override
        void onSetStampImgResult(int code, byte[] data);
    }

    public interface OnGetStampImgResult extends OnResult {
        @Override
        void onGetStampImgResult(int code, byte[] data);
    }

    public interface OnGenChangeImgResult extends OnResult {
        @Override
        void onGenChangeImgResult(int code, byte[] data);
    }

    public interface OnUserChangeResult extends OnResult {
        @Override
        void onUserChangeResult(int code);
    }

    public interface OnUserResetResult extends OnResult {
        @Override
        void onUserResetResult(int code);
    }

    public interface OnUserFastResetResult extends OnResult {
        @Override
        void onUserFastResetResult(int code);
    }

    public interface OnUserUpdateResult extends OnResult {
        @Override
        void onUserUpdateResult(int code);
    }

    public interface OnCompanyLoginResult extends OnResult {
        @Override
        void onCompanyLoginResult(int code, String data);
    }

    public interface OnCompanySignResult extends OnResult {
        @Override
        void onCompanySignResult(int code, String data);
    }

    public interface OnCompanyStampResult extends OnResult {
        @Override
        void onCompanyStampResult(int code, String data);
    }

    public interface OnCompanyPDFStampResult extends OnResult {
        @Override
        void onCompanyPDFStampResult(int code, String data);
    }

    public interface OnCompanyPDFStampP7Result extends OnResult {
        @Override
        void onCompanyPDFStampP7Result(int code, String data);
    }

    /**
     * Likewise, the abstract method here is onCompanyDecrypt.
     */
    public interface OnCompanyDecryptResult extends OnResult {
        @Override
        void onCompanyDecrypt(int code, String data);
    }

    /**
     * The same naming holds for onCompanyBatchP7Stamp and onCompanyBatchP1Stamp below.
     */
    public interface OnCompanyBatchP7StampResult extends OnResult {
        @Override
        void onCompanyBatchP7Stamp(int code, String data);
    }

    public interface OnCompanyBatchP1StampResult extends OnResult {
        @Override
        void onCompanyBatchP1Stamp(int code, String data);
    }

    public interface OnGetDeviceIDResult extends OnResult {
        @Override
        void onGetDeviceIDResult(int code, String data);
    }

    /**
     * As in every sub-interface here, a call to any other OnResult method on this callback runs
     * the empty default.
     */
    public interface OnGetKeyStateResult extends OnResult {
        @Override
        void onGetKeyStateResult(int code);
    }
}
