/*
 * Builds, once at class load, a table from each ValidationError ordinal to a fixed case number
 * from 1 to 6. This lets a switch branch on stable numbers even if the enum's declaration order
 * changes. Any slot not assigned below stays 0.
 */
package unnamed;

/**
 * Maps validation error constants to switch case indices.
 */
public class ValidationErrorSwitchMapA {
    /**
     * Sized from values().length, so every ordinal of the enum as loaded indexes within bounds.
     */
    static final int[] $SwitchMap$unnamed$ImageValidationListener$ValidationError =
            new int[ImageValidationListener.ValidationError.values().length];

    static {
        // Each assignment has its own try, so a constant missing at run time (NoSuchFieldError)
        // leaves only its own slot at 0 and the rest are still filled.
        try {
            $SwitchMap$unnamed$ImageValidationListener$ValidationError[ImageValidationListener.ValidationError.ERROR_TOO_SMALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ImageValidationListener$ValidationError[ImageValidationListener.ValidationError.ERROR_TOO_LARGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ImageValidationListener$ValidationError[ImageValidationListener.ValidationError.ERROR_TOO_LONG.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ImageValidationListener$ValidationError[ImageValidationListener.ValidationError.ERROR_TOO_EXCEEDED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$ImageValidationListener$ValidationError[ImageValidationListener.ValidationError.ERROR_FILE_SIZE_TOO_BIG.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            // ERROR_FILE_NOT_FOUND takes case 6, the last fixed number.
            $SwitchMap$unnamed$ImageValidationListener$ValidationError[ImageValidationListener.ValidationError.ERROR_FILE_NOT_FOUND.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
