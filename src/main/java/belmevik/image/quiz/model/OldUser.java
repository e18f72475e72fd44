/*
 * Mirrors a user record as Gson reads it from JSON, with 31 fields covering identity, three wallet
 * balances, contact details, device data, account flags and a profile image. Every field has a
 * plain getter and setter that pass the value through unchanged, and toString prints all 31 in
 * declaration order. Values keep the types the JSON supplies: amounts and timestamps as String,
 * flags as nullable Boolean, and several fields of open shape as Object.
 */
package belmevik.image.quiz.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OldUser {

  @SerializedName("id")
  @Expose
  private String id;
  /**
   * Declared as Object, so Gson fills it with whatever JSON type arrives: a String for text, a
   * Double for any number, a Boolean, a LinkedTreeMap for an object, a list for an array, or null.
   * Callers must check the runtime type before casting. The same holds for status, flikkUserDate,
   * blocked, userTag and pan.
   */
  @SerializedName("oldId")
  @Expose
  private Object oldId;
  /**
   * The wallet, coinWallet and referralWallet balances are Strings, so any arithmetic needs
   * parsing first, and a missing or non-numeric value only surfaces when a caller parses it.
   */
  @SerializedName("wallet")
  @Expose
  private String wallet;
  @SerializedName("coinWallet")
  @Expose
  private String coinWallet;
  @SerializedName("referralWallet")
  @Expose
  private String referralWallet;
  @SerializedName("firstName")
  @Expose
  private String firstName;
  @SerializedName("lastName")
  @Expose
  private String lastName;
  @SerializedName("email")
  @Expose
  private String email;
  @SerializedName("mobile")
  @Expose
  private String mobile;
  @SerializedName("deviceid")
  @Expose
  private String deviceid;
  /**
   * addedOn and lastUpdateOn stay as raw text. No Date parsing happens here, so their format is
   * whatever the JSON sent.
   */
  @SerializedName("addedOn")
  @Expose
  private String addedOn;
  /**
   * imported, active and notification are Boolean wrappers rather than primitives, so an absent
   * key leaves them null, and unboxing one in a condition throws NullPointerException.
   */
  @SerializedName("imported")
  @Expose
  private Boolean imported;
  @SerializedName("status")
  @Expose
  private Object status;
  @SerializedName("active")
  @Expose
  private Boolean active;
  @SerializedName("version")
  @Expose
  private String version;
  @SerializedName("lastUpdateOn")
  @Expose
  private String lastUpdateOn;
  @SerializedName("fcmid")
  @Expose
  private String fcmid;
  @SerializedName("displayName")
  @Expose
  private String displayName;
  @SerializedName("gaid")
  @Expose
  private String gaid;
  @SerializedName("city")
  @Expose
  private String city;
  @SerializedName("lang")
  @Expose
  private String lang;
  @SerializedName("referenceCode")
  @Expose
  private String referenceCode;
  @SerializedName("notification")
  @Expose
  private Boolean notification;
  @SerializedName("serialno")
  @Expose
  private String serialno;
  @SerializedName("flikkUserDate")
  @Expose
  private Object flikkUserDate;
  @SerializedName("manufacturer")
  @Expose
  private String manufacturer;
  @SerializedName("model")
  @Expose
  private String model;
  @SerializedName("blocked")
  @Expose
  private Object blocked;
  @SerializedName("userTag")
  @Expose
  private Object userTag;
  @SerializedName("pan")
  @Expose
  private Object pan;
  /**
   * This is the only snake_case key in the class. The field uses camelCase, so the annotation is
   * what binds profile_image.
   */
  @SerializedName("profile_image")
  @Expose
  private String profileImage;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  /**
   * Returns the raw Object as parsed, with no conversion. A numeric oldId comes back as a Double,
   * so a JSON value of 42 arrives as 42.0.
   */
  public Object getOldId() {
    return oldId;
  }

  public void setOldId(Object oldId) {
    this.oldId = oldId;
  }

  public String getWallet() {
    return wallet;
  }

  public void setWallet(String wallet) {
    this.wallet = wallet;
  }

  public String getCoinWallet() {
    return coinWallet;
  }

  public void setCoinWallet(String coinWallet) {
    this.coinWallet = coinWallet;
  }

  public String getReferralWallet() {
    return referralWallet;
  }

  public void setReferralWallet(String referralWallet) {
    this.referralWallet = referralWallet;
  }

  public String getFirstName() {
    return firstName;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public String getLastName() {
    return lastName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public String getMobile() {
    return mobile;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public String getDeviceid() {
    return deviceid;
  }

  public void setDeviceid(String deviceid) {
    this.deviceid = deviceid;
  }

  public String getAddedOn() {
    return addedOn;
  }

  public void setAddedOn(String addedOn) {
    this.addedOn = addedOn;
  }

  public Boolean getImported() {
    return imported;
  }

  public void setImported(Boolean imported) {
    this.imported = imported;
  }

  public Object getStatus() {
    return status;
  }

  public void setStatus(Object status) {
    this.status = status;
  }

  public Boolean getActive() {
    return active;
  }

  public void setActive(Boolean active) {
    this.active = active;
  }

  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public String getLastUpdateOn() {
    return lastUpdateOn;
  }

  public void setLastUpdateOn(String lastUpdateOn) {
    this.lastUpdateOn = lastUpdateOn;
  }

  public String getFcmid() {
    return fcmid;
  }

  public void setFcmid(String fcmid) {
    this.fcmid = fcmid;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public String getGaid() {
    return gaid;
  }

  public void setGaid(String gaid) {
    this.gaid = gaid;
  }

  public String getCity() {
    return city;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public String getLang() {
    return lang;
  }

  public void setLang(String lang) {
    this.lang = lang;
  }

  public String getReferenceCode() {
    return referenceCode;
  }

  public void setReferenceCode(String referenceCode) {
    this.referenceCode = referenceCode;
  }

  public Boolean getNotification() {
    return notification;
  }

  public void setNotification(Boolean notification) {
    this.notification = notification;
  }

  public String getSerialno() {
    return serialno;
  }

  public void setSerialno(String serialno) {
    this.serialno = serialno;
  }

  public Object getFlikkUserDate() {
    return flikkUserDate;
  }

  public void setFlikkUserDate(Object flikkUserDate) {
    this.flikkUserDate = flikkUserDate;
  }

  public String getManufacturer() {
    return manufacturer;
  }

  public void setManufacturer(String manufacturer) {
    this.manufacturer = manufacturer;
  }

  public String getModel() {
    return model;
  }

  public void setModel(String model) {
    this.model = model;
  }

  public Object getBlocked() {
    return blocked;
  }

  public void setBlocked(Object blocked) {
    this.blocked = blocked;
  }

  public Object getUserTag() {
    return userTag;
  }

  public void setUserTag(Object userTag) {
    this.userTag = userTag;
  }

  public Object getPan() {
    return pan;
  }

  public void setPan(Object pan) {
    this.pan = pan;
  }

  public String getProfileImage() {
    return profileImage;
  }

  public void setProfileImage(String profileImage) {
    this.profileImage = profileImage;
  }

  /**
   * String fields are wrapped in single quotes while Object and Boolean fields are not, so a null
   * String prints as 'null' in quotes and a null Object prints as bare null. Each Object value
   * prints through its own toString, so a parsed JSON object shows as {key=value}.
   */
  @Override
  public String toString() {
    return "OldUser{" +
        "id='" + id + '\'' +
        ", oldId=" + oldId +
        ", wallet='" + wallet + '\'' +
        ", coinWallet='" + coinWallet + '\'' +
        ", referralWallet='" + referralWallet + '\'' +
        ", firstName='" + firstName + '\'' +
        ", lastName='" + lastName + '\'' +
        ", email='" + email + '\'' +
        ", mobile='" + mobile + '\'' +
        ", deviceid='" + deviceid + '\'' +
        ", addedOn='" + addedOn + '\'' +
        ", imported=" + imported +
        ", status=" + status +
        ", active=" + active +
        ", version='" + version + '\'' +
        ", lastUpdateOn='" + lastUpdateOn + '\'' +
        ", fcmid='" + fcmid + '\'' +
        ", displayName='" + displayName + '\'' +
        ", gaid='" + gaid + '\'' +
        ", city='" + city + '\'' +
        ", lang='" + lang + '\'' +
        ", referenceCode='" + referenceCode + '\'' +
        ", notification=" + notification +
        ", serialno='" + serialno + '\'' +
        ", flikkUserDate=" + flikkUserDate +
        ", manufacturer='" + manufacturer + '\'' +
        ", model='" + model + '\'' +
        ", blocked=" + blocked +
        ", userTag=" + userTag +
        ", pan=" + pan +
        ", profileImage='" + profileImage + '\'' +
        '}';
  }
}
