package in.lanlalix.chandukaka.model;

/**
 * One cashback earning: the same fields as a burning (doc_date, doc_no, barcode, item_name, points).
 */
public class Earning extends Burning {
}
