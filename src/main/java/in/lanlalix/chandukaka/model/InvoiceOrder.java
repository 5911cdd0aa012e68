/*
 * Holds one order's shipping and billing contact blocks, its id, date, payment mode, money totals
 * and tax amounts as strings, plus a list of OrderDetails lines. Every accessor reads or writes a
 * single field with no derivation, so totals are never recomputed from the lines or from each
 * other. Values stay null until they are set and may be set in any order. toString prints every
 * field in a fixed order.
 */
package in.lanlalix.chandukaka.model;

import java.util.List;

public class InvoiceOrder {
    /**
     * The shipping fields and the billing_ fields are independent; setting one block never fills
     * in the other.
     */
    private String shipping_state;
    private String shipping_pincode;

    /**
     * Field declarations are spread among the accessors; Java lets methods use a field declared
     * further down, so this order has no effect on behaviour.
     */
    public String getBilling_state() {
        return billing_state;
    }

    public void setBilling_state(String billing_state) {
        this.billing_state = billing_state;
    }

    public String getBilling_mobile() {
        return billing_mobile;
    }

    public void setBilling_mobile(String billing_mobile) {
        this.billing_mobile = billing_mobile;
    }

    private String billing_state;
    private String billing_mobile;
    private String order_id;
    private String billing_email;
    private String shipping_address_2;
    private String shipping_address_1;
    private String billing_country;
    /**
     * The list is held by reference: the getter returns the same object that was passed to the
     * setter, so later edits to it show up both in the order and in toString.
     */
    private List<OrderDetails> order_products;
    private String order_date;
    private String shipping_mobile;
    /**
     * Money values such as grand_total, subtotal, net_value and total_discount are strings; no
     * arithmetic or format check happens here, so callers must parse them and handle null or empty
     * text.
     */
    private String grand_total;
    private String shipping_country;
    private String billing_name;
    /**
     * The field and its accessors keep this exact spelling, and any caller or name-based mapping
     * must use it as written.
     */
    private String total_vat_amout;
    private String total_discount;

    private String shipping_city;
    private String shipping_email;
    private String net_value;
    private String subtotal;
    private String billing_pincode;
    private String billing_city;
    private String payment_mode;
    private String shipping_name;
    private String billing_address_2;
    private String billing_address_1;
    /**
     * pincode_area is a separate value from billing_pincode and shipping_pincode; nothing here
     * links them.
     */
    private String pincode_area;
    private String gst_invoice;

    /**
     * cgst and sgst are two independent strings; their sum is never compared with total_vat_amout
     * or with any total.
     */
    public String getCgst() {
        return cgst;
    }

    public void setCgst(String cgst) {
        this.cgst = cgst;
    }

    public String getSgst() {
        return sgst;
    }

    public void setSgst(String sgst) {
        this.sgst = sgst;
    }

    private String cgst;
    private String sgst;

    public String getPincode_area() {
        return pincode_area;
    }

    public void setPincode_area(String pincode_area) {
        this.pincode_area = pincode_area;
    }

    public String getGst_invoice() {
        return gst_invoice;
    }

    public void setGst_invoice(String gst_invoice) {
        this.gst_invoice = gst_invoice;
    }

    public String getShipping_state() {
        return shipping_state;
    }

    public void setShipping_state(String shipping_state) {
        this.shipping_state = shipping_state;
    }

    public String getShipping_pincode() {
        return shipping_pincode;
    }

    public void setShipping_pincode(String shipping_pincode) {
        this.shipping_pincode = shipping_pincode;
    }


    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getBilling_email() {
        return billing_email;
    }

    public void setBilling_email(String billing_email) {
        this.billing_email = billing_email;
    }

    public String getShipping_address_2() {
        return shipping_address_2;
    }

    public void setShipping_address_2(String shipping_address_2) {
        this.shipping_address_2 = shipping_address_2;
    }

    public String getShipping_address_1() {
        return shipping_address_1;
    }

    public void setShipping_address_1(String shipping_address_1) {
        this.shipping_address_1 = shipping_address_1;
    }

    public String getBilling_country() {
        return billing_country;
    }

    public void setBilling_country(String billing_country) {
        this.billing_country = billing_country;
    }

    public List<OrderDetails> getOrder_products() {
        return order_products;
    }

    public void setOrder_products(List<OrderDetails> order_products) {
        this.order_products = order_products;
    }

