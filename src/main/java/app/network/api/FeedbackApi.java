package app.network.api;

// the feedback calls: the app makes none yet
public interface FeedbackApi {
}
