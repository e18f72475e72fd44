/*
 * Groups the matrix rows that belong to one quiz, keyed by iqId, with the rows parsed from the
 * JSON array matrices into ImageQuizMatrix objects.
 */
package belmevik.image.quiz.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ImageQuizRankMatrix implements Serializable {

  @SerializedName("iqId")
  @Expose
  private long hQuizId;
  @SerializedName("matrices")
  @Expose
  private List<ImageQuizMatrix> cricketQuizMatrices;

  public long gethQuizId() {
    return hQuizId;
  }

  public void sethQuizId(long hQuizId) {
    this.hQuizId = hQuizId;
  }

  public List<ImageQuizMatrix> getCricketQuizMatrices() {
    return cricketQuizMatrices;
  }

  public void setCricketQuizMatrices(List<ImageQuizMatrix> cricketQuizMatrices) {
    this.cricketQuizMatrices = cricketQuizMatrices;
  }

  /**
   * Printing the list calls each row's own toString, so the output nests the full field dump of
   * every ImageQuizMatrix.
   */
  @Override
  public String toString() {
    return "ImageQuizRankMatrix{" +
        "hQuizId=" + hQuizId +
        ", cricketQuizMatrices=" + cricketQuizMatrices +
        '}';
  }
}
