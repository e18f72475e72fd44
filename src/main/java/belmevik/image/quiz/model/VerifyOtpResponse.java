/*
 * Holds the reply to the user/verify and user/updateProfile calls, filled by Gson from the JSON
 * keys named in each @SerializedName. ApiInterface declares verifyUser and getImageUpload as
 * returning this type, so both replies share one field set. Callers read the account data through
 * the getters. getId turns an empty id into null, and every other getter returns its field
 * unchanged. toString reads the fields directly, so it shows the raw values.
 */
package belmevik.image.quiz.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifyOtpResponse {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Gson leaves this null when the body has no error key, and getError returns it as stored.
     */
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Gson matches on the annotation value, not on the field name, so the JSON key stays mobile
     * even though the field and its accessors are called mobileno.
     */
    @SerializedName("mobile")
    @Expose
    private String mobileno;
    /**
     * Declared as Object, so Gson fills it with whatever JSON type arrives: a String for text, a
     * Double for any number, a Boolean, a List or a map for nested data. Callers must check the
     * type before casting. The same holds for appVersion, fcmid, gaid, lang and info1 to info4.
     */
    @SerializedName("deviceid")
    @Expose
    private Object deviceid;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("addedOn")
    @Expose
    private String addedOn;
    /**
     * A Boolean wrapper is null when the key is absent, so unboxing it into a boolean throws
     * NullPointerException. The same holds for imported.
     */
    @SerializedName("active")
    @Expose
    private Boolean active;
    @SerializedName("appVersion")
    @Expose
    private Object appVersion;
    @SerializedName("lastUpdateOn")
    @Expose
    private String lastUpdateOn;
    @SerializedName("fcmid")
    @Expose
    private Object fcmid;
    @SerializedName("displayName")
    @Expose
    private String displayName;
    @SerializedName("gaid")
    @Expose
    private Object gaid;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("lang")
    @Expose
    private Object lang;
    @SerializedName("info1")
    @Expose
    private Object info1;
    @SerializedName("info2")
    @Expose
    private Object info2;
    @SerializedName("info3")
    @Expose
    private Object info3;
    @SerializedName("info4")
    @Expose
    private Object info4;
    @SerializedName("profile_image")
    @Expose
    private String profileImage;
    private String userTag;

    @SerializedName("imported")
    @Expose
    private Boolean imported;

    public Boolean getImported() {
        return imported;
    }

    public void setImported(Boolean imported) {
        this.imported = imported;
    }

    /**
     * Treats an empty id like a missing one: a JSON id of "" gives null here, so callers need only
     * a null check. setId stores its argument unchanged, and this check runs on each read.
     */
    public String getId() {
        if (id == null) {
            return null;
        }
        if (id.length() == 0) {
            return null;
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public Object getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(Object deviceid) {
        this.deviceid = deviceid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAddedOn() {
        return addedOn;
    }

    public void setAddedOn(String addedOn) {
        this.addedOn = addedOn;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Object getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(Object appVersion) {
        this.appVersion = appVersion;
    }

    public String getLastUpdateOn() {
        return lastUpdateOn;
    }

    public void setLastUpdateOn(String lastUpdateOn) {
        this.lastUpdateOn = lastUpdateOn;
    }

    public Object getFcmid() {
        return fcmid;
    }

    public void setFcmid(Object fcmid) {
        this.fcmid = fcmid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Object getGaid() {
        return gaid;
    }

    public void setGaid(Object gaid) {
        this.gaid = gaid;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Object getLang() {
        return lang;
    }

    public void setLang(Object lang) {
        this.lang = lang;
    }

    public Object getInfo1() {
        return info1;
    }

    public void setInfo1(Object info1) {
        this.info1 = info1;
    }

    public Object getInfo2() {
        return info2;
    }

    public void setInfo2(Object info2) {
        this.info2 = info2;
    }

    public Object getInfo3() {
        return info3;
    }

    public void setInfo3(Object info3) {
        this.info3 = info3;
    }

    public Object getInfo4() {
        return info4;
    }

    public void setInfo4(Object info4) {
        this.info4 = info4;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getUserTag() {
        return userTag;
    }

    public void setUserTag(String userTag) {
        this.userTag = userTag;
    }

    @Override
    public String toString() {
        // Uses the raw id field, so an empty id prints as id='' even though getId returns null.
        // Object fields print through their own toString; for example, a numeric gaid of 5 parsed
        // by Gson prints as 5.0.
        return "VerifyOtpResponse{" +
                "id='" + id + '\'' +
                ", error='" + error + '\'' +
                ", firstName='" + firstName + '\'' +
                ", email='" + email + '\'' +
                ", mobileno='" + mobileno + '\'' +
                ", deviceid=" + deviceid +
                ", status='" + status + '\'' +
                ", addedOn='" + addedOn + '\'' +
                ", active=" + active +
                ", appVersion=" + appVersion +
                ", lastUpdateOn='" + lastUpdateOn + '\'' +
                ", fcmid=" + fcmid +
                ", displayName='" + displayName + '\'' +
                ", gaid=" + gaid +
                ", city='" + city + '\'' +
                ", lang=" + lang +
                ", info1=" + info1 +
                ", info2=" + info2 +
                ", info3=" + info3 +
                ", info4=" + info4 +
                ", profileImage='" + profileImage + '\'' +
                ", userTag='" + userTag + '\'' +
                ", imported=" + imported +
                '}';
    }
}
