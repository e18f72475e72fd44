/*
 * Collects the editable profile fields through setters, and Gson turns them into JSON before they
 * go into the encrypted field. pan is the only field with a getter, so it is the one value callers
 * can read back, for example to check it before sending.
 */
package belmevik.image.quiz.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Profile details sent as Gson JSON inside the encrypted data field of the profile update.
 */
public class UserProfile {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("pan")
    @Expose
    private String pan;
    @SerializedName("city")
    @Expose
    private String city;
    /**
     * The key is all lower case, exactly as the field is named.
     */
    @SerializedName("fcmid")
    @Expose
    private String fcmid;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("lang")
    @Expose
    private String lang;
    /**
     * Sent as a string, so any version text is passed on as is.
     */
    @SerializedName("version")
    @Expose
    private String version;

    public void setName(String name) {
        this.name = name;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setFcmid(String fcmid) {
        this.fcmid = fcmid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Prints every field, pan included, so its output holds all of the profile values.
     */
    @Override
    public String toString() {
        return "UserProfile{" +
                "name='" + name + '\'' +
                ", pan='" + pan + '\'' +
                ", city='" + city + '\'' +
                ", fcmid='" + fcmid + '\'' +
                ", id='" + id + '\'' +
                ", lang='" + lang + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
