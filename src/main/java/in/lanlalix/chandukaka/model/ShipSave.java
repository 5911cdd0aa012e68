package in.lanlalix.chandukaka.model;

/**
 * Reply to RegisterApi.updateShippingAPI: status "S" when saved, otherwise msg says why.
 */
public class ShipSave {
    private String status;
    private String msg;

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
}
