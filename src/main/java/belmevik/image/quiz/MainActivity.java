/*
 * Shows a spinner of banks fetched over the network and, on a button tap, a rank-breakup dialog.
 * onCreate starts the asynchronous request first. Only a successful response with a non-null list
 * replaces bankList and attaches the spinner adapter. Until then the spinner has no adapter.
 * Selecting an item toasts that bank's id and name.
 */
package belmevik.image.quiz;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import belmevik.image.quiz.demo.BankModel;
import belmevik.image.quiz.demo.SpinAdapter;
import belmevik.image.quiz.dialog.DialogImageQuizRankBreakup;
import belmevik.image.quiz.network.ApiClient;
import belmevik.image.quiz.network.ApiInterface;
import belmevik.image.quiz.network.Callback;

import retrofit2.Call;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    /**
     * Starts empty and is replaced wholesale by the response list in callApi, not appended to.
     */
    List<BankModel.Datum> bankList = new ArrayList<>();
    Context context;
    Spinner spinner;
    Button btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        spinner = findViewById(R.id.spinner);
        // The request is asynchronous, so this returns at once and the button is wired before any
        // data arrives.
        callApi();
        btn =findViewById(R.id.btn);
        btn.setOnClickListener(view -> {
            // The dialog is built with fixed arguments on every tap, so each tap opens a fresh
            // dialog.
            DialogImageQuizRankBreakup dialogImageQuizRankBreakup = new DialogImageQuizRankBreakup(context, 139L,  0);
            // Skips showing when the activity is already finishing, because its window may no
            // longer accept a dialog.
            if (!isFinishing()) {
                dialogImageQuizRankBreakup.show();
            }
        });
    }

    /**
     * Builds a new adapter over the current bankList each time it runs, so it must only be called
     * after bankList holds the response data.
     */
    private void setAdapet() {
        SpinAdapter adapter = new SpinAdapter(this, android.R.layout.simple_spinner_item, bankList);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                BankModel.Datum selectedItem = adapter.getItem(position);
                Toast.makeText(MainActivity.this, "ID: " + selectedItem.getId() + "\nName: " + selectedItem.getBankName(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void callApi() {
        ApiInterface apiInterface = ApiClient.get("https://payments.example/fpaepsservice/api/bankdata/bank/").create(ApiInterface.class);
        Call<BankModel> call = apiInterface.getbank();
        call.enqueue(new Callback<BankModel>() {
            @Override
            public void success(Response<BankModel> response) {
                // Only HTTP 200 with a body counts; any other code, including other 2xx codes,
                // leaves the spinner without an adapter.
                if (response.body() != null && response.code() == 200) {
                    bankList = response.body().getData();
                    // getData may yield null, in which case no adapter is set.
                    if (bankList != null) {
                        setAdapet();
                    }
                }
            }

            // Left empty: an error response leaves the screen unchanged, with no message to the
            // user.
            @Override
            public void failure(String message, int code) {

            }

            @Override
            public void onNetworkFail(String msg) {

            }
        });
    }
}
