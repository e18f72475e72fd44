package belmevik.image.quiz.helper;

/**
 * Sinks for analytics events and topic subscription. Each implementation decides how events are
 * delivered.
 */
public interface EventLogger {

    //For logging events on GA
    void logGAEvents(String eventName);

    //For logging events on Firebase
    void logFirebaseEvent(String eventName);

    //For logging events on Apsalar
    void logApsalarEvent(String eventName);

    //To subscribe to a channel
    void subscribeToChannel(String topic);

}
