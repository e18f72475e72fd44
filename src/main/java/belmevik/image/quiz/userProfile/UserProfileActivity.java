/*
 * Shows the stored user's name, mobile, email, city and avatar, plus a ten-character code field.
 * The user can edit the name and the code in place, choose a city on a separate location screen,
 * and replace the avatar through a pick, crop and compress chain. The fields username, city,
 * panNumber and captureImageFile carry these edits from the UI to the network calls. Update
 * uploads the chosen avatar as multipart data, copies the text fields into those fields, and sends
 * the profile as an encrypted JSON string. Successful replies are written back into the locally
 * stored user and into the "userProfile" preference object, which the screen reads again the next
 * time it starts.
 */
package belmevik.image.quiz.userProfile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.theartofdev.edmodo.cropper.CropImage;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import belmevik.image.quiz.BaseURL;
import belmevik.image.quiz.R;
import belmevik.image.quiz.activity.BaseActivity;
import belmevik.image.quiz.activity.GeoLocationActivity;
import belmevik.image.quiz.encryption.AESCrypto;
import belmevik.image.quiz.encryption.KeyEncryptionHelper;
import belmevik.image.quiz.model.OldUser;
import belmevik.image.quiz.model.UserProfile;
import belmevik.image.quiz.model.VerifyOtpResponse;
import belmevik.image.quiz.network.ApiClient;
import belmevik.image.quiz.network.ApiInterface;
import belmevik.image.quiz.service.UserProfileJobService;
import belmevik.image.quiz.utils.AndroidUtils;
import belmevik.image.quiz.utils.AppPreferenceManager;
import belmevik.image.quiz.utils.Constants;
import belmevik.image.quiz.utils.Logger;
import belmevik.image.quiz.utils.PermissonHelper;
import belmevik.image.quiz.utils.SharedPrefController;
import belmevik.image.quiz.whorlView.WhorlView;

import retrofit2.Response;

public class UserProfileActivity extends BaseActivity implements View.OnClickListener, ImageCompressTask.ImageCompressListener {


    /**
     * Preference key where updateProfileData stores System.currentTimeMillis() after a successful
     * profile update.
     */
    public static final String FCM_LAST_REFRESH_TIME = "fcmRefershTime";
    ImageView btn_backPress, ivEditName, ivEditCity, ivEditPan, ivUserImage;
    private String TAG = UserProfileActivity.class.getSimpleName();
    EditText etName, etMobile, etEmail, etCity, etPan;
    RelativeLayout rlUserImage;
    /**
     * Public and never assigned here; updateProfileData reads the city into a local variable of
     * the same name instead.
     */
    public String userCity;
    WhorlView progressBar;
    /**
     * Name sent to the server. It is filled from the stored user in getUserDetails and overwritten
     * from etName by checkUserProfile just before updateProfileData runs.
     */
    String username;
    String city;
    /**
     * Code sent as the profile's pan. It comes from the stored profile at start and from etPan in
     * validatePan; updateProfileData falls back to the stored value when this is null or empty.
     */
    String panNumber;
    Context context;
    boolean isChangeUserAction;
    AppPreferenceManager appPreferenceManager;
    Button btnUpdate;
    /**
     * Compressed, cropped avatar set by onImageCompressCompleted. It stays null until compression
     * succeeds, and uploadUserImageApi does nothing while it is null.
     */
    File captureImageFile;
    /**
     * Loaded from preferences in getUserDetails and replaced by a new object on each
     * updateProfileData; the reply handler reads this field, not a copy, when it saves the result.
     */
    UserProfile userProfile;
    /**
     * Stored user loaded once in onCreate; it supplies the id used by the image upload.
     */
    VerifyOtpResponse user;
    PermissonHelper permissonHelper;
    /**
     * Becomes true as soon as the avatar area is tapped, even when only a permission request
     * follows, so Update will attempt an image upload after that tap.
     */
    boolean isCameraUsed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView, so this line must stay
        // ahead of the layout being set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        context = this;
        appPreferenceManager = AppPreferenceManager.getInstanced(context);

