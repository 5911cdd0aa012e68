/*
 * Lets a logged-in customer check and edit billing details before a wallet top-up, then opens the
 * wallet payment screen. onCreateView builds the form and, when a network is active, fills it
 * through fetchProfileData. Once the pin code has six characters, a server lookup fills city,
 * state and country. The update button checks the required fields. updateDetails then asks the
 * server for a wallet order id, and only its success callback runs updateBilling, which sends the
 * profile and starts WalletWebviewPayment with that order id and the amount from the fragment
 * arguments. Back replaces this screen with AddMoneyInWalletFragment and hands it the same
 * arguments bundle.
 */
package in.lanlalix.chandukaka.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.activities.LoginActivity;
import in.lanlalix.chandukaka.activities.WalletWebviewPayment;
import in.lanlalix.chandukaka.apis.AddressAPI;
import in.lanlalix.chandukaka.apis.RegisterApi;
import in.lanlalix.chandukaka.apis.WalletApi;
import in.lanlalix.chandukaka.cpv.CircularProgressView;
import in.lanlalix.chandukaka.helper.AnalyticsApplication;
import in.lanlalix.chandukaka.model.Address;
import in.lanlalix.chandukaka.model.Customer;
import in.lanlalix.chandukaka.model.ResponseTry;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 *
 * This class will show billing details of logged in user
 * 
 *
 */
public class WalletProfileDetails extends Fragment {

	EditText editTextFirstName, editTextLastName, editTextCity,
			editTextCountry, editTextState, editTextPinCode, editTextAddress1,
			getEditTextAddress2, editTextPhone, editTextEmailid;
	Button buttonUpdate,buttonHome,buttonWishlist,buttonProfile,button_update,buttonSale,buttonTryAtHome;
	/**
	 * Holds the last customer list from either the profile fetch or the update call. Only the
	 * response callbacks assign it.
	 */
	private List<Customer> customers;
	private Tracker mTracker;
	/**
	 * Result of the most recent pin code lookup. Only its first entry is ever read.
	 */
	private List<Address> addresses;
	CircularProgressView progressView;
	RelativeLayout allLayout;
	/**
	 * Static, so one value is shared by every instance of this fragment class. updateDetails sets
	 * it on success, just before it calls updateBilling, which puts it in the payment intent.
	 */
	private static String walletOrderId;
	/**
	 * onCreateView replaces this with the fragment's arguments. loadFragment then passes that same
	 * bundle, including "walletbalance", on to the next fragment.
	 */
	Bundle bundle = new Bundle();

	private String MyPREFERENCES;

