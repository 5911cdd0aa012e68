/*
 * Carries one order record as 67 private String fields with getter and setter methods and a
 * toString that prints them all. No method computes, converts or checks anything. Totals, tax
 * shares, discounts, statuses and tracking values are exactly what a caller last stored, and
 * nothing checks that they agree with each other. The fields share no state beyond the object
 * itself and can be set in any order. Any field that is never set stays null.
 */
package in.lanlalix.chandukaka.model;

/**
 * No constructor is declared, so the implicit no-argument constructor leaves every field null. No
 * field is final, so an instance can still be changed after it has been handed to other code.
 */
public class OrderDetails {
    /**
     * Amounts, weights and quantities here are kept as text. Any arithmetic needs parsing first,
     * and the caller has to decide what null, an empty string or non-numeric text means.
     */
    private String diamond_amt;

    /**
     * vat sits beside prod_vat, tvat, cgst, sgst and total_vat_amout. Each one is set on its own,
     * and no code here derives one from another or checks that the parts add up to a total.
     */
    private String vat;

    private String mrp_type;

    /**
     * weight and wastage are independent strings; no other weight figure is derived from them in
     * this class.
     */
    private String weight;

    /**
     * qty is text like the amounts. Nothing multiplies it into a price, and any String, including
     * zero, a negative value or an empty string, is accepted as is.
     */
    private String qty;

    /**
     * size and ring_size are separate fields, and setting one leaves the other untouched.
     */
    private String size;

    /**
     * prod_id, id, order_id, customer_id, payment_id and transaction_id are independent strings.
     * Nothing here links them, checks their format or rejects duplicates across instances.
     */
    private String prod_id;

    private String ring_size;

    private String order_msg;

    /**
     * discount_on, discount_per, discount_rs, offer_discount_rs and total_discount are stored
     * separately. No method applies a discount to a price or keeps these values in step with one
     * another.
     */
    private String discount_on;

    private String offer_discount_rs;
    private String purity;
    private String msg_to;

    private String discount_per;

    /**
     * pay_status, online_pay_status, status and order_status are four separate fields. None of
     * them is updated when another changes, so code that reads one must not assume the others
     * match it.
     */
    private String pay_status;

    private String prod_vat;

    private String id;

    /**
     * metal, ornament, karat, purity, purity_rate and diamond accept any String; no list of
     * allowed values is enforced, so an unexpected or empty value is stored without complaint.
     */
    private String metal;

    private String ornament;

    private String karat;

    private String diamond;

    private String cgst;

    /**
     * Despite its name, delete is only a stored String; reading or setting it removes nothing from
     * this object.
     */
    private String delete;

    private String sgst;

    private String stone_amt;

    /**
     * cancel_reason and return_reason are free text with no length or content limit enforced here.
     */
    private String cancel_reason;

    /**
     * pincode_area is stored as given; it is not tied to any other object or checked against one.
     */
    private String pincode_area;

    private String prod_name;

    private String purity_rate;

    private String return_reason;

    /**
     * docket_number and docket_track_link are set independently, so a link may be present without
     * a number, or the reverse.
     */
    private String docket_number;

    /**
     * gst_invoice and print_invoice are separate strings, and neither one is derived from the tax
     * fields.
     */
    private String gst_invoice;

    private String status;

    private String image;

    private String logistic;

    private String print_invoice;

    private String prod_type;

    private String transaction_id;

    private String stone_color;

    private String discount_rs;

    /**
     * shiping_partner and logistic are two independent fields; setting one does not fill in the
     * other.
     */
    private String shiping_partner;

    /**
     * price, unit_price, price_from_t, unit_price_from_t and product_total_price are all set from
     * outside. No method multiplies a unit price by qty or otherwise derives one of them from
     * another.
     */
    private String price;

    private String online_pay_status;

    private String payment_mode;

    private String view;

    private String payment_id;

    private String customer_id;

    private String docket_track_link;

    private String wastage;

    private String product_total_price;

    private String price_from_t;

    private String unit_price_from_t;

    private String tvat;

    private String unit_price;
    /**
     * delivery_by is kept as text like date_entered, so no date format is parsed or checked, and
     * ordering by date needs parsing by the caller.
     */
    private String delivery_by;
    /**
     * cancel_button, return_button, track_your_docket, track_my_order, print_invoice and view hold
     * plain String values; this class gives them no behaviour of its own.
     */
    private String cancel_button;
    private String order_status;
    private String return_button;
    private String track_your_docket;
    private String date_entered;
    private String total_vat_amout;
    private String total_discount;
    /**
     * subtotal, net_value and grand_total are not computed from the line-level fields above; each
     * holds whatever value was last set.
     */
    private String net_value;
    private String subtotal;
    private String order_id;
    private String grand_total;
   private String track_my_order;




