/*
 * Holds one package-private String, success, with a getter and a setter.
 */
package in.lanlalix.chandukaka.model;

public class Result {

    String success;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }
}
