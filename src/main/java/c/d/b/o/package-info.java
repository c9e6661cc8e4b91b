/**
 * Marks every method parameter in this package as non-null unless annotated otherwise.
 */
@ParametersAreNonnullByDefault
package c.d.b.o;

import javax.annotation.ParametersAreNonnullByDefault;
