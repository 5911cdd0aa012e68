/*
 * Holds one result set as a mutable bean with no logic beyond storage. Its fields are string
 * filters and query strings, arrays of category and type strings, and arrays of Price_range and
 * Products. Each field is read and written through a plain getter and setter with no checks or
 * defaults.
 */
package in.lanlalix.chandukaka.model;

public class MyPojo
{
	private String[] cat_data;

	private String fkey;

	private String main_query;

	private String order;

	/**
	 * Every field starts null. The setters keep the exact array reference passed in, so later
	 * changes a caller makes to that array are seen through the getter.
	 */
	private Price_range[] price_range;

	private String selected_offer;

	private String price_range_query;

	private Products[] products;

	private String[] selected_types;

	private String query;

	public String[] getCat_data ()
	{
		return cat_data;
	}

	public void setCat_data (String[] cat_data)
	{
		this.cat_data = cat_data;
	}

	public String getMain_query ()
	{
		return main_query;
	}

	public void setMain_query (String main_query)
	{
		this.main_query = main_query;
	}
	
	public String getPrice_range_query ()
	{
		return price_range_query;
	}

	public void setPrice_range_query (String price_range_query)
	{
		this.price_range_query = price_range_query;
	}

	public String getOrder ()
	{
		return order;
	}

	public void setOrder (String order)
	{
		this.order = order;
	}

	public Price_range[] getPrice_range ()
	{
		return price_range;
	}

	public void setPrice_range (Price_range[] price_range)
	{
		this.price_range = price_range;
	}

	public String getFkey ()
	{
		return fkey;
	}

	public void setFkey (String fkey)
	{
		this.fkey = fkey;
	}
	
	public String getSelected_offer ()
	{
		return selected_offer;
	}

	public void setSelected_offer (String selected_offer)
	{
		this.selected_offer = selected_offer;
	}

	public String getQuery ()
	{
		return query;
	}

	public void setQuery (String query)
	{
		this.query = query;
	}

	public String[] getSelected_types ()
	{
		return selected_types;
	}

	public void setSelected_types (String[] selected_types)
	{
		this.selected_types = selected_types;
	}
	
	public Products[] getProducts ()
	{
		return products;
	}

	public void setProducts (Products[] products)
	{
		this.products = products;
	}

	@Override
	public String toString()
	{
		// Arrays are concatenated directly, so they print in Java's default type-and-hash form
		// (for a String array, [Ljava.lang.String;@ followed by a hash) rather than listing their
		// elements, and null fields print as null.
		return "ClassPojo [cat_data = "+cat_data+", main_query = "+main_query+", price_range_query = "+price_range_query+", order = "+order+", price_range = "+price_range+", fkey = "+fkey+", selected_offer = "+selected_offer+", query = "+query+", selected_types = "+selected_types+", products = "+products+"]";
	}
}
