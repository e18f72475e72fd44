/*
 * Holds one app-version record as a plain bean that Gson fills from JSON, with each field bound to
 * the key named in its @SerializedName. The @Expose marks only matter when the Gson instance is
 * built to skip unmarked fields. Callers read values back through the getters, and no method
 * checks or combines them.
 */
package belmevik.image.quiz.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppVersion {

    @SerializedName("appDescription")
    @Expose
    private String appDescription;
    @SerializedName("appVersion")
    @Expose
    private String appVersion;
    @SerializedName("creationdate")
    @Expose
    private String creationdate;
    @SerializedName("id")
    @Expose
    private Long id;
    /**
     * These are primitive booleans, so a payload that lacks isLatest or isSupported leaves them
     * false rather than null, and an absent key reads the same as an explicit false.
     */
    @SerializedName("isLatest")
    @Expose
    private boolean isLatest;
    @SerializedName("isSupported")
    @Expose
    private boolean isSupported;

    /**
     * This is kept as text, not a boolean, so callers must interpret the string themselves; it is
     * null when the key is missing.
     */
    @SerializedName("showMaintenanceCard")
    @Expose
    private String showMaintenanceCard;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCreationdate() {
        return creationdate;
    }

    public void setCreationdate(String creationdate) {
        this.creationdate = creationdate;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public boolean getIsSupported() {
        return isSupported;
    }

    public void setIsSupported(boolean isSupported) {
        this.isSupported = isSupported;
    }

    public boolean getIsLatest() {
        return isLatest;
    }

    public void setIsLatest(boolean isLatest) {
        this.isLatest = isLatest;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public void setAppDescription(String appDescription) {
        this.appDescription = appDescription;
    }

    public String getShowMaintenanceCard() {
        return showMaintenanceCard;
    }

    public void setShowMaintenanceCard(String showMaintenanceCard) {
        this.showMaintenanceCard = showMaintenanceCard;
    }
}
