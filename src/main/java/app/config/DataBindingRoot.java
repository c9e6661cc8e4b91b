package app.config;

/**
 * Marks the root from which data binding is set up.
 */
@androidx.databinding.e_2
public class DataBindingRoot {
}
