/*
 * Holds one product record as a flat set of text properties, each with a plain getter and setter
 * and no logic between them. Every value is stored as a String, including those whose names
 * suggest amounts, weights, rates, flags, dates and identifiers, so any parsing, validation or
 * arithmetic happens in calling code. An instance starts with every field null through the
 * implicit no-argument constructor and is filled through the setters in any order, since no setter
 * reads or changes another field. toString renders the stored values, field by field, as one line
 * of text.
 */
package in.lanlalix.chandukaka.model;

/**
 * No constructor is declared, so `new Jewellery()` is the only way to create one, and it leaves
 * all fields null. equals and hashCode are not overridden, so two instances holding identical text
 * are still unequal, and a HashSet or HashMap key treats them as different entries. The fields are
 * mutable and unsynchronized, so an instance shared between threads needs outside coordination if
 * any thread calls a setter.
 */
public class Jewellery
{

    /**
     * Each field is a private String with no initializer, so it reads as null until its setter
     * runs. Names that suggest numbers, such as making_charges, jew_amount and rate, still hold
     * text: a caller doing arithmetic must parse it first. Double.parseDouble on a null value
     * throws NullPointerException, and on an empty string throws NumberFormatException, so callers
     * have to handle unset values before converting.
     */
    private String making_charges;
    private String jew_amount;
    /**
     * The spelling vat_amout is carried into its accessors, getVat_amout and setVat_amout. A
     * search for the usual spelling of the word will not find this field or its accessors.
     */
    private String vat_amout;
    private String rate;
    /**
     * discount_on and discount_rs are separate from the camel-case discountOn and discountRs
     * declared near the end. No code here copies between them, so setting one of a pair leaves its
     * counterpart null. A reader must know which spelling a caller filled.
     */
    private String discount_on;
    private String discount_rs;
    /**
     * Fields with the PD_, SD_, DD_ and SC_ prefixes keep the prefix and its upper case in the
     * accessor names too, as in getPD_Size and setSD_Type. The snake-case and camel-case fields
     * use different naming schemes, so the accessor name cannot be derived from one rule.
     */
    private String PD_Size;
    /**
     * offer_active and promo_active are text, not booleans. Any test of them is a string
     * comparison in calling code, and a null value means only that the setter was never called.
     */
    private String offer_active;
    private String promo_code;
    private String PD_Product_Code;
    private String SD_Type;
    private String promo_unique_id;
    private String promo_active;
    private String PD_Design;
    /**
     * gross_wt, net_wt, weight, PD_Gross_Weight, PD_Net_Weight, PD_Weight, PD_Gold_Weight,
     * SC_Net_Weight and pd_net_weight_dummy are all independent fields. None is derived from
     * another here, so a caller that updates one weight has to set any related field itself.
     */
    private String gross_wt;
    private String try_at_home;
    private String prod_code;
    private String SD_Stone_Pieces;
    private String DD_Clarity_Colour;
    private String DD_Certificate_Number;
    private String DD_Certificate_Name;
    private String metal;
    /**
     * net_wt is unrelated to PD_Net_Weight at the level of this class. Each holds exactly the
     * string last passed to its own setter.
     */
    private String net_wt;
    private String fixed_rate;
    /**
     * PD_Metal_Colour and SC_Metal_Colour are distinct fields with distinct accessors. The class
     * never copies one into the other.
     */
    private String PD_Metal_Colour;
    /**
     * quantity is stored untrimmed and unparsed. For example, Integer.parseInt("2") yields 2, but
     * a stored value of " 2" with a leading space makes the same call throw NumberFormatException,
     * because nothing here normalizes the text.
     */
    private String quantity;
    private String stone_amt;
    private String PD_Bangle_Pieces;
    private String PD_Gender;
    private String certified;
    private String PD_Base_Metal;
    private String condition;
    private String offer_unique_id;
    /**
     * image and more_images are each a single String. more_images holds whatever one string the
     * caller supplies, and no list, splitting or URL check happens in this class.
     */
    private String image;
    private String category_id;
    private String DD_Carat;
    private String PD_Gross_Weight;
    private String prod_type;
    private String search_keyword;
    private String size;
    /**
     * promo_discount and promo_discount_rupee are two separate fields. Setting one does not
     * compute or clear the other.
     */
    private String promo_discount;
    private String DD_Cut;
    private String PD_Diameter;
    private String long_description;
    /**
     * price, offerPrice, offerPercent, offer_discount and discountPercentage are stored
     * independently, with no calculation between them. For example, setting price to "1000" and
     * offerPercent to "10" leaves offerPrice null. A value of "900" appears there only if a caller
     * computes it and calls setOfferPrice.
     */
    private String price;
    private String popular;
    private String mrp_type;
    /**
     * The field Count starts with a capital letter while its accessors are getCount and setCount.
     * Inside setCount the parameter shadows the field, so `this.Count` is what makes the
     * assignment reach the field.
     */
    private String Count;
    private String weight;
    private String DD_Diamond_Pieces;
    /**
     * ring_size, PD_Ring_Size and SC_Ring_Size are three unrelated fields. Reading one gives no
     * information about the others.
     */
    private String ring_size;
    private String promo_discount_rupee;
    /**
     * Colour and color fields exist under both spellings: SD_Colour, DD_Color, DD_Colour,
     * PD_Stone_Color, PD_Stone_Colour and color. Each has its own accessor pair with the same
     * spelling, so the spelling a caller uses decides which field it reads.
     */
    private String SD_Colour;
    private String vat;
    private String SD_Carat;
    private String PD_Length;
    /**
     * id, prod_id, prod_code, PD_Product_Code, same_prod_unique_id, promo_unique_id and
     * offer_unique_id are plain strings. None of them takes part in equality, because equals is
     * inherited from Object.
     */
    private String id;
    private String DD_Shape;
    private String title;
    private String short_description;
    private String PD_Height;
    private String attrib_field;
    private String ornament;
    private String diamond;
    private String PD_Net_Weight;
    private String types;
    private String hallmark;
    private String logistic;
    /**
     * PD_Purity, purity, SC_Gold_Purity, SC_Silver_Purity and purityRate are kept apart. No
     * accessor chooses between them or falls back from one to another.
     */
    private String PD_Purity;
    private String overview;
    private String size_price;
    private String color;
    /**
     * The spelling delivey_time is kept in getDelivey_time and setDelivey_time, and also in the
     * label toString prints.
     */
    private String delivey_time;
    private String more_images;
    private String clarity;
    private String PD_Width;
    private String wastage;
    private String diamond_amt;
    private String SC_Gender;
    private String SC_Try_At_Home;
    private String purity;
    private String PD_Stone_Color;
    private String SC_Diamond_Clarity;
    private String PD_Ring_Size;
    private String SC_Gift_Type;
    private String hpp;
    private String SC_Silver_Purity;
    private String SC_Mangalsutra_Size;
    private String DD_Color;
    private String SC_Stones;
    private String SC_Diamond_Colour;
    private String PD_Weight;
    private String SC_Ring_Size;
    private String SC_Occassion;
    private String SC_Capacity;
    private String SC_Metal_Colour;
    private String SC_Gold_Purity;
    private String PD_Capacity;
    private String PD_Bangle_Size;
    private String PD_No_of_Pieces;
    private String prod_id;
    private String SC_Shippment;
    private String offer_discount;
    private String SC_Type;
    private String DD_Colour;
    private String PD_Details;
    private String SC_Mangalsutra_Type;
    private String DD_Clarity;
    private String PD_Gold_Weight;
    /**
     * date_created is raw text with no date parsing. Comparing two values with String.compareTo
     * orders them character by character, which matches time order only when both values use the
     * same fixed-width format.
     */
    private String date_created;
    private String PD_Chain_Size;
    private String SC_Metal;
    private String SC_Net_Weight;
    private String PD_Stone_Colour;
    private String SC_Diamond_Carat;
    private String PD_Bracelet_Size;
    private String rating;
    /**
     * From here on, several fields use camel case, which gives accessors such as getOfferPrice,
     * unlike the underscore names above. Both styles coexist, so the two schemes have to be
     * matched by hand when adding a field.
     */
    private String offerPrice;
    private String offerPercent;
    private String display_bifurcation;
    /**
     * share_link is stored exactly as given. No URL syntax check or encoding happens here.
     */
    private String share_link;
    private String display_logistic;
    private String same_prod_unique_id;
    private String discountRs;
    private String discountOn;
    private String discountPercentage;
    private String purityRate;
    /**
     * show_ring_size_guide and pd_net_weight_dummy are declared after purityRate and are not
     * included in the text toString builds. Their values only show through their own getters.
     */
    private String show_ring_size_guide;
    private String pd_net_weight_dummy;

