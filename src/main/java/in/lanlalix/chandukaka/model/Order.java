/*
 * Carries one delivery order as a mutable bean made only of String fields. These cover
 * identifiers, category, value and payment mode, addresses with landmarks and coordinates, and two
 * customer contact groups marked by P and D prefixes. Pickup and delivery times are split into
 * separate date, month, year, hour and minute strings. Every getter returns the field as stored,
 * and every setter assigns its argument without parsing, trimming or validation, so keeping
 * related fields consistent is left to callers. toString renders every field for logging.
 */
package in.lanlalix.chandukaka.model;

public class Order {

	 /**
	  * Declared and accessed ahead of the other fields but otherwise handled the same way. It is
	  * also the first entry in the toString output.
	  */
	 private String delivery_time;
	
	 public String getDelivery_time() {
		return delivery_time;
	}

	public void setDelivery_time(String delivery_time) {
		this.delivery_time = delivery_time;
	}

	/**
	 * No constructor sets defaults, so any getter on a new Order returns null until its setter has
	 * run.
	 */
	private String company_id;

	    /**
	     * The field name starts with a capital while its accessors are getOrder_category and
	     * setOrder_category. Under JavaBeans naming the property is order_category, so tools that
	     * bind by field name and tools that bind by accessor see different keys.
	     */
	    private String Order_category;

	    private String Pickup_Address_Landmark;

	    private String Pcustomer_email_id;

	    private String delivery_year;

	    private String Drop_Address_Landmark;

	    /**
	     * Kept apart from delivery_time and delivery_time_mins, and nothing here derives one from
	     * the others. Setting delivery_time leaves the hour and minute strings unchanged, so the
	     * three can disagree.
	     */
	    private String delivery_time_hr;

	    /**
	     * Coordinates are kept as text: a value such as 18.52 is stored and returned exactly as
	     * given. Any numeric conversion, and its failure on blank or malformed input, happens in
	     * callers.
	     */
	    private String Pickup_Longitude;

	    private String order_id;

	    /**
	     * Held as a String, so any arithmetic on it needs the caller to parse it, and parsing
	     * fails on non-numeric text.
	     */
	    private String product_value;

	    /**
	     * Year, month and date are separate strings with no range check, so a month of 13 or an
	     * empty string is kept as is.
	     */
	    private String pickup_year;

	    private String pickup_timehr;

	    private String Drop_Lattitude;

	    private String DCustomer_Street_no;

	    private String Dcustomer_email_id;

	    /**
	     * The D-prefixed name, email, mobile number and street fields form one contact group and
	     * the P-prefixed ones form another. Each field is set independently, so a group can be
	     * partly filled.
	     */
	    private String DCustomer_Name;

	    /**
	     * Set separately from order_id, and nothing in this class links or checks the two
	     * identifiers.
	     */
	    private String driver_id;

	    private String Pickup_Lattitude;

	    /**
	     * Same split as the delivery fields: pickup_time, pickup_timehr and pickup_timemin are
	     * independent strings that callers must keep in step.
	     */
	    private String pickup_time;

	    private String Drop_Longitude;

	    private String product_details;

	    private String pickup_date;

	    private String PCustomer_Street_no;

	    private String DCustomer_Street_Name;

	    private String PCustomer_Street_Name;

	    private String delivery_month;

	    private String pickup_timemin;

	    private String PCustomer_mobile_number;

	    private String PCustomer_Name;

	    private String delivery_time_mins;

	    private String DCustomer_mobile_number;

	    /**
	     * No enumeration backs this value; the setter accepts any String, including null.
	     */
	    private String payment_mode;

	    private String delivery_date;

	    private String pickup_month;

	    /**
	     * Free-form status text; this class defines no set of allowed values.
	     */
	    private String accepted_status;

	    public String getCompany_id ()
	    {
	        return company_id;
	    }

	    public void setCompany_id (String company_id)
	    {
	        this.company_id = company_id;
	    }

	    public String getOrder_category ()
	    {
	        return Order_category;
	    }

	    public void setOrder_category (String Order_category)
	    {
	        this.Order_category = Order_category;
	    }

	    public String getPickup_Address_Landmark ()
	    {
	        return Pickup_Address_Landmark;
	    }

	    public void setPickup_Address_Landmark (String Pickup_Address_Landmark)
	    {
	        this.Pickup_Address_Landmark = Pickup_Address_Landmark;
	    }

	    public String getPcustomer_email_id ()
	    {
	        return Pcustomer_email_id;
	    }

	    public void setPcustomer_email_id (String Pcustomer_email_id)
	    {
	        this.Pcustomer_email_id = Pcustomer_email_id;
	    }

