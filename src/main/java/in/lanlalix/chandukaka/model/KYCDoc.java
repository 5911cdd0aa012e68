package in.lanlalix.chandukaka.model;

/**
 * Reply to BhishiApi.uploadKYC: result 'S' on success, otherwise errorMsg says why.
 */
public class KYCDoc {
    private char result;
    private String errorMsg;

    public char getResult() {
        return result;
    }

    public void setResult(char result) {
        this.result = result;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