        // Images picked through EasyImage are stored under this folder name.
        EasyImage.configuration(this).setImagesFolderName("Belmevik");
        user = AndroidUtils.getUser(this);
        // Without a stored user the screen closes before initUi, so no views or listeners are
        // bound and progressBar stays null; showProgress and dismissProgress check for that.
        if (user == null) {
            finish();
            return;
        }
        initUi();
    }

    /**
     * Initialize all variables and bind with layouts
     */

    private void initUi() {
        progressBar = findViewById(R.id.progressbar);
        etName = findViewById(R.id.etName);
        etMobile = findViewById(R.id.etMobile);
        etEmail = findViewById(R.id.etEmail);
        etCity = findViewById(R.id.etCity);
        etPan = findViewById(R.id.etPan);

        // Switches the keyboard type to match each position of the expected pattern and forces
        // upper case. For example, after "ABCDE" is typed the length is 5 and a number pad appears
        // for the four digits; at length 9 the text keyboard returns for the final letter.
        etPan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length here is the text after the change, so a length of 5 to 8 means one of
                // characters six to nine comes next, all of which must be digits.
                if (s.length() > 4 && s.length()< 9) {
                    etPan.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else {
                    etPan.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                }
                if (s.length()==9){
                    etPan.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String x = s.toString();
                // setText fires this watcher again, but on that second pass the text is already
                // upper case, so the branch is skipped and the calls do not loop.
                if (!x.equals(x.toUpperCase())) {
                    x = x.toUpperCase();
                    etPan.setText(x);
                    // setText moves the cursor to the start, so it is put back at the end to let
                    // typing continue.
                    etPan.setSelection(etPan.getText().length());
                }

                // Ten characters is the full length validatePan accepts, so the keyboard is hidden
                // once the code is complete.
                if (x.length() == 10) {
                    hideSoftKeyboard();
                }

            }
        });

        btn_backPress = findViewById(R.id.btn_backPress);
        ivEditName = findViewById(R.id.ivEditName);
        ivEditCity = findViewById(R.id.ivEditCity);
        ivEditPan = findViewById(R.id.ivEditPan);
        btnUpdate = findViewById(R.id.btnUpdate);
        rlUserImage = findViewById(R.id.rlUserImage);
        ivUserImage = findViewById(R.id.ivUserImage);

        ivEditName.setOnClickListener(this);
        ivEditCity.setOnClickListener(this);
        ivEditPan.setOnClickListener(this);
        btn_backPress.setOnClickListener(this);
        btnUpdate.setOnClickListener(this);
        rlUserImage.setOnClickListener(this);

        getUserDetails();

    }

    /**
     * Returns true only when etPan holds exactly ten characters matching five capital letters,
     * four digits and one capital letter, for example "ABCDE1234F". A ten-character value is
     * stored in panNumber before the match, so a wrong ten-character value is kept as well.
     */
    private boolean validatePan() {
        Logger.e(TAG, "validate Pan");
        if (etPan != null) {
            Logger.e(TAG, "etPan != null");
            if (etPan.getText().toString().length() == 10) {
                Logger.e(TAG, "etPan.getText().toString().length()");
                panNumber = etPan.getText().toString();
                Logger.e(TAG, "panNumber" + panNumber);
                Pattern pattern = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]{1}");
                Matcher matcher = pattern.matcher(panNumber);
                if (matcher.matches()) {
                    etPan.setText(panNumber);
                    return true;
                }
                return false;
            }
            // panNumber takes the field text even when the length is not 10. The Update button
            // refuses a partial value, so only an empty one reaches updateProfileData from there.
            panNumber = etPan.getText().toString();
        }
        return false;
    }

    /*
     * get user details and fill those details to edittext
     * */
    private void getUserDetails() {

        if (user != null) {
            AndroidUtils.setText(this, R.id.etName, user.getFirstName());
            AndroidUtils.setText(this, R.id.etMobile, user.getMobileno());
            AndroidUtils.setText(this, R.id.etEmail, user.getEmail());
            AndroidUtils.setText(this, R.id.etCity, user.getCity());
            if (user.getFirstName() != null) {
                username = user.getFirstName();
            }
            if (user.getCity() != null) {
                city = user.getCity();
            }

            if (user.getProfileImage() != null) {
                Glide.with(this).load(user.getProfileImage())
                        .error(R.drawable.sdk_img_user_avatar)
                        .into(ivUserImage);
            }

            // The code value does not live on the stored user; it comes from the profile object
            // saved by updateProfileData after an earlier successful update.
            userProfile = (UserProfile) appPreferenceManager.getObject("userProfile", UserProfile.class);
            if (userProfile != null) {
                panNumber = userProfile.getPan();
                if (panNumber != null) {
                    etPan.setText(panNumber);
                }
            }
        }

    }

    /**
     * Check validation for profile
     */
    private boolean checkUserProfile() {
        String value = etName.getText().toString();
        if (value.length() > 0) {
            Logger.e(TAG, "user name " + value);
            try {
                userName();
                validatePan();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        return validatePan();
    }

    private void userName() {
        username = etName.getText().toString();
        etName.setText(username);
    }

    //set Previous City when location is not updated
    private void userCity() {
        appPreferenceManager = AppPreferenceManager.getInstanced(this);
        city = appPreferenceManager.getString("userLocation");
        if (!city.isEmpty()) {
            setNewCity(city);
        }
        etCity.setText(city);
    }

    private void openGeoLocation() {
        Intent geoLocation = new Intent(this, GeoLocationActivity.class);
        // Passes a true flag under Constants.comingActivity; the location screen itself is
        // responsible for storing the chosen city, which userCity then reads in onResume.
        geoLocation.putExtra(Constants.comingActivity, true);
        startActivity(geoLocation);
    }

    private void setNewCity(String city) {
        appPreferenceManager.setString("userLocation", city);
    }

    //Image picker when click on the image view
    public void openImagePicker() {
        // On devices that AndroidUtils.isHUAWEI reports, the cropper library's own picker is used
        // instead of the EasyImage chooser; both paths end in the same crop request handled in
        // onActivityResult.
        if (AndroidUtils.isHUAWEI()) {
            CropImage.startPickImageActivity(this);

        } else {
            EasyImage.openChooserWithGallery(this, "Select Source", 0);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each path, Huawei picker or EasyImage, ends in a square crop (aspect 100:100). The crop
        // result then goes to ImageCompressTask, and its listener callbacks set captureImageFile
        // or show an error.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE) {
            if (resultCode == android.app.Activity.RESULT_OK) {
                CropImage.activity(CropImage.getPickImageResultUri(this, data))
                        .setAspectRatio(100, 100)
                        .start(this);
            }

        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The result is read before resultCode is checked, and its Uri is used only when the
            // crop was confirmed.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == android.app.Activity.RESULT_OK) {
                Uri resultUri = result.getUri();
                onCropCompleted(resultUri);
            }
        } else {
            // Any request code not matched above is passed to EasyImage, whose callback runs only
            // for a picked image and sends that file to the same crop step.
            EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {

                @Override
                public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                    CropImage.activity(Uri.fromFile(imageFile))
                            .setAspectRatio(100, 100)
                            .start(UserProfileActivity.this);
                }

            });
        }
    }

    private void onCropCompleted(Uri uri) {
        // Compression runs as an async task; this activity is the listener, so the preview and
        // captureImageFile change only once onImageCompressCompleted is called.
        new ImageCompressTask(uri, this, context).execute();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rlUserImage:
                // The helper is created on first tap and reused, and onRequestPermissionsResult
                // relies on it being non-null to read the camera grant.
                if (permissonHelper == null) {
                    permissonHelper = new PermissonHelper(this);
                }
                if (permissonHelper.isCameraPermissionGiven()) {
                    openImagePicker();
                    isChangeUserAction = true;
                    isCameraUsed = true;
                } else {
                    permissonHelper.requestCameraPermission();
                    isCameraUsed = true;
                }
                break;
            case R.id.btn_backPress:
                finish();
                hideKeyboardNow(this);
                break;
            case R.id.ivEditName:
                etName.setEnabled(true);
                etName.setFocusable(true);
                etName.setFocusableInTouchMode(true);
                etName.setCursorVisible(true);
                etName.setSelection(etName.getText().length());
                etName.requestFocus();
                showKeyboard();
                isChangeUserAction = true;
                break;
            case R.id.ivEditCity:
                // The city field is locked rather than opened for typing; the city can only change
                // through the location screen and the preference it writes.
                etCity.setEnabled(false);
                etCity.setFocusable(false);
                etCity.setFocusableInTouchMode(false);
                etCity.setCursorVisible(false);
                etCity.setSelection(etCity.getText().length());
                openGeoLocation();
                isChangeUserAction = true;
                hideSoftKeyboard();
                break;
            case R.id.ivEditPan:
                etPan.setEnabled(true);
                etPan.setFocusable(true);
                etPan.setFocusableInTouchMode(true);
                etPan.setCursorVisible(true);
                etPan.setSelection(etPan.getText().length());
                etPan.requestFocus();
                showKeyboard();
                isChangeUserAction = true;
                // Called here only so that panNumber takes the current field text; the boolean
                // result is ignored.
                validatePan();
                break;
            case R.id.btnUpdate:
                // An empty code is allowed through, but any non-empty code must pass validatePan
                // or the update is stopped with a toast.
                if (etPan.length() > 0 && !validatePan()) {
                    Toast.makeText(context, R.string.pan_invalid, Toast.LENGTH_SHORT).show();
                    break;
                }
                if (AndroidUtils.isInternetOn(this)) {
                    // The upload runs first and on its own request; it returns early when no
                    // compressed image exists yet.
                    if (isCameraUsed) {
                        uploadUserImageApi();
                    }
                    // checkUserProfile must run before updateProfileData so that username and
                    // panNumber hold the current field text; its return value is not used here.
                    checkUserProfile();
                    updateProfileData();
                    isChangeUserAction = true;
                } else {
                    Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void showKeyboard() {
        try {
            InputMethodManager imgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Any exception from the input method service is swallowed, so a failure to show the
            // keyboard has no effect on the click.
            imgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        } catch (Exception e) {

        }
    }

    public static void hideKeyboardNow(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // When nothing has focus, a new unattached View is used so that there is still a view to
        // ask for a window token.
        if (view == null) view = new View(activity);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /*
     * upload user image  in server
     * */
    private void uploadUserImageApi() {
        String userId = null;
        if (user != null) {
            userId = user.getId();
        }
        // Both a user id and a compressed image are needed; without either, no progress indicator
        // is shown and no request is made.
        if (userId == null || captureImageFile == null) {
            return;
        }
        showProgress();
        ApiInterface apiInterface = ApiClient.get("https://admin.example/api/v2/").create(ApiInterface.class);
        // The image is sent as the form part named "file" under its own file name, with the user
        // id as a separate part.
        MultipartBody.Part imageFile = MultipartBody.Part.createFormData("file", (captureImageFile).getName(), RequestBody.create(MediaType.parse("image/*"), captureImageFile));
        RequestBody userIdValue = RequestBody.create(MediaType.parse("multipart/json"), userId);
        apiInterface.getImageUpload(imageFile, userIdValue).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<VerifyOtpResponse>>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Response<VerifyOtpResponse> verifyOtpResponseResponse) {
                Log.d("status", "200");
                dismissProgress();
                // Only a 200 reply that carries a profile image address changes local state: the
                // freshly loaded stored user gets that address and is saved again. Any other
                // status shows a retry toast.
                if (verifyOtpResponseResponse != null && verifyOtpResponseResponse.code() == 200) {
                    if (verifyOtpResponseResponse.body() != null) {
                        VerifyOtpResponse responseData = verifyOtpResponseResponse.body();
                        if (responseData != null && responseData.getProfileImage() != null) {
                            VerifyOtpResponse userOtpResponse = AndroidUtils.getUser(context);
                            if (userOtpResponse != null) {
                                userOtpResponse.setProfileImage(responseData.getProfileImage());
                                AndroidUtils.setUser(context, userOtpResponse);
                                Toast.makeText(context, "Image Uploaded!", Toast.LENGTH_SHORT).show();
                            }

                        }


                    }
                } else {
                    Toast.makeText(context, "Couldn't upload. Try again!", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onError(Throwable e) {
                dismissProgress();
                Toast.makeText(context, "Couldn't upload. Try again!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /*
     * Validates the profile, then updates it and uploads the user image
     *
     * */
    private void startUserUpdateProfile() {
        // Calls updateProfileData and uploadUserImageApi in a different order depending on the API
        // level. On API 26 and above, the profile update is queued through UserProfileJobService
        // with the current username, city and code. After that branch, an image upload is
        // attempted once more whenever captureImageFile is set and the device is online.
        if (!AndroidUtils.isInternetOn(this)) {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
            return;
        }

        if (checkUserProfile()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                uploadUserImageApi();
                UserProfileJobService.enqueueWork(context, username, city, panNumber);
                Toast.makeText(this, "Profile Updated!", Toast.LENGTH_SHORT).show();
            } else {
                if (userProfile != null && user != null) {
                    boolean isInternetOn = AndroidUtils.isInternetOn(context);
                    if (isInternetOn) {
                        updateProfileData();
                        uploadUserImageApi();
                    } else {
                        Toast.makeText(this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
                    }

                }
            }

        }
        boolean isInternetOn = AndroidUtils.isInternetOn(this);
        if (isInternetOn) {
            if (captureImageFile != null) {
                uploadUserImageApi();
            }
        } else {
            Toast.makeText(context, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * User Profile updation method
     */
    private void updateProfileData() {
        try {
            AppPreferenceManager appPreferenceManager = AppPreferenceManager.getInstanced(context);
            String language = AppPreferenceManager.getInstanced(context).getString("selectedLanguage", "");
            String fcMiId = appPreferenceManager.getString("userFcmId");
            Logger.e(TAG, "fcmID--->" + fcMiId);
            VerifyOtpResponse user = AndroidUtils.getUser(context);
            if (user == null) {
                return;
            }
            String userCity = appPreferenceManager.getString("userLocation");
            String versionName = AndroidUtils.getAppVersion(context);
            userProfile = new UserProfile();
            // Falls back to the stored user's first name when no name has been captured, so the
            // request always carries some name when one is stored.
            if (username != null) {
                Logger.e(TAG, "name changed and set" + username);
                userProfile.setName(username);
            } else {
                VerifyOtpResponse userOtpResponse = AndroidUtils.getUser(context);
                if (userOtpResponse != null) {
                    userProfile.setName(userOtpResponse.getFirstName());
                }
            }
            if (userProfile != null) {
                // An empty code never overwrites a saved one: the code from the previously saved
                // "userProfile" object is sent instead.
                if (panNumber != null && panNumber.length() > 0) {
                    userProfile.setPan(panNumber);
                } else {
                    UserProfile profile = (UserProfile) AppPreferenceManager.getInstanced(context).getObject("userProfile", UserProfile.class);
                    if (profile != null) {
                        if (profile.getPan() != null) {
                            userProfile.setPan(profile.getPan());
                        }
                    }
                }

            }
            userProfile.setCity(userCity);
            userProfile.setFcmid(fcMiId);
            userProfile.setId(user.getId());
            userProfile.setLang(language);
            // The version field is the app_name_server string followed directly by the app version
            // name, with no separator.
            userProfile.setVersion(context.getString(R.string.app_name_server) + versionName);
            Logger.e(TAG, "language is " + language);
            String jsonRequest = null;

            try {
                KeyEncryptionHelper keyEncryptionHelper = new KeyEncryptionHelper(context);
                // If encryption throws, jsonRequest stays null and the call below still runs with
                // that value.
                jsonRequest = KeyEncryptionHelper.encryptionUtil(keyEncryptionHelper.getDynamicKey("update_profi_key"), new Gson().toJson(userProfile));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.e(TAG, "user profile" + userProfile);

            showProgress();
            ApiInterface apiInterface = ApiClient.get(BaseURL.BASE_URL_V4).create(ApiInterface.class);
            apiInterface.updateUserProfile(jsonRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<ResponseBody>>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onNext(Response<ResponseBody> response) {
                            dismissProgress();
                            try {
                                if (response != null && response.code() == 200) {
                                    if (response.body() != null) {
                                        Toast.makeText(UserProfileActivity.this, "Profile Updated!", Toast.LENGTH_SHORT).show();
                                        SharedPrefController.getSharedPreferencesController(context).setLongValue(FCM_LAST_REFRESH_TIME, System.currentTimeMillis());

                                        //update user on local
                                        VerifyOtpResponse userOtpResponse = AndroidUtils.getUser(context);

                                        // The name and the city are written into the stored user
                                        // separately, and each is saved only when it is non-empty,
                                        // so blank fields keep the earlier stored values.
                                        if (userOtpResponse != null && username != null && username.length() > 0) {
                                            userOtpResponse.setFirstName(username);
                                            AndroidUtils.setUser(context, userOtpResponse);
                                        }
                                        if (userOtpResponse != null && userCity != null && userCity.length() > 0) {
                                            userOtpResponse.setCity(userCity);
                                            AndroidUtils.setUser(context, userOtpResponse);
                                        }
                                        try {
                                            if (response.body() != null) {
                                                KeyEncryptionHelper keyEncryptionHelper = new KeyEncryptionHelper(context);
                                                // The reply is decrypted with the same dynamic key
                                                // used for the request. The decrypted JSON is read
                                                // twice, once as VerifyOtpResponse for the display
                                                // name and once as OldUser for the code.
                                                String value = AESCrypto.decryptUtils(keyEncryptionHelper.getDynamicKey("update_profi_key"), response.body().string());
                                                if (value == null) {
                                                    Logger.e(TAG, "user text is null");
                                                }
                                                if (value != null) {
                                                    Gson gson = new Gson();
                                                    VerifyOtpResponse verifyOtpResponse = gson.fromJson(value, VerifyOtpResponse.class);
                                                    if (userOtpResponse != null && verifyOtpResponse != null && verifyOtpResponse.getDisplayName() != null && verifyOtpResponse.getDisplayName().length() > 0) {
                                                        Logger.e(TAG, verifyOtpResponse.getDisplayName());
                                                        userOtpResponse.setDisplayName(verifyOtpResponse.getDisplayName());
                                                        AndroidUtils.setUser(context, userOtpResponse);
                                                    }
                                                }
                                                Gson gson = new Gson();
                                                // Gson returns null for a null string, so when
                                                // decryption yields null, oldUser is null and the
                                                // profile is still saved with the code that was
                                                // sent.
                                                OldUser oldUser = gson.fromJson(value, OldUser.class);
                                                if (oldUser != null && userProfile != null) {
                                                    if (oldUser.getPan() != null) {
                                                        userProfile.setPan(oldUser.getPan().toString());

                                                    }
                                                }
                                                if(userProfile!=null)
                                                {
                                                    //save object in shared preferences
                                                    AppPreferenceManager.getInstanced(context).putObject("userProfile",userProfile);
                                                }

                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                } else {
                                    Toast.makeText(context, "Couldn't upload. Try again!", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissProgress();
                            // Network or parsing errors show a different message from a non-200
                            // status, which reuses the upload failure text.
                            Toast.makeText(context, "Couldn't update profile. Try again!", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * dismiss Progress
     */
    @Override
    public void dismissProgress() {
        // The null check covers a screen closed in onCreate before initUi bound the progress view.
        if (progressBar != null) {
            progressBar.stop();
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Show Progress
     */
    public void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.start();
        }
    }


    @Override
    public void onImageCompressCompleted(File imageFile) {

        // Kept for uploadUserImageApi; the preview is loaded straight from the compressed file,
        // not from the server address.
        this.captureImageFile = imageFile;
        Glide.with(this).load(imageFile).into((ImageView) findViewById(R.id.ivUserImage));
    }

    @Override
    public void onImageCompressFailed() {
        Toast.makeText(this, "Unable to load image", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideKeyboardNow(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the city each time the screen returns to the front, including after the
        // location screen closes.
        userCity();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean cameraPermissionResponce = false;
        // When the helper was never created, the grant is treated as refused and the permission
        // toast is shown.
        if (permissonHelper != null) {
            cameraPermissionResponce = permissonHelper.permissionResultForCamera(requestCode, permissions, grantResults);
        }


        if (cameraPermissionResponce) {
            // After a grant the picker opens directly, so the user does not need to tap the avatar
            // again.
            openImagePicker();
        } else {
            AndroidUtils.showToastMessages(context, 0, "Please provide camera permission");
        }
    }
}
