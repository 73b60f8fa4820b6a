package unnamed;

import java.util.ArrayList;
import java.util.EnumSet;

/**
 * Static helpers that test and widen lists of OptionType. hasAnyOption and containsAny check a
 * list against target types. addImpliedOptions expands a list so that Seconds, BackplateHSVA and
 * DialHSVA are either all present or all absent.
 */
public final class OptionUtils {
    /**
     * Unlike containsAny, an empty list returns false here, and a list holding General returns
     * true whatever the targets, even when none are given.
     */
    public static boolean hasAnyOption(ArrayList<OptionType> options, OptionType... targetOptions){
        if (options == null || options.size() == 0) {
            return false;
        }

        // General matches every option
        if (options.contains(OptionType.General)) return true;

        for (OptionType option : targetOptions) {
            if (options.contains(option)) {
                return true;
            }
        }

        return false;
    }

    public static boolean containsAny(ArrayList<OptionType> options, OptionType... targetOptions) {
        if (options == null) {
            return false;
        }

        for (OptionType option : targetOptions) {
            if (options.contains(option)) {
                return true;
            }
        }

        return false;
    }

    /**
     * If any one member of the group is present, all three are added; otherwise only the input's
     * own types remain.
     */
    public static ArrayList<OptionType> addImpliedOptions(ArrayList<OptionType> options) {
        EnumSet<OptionType> optionSet = EnumSet.noneOf(OptionType.class);
        optionSet.addAll(options);

        // part of collection => part of all
        if (containsAny(options, OptionType.Seconds, OptionType.BackplateHSVA, OptionType.DialHSVA)) {
            optionSet.add(OptionType.Seconds);
            optionSet.add(OptionType.BackplateHSVA);
            optionSet.add(OptionType.DialHSVA);
        }

        // The result comes from the EnumSet, so it has no duplicates and follows declaration
        // order: [DialHSVA, ClockName] becomes [ClockName, DialHSVA, BackplateHSVA, Seconds].
        return new ArrayList<>(optionSet);
    }
}