    /**
     * Each getter returns the stored reference directly. Because String is immutable, a caller
     * holding that reference cannot change the value kept in this object.
     */
    public String getShow_ring_size_guide() {
        return show_ring_size_guide;
    }

    /**
     * Each setter assigns its argument unchecked, so passing null returns the field to its unset
     * state, and an empty string is kept as an empty string.
     */
    public void setShow_ring_size_guide(String show_ring_size_guide) {
        this.show_ring_size_guide = show_ring_size_guide;
    }

    /**
     * The accessor name keeps the lower-case pd_ prefix of its field, unlike the upper-case PD_
     * accessors such as getPD_Net_Weight. The two are distinct fields.
     */
    public String getPd_net_weight_dummy() {
        return pd_net_weight_dummy;
    }

    public void setPd_net_weight_dummy(String pd_net_weight_dummy) {
        this.pd_net_weight_dummy = pd_net_weight_dummy;
    }

    public String getSame_prod_unique_id() {
        return same_prod_unique_id;
    }

    public void setSame_prod_unique_id(String same_prod_unique_id) {
        this.same_prod_unique_id = same_prod_unique_id;
    }

    public String getDisplay_logistic() {
        return display_logistic;
    }

    public void setDisplay_logistic(String display_logistic) {
        this.display_logistic = display_logistic;
    }

    public String getShare_link() {
        return share_link;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }

    public String getDisplay_bifurcation() {
        return display_bifurcation;
    }

    public void setDisplay_bifurcation(String display_bifurcation) {
        this.display_bifurcation = display_bifurcation;
    }

    public String getMaking_charges() {
        return making_charges;
    }

    public void setMaking_charges(String making_charges) {
        this.making_charges = making_charges;
    }

