/*
 * Lets the user attach a document for one customer, whose name, code and bhishi_id come from the
 * fragment arguments, and upload it. A picked file comes back in onActivityResult, where it is
 * decoded as a bitmap and kept in image as a Base64 JPEG string. The document type is the spinner
 * position, recorded by onItemSelected. On upload, three flags for missing type, strPatternPAN
 * mismatch and missing image must all be false before uploadKYC runs with the Cid read from shared
 * preferences. getKycCustomers separately posts Cid through Volley and fills spinner with the
 * customer names from the reply.
 */
package in.lanlalix.chandukaka.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.apis.BhishiApi;
import in.lanlalix.chandukaka.cpv.CircularProgressView;
import in.lanlalix.chandukaka.model.KYCCustomer;
import in.lanlalix.chandukaka.model.KYCDoc;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UploadKycDocsFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    CircularProgressView circularProgressView;
    private String mParam1;
    private String mParam2;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    Spinner spinner, spinnerDocType;
     ImageView imgKYCDoc;
     TextView txtNoFile;
    EditText docNumber;
    SharedPreferences sharedpreferences;
    /**
     * Rebuilt as an empty list each time getKycCustomers gets a response; static, so it is shared
     * by every instance.
     */
    public static List<KYCCustomer> kycCustomers;
    /**
     * Read from the "id" key of MyPrefs in onCreateView and sent by both the upload call and
     * getKycCustomers; it is null when no id is stored.
     */
    public static String Cid;
    Button btnUploadKYCDocs, chooseFiles;
    /**
     * image holds the Base64 text of the last successfully decoded pick; it is null before any
     * pick and after a failed one.
     */
    String cust, customer_code, bhishi_id, document_data, document_name, image;
    private String[] arr;
    TextView custNameTV;
    Bundle args;
    ArrayList<String> kycCustomersNew;
    /**
     * Holds the selected spinner position as text; "0", the first entry, counts as no type chosen
     * and blocks the upload.
     */
    String docType = "0";
    private static final int PICK_FILE_REQUEST = 1;
    private String TAG = UploadKycDocsFragment.class.getSimpleName();

    String url = "https://www.shop-backend.example/app_scheme/upload_documents";
    BhishiApi bhishiApi;
    /**
     * matches() must cover the whole input: five uppercase letters, four digits, one uppercase
     * letter, so "ABCDE1234F" passes and "abcde1234f" fails.
     */
    String strPatternPAN = "[A-Z]{5}[0-9]{4}[A-Z]{1}";
    /**
     * Each flag is true when its check failed; the upload runs only if all three are false.
     */
    boolean boolType = false, boolPan = false, boolDocImg = false;

    public UploadKycDocsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_upload_kyc_docs, container, false);

        spinnerDocType = (Spinner) rootView.findViewById(R.id.spinnerDocType);
        spinnerDocType.setOnItemSelectedListener(this);
        custNameTV = (TextView) rootView.findViewById(R.id.custNameTV);
        circularProgressView = (CircularProgressView) rootView.findViewById(R.id.progress_view_Upload_KYC);
        txtNoFile = (TextView) rootView.findViewById(R.id.txtNoFile);
        docNumber = (EditText) rootView.findViewById(R.id.docNumber);
        txtNoFile.setText("No file chosen");
        btnUploadKYCDocs = (Button) rootView.findViewById(R.id.btnUploadKYCDocs);
        chooseFiles = (Button) rootView.findViewById(R.id.chooseFiles);
        imgKYCDoc = (ImageView) rootView.findViewById(R.id.imgKYCDoc);

        sharedpreferences = getActivity().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        Cid = sharedpreferences.getString("id", null);

        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(getContext(), R.array.KYCdocType_array, android.R.layout.simple_spinner_item);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDocType.setAdapter(adapter2);
        // These arguments are expected to carry the keys cust, custCode and bhishi_id.
        args = getArguments();
        cust = args.getString("cust");
        customer_code = args.getString("custCode");
        bhishi_id = args.getString("bhishi_id");
        custNameTV.setText(cust);

        chooseFiles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loaddile();
            }
        });

        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint("https://www.shop-backend.example/").build();
        bhishiApi = restAdapter.create(BhishiApi.class);
        btnUploadKYCDocs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cast holds because simple_spinner_item inflates a TextView for the selected
                // row.
                TextView errorText = (TextView) spinnerDocType.getSelectedView();
                if (!docType.equals("0")) {
                    boolType = false;
                    errorText.setError(null);
                } else {
                    boolType = true;
                    // An empty error string still shows the error icon, and the selected row's
                    // text is replaced by the red docTypeErr message.
                    errorText.setError("");
                    errorText.setTextColor(Color.RED);
                    errorText.setText(R.string.docTypeErr);
                }

                Log.e(TAG, "onClick: " + docNumber.getText().toString());
                // Taken together, these three checks reset boolPan to false for any input, so only
                // the block below can set it.
                if (!docNumber.getText().toString().equals("")) {
                    boolPan = false;
                }
                if (docNumber.getText().toString().equals("")) {
                    boolPan = false;
                }
                if (docNumber.getText().toString().matches(strPatternPAN)) {
                    boolPan = false;
                }

                // The strPatternPAN format is enforced only for position "1" with a non-empty
                // number; other types accept any text, including none.
                if (docType.equals("1") && !docNumber.getText().toString().equals("")) {
                    if (!docNumber.getText().toString().matches(strPatternPAN)) {
                        boolPan = true;
                        docNumber.setError(getString(R.string.docPanErr));
                    } else {
                        boolPan = false;
                        docNumber.setError(null);
                    }
                }

                // The preview's visibility stands in for "a file was chosen", since
                // clearChosenFile hides it whenever decoding fails.
                if (imgKYCDoc.getVisibility() == View.VISIBLE) {
                    boolDocImg = false;
                    txtNoFile.setError(null);
                } else {
                    boolDocImg = true;
                    txtNoFile.setError(getString(R.string.docDocImgErr));

                }

                // The empty branch stops the upload; every failing field has already shown its own
                // error.
                if (boolType || boolPan || boolDocImg) {
                } else {
                    document_data = docNumber.getText()
                            .toString();

                    circularProgressView.setVisibility(View.VISIBLE);
                    circularProgressView.startAnimation();

                    // The arguments go in this order: customer id, customer code, type position,
                    // typed number, bhishi id, Base64 image.
                    bhishiApi.uploadKYC(Cid, customer_code, docType,
                            document_data,
                            bhishi_id,
                            image, new Callback<KYCDoc>() {
                                @Override
                                public void success(KYCDoc kycDoc, Response response) {
                                    Log.e(TAG, "success: " + kycDoc);
                                    // The result is compared as a single character; any value
                                    // other than 'S' takes the error path.
                                    if (kycDoc.getResult() == 'S') {
                                        circularProgressView.setVisibility(View.GONE);
                                        circularProgressView.stopAnimation();
                                        Toast.makeText(getContext(), "Uploaded", Toast.LENGTH_LONG).show();
                                        // Leaves the screen only after a successful upload, so on
                                        // error the user stays and can retry.
                                        getActivity().onBackPressed();
                                    } else {
                                        circularProgressView.setVisibility(View.GONE);
                                        circularProgressView.stopAnimation();
                                        // Falls back to the literal "error" when the server gives
                                        // no message.
                                        String err = (kycDoc.getErrorMsg() == null) ? "error" : kycDoc.getErrorMsg();
                                        Toast.makeText(getContext(), err, Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    circularProgressView.setVisibility(View.GONE);
                                    circularProgressView.stopAnimation();
                                    Log.e(TAG, "failure: " + error.getMessage());
                                    Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                                }
                            });
                }
            }
        });

        return rootView;
    }

    /**
     * startActivityForResult returns at once, so the progress view is hidden again right away; the
     * picked file arrives later in onActivityResult.
     */
    public void loaddile() {

        circularProgressView.setVisibility(View.VISIBLE);
        circularProgressView.startAnimation();
        Intent intent = new Intent();
        // Any MIME type may be picked; files that BitmapFactory cannot decode are cleared in
        // onActivityResult.
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "select file"), PICK_FILE_REQUEST);

        circularProgressView.setVisibility(View.GONE);
        circularProgressView.stopAnimation();


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any OK result with data is treated as a file pick.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri contentUri = data.getData();
                txtNoFile.setText(contentUri.getPath());
                imgKYCDoc.setVisibility(View.VISIBLE);
                // The preview is shown before decoding; if decoding then fails, clearChosenFile
                // hides it again and resets the label.
                imgKYCDoc.setImageURI(contentUri);
                Bitmap bitmap = null;
                InputStream inputStream = null;
                try {
                    inputStream = getActivity().getContentResolver().openInputStream(contentUri);
                    bitmap = BitmapFactory.decodeStream(inputStream);
                    if (bitmap != null) {
                        image = encodeImage(bitmap);
                    } else {
                        clearChosenFile();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    clearChosenFile();
                } finally {
                    // The stream is closed on every path, including a failed decode or a missing
                    // file.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Puts the picker state back to "nothing chosen", which makes the next upload attempt fail the
     * image check.
     */
    private void clearChosenFile() {
        image = null;
        imgKYCDoc.setVisibility(View.GONE);
        txtNoFile.setText("No file chosen");
    }

    private String encodeImage(Bitmap bitmap) {

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Every pick is re-encoded as a JPEG at quality 100, whatever its source format;
        // Base64.DEFAULT also wraps the output into lines of 76 characters.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] b = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * Posts customer_id=Cid as a form and reads the "response" array. A "Select Customer*"
     * placeholder goes at index 0, followed by each object's "name", so a three-item reply gives
     * four spinner entries. A JSONException leaves spinner as it was.
     */
    public void getKycCustomers() {
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {


                    Log.e(TAG, "failure: " + response.toString());
                    JSONObject jsonObject = new JSONObject(response.toString());

                    kycCustomers = new ArrayList<>();
                    List<String> custList = new ArrayList<String>();
                    custList.add("Select Customer*");
                    for (int i = 0; i < jsonObject.getJSONArray("response").length(); i++) {

                        String custName = jsonObject.getJSONArray("response").getJSONObject(i).getString("name");
                        custList.add(custName);
                        Log.e("jhk", "Added: " + (custName));
                    }
                    arr = new String[custList.size()];
                    // toArray copies into the presized array, so arr ends up with exactly
                    // custList.size() entries.
                    arr = custList.toArray(arr);

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arr);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "failure: " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("customer_id", Cid);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers = new HashMap<String, String>();
                // The form content type matches the key/value params that getParams returns.
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        requestQueue.add(stringRequest);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Log.e(TAG, "onItemSelected: " + String.valueOf(parent.getId()));

        // Only spinnerDocType updates docType; position 2, for example, becomes "2".
        if (parent.getId() == R.id.spinnerDocType) {
            docType = String.valueOf(position);
            Toast.makeText(getContext(), docType, Toast.LENGTH_LONG).show();
        }


    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
