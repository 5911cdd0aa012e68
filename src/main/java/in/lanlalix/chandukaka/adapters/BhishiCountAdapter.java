/*
 * Renders each BhishiConfigured scheme account as a row showing its scheme name, ID, installment
 * amount and total paid, and wires four buttons on each row. Scheme Details and Pay Now fill the
 * adapter's one shared Bundle with the employee, token, branch and customer values and hand a new
 * fragment to loadFragment, which adds a "bhishiID" entry and swaps the fragment into
 * container_body. KYC upload opens a fragment with its own arguments, while Show KYC fetches the
 * customer's document list through BhishiApi and shows it in a dialog. Accounts marked closed get
 * an overlay and a disabled Pay Now, and only for them does tapping the row itself open the
 * details.
 */
package in.lanlalix.chandukaka.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.lanlalix.chandukaka.R;
import in.lanlalix.chandukaka.apis.BhishiApi;
import in.lanlalix.chandukaka.fragments.BhishiDetailFragment;
import in.lanlalix.chandukaka.fragments.BhishiInstallmentFragment;
import in.lanlalix.chandukaka.fragments.MyItemRecyclerViewAdapter;
import in.lanlalix.chandukaka.fragments.UploadKycDocsFragment;
import in.lanlalix.chandukaka.fragments.dummy.DummyContent;
import in.lanlalix.chandukaka.model.BhishiConfigured;
import in.lanlalix.chandukaka.model.BhishiDetail;
import in.lanlalix.chandukaka.model.KYCFilePath;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BhishiCountAdapter extends ArrayAdapter<BhishiConfigured>{

    Context context;

    List<BhishiConfigured> bhishiConfigureds;
    List<BhishiDetail> bhishiNames;

    /**
     * These view fields are overwritten on every getView call, so they only point at the views of
     * the most recently built row. Each listener is attached while the field still refers to its
     * own row.
     */
    TextView schemeName,schemeId,installAmount,totalAmtPaid;
    Button schemeDetail,payNow;
    /**
     * One Bundle shared by every row and every click. Keys put by an earlier click stay in it, and
     * the same object becomes the arguments of each fragment that loadFragment opens.
     */
    final Bundle bundle = new Bundle();

    String empId,etoken,branchcode;
    BhishiApi bhishiApi1;
    /**
     * Built once per adapter, so every Show KYC click reuses the same BhishiApi proxy.
     */
    final RestAdapter adapter;
    private FragmentActivity activity;
    String custId;

    TextView foregroundText;

    Button btnKycUpload, btnShowKYCDoc;
    ArrayList<String> kycFilePaths;
    ArrayList<String> custCodes;
    ArrayList<String> custNames;
    String cust;
    private String bhishi_id,custCode;
    FrameLayout relativeLayout;



    /**
     * The list is handed to ArrayAdapter and also kept as bhishiConfigureds, so both refer to the
     * same list. simple_spinner_dropdown_item is only the resource id passed to the superclass.
     */
    public BhishiCountAdapter(FragmentActivity activity,int simple_spinner_dropdown_item,String empId,String etoken,String branchcode,String custId, List<BhishiConfigured> bhishiNames) {

        super(activity, simple_spinner_dropdown_item, bhishiNames);

        Log.e("TAG", "BhishiCountAdapter: " + bhishiNames);
        this.context=activity;
        this.bhishiConfigureds = bhishiNames;
        this.empId=empId;
        this.etoken=etoken;
        this.branchcode=branchcode;
        this.activity=activity;
        this.custId=custId;

        adapter = new RestAdapter.Builder().setEndpoint("https://api.shop.example/").build();
        bhishiApi1 = adapter.create(BhishiApi.class);


    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is not reused, so no state from an
        // earlier position carries over into this row.
        View row1 = inflater.inflate(R.layout.layout_bhishi_adapter, null);

        schemeName = (TextView) row1.findViewById(R.id.scemeName_value);
        schemeId = (TextView) row1.findViewById(R.id.schemeId_value);
        schemeId.setText(bhishiConfigureds.get(position).getBhishi_id());
        installAmount = (TextView) row1.findViewById(R.id.installAmoount_value);
        totalAmtPaid = (TextView) row1.findViewById(R.id.totalamtPaid_value);

        schemeDetail = (Button) row1.findViewById(R.id.button_scheme_details);
        payNow = (Button) row1.findViewById(R.id.button_payNow);
        btnKycUpload = (Button) row1.findViewById(R.id.btnKycUpload);
        btnShowKYCDoc = (Button) row1.findViewById(R.id.btnShowKYCDoc);

        relativeLayout = (FrameLayout) row1.findViewById(R.id.transparentLayout);

        foregroundText = (TextView) row1.findViewById(R.id.foregroundText);

        schemeName.setText(bhishiConfigureds.get(position).getScheme_name());
        installAmount.setText(bhishiConfigureds.get(position).getInstallment_amount());
        totalAmtPaid.setText(bhishiConfigureds.get(position).getTotal_amount_to_paid());

        // Compared case-insensitively, so "Y" or "y" marks a closed account and any other value
        // takes the open branch.
        if (bhishiConfigureds.get(position).getIs_closed().equalsIgnoreCase("Y")) {
            relativeLayout.setVisibility(View.VISIBLE);
            foregroundText.setText("Scheme Account is Closed");
            payNow.setEnabled(false);

        } else {
            payNow.setEnabled(true);
            schemeDetail.setEnabled(true);
        }

        // Puts the scheme ID under "bhishiId". loadFragment then adds "bhishiID" set to the empty
        // string, and because Bundle keys are case-sensitive, the two entries sit side by side.
        schemeDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                bundle.putString("empId", empId);
                bundle.putString("etoken", etoken);
                bundle.putString("branchCode", branchcode);
                bundle.putString("custId", custId);
                bundle.putString("bhishiId", bhishiConfigureds.get(position).getBhishi_id().toString());
                loadFragment(new BhishiDetailFragment(), "");

            }
        });

        // Puts the scheme ID under "bhishiid" and passes custId to loadFragment, which stores it
        // under "bhishiID". For scheme B7 and customer C1 the fragment gets bhishiid=B7 and
        // bhishiID=C1, plus any keys left from earlier clicks.
        payNow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                    bundle.putString("empId", empId);
                    bundle.putString("etoken", etoken);
                    bundle.putString("branchCode", branchcode);
                    bundle.putString("bhishiid",bhishiConfigureds.get(position).getBhishi_id());
                    loadFragment(new BhishiInstallmentFragment(),custId);

            }

        });

        // The holder's KYC upload screen goes on the back stack: after "Uploaded" it goes back to
        // this list.
        btnKycUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A fresh Bundle here, so these arguments do not mix with the shared one.
                Bundle args = new Bundle();
                args.putString("cust", bhishiConfigureds.get(position).getCustomer_name());
                args.putString("custCode", bhishiConfigureds.get(position).getCustomer_code());
                args.putString("bhishi_id", bhishiConfigureds.get(position).getBhishi_id());
                Fragment fragment = new UploadKycDocsFragment();
                fragment.setArguments(args);
                activity.getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container_body, fragment).addToBackStack(null).commit();
            }
        });

        // Lists the holder's KYC documents in a dialog, each with its image and a download button.
        btnShowKYCDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The request runs asynchronously, and the dialog is built only on success, using
                // the customer code of the row that was tapped.
                bhishiApi1.downloadKYC(bhishiConfigureds.get(position).getCustomer_code(), new Callback<List<KYCFilePath>>() {
                    @Override
                    public void success(List<KYCFilePath> kycFiles, Response response) {
                        // Rebuilt on each response. items and kycFilePaths are filled in the same
                        // loop, so entry i in one matches entry i in the other. IDs come from
                        // items.size() before each add, giving "0", "1", "2" for three documents.
                        kycFilePaths = new ArrayList<String>();
                        List<DummyContent.DummyItem> items = new ArrayList<DummyContent.DummyItem>();
                        for (KYCFilePath kycFile : kycFiles) {
                            items.add(new DummyContent.DummyItem(String.valueOf(items.size()), kycFile.getDocument_name()));
                            kycFilePaths.add(kycFile.getFile_path());
                        }
                        // The list is built in code and becomes the dialog's whole content. An
                        // empty response gives an empty list under the title.
                        RecyclerView recyclerView = new RecyclerView(activity);
                        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                        recyclerView.setAdapter(new MyItemRecyclerViewAdapter(items, kycFilePaths, activity));
                        new AlertDialog.Builder(activity).setTitle("KYC Documents").setView(recyclerView)
                                .setPositiveButton("OK", null).show();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Toast.makeText(context, "Something went wrong!", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

        // Only closed accounts react to a tap on the row, opening the detail screen with the same
        // values as the Scheme Details button. For open accounts the tap is ignored.
        row1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(bhishiConfigureds.get(position).getIs_closed().equalsIgnoreCase("Y")) {
                    bundle.putString("empId", empId);
                    bundle.putString("etoken", etoken);
                    bundle.putString("branchCode", branchcode);
                    bundle.putString("custId", custId);
                    bundle.putString("bhishiId", bhishiConfigureds.get(position).getBhishi_id().toString());
                    loadFragment(new BhishiDetailFragment(), "");
                }

            }
        });

        return row1;

    }

    /**
     * Stores items under "bhishiID", overwriting what the previous call put there. The shared
     * bundle itself becomes the fragment's arguments, and container_body is replaced without
     * adding to the back stack, unlike the KYC upload transaction.
     */
    public void loadFragment(Fragment fragment, String items){

        bundle.putString("bhishiID", items);

        Log.e("BUncke put", items+"");

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment fragment2 = fragment;
        fragment2.setArguments(bundle);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container_body,fragment2);
        fragmentTransaction.commit();

    }

}
