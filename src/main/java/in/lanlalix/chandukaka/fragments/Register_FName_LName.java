/*
 * Second registration step: it reads the email and mobile passed by the previous step, requires
 * non-blank first and last names, and forwards all four values to Register_Password_ConfPass. The
 * Bundle received as arguments is the same object that gets the name keys and is handed on to the
 * next fragment.
 */
package in.lanlalix.chandukaka.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import in.lanlalix.chandukaka.MainActivity;
import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.helper.AnalyticsApplication;

public class Register_FName_LName extends Fragment {
    Button buttonNext;
    TextView textViewLogin;
    /**
     * This is the arguments Bundle itself, not a copy. Values put into it later are visible
     * through getArguments() as well.
     */
    Bundle bundle;
    EditText editTExtFname,editTextLname;
    String email,mobile_no;
    private Tracker mTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.reg_fname_lname, container, false);

        AnalyticsApplication application = (AnalyticsApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Register Email Fragment Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        ((MainActivity)getActivity()).removeSearch();
        // getString on a null Bundle would throw, so this fragment must be opened with arguments
        // that carry "email" and "mobile".
        bundle = this.getArguments();
        email = bundle.getString("email");
        mobile_no = bundle.getString("mobile");

        buttonNext = (Button)view.findViewById(R.id.second_next);
        editTExtFname = (EditText)view.findViewById(R.id.register_fname);
        editTextLname = (EditText)view.findViewById(R.id.register_lname);

        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String fname = editTExtFname.getText().toString();
                String lname = editTextLname.getText().toString();

                // The blank check trims, so "   " is rejected, but the untrimmed text is what gets
                // stored: " abc " is forwarded with its spaces. The first name is checked before
                // the last, so only one error is shown per click.
                if(!fname.trim().equals("")){
                    if(!lname.trim().equals("")){

                        bundle.putString("fname",fname);
                        bundle.putString("lname",lname);
                        bundle.putString("email",email);
                        bundle.putString("mobile",mobile_no);

                        // Index 0 opens the password step, which reads all four keys from this
                        // bundle.
                        displayView(0,bundle);
                    }else
                    {
                        editTextLname.setError("Please Enter Your Last Name");
                    }
                }else {

                    editTExtFname.setError("Please Enter Your First Name");
                }

            }
        });

        return view;
    }

    /**
     * Only position 0 does anything. The passed bundle becomes the next fragment's arguments, and
     * the transaction is not added to the back stack.
     */
    public void displayView(int pos, Bundle bundle) {
        // update the main content by replacing fragments
        android.support.v4.app.Fragment fragment = null;
        switch (pos) {
            case 0:
                fragment = new Register_Password_ConfPass();
                break;

            default:

                break;
        }
        if (fragment != null) {
            fragment.setArguments(bundle);
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.container_body, fragment);
            ft.commit();
        }
    }
}
