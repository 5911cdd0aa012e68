/*
 * Holds two double arrays named for latitudes and longitudes. Nothing ties their lengths together,
 * and the setters store the given arrays by reference.
 */
package in.lanlalix.chandukaka.model;

import java.util.Arrays;

public class StoreLatLong {

	 private double[] latArr;

	    private double[] lngArr;

	    public double[] getLatArr ()
	    {
	        return latArr;
	    }

	    public void setLatArr (double[] latArr)
	    {
	        this.latArr = latArr;
	    }

	    public double[] getLngArr ()
	    {
	        return lngArr;
	    }

	    public void setLngArr (double[] lngArr)
	    {
	        this.lngArr = lngArr;
	    }

		/**
		 * Arrays.toString prints each element, or null for an array that was never set.
		 */
		@Override
		public String toString() {
			return "StoreLatLong{" +
					"latArr=" + Arrays.toString(latArr) +
					", lngArr=" + Arrays.toString(lngArr) +
					'}';
		}
}
