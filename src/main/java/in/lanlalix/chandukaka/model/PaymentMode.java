/*
 * Holds four String values, COD, DD, NETBANKING and BANKTRANSFER, each with a getter and a setter,
 * and a toString that prints them. The fields are package-private, so classes in this package can
 * read or change them without going through the accessors.
 */
package in.lanlalix.chandukaka.model;

public class PaymentMode {


    String COD;
    String DD;
    String NETBANKING;
    String BANKTRANSFER;

    public String getBANKTRANSFER() {
        return BANKTRANSFER;
    }

    /**
     * Writes the same field that getBANKTRANSFER reads, even though the two method names differ.
     */
    public void setBANK_TRANSFER(String BANK_TRANSFER) {
        this.BANKTRANSFER = BANK_TRANSFER;
    }


    @Override
    public String toString()
    {
        return "PaymentMode{" +
                "COD='" + COD + '\'' +
                ", DD='" + DD + '\'' +
                ", NET_BANKING='" + NETBANKING + '\'' +
                ", BANK_TRANSFER='" + BANKTRANSFER + '\'' +
                '}';
    }

    public String getCOD ()
    {
        return COD;
    }

    public void setCOD (String COD)
    {
        this.COD = COD;
    }

    public String getDD ()
    {
        return DD;
    }

    public void setDD (String DD)
    {
        this.DD = DD;
    }

    public String getNET_BANKING ()
    {
        return NETBANKING;
    }

    public void setNET_BANKING (String netBanking)
    {
        this.NETBANKING = netBanking;
    }

}