    /**
     * Every accessor reads or writes its field directly, with no null check, trimming or
     * conversion, so setting null stores null and a later get returns it.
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

    /**
     * Accessor names keep the field's underscores, so the property appears as getPincode_area and
     * setPincode_area rather than in camel case.
     */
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

    public String getTrack_my_order() {
        return track_my_order;
    }

    public void setTrack_my_order(String track_my_order) {
        this.track_my_order = track_my_order;
    }

    public String getPrint_invoice() {
        return print_invoice;
    }

    public void setPrint_invoice(String print_invoice) {
        this.print_invoice = print_invoice;
    }

    /**
     * These accessors differ from the ones above only in brace layout and behave the same way.
     */
    public String getTotal_discount ()
    {
        return total_discount;
    }

    public void setTotal_discount (String total_discount)
    {
        this.total_discount = total_discount;
    }

    public String getTotal_vat_amout ()
    {
        return total_vat_amout;
    }

    public void setTotal_vat_amout (String total_vat_amout)
    {
        this.total_vat_amout = total_vat_amout;
    }

    public String getDelivery_by ()
    {
        return delivery_by;
    }

    public void setDelivery_by (String delivery_by)
    {
        this.delivery_by = delivery_by;
    }

    public String getSubtotal ()
    {
        return subtotal;
    }

    public void setSubtotal (String subtotal)
    {
        this.subtotal = subtotal;
    }

    public String getNet_value ()
    {
        return net_value;
    }

    public void setNet_value (String net_value)
    {
        this.net_value = net_value;
    }

    public String getCancel_button ()
    {
        return cancel_button;
    }

    public void setCancel_button (String cancel_button)
    {
        this.cancel_button = cancel_button;
    }

    public String getOrder_status ()
    {
        return order_status;
    }

    public void setOrder_status (String order_status)
    {
        this.order_status = order_status;
    }

    public String getReturn_button ()
    {
        return return_button;
    }

    public void setReturn_button (String return_button)
    {
        this.return_button = return_button;
    }

    public String getTrack_your_docket ()
    {
        return track_your_docket;
    }

    public void setTrack_your_docket (String track_your_docket)
    {
        this.track_your_docket = track_your_docket;
    }

    public String getGrand_total ()
    {
        return grand_total;
    }

    public void setGrand_total (String grand_total)
    {
        this.grand_total = grand_total;
    }



    public String getProduct_total_price ()
    {
        return product_total_price;
    }

    public void setProduct_total_price (String product_total_price)
    {
        this.product_total_price = product_total_price;
    }

    public String getPrice_from_t ()
    {
        return price_from_t;
    }

    public void setPrice_from_t (String price_from_t)
    {
        this.price_from_t = price_from_t;
    }



    public String getUnit_price_from_t ()
    {
        return unit_price_from_t;
    }

    public void setUnit_price_from_t (String unit_price_from_t)
    {
        this.unit_price_from_t = unit_price_from_t;
    }

    public String getVat ()
    {
        return vat;
    }

    public void setVat (String vat)
    {
        this.vat = vat;
    }

    public String getTvat ()
    {
        return tvat;
    }

    public void setTvat (String tvat)
    {
        this.tvat = tvat;
    }

    public String getUnit_price ()
    {
        return unit_price;
    }

    public void setUnit_price (String unit_price)
    {
        this.unit_price = unit_price;
    }



    public String getDate_entered ()
    {
        return date_entered;
    }

    public void setDate_entered (String date_entered)
    {
        this.date_entered = date_entered;
    }

    public String getDiamond_amt ()
    {
        return diamond_amt;
    }

    public void setDiamond_amt (String diamond_amt)
    {
        this.diamond_amt = diamond_amt;
    }

    public String getMrp_type ()
    {
        return mrp_type;
    }

    public void setMrp_type (String mrp_type)
    {
        this.mrp_type = mrp_type;
    }

    public String getWeight ()
    {
        return weight;
    }

    public void setWeight (String weight)
    {
        this.weight = weight;
    }



    public String getProd_id ()
    {
        return prod_id;
    }

    public void setProd_id (String prod_id)
    {
        this.prod_id = prod_id;
    }

    public String getRing_size ()
    {
        return ring_size;
    }

    public void setRing_size (String ring_size)
    {
        this.ring_size = ring_size;
    }

    public String getOrder_msg ()
    {
        return order_msg;
    }

    public void setOrder_msg (String order_msg)
    {
        this.order_msg = order_msg;
    }

    public String getDiscount_on ()
    {
        return discount_on;
    }

