/*
 * Pairs a quiz id, read from key id, with the number of users who joined, read from key count; the
 * count is an Integer and stays null when the key is absent.
 */
package belmevik.image.quiz.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageQuizUserCount {

  @SerializedName("id")
  @Expose
  private long cricketId;

  @SerializedName("count")
  @Expose
  private Integer userJoinedCount;

  public long getCricketId() {
    return cricketId;
  }

  public void setCricketId(long cricketId) {
    this.cricketId = cricketId;
  }

  public Integer getUserJoinedCount() {
    return userJoinedCount;
  }

  public void setUserJoinedCount(Integer userJoinedCount) {
    this.userJoinedCount = userJoinedCount;
  }
}
