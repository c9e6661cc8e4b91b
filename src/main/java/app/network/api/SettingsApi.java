package app.network.api;

// the settings calls: the app makes none yet
public interface SettingsApi {
}
