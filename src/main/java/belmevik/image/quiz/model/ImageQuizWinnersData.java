/*
 * Wraps the list of quiz results that Gson reads from the JSON key iqresultPojos. It is
 * Serializable so the whole list can be passed on together with its items.
 */
package belmevik.image.quiz.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ImageQuizWinnersData implements Serializable {

  private static final long serialVersionUID = 3627989043617100109L;
  /**
   * This stays null when the key is missing, so callers need a null check before looping over it.
   */
  @SerializedName("iqresultPojos")
  @Expose
  private List<ImageQuizResultPojo> cricketQuizResultPojos = null;

  public List<ImageQuizResultPojo> getCricketQuizResultPojos() {
    return cricketQuizResultPojos;
  }

  public void setCricketQuizResultPojos(List<ImageQuizResultPojo> cricketQuizResultPojos) {
    this.cricketQuizResultPojos = cricketQuizResultPojos;
  }

  @Override
  public String toString() {
    return "ImageQuizWinnersData{" +
        "cricketQuizResultPojos=" + cricketQuizResultPojos +
        '}';
  }
}
