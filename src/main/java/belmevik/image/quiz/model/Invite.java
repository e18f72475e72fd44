/*
 * Holds invite content read by Gson: an id, the invite text, an invite URL and a masterData
 * string, each with a plain getter and setter.
 */
package belmevik.image.quiz.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Invite {

  @SerializedName("id")
  @Expose
  private Integer id;
  @SerializedName("inviteText")
  @Expose
  private String inviteText;
  /**
   * The JSON key is snake_case invite_url while the field is camelCase, so the annotation alone
   * binds them, and changing it breaks the mapping.
   */
  @SerializedName("invite_url")
  @Expose
  private String inviteUrl;
  @SerializedName("masterData")
  @Expose
  private String masterData;

  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public String getInviteText() {
    return inviteText;
  }

  public void setInviteText(String inviteText) {
    this.inviteText = inviteText;
  }

  public String getMasterData() {
    return masterData;
  }

  public void setMasterData(String masterData) {
    this.masterData = masterData;
  }

  public String getInviteUrl() {
    return inviteUrl;
  }

  public void setInviteUrl(String inviteUrl) {
    this.inviteUrl = inviteUrl;
  }

}