	    public String getDelivery_year ()
	    {
	        return delivery_year;
	    }

	    public void setDelivery_year (String delivery_year)
	    {
	        this.delivery_year = delivery_year;
	    }

	    public String getDrop_Address_Landmark ()
	    {
	        return Drop_Address_Landmark;
	    }

	    public void setDrop_Address_Landmark (String Drop_Address_Landmark)
	    {
	        this.Drop_Address_Landmark = Drop_Address_Landmark;
	    }

	    public String getDelivery_time_hr ()
	    {
	        return delivery_time_hr;
	    }

	    public void setDelivery_time_hr (String delivery_time_hr)
	    {
	        this.delivery_time_hr = delivery_time_hr;
	    }

	    public String getPickup_Longitude ()
	    {
	        return Pickup_Longitude;
	    }

	    public void setPickup_Longitude (String Pickup_Longitude)
	    {
	        this.Pickup_Longitude = Pickup_Longitude;
	    }

	    public String getOrder_id ()
	    {
	        return order_id;
	    }

	    public void setOrder_id (String order_id)
	    {
	        this.order_id = order_id;
	    }

	    public String getProduct_value ()
	    {
	        return product_value;
	    }

	    public void setProduct_value (String product_value)
	    {
	        this.product_value = product_value;
	    }

	    public String getPickup_year ()
	    {
	        return pickup_year;
	    }

	    public void setPickup_year (String pickup_year)
	    {
	        this.pickup_year = pickup_year;
	    }

	    public String getPickup_timehr ()
	    {
	        return pickup_timehr;
	    }

	    public void setPickup_timehr (String pickup_timehr)
	    {
	        this.pickup_timehr = pickup_timehr;
	    }

	    public String getDrop_Lattitude ()
	    {
	        return Drop_Lattitude;
	    }

	    public void setDrop_Lattitude (String Drop_Lattitude)
	    {
	        this.Drop_Lattitude = Drop_Lattitude;
	    }

	    /**
	     * Because this name begins with two capitals, JavaBeans decapitalization leaves it
	     * unchanged, so the property is DCustomer_Street_no, whereas getOrder_category yields
	     * order_category.
	     */
	    public String getDCustomer_Street_no ()
	    {
	        return DCustomer_Street_no;
	    }

	    public void setDCustomer_Street_no (String DCustomer_Street_no)
	    {
	        this.DCustomer_Street_no = DCustomer_Street_no;
	    }

	    public String getDcustomer_email_id ()
	    {
	        return Dcustomer_email_id;
	    }

	    public void setDcustomer_email_id (String Dcustomer_email_id)
	    {
	        this.Dcustomer_email_id = Dcustomer_email_id;
	    }

	    public String getDCustomer_Name ()
	    {
	        return DCustomer_Name;
	    }

	    public void setDCustomer_Name (String DCustomer_Name)
	    {
	        this.DCustomer_Name = DCustomer_Name;
	    }

	    public String getDriver_id ()
	    {
	        return driver_id;
	    }

	    public void setDriver_id (String driver_id)
	    {
	        this.driver_id = driver_id;
	    }

	    public String getPickup_Lattitude ()
	    {
	        return Pickup_Lattitude;
	    }

	    public void setPickup_Lattitude (String Pickup_Lattitude)
	    {
	        this.Pickup_Lattitude = Pickup_Lattitude;
	    }

	    public String getPickup_time ()
	    {
	        return pickup_time;
	    }

	    public void setPickup_time (String pickup_time)
	    {
	        this.pickup_time = pickup_time;
	    }

	    public String getDrop_Longitude ()
	    {
	        return Drop_Longitude;
	    }

	    public void setDrop_Longitude (String Drop_Longitude)
	    {
	        this.Drop_Longitude = Drop_Longitude;
	    }

	    public String getProduct_details ()
	    {
	        return product_details;
	    }

	    public void setProduct_details (String product_details)
	    {
	        this.product_details = product_details;
	    }

	    public String getPickup_date ()
	    {
	        return pickup_date;
	    }

	    public void setPickup_date (String pickup_date)
	    {
	        this.pickup_date = pickup_date;
	    }

	    public String getPCustomer_Street_no ()
	    {
	        return PCustomer_Street_no;
	    }

	    public void setPCustomer_Street_no (String PCustomer_Street_no)
	    {
	        this.PCustomer_Street_no = PCustomer_Street_no;
	    }

	    public String getDCustomer_Street_Name ()
	    {
	        return DCustomer_Street_Name;
	    }

	    public void setDCustomer_Street_Name (String DCustomer_Street_Name)
	    {
	        this.DCustomer_Street_Name = DCustomer_Street_Name;
	    }

