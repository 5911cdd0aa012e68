package in.lanlalix.chandukaka.model;

/**
 * Reply to an OTP request: status "S" with the otp sent, otherwise msg says why.
 */
public class OTPResponse {
    private String status;
    private String msg;
    private String otp;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
