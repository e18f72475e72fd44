/*
 * Filled through setters with the user's name, contact and device details, then serialized by Gson
 * under the keys in the annotations. mobileNo is the only field with a getter, so it is the one
 * value callers can read back after filling the request.
 */
package belmevik.image.quiz.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Sign-up details, sent as Gson JSON inside the encrypted data field of user/register.
 */
public class RegisterRequest {
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("mobileNo")
    @Expose
    private String mobileNo;
    /**
     * deviceid, serialno and gaid use all-lower-case keys, unlike the camel-case name and mobile
     * keys, so the annotations must keep that spelling.
     */
    @SerializedName("deviceid")
    @Expose
    private String deviceid;
    @SerializedName("serialno")
    @Expose
    private String serialno;
    @SerializedName("manufacturer")
    @Expose
    private String manufacturer;
    @SerializedName("model")
    @Expose
    private String model;
    @SerializedName("gaid")
    @Expose
    private String gaid;
    /**
     * Set by the caller as given; this class does not compute it.
     */
    @SerializedName("signature")
    @Expose
    private String signature;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
