/*
 * Holds a mobile number together with its numeric OTP and an OTP time, with no Gson annotations on
 * any field.
 */
package belmevik.image.quiz.model;

public class OTP {

    private String mobileNo;
    private long otp;
    private long otpTime;

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public long getOtp() {
        return otp;
    }

    public void setOtp(long otp) {
        this.otp = otp;
    }

    /**
     * otpTime is left out of this string, so logged output shows only the number and the OTP.
     */
    @Override
    public String toString() {
        return "OTP{" +
                "mobileNo='" + mobileNo + '\'' +
                ", otp=" + otp +
                '}';
    }

    public long getOtpTime() {
        return otpTime;
    }

    public void setOtpTime(long otpTime) {
        this.otpTime = otpTime;
    }
}
