/*
 * Plain data holder for one product review, read and written only through its getters and setters;
 * every field is a String and none is checked or converted here.
 */
package in.lanlalix.chandukaka.model;

/**
 * One product review. rate is a number as text, such as "4.0".
 */
public class Review {
    private String name;
    /**
     * Kept as text exactly as given; nothing in this class parses or validates it.
     */
    private String datetime;
    private String review;
    private String rate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
