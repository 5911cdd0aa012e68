package in.lanlalix.chandukaka.model;

/**
 * Reply to JewelleryAPI.getRollbackDiscount. The app does not read it.
 */
public class DiscountRoll {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