    public String getOrder_date() {
        return order_date;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    public String getShipping_mobile() {
        return shipping_mobile;
    }

    public void setShipping_mobile(String shipping_mobile) {
        this.shipping_mobile = shipping_mobile;
    }

    /**
     * Returns the stored text as is; it is not derived from subtotal, total_discount or the tax
     * fields.
     */
    public String getGrand_total() {
        return grand_total;
    }

    public void setGrand_total(String grand_total) {
        this.grand_total = grand_total;
    }

    public String getShipping_country() {
        return shipping_country;
    }

    public void setShipping_country(String shipping_country) {
        this.shipping_country = shipping_country;
    }

    public String getBilling_name() {
        return billing_name;
    }

    public void setBilling_name(String billing_name) {
        this.billing_name = billing_name;
    }

    public String getTotal_vat_amout() {
        return total_vat_amout;
    }

    public void setTotal_vat_amout(String total_vat_amout) {
        this.total_vat_amout = total_vat_amout;
    }

    /**
     * Unlike in DiscountOTP, total_discount here is a String field of its own, returned unchanged.
     */
    public String getTotal_discount() {
        return total_discount;
    }

    public void setTotal_discount(String total_discount) {
        this.total_discount = total_discount;
    }



    public String getShipping_city() {
        return shipping_city;
    }

    public void setShipping_city(String shipping_city) {
        this.shipping_city = shipping_city;
    }

    public String getShipping_email() {
        return shipping_email;
    }

    public void setShipping_email(String shipping_email) {
        this.shipping_email = shipping_email;
    }

    public String getNet_value() {
        return net_value;
    }

    public void setNet_value(String net_value) {
        this.net_value = net_value;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public String getBilling_pincode() {
        return billing_pincode;
    }

    public void setBilling_pincode(String billing_pincode) {
        this.billing_pincode = billing_pincode;
    }

    public String getBilling_city() {
        return billing_city;
    }

    public void setBilling_city(String billing_city) {
        this.billing_city = billing_city;
    }

    public String getPayment_mode() {
        return payment_mode;
    }

    public void setPayment_mode(String payment_mode) {
        this.payment_mode = payment_mode;
    }

    public String getShipping_name() {
        return shipping_name;
    }

    public void setShipping_name(String shipping_name) {
        this.shipping_name = shipping_name;
    }

    public String getBilling_address_2() {
        return billing_address_2;
    }

    public void setBilling_address_2(String billing_address_2) {
        this.billing_address_2 = billing_address_2;
    }

    public String getBilling_address_1() {
        return billing_address_1;
    }

    public void setBilling_address_1(String billing_address_1) {
        this.billing_address_1 = billing_address_1;
    }

    @Override
    public String toString() {
        // Every field appears once. String fields are wrapped in single quotes, while
        // order_products goes through its own toString, so a null list shows as
        // order_products=null and an unset string as 'null'. For example, an order with only
        // order_id "A1" set starts InvoiceOrder{shipping_state='null', shipping_pincode='null',
        // and later shows order_id='A1'.
        return "InvoiceOrder{" +
                "shipping_state='" + shipping_state + '\'' +
                ", shipping_pincode='" + shipping_pincode + '\'' +
                ", billing_state='" + billing_state + '\'' +
                ", billing_mobile='" + billing_mobile + '\'' +
                ", order_id='" + order_id + '\'' +
                ", billing_email='" + billing_email + '\'' +
                ", shipping_address_2='" + shipping_address_2 + '\'' +
                ", shipping_address_1='" + shipping_address_1 + '\'' +
                ", billing_country='" + billing_country + '\'' +
                ", order_products=" + order_products +
                ", order_date='" + order_date + '\'' +
                ", shipping_mobile='" + shipping_mobile + '\'' +
                ", grand_total='" + grand_total + '\'' +
                ", shipping_country='" + shipping_country + '\'' +
                ", billing_name='" + billing_name + '\'' +
                ", total_vat_amout='" + total_vat_amout + '\'' +
                ", total_discount='" + total_discount + '\'' +
                ", shipping_city='" + shipping_city + '\'' +
                ", shipping_email='" + shipping_email + '\'' +
                ", net_value='" + net_value + '\'' +
                ", subtotal='" + subtotal + '\'' +
                ", billing_pincode='" + billing_pincode + '\'' +
                ", billing_city='" + billing_city + '\'' +
                ", payment_mode='" + payment_mode + '\'' +
                ", shipping_name='" + shipping_name + '\'' +
                ", billing_address_2='" + billing_address_2 + '\'' +
                ", billing_address_1='" + billing_address_1 + '\'' +
                ", pincode_area='" + pincode_area + '\'' +
                ", gst_invoice='" + gst_invoice + '\'' +
                ", cgst='" + cgst + '\'' +
                ", sgst='" + sgst + '\'' +
                '}';
    }
}