    public void setDiscount_on (String discount_on)
    {
        this.discount_on = discount_on;
    }

    public String getOffer_discount_rs ()
    {
        return offer_discount_rs;
    }

    public void setOffer_discount_rs (String offer_discount_rs)
    {
        this.offer_discount_rs = offer_discount_rs;
    }

    public String getMsg_to ()
    {
        return msg_to;
    }

    public void setMsg_to (String msg_to)
    {
        this.msg_to = msg_to;
    }

    public String getOrder_id ()
    {
        return order_id;
    }

    public void setOrder_id (String order_id)
    {
        this.order_id = order_id;
    }

    public String getDiscount_per ()
    {
        return discount_per;
    }

    public void setDiscount_per (String discount_per)
    {
        this.discount_per = discount_per;
    }

    public String getPay_status ()
    {
        return pay_status;
    }

    public void setPay_status (String pay_status)
    {
        this.pay_status = pay_status;
    }

    public String getProd_vat ()
    {
        return prod_vat;
    }

    public void setProd_vat (String prod_vat)
    {
        this.prod_vat = prod_vat;
    }

    public String getId ()
    {
        return id;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public String getMetal ()
    {
        return metal;
    }

    public void setMetal (String metal)
    {
        this.metal = metal;
    }

    public String getOrnament ()
    {
        return ornament;
    }

    public void setOrnament (String ornament)
    {
        this.ornament = ornament;
    }

    public String getKarat ()
    {
        return karat;
    }

    public void setKarat (String karat)
    {
        this.karat = karat;
    }

    public String getDiamond ()
    {
        return diamond;
    }

    public void setDiamond (String diamond)
    {
        this.diamond = diamond;
    }

    public String getDelete ()
    {
        return delete;
    }

    public void setDelete (String delete)
    {
        this.delete = delete;
    }

    public String getStone_amt ()
    {
        return stone_amt;
    }

    public void setStone_amt (String stone_amt)
    {
        this.stone_amt = stone_amt;
    }

    public String getCancel_reason ()
    {
        return cancel_reason;
    }

    public void setCancel_reason (String cancel_reason)
    {
        this.cancel_reason = cancel_reason;
    }

    public String getProd_name ()
    {
        return prod_name;
    }

    public void setProd_name (String prod_name)
    {
        this.prod_name = prod_name;
    }

    public String getPurity_rate ()
    {
        return purity_rate;
    }

    public void setPurity_rate (String purity_rate)
    {
        this.purity_rate = purity_rate;
    }

    public String getReturn_reason ()
    {
        return return_reason;
    }

    public void setReturn_reason (String return_reason)
    {
        this.return_reason = return_reason;
    }

    public String getDocket_number ()
    {
        return docket_number;
    }

    public void setDocket_number (String docket_number)
    {
        this.docket_number = docket_number;
    }

    public String getStatus ()
    {
        return status;
    }

    public void setStatus (String status)
    {
        this.status = status;
    }

    public String getImage ()
    {
        return image;
    }

    public void setImage (String image)
    {
        this.image = image;
    }

    public String getLogistic ()
    {
        return logistic;
    }

    public void setLogistic (String logistic)
    {
        this.logistic = logistic;
    }

    public String getQty ()
    {
        return qty;
    }

    public void setQty (String qty)
    {
        this.qty = qty;
    }

    public String getProd_type ()
    {
        return prod_type;
    }

    public void setProd_type (String prod_type)
    {
        this.prod_type = prod_type;
    }

    public String getTransaction_id ()
    {
        return transaction_id;
    }

    public void setTransaction_id (String transaction_id)
    {
        this.transaction_id = transaction_id;
    }

    public String getStone_color ()
    {
        return stone_color;
    }

    public void setStone_color (String stone_color)
    {
        this.stone_color = stone_color;
    }

    public String getDiscount_rs ()
    {
        return discount_rs;
    }

    public void setDiscount_rs (String discount_rs)
    {
        this.discount_rs = discount_rs;
    }

    public String getShiping_partner ()
    {
        return shiping_partner;
    }

    public void setShiping_partner (String shiping_partner)
    {
        this.shiping_partner = shiping_partner;
    }

    public String getPrice ()
    {
        return price;
    }

    public void setPrice (String price)
    {
        this.price = price;
    }

    public String getOnline_pay_status ()
    {
        return online_pay_status;
    }

    public void setOnline_pay_status (String online_pay_status)
    {
        this.online_pay_status = online_pay_status;
    }

    public String getPayment_mode ()
    {
        return payment_mode;
    }

    public void setPayment_mode (String payment_mode)
    {
        this.payment_mode = payment_mode;
    }

    public String getView ()
    {
        return view;
    }

    public void setView (String view)
    {
        this.view = view;
    }

    public String getPayment_id ()
    {
        return payment_id;
    }

    public void setPayment_id (String payment_id)
    {
        this.payment_id = payment_id;
    }

    public String getCustomer_id ()
    {
        return customer_id;
    }

    public void setCustomer_id (String customer_id)
    {
        this.customer_id = customer_id;
    }

    public String getDocket_track_link ()
    {
        return docket_track_link;
    }

    public void setDocket_track_link (String docket_track_link)
    {
        this.docket_track_link = docket_track_link;
    }

    public String getWastage ()
    {
        return wastage;
    }

    public void setWastage (String wastage)
    {
        this.wastage = wastage;
    }

    public String getPurity() {
        return purity;
    }

    public void setPurity(String purity) {
        this.purity = purity;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * Prints every field as name='value' between OrderDetails{ and }, in an order that differs
     * from the order of declaration.
     */
    @Override
    public String toString()
    {
     // String concatenation turns a null field into the text null, so in the output an unset field
     // looks the same as a field set to the string "null".
     return "OrderDetails{" +
               "diamond_amt='" + diamond_amt + '\'' +
               ", mrp_type='" + mrp_type + '\'' +
               ", weight='" + weight + '\'' +
               ", prod_id='" + prod_id + '\'' +
               ", ring_size='" + ring_size + '\'' +
               ", order_msg='" + order_msg + '\'' +
               ", discount_on='" + discount_on + '\'' +
               ", offer_discount_rs='" + offer_discount_rs + '\'' +
               ", msg_to='" + msg_to + '\'' +
               ", discount_per='" + discount_per + '\'' +
               ", pay_status='" + pay_status + '\'' +
               ", prod_vat='" + prod_vat + '\'' +
               ", id='" + id + '\'' +
               ", metal='" + metal + '\'' +
               ", ornament='" + ornament + '\'' +
               ", karat='" + karat + '\'' +
               ", diamond='" + diamond + '\'' +
               ", delete='" + delete + '\'' +
               ", stone_amt='" + stone_amt + '\'' +
               ", cancel_reason='" + cancel_reason + '\'' +
               ", prod_name='" + prod_name + '\'' +
               ", purity_rate='" + purity_rate + '\'' +
               ", return_reason='" + return_reason + '\'' +
               ", docket_number='" + docket_number + '\'' +
               ", image='" + image + '\'' +
               ", logistic='" + logistic + '\'' +
               ", qty='" + qty + '\'' +
               ", prod_type='" + prod_type + '\'' +
               ", transaction_id='" + transaction_id + '\'' +
               ", stone_color='" + stone_color + '\'' +
               ", discount_rs='" + discount_rs + '\'' +
               ", shiping_partner='" + shiping_partner + '\'' +
               ", price='" + price + '\'' +
               ", online_pay_status='" + online_pay_status + '\'' +
               ", payment_mode='" + payment_mode + '\'' +
               ", view='" + view + '\'' +
               ", payment_id='" + payment_id + '\'' +
               ", customer_id='" + customer_id + '\'' +
               ", docket_track_link='" + docket_track_link + '\'' +
               ", wastage='" + wastage + '\'' +
               ", product_total_price='" + product_total_price + '\'' +
               ", price_from_t='" + price_from_t + '\'' +
               ", unit_price_from_t='" + unit_price_from_t + '\'' +
               ", vat='" + vat + '\'' +
               ", tvat='" + tvat + '\'' +
               ", unit_price='" + unit_price + '\'' +
               ", track_my_order='" + track_my_order + '\'' +
               ", print_invoice='" + print_invoice + '\'' +
               ", delivery_by='" + delivery_by + '\'' +
               ", cancel_button='" + cancel_button + '\'' +
               ", order_status='" + order_status + '\'' +
               ", return_button='" + return_button + '\'' +
               ", track_your_docket='" + track_your_docket + '\'' +
               ", date_entered='" + date_entered + '\'' +
               ", status='" + status + '\'' +
               ", total_vat_amout='" + total_vat_amout + '\'' +
               ", total_discount='" + total_discount + '\'' +
               ", net_value='" + net_value + '\'' +
               ", subtotal='" + subtotal + '\'' +
               ", order_id='" + order_id + '\'' +
               ", grand_total='" + grand_total + '\'' +
               ", purity='" + purity + '\'' +
               ", size='" + size + '\'' +
               ", pincode_area='" + pincode_area + '\'' +
               ", gst_invoice='" + gst_invoice + '\'' +
               ", cgst='" + cgst + '\'' +
               ", sgst='" + sgst + '\'' +
               '}';
    }

}
