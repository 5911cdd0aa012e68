/*
 * Shows the signed-in customer's billing details in an editable form and sends changes back to a
 * remote service. On view creation it loads the profile from the remote service, or reveals an
 * empty form when there is no network, and fills the fields. A six-digit pin code triggers a
 * lookup that fills and locks city, state and country. Changing the mobile number requires OTP
 * verification before saving: the Send OTP button leads to getOtpResponse, which opens otpDialog.
 * The fields oldMobileNo, oldMobileNo1, OTP and verifiedStatus carry that verification state
 * between the watchers, the dialog and the Update click.
 */
package in.lanlalix.chandukaka.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import in.lanlalix.chandukaka.MainActivity;
import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.activities.LoginActivity;
import in.lanlalix.chandukaka.apis.AddressAPI;
import in.lanlalix.chandukaka.apis.RegisterApi;
import in.lanlalix.chandukaka.cpv.CircularProgressView;
import in.lanlalix.chandukaka.helper.AnalyticsApplication;
import in.lanlalix.chandukaka.model.Address;
import in.lanlalix.chandukaka.model.Customer;
import in.lanlalix.chandukaka.model.OTPResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Builds the form views, listeners and verification state in onCreateView, and adds the back-key
 * handling in onActivityCreated.
 */
public class BillingFragment extends Fragment{
	/**
	 * Obtained from the application in onCreate and used only to report one screen view.
	 */
	private Tracker mTracker;
	private List<Customer> customers;
	private List<Address> addresses ;
	private static final String ROOT_URL = "http://server.vendor.example/api/";
	EditText editTextFirstName;
	EditText editTextLastName;
	EditText editTextEmailid;
	EditText editTextAddress1;
	EditText editTextPhone;
	EditText getEditTextAddress2;
	EditText editTextPinCode;
	EditText editTextCity;
	EditText editTextState;
	EditText editTextCountry;
	EditText editTextGstNo;
	LinearLayout mobileLayout;
	LinearLayout emailLayout;
	LinearLayout cityLayout;
	LinearLayout stateLayout;
	LinearLayout countryLayout;
	RelativeLayout allLayout;
	/**
	 * Holds the last OTP response list; getOtpResponse reads only its first element.
	 */
	private List<OTPResponse> otpResponseList;
	private String MyPREFERENCES;
	/**
	 * The code returned by the server with a successful OTP request; otpDialog compares the typed
	 * code against it.
	 */
	String OTP;
	/**
	 * The number currently treated as verified. It is set from the loaded profile, from a matching
	 * OTP, or after a successful update, and the watcher and Update click compare the phone field
	 * with it.
	 */
	String oldMobileNo;
	/**
	 * The number the last OTP was sent to; it becomes oldMobileNo only when that OTP is entered
	 * correctly.
	 */
	String oldMobileNo1;
	String finalMobile;
	/**
	 * Either "Yes" or "No"; the Update click recomputes it before validating, so its earlier value
	 * only matters inside the dialog flow.
	 */
	String verifiedStatus;
	Button buttonUpdate;
	CircularProgressView progressView;
	Bundle bundle = new Bundle();
	Button buttonSendOtp, buttonWishlist,buttonTryAtHome,buttonSale,buttonProfile,button_update,buttonHome;