	/**
	 * Wrappers whose background colour shows whether the field inside is locked (editConstant1) or
	 * editable (textColorPrimary).
	 */
	LinearLayout emailLayout,cityLayout,stateLayout,countryLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The cast needs the hosting application to be an AnalyticsApplication, or it throws
		// ClassCastException. Each creation records one screen view.
		AnalyticsApplication application = (AnalyticsApplication) getActivity()
				.getApplication();
		mTracker = application.getDefaultTracker();
		mTracker.setScreenName("Wallet Profile Fragment Screen");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wallet_profile_layout, container,
				false);

		editTextFirstName = (EditText) view
				.findViewById(R.id.name_first_editText);
		editTextLastName = (EditText) view.findViewById(R.id.name_last_ediText);
		editTextCity = (EditText) view.findViewById(R.id.city_edittext);
		editTextState = (EditText) view.findViewById(R.id.state_editText);
		editTextEmailid = (EditText) view.findViewById(R.id.email_editText);
		editTextPhone = (EditText) view.findViewById(R.id.mobile_editText);
		editTextAddress1 = (EditText) view.findViewById(R.id.address1_editeTexr);
		getEditTextAddress2 = (EditText) view.findViewById(R.id.address2_editText);
		editTextPinCode = (EditText) view.findViewById(R.id.pin_code_edittext);
		editTextCountry = (EditText) view.findViewById(R.id.country_edittext);
		buttonUpdate = (Button) view.findViewById(R.id.button_wallet_update);
		emailLayout=(LinearLayout)view.findViewById(R.id.emailLayout);
		cityLayout=(LinearLayout)view.findViewById(R.id.cityLayout);
		stateLayout=(LinearLayout)view.findViewById(R.id.stateLayout);
		countryLayout=(LinearLayout)view.findViewById(R.id.countryLayout);


		allLayout=(RelativeLayout)view.findViewById(R.id.relative);
		// The form stays hidden behind the spinner until fetchProfileData's callback runs or the
		// offline branch below shows it.
		allLayout.setVisibility(View.GONE);

		progressView = (CircularProgressView) view
				.findViewById(R.id.billingFprogress_view);
		progressView.startAnimation();
		progressView.setVisibility(View.VISIBLE);

		// A null key listener stops keyboard input, so the email shown is the one from the profile
		// fetch.
		editTextEmailid.setKeyListener(null);


		// Getting Wallet amount to add

		bundle = getArguments();
		// The fragment must be created with an arguments bundle holding "walletbalance". The value
		// is captured as final for the click listener and finally becomes the "amount" extra of
		// the payment intent.
		final String amountToAdd = bundle.getString("walletbalance");
		Log.e("Amount to add","add" +amountToAdd);




		// The original listeners are saved so that fields locked with a null listener after a
		// lookup can be made editable again.
		final KeyListener cityKey=  editTextCity.getKeyListener();
		final KeyListener stateKey=  editTextState.getKeyListener();
		final KeyListener countryKey=  editTextCountry.getKeyListener();

		// City autodetect by pincode
		editTextPinCode.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				final String pincode = editTextPinCode.getText().toString();

				// This runs on every edit, but a lookup starts only at exactly six characters. For
				// example, typing "41100" does nothing and the sixth digit starts the request.
				// Deleting back to five characters leaves the fields as the last lookup set them.
				if (editTextPinCode.getText().toString().length() == 6) {
					RestAdapter restAdapter = new RestAdapter.Builder()
							.setEndpoint("https://shop.example/")
							.build();
					AddressAPI addressAPI = restAdapter
							.create(AddressAPI.class);
					addressAPI.getCityDetails(pincode,
							new Callback<ArrayList<Address>>() {
								@Override
								public void success(ArrayList<Address> address,
										Response response) {
									// Stops when the fragment has been detached while the request
									// was running, since getResources below needs an attached
									// fragment.
									if (getActivity() == null) {
										return;
									}

									addresses = address;

									// With an empty list, nothing changes. If the first entry has
									// a city, city, country and state are filled and locked. If
									// its city is null, all three are cleared, unlocked with the
									// saved listeners and given the editable colour.
									if (addresses.size() > 0) {
										if (addresses.get(0).getCity() != null) {
											editTextCity.setText(addresses
													.get(0).getCity());
											editTextCity.setKeyListener(null);
											cityLayout.setBackgroundColor(getResources().getColor(R.color.editConstant1));
											editTextCountry.setText(addresses
													.get(0).getCountry());
											editTextCountry
													.setKeyListener(null);
											countryLayout.setBackgroundColor(getResources().getColor(R.color.editConstant1));
											editTextState.setText(addresses
													.get(0).getState());
											editTextState
													.setKeyListener(null);
											stateLayout.setBackgroundColor(getResources().getColor(R.color.editConstant1));
										} else {
											editTextCity.setText("");
											editTextCity.setKeyListener(cityKey);
											cityLayout.setBackgroundColor(getResources().getColor(R.color.textColorPrimary));
											editTextCountry.setText("");
											editTextCountry
													.setKeyListener(countryKey);
											countryLayout.setBackgroundColor(getResources().getColor(R.color.textColorPrimary));
											editTextState.setText("");
											editTextState
													.setKeyListener(stateKey);
											stateLayout.setBackgroundColor(getResources().getColor(R.color.textColorPrimary));
										}
									}
								}

								// On a failed lookup the fields keep whatever they held.
								@Override
								public void failure(RetrofitError error) {

								}
							});
				}

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Update button click
		buttonUpdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The checks run in this order, and only the first empty field gets an error. For
				// example, with last name and phone both empty, only last name is marked. Address
				// 2 is not checked and may be empty.
				if(editTextFirstName.getText().toString().length()>0){
					if(editTextLastName.getText().toString().length()>0){
						if(editTextEmailid.getText().toString().length()>0){
							if(editTextPhone.getText().toString().length()>0){
								if(editTextAddress1.getText().toString().length()>0){
									if(editTextPinCode.getText().toString().length()>0){
										if(editTextCity.getText().toString().length()>0){
											if(editTextState.getText().toString().length()>0){
												if(editTextCountry.getText().toString().length()>0){

													String fName = editTextFirstName.getText().toString();
													String lName = editTextLastName.getText().toString();
													String city = editTextCity.getText().toString();
													String state = editTextState.getText().toString();
													String email = editTextEmailid.getText().toString();
													String phone = editTextPhone.getText().toString();
													String address1 = editTextAddress1.getText().toString();
													String address2 = getEditTextAddress2.getText().toString();
													String pin = editTextPinCode.getText().toString();
													String country = editTextCountry.getText().toString();

													SharedPreferences logindetails = getActivity().
															getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
													// The same "id" key that fetchProfileData reads. It
													// is null when nothing was stored, and it is passed
													// on as is.
													String id = logindetails.getString("id", null);

													// The check argument is always sent as an empty
													// string from here.
													updateDetails(fName,lName,
															city,state,id,phone,address1,address2,pin,
															country,"",amountToAdd,email);
												}else{
													editTextCountry.setError("Enter Country");
												}
											}else{
												editTextState.setError("Enter State");
											}
										}else{
											editTextCity.setError("Enter City");
										}
									}else{
										editTextPinCode.setError("Enter Pin Code");
									}
								}else{
									editTextAddress1.setError("Enter Address 1");
								}
							}else{
								editTextPhone.setError("Enter Phone Number");
							}
						}else{
							editTextEmailid.setError("Enter Email ID");
						}
					}else{
						editTextLastName.setError("Enter Last Name");
					}
				}else{
					editTextFirstName.setError("Enter First Name");
				}
			}
		});
		// Fetching billing details from server:
		// calling fetchProfileData if internet connection is available,
		// else showing toast "Internet connection not working"

		ConnectivityManager conMgr = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
		boolean isInternetPresent = networkInfo != null
				&& networkInfo.isConnectedOrConnecting();
		// Online, the spinner stays until fetchProfileData's callback runs. Offline, the empty
		// form is shown at once.
		if (isInternetPresent) {
			fetchProfileData();
		} else {
			progressView.setVisibility(View.GONE);
			allLayout.setVisibility(View.VISIBLE);
			Toast.makeText(getActivity(), "Internet connection not working",
					Toast.LENGTH_SHORT).show();
		}

		return view;
	}

	/**
	 * Taking billing data from EdiText views and opening the wallet payment web view
	 */

	private void updateDetails(final String fName,final String lName, final String city,
			final String state,final String id,final String phone,final String address1,
			final String address2,final String pin,final String country,
			final String check,final String amountToAdd, final String emailid) {
		// Asks for the order id with an empty string argument and uses the first element of the
		// reply. Only a successful reply leads on to updateBilling. On failure nothing is sent and
		// no message is shown.
		RestAdapter restAdapter = new RestAdapter.Builder()
				.setEndpoint("https://shop.example/").build();
		WalletApi walletApi = restAdapter.create(WalletApi.class);
		// The profile update is sent once the order id is here, so the payment screen gets this
		// top-up's order id.
		walletApi.getWalletOrderId("", new Callback<List<ResponseTry>>() {
			@Override
			public void success(List<ResponseTry> responseTries,
					Response response) {
				walletOrderId = responseTries.get(0).getWallet_order_id();
				Log.e("Walet","orederid" + walletOrderId);
				updateBilling(fName, lName, city, state, id, phone, address1, address2, pin, country,
						check, amountToAdd, emailid);
			}

			@Override
			public void failure(RetrofitError error) {

			}
		});
	}

	private void updateBilling(final String fName,final String lName, final String city,
			final String state,final String id,final String phone,final String address1,
			final String address2,final String pin,final String country,
			String check,final String amountToAdd, final String emailid) {
		RestAdapter restAdapter = new RestAdapter.Builder()
				.setEndpoint("https://shop.example/").build();
		RegisterApi registerApi = restAdapter.create(RegisterApi.class);
		// Sends the form values with the stored id. A non-null reply counts as success, whatever
		// it contains.
		registerApi.updateAPI(fName, lName, city,
				state, id, phone, address1,
				address2, pin, country,
				check,new Callback<ArrayList<Customer>>() {
					@Override
					public void success(ArrayList<Customer> customers, Response response) {
						WalletProfileDetails.this.customers = customers;
						if (WalletProfileDetails.this.customers!=null){

							//Wallet payment implementation					
							Intent intent = new Intent(getActivity(), WalletWebviewPayment.class);
							// This status is fixed before any payment takes place.
							intent.putExtra("transStatus","Transaction Successful");				
							intent.putExtra("orderId",walletOrderId);								
							intent.putExtra("amount",amountToAdd);		
							// creating string for customer details
							StringBuilder customerName = new StringBuilder();
							// The name is first and last name joined by one space, e.g. "Asha" and
							// "Rao" give "Asha Rao".
							customerName.append(fName);
							customerName.append(" ");
							customerName.append(lName);

							StringBuilder customerAddress = new StringBuilder();
							// The address is address1 and address2 joined by one space. An empty
							// address2 leaves a trailing space, e.g. "12 Main Rd ".
							customerAddress.append(address1);
							customerAddress.append(" ");
							customerAddress.append(address2);
							
							intent.putExtra("billing_name", customerName.toString());									
							intent.putExtra("billing_address", customerAddress.toString());		
							intent.putExtra("billing_state", state);
							intent.putExtra("billing_city", city);	
							intent.putExtra("billing_zip", pin);									
							intent.putExtra("billing_tel", phone);
							intent.putExtra("billing_email", emailid);
							intent.putExtra("billing_country", country);
							// The delivery extras repeat the billing values, so both addresses are
							// the same.
							intent.putExtra("delivery_address", customerAddress.toString());						
							intent.putExtra("delivery_city", city);										
							intent.putExtra("delivery_country", country);
							intent.putExtra("delivery_name", customerName.toString());									
							intent.putExtra("delivery_state", state);										
							intent.putExtra("delivery_zip", pin);
							intent.putExtra("delivery_tel", phone);					
							startActivity(intent);
							// Finishing the host activity takes this form off the back stack, so
							// leaving the payment screen does not return here.
							getActivity().finish();						
							Toast.makeText(getActivity(), "Updated successfully", Toast.LENGTH_SHORT).show();

						}else {
							// A null reply only shows a message. The form stays filled so the user
							// can try again.
							Toast.makeText(getActivity(), "Problem occured to update", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void failure(RetrofitError error) {
						Log.e("Registration Error", error.toString());
						Toast.makeText(getActivity(), "Internet Connection Error", Toast.LENGTH_SHORT).show();
					}
				});
	}


	/**
	 * Using Retrofit to fetch billing details of the customer by the stored id
	 */
	private void fetchProfileData() {

		// Reads the customer id saved under "id" in "MyPrefs", the same key the update uses.
		SharedPreferences pref = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		String idEmail = pref.getString("id", null);
		Log.e("email billing",""+idEmail);
		RestAdapter restAdapter = new RestAdapter.Builder()
				.setEndpoint("https://shop.example/").build();
		RegisterApi registerApi = restAdapter.create(RegisterApi.class);
		registerApi.fetchProfileBilling(idEmail, new Callback<ArrayList<Customer>>() {

			@Override
			public void success(ArrayList<Customer> customers, Response response) {
				// On success the form is shown and the spinner hidden, whatever the reply holds.
				allLayout.setVisibility(View.VISIBLE);
				progressView.setVisibility(View.GONE);
				WalletProfileDetails.this.customers = customers;
				if (WalletProfileDetails.this.customers!=null){

					// All fields come from the first customer in the list.
					editTextFirstName.setText(WalletProfileDetails.this.customers.get(0).getFirst_name());
					editTextLastName.setText(WalletProfileDetails.this.customers.get(0).getLast_name());
					editTextCity.setText(WalletProfileDetails.this.customers.get(0).getCity());
					editTextState.setText(WalletProfileDetails.this.customers.get(0).getState());
					editTextEmailid.setText(WalletProfileDetails.this.customers.get(0).getEmail());
					emailLayout.setBackgroundColor(getResources().getColor(R.color.editConstant1));
					editTextPhone.setText(WalletProfileDetails.this.customers.get(0).getMobile());
					editTextAddress1.setText(WalletProfileDetails.this.customers.get(0).getAddress());
					getEditTextAddress2.setText(WalletProfileDetails.this.customers.get(0).getAddress_2());
					// Setting the pin code fires the TextWatcher. A stored six-character pin
					// therefore starts a lookup that may overwrite the city, state and country set
					// just above.
					editTextPinCode.setText(WalletProfileDetails.this.customers.get(0).getPincode());
					editTextCountry.setText(WalletProfileDetails.this.customers.get(0).getCountry());
				}else {
					// A null reply sends the user to LoginActivity. This activity is not finished.
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
					Toast.makeText(getActivity(), "Problem Occured", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void failure(RetrofitError error) {
				// On failure the empty form is shown so it can still be typed in.
				progressView.setVisibility(View.GONE);
				allLayout.setVisibility(View.VISIBLE);
				Log.e("Registration Error", error.toString());
				Toast.makeText(getActivity(), "Internet Connection Error", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		/**
		 * Handling back pressed action, here for back action we are redirecting
		 * it into the add money in wallet screen.
		 */
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Only the back key press (ACTION_DOWN) is consumed here. Other keys return false
				// and keep their default handling.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {

					case KeyEvent.KEYCODE_BACK:
						loadFragment(new AddMoneyInWalletFragment(), "");
						return true;
					}

				}
				return false;
			}
		});
	}

	// Replacing existing fragment with the given fragment

	public void loadFragment(Fragment fragment, String title) {
		// Hands this fragment's arguments to the new fragment, which keeps the top-up amount.
		// setArguments works only on a fragment that is not yet added, and callers here pass a new
		// instance. The title is set to the given string, which the back handler passes as empty.
		FragmentManager fragmentManager = getFragmentManager();
		fragment.setArguments(bundle);
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		fragmentTransaction.replace(R.id.container_body, fragment);
		fragmentTransaction.commit();
		getActivity().setTitle(title);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
