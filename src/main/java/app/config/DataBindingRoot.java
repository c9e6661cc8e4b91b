/*
 * Marker class whose annotation records data binding build information for the module.
 */
package app.config;

@androidx.databinding.BindingBuildInfo
public class DataBindingRoot {
}