	/**
	 * Reports one screen-view hit each time the fragment is created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Obtain the shared Tracker instance.
		AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
		mTracker = application.getDefaultTracker();
		mTracker.setScreenName("Billing Fragment Screen");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates the form, captures its views, wires every listener, and then starts the profile
		// fetch.
		View view = inflater.inflate(R.layout.layout_billing_details, container, false);
		editTextFirstName = (EditText) view.findViewById(R.id.name_first_editText);
		editTextLastName = (EditText) view.findViewById(R.id.name_last_ediText);
		editTextCity = (EditText) view.findViewById(R.id.city_edittext);
		editTextState = (EditText) view.findViewById(R.id.state_editText);
		editTextEmailid = (EditText) view.findViewById(R.id.email_editText);
		editTextPhone = (EditText) view.findViewById(R.id.mobile_editText);
		editTextAddress1 = (EditText) view.findViewById(R.id.address1_editeTexr);
		getEditTextAddress2 = (EditText) view.findViewById(R.id.address2_editText);
		editTextPinCode = (EditText) view.findViewById(R.id.pin_code_edittext);
		editTextCountry = (EditText) view.findViewById(R.id.country_edittext);
		editTextGstNo = (EditText) view.findViewById(R.id.gst_edittext);
		buttonUpdate = (Button) view.findViewById(R.id.button_update);
		emailLayout = (LinearLayout) view.findViewById(R.id.emailLayout);
		mobileLayout = (LinearLayout) view.findViewById(R.id.mobileLayout);
		cityLayout = (LinearLayout) view.findViewById(R.id.cityLayout);
		stateLayout= (LinearLayout) view.findViewById(R.id.stateLayout);
		countryLayout= (LinearLayout) view.findViewById(R.id.countryLayout);
		allLayout = (RelativeLayout) view.findViewById(R.id.relative);
		// The form stays hidden behind the progress view until the profile request finishes or the
		// offline branch reveals it.
		allLayout.setVisibility(View.GONE);
		progressView = (CircularProgressView) view.findViewById(R.id.billingFprogress_view);
		// Starting the numbers as empty strings lets equals() run before the profile arrives; no
		// ten-digit entry matches, so Send OTP appears for any such number.
		verifiedStatus = "No";
		oldMobileNo ="";
		oldMobileNo1 ="";

		buttonSendOtp =(Button)view.findViewById(R.id.sendotp);

		progressView.startAnimation();
		progressView.setVisibility(View.VISIBLE);
		// Removing the key listener makes the email field read-only; it is only filled from the
		// loaded profile.
		editTextEmailid.setKeyListener(null);
		// The original key listeners are kept so that unlockPlaceFields can make these fields
		// editable again after a pin lookup has locked them.
		final KeyListener listenerCity = editTextCity.getKeyListener();
		final KeyListener listenerState = editTextState.getKeyListener();
		final KeyListener listenercountry = editTextCountry.getKeyListener();

		editTextPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// Acts only at exactly ten characters. For example, with 9876543210 loaded from
				// the profile, changing one digit shows Send OTP, and typing the original back
				// hides it again; any other length hides the button.
				if (editTextPhone.getText().toString().length() == 10)
				{
					hideKeyboard(getActivity());
					if(oldMobileNo.equals(editTextPhone.getText().toString().trim())){
						buttonSendOtp.setVisibility(View.GONE);
					}
					else{
						buttonSendOtp.setVisibility(View.VISIBLE);
					}
				}else{
					buttonSendOtp.setVisibility(View.GONE);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
		// The lookup runs in onTextChanged, so every edit that leaves six characters sends a new
		// request; earlier responses may still arrive afterwards and overwrite the fields.
		editTextPinCode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String pinCode = editTextPinCode.getText().toString();

				if(editTextPinCode.getText().toString().length() == 6){
					RestAdapter adapter = new RestAdapter.Builder()
							.setEndpoint("https://www.jeweller.example/")
							.build();

					AddressAPI api = adapter.create(AddressAPI.class);
					api.getCityDetails( pinCode, new Callback<ArrayList<Address>>() {
						@Override
						public void success(ArrayList<Address> list, Response response) {
							// Returns when the fragment is no longer attached, since
							// getResources() below needs an activity.
							if(getActivity() == null) return;
							addresses = list;
							// An empty list leaves the three fields as they are. A non-null city
							// fills and locks city, country and state with the editConstant1
							// background, and a null city empties and unlocks them.
							if(addresses.size()>0) {
								if (addresses.get(0).getCity() != null) {
									editTextCity.setText(addresses.get(0).getCity());
									editTextCity.setKeyListener(null);
									cityLayout.setBackgroundColor(getResources().getColor(R.color.editConstant1));
									editTextCountry.setText(addresses.get(0).getCountry());
									editTextCountry.setKeyListener(null);
									countryLayout.setBackgroundColor(getResources().getColor(R.color.editConstant1));
									editTextState.setText(addresses.get(0).getState());
									editTextState.setKeyListener(null);
									stateLayout.setBackgroundColor(getResources().getColor(R.color.editConstant1));
								} else {
									unlockPlaceFields();
								}
							}
						}
						@Override
						public void failure(RetrofitError error) {
							// A failed lookup also unlocks the fields, so the customer can type
							// the place by hand.
							Log.e("Pincode Error", error.toString());
							if(getActivity() == null) return;
							unlockPlaceFields();
						}
						/** Empties city, country and state and lets the customer type them. */
						private void unlockPlaceFields() {
							editTextCity.setText("");
							editTextCity.setKeyListener(listenerCity);
							cityLayout.setBackgroundColor(getResources().getColor(R.color.textColorPrimary));
							editTextCountry.setText("");
							editTextCountry.setKeyListener(listenercountry);
							countryLayout.setBackgroundColor(getResources().getColor(R.color.textColorPrimary));
							editTextState.setText("");
							editTextState.setKeyListener(listenerState);
							stateLayout.setBackgroundColor(getResources().getColor(R.color.textColorPrimary));
						}
					});
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		buttonSendOtp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the trimmed number; getOtpResponse remembers it as oldMobileNo1 only when
				// the server reports success.
				String mobile = editTextPhone.getText().toString().trim();
				getOtpResponse(mobile) ;
			}
		});

		buttonUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The number counts as verified only when the field equals oldMobileNo. That holds
				// for the unchanged loaded number or one confirmed through the OTP dialog, so
				// editing after verification requires a new OTP.
				finalMobile = editTextPhone.getText().toString();
				if(oldMobileNo.equals(finalMobile))
				{
					verifiedStatus = "Yes";
				}
				else
				{
					verifiedStatus = "No";
				}
				// The checks run in fixed order and stop at the first failure, marking only that
				// field. Address 2 and the GST number are optional.
				if(editTextFirstName.getText().toString().length() > 0){
					if(editTextLastName.getText().toString().length() > 0){
						if(editTextEmailid.getText().toString().length() > 0){
							// Accepts ten or more characters, while the watcher offers Send OTP
							// only at exactly ten.
							if(editTextPhone.getText().toString().length() > 9){
								if(verifiedStatus.equals("Yes")){
									if(editTextAddress1.getText().toString().length() > 0){
										if(editTextPinCode.getText().toString().length() > 0){
											if(editTextCity.getText().toString().length() > 0){
												if(editTextState.getText().toString().length() > 0){
													if(editTextCountry.getText().toString().length() > 0){
														String fname = editTextFirstName.getText().toString();
														String lname = editTextLastName.getText().toString();
														String city = editTextCity.getText().toString();
														String state = editTextState.getText().toString();
														String email = editTextEmailid.getText().toString();
														finalMobile = editTextPhone.getText().toString();
														String address_1 = editTextAddress1.getText().toString();
														String address_2 = getEditTextAddress2.getText().toString();
														String pincode = editTextPinCode.getText().toString();
														String country = editTextCountry.getText().toString();
														String gst = editTextGstNo.getText().toString();

														// The user id comes from the "id" preference and is
														// passed on even when it is null; email is not among
														// the values sent.
														SharedPreferences sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
														String user_id = sharedpreferences.getString("id", null);

														updateDetails(fname,lname,city,state,user_id,finalMobile,address_1,address_2,pincode,country,gst);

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
								}
								else{
									Toast.makeText(getActivity(),"Please Verify mobile",Toast.LENGTH_SHORT).show();
								}
							}else{
								editTextPhone.setError("Please Enter 10 Digit Mobile Number");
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

		/*Check Connection and Fetch Customer data*/
		ConnectivityManager cm = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
		if (isConnected) {
			fetchProfileData();
		}
		else {
			progressView.setVisibility(View.GONE);
			allLayout.setVisibility(View.VISIBLE);
			Toast.makeText(getActivity(), "Internet connection not working", Toast.LENGTH_SHORT).show();
		}
		return view;
	}
	/**
	 * Hides the soft keyboard using the window token of the focused view, or of a newly created
	 * view when nothing has focus, so there is always a view to read a token from.
	 */
	public static void hideKeyboard(Activity activity) {
		InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// check if no view has focus:
		View v = activity.getCurrentFocus();
		if (v == null)
			v = new View(activity);
		inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * Shows a non-cancelable progress dialog and posts every field in the order given. On a
	 * non-null reply it records the saved number as verified, stores the names under "MyPrefs",
	 * and navigates back.
	 */
	private void updateDetails( final String fName,final String lName, final String city,
								final String state,final String id,  final String mobile,final String address1,
								final String address2,final String pincode,final String country,final String gst) {
		final ProgressDialog loading = ProgressDialog.show(getActivity(),"Updating ","Please wait...",false,false);
		RestAdapter adapter = new RestAdapter.Builder()
				.setEndpoint("https://www.jeweller.example/").build();
		RegisterApi api = adapter.create(RegisterApi.class);
		api.updateAPI( fName, lName,
				city, state, id, mobile, address1,
				address2,pincode,country,gst, new Callback<ArrayList<Customer>>() {
					@Override
					public void success(ArrayList<Customer> list, Response response) {
						// The dialog is dismissed before the attachment check so it never stays on
						// screen after the fragment leaves.
						loading.dismiss();
						if(getActivity() == null) return;
						customers = list;
						// Any non-null list, even an empty one, is treated as a successful update.
						if(customers != null){
							verifiedStatus = "No";
							// After saving, the saved number becomes the verified one, so a later
							// update with the same number needs no new OTP.
							oldMobileNo=mobile;
							SharedPreferences sharedPreferences;
							sharedPreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = sharedPreferences.edit();
							editor.putString("lastName", lName);
							editor.putString("firstName", fName);
							// commit() writes the names synchronously, so they are stored before
							// LoginCredentials runs on the next lines.
							editor.commit();
							// Requires the host activity to be MainActivity. It pops the current
							// screen with onBackPressed and then calls LoginCredentials.
							MainActivity mainActivity = (MainActivity)getActivity();
							mainActivity.onBackPressed();
							mainActivity.LoginCredentials();
							Toast.makeText(mainActivity,"Updated successfully",Toast.LENGTH_SHORT).show();
						}
						else{
							Toast.makeText(getActivity(),"Problem occured to update",Toast.LENGTH_SHORT).show();
						}
					}
					@Override
					public void failure(RetrofitError error) {
						loading.dismiss();
						Log.e("Registration Error", error.toString());
						if (getActivity() != null) {
							Toast.makeText(getActivity(),"Internet Connection Error",Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * Looks up the customer by the stored "id" preference (held in a local named email) and fills
	 * the form from the first record. A null or empty result sends the user to LoginActivity
	 * instead.
	 */
	private void fetchProfileData() {
		SharedPreferences sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		String email = sharedpreferences.getString("id", null);
		RestAdapter adapter = new RestAdapter.Builder()
				.setEndpoint("https://www.jeweller.example/").build();
		RegisterApi api = adapter.create(RegisterApi.class);
		Log.e("email billing",""+email);
		api.fetchProfileBilling( email, new Callback<ArrayList<Customer>>() {
			@Override
			public void success(ArrayList<Customer> list, Response response) {

				// The form is revealed and the spinner hidden whatever the response contains.
				allLayout.setVisibility(View.VISIBLE);
				progressView.setVisibility(View.GONE);
				customers = list;
				if(customers != null && !customers.isEmpty()){
					editTextFirstName.setText(customers.get(0).getFirst_name());
					editTextLastName.setText(customers.get(0).getLast_name());
					editTextCity.setText(customers.get(0).getCity());
					editTextState.setText(customers.get(0).getState());
					editTextEmailid.setText(customers.get(0).getEmail());
					emailLayout.setBackgroundColor(getResources().getColor(R.color.editConstant1));
					// oldMobileNo is set before the phone text, because setText fires the phone
					// watcher right away; the watcher then sees an equal number and keeps Send OTP
					// hidden.
					oldMobileNo=customers.get(0).getMobile();
					finalMobile=oldMobileNo;
					verifiedStatus = "No";
					editTextPhone.setText(customers.get(0).getMobile());
					editTextAddress1.setText(customers.get(0).getAddress());
					getEditTextAddress2.setText(customers.get(0).getAddress_2());
					editTextGstNo.setText(customers.get(0).getGst_number());
					// Setting the pin fires the pin watcher. With six characters it starts a
					// lookup whose later reply can replace the city, state and country set here.
					editTextPinCode.setText(customers.get(0).getPincode());
					editTextCountry.setText(customers.get(0).getCountry());
				}
				else{
					// An empty or missing profile is treated as a failed session, so the login
					// screen is opened.
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
					Toast.makeText(getActivity(),"Problem Occured",Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void failure(RetrofitError error) {
				// On failure the empty form is still shown, so the screen does not stay on the
				// spinner.
				progressView.setVisibility(View.GONE);
				allLayout.setVisibility(View.VISIBLE);
				Log.e("Registration Error", error.toString());
				if (getActivity() != null) {
					Toast.makeText(getActivity(),"Internet Connection Error",Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Opens a full-width dialog anchored to the bottom where the received code is typed. OK
	 * compares the entry with OTP; a match promotes oldMobileNo1 to the verified number, while a
	 * wrong code keeps the dialog open.
	 */
	private void otpDialog() {
		// custom dialog
		final Dialog dialog = new Dialog(getActivity());
		dialog.setContentView(R.layout.layout_discount_otp);
		final EditText editTextOtp = (EditText) dialog.findViewById(R.id.editText_otp);
		Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		dialog.show();
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Cancelling leaves the number unverified and shows Send OTP again so another code
				// can be requested.
				verifiedStatus ="No";
				buttonSendOtp.setVisibility(View.VISIBLE);
			}
		});
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String otp = editTextOtp.getText().toString().trim();
				// An empty entry only shows a prompt and leaves verifiedStatus unchanged.
				if(otp.equals("")){
					Toast.makeText(getActivity(),"Please enter OTP",Toast.LENGTH_SHORT).show();
				}
				else if(OTP.equals(otp)){
					dialog.dismiss();
					// The number the code was sent to becomes the verified one, so the Update
					// click accepts the phone field as long as it still holds that number.
					oldMobileNo=oldMobileNo1;
					verifiedStatus ="Yes";
				}
				else{
					Toast.makeText(getActivity(),"Invalid OTP",Toast.LENGTH_SHORT).show();
					verifiedStatus ="No";
				}
			}
		});
		// Back and outside touches cannot close the dialog, so only Cancel or a correct code
		// dismisses it.
		dialog.setCancelable(false);
	}

	/**
	 * Requests an OTP for the number with the "P" argument and the stored user id. Without a
	 * stored id the loading dialog is simply dismissed and nothing is sent.
	 */
	private void getOtpResponse(final String mobile) {
		final ProgressDialog loading = ProgressDialog.show(getActivity(),"","Please wait...",false,false);
		SharedPreferences sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		String user_id = sharedpreferences.getString("id", null);
		RestAdapter adapter = new RestAdapter.Builder()
				.setEndpoint("https://www.jeweller.example/").build();
		RegisterApi api = adapter.create(RegisterApi.class);
		if(user_id !=null) {
			api.getOtp(mobile, "P", user_id, new Callback<ArrayList<OTPResponse>>() {
				@Override
				public void success(ArrayList<OTPResponse> list, Response response) {
					loading.dismiss();
					otpResponseList = list;
					// Reads the first element, so the reply must hold at least one entry.
					String status = otpResponseList.get(0).getStatus();
					String msg = otpResponseList.get(0).getMsg();
					// "S" stores the code, hides Send OTP, remembers the number and opens the
					// dialog. "N" shows the server message and hides the button. Any other status
					// shows the message and keeps the button available for a retry.
					if(status.equals("S")){
						OTP = otpResponseList.get(0).getOtp();
						buttonSendOtp.setVisibility(View.GONE);
						oldMobileNo1 = mobile;
						otpDialog();
					}else if(status.equals("N")){
						Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
						buttonSendOtp.setVisibility(View.GONE);
					}else{
						Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
						buttonSendOtp.setVisibility(View.VISIBLE);
					}
				}
				@Override
				public void failure(RetrofitError error) {
					loading.dismiss();
					Log.e("Registration Error", error.toString());
					Toast.makeText(getActivity(),"Internet Connection Error",Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			loading.dismiss();
		}
	}
	/**
	 * Adds the back-key handling once the fragment's view exists, since getView() is needed here.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Take focus so the back key reaches this view's key listener
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();

		getView().setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Acting only on ACTION_DOWN keeps a single back press, which also produces an
				// ACTION_UP, from loading Home twice. Returning true stops the default back
				// handling.
				if(event.getAction() == KeyEvent.ACTION_DOWN) {
					if(keyCode == KeyEvent.KEYCODE_BACK) {
						HomeFragment fragment = new HomeFragment();
						loadFragment(fragment,"");
						return true;
					}
				}
				return false;
			}
		});
	}

	/**
	 * Replaces the contents of container_body without adding to the back stack, then sets the
	 * activity title to the given text.
	 */
	public void loadFragment(Fragment fragment, String s)
	{
		getFragmentManager().beginTransaction().replace(R.id.container_body, fragment).commit();
		getActivity().setTitle(s);
	}
	@Override
	public void onResume() {
		super.onResume();
	}
}
