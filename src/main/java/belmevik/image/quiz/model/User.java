/*
 * Read-only model filled by Gson; each getter returns the parsed value, or null when the key is
 * missing from the reply.
 */
package belmevik.image.quiz.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a winner's user, with the same keys as VerifyOtpResponse.
 */
public class User {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("city")
    @Expose
    private String city;
    /**
     * This key is in snake case, unlike the camel-case keys around it, so the annotation must keep
     * profile_image.
     */
    @SerializedName("profile_image")
    @Expose
    private String profileImage;

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getCity() {
        return city;
    }

    public String getProfileImage() {
        return profileImage;
    }
}