	    public String getPCustomer_Street_Name ()
	    {
	        return PCustomer_Street_Name;
	    }

	    public void setPCustomer_Street_Name (String PCustomer_Street_Name)
	    {
	        this.PCustomer_Street_Name = PCustomer_Street_Name;
	    }

	    public String getDelivery_month ()
	    {
	        return delivery_month;
	    }

	    public void setDelivery_month (String delivery_month)
	    {
	        this.delivery_month = delivery_month;
	    }

	    public String getPickup_timemin ()
	    {
	        return pickup_timemin;
	    }

	    public void setPickup_timemin (String pickup_timemin)
	    {
	        this.pickup_timemin = pickup_timemin;
	    }

	    public String getPCustomer_mobile_number ()
	    {
	        return PCustomer_mobile_number;
	    }

	    public void setPCustomer_mobile_number (String PCustomer_mobile_number)
	    {
	        this.PCustomer_mobile_number = PCustomer_mobile_number;
	    }

	    public String getPCustomer_Name ()
	    {
	        return PCustomer_Name;
	    }

	    public void setPCustomer_Name (String PCustomer_Name)
	    {
	        this.PCustomer_Name = PCustomer_Name;
	    }

	    public String getDelivery_time_mins ()
	    {
	        return delivery_time_mins;
	    }

	    public void setDelivery_time_mins (String delivery_time_mins)
	    {
	        this.delivery_time_mins = delivery_time_mins;
	    }

	    public String getDCustomer_mobile_number ()
	    {
	        return DCustomer_mobile_number;
	    }

	    public void setDCustomer_mobile_number (String DCustomer_mobile_number)
	    {
	        this.DCustomer_mobile_number = DCustomer_mobile_number;
	    }

	    public String getPayment_mode ()
	    {
	        return payment_mode;
	    }

	    public void setPayment_mode (String payment_mode)
	    {
	        this.payment_mode = payment_mode;
	    }

	    public String getDelivery_date ()
	    {
	        return delivery_date;
	    }

	    public void setDelivery_date (String delivery_date)
	    {
	        this.delivery_date = delivery_date;
	    }

	    public String getPickup_month ()
	    {
	        return pickup_month;
	    }

	    public void setPickup_month (String pickup_month)
	    {
	        this.pickup_month = pickup_month;
	    }

	    public String getAccepted_status ()
	    {
	        return accepted_status;
	    }

	    /**
	     * The setter stores the reference it is given. Strings are immutable, so later actions by
	     * the caller cannot alter the stored value.
	     */
	    public void setAccepted_status (String accepted_status)
	    {
	        this.accepted_status = accepted_status;
	    }

	    @Override
	    public String toString()
	    {
	        // String concatenation prints null fields as the text null, so an unset order shows
	        // entries like order_id = null. The output begins with ClassPojo, not Order.
	        return "ClassPojo [delivery_time = "+delivery_time+", company_id = "+company_id+", Order_category = "+Order_category+", Pickup_Address_Landmark = "+Pickup_Address_Landmark+", Pcustomer_email_id = "+Pcustomer_email_id+", delivery_year = "+delivery_year+", Drop_Address_Landmark = "+Drop_Address_Landmark+", delivery_time_hr = "+delivery_time_hr+", Pickup_Longitude = "+Pickup_Longitude+", order_id = "+order_id+", product_value = "+product_value+", pickup_year = "+pickup_year+", pickup_timehr = "+pickup_timehr+", Drop_Lattitude = "+Drop_Lattitude+", DCustomer_Street_no = "+DCustomer_Street_no+", Dcustomer_email_id = "+Dcustomer_email_id+", DCustomer_Name = "+DCustomer_Name+", driver_id = "+driver_id+", Pickup_Lattitude = "+Pickup_Lattitude+", pickup_time = "+pickup_time+", Drop_Longitude = "+Drop_Longitude+", product_details = "+product_details+", pickup_date = "+pickup_date+", PCustomer_Street_no = "+PCustomer_Street_no+", DCustomer_Street_Name = "+DCustomer_Street_Name+", PCustomer_Street_Name = "+PCustomer_Street_Name+", delivery_month = "+delivery_month+", pickup_timemin = "+pickup_timemin+", PCustomer_mobile_number = "+PCustomer_mobile_number+", PCustomer_Name = "+PCustomer_Name+", delivery_time_mins = "+delivery_time_mins+", DCustomer_mobile_number = "+DCustomer_mobile_number+", payment_mode = "+payment_mode+", delivery_date = "+delivery_date+", pickup_month = "+pickup_month+", accepted_status = "+accepted_status+"]";
	    }
}