    /**
     * Accessor names are built from the field name with its spelling unchanged, so this getter
     * reads vat_amout and nothing else.
     */
    public String getVat_amout() {
        return vat_amout;
    }

    public void setVat_amout(String vat_amout) {
        this.vat_amout = vat_amout;
    }

    public String getJew_amount() {
        return jew_amount;
    }

    public void setJew_amount(String jew_amount) {
        this.jew_amount = jew_amount;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    /**
     * getDiscount_rs reads the snake-case field. getDiscountRs, further down, reads the separate
     * camel-case field, and each may return null while the other holds a value.
     */
    public String getDiscount_rs() {
        return discount_rs;
    }

    public void setDiscount_rs(String discount_rs) {
        this.discount_rs = discount_rs;
    }

    public String getDiscount_on() {
        return discount_on;
    }

    public void setDiscount_on(String discount_on) {
        this.discount_on = discount_on;
    }

    /**
     * The percentage comes back as text. Turning it into a number, for example with
     * Double.parseDouble("10") giving 10.0, is left to the caller, along with handling null.
     */
    public String getOfferPercent() {
        return offerPercent;
    }

    public void setOfferPercent(String offerPercent) {
        this.offerPercent = offerPercent;
    }

    public String getRating()
    {
        return rating;
    }

    public void setRating(String rating)
    {
        this.rating = rating;
    }

    public String getOfferPrice()
    {
        return offerPrice;
    }

    public void setOfferPrice(String offerPrice)
    {
        this.offerPrice = offerPrice;
    }

    /**
     * getSC_Gender and getPD_Gender read two different fields. A caller wanting either one must
     * check both.
     */
    public String getSC_Gender()
    {
        return SC_Gender;
    }

    public void setSC_Gender(String SC_Gender)
    {
        this.SC_Gender = SC_Gender;
    }

    public String getSC_Try_At_Home()
    {
        return SC_Try_At_Home;
    }

    public void setSC_Try_At_Home(String SC_Try_At_Home)
    {
        this.SC_Try_At_Home = SC_Try_At_Home;
    }

    /**
     * getPD_Stone_Color and getPD_Stone_Colour differ only in spelling, but they read separate
     * fields, each set only through its own matching setter.
     */
    public String getPD_Stone_Color()
    {
        return PD_Stone_Color;
    }

    public void setPD_Stone_Color(String PD_Stone_Color)
    {
        this.PD_Stone_Color = PD_Stone_Color;
    }

    public String getSC_Diamond_Clarity()
    {
        return SC_Diamond_Clarity;
    }

    public void setSC_Diamond_Clarity(String SC_Diamond_Clarity)
    {
        this.SC_Diamond_Clarity = SC_Diamond_Clarity;
    }

    public String getPD_Ring_Size()
    {
        return PD_Ring_Size;
    }

    public void setPD_Ring_Size(String PD_Ring_Size)
    {
        this.PD_Ring_Size = PD_Ring_Size;
    }

    public String getSC_Gift_Type()
    {
        return SC_Gift_Type;
    }

    public void setSC_Gift_Type(String SC_Gift_Type)
    {
        this.SC_Gift_Type = SC_Gift_Type;
    }

    public String getHpp()
    {
        return hpp;
    }

    public void setHpp(String hpp)
    {
        this.hpp = hpp;
    }

    public String getSC_Silver_Purity()
    {
        return SC_Silver_Purity;
    }

    public void setSC_Silver_Purity(String SC_Silver_Purity)
    {
        this.SC_Silver_Purity = SC_Silver_Purity;
    }

    public String getSC_Mangalsutra_Size()
    {
        return SC_Mangalsutra_Size;
    }

    public void setSC_Mangalsutra_Size(String SC_Mangalsutra_Size)
    {
        this.SC_Mangalsutra_Size = SC_Mangalsutra_Size;
    }

    /**
     * getDD_Color, getDD_Colour and getDD_Clarity_Colour each return their own field. Setting one
     * through its setter leaves the other two as they were.
     */
    public String getDD_Color()
    {
        return DD_Color;
    }

    public void setDD_Color(String DD_Color)
    {
        this.DD_Color = DD_Color;
    }

    public String getSC_Stones()
    {
        return SC_Stones;
    }

    public void setSC_Stones(String SC_Stones)
    {
        this.SC_Stones = SC_Stones;
    }

    public String getSC_Diamond_Colour()
    {
        return SC_Diamond_Colour;
    }

    public void setSC_Diamond_Colour(String SC_Diamond_Colour)
    {
        this.SC_Diamond_Colour = SC_Diamond_Colour;
    }

    public String getPD_Weight()
    {
        return PD_Weight;
    }

    public void setPD_Weight(String PD_Weight)
    {
        this.PD_Weight = PD_Weight;
    }

    public String getSC_Ring_Size()
    {
        return SC_Ring_Size;
    }

    public void setSC_Ring_Size(String SC_Ring_Size)
    {
        this.SC_Ring_Size = SC_Ring_Size;
    }

    public String getSC_Occassion()
    {
        return SC_Occassion;
    }

    public void setSC_Occassion(String SC_Occassion)
    {
        this.SC_Occassion = SC_Occassion;
    }

    public String getSC_Capacity()
    {
        return SC_Capacity;
    }

    public void setSC_Capacity(String SC_Capacity)
    {
        this.SC_Capacity = SC_Capacity;
    }

    public String getSC_Metal_Colour()
    {
        return SC_Metal_Colour;
    }

    public void setSC_Metal_Colour(String SC_Metal_Colour)
    {
        this.SC_Metal_Colour = SC_Metal_Colour;
    }

    public String getSC_Gold_Purity()
    {
        return SC_Gold_Purity;
    }

    public void setSC_Gold_Purity(String SC_Gold_Purity)
    {
        this.SC_Gold_Purity = SC_Gold_Purity;
    }

    public String getPD_Capacity()
    {
        return PD_Capacity;
    }

    public void setPD_Capacity(String PD_Capacity)
    {
        this.PD_Capacity = PD_Capacity;
    }

    public String getPD_Bangle_Size()
    {
        return PD_Bangle_Size;
    }

    public void setPD_Bangle_Size(String PD_Bangle_Size)
    {
        this.PD_Bangle_Size = PD_Bangle_Size;
    }

    public String getPD_No_of_Pieces()
    {
        return PD_No_of_Pieces;
    }

    public void setPD_No_of_Pieces(String PD_No_of_Pieces)
    {
        this.PD_No_of_Pieces = PD_No_of_Pieces;
    }

    /**
     * prod_id is independent of id and prod_code. This getter returns only what setProd_id last
     * stored, or null.
     */
    public String getProd_id()
    {
        return prod_id;
    }

    public void setProd_id(String prod_id)
    {
        this.prod_id = prod_id;
    }

    public String getSC_Shippment()
    {
        return SC_Shippment;
    }

    public void setSC_Shippment(String SC_Shippment)
    {
        this.SC_Shippment = SC_Shippment;
    }

    public String getOffer_discount()
    {
        return offer_discount;
    }

    public void setOffer_discount(String offer_discount)
    {
        this.offer_discount = offer_discount;
    }

    public String getSC_Type()
    {
        return SC_Type;
    }

    public void setSC_Type(String SC_Type)
    {
        this.SC_Type = SC_Type;
    }

    public String getDD_Colour()
    {
        return DD_Colour;
    }

    public void setDD_Colour(String DD_Colour)
    {
        this.DD_Colour = DD_Colour;
    }

    public String getPD_Details()
    {
        return PD_Details;
    }

    public void setPD_Details(String PD_Details)
    {
        this.PD_Details = PD_Details;
    }

    public String getSC_Mangalsutra_Type()
    {
        return SC_Mangalsutra_Type;
    }

    public void setSC_Mangalsutra_Type(String SC_Mangalsutra_Type)
    {
        this.SC_Mangalsutra_Type = SC_Mangalsutra_Type;
    }

    public String getDD_Clarity()
    {
        return DD_Clarity;
    }

    public void setDD_Clarity(String DD_Clarity)
    {
        this.DD_Clarity = DD_Clarity;
    }

    public String getPD_Gold_Weight()
    {
        return PD_Gold_Weight;
    }

    public void setPD_Gold_Weight(String PD_Gold_Weight)
    {
        this.PD_Gold_Weight = PD_Gold_Weight;
    }

    /**
     * The creation date comes back as the exact string stored. Converting it to a date type is
     * left to the caller.
     */
    public String getDate_created()
    {
        return date_created;
    }

    public void setDate_created(String date_created)
    {
        this.date_created = date_created;
    }

    public String getPD_Chain_Size()
    {
        return PD_Chain_Size;
    }

    public void setPD_Chain_Size(String PD_Chain_Size)
    {
        this.PD_Chain_Size = PD_Chain_Size;
    }

    public String getSC_Metal()
    {
        return SC_Metal;
    }

    public void setSC_Metal(String SC_Metal)
    {
        this.SC_Metal = SC_Metal;
    }

    public String getSC_Net_Weight()
    {
        return SC_Net_Weight;
    }

    public void setSC_Net_Weight(String SC_Net_Weight)
    {
        this.SC_Net_Weight = SC_Net_Weight;
    }

    public String getPD_Stone_Colour()
    {
        return PD_Stone_Colour;
    }

    public void setPD_Stone_Colour(String PD_Stone_Colour)
    {
        this.PD_Stone_Colour = PD_Stone_Colour;
    }

    public String getSC_Diamond_Carat()
    {
        return SC_Diamond_Carat;
    }

    public void setSC_Diamond_Carat(String SC_Diamond_Carat)
    {
        this.SC_Diamond_Carat = SC_Diamond_Carat;
    }

    public String getPD_Bracelet_Size()
    {
        return PD_Bracelet_Size;
    }

    public void setPD_Bracelet_Size(String PD_Bracelet_Size)
    {
        this.PD_Bracelet_Size = PD_Bracelet_Size;
    }

    /**
     * This camel-case accessor pairs with discountRs, not with discount_rs from the start of the
     * class.
     */
    public String getDiscountRs() {
        return discountRs;
    }

    public void setDiscountRs(String discountRs) {
        this.discountRs = discountRs;
    }

    public String getDiscountOn() {
        return discountOn;
    }

    public void setDiscountOn(String discountOn) {
        this.discountOn = discountOn;
    }

    /**
     * discountPercentage is not derived from discountRs or price. It holds only what
     * setDiscountPercentage received.
     */
    public String getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(String discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    /**
     * purityRate is a separate text value. Multiplying it by a weight or anything else is up to
     * the caller after parsing both.
     */
    public String getPurityRate() {
        return purityRate;
    }

    public void setPurityRate(String purityRate) {
        this.purityRate = purityRate;
    }

    public String getDiamond_amt() {
        return diamond_amt;
    }

    public void setDiamond_amt(String diamond_amt) {
        this.diamond_amt = diamond_amt;
    }

    public String getPD_Size()
    {
        return PD_Size;
    }

    public void setPD_Size(String PD_Size)
    {
        this.PD_Size = PD_Size;
    }

    public String getOffer_active()
    {
        return offer_active;
    }

    public void setOffer_active(String offer_active)
    {
        this.offer_active = offer_active;
    }

    public String getPromo_code()
    {
        return promo_code;
    }

    public void setPromo_code(String promo_code)
    {
        this.promo_code = promo_code;
    }

    /**
     * The purity accessors sit apart from the other fields declared next to purity. Accessor order
     * in this class does not follow field order.
     */
    public String getPurity() {
        return purity;
    }

    public void setPurity(String purity) {
        this.purity = purity;
    }

    public String getPD_Product_Code()
    {
        return PD_Product_Code;
    }

    public void setPD_Product_Code(String PD_Product_Code)
    {
        this.PD_Product_Code = PD_Product_Code;
    }

    public String getSD_Type()
    {
        return SD_Type;
    }

    public void setSD_Type(String SD_Type)
    {
        this.SD_Type = SD_Type;
    }

    public String getPromo_unique_id()
    {
        return promo_unique_id;
    }

    public void setPromo_unique_id(String promo_unique_id)
    {
        this.promo_unique_id = promo_unique_id;
    }

    public String getPromo_active()
    {
        return promo_active;
    }

    public void setPromo_active(String promo_active)
    {
        this.promo_active = promo_active;
    }

    public String getPD_Design()
    {
        return PD_Design;
    }

    public void setPD_Design(String PD_Design)
    {
        this.PD_Design = PD_Design;
    }

    public String getGross_wt()
    {
        return gross_wt;
    }

    public void setGross_wt(String gross_wt)
    {
        this.gross_wt = gross_wt;
    }

    public String getTry_at_home()
    {
        return try_at_home;
    }

    public void setTry_at_home(String try_at_home)
    {
        this.try_at_home = try_at_home;
    }

    public String getProd_code()
    {
        return prod_code;
    }

    public void setProd_code(String prod_code)
    {
        this.prod_code = prod_code;
    }

    public String getSD_Stone_Pieces()
    {
        return SD_Stone_Pieces;
    }

    public void setSD_Stone_Pieces(String SD_Stone_Pieces)
    {
        this.SD_Stone_Pieces = SD_Stone_Pieces;
    }

    public String getDD_Clarity_Colour()
    {
        return DD_Clarity_Colour;
    }

    public void setDD_Clarity_Colour(String DD_Clarity_Colour)
    {
        this.DD_Clarity_Colour = DD_Clarity_Colour;
    }

    public String getDD_Certificate_Number()
    {
        return DD_Certificate_Number;
    }

    public void setDD_Certificate_Number(String DD_Certificate_Number)
    {
        this.DD_Certificate_Number = DD_Certificate_Number;
    }

    public String getDD_Certificate_Name()
    {
        return DD_Certificate_Name;
    }

    public void setDD_Certificate_Name(String DD_Certificate_Name)
    {
        this.DD_Certificate_Name = DD_Certificate_Name;
    }

    public String getMetal()
    {
        return metal;
    }

    public void setMetal(String metal)
    {
        this.metal = metal;
    }

    public String getNet_wt()
    {
        return net_wt;
    }

    public void setNet_wt(String net_wt)
    {
        this.net_wt = net_wt;
    }

    public String getFixed_rate()
    {
        return fixed_rate;
    }

    public void setFixed_rate(String fixed_rate)
    {
        this.fixed_rate = fixed_rate;
    }

    public String getPD_Metal_Colour()
    {
        return PD_Metal_Colour;
    }

    public void setPD_Metal_Colour(String PD_Metal_Colour)
    {
        this.PD_Metal_Colour = PD_Metal_Colour;
    }

    public String getQuantity()
    {
        return quantity;
    }

    public void setQuantity(String quantity)
    {
        this.quantity = quantity;
    }

    public String getStone_amt()
    {
        return stone_amt;
    }

    public void setStone_amt(String stone_amt)
    {
        this.stone_amt = stone_amt;
    }

    public String getPD_Bangle_Pieces()
    {
        return PD_Bangle_Pieces;
    }

    public void setPD_Bangle_Pieces(String PD_Bangle_Pieces)
    {
        this.PD_Bangle_Pieces = PD_Bangle_Pieces;
    }

    public String getPD_Gender()
    {
        return PD_Gender;
    }

    public void setPD_Gender(String PD_Gender)
    {
        this.PD_Gender = PD_Gender;
    }

    public String getCertified()
    {
        return certified;
    }

    public void setCertified(String certified)
    {
        this.certified = certified;
    }

    public String getPD_Base_Metal()
    {
        return PD_Base_Metal;
    }

    public void setPD_Base_Metal(String PD_Base_Metal)
    {
        this.PD_Base_Metal = PD_Base_Metal;
    }

    public String getCondition()
    {
        return condition;
    }

    public void setCondition(String condition)
    {
        this.condition = condition;
    }

    public String getOffer_unique_id()
    {
        return offer_unique_id;
    }

    public void setOffer_unique_id(String offer_unique_id)
    {
        this.offer_unique_id = offer_unique_id;
    }

    public String getImage()
    {
        return image;
    }

    public void setImage(String image)
    {
        this.image = image;
    }

    public String getCategory_id()
    {
        return category_id;
    }

    public void setCategory_id(String category_id)
    {
        this.category_id = category_id;
    }

    public String getDD_Carat()
    {
        return DD_Carat;
    }

    public void setDD_Carat(String DD_Carat)
    {
        this.DD_Carat = DD_Carat;
    }

    public String getPD_Gross_Weight()
    {
        return PD_Gross_Weight;
    }

    public void setPD_Gross_Weight(String PD_Gross_Weight)
    {
        this.PD_Gross_Weight = PD_Gross_Weight;
    }

    public String getProd_type()
    {
        return prod_type;
    }

    public void setProd_type(String prod_type)
    {
        this.prod_type = prod_type;
    }

    public String getSearch_keyword()
    {
        return search_keyword;
    }

    public void setSearch_keyword(String search_keyword)
    {
        this.search_keyword = search_keyword;
    }

    public String getSize()
    {
        return size;
    }

    public void setSize(String size)
    {
        this.size = size;
    }

    public String getPromo_discount()
    {
        return promo_discount;
    }

    public void setPromo_discount(String promo_discount)
    {
        this.promo_discount = promo_discount;
    }

    public String getDD_Cut()
    {
        return DD_Cut;
    }

    public void setDD_Cut(String DD_Cut)
    {
        this.DD_Cut = DD_Cut;
    }

    public String getPD_Diameter()
    {
        return PD_Diameter;
    }

    public void setPD_Diameter(String PD_Diameter)
    {
        this.PD_Diameter = PD_Diameter;
    }

    public String getLong_description()
    {
        return long_description;
    }

    public void setLong_description(String long_description)
    {
        this.long_description = long_description;
    }

    public String getPrice()
    {
        return price;
    }

    public void setPrice(String price)
    {
        this.price = price;
    }

    public String getPopular()
    {
        return popular;
    }

    public void setPopular(String popular)
    {
        this.popular = popular;
    }

    public String getMrp_type()
    {
        return mrp_type;
    }

    public void setMrp_type(String mrp_type)
    {
        this.mrp_type = mrp_type;
    }

    /**
     * Returns the capital-C field Count. There is no field named count in lower case.
     */
    public String getCount()
    {
        return Count;
    }

    public void setCount(String Count)
    {
        this.Count = Count;
    }

    public String getWeight()
    {
        return weight;
    }

    public void setWeight(String weight)
    {
        this.weight = weight;
    }

    public String getDD_Diamond_Pieces()
    {
        return DD_Diamond_Pieces;
    }

    public void setDD_Diamond_Pieces(String DD_Diamond_Pieces)
    {
        this.DD_Diamond_Pieces = DD_Diamond_Pieces;
    }

    public String getRing_size()
    {
        return ring_size;
    }

    public void setRing_size(String ring_size)
    {
        this.ring_size = ring_size;
    }

    public String getPromo_discount_rupee()
    {
        return promo_discount_rupee;
    }

    public void setPromo_discount_rupee(String promo_discount_rupee)
    {
        this.promo_discount_rupee = promo_discount_rupee;
    }

    public String getSD_Colour()
    {
        return SD_Colour;
    }

    public void setSD_Colour(String SD_Colour)
    {
        this.SD_Colour = SD_Colour;
    }

    public String getVat()
    {
        return vat;
    }

    public void setVat(String vat)
    {
        this.vat = vat;
    }

    public String getSD_Carat()
    {
        return SD_Carat;
    }

    public void setSD_Carat(String SD_Carat)
    {
        this.SD_Carat = SD_Carat;
    }

    public String getPD_Length()
    {
        return PD_Length;
    }

    public void setPD_Length(String PD_Length)
    {
        this.PD_Length = PD_Length;
    }

    /**
     * id is just another string property. Because equals and hashCode are not overridden, two
     * objects with the same id still compare unequal.
     */
    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getDD_Shape()
    {
        return DD_Shape;
    }

    public void setDD_Shape(String DD_Shape)
    {
        this.DD_Shape = DD_Shape;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getShort_description()
    {
        return short_description;
    }

    public void setShort_description(String short_description)
    {
        this.short_description = short_description;
    }

    public String getPD_Height()
    {
        return PD_Height;
    }

    public void setPD_Height(String PD_Height)
    {
        this.PD_Height = PD_Height;
    }

    public String getAttrib_field()
    {
        return attrib_field;
    }

    public void setAttrib_field(String attrib_field)
    {
        this.attrib_field = attrib_field;
    }

    public String getOrnament()
    {
        return ornament;
    }

    public void setOrnament(String ornament)
    {
        this.ornament = ornament;
    }

    public String getDiamond()
    {
        return diamond;
    }

    public void setDiamond(String diamond)
    {
        this.diamond = diamond;
    }

    public String getPD_Net_Weight()
    {
        return PD_Net_Weight;
    }

    public void setPD_Net_Weight(String PD_Net_Weight)
    {
        this.PD_Net_Weight = PD_Net_Weight;
    }

    public String getTypes()
    {
        return types;
    }

    public void setTypes(String types)
    {
        this.types = types;
    }

    public String getHallmark()
    {
        return hallmark;
    }

    public void setHallmark(String hallmark)
    {
        this.hallmark = hallmark;
    }

    public String getLogistic()
    {
        return logistic;
    }

    public void setLogistic(String logistic)
    {
        this.logistic = logistic;
    }

    public String getPD_Purity()
    {
        return PD_Purity;
    }

    public void setPD_Purity(String PD_Purity)
    {
        this.PD_Purity = PD_Purity;
    }

    public String getOverview()
    {
        return overview;
    }

    public void setOverview(String overview)
    {
        this.overview = overview;
    }

    public String getSize_price()
    {
        return size_price;
    }

    public void setSize_price(String size_price)
    {
        this.size_price = size_price;
    }

    public String getColor()
    {
        return color;
    }

    public void setColor(String color)
    {
        this.color = color;
    }

    /**
     * Returns the misspelled field delivey_time as stored, with no conversion to a duration or
     * date.
     */
    public String getDelivey_time()
    {
        return delivey_time;
    }

    public void setDelivey_time(String delivey_time)
    {
        this.delivey_time = delivey_time;
    }

    public String getMore_images()
    {
        return more_images;
    }

    public void setMore_images(String more_images)
    {
        this.more_images = more_images;
    }

    public String getClarity()
    {
        return clarity;
    }

    public void setClarity(String clarity)
    {
        this.clarity = clarity;
    }

    public String getPD_Width()
    {
        return PD_Width;
    }

    public void setPD_Width(String PD_Width)
    {
        this.PD_Width = PD_Width;
    }

    public String getWastage()
    {
        return wastage;
    }

    public void setWastage(String wastage)
    {
        this.wastage = wastage;
    }

    /**
     * Lists the fields in declaration order from making_charges through purityRate, each as
     * name='value'. Adding a field means extending this expression by hand, or the new value will
     * not appear in the output.
     */
    @Override
    public String toString() {
        // String concatenation turns each null field into the text null inside the quotes, giving
        // for example id='null'. Values are not escaped, so a value containing a quote or comma
        // makes the output ambiguous to split. For example, an object with only id set to "7"
        // prints making_charges='null' first and id='7' later in the same line.
        return "Jewellery{" +
                "making_charges='" + making_charges + '\'' +
                ", jew_amount='" + jew_amount + '\'' +
                ", vat_amout='" + vat_amout + '\'' +
                ", rate='" + rate + '\'' +
                ", discount_on='" + discount_on + '\'' +
                ", discount_rs='" + discount_rs + '\'' +
                ", PD_Size='" + PD_Size + '\'' +
                ", offer_active='" + offer_active + '\'' +
                ", promo_code='" + promo_code + '\'' +
                ", PD_Product_Code='" + PD_Product_Code + '\'' +
                ", SD_Type='" + SD_Type + '\'' +
                ", promo_unique_id='" + promo_unique_id + '\'' +
                ", promo_active='" + promo_active + '\'' +
                ", PD_Design='" + PD_Design + '\'' +
                ", gross_wt='" + gross_wt + '\'' +
                ", try_at_home='" + try_at_home + '\'' +
                ", prod_code='" + prod_code + '\'' +
                ", SD_Stone_Pieces='" + SD_Stone_Pieces + '\'' +
                ", DD_Clarity_Colour='" + DD_Clarity_Colour + '\'' +
                ", DD_Certificate_Number='" + DD_Certificate_Number + '\'' +
                ", DD_Certificate_Name='" + DD_Certificate_Name + '\'' +
                ", metal='" + metal + '\'' +
                ", net_wt='" + net_wt + '\'' +
                ", fixed_rate='" + fixed_rate + '\'' +
                ", PD_Metal_Colour='" + PD_Metal_Colour + '\'' +
                ", quantity='" + quantity + '\'' +
                ", stone_amt='" + stone_amt + '\'' +
                ", PD_Bangle_Pieces='" + PD_Bangle_Pieces + '\'' +
                ", PD_Gender='" + PD_Gender + '\'' +
                ", certified='" + certified + '\'' +
                ", PD_Base_Metal='" + PD_Base_Metal + '\'' +
                ", condition='" + condition + '\'' +
                ", offer_unique_id='" + offer_unique_id + '\'' +
                ", image='" + image + '\'' +
                ", category_id='" + category_id + '\'' +
                ", DD_Carat='" + DD_Carat + '\'' +
                ", PD_Gross_Weight='" + PD_Gross_Weight + '\'' +
                ", prod_type='" + prod_type + '\'' +
                ", search_keyword='" + search_keyword + '\'' +
                ", size='" + size + '\'' +
                ", promo_discount='" + promo_discount + '\'' +
                ", DD_Cut='" + DD_Cut + '\'' +
                ", PD_Diameter='" + PD_Diameter + '\'' +
                ", long_description='" + long_description + '\'' +
                ", price='" + price + '\'' +
                ", popular='" + popular + '\'' +
                ", mrp_type='" + mrp_type + '\'' +
                ", Count='" + Count + '\'' +
                ", weight='" + weight + '\'' +
                ", DD_Diamond_Pieces='" + DD_Diamond_Pieces + '\'' +
                ", ring_size='" + ring_size + '\'' +
                ", promo_discount_rupee='" + promo_discount_rupee + '\'' +
                ", SD_Colour='" + SD_Colour + '\'' +
                ", vat='" + vat + '\'' +
                ", SD_Carat='" + SD_Carat + '\'' +
                ", PD_Length='" + PD_Length + '\'' +
                ", id='" + id + '\'' +
                ", DD_Shape='" + DD_Shape + '\'' +
                ", title='" + title + '\'' +
                ", short_description='" + short_description + '\'' +
                ", PD_Height='" + PD_Height + '\'' +
                ", attrib_field='" + attrib_field + '\'' +
                ", ornament='" + ornament + '\'' +
                ", diamond='" + diamond + '\'' +
                ", PD_Net_Weight='" + PD_Net_Weight + '\'' +
                ", types='" + types + '\'' +
                ", hallmark='" + hallmark + '\'' +
                ", logistic='" + logistic + '\'' +
                ", PD_Purity='" + PD_Purity + '\'' +
                ", overview='" + overview + '\'' +
                ", size_price='" + size_price + '\'' +
                ", color='" + color + '\'' +
                ", delivey_time='" + delivey_time + '\'' +
                ", more_images='" + more_images + '\'' +
                ", clarity='" + clarity + '\'' +
                ", PD_Width='" + PD_Width + '\'' +
                ", wastage='" + wastage + '\'' +
                ", diamond_amt='" + diamond_amt + '\'' +
                ", SC_Gender='" + SC_Gender + '\'' +
                ", SC_Try_At_Home='" + SC_Try_At_Home + '\'' +
                ", purity='" + purity + '\'' +
                ", PD_Stone_Color='" + PD_Stone_Color + '\'' +
                ", SC_Diamond_Clarity='" + SC_Diamond_Clarity + '\'' +
                ", PD_Ring_Size='" + PD_Ring_Size + '\'' +
                ", SC_Gift_Type='" + SC_Gift_Type + '\'' +
                ", hpp='" + hpp + '\'' +
                ", SC_Silver_Purity='" + SC_Silver_Purity + '\'' +
                ", SC_Mangalsutra_Size='" + SC_Mangalsutra_Size + '\'' +
                ", DD_Color='" + DD_Color + '\'' +
                ", SC_Stones='" + SC_Stones + '\'' +
                ", SC_Diamond_Colour='" + SC_Diamond_Colour + '\'' +
                ", PD_Weight='" + PD_Weight + '\'' +
                ", SC_Ring_Size='" + SC_Ring_Size + '\'' +
                ", SC_Occassion='" + SC_Occassion + '\'' +
                ", SC_Capacity='" + SC_Capacity + '\'' +
                ", SC_Metal_Colour='" + SC_Metal_Colour + '\'' +
                ", SC_Gold_Purity='" + SC_Gold_Purity + '\'' +
                ", PD_Capacity='" + PD_Capacity + '\'' +
                ", PD_Bangle_Size='" + PD_Bangle_Size + '\'' +
                ", PD_No_of_Pieces='" + PD_No_of_Pieces + '\'' +
                ", prod_id='" + prod_id + '\'' +
                ", SC_Shippment='" + SC_Shippment + '\'' +
                ", offer_discount='" + offer_discount + '\'' +
                ", SC_Type='" + SC_Type + '\'' +
                ", DD_Colour='" + DD_Colour + '\'' +
                ", PD_Details='" + PD_Details + '\'' +
                ", SC_Mangalsutra_Type='" + SC_Mangalsutra_Type + '\'' +
                ", DD_Clarity='" + DD_Clarity + '\'' +
                ", PD_Gold_Weight='" + PD_Gold_Weight + '\'' +
                ", date_created='" + date_created + '\'' +
                ", PD_Chain_Size='" + PD_Chain_Size + '\'' +
                ", SC_Metal='" + SC_Metal + '\'' +
                ", SC_Net_Weight='" + SC_Net_Weight + '\'' +
                ", PD_Stone_Colour='" + PD_Stone_Colour + '\'' +
                ", SC_Diamond_Carat='" + SC_Diamond_Carat + '\'' +
                ", PD_Bracelet_Size='" + PD_Bracelet_Size + '\'' +
                ", rating='" + rating + '\'' +
                ", offerPrice='" + offerPrice + '\'' +
                ", offerPercent='" + offerPercent + '\'' +
                ", display_bifurcation='" + display_bifurcation + '\'' +
                ", share_link='" + share_link + '\'' +
                ", display_logistic='" + display_logistic + '\'' +
                ", same_prod_unique_id='" + same_prod_unique_id + '\'' +
                ", discountRs='" + discountRs + '\'' +
                ", discountOn='" + discountOn + '\'' +
                ", discountPercentage='" + discountPercentage + '\'' +
                ", purityRate='" + purityRate + '\'' +
                '}';
    }
}
