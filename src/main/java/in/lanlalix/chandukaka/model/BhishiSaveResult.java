package in.lanlalix.chandukaka.model;

/**
 * Reply to BhishiApi.sendOtp: result is "S" when the OTP was sent.
 */
public class BhishiSaveResult {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
