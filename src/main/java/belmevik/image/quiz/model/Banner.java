package belmevik.image.quiz.model;

/**
 * Element of the prediction banner list in the master data. Nothing reads its content.
 */
public class Banner {
}
