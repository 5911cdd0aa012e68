/*
 * Collects a try-at-home booking from four text fields and three spinners and submits it to the
 * server. The book button's click listener does both validation and submission. It checks the
 * fields in a fixed order and calls insertTryAtHome only when every check passes. The server's
 * reply text is shown as a toast and the screen closes. On a network failure the form stays open
 * for another try.
 */
package in.lanlalix.chandukaka.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.apis.RegisterApi;
import in.lanlalix.chandukaka.model.ResponseTry;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BookingTryAtHome extends AppCompatActivity {
    /**
     * These are assigned inside the click handler, not in onCreate, so they stay null until the
     * book button is first pressed.
     */
    EditText editTextFirtName,editTextLastName,editTextEmail,editTextMobile;
        Spinner spinnerCategory,spinnerCity,spinnerMetal;
        Button buttonUpdate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booking_layout);
        buttonUpdate=(Button)findViewById(R.id.button_book);
        buttonUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The views are looked up again on every click. findViewById returns the same
                // views each time, so this only refreshes the references.
                editTextFirtName=(EditText)findViewById(R.id.name_first_editText);
                editTextLastName=(EditText)findViewById(R.id.name_last_ediText);
                editTextEmail=(EditText)findViewById(R.id.email_editText);
                editTextMobile=(EditText)findViewById(R.id.mobile_editText);
                spinnerCategory=(Spinner)findViewById(R.id.spinnerCategory);
                spinnerCity=(Spinner)findViewById(R.id.spinnerCity);
                spinnerMetal=(Spinner)findViewById(R.id.spinnerMetal);

                String fname=editTextFirtName.getText().toString();
                String lname=editTextLastName.getText().toString();
                String email=editTextEmail.getText().toString();
                String mobile=editTextMobile.getText().toString();
                // Each spinner is read as the text of its selected item. The first entry is
                // expected to be a prompt such as "Select City", which the checks below reject.
                String city=spinnerCity.getSelectedItem().toString();
                String metal=spinnerMetal.getSelectedItem().toString();
                String category=spinnerCategory.getSelectedItem().toString();

                // The checks run in the order first name, last name, email, mobile, city, metal,
                // category, and stop at the first failure, so only one error shows per press. Text
                // fields only need to be non-empty; the email and mobile formats are not checked
                // here.
                if(!fname.isEmpty()){

                    if(!lname.isEmpty()){

                        if(!email.isEmpty()){

                            if(!mobile.isEmpty()){

                                // Because of equalsIgnoreCase, a prompt entry in any letter case,
                                // such as "select city", is also rejected.
                                if(!city.equalsIgnoreCase("Select City")){

                                    if(!metal.equalsIgnoreCase("Select Metal")){

                                        if(!category.equalsIgnoreCase("Select Category")){

                                      // The values are read from the views again; they hold the
                                      // same text as the locals checked above.
                                      insertTryAtHome(editTextFirtName.getText().toString(),editTextLastName.getText().toString(),editTextEmail.getText().toString(),
                                              editTextMobile.getText().toString(),spinnerCity.getSelectedItem().toString(),spinnerMetal.getSelectedItem().toString(),spinnerCategory.getSelectedItem().toString());

                                        }else{

                                            Toast.makeText(BookingTryAtHome.this,"Select Category",Toast.LENGTH_SHORT).show();

                                        }
                                    }else{

                                        Toast.makeText(BookingTryAtHome.this,"Select Metal",Toast.LENGTH_SHORT).show();

                                    }
                                }else{

                                    Toast.makeText(BookingTryAtHome.this,"Select City",Toast.LENGTH_SHORT).show();
                                }

                            }else {

                                editTextMobile.setError("Insert Mobile Numer");
                            }
                        }else{

                            editTextEmail.setError("Insert Email id");
                        }
                    }else{

                        editTextLastName.setError("Insert Last Name");
                    }

                }else{

                    editTextFirtName.setError("Insert First Name");
                }

            }


            // Builds a Retrofit client on each call and sends the seven values asynchronously.
            // Under Retrofit 1 on Android the callback runs on the main thread, so it can show
            // toasts and call finish.
            private void insertTryAtHome(String fname,String lname,String email,String mobile,String city,String metal,String category){

                RestAdapter retrofitAdapter=new RestAdapter.Builder().setEndpoint("https://www.store.example/").build();
                RegisterApi registerApi=retrofitAdapter.create(RegisterApi.class);
                registerApi.insertTryAtHome(fname,lname,email,mobile,city,metal,category, new Callback<ArrayList<ResponseTry>>() {
                    @Override
                    public void success(ArrayList<ResponseTry> responseTries, Response response) {

                        // Only the result text of the first response element is shown to the user.
                        Toast.makeText(BookingTryAtHome.this,responseTries.get(0).getResult(),Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void failure(RetrofitError error) {

                        Toast.makeText(BookingTryAtHome.this,"Failed",Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
    }
}
