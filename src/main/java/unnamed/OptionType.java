package unnamed;

/**
 * Kinds of widget setting; OptionUtils treats General as matching any target.
 */
public enum OptionType {
    ClockName,
    Location,
    Date,
    Weather,
    DialHSVA,
    BackplateHSVA,
    Seconds,
    General,
    TicTacSeconds
}
